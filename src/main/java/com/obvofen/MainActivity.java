/*
 * Starts the app: it records itself as SimiManager's current activity, builds the payment method
 * and local data, then requests the app config. When that request succeeds it sets the language,
 * stores the config, builds the theme and requests the store view config. When the store view
 * config arrives, the home screen opens. Both requests share one failure handler, and that handler
 * only writes the error text on screen, so a failure ends the startup chain there. The activity
 * also forwards picked images to listeners as an event, and shows SCPermissions' dialog when a
 * required permission is denied.
 */
package com.obvofen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.obvofen.core.base.component.SimiImageRowComponent;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.checkout.fragment.CartFragment;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.SCPermissions;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.splash.entity.AppConfigEntity;
import com.obvofen.core.splash.model.AppConfigModel;
import com.obvofen.core.splash.model.StoreViewModel;
import com.obvofen.plugins.simipayuindian.PayUIndian;
import com.obvofen.theme.xmastheme.XMasTheme;
import com.obvofen.theme.zaratheme.ZTheme;

import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * The launcher: loads the app config and the store view config, then opens the home screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Shared by both startup requests; a failure stops the chain and leaves the message in
     * tv_message with no retry.
     */
    protected ModelFailCallBack mFailCallBack = new ModelFailCallBack() {
        @Override
        public void onErrorListener(SimiError error) {
            showMessage(error.getMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_main);
        // This must come first, because SimiManager's context is this activity, and SimiEvent,
        // SimiNotify and SimiComponent read that context when they are used or constructed below
        // and later.
        SimiManager.getInstance().setCurrentActivity(this);
        // Tapping the cart count opens the cart on the back stack, so Back returns to the screen
        // below.
        findViewById(R.id.tv_cart_qty).setOnClickListener(v -> SimiManager.getInstance().replaceFragment(new CartFragment()));
        // Built only for what its constructor does; no reference to it is kept.
        new PayUIndian();
        DataLocal.init();
        // The smallest width in dp decides: 600 or more counts as a tablet, so a 411dp phone does
        // not, whatever its orientation.
        DataLocal.isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        requestAppConfig();
    }

    protected void requestAppConfig() {
        AppConfigModel model = new AppConfigModel();
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                // Takes the first entity, so the collection must hold at least one, and it must be
                // an AppConfigEntity.
                AppConfigEntity config = (AppConfigEntity) collection.getCollection().get(0);
                // An inactive app stops here: the store view is never requested and the home
                // screen never opens.
                if (!config.isActive()) {
                    showMessage(SimiTranslator.getInstance().translate("This app is not active at the moment."));
                    return;
                }
                // The "language" object is keyed by locale; the translator gets the object for the
                // config's locale, which is null when that locale has no entry.
                JSONObject language = config.getJSONObject().optJSONObject("language");
                if (language != null && config.getLocale() != null) {
                    SimiTranslator.getInstance().setLanguage(language.optJSONObject(config.getLocale()));
                }
                // Stored before the home opens, because SimiManager.openProductDetail reads the
                // product layout from it.
                SimiManager.getInstance().setAppConfig(config);
                // "zara" or "xmas" builds that theme; any other layout, null included, builds
                // neither.
                if ("zara".equals(config.getLayout())) {
                    new ZTheme();
                } else if ("xmas".equals(config.getLayout())) {
                    new XMasTheme();
                }
                // The store view is requested only once the app config has succeeded, so the two
                // requests always run in this order.
                requestStoreView();
            }
        });
        model.setFailListener(mFailCallBack);
        model.request();
    }

    protected void requestStoreView() {
        StoreViewModel model = new StoreViewModel();
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                // The collection is not read; reaching here is enough to open the home screen as
                // the root screen.
                SimiManager.getInstance().openHome();
            }
        });
        model.setFailListener(mFailCallBack);
        model.request();
    }

    /**
     * An image picked for SimiImageRowComponent goes to the rows as "obvofen.component.image".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for the image row's request code that came back with a Uri is
        // handled; cancels and other results are ignored.
        if (requestCode == SimiImageRowComponent.PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                HashMap<String, Object> hm = new HashMap<>();
                // BitmapFactory.decodeStream returns null when the stream is not a decodable
                // image.
                hm.put("bitmap", BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
                if (hm.get("bitmap") != null) {
                    // Delivery is synchronous, so listeners read the "bitmap" entry before this
                    // method returns.
                    SimiEvent.dispatchEvent("obvofen.component.image", hm);
                }
            } catch (FileNotFoundException e) {
                // A Uri that can no longer be opened shows the exception text as a toast.
                SimiNotify.getInstance().showToast(e.getMessage());
            }
        }
    }

    /**
     * A denied permission that SCPermissions asks for shows its dialog: "Try again" while the
     * system may still ask, "Go to Setting" once the user chose never to be asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            // Only permissions that SCPermissions requires are checked, and their grant result
            // must be at the same index as the permission.
            if (SCPermissions.getInstance().requirePermission(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                SCPermissions.getInstance().showErrorMessage(shouldShowRequestPermissionRationale(permissions[i]), "This feature needs access to your location.");
                // Stops at the first denied permission, so one result shows at most one dialog.
                return;
            }
        }
    }

    /**
     * Used for both the inactive-app text and request errors; the view stays visible once shown.
     */
    protected void showMessage(String message) {
        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
    }
}
