/*
 * Base for screen pieces: each takes the current activity's context when constructed, finds
 * layouts and views by name through Rconfig, and returns its root view from createView. Subclasses
 * either set rootView or build it themselves.
 */
package com.obvofen.core.base.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.config.Rconfig;

/**
 * A piece of a screen that builds its own view.
 */
public class SimiComponent {

    protected View rootView;
    protected Context mContext;
    protected String mIDComponent;

    /**
     * The context is captured once, so a component built before setCurrentActivity, or kept after
     * the activity changes, uses the old one.
     */
    public SimiComponent() {
        mContext = SimiManager.getInstance().getCurrentContext();
    }

    public View createView() {
        return rootView;
    }

    public View findLayout(String name) {
        // The layout is inflated with no parent; the caller must set it as rootView or attach it.
        return LayoutInflater.from(mContext).inflate(Rconfig.getInstance().layout(name), null);
    }

    public View findView(String id) {
        // Needs rootView set first; the id name is resolved through Rconfig.
        return rootView.findViewById(Rconfig.getInstance().id(id));
    }

    public void setRootView(View view) {
        rootView = view;
    }

    public void setIDComponent(String id) {
        mIDComponent = id;
    }
}
