/*
 * Keeps the single current activity, the app config, the open popup and the Mixpanel instance. All
 * screen changes pass through showFragment, which first dispatches an event named after the
 * fragment's class, so a listener can swap the screen, then replaces the activity's "container"
 * view. Navigation calls need setCurrentActivity first, and openProductDetail also needs
 * setAppConfig.
 */
package com.obvofen.core.base.manager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.event.fragment.SimiEventFragmentEntity;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.category.fragment.CategoryFragment;
import com.obvofen.core.catalog.categorydetail.fragment.CategoryDetailFragment;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.common.ValueData;
import com.obvofen.core.common.Utils;
import com.obvofen.core.catalog.product.fragment.ProductDetailFragment;
import com.obvofen.core.config.Rconfig;
import com.obvofen.theme.cherrytheme.fragment.CherryProductFragment;
import com.obvofen.core.home.fragment.HomeFragment;
import com.obvofen.core.splash.entity.AppConfigEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The current activity, screen navigation in its fragment container, and analytics.
 */
public class SimiManager {

    /**
     * Created on the first getInstance call and then reused.
     */
    private static SimiManager instance;
    /**
     * Set by MainActivity.onCreate; its fragment manager and views serve every navigation call,
     * and it is also the app's context.
     */
    protected AppCompatActivity mCurrentActivity;
    protected MixpanelAPI mMixpanel;
    /**
     * The only popup tracked; a new popup dismisses this one first.
     */
    protected DialogFragment mPopup;
    /**
     * Null until MainActivity's app config request succeeds.
     */
    protected AppConfigEntity mAppConfig;

    public static SimiManager getInstance() {
        if (instance == null) {
            instance = new SimiManager();
        }
        return instance;
    }

    public void setCurrentActivity(AppCompatActivity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public Context getCurrentContext() {
        return mCurrentActivity;
    }

    public void setAppConfig(AppConfigEntity appConfig) {
        mAppConfig = appConfig;
    }

    public AppConfigEntity getAppConfig() {
        return mAppConfig;
    }

    /**
     * Opens the home screen; a theme listening to its event may show its own home instead.
     */
    public void openHome() {
        // Uses the root replace, so the back stack is emptied and Back does not return to an
        // earlier screen.
        replaceRootFragment(new HomeFragment());
    }

    public void openCategory(HashMap<String, Object> data) {
        replaceFragment(CategoryFragment.newInstance(new SimiData(data)));
    }

    public void openCategoryDetail(HashMap<String, Object> data) {
        replaceFragment(CategoryDetailFragment.newInstance(new SimiData(data)));
    }

    /**
     * Opens a category's page when it has children, otherwise its product list.
     */
    public void openCategoryPageOrList(String id, String name, boolean hasChild) {
        HashMap<String, Object> hm = new HashMap<>();
        // With children, only id and name go to the category screen; without children, the detail
        // screen also gets type CATE, so "12", "Shoes", false opens the product list of category
        // 12.
        if (hasChild) {
            hm.put(KeyData.CATEGORY.CATEGORY_ID, id);
            hm.put(KeyData.CATEGORY.CATEGORY_NAME, name);
            openCategory(hm);
        } else {
            hm.put(KeyData.CATEGORY_DETAIL.TYPE, ValueData.CATEGORY_DETAIL.CATE);
            hm.put(KeyData.CATEGORY_DETAIL.CATE_ID, id);
            hm.put(KeyData.CATEGORY_DETAIL.CATE_NAME, name);
            openCategoryDetail(hm);
        }
    }

    public void openProductDetail(HashMap<String, Object> data) {
        // A product layout of "cherry" selects the cherry product screen, anything else the
        // standard one; a null mAppConfig throws here.
        if ("cherry".equals(mAppConfig.getProductLayout())) {
            replaceFragment(CherryProductFragment.newInstance(new SimiData(data)));
        } else {
            replaceFragment(ProductDetailFragment.newInstance(new SimiData(data)));
        }
    }

    /**
     * Shows the cart's item count on the launcher's bar; hidden while the cart is empty.
     */
    public void onUpdateCartQty(String qty) {
        // Finds the view through Rconfig's id for "tv_cart_qty" in the current activity.
        TextView tvCartQty = (TextView) mCurrentActivity.findViewById(Rconfig.getInstance().id("tv_cart_qty"));
        tvCartQty.setText(qty);
        // "3" shows the badge with 3; "0", or any value Utils.validateString rejects, hides it.
        tvCartQty.setVisibility(Utils.validateString(qty) && !qty.equals("0") ? View.VISIBLE : View.GONE);
    }

    public void initMixpanelWithToken(String token) {
        // Until this runs, trackWithMixpanel sends nothing.
        mMixpanel = MixpanelAPI.getInstance(mCurrentActivity, token);
    }

    public void trackWithMixpanel(String event, JSONObject properties) {
        if (mMixpanel != null) {
            mMixpanel.track(event, properties);
        }
    }

    public void trackWithMixpanel(String event, String key, String value) {
        JSONObject properties = new JSONObject();
        try {
            // If the put fails, the error is logged and the event is still tracked without that
            // property.
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackWithMixpanel(event, properties);
    }

    /**
     * Dispatches the event named by the fragment's class; a listener may swap the fragment.
     */
    protected Fragment eventFragment(Fragment fragment) {
        // The holder is handed to listeners, and because delivery is synchronous, getFragment
        // afterwards returns the swapped fragment, or the original when nobody listens.
        SimiEventFragmentEntity entity = new SimiEventFragmentEntity(fragment);
        HashMap<String, Object> data = new HashMap<>();
        data.put(KeyData.SIMI_FRAGMENT.FRAGMENT, entity);
        // The event name is the fragment's full class name, so each listener watches one screen
        // class.
        SimiEvent.dispatchEvent(fragment.getClass().getName(), data);
        return entity.getFragment();
    }

    protected void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = mCurrentActivity.getSupportFragmentManager().beginTransaction();
        // What gets shown is the fragment returned after the event, which may not be the one
        // passed in.
        transaction.replace(Rconfig.getInstance().id("container"), eventFragment(fragment));
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Commits even after the activity saved its state, where commit() would throw; that
        // transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the first screen, with no way back from it.
     */
    public void replaceRootFragment(Fragment fragment) {
        FragmentManager manager = mCurrentActivity.getSupportFragmentManager();
        // A null name with the inclusive flag pops every entry right away, before the new root is
        // shown.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Not put on the back stack, so there is nothing to go back to from it.
        showFragment(fragment, false);
    }

    public void replaceFragment(Fragment fragment) {
        showFragment(fragment, true);
    }

    public void backPreviousFragment() {
        // The pop is scheduled and runs later, not before this returns.
        mCurrentActivity.getSupportFragmentManager().popBackStack();
    }

    public void replacePopupFragment(DialogFragment fragment) {
        removeDialog();
        // A listener that swaps the popup must supply another DialogFragment, or the cast fails.
        mPopup = (DialogFragment) eventFragment(fragment);
        mPopup.show(mCurrentActivity.getSupportFragmentManager(), "popup");
    }

    public void removeDialog() {
        if (mPopup != null) {
            // Dismisses even after state was saved; clearing the field makes a second call do
            // nothing.
            mPopup.dismissAllowingStateLoss();
            mPopup = null;
        }
    }
}
