/*
 * Checks and requests the location runtime permissions through the activity that SimiManager
 * reports as current, using one lazily created shared instance. grantedPermission treats any
 * platform before Android M as already granted, so on those devices requestPermission finds
 * nothing missing and returns false. requestPermission asks only for the APP_PERMS entries not yet
 * granted. After a denial, showErrorMessage offers either a new request or the app's system
 * settings page.
 */
package com.obvofen.core.common;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.obvofen.core.base.manager.SimiManager;

import java.util.ArrayList;

/**
 * This class use to check and require permission
 */
public class SCPermissions {
  public static SCPermissions instance;
  /**
   * These are the only permissions requestPermission asks for and requirePermission recognizes;
   * camera is checked by isAccessCamera but is not requested here.
   */
  String[] APP_PERMS = new String[]{
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION
  };

  public static SCPermissions getInstance() {
      if (instance == null) {
          instance = new SCPermissions();
      }

      return instance;
  }

  /**
   * Returns true only when perm exactly equals an APP_PERMS entry; for example, CAMERA gives
   * false.
   */
  public boolean requirePermission(String perm) {
      for (int i = 0; i < APP_PERMS.length; i++) {
          if (APP_PERMS[i].equals(perm)) {
              return true;
          }
      }
      return false;
  }

  public boolean isAccessLocation() {
      // Both fine and coarse location must be granted; either one alone yields false.
      return grantedPermission(Manifest.permission.ACCESS_FINE_LOCATION) && grantedPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
  }

  public boolean isAccessCamera() {
      return grantedPermission(Manifest.permission.CAMERA);
  }

  public boolean grantedPermission(String perm) {
      // Below Android M, permissions are granted at install, so the answer is true without asking
      // the activity.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          return true;
      }
      // Needs SimiManager to have a current activity at call time.
      if (SimiManager.getInstance().getCurrentActivity().checkSelfPermission(perm)
              == PackageManager.PERMISSION_GRANTED) {
          return true;
      }
      return false;
  }

  public boolean requestPermission() {
      // Request code sent with the request, so the activity's permission result callback can tell
      // this request apart.
      final int APP_PERMISSION = 123987;
      ArrayList<String> listPerms = new ArrayList<>();
      for (int i = 0; i < APP_PERMS.length; i++) {
          if (!grantedPermission(APP_PERMS[i])) {
              listPerms.add(APP_PERMS[i]);
          }
      }
      // Only missing permissions are requested; if every entry is already granted, nothing is
      // shown and the method returns false.
      int permSize = listPerms.size();
      if (permSize > 0) {
          String[] NOT_GRANTED_PERMS = new String[permSize];
          for (int i = 0; i < permSize; i++) {
              NOT_GRANTED_PERMS[i] = listPerms.get(i);
          }
          // The user's answer arrives later in the current activity's result callback, not in this
          // method's return value.
          SimiManager.getInstance().getCurrentActivity().requestPermissions(NOT_GRANTED_PERMS, APP_PERMISSION);
          return true;
      }
      return false;
  }

  /**
   * When isUnCheckNeverAsk is true, the positive button sends the request again; when false, it
   * opens this app's settings page instead.
   */
  public void showErrorMessage(boolean isUnCheckNeverAsk, String message) {
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SimiManager.getInstance().getCurrentActivity());
      alertDialogBuilder.setTitle(SimiTranslator.getInstance().translate("Permission Denied"));
      alertDialogBuilder.setMessage(SimiTranslator.getInstance().translate(message));
      if (isUnCheckNeverAsk) {
          alertDialogBuilder.setPositiveButton(SimiTranslator.getInstance().translate("Try again"), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  requestPermission();
              }
          });
      } else {
          alertDialogBuilder.setPositiveButton(SimiTranslator.getInstance().translate("Go to Setting"), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  Intent intent = new Intent();
                  intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  // Builds a package-scheme Uri of this app's package name, so the settings screen
                  // opens on this app's details.
                  Uri uri = Uri.fromParts("package", SimiManager.getInstance().getCurrentActivity().getPackageName(), null);
                  intent.setData(uri);
                  SimiManager.getInstance().getCurrentActivity().startActivity(intent);
              }
          });
      }
      // The negative button only closes the dialog and takes no further action.
      alertDialogBuilder.setNegativeButton(
              SimiTranslator.getInstance().translate("I'm sure"), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i) {
                  }
              });
      AlertDialog alertDialog = alertDialogBuilder.create();
      alertDialog.show();
  }
}
