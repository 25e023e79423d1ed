/*
 * Holds a form row's title, value and required flag for subclasses to draw. createView runs two
 * empty hooks, view first and header second, and returns whatever rootView holds, which is null
 * unless a view was set or a hook set one.
 */
package com.obvofen.core.base.component;

import android.view.View;

/**
 * A form row: a title, a value and whether it is required. A row given its view with setRootView
 * shows that view.
 */
public class SimiRowComponent extends SimiComponent {

    public enum TYPE_ROW {
        TEXT, TEXT_NAVIGATION
    }

    protected TYPE_ROW mType;
    protected String mTitle;
    protected Object mValue;
    /**
     * False unless setRequired is called.
     */
    protected boolean isRequired;

    @Override
    public View createView() {
        // The view hook runs before the header hook, so a header can use views that initView
        // created.
        initView();
        initHeader();
        return rootView;
    }

    protected void initView() {
    }

    protected void initHeader() {
    }

    public Object getValue() {
        return mValue;
    }

    public void setValue(Object value) {
        mValue = value;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }
}
