/*
 * Drives SCPermissions through the location flow: ask, deny while the rationale may still be
 * shown, try again, deny without the rationale, open settings, then grant. deny() feeds a denial
 * into the activity and returns the dialog this raises. The rationale flag it sets decides whether
 * the positive button reads Try again or Go to Setting. Each click is followed by idling the main
 * looper, so posted work has run before anything is checked.
 */
package com.obvofen.core.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.obvofen.AppTestSupport;
import com.obvofen.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The location permission asked through the launched activity, and the dialog of a denial.
 */
public class SCPermissionsTest extends AppTestSupport {

    /**
     * Fine and coarse location, in the order the request must list them, because the arrays are
     * compared element by element.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * One denial for each requested permission, so the result array lines up with LOCATION.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    /**
     * Only the fine permission's rationale flag is set, and the dialog's button follows it. The
     * looper is idled before the latest dialog is read, so the activity has shown it by then.
     */
    private AlertDialog deny(MainActivity activity, ShadowActivity.PermissionsRequest request, boolean mayAskAgain) {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], mayAskAgain);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, DENIED);
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void deniedLocationOffersTryAgainThenSettings() {
        MainActivity activity = launch();
        SCPermissions permissions = SCPermissions.getInstance();
        assertFalse(permissions.isAccessLocation());
        // True here, while the permission is missing. After the grant at the end, the same call
        // returns false.
        assertTrue(permissions.requestPermission());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);

        AlertDialog dialog = deny(activity, request, true);
        assertEquals(Arrays.asList("Permission Denied", "This feature needs access to your location.", "I'm sure", "Try again"),
                visibleTexts(dialog.getWindow().getDecorView()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A different request object shows that Try again asked afresh, instead of leaving the
        // first request as the last one.
        assertNotSame(request, again);
        assertArrayEquals(LOCATION, again.requestedPermissions);

        // With the rationale flag now false, the dialog sends the user to the app's settings
        // instead of asking again.
        dialog = deny(activity, again, false);
        assertEquals("Go to Setting", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent carries this app's package, so it opens this app's details page.
        assertEquals(Uri.fromParts("package", "com.obvofen", null), settings.getData());

        // Granting through the application shadow makes isAccessLocation true and stops
        // requestPermission from asking.
        shadowOf(activity.getApplication()).grantPermissions(LOCATION);
        assertTrue(permissions.isAccessLocation());
        assertFalse(permissions.requestPermission());
    }
}
