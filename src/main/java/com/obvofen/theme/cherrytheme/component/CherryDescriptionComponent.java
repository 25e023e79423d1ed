/*
 * Creates the description view once. Each tap on the whole component toggles between the short and
 * the full HTML text. isShowFull starts false, so the short text shows first.
 */
package com.obvofen.theme.cherrytheme.component;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * The short description; a tap shows the full one, another tap the short one again.
 */
public class CherryDescriptionComponent extends SimiComponent {

    protected String mShortDescription;
    protected String mDescription;
    protected boolean isShowFull;

    public CherryDescriptionComponent(String shortDescription, String description) {
        mShortDescription = shortDescription;
        mDescription = description;
    }

    @Override
    public View createView() {
        rootView = findLayout("theme_cherry_component_description");
        ((TextView) findView("tv_description_title")).setText(SimiTranslator.getInstance().translate("Description"));
        final TextView tvDescription = (TextView) findView("tv_description");
        tvDescription.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        showDescription(tvDescription);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowFull = !isShowFull;
                showDescription(tvDescription);
            }
        });
        return rootView;
    }

    protected void showDescription(TextView tvDescription) {
        // The full text is used only when isShowFull is set and mDescription passes
        // Utils.validateString; otherwise the short text shows. With no full description, taps
        // therefore change nothing.
        String text = isShowFull && Utils.validateString(mDescription) ? mDescription : mShortDescription;
        // Text that fails validateString shows as empty; anything else is rendered as HTML by
        // Html.fromHtml.
        tvDescription.setText(Utils.validateString(text) ? Html.fromHtml(text) : "");
    }
}
