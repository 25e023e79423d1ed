/*
 * Holds the theme section of the app config in one shared instance and turns its colour strings
 * into values the views use, falling back to fixed defaults when a key is missing. Most getters
 * parse the text into an int colour, while the price and loading colours are returned as text for
 * callers to parse. getIcon looks up a drawable by name through Rconfig.
 */
package com.obvofen.core.splash.entity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.config.Rconfig;

/**
 * The theme of the app config: its colours, with defaults, and the icons.
 */
public class AppConfigThemeEntity extends SimiEntity {

    /**
     * Created lazily by getInstance and shared by every caller, so data set on it is seen
     * app-wide.
     */
    private static AppConfigThemeEntity instance;

    public static AppConfigThemeEntity getInstance() {
        if (instance == null) {
            instance = new AppConfigThemeEntity();
        }
        return instance;
    }

    protected String getColorText(String key, String defaultColor) {
        String color = getData(key);
        // Only a missing (null) value falls back to the default; any other string, including an
        // empty one, is returned as it is.
        return color == null ? defaultColor : color;
    }

    public int getColor(String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so each int
        // getter throws the same way for such a configured value.
        return Color.parseColor(color);
    }

    public int getKeyColor() {
        return getColor(getColorText("key_color", "#FF6F00"));
    }

    public int getAppBackground() {
        return getColor(getColorText("app_background", "#FFFFFF"));
    }

    public int getContentColor() {
        return getColor(getColorText("content_color", "#212121"));
    }

    public String getPriceColor() {
        return getColorText("price_color", "#D32F2F");
    }

    public String getLoadingColor() {
        return getColorText("loading_color", "#FF6F00");
    }

    public int getButtonTextColor() {
        return getColor(getColorText("button_text_color", "#FFFFFF"));
    }

    public ColorStateList getButtonBackground() {
        return getButtonBackground(getColor(getColorText("button_background", "#FF6F00")));
    }

    /**
     * Gives the same colour for every state, so a pressed or disabled button keeps the same
     * background.
     */
    public ColorStateList getButtonBackground(int color) {
        return ColorStateList.valueOf(color);
    }

    public Drawable getIcon(String name) {
        int id = Rconfig.getInstance().drawable(name);
        // A resource id of 0 returns null without calling ContextCompat, so callers must handle a
        // null icon.
        return id == 0 ? null : ContextCompat.getDrawable(SimiManager.getInstance().getCurrentContext(), id);
    }
}
