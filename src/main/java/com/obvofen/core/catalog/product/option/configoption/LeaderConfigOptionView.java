/*
 * Builds one attribute's list of selectable values and keeps its selection in step with the other
 * attributes. createBodyView makes one ValueConfigOptionView per value. A tap on a value comes
 * back through updateValueSelected, which reports to the manager, updates the header price, clears
 * the other values here and hands the value's product list to the delegate. The delegate passes
 * that list to every leader's receiveDependFromNeighbor, which highlights values that share a
 * product with it and clears those that don't. The update methods use mValueViews, so
 * createBodyView must have run with at least one value.
 */
package com.obvofen.core.catalog.product.option.configoption;

import android.view.View;

import com.obvofen.core.catalog.product.entity.AttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.SimiOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.option.LeaderOptionView;

import java.util.ArrayList;

public class LeaderConfigOptionView extends LeaderOptionView {

    /**
     * Holds one view per entry of mValues, in the same order; stays null when the attribute has no
     * values.
     */
    protected ArrayList<ValueConfigOptionView> mValueViews;
    protected ArrayList<ValueAttributeConfigOptionEntity> mValues;
    /**
     * Receives selection reports; it is null until setManager is called, and reportToManager does
     * nothing while it is null.
     */
    protected ManageConfigOptionCallBack mManager;
    /**
     * Receives the chosen value's product list; updateValueSelected calls it without a null check.
     */
    protected ManageConfigOptionDelegate mDelegate;

    public LeaderConfigOptionView(SimiOptionEntity optionEntity, ManageConfigOptionDelegate delegate) {
        super(optionEntity);
        mDelegate = delegate;
        // The cast requires the option to be an AttributeConfigOptionEntity; any other type throws
        // ClassCastException here.
        mValues = ((AttributeConfigOptionEntity) optionEntity).getValues();
    }

    @Override
    protected void createBodyView() {
        if (mValues != null && mValues.size() > 0) {
            mValueViews = new ArrayList<ValueConfigOptionView>();
            for (int i = 0; i < mValues.size(); i++) {
                ValueAttributeConfigOptionEntity value = mValues.get(i);
                ValueConfigOptionView valueView = new ValueConfigOptionView(value, this);
                // Each value view gets the same callback, so a row can push its own price update
                // through updateView.
                valueView.setCallBack(mCallBack);

                View view = valueView.createView();
                llBody.addView(view);
                mValueViews.add(valueView);

            }
        }

    }

    @Override
    public void updateValueSelected(String idValue, boolean isSelect) {
        // The manager is told first, for a select and for a deselect alike.
        reportToManager(idValue, isSelect);

        for (int i = 0; i < mValueViews.size(); i++) {
            ValueConfigOptionView valueView = mValueViews.get(i);
            ValueAttributeConfigOptionEntity valueEntity = valueView.getDataForCheckout();
            String id = valueEntity.getId();
            // This branch runs for the tapped value even when isSelect is false, so the header
            // price and dependencies follow a deselected value as well.
            if (idValue.equals(id)) {
                updatHeaderWithValue(valueEntity);
                // Send Depend
                ArrayList<String> listDepend = valueEntity.getProducts();
                // The list also comes back to this leader. There the selected value shares its own
                // products, so the first loop of receiveDependFromNeighbor returns early whenever
                // the list is non-empty.
                mDelegate.sendDependForNeighbor(listDepend);
            } else {
                // Only one value per attribute stays chosen: every other row is deselected and
                // loses its highlight.
                if (valueView.isSelectedValue()) {
                    valueView.unSelectValue();
                }

                if (valueView.isActivedValue()) {
                    valueView.activeValue(false);
                }
            }
        }
    }

    protected void reportToManager(String idValue, boolean isSelect) {
        if (mManager != null) {
            String idLeader = ((AttributeConfigOptionEntity) mSimiOption).getId();
            mManager.receiveReportFromLeader(idLeader, idValue, isSelect);
        }
    }

    /**
     * The header shows the price of the value that was just reported.
     */
    protected void updatHeaderWithValue(ValueAttributeConfigOptionEntity value) {
        float price = value.getPrice();
        updatePriceHeader(price);
    }

    public void receiveDependFromNeighbor(ArrayList<String> listDepend) {
        if (listDepend != null) {
            // Check if have value selected already
            for (int i = 0; i < mValueViews.size(); i++) {
                ValueConfigOptionView valueView = mValueViews.get(i);
                if (valueView.isSelectedValue()) {
                    ValueAttributeConfigOptionEntity valueEntity = valueView.getDataForCheckout();
                    ArrayList<String> current = valueEntity.getProducts();
                    if (current != null) {
                        if (compareListDepend(listDepend, current)) {
                            return;
                        }
                    }
                }
            }

            // Otherwise each value that shares a product is highlighted, and each value that
            // doesn't is deselected and unhighlighted.
            for (int i = 0; i < mValueViews.size(); i++) {
                ValueConfigOptionView valueView = mValueViews.get(i);
                ValueAttributeConfigOptionEntity valueEntity = valueView.getDataForCheckout();
                ArrayList<String> current = valueEntity.getProducts();
                // Values with a null product list are left as they are.
                if (current != null) {
                    if (compareListDepend(listDepend, current)) {
                        if (valueView.isSelectedValue()) {
                            cleanChildren(valueEntity.getId());
                            valueView.activeValue(false);
                        } else {
                            valueView.activeValue(true);
                        }
                    } else {
                        if (valueView.isSelectedValue()) {
                            valueView.unSelectValue();
                        }

                        if (valueView.isActivedValue()) {
                            valueView.activeValue(false);
                        }
                    }
                }
            }
        } else {
            // A null list clears every value whose id differs from the empty id passed here.
            cleanChildren("");
        }
    }

    /**
     * Deselects and unhighlights every value except the one with idValue; idValue must not be
     * null.
     */
    protected void cleanChildren(String idValue) {
        for (int i = 0; i < mValueViews.size(); i++) {
            ValueConfigOptionView valueView = mValueViews.get(i);
            ValueAttributeConfigOptionEntity valueEntity = valueView.getDataForCheckout();
            String id = valueEntity.getId();
            if (!idValue.equals(id)) {
                if (valueView.isSelectedValue()) {
                    valueView.unSelectValue();
                }
                if (valueView.isActivedValue()) {
                    valueView.activeValue(false);
                }
            }
        }
    }

    /**
     * Returns true as soon as any string in source also appears in current. An empty source gives
     * false. For example, [a, b] against [c, b] returns true when b is reached.
     */
    protected boolean compareListDepend(ArrayList<String> source, ArrayList<String> current) {
        for (int i = 0; i < source.size(); i++) {
            String elementSource = source.get(i);
            for (int j = 0; j < current.size(); j++) {
                String elementCurrent = current.get(j);
                if (elementCurrent.equals(elementSource)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public AttributeConfigOptionEntity getDataForCheckout() {
        // With no value views the entity's values are replaced by an empty list.
        ArrayList<ValueAttributeConfigOptionEntity> array = new ArrayList<>();
        if (mValueViews != null && mValueViews.size() > 0
        ) {
            for (int i = 0; i < mValueViews.size(); i++) {
                ValueConfigOptionView valueView = mValueViews.get(i);
                ValueAttributeConfigOptionEntity value = valueView.getDataForCheckout();
                array.add(value);
            }
        }

        // The option entity itself is changed in place and returned, with its values set to the
        // row entities in display order.
        AttributeConfigOptionEntity atrribute = (AttributeConfigOptionEntity) mSimiOption;
        atrribute.setValues(array);
        return atrribute;
    }

    public void setManager(ManageConfigOptionCallBack manager) {
        mManager = manager;
    }
}
