/*
 * Builds a vertical list with one GroupOptionView per grouped entity and collects their state for
 * checkout. creatView must run first, because it creates mGroupOptionViews, which
 * hasSelecGroupOption and getDataForCheckout read. Each row receives the inherited mCallBack
 * before its view is built, and each row uses this object as its delegate.
 */
package com.obvofen.core.catalog.product.option.groupoption;

import android.view.View;
import android.widget.LinearLayout;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.entity.GroupedOptinEntity;
import com.obvofen.core.catalog.product.option.ManageOptionView;

import java.util.ArrayList;

public class ManageGroupOption extends ManageOptionView implements GroupOptionDelegate {
    /**
     * Holds the views in entity order. It stays null until creatView runs with a non-empty list.
     */
    protected ArrayList<GroupOptionView> mGroupOptionViews;
    protected ArrayList<GroupedOptinEntity> mGroupOptionEntities;

    public ManageGroupOption(ArrayList<GroupedOptinEntity> entities) {
        this.mGroupOptionEntities = entities;
        this.mContext = SimiManager.getInstance().getCurrentContext();
    }

    @Override
    public View creatView() {
        // Null or empty input returns null and leaves mGroupOptionViews unset.
        if (mGroupOptionEntities != null && mGroupOptionEntities.size() > 0) {
            mGroupOptionViews = new ArrayList<>();
            LinearLayout layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(params);

            for (int i = 0; i < mGroupOptionEntities.size(); i++) {
                GroupedOptinEntity groupEntity = mGroupOptionEntities.get(i);
                GroupOptionView groupView = new GroupOptionView(groupEntity, this);
                // The current callback reference is handed to each row now, so reassigning
                // mCallBack here later does not reach rows that are already built.
                groupView.setCallBack(mCallBack);
                View view = groupView.createView();
                layout.addView(view);
                mGroupOptionViews.add(groupView);
            }
            return layout;
        }
        return null;
    }


    /**
     * Returns true as soon as any row has a positive count. It reads mGroupOptionViews, so
     * creatView must have built that list.
     */
    public boolean hasSelecGroupOption() {
        for (int i = 0; i < mGroupOptionViews.size(); i++) {
            GroupOptionView groupView = mGroupOptionViews.get(i);
            if (groupView.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void selectOption(GroupedOptinEntity groupedOptinEntity) {

    }

    @Override
    public Object getDataForCheckout() {
        // Every row's entity is returned, including rows with quantity 0. With no rows the result
        // is an empty list, not null.
        ArrayList<GroupedOptinEntity> array = new ArrayList<>();
        if (mGroupOptionViews != null && mGroupOptionViews.size() > 0) {
            for (int i = 0; i < mGroupOptionViews.size(); i++) {
                GroupOptionView groupView = mGroupOptionViews.get(i);
                GroupedOptinEntity groupEntity = groupView.getGroupEntityForCheckout();
                array.add(groupEntity);
            }

        }
        return array;
    }
}
