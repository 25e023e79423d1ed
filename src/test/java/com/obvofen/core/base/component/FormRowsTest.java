/*
 * Exercises form row components inside a launched MainActivity. Each row's createView result is
 * added to the container, and the looper is advanced 100 ms so layout and posted work run. It
 * covers a required text row's error, a list row's chosen value and how a new view keeps it, a
 * country row returning code and name, SpinnerComponentAdapter's display key, and an image row
 * that opens a chooser and stores the picked image as Base64 JPEG.
 */
package com.obvofen.core.base.component;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvofen.AppTestSupport;
import com.obvofen.MainActivity;
import com.obvofen.R;
import com.obvofen.core.adapter.SpinnerComponentAdapter;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.customer.entity.AllowedCountryEntity;
import com.obvofen.core.splash.entity.StoreViewCustomerEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Form rows created as a form would, shown in the launched activity and driven by taps.
 */
public class FormRowsTest extends AppTestSupport {

    /**
     * Set by each test through launch before show is used.
     */
    private MainActivity activity;

    private View show(SimiRowComponent row) {
        // Each call builds a new view from the same row, which the keep-choice check relies on.
        View view = row.createView();
        ((ViewGroup) activity.findViewById(R.id.container)).addView(view);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return view;
    }

    /** Opens the row's list and taps the entry showing the label. */
    private void choose(View view, String label) {
        RecyclerView list = view.findViewById(R.id.rcv_navigation);
        // Tapping the row header opens the list, which must be VISIBLE before a choice is made.
        view.findViewById(R.id.rlt_navigation).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, list.getVisibility());
        // Only rows the RecyclerView has laid out are searched, so the label must be in a visible
        // row; every row showing it is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(label)) {
                list.getChildAt(i).performClick();
            }
        }
        // A choice must close the list and put the label in tv_content.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(label, ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Order matters: "Male" with value "1" first, then "Female" with value "2".
     */
    private static ArrayList<SimiEntity> genders() throws Exception {
        ArrayList<SimiEntity> list = new ArrayList<>();
        for (String[] g : new String[][]{{"Male", "1"}, {"Female", "2"}}) {
            SimiEntity entity = new SimiEntity();
            entity.parse(new JSONObject().put("label", g[0]).put("value", g[1]));
            list.add(entity);
        }
        return list;
    }

    @Test
    public void requiredTextRowShowsErrorUntilFilled() {
        activity = launch();
        SimiTextNavigationComponent row = new SimiTextNavigationComponent();
        row.setTitle("Street");
        row.setRequired(true);
        View view = show(row);
        TextInputLayout field = view.findViewById(R.id.til_title);

        // An empty required row gives null and shows "<title> is required." at once.
        assertNull(row.getValue());
        assertEquals("Street is required.", field.getError().toString());
        ((EditText) view.findViewById(R.id.edt_value)).setText("12 Elm Road");
        assertEquals("12 Elm Road", row.getValue());
        // Typing text turns the error off.
        assertFalse(field.isErrorEnabled());
    }

    @Test
    public void listRowGivesTheChosenParamValue() throws Exception {
        activity = launch();
        SimiTextNavigationComponent row = new SimiTextNavigationComponent();
        row.setTitle("Gender");
        row.setListData(genders());
        row.setKeyForDisplay("label");
        row.setKeyForParam("value");
        View view = show(row);

        // Rows with list data hide the editable field and show only the title and the current
        // entry.
        assertEquals(View.GONE, view.findViewById(R.id.ll_editable).getVisibility());
        assertEquals(Arrays.asList("Gender", "Male"), visibleTexts(view));
        choose(view, "Female");
        // The value comes from keyForParam: choosing "Female" gives "2".
        assertEquals("2", row.getValue());
        View again = show(row);
        // A view built after the choice shows it, and the value stays the same.
        assertEquals("a new view keeps the choice", "Female", ((TextView) again.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2", row.getValue());

        SimiTextNavigationComponent optional = new SimiTextNavigationComponent();
        optional.setTitle("Title");
        optional.setListData(genders());
        optional.setKeyForDisplay("label");
        View optionalView = optional.createView();
        assertNull(optional.getValue());
        // With no keyForParam and no choice, the content is empty and the value null; an optional
        // row shows no error.
        assertEquals("nothing chosen, no key: no error for an optional row", Arrays.asList("Title"), visibleTexts(optionalView));

        Spinner spinner = new Spinner(activity);
        spinner.setAdapter(new SpinnerComponentAdapter(genders(), "label"));
        ((ViewGroup) activity.findViewById(R.id.container)).addView(spinner);
        // Index 1 is "Female"; the adapter shows each entry's "label" value.
        spinner.setSelection(1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The Spinner shows only the selected entry's text.
        assertEquals(Arrays.asList("Female"), visibleTexts(spinner));
    }

    @Test
    public void countryRowFromStoreConfigGivesIdAndName() throws Exception {
        activity = launch();
        // The allowed countries arrive with the store config after launch, so they are waited for.
        waitFor("store config", () -> StoreViewCustomerEntity.getInstance().getListAllowedCountry() != null);
        ArrayList<AllowedCountryEntity> countries = StoreViewCustomerEntity.getInstance().getListAllowedCountry();
        // At least two countries are needed so that index 1 differs from the first entry.
        assertTrue(countries.size() > 1);
        SimiCountryComponent row = new SimiCountryComponent();
        row.setTitle("Country");
        row.setRequired(true);
        row.setListCountries(countries);
        View view = show(row);

        String name = countries.get(1).getData("country_name");
        choose(view, name);
        HashMap<String, String> expected = new HashMap<>();
        expected.put("country_id", countries.get(1).getData("country_code"));
        expected.put("country_name", name);
        // The value is a map of the chosen country's code under country_id and its name under
        // country_name.
        assertEquals(expected, row.getValue());
    }

    @Test
    public void imageRowHoldsThePickedImageAsBase64() throws Exception {
        activity = launch();
        // A second image row is shown first, so the result can be checked to reach only the row
        // that asked.
        SimiImageRowComponent other = new SimiImageRowComponent();
        other.setTitle("Other photo");
        show(other);
        SimiImageRowComponent row = new SimiImageRowComponent();
        row.setTitle("Photo");
        View view = show(row);
        // Before a pick the value is an empty string, not null.
        assertEquals("", row.getValue());

        // Tapping the row itself starts the chooser for a result.
        view.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SimiImageRowComponent.PICK_IMAGE_REQUEST, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        // The chooser wraps a GET_CONTENT request for any image type.
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // An 8x8 blue PNG serves as the picked image's bytes.
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content resolver returns these bytes when the row opens the uri.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The result goes back with the intent that was started, so its request code matches
        // PICK_IMAGE_REQUEST.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(getMainLooper()).idle();

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size()).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        // Expected value: the PNG decoded and re-encoded as JPEG at quality 100, then Base64 with
        // DEFAULT flags, which add line breaks.
        assertEquals(Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT), row.getValue());
        // After the import the title is replaced with the confirmation text.
        assertEquals("Your image is imported", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("only the row that asked takes the image", "", other.getValue());
    }
}
