/*
 * Holds one product's price data read from a key-value source. parse() checks each known key in
 * turn and turns what it finds into typed fields: boolean flags, double prices, text labels, and
 * JSON objects for the tax-inclusive and tax-exclusive variants. parse stores values through the
 * same setters that callers can use, and callers then read the results through the getters. No
 * field is computed from another; each comes straight from one key. A field whose key is missing
 * keeps its Java default (false, 0.0 or null), and parse depends on the constructor having filled
 * in the key names first.
 */
package com.obvofen.core.catalog.product.entity;

import android.util.Log;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class PriceEntity extends SimiEntity implements Serializable {

    /**
     * parse only ever switches the flag fields below to true. A false value means the key was
     * absent, Utils.TRUE did not accept its text, or a setter cleared it.
     */
    protected boolean hasSpecialPrice;
    protected boolean isShowExInPrice;
    /**
     * The tax-inclusive and tax-exclusive variants of the main, from and to prices are kept as
     * JSONObjects built by convertToJSON from the raw text, not as numbers.
     */
    protected JSONObject mPriceInTax;
    protected JSONObject mPriceExTax;
    protected String mRegularPriceLabel;
    /**
     * Numeric prices stay 0.0 when their key is missing, when Utils.validateString rejects the
     * text, or when parsedouble cannot parse it. A zero therefore cannot be told apart from a real
     * zero price.
     */
    protected double mRegularPrice;
    protected String mSpecialLabel;
    protected double mPrice;
    protected boolean isLowPrice;
    protected String mLowPriceLabel;
    protected double mLowPrice;
    protected String mPriceIn;
    protected boolean isShowFromToTax;
    protected double mFromPrice;
    protected double mToPrice;
    protected boolean hasMimimalPrice;
    protected JSONObject mFromPriceExTax;
    protected JSONObject mFromPriceInTax;
    protected JSONObject mToPriceExTax;
    protected JSONObject mToPriceInTax;
    protected String mFromLabel;
    protected String mToLabel;
    protected boolean hasConfigure;
    protected String mPriceLabel;
    protected JSONObject mConfig;

    /**
     * These are the lookup keys used by parse. Each holds its own name as a literal, assigned in
     * the constructor rather than at declaration.
     */
    private String has_special_price;
    private String show_ex_in_price;
    private String price_excluding_tax;
    private String price_including_tax;
    private String regular_price;
    private String special_price_label;
    private String price;
    private String is_low_price;
    private String low_price_label;
    private String low_price;
    private String price_in;
    private String show_from_to_tax_price;
    private String configure;
    private String minimal_price;
    private String product_from_label;
    private String product_to_label;
    private String from_price_excluding_tax;
    private String from_price_including_tax;
    private String to_price_excluding_tax;
    private String to_price_including_tax;
    private String from_price;
    private String to_price;
    private String price_label;
    private String regular_price_label;

    /**
     * Every key field must be assigned here before parse runs, because each lookup in parse reads
     * these fields.
     */
    public PriceEntity() {
        super();
        has_special_price = "has_special_price";
        show_ex_in_price = "show_ex_in_price";
        price_excluding_tax = "price_excluding_tax";
        price_including_tax = "price_including_tax";
        regular_price = "regular_price";
        special_price_label = "special_price_label";
        price = "price";
        is_low_price = "is_low_price";
        low_price_label = "low_price_label";
        low_price = "low_price";
        price_in = "price_in";
        show_from_to_tax_price = "show_from_to_tax_price";

        configure = "configure";

        minimal_price = "minimal_price";

        product_from_label = "product_from_label";
        product_to_label = "product_to_label";
        from_price_excluding_tax = "from_price_excluding_tax";
        from_price_including_tax = "from_price_including_tax";

        to_price_excluding_tax = "to_price_excluding_tax";
        to_price_including_tax = "to_price_including_tax";

        from_price = "from_price";
        to_price = "to_price";

        price_label = "price_label";

        regular_price_label = "regular_price_label";
    }

    @Override
    public void parse() {
        if (hasKey(has_special_price)) {
            String has = getData(has_special_price);
            // The flag becomes true only when Utils.TRUE accepts the text. Any other value leaves
            // it as it was; it is never set to false.
            if (Utils.TRUE(has)) {
                this.setHasSpecialPrice(true);
            }
        }

        if (hasKey(show_ex_in_price)) {
            String show = getData(show_ex_in_price);
            if (Utils.TRUE(show)) {
                this.setShowExInPrice(true);
            }
        }

        if (hasKey(price_excluding_tax)) {
            String exclude = getData(price_excluding_tax);
            // Whatever convertToJSON returns is stored without a check. The numeric keys, by
            // contrast, go through Utils.validateString first.
            JSONObject jsExclude = this.convertToJSON(exclude);
            this.setPriceExTax(jsExclude);
        }

        if (hasKey(price_including_tax)) {
            String include = getData(price_including_tax);
            JSONObject jsInclude = this.convertToJSON(include);
            this.setPriceInTax(jsInclude);
        }

        if (hasKey(minimal_price)) {
            String minimal = getData(minimal_price);
            if (Utils.TRUE(minimal)) {
                this.setHasMimimalPrice(true);
            }
        }

        // The from and to labels are stored as read, with no validateString check.
        if (hasKey(product_from_label)) {
            String label = getData(product_from_label);
            Log.e("ProductEntity ", "++++++ FROM LABEL " + label);
            this.setFromLabel(label);
        }

        if (hasKey(product_to_label)) {
            String label = getData(product_to_label);
            this.setToLabel(label);
        }

        if (hasKey(from_price_excluding_tax)) {
            String exlude = getData(from_price_excluding_tax);
            JSONObject jsExclude = this.convertToJSON(exlude);
            this.setFromPriceExTax(jsExclude);
        }

        if (hasKey(from_price_including_tax)) {
            String include = getData(from_price_including_tax);
            JSONObject jsInclude = this.convertToJSON(include);
            this.setFromPriceInTax(jsInclude);
        }

        if (hasKey(to_price_excluding_tax)) {
            String exclude = getData(to_price_excluding_tax);
            JSONObject jsExclude = this.convertToJSON(exclude);
            this.setToPriceExTax(jsExclude);
        }

        if (hasKey(to_price_including_tax)) {
            String include = getData(to_price_including_tax);
            JSONObject jsInclude = this.convertToJSON(include);
            this.setToPriceInTax(jsInclude);
        }

        // Unlike regular_price_label further down, this label is stored without a validateString
        // check, so any text the data holds replaces the previous label.
        if (hasKey(price_label)) {
            String label = getData(price_label);
            this.setPriceLabel(label);
        }

        if (hasKey(regular_price)) {
            // Inside this block the local variable price hides the key field of the same name. The
            // price-key block below still uses the field.
            String price = getData(regular_price);
            if (Utils.validateString(price)) {
                // For example, "19.90" becomes 19.9. If validateString lets through non-numeric
                // text such as "n/a", parsedouble turns it into 0.
                double fPrice = parsedouble(price);
                this.setRegularPrice(fPrice);
            }
        }

        if (hasKey(special_price_label)) {
            String label = getData(special_price_label);
            this.setSpecialLabel(label);
        }

        if (hasKey(price)) {
            String sPrice = getData(price);
            if (Utils.validateString(sPrice)) {
                double fPrice = parsedouble(sPrice);
                this.setPrice(fPrice);
            }
        }

        if (hasKey(is_low_price)) {
            String low = getData(is_low_price);
            if (Utils.TRUE(low)) {
                this.setIsLowPrice(true);
            }
        }

        if (hasKey(low_price_label)) {
            String label = getData(low_price_label);
            this.setLowPriceLabel(label);
        }

        if (hasKey(low_price)) {
            String price = getData(low_price);
            if (Utils.validateString(price)) {
                double fPrice = parsedouble(price);
                this.setLowPrice(fPrice);
            }
        }

        if (hasKey(price_in)) {
            String in = getData(price_in);
            // price_in is kept as raw text rather than parsed, and only when Utils.validateString
            // accepts it.
            if (Utils.validateString(in)) {
                this.setPriceIn(in);
            }
        }

        if (hasKey(show_from_to_tax_price)) {
            String show = getData(show_from_to_tax_price);
            if (Utils.TRUE(show)) {
                this.setIsShowFromToTax(true);
            }
        }

        if (hasKey(from_price)) {
            String price = getData(from_price);
            if (Utils.validateString(price)) {
                double fPrice = parsedouble(price);
                this.setFromPrice(fPrice);
            }
        }

        if (hasKey(to_price)) {
            String price = getData(to_price);
            if (Utils.validateString(price)) {
                double fPrice = parsedouble(price);
                this.setToPrice(fPrice);
            }
        }

        if (hasKey(configure)) {
            String config = getData(configure);
            if (Utils.validateString(config)) {
                // The flag is set before the conversion and does not depend on its result. It
                // records only that the text passed Utils.validateString, not that convertToJSON
                // produced a usable object.
                this.setHasConfigure(true);
                JSONObject jsConfig = this.convertToJSON(config);
                this.setConfig(jsConfig);
            }
        }

        if (hasKey(regular_price_label)) {
            String label = getData(regular_price_label);
            // A rejected value leaves any earlier regular price label in place instead of clearing
            // it.
            if (Utils.validateString(label)) {
                this.setRegularPriceLabel(label);
            }
        }

    }

    // Returns 0 when the value cannot be parsed
    protected double parsedouble(String price) {
        double fPrice = 0;
        try {
            // Double.parseDouble also accepts forms like "1e3" (1000.0) and trims surrounding
            // whitespace. Null throws NullPointerException and non-numeric text throws
            // NumberFormatException; both are caught, so the result stays 0.
            fPrice = Double.parseDouble(price);
        } catch (Exception e) {
        }
        return fPrice;
    }

    public void setRegularPriceLabel(String label) {
        this.mRegularPriceLabel = label;
    }

    public String getRegularPriceLabel() {
        return this.mRegularPriceLabel;
    }

    /**
     * Outside parse, this flag is not tied to setConfig. A caller that sets a config by hand must
     * set this too if hasConfigure() should agree.
     */
    public void setHasConfigure(boolean has) {
        this.hasConfigure = has;
    }

    public boolean hasConfigure() {
        return this.hasConfigure;
    }

    public void setToPrice(double price) {
        this.mToPrice = price;
    }

    public double getToPrice() {
        return this.mToPrice;
    }

    public double getFromPrice() {
        return this.mFromPrice;
    }

    public void setFromPrice(double price) {
        this.mFromPrice = price;
    }

    public boolean isShowFromToTax() {
        return isShowFromToTax;
    }

    public void setIsShowFromToTax(boolean is_show) {
        this.isShowFromToTax = is_show;
    }

    public String getPriceIn() {
        return mPriceIn;
    }

    public void setPriceIn(String price_in) {
        this.mPriceIn = price_in;
    }

    public void setLowPrice(double price) {
        this.mLowPrice = price;
    }

    public double getLowPrice() {
        return this.mLowPrice;
    }

    public void setLowPriceLabel(String label) {
        this.mLowPriceLabel = label;
    }

    public String getLowPriceLabel() {
        return this.mLowPriceLabel;
    }

    public boolean isLowPrice() {
        return isLowPrice;
    }

    public void setIsLowPrice(boolean is_low_price) {
        this.isLowPrice = is_low_price;
    }

    public String getSpecialLabel() {
        return mSpecialLabel;
    }

    public void setSpecialLabel(String special_label) {
        this.mSpecialLabel = special_label;
    }

    public void setPrice(double price) {
        this.mPrice = price;
    }

    public double getPrice() {
        return this.mPrice;
    }

    public void setRegularPrice(double price) {
        this.mRegularPrice = price;
    }

    public double getRegularPrice() {
        return this.mRegularPrice;
    }

    public boolean hasSpecialPrice() {
        return hasSpecialPrice;
    }

    public void setHasSpecialPrice(boolean hasSpecialPrice) {
        this.hasSpecialPrice = hasSpecialPrice;
    }

    public boolean isShowExInPrice() {
        return isShowExInPrice;
    }

    public void setShowExInPrice(boolean showExInPrice) {
        this.isShowExInPrice = showExInPrice;
    }

    /**
     * This returns the stored JSONObject itself, so changes a caller makes to it alter this
     * entity's data. The same holds for the other JSON getters.
     */
    public JSONObject getPriceInTax() {
        return mPriceInTax;
    }

    public void setPriceInTax(JSONObject mPriceInTax) {
        this.mPriceInTax = mPriceInTax;
    }

    public JSONObject getPriceExTax() {
        return mPriceExTax;
    }

    public void setPriceExTax(JSONObject mPriceExTax) {
        this.mPriceExTax = mPriceExTax;
    }

    public boolean isHasMimimalPrice() {
        return hasMimimalPrice;
    }

    public void setHasMimimalPrice(boolean hasMimimalPrice) {
        this.hasMimimalPrice = hasMimimalPrice;
    }

    public String getFromLabel() {
        return mFromLabel;
    }

    public void setFromLabel(String mFromLabel) {
        this.mFromLabel = mFromLabel;
    }

    public String getToLabel() {
        return mToLabel;
    }

    public void setToLabel(String mToLabel) {
        this.mToLabel = mToLabel;
    }

    public JSONObject getFromPriceExTax() {
        return mFromPriceExTax;
    }

    public void setFromPriceExTax(JSONObject mFromPriceExTax) {
        this.mFromPriceExTax = mFromPriceExTax;
    }

    public JSONObject getFromPriceInTax() {
        return mFromPriceInTax;
    }

    public void setFromPriceInTax(JSONObject mFromPriceInTax) {
        this.mFromPriceInTax = mFromPriceInTax;
    }

    public JSONObject getToPriceExTax() {
        return mToPriceExTax;
    }

    public void setToPriceExTax(JSONObject mToPriceExTax) {
        this.mToPriceExTax = mToPriceExTax;
    }

    public JSONObject getToPriceInTax() {
        return mToPriceInTax;
    }

    public void setToPriceInTax(JSONObject mToPriceInTax) {
        this.mToPriceInTax = mToPriceInTax;
    }

    public String getPriceLabel() {
        return mPriceLabel;
    }

    public void setPriceLabel(String mPriceLabel) {
        this.mPriceLabel = mPriceLabel;
    }

    /**
     * This is null unless parse found accepted configure text or setConfig was called.
     */
    public JSONObject getConfig() {
        return mConfig;
    }

    public void setConfig(JSONObject config) {
        this.mConfig = config;
    }

}
