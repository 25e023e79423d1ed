/*
 * Bundle product option data parsed from JSON: the bundle's values, preselected entries, price
 * format, base and special prices, and display flags. parse fills each field only when its key is
 * present. The two checkout methods turn the parsed values into JSON objects keyed by value id.
 * isSelectCompleteBundleOption checks that every value reports a complete choice.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleOptionEntity extends SimiEntity implements Serializable {

    /**
     * Filled in the order in which the options object's keys are iterated.
     */
    protected ArrayList<ValueBundleOptionEntity> mValue;
    /**
     * Raw selection entries, each kept as a string.
     */
    protected ArrayList<String> mSelected;
    protected PriceFormatBundleOptionEntity mPriceFormat;
    protected float mBasePrice;
    protected String mPriceType;
    protected float mSpecialPrice;
    protected boolean isInclTax;
    protected boolean isShowIncl;
    protected boolean isShowBoth;
    protected boolean isFixedPrice;

    protected boolean isMAPAppliedDirectly;
    private String options = "options";
    private String selected = "selected";
    private String priceFormat = "priceFormat";
    private String basePrice = "basePrice";
    private String priceType = "priceType";
    private String specialPrice = "specialPrice";
    private String includeTax = "includeTax";
    private String showIncludeTax = "showIncludeTax";
    private String showBothPrice = "showBothPrices";
    private String is_Fixed_Price = "isFixedPrice";
    private String is_MAP_Applied_Directly = "isMAPAppliedDirectly";


    @Override
    public void parse() {
        // options arrives as an object keyed by value id; for example, {"3": {...}, "4": {...}}
        // gives two values with ids 3 and 4, and each key is set as the value's id before that
        // value is parsed.
        if (hasKey(options)) {
            String dataOption = getData(options);
            JSONObject jsOptions = convertToJSON(dataOption);
            if (jsOptions != null) {
                mValue = new ArrayList<>();
                Iterator<String> keys = jsOptions.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        JSONObject json = jsOptions.getJSONObject(key);
                        ValueBundleOptionEntity value = new ValueBundleOptionEntity();
                        value.setId(key);
                        value.parse(json);
                        mValue.add(value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (hasKey(selected)) {
            JSONArray array = getArray(selected);
            if (array != null && array.length() > 0) {
                mSelected = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        // Each element is stored through toString, so a number such as 5 becomes
                        // "5".
                        String select = array.get(i).toString();
                        mSelected.add(select);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (hasKey(priceFormat)) {
            String data = getData(priceFormat);
            JSONObject json = convertToJSON(data);
            // Created whenever the key is present; what it then holds depends on the JSON that
            // convertToJSON returns.
            mPriceFormat = new PriceFormatBundleOptionEntity();
            mPriceFormat.parse(json);
        }

        if (hasKey(basePrice)) {
            String opPrice = getData(basePrice);
            // A price that fails validateString is skipped, leaving the field at its previous
            // value, which is 0 on a fresh entity.
            if (Utils.validateString(opPrice)) {
                float fPrice = parseFloat(opPrice);
                setBasePrice(fPrice);
            }
        }

        if (hasKey(priceType)) {
            String type = getData(priceType);
            setPriceType(type);
        }

        if (hasKey(specialPrice)) {
            String opPrice = getData(specialPrice);
            if (Utils.validateString(opPrice)) {
                float fPrice = parseFloat(opPrice);
                setSpecialPrice(fPrice);
            }
        }

        if (hasKey(includeTax)) {
            String incl = getData(includeTax);
            // parse only ever switches these flags on; an absent or non-true value leaves the
            // current flag, which is false by default.
            if (Utils.TRUE(incl)) {
                setInclTax(true);
            }
        }

        if (hasKey(showIncludeTax)) {
            String show = getData(showIncludeTax);
            if (Utils.TRUE(show)) {
                setShowIncl(true);
            }
        }

        if (hasKey(showBothPrice)) {
            String show = getData(showBothPrice);
            if (Utils.TRUE(show)) {
                setShowBoth(true);
            }
        }

        if (hasKey(is_Fixed_Price)) {
            String isFixed = getData(is_Fixed_Price);
            if (Utils.TRUE(isFixed)) {
                setFixedPrice(true);
            }
        }

        if (hasKey(is_MAP_Applied_Directly)) {
            String is_MAP = getData(is_MAP_Applied_Directly);
            if (Utils.TRUE(is_MAP)) {
                setisMAPAppliedDirectly(true);
            }
        }
    }

    public JSONObject getBundleOptionForCheckout() throws JSONException {
        JSONObject json = new JSONObject();
        // Each value contributes its selection array under its own id; with no values, an empty
        // object is returned.
        if (mValue != null && mValue.size() > 0) {
            for (int i = 0; i < mValue.size(); i++) {
                ValueBundleOptionEntity value = mValue.get(i);
                JSONArray array = value.getBundleOptionForCheckout();
                json.put(value.getId(), array);
            }
        }

        return json;
    }

    public JSONObject getBundleOptionQtyForCheckout() throws JSONException {
        JSONObject json = new JSONObject();
        if (mValue != null && mValue.size() > 0) {
            for (int i = 0; i < mValue.size(); i++) {
                ValueBundleOptionEntity value = mValue.get(i);
                String qty = value.getBundleOptionQtyForCheckout();
                json.put(value.getId(), qty);
            }
        } else {
            json = null;
        }
        return json;
    }

    /**
     * True when there are no values; otherwise false at the first value whose
     * isSelectCompleteOption is false, and true if every value passes.
     */
    public boolean isSelectCompleteBundleOption() {
        if (mValue == null) {
            return true;
        } else if (mValue.size() == 0) {
            return true;
        } else {
            for (int i = 0; i < mValue.size(); i++) {
                ValueBundleOptionEntity value = mValue.get(i);
                if (!value.isSelectCompleteOption()) {
                    return false;
                }
            }
            return true;
        }
    }

    public ArrayList<ValueBundleOptionEntity> getValue() {
        return mValue;
    }

    public void setValue(ArrayList<ValueBundleOptionEntity> mValue) {
        this.mValue = mValue;
    }

    public ArrayList<String> getSelected() {
        return mSelected;
    }

    public void setSelected(ArrayList<String> mSelected) {
        this.mSelected = mSelected;
    }

    public PriceFormatBundleOptionEntity getPriceFormat() {
        return mPriceFormat;
    }

    public void setPriceFormat(
            PriceFormatBundleOptionEntity mPriceFormat) {
        this.mPriceFormat = mPriceFormat;
    }

    public float getBasePrice() {
        return mBasePrice;
    }

    public void setBasePrice(float mBasePrice) {
        this.mBasePrice = mBasePrice;
    }

    public String getPriceType() {
        return mPriceType;
    }

    public void setPriceType(String mPriceType) {
        this.mPriceType = mPriceType;
    }

    public float getSpecialPrice() {
        return mSpecialPrice;
    }

    public void setSpecialPrice(float mSpecialPrice) {
        this.mSpecialPrice = mSpecialPrice;
    }

    public boolean isInclTax() {
        return isInclTax;
    }

    public void setInclTax(boolean inclPrice) {
        this.isInclTax = inclPrice;
    }

    public boolean isShowIncl() {
        return isShowIncl;
    }

    public void setShowIncl(boolean showIncl) {
        this.isShowIncl = showIncl;
    }

    public boolean isShowBoth() {
        return isShowBoth;
    }

    public void setShowBoth(boolean showBoth) {
        this.isShowBoth = showBoth;
    }

    public boolean isFixedPrice() {
        return isFixedPrice;
    }

    public void setFixedPrice(boolean fixedPrice) {
        isFixedPrice = fixedPrice;
    }

    public boolean isMAPAppliedDirectly() {
        return isMAPAppliedDirectly;
    }

    public void setisMAPAppliedDirectly(boolean MAPApplieDirectly) {
        this.isMAPAppliedDirectly = MAPApplieDirectly;
    }
}
