/*
 * Configurable product option data parsed from JSON: its attributes, base and old price, choose
 * text and tax configuration. parse builds one AttributeConfigOptionEntity for each entry in the
 * attributes object. The completeness check and getDataForCheckout then walk those attributes.
 * getDataForCheckout collects each attribute's checked value into one JSON object keyed by
 * attribute id.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigOptionEntity extends SimiEntity implements Serializable {

    protected float mBasePrice;
    protected float mOldPrice;
    protected String mText;
    protected TaxConfigOptionEntity mTaxConfigEntity;
    /**
     * Null until parse finds an attributes object that converts to JSON.
     */
    protected ArrayList<AttributeConfigOptionEntity> mAttributes;

    private String baseprice = "baseprice";
    private String oldprice = "oldprice";
    private String chooseText = "chooseText";
    private String taxConfig = "taxConfig";
    private String attributes = "attributes";


    @Override
    public void parse() {
        // The attributes object's keys are used only to look entries up; each attribute's id comes
        // from its own JSON.
        if (hasKey(attributes)) {
            String dataAtt = getData(attributes);
            JSONObject jsAtt = convertToJSON(dataAtt);
            if (jsAtt != null) {
                Iterator<String> keys = jsAtt.keys();
                mAttributes = new ArrayList<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject jsValue = getJSONObjectWithKey(jsAtt, key);
                    AttributeConfigOptionEntity attribute = new AttributeConfigOptionEntity();
                    attribute.parse(jsValue);
                    mAttributes.add(attribute);
                }
            }
        }

        if (hasKey(baseprice)) {
            String opPrice = getData(baseprice);
            // A price that fails validateString is skipped, leaving 0 on a fresh entity.
            if (Utils.validateString(opPrice)) {
                float fPrice = parseFloat(opPrice);
                setBasePrice(fPrice);
            }
        }

        if (hasKey(oldprice)) {
            String opPrice = getData(oldprice);
            if (Utils.validateString(opPrice)) {
                float fPrice = parseFloat(opPrice);
                setOldPrice(fPrice);
            }
        }

        if (hasKey(chooseText)) {
            String opText = getData(chooseText);
            setText(opText);
        }

        if (hasKey(taxConfig)) {
            String opTax = getData(taxConfig);
            // The tax entity is built only when the text passes validateString; otherwise it stays
            // unset.
            if (Utils.validateString(opTax)) {
                JSONObject json = convertToJSON(opTax);
                mTaxConfigEntity = new TaxConfigOptionEntity();
                mTaxConfigEntity.parse(json);
            }
        }
    }

    /**
     * True when there are no attributes; otherwise true only when every attribute reports
     * complete.
     */
    public boolean isSelecteCompleteConfigOption() {
        if (mAttributes == null) {
            return true;
        } else if (mAttributes.size() == 0) {
            return true;
        } else {
            for (int i = 0; i < mAttributes.size(); i++) {
                AttributeConfigOptionEntity attribute = mAttributes.get(i);
                if (!attribute.isSelectCompleteOption()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Maps each attribute id to its checked value id and leaves out attributes with nothing
     * checked. For example, two attributes with ids 92 and 135, where only 92 has value 18
     * checked, give {"92":"18"}. The loop expects mAttributes to have been set by parse or
     * setAttributes.
     */
    public JSONObject getDataForCheckout() throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < mAttributes.size(); i++) {
            AttributeConfigOptionEntity attribute = mAttributes.get(i);
            String data = attribute.getDataForCheckout();
            if (Utils.validateString(data)) {
                json.put(attribute.getId(), data);
            }
        }
        // No selection at all gives null rather than an empty object.
        if (json.length() <= 0) json = null;

        return json;
    }

    public void setAttributes(ArrayList<AttributeConfigOptionEntity> attributes) {
        this.mAttributes = attributes;
    }

    public ArrayList<AttributeConfigOptionEntity> getAttributes() {
        return mAttributes;
    }

    public float getBasePrice() {
        return mBasePrice;
    }

    public void setBasePrice(float mBasePrice) {
        this.mBasePrice = mBasePrice;
    }

    public float getOldPrice() {
        return mOldPrice;
    }

    public void setOldPrice(float mOldPrice) {
        this.mOldPrice = mOldPrice;
    }

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public TaxConfigOptionEntity getTaxConfigEntity() {
        return mTaxConfigEntity;
    }

    public void setTaxConfigEntity(TaxConfigOptionEntity mTaxConfigEntity) {
        this.mTaxConfigEntity = mTaxConfigEntity;
    }

}
