/*
 * Builds a form row that offers either a list of entities to pick from or a plain text field, and
 * returns the chosen or typed value. Callers set the display key, the parameter key and the list
 * before createView. createView inflates the layout, matches mValue against display labels to
 * preselect an entity, and calls updateListData, which shows the list when it has items and the
 * text field otherwise. Picking an item stores it in mCurrentValue, notifies the optional
 * TextNavigationCallBack and collapses the list. getValue reads whichever mode is visible.
 */
package com.obvofen.core.base.component;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.core.adapter.ItemNavigationCallBack;
import com.obvofen.core.adapter.NavigationComponentAdapter;
import com.obvofen.core.base.component.callback.TextNavigationCallBack;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;

public class SimiTextNavigationComponent extends SimiRowComponent {

    protected RelativeLayout rltNavigation;
    protected TextView tvTitleForNavigation;
    protected RecyclerView rcvNavigation;
    protected TextView tvContentForNavigation;

    protected LinearLayout llEditable;
    protected TextInputLayout tilTitleForEditable;
    protected AppCompatEditText edtValueForEditable;


    protected ArrayList<SimiEntity> mListData;
    protected NavigationComponentAdapter mAdapter;
    /**
     * Entity data key whose value is shown in the list and compared with mValue and with the
     * current label.
     */
    protected String mKeyForDisplay;
    /**
     * Entity data key whose value getValue returns in list mode.
     */
    protected String mKeyForParam;
    /**
     * Selected entity, set by the adapter callback or found from mValue by label matching.
     */
    protected SimiEntity mCurrentValue;
    protected TextNavigationCallBack mCallBack;
    /**
     * Last non-blank text typed, kept so that a rebuilt view shows it again.
     */
    protected String mResumeValue;

    public SimiTextNavigationComponent() {
        mType = TYPE_ROW.TEXT_NAVIGATION;
    }

    @Override
    public View createView() {
        rootView = findLayout("core_component_text_navigation");
        llEditable = (LinearLayout) findView("ll_editable");
        tilTitleForEditable = (TextInputLayout) findView("til_title");
        edtValueForEditable = (AppCompatEditText) findView("edt_value");
        // mValue is cast to String here, so in text mode it must hold a String.
        if (mValue != null) {
            edtValueForEditable.setText((String) mValue);
        }

        edtValueForEditable.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Blank text clears the saved value, so an emptied field is not restored later.
                if (Utils.validateString(value)) {
                    mResumeValue = value;
                } else {
                    mResumeValue = null;
                }
            }
        });

        // A remembered typed value overrides the mValue text set above; setting it passes through
        // the watcher and leaves mResumeValue unchanged.
        if (Utils.validateString(mResumeValue)) {
            edtValueForEditable.setText(mResumeValue);
        }

        rltNavigation = (RelativeLayout) findView("rlt_navigation");
        rltNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRecycleView(true);
            }
        });
        tvTitleForNavigation = (TextView) findView("tv_title_navigation");
        tvContentForNavigation = (TextView) findView("tv_content");

        rcvNavigation = (RecyclerView) findView("rcv_navigation");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvNavigation.setLayoutManager(manager);

        if (Utils.validateString(mTitle)) {
            // mTitle is replaced by its translation, so the required-field messages built in
            // getValue use the translated title.
            mTitle = SimiTranslator.getInstance().translate(mTitle);
            tilTitleForEditable.setHint(mTitle);
            tvTitleForNavigation.setText(mTitle);
        }

        // A value already chosen stays; otherwise the entity that shows mValue is chosen.
        if (mCurrentValue == null) {
            mCurrentValue = getCurrentEntityFromValue();
        }
        // The label is only shown when there is a list to show it in.
        if (mCurrentValue != null && mListData != null && mListData.size() > 0) {
            showValueForNavigation();
        }

        updateListData();

        return rootView;
    }

    /**
     * Touches views, so it must run after createView; call it again after setListData to refresh.
     * The first call with data builds the adapter and its selection callback, and later calls
     * reuse that adapter with the new list and a recomputed selection.
     */
    public void updateListData() {
        if (mListData != null && mListData.size() > 0) {
            enableEditable(false);
            if (mAdapter == null) {
                // The selection is computed before the adapter exists so the adapter starts with
                // the right item marked.
                int position = getSelectedPosition();
                mAdapter = new NavigationComponentAdapter(mListData, mKeyForDisplay);
                mAdapter.setSelectedPosition(position);
                mAdapter.setCallBack(new ItemNavigationCallBack() {
                    @Override
                    public void selectValue(SimiEntity entity) {
                        mCurrentValue = entity;
                        if (mCallBack != null) {
                            mCallBack.selectValue(mCurrentValue);
                        }
                        // The list collapses before the label updates, so the row shows only the
                        // chosen label afterwards.
                        showRecycleView(false);
                        showValueForNavigation();
                    }
                });
                rcvNavigation.setAdapter(mAdapter);
            } else {
                mAdapter.setListData(mListData);
                int position = getSelectedPosition();
                mAdapter.setSelectedPosition(position);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            enableEditable(true);
        }
    }

    protected void showValueForNavigation() {
        if (mCurrentValue != null && Utils.validateString(mKeyForDisplay)) {
            String label = mCurrentValue.getData(mKeyForDisplay);
            if (Utils.validateString(label)) {
                tvContentForNavigation.setText(label);
            }
        }
    }

    protected void showRecycleView(boolean is_show) {
        if (is_show) {
            rcvNavigation.setVisibility(View.VISIBLE);
        } else {
            rcvNavigation.setVisibility(View.GONE);
        }
    }

    /**
     * Compares display labels, not references. For example, with labels A, B, C and a current
     * label B, it returns 1. It returns 0 when nothing is selected, no label matches, a key or
     * label is invalid, or the list is empty, so 0 can also mean "no match".
     */
    protected int getSelectedPosition() {
        int i = 0;
        if (mCurrentValue == null) {
            // Side effect: an entity matched from mValue here becomes the current selection.
            mCurrentValue = getCurrentEntityFromValue();
            if (mCurrentValue == null) {
                return i;
            }
        }
        if (Utils.validateString(mKeyForDisplay)) {
            String currentLabel = mCurrentValue.getData(mKeyForDisplay);
            if (Utils.validateString(currentLabel)) {
                if (mListData != null && mListData.size() > 0) {
                    for (i = 0; i < mListData.size(); i++) {
                        SimiEntity entity = mListData.get(i);
                        String label = entity.getData(mKeyForDisplay);
                        if (Utils.validateString(label)) {
                            if (label.equals(currentLabel)) {
                                return i;
                            }
                        }
                    }
                    // no match: fall back to the first item
                    i = 0;
                }
            }

        }
        return i;
    }

    /**
     * mValue is matched against display labels, not parameter values, so it must hold the text the
     * user sees. The first matching entity is returned, or null if none matches.
     */
    protected SimiEntity getCurrentEntityFromValue() {
        if (mValue != null && Utils.validateString(mKeyForDisplay)) {
            String value = (String) mValue;
            if (mListData != null && mListData.size() > 0) {
                for (int i = 0; i < mListData.size(); i++) {
                    SimiEntity entity = mListData.get(i);
                    String label = entity.getData(mKeyForDisplay);
                    if (Utils.validateString(label)) {
                        if (label.equals(value)) {
                            return entity;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The two views are always toggled together, and getValue picks its mode from llEditable's
     * visibility.
     */
    public void enableEditable(boolean is_enable) {
        if (is_enable) {
            llEditable.setVisibility(View.VISIBLE);
            rltNavigation.setVisibility(View.GONE);
        } else {
            llEditable.setVisibility(View.GONE);
            rltNavigation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Object getValue() {
        Object value = null;
        // In text mode the typed string is stored in mValue and returned, even when empty if the
        // field is not required.
        if (llEditable.getVisibility() == View.VISIBLE) {
            value = edtValueForEditable.getText().toString();
            if (isRequired && ((String) value).equals("")) {
                String warmingText = "This field";
                if (Utils.validateString(mTitle)) {
                    warmingText = mTitle;
                }
                String warming = warmingText + " is required.";
                showErrorForEditable(warming);
                value = null;
            } else {
                showErrorForEditable(null);
                mValue = value;
            }
        } else {
            // An unset parameter key is treated like no selection: null is returned, with an error
            // only when required.
            if (mCurrentValue != null && Utils.validateString(mKeyForParam)) {
                value = mCurrentValue.getData(mKeyForParam);
                if (isRequired() && !Utils.validateString((String) value)) {
                    String warmingText = "This field";
                    if (Utils.validateString(mTitle)) {
                        warmingText = mTitle;
                    }
                    String warming = warmingText + " is required.";
                    showErrorForNavigation(warming);
                    value = null;
                }
            } else if (isRequired()) {
                String warmingText = "This field";
                if (Utils.validateString(mTitle)) {
                    warmingText = mTitle;
                }
                String warming = warmingText + " is required.";
                showErrorForNavigation(warming);
                value = null;
            }
        }
        return value;
    }

    /**
     * A valid message is translated, set as the input layout's error, and the field gets focus
     * with the soft keyboard requested. A null or invalid message clears the error instead.
     */
    protected void showErrorForEditable(String warming) {
        if (Utils.validateString(warming)) {
            String translateWarming = SimiTranslator.getInstance().translate(warming);
            tilTitleForEditable.setError(translateWarming);
            tilTitleForEditable.setErrorEnabled(true);
            edtValueForEditable.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtValueForEditable, InputMethodManager.SHOW_IMPLICIT);
        } else {
            tilTitleForEditable.setErrorEnabled(false);
        }
    }

    protected void showErrorForNavigation(String warming) {
        // The message replaces the title text in red and is shown as given, without translation.
        if (Utils.validateString(warming)) {
            tvTitleForNavigation.setTextColor(Color.RED);
            tvTitleForNavigation.setText(warming);
        } else {
            // Clearing restores the title in the theme's content colour only when a title exists.
            if (Utils.validateString(mTitle)) {
                tvTitleForNavigation.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
                tvTitleForNavigation.setText(mTitle);
            }
        }
    }

    public void setCallBack(TextNavigationCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Only stores the list; call updateListData, or build the view, to show it.
     */
    public void setListData(ArrayList<SimiEntity> listData) {
        mListData = listData;
    }

    public void setKeyForDisplay(String keyForDisplay) {
        mKeyForDisplay = keyForDisplay;
    }

    public void setKeyForParam(String keyForParam) {
        mKeyForParam = keyForParam;
    }
}
