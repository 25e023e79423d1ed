package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.obvofen.core.splash.entity
 * @Brief Parse Json config for app
 */
public class AppConfigEntity extends SimiEntity {

    protected boolean isActive = true;
    protected String mLayout;
    protected String mProductLayout;
    protected String mLocale;
    private String layout = "layout";
    private String theme = "theme";
    private String is_active = "is_active";
    private String language = "language";
    private String product_layout = "product_layout";

    @Override
    public void parse() {
        // Without JSON the method returns at once, so every field keeps its previous value and
        // isActive stays at its default of true.
        if (mJSON == null)
            return;

        if (mJSON.has(layout)) {
            mLayout = getData(layout);
        }

        if (mJSON.has(product_layout)) {
            mProductLayout = getData(product_layout);
        }

        // When is_active is absent, isActive is left as it was, which is initially true. Only a
        // present value that Utils.TRUE rejects turns it off.
        if (mJSON.has(is_active)) {
            String appIsActive = getData(is_active);
            if (Utils.TRUE(appIsActive)) {
                this.setActive(true);
            } else {
                this.setActive(false);
            }
        }

        if (mJSON.has(theme)) {
            String themeValue = getData(theme);
            if (Utils.validateString(themeValue)) {
                try {
                    // The theme value is read as text and parsed again as a JSON object, then
                    // handed to the shared AppConfigThemeEntity instance. If that text is not
                    // valid JSON, the exception is swallowed and the theme instance is left as it
                    // was.
                    JSONObject jsTheme = new JSONObject(themeValue);
                    AppConfigThemeEntity themeEntity = AppConfigThemeEntity
                            .getInstance();
                    themeEntity.setJSONObject(jsTheme);
                    themeEntity.parse();

                } catch (JSONException e) {
                }
            }
        }

        // The last key of the language object is taken as the locale
        if (mJSON.has(language)) {
            try {
                JSONObject languageObj = mJSON.getJSONObject(language);
                Iterator<String> keys = languageObj.keys();
                // An empty language object leaves mLocale unchanged. Only a language value that is
                // not an object resets it to null.
                while (keys.hasNext()) {
                    mLocale = keys.next();
                }
            } catch (JSONException e) {
                mLocale = null;
            }
        }

    }

    /**
     * Get status of app active
     *
     * @return
     */
    public boolean isActive() {
        return isActive;
    }

    /**
     * Set status of app active
     *
     * @param active
     */
    public void setActive(boolean active) {
        this.isActive = active;
    }

    /**
     * Get type of layout
     *
     * @return
     */
    public String getLayout() {
        return mLayout;
    }

    /**
     * Set type of layout
     *
     * @param mLayout
     */
    public void setLayout(String mLayout) {
        this.mLayout = mLayout;
    }

    /**
     * Get product layout
     *
     * @return
     */
    public String getProductLayout() {
        return mProductLayout;
    }

    /**
     * Set product layout
     *
     * @param productLayout
     */
    public void setProductLayout(String productLayout) {
        this.mProductLayout = productLayout;
    }

    /**
     * Get current locale of app
     *
     * @return
     */
    public String getLocale() {
        return mLocale;
    }

    /**
     * Set current locale of app
     *
     * @param mLocale
     */
    public void setLocale(String mLocale) {
        this.mLocale = mLocale;
    }

}
