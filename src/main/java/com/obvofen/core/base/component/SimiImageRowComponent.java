/*
 * Lets the user pick an image from the device, encodes it as a Base64 JPEG string and returns that
 * string as the row's value. A tap on the row registers the instance's receiver and starts the
 * system chooser with PICK_IMAGE_REQUEST. The image then arrives as a local broadcast on
 * "obvofen.component.image". mContext must be an Activity, because the chooser is started through
 * it.
 */
package com.obvofen.core.base.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;

import java.io.ByteArrayOutputStream;

public class SimiImageRowComponent extends SimiRowComponent {

    /**
     * Public and not final, so the request code used is whatever this holds when the chooser
     * opens.
     */
    public static int PICK_IMAGE_REQUEST = 4444;

    protected TextView tvTitle;

    /**
     * Base64 text of the picked image, null until one arrives; getValue turns null or an invalid
     * string into "".
     */
    protected String mContentImage;

    protected BroadcastReceiver receiverImage;

    public SimiImageRowComponent() {
        mType = TYPE_ROW.TEXT;

        // Each instance has its own receiver for "obvofen.component.image", registered while its
        // chooser is open and released when the image arrives. It expects a bundle "data" holding
        // a parcelable "entity" whose data map has a "bitmap". A new image replaces any earlier one.
        receiverImage  = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                Bundle bundle = intent.getBundleExtra("data");
                SimiData simiData = bundle.getParcelable("entity");
                // The bitmap read here goes straight to getStringImage, so it must be present in
                // the entity's data map.
                Bitmap bitmap = (Bitmap) simiData.getData().get("bitmap");
                mContentImage = getStringImage(bitmap);
                // Setting text hides the hint that initHeader placed on the same TextView.
                tvTitle.setText("Your image is imported");
            }
        };
    }

    /**
     * Quality 100 is the highest JPEG setting, and JPEG drops any alpha channel. Base64.DEFAULT
     * wraps the output in lines of 76 characters ending with a newline.
     */
    public String getStringImage(Bitmap bmp){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    @Override
    protected void initView() {
        rootView = findLayout("core_component_image_row");

        tvTitle = (TextView) findView("tv_title");
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFileChooser();
            }
        });
    }

    protected void openFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The receiver is registered on every tap and is released only by its own unregister call
        // when an image arrives.
        SimiEvent.registerEvent("obvofen.component.image", receiverImage);
        ((Activity) mContext).
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void initHeader() {
        // The translated title becomes the hint, with "(*)" appended when required. With no title
        // the TextView is hidden, which also hides the "imported" message set later.
        if (Utils.validateString(mTitle)) {
            SimiTranslator translator = SimiTranslator.getInstance();
            String translateTitle = translator.translate(mTitle);
            if (isRequired) {
                translateTitle = translateTitle + "(*)";
            }
            tvTitle.setHint(translateTitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public Object getValue() {
        // A missing image yields an empty string rather than null, and no required-field error is
        // shown even when isRequired is set.
        if (!Utils.validateString(mContentImage)) {
            mContentImage = "";
        }
        return mContentImage;
    }

}
