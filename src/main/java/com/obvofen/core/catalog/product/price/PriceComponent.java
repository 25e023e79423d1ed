/*
 * Builds display rows for a product's price and keeps that price current as the shopper selects or
 * clears options. getPriceDetail turns the PriceEntity into an ordered map of labels to amounts.
 * The map layout depends on whether the product type is bundle, grouped or anything else. The
 * update methods add an option's amount when it is selected and subtract it when it is cleared,
 * writing the results back through the PriceEntity setters. The configurable-product updates
 * choose between tax-rate arithmetic and server-supplied amounts using the isMagento2 store flag.
 * All methods share mPrice, so each deselect must mirror an earlier select with the same amounts
 * for the totals to return to where they started.
 */
package com.obvofen.core.catalog.product.price;

import android.util.Log;

import com.obvofen.core.catalog.product.entity.BundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.GroupedOptinEntity;
import com.obvofen.core.catalog.product.entity.PriceEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.TaxConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one product and its PriceEntity for the life of the instance; every calculation reads and
 * writes the same mPrice.
 */
public class PriceComponent {

    protected JSONObject mJSON;
    /**
     * Price state shared by all methods and taken from the product once in the constructor, so the
     * update methods change what getPriceDetail reports afterwards.
     */
    protected PriceEntity mPrice;
    /**
     * Product type read once at construction; it selects the map layout in getPriceDetail and
     * decides whether the constructor zeroes the starting prices.
     */
    protected ProductEntity.ProductType mType;
    protected ProductEntity mProduct;

    /**
     * Captures the price and type before any other call. For a configurable product on an
     * isMagento2 store, it resets the starting prices so the configuration option updates build
     * the total up from zero.
     */
    public PriceComponent(ProductEntity product) {
        mProduct = product;
        mPrice = mProduct.getPrice();
        mType = mProduct.getTypeProduct();

        if(mType == ProductEntity.ProductType.CONFIGURABLE && StoreViewBaseEntity.getInstance().isMagento2()) {
            initPriceForConfigM2();
        }
    }

    /**
     * Zeroes the regular price and the "price" field of the excluding- and including-tax JSON
     * objects, leaving their labels as they are. The JSON prices are written as the string "0",
     * which updatePriceForJSON later parses with Double.parseDouble. A missing JSON object is
     * skipped, not created.
     */
    protected void initPriceForConfigM2() {
        mPrice.setRegularPrice(0.0);

        JSONObject jsExclTax = mPrice.getPriceExTax();
        if(jsExclTax != null) {
            try {
                jsExclTax.put("price", "0");
                mPrice.setPriceExTax(jsExclTax);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsInclTax = mPrice.getPriceInTax();
        if(jsInclTax != null) {
            try {
                jsInclTax.put("price", "0");
                mPrice.setPriceInTax(jsInclTax);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns an ordered map of label to amount. The result is null when mPrice is null or when
     * any calculator throws, because the exception is swallowed and price_map is only assigned on
     * success. Bundle and grouped types get their own layouts; every other type, configurable
     * included, uses the simple layout.
     */
    public Map getPriceDetail() {
        Map price_map = null;
        if (mPrice != null) {
            try {
                if (mType == ProductEntity.ProductType.BUNDLE) {
                    price_map = calPriceBundle();
                } else if (mType == ProductEntity.ProductType.GROUPED) {
                    price_map = calPriceGrouped();
                } else {
                    price_map = calPriceSimple();
                }
            } catch (Exception e) {
            }

        }

        return price_map;
    }

    /**
     * A value of "null" marks a heading row with no amount, and the key "null" marks an amount
     * with no label. Because the map is a LinkedHashMap, a second put with the key "null" replaces
     * the value but keeps the entry in its first position, so only one unlabeled amount survives.
     */
    protected Map calPriceSimple() throws JSONException {
        Map price_map = new LinkedHashMap();
        if (mPrice.hasSpecialPrice()) {
            // Map values mix numbers from the entity getters with strings from the JSON objects,
            // so a reader of the map should not assume a single value type.
            price_map.put(mPrice.getRegularPriceLabel(), mPrice.getRegularPrice());
            price_map.put(mPrice.getSpecialLabel(), "null");
            if (mPrice.isShowExInPrice()) {
                JSONObject js_price_ex = mPrice.getPriceExTax();
                if (js_price_ex != null) {
                    price_map.put(js_price_ex.getString("label"), js_price_ex.getString("price"));
                }
                JSONObject js_price_in = mPrice.getPriceInTax();
                if (js_price_in != null) {
                    price_map.put(js_price_in.getString("label"), js_price_in.getString("price"));
                }
            } else {
                // With a special price, the regular price goes under the regular price label and
                // the amount goes under "null" after the special label.
                price_map.put("null", mPrice.getPrice());
            }
        } else {
            // Without a special price, the map holds either both tax variants under their own
            // labels, or an optional price-label heading followed by the unlabeled amount.
            if (mPrice.isShowExInPrice()) {
                JSONObject js_price_ex = mPrice.getPriceExTax();
                if (js_price_ex != null) {
                    price_map.put(js_price_ex.getString("label"), js_price_ex.getString("price"));
                }
                JSONObject js_price_in = mPrice.getPriceInTax();
                if (js_price_in != null) {
                    price_map.put(js_price_in.getString("label"), js_price_in.getString("price"));
                }
            } else {
                String price_label = mPrice.getPriceLabel();
                // The heading row is added only when Utils.validateString accepts the label; the
                // amount is added either way.
                if (Utils.validateString(price_label)) {
                    price_map.put(price_label, "null");
                }
                price_map.put("null", mPrice.getPrice());
            }
        }

        // The low price is appended last, but its amount goes under the key "null". If an
        // unlabeled amount was already stored, that entry now holds the low price in its earlier
        // position. Example: price 20, then low price 15, leaves one "null" entry with value 15
        // placed before the low-price heading.
        if (mPrice.isLowPrice()) {
            price_map.put(mPrice.getLowPriceLabel(), "null");
            price_map.put("null", mPrice.getLowPrice());
        }
        return price_map;
    }

    /**
     * Builds the bundle rows for one of three cases: a minimal price, a from/to range with tax
     * variants, or a fallback. It then adds the configured-bundle rows when hasConfigure is true.
     */
    protected Map calPriceBundle() throws JSONException {
        Map price_map = new LinkedHashMap();

        // For a minimal price with both tax variants shown, the price label becomes a heading
        // above them. Otherwise the label carries the price itself, and the including-tax string
        // follows unlabeled when it is valid.
        if (mPrice.isHasMimimalPrice()) {
            if (mPrice.isShowExInPrice()) {
                price_map.put(mPrice.getPriceLabel(), "null");
                JSONObject js_price_ex = mPrice.getPriceExTax();
                if (js_price_ex != null) {
                    price_map.put(js_price_ex.getString("label"),
                            js_price_ex.getString("price"));
                }
                JSONObject js_price_in = mPrice.getPriceInTax();
                if (js_price_in != null) {
                    price_map.put(js_price_in.getString("label"),
                            js_price_in.getString("price"));
                }
            } else {
                price_map.put(mPrice.getPriceLabel(), mPrice.getPrice());
                String price_in = mPrice.getPriceIn();
                if (Utils.validateString(price_in)) {
                    price_map.put("null", price_in);
                }
            }
        } else if (mPrice.isShowFromToTax()) {
            // For a from/to range with tax variants, the "from_" and "to_" prefixes keep the tax
            // labels of the two ends from replacing each other as map keys. For example, a label
            // "Excl. Tax" becomes both "from_Excl. Tax" and "to_Excl. Tax".
            if (mPrice.isShowExInPrice()) {
                price_map.put(mPrice.getFromLabel(), "null");
                JSONObject js_from_price_ex = mPrice.getFromPriceExTax();
                if (js_from_price_ex != null) {
                    String label = js_from_price_ex.getString("label");
                    price_map.put("from_" + label, js_from_price_ex.getString("price"));
                }
                JSONObject js_from_price_in = mPrice.getFromPriceInTax();
                if (js_from_price_in != null) {
                    String label = js_from_price_in.getString("label");
                    price_map.put("from_" + label, js_from_price_in.getString("price"));
                }
                price_map.put(mPrice.getToLabel(), "null");
                JSONObject js_to_price_ex = mPrice.getToPriceExTax();
                if (js_to_price_ex != null) {
                    String label = js_to_price_ex.getString("label");
                    price_map.put("to_" + label, js_to_price_ex.getString("price"));
                }
                JSONObject js_to_price_in = mPrice.getToPriceInTax();
                if (js_to_price_in != null) {
                    String label = js_to_price_in.getString("label");
                    price_map.put("to_" + label, js_to_price_in.getString("price"));
                }
            } else {
                // Without tax variants, each end of the range is a single labelled amount.
                price_map.put(mPrice.getFromLabel(), mPrice.getFromPrice());
                price_map.put(mPrice.getToLabel(), mPrice.getToPrice());
            }
        } else {
            // Fallback: when both tax variants are to be shown, the from and to prices form a
            // range; otherwise a single unlabeled price is shown.
            if (mPrice.isShowExInPrice()) {
                price_map.put(mPrice.getFromLabel(), mPrice.getFromPrice());
                price_map.put(mPrice.getToLabel(), mPrice.getToPrice());
            } else {
                price_map.put("null", mPrice.getPrice());
            }
        }
        // The config JSON must carry product_label, show_ex_in_price, and either both tax objects
        // or a price. Any missing key throws JSONException, which getPriceDetail turns into a null
        // result.
        if (mPrice.hasConfigure()) {
            JSONObject js_config = mPrice.getConfig();
            String product_label = js_config.getString("product_label");
            price_map.put(product_label, "null");
            String show_ex_in_price = js_config.getString("show_ex_in_price");
            // The flag is read as a string and tested with Utils.TRUE. Tax rows get a "config_"
            // prefix so they do not replace earlier rows that have the same labels.
            if (Utils.TRUE(show_ex_in_price)) {
                JSONObject js_excl_tax = js_config.getJSONObject("price_excluding_tax");
                if (js_excl_tax != null) {
                    String label = js_excl_tax.getString("label");
                    price_map.put("config_" + label, js_excl_tax.getString("price"));
                }
                JSONObject js_incl_tax = js_config.getJSONObject("price_including_tax");
                if (js_incl_tax != null) {
                    String label = js_incl_tax.getString("label");
                    price_map.put("config_" + label, js_incl_tax.getString("price"));
                }
            } else {
                // This unlabeled amount shares the "null" key with the fallback price and with the
                // minimal-price including-tax string, so it replaces either of those in place.
                price_map.put("null", js_config.getString("price"));
            }
        }
        return price_map;
    }

    /**
     * A grouped product always starts with the price label as a heading, followed by either both
     * tax variants or one unlabeled amount.
     */
    protected Map calPriceGrouped() throws JSONException {
        Map price_map = new LinkedHashMap();
        price_map.put(mPrice.getPriceLabel(), "null");

        if (mPrice.isShowExInPrice()) {
            JSONObject js_price_ex = mPrice.getPriceExTax();
            if (js_price_ex != null) {
                price_map.put(js_price_ex.getString("label"),
                        js_price_ex.getString("price"));
            }
            JSONObject js_price_in = mPrice.getPriceInTax();
            if (js_price_in != null) {
                price_map.put(js_price_in.getString("label"),
                        js_price_in.getString("price"));
            }
        } else {
            price_map.put("null", mPrice.getPrice());
        }
        return price_map;
    }

    public JSONObject getPriceListProduct() {
        return null;
    }

    public JSONObject updatePriceWithOption() {
        return null;
    }

    /**
     * Entry point for a configurable attribute value being selected (isSelected true) or cleared.
     * The isMagento2 flag picks between the tax-rate arithmetic and the amounts supplied in the
     * value's JSON.
     */
    public void updatePriceForConfigWithConfigOption(ValueAttributeConfigOptionEntity value, boolean isSelected) {
        Log.e("PriceComponent", "***** OPTION SELECTED " + value.getJSONObject().toString());
        if(StoreViewBaseEntity.getInstance().isMagento2()) {
            this.calculatePriceConfigOptionM2(value, isSelected);
        } else {
            this.calculatePriceConfigOptionM1(value, isSelected);
        }

    }

    /**
     * Derives excluding- and including-tax amounts for the option from the tax configuration, then
     * applies them according to which prices the store shows. Nothing happens when the product has
     * no configuration option.
     */
    protected void calculatePriceConfigOptionM1(ValueAttributeConfigOptionEntity value, boolean isSelected) {
        ConfigOptionEntity configOption = mProduct.getConfigOption();
        if (configOption != null) {
            TaxConfigOptionEntity taxConfig = configOption.getTaxConfigEntity();

            double exclTax;
            double inclTax;

            // When option prices already include the default tax, the tax part is removed and the
            // current rate is applied instead. Example: price 110, default 10 and current 8 give
            // tax 110 / 110 * 10 = 10, exclTax 100 and inclTax 100 + 8 = 108.
            if (taxConfig.isIncludeTax()) {
                double tax = (value.getPrice() / (100.0F + taxConfig.getDefaultTax())) * taxConfig.getDefaultTax();
                exclTax = value.getPrice() - tax;
                inclTax = exclTax + taxConfig.getCurrentTax() * exclTax / 100.0;
            } else {
                // Otherwise the option price is taken as excluding tax. Example: price 100 at
                // current rate 8 gives tax 8, so exclTax is 100 and inclTax is 108.
                double tax = (value.getPrice() * taxConfig.getCurrentTax()) / 100.0F;
                exclTax = value.getPrice();
                inclTax = exclTax + tax;
            }

            // With including-tax display, the regular price moves by the including-tax amount
            // while the plain price moves by the excluding-tax amount.
            if (taxConfig.isShowInclTax()) {
                // update price incl tax
                double newRegularPrice;
                if(isSelected) {
                    newRegularPrice = mPrice.getRegularPrice() + inclTax;
                } else {
                    newRegularPrice = mPrice.getRegularPrice() - inclTax;
                }
                mPrice.setRegularPrice(newRegularPrice);

                double newPrice;
                if(isSelected) {
                    newPrice = mPrice.getPrice() + exclTax;
                } else {
                    newPrice =  mPrice.getPrice() - exclTax;
                }
                mPrice.setPrice(newPrice);
            } else if (taxConfig.isShowBothPrice()) {
                // update price incl tax
                double newRegularPrice;
                if(isSelected) {
                    newRegularPrice = mPrice.getRegularPrice() + inclTax;
                } else {
                    newRegularPrice = mPrice.getRegularPrice() - inclTax;
                }
                mPrice.setRegularPrice(newRegularPrice);

                // update excl price
                JSONObject jsExclTax = mPrice.getPriceExTax();
                // When both prices are shown, the plain price is left alone; each tax JSON object
                // is shifted by its own amount through updatePriceForJSON.
                JSONObject newJSExclTax = this.updatePriceForJSON(jsExclTax, exclTax, isSelected);
                mPrice.setPriceExTax(newJSExclTax);

                // update incl price
                JSONObject jsInclTax = mPrice.getPriceInTax();
                JSONObject newJSInclTax = this.updatePriceForJSON(jsInclTax, inclTax, isSelected);
                mPrice.setPriceInTax(newJSInclTax);
            } else {
                // update price excl tax
                double newRegularPrice;
                // With excluding-tax display, both the regular and the plain price move by
                // exclTax. None of the results in this method are floored at zero.
                if(isSelected) {
                    newRegularPrice = mPrice.getRegularPrice() + exclTax;
                } else {
                    newRegularPrice = mPrice.getRegularPrice() - exclTax;
                }
                mPrice.setRegularPrice(newRegularPrice);

                double newPrice;
                if(isSelected) {
                    newPrice = mPrice.getPrice() + exclTax;
                } else {
                    newPrice =  mPrice.getPrice() - exclTax;
                }
                mPrice.setPrice(newPrice);
            }

        }
    }

    /**
     * Applies amounts taken from the value's JSON instead of computing tax. A pre_price_m2 block,
     * when present, is first taken off the totals by refreshPriceConfigM2, and then price_m2 is
     * added or subtracted. The order matters because the regular price is floored at 0. Example:
     * regular 50, old amount 80 and new amount 60 give 0 + 60 = 60 in this order, but 110 - 80 =
     * 30 the other way round.
     */
    protected void calculatePriceConfigOptionM2(ValueAttributeConfigOptionEntity value, boolean is_select) {
        if(value != null) {
            JSONObject json_value = value.getJSONObject();
            if(json_value != null && json_value.has("pre_price_m2")) {
                try {
                    JSONObject js_pre_price = json_value.getJSONObject("pre_price_m2");
                    this.refreshPriceConfigM2(js_pre_price);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if(json_value != null && json_value.has("price_m2")) {
                try {
                    // Every read happens before any total changes, so a JSONException in this
                    // block leaves mPrice untouched.
                    JSONObject js_price_m2 = json_value.getJSONObject("price_m2");
                    double regular_price = 0.0;
                    double excl_price = 0.0;
                    double incl_price = 0.0;

                    // oldPrice, basePrice and finalPrice feed the regular, excluding-tax and
                    // including-tax totals respectively. A missing block or amount leaves its
                    // contribution at 0, and an unparsable amount also becomes 0 through
                    // convertToDouble.
                    if(js_price_m2.has("oldPrice")) {
                        JSONObject js_regular = js_price_m2.getJSONObject("oldPrice");
                        if(js_regular != null) {
                            if(js_regular.has("amount")) {
                                String origin_amount_price = js_regular.getString("amount");
                                regular_price = this.convertToDouble(origin_amount_price);
                            }
                        }
                    }

                    if(js_price_m2.has("basePrice")) {
                        JSONObject js_excl = js_price_m2.getJSONObject("basePrice");
                        if(js_excl != null) {
                            if(js_excl.has("amount")) {
                                String origin_amount_price = js_excl.getString("amount");
                                excl_price = this.convertToDouble(origin_amount_price);
                            }
                        }
                    }

                    if(js_price_m2.has("finalPrice")) {
                        JSONObject js_incl = js_price_m2.getJSONObject("finalPrice");
                        if(js_incl != null) {
                            if(js_incl.has("amount")) {
                                String origin_amount_price = js_incl.getString("amount");
                                incl_price = this.convertToDouble(origin_amount_price);
                            }
                        }
                    }

                    // update price
                    if(is_select) {
                        // Only the regular price is floored at 0 on removal; the JSON tax totals
                        // below are not floored.
                        mPrice.setRegularPrice(mPrice.getRegularPrice() + regular_price);
                    }else {
                        double new_regular_price = mPrice.getRegularPrice() - regular_price;
                        if(new_regular_price < 0) {
                            new_regular_price = 0;
                        }
                        mPrice.setRegularPrice(new_regular_price);
                    }

                    // update excl price
                    JSONObject jsExclTax = mPrice.getPriceExTax();
                    JSONObject newJSExclTax = this.updatePriceForJSON(jsExclTax, excl_price, is_select);
                    mPrice.setPriceExTax(newJSExclTax);

                    // update incl price
                    JSONObject jsInclTax = mPrice.getPriceInTax();
                    JSONObject newJSInclTax = this.updatePriceForJSON(jsInclTax, incl_price, is_select);
                    mPrice.setPriceInTax(newJSInclTax);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes a previously applied set of amounts back off the totals. It reads the same three
     * blocks as calculatePriceConfigOptionM2, always subtracts them (isSelected false), and floors
     * the regular price at 0. A JSONException propagates to the caller, which logs it and still
     * goes on to apply price_m2.
     */
    protected void refreshPriceConfigM2(JSONObject js_pre_price_m2) throws JSONException {
        double regular_price = 0.0;
        double excl_price = 0.0;
        double incl_price = 0.0;

        if(js_pre_price_m2.has("oldPrice")) {
            JSONObject js_regular = js_pre_price_m2.getJSONObject("oldPrice");
            if(js_regular != null) {
                if(js_regular.has("amount")) {
                    String origin_amount_price = js_regular.getString("amount");
                    regular_price = this.convertToDouble(origin_amount_price);
                }
            }
        }

        if(js_pre_price_m2.has("basePrice")) {
            JSONObject js_excl = js_pre_price_m2.getJSONObject("basePrice");
            if(js_excl != null) {
                if(js_excl.has("amount")) {
                    String origin_amount_price = js_excl.getString("amount");
                    excl_price = this.convertToDouble(origin_amount_price);
                }
            }
        }

        if(js_pre_price_m2.has("finalPrice")) {
            JSONObject js_incl = js_pre_price_m2.getJSONObject("finalPrice");
            if(js_incl != null) {
                if(js_incl.has("amount")) {
                    String origin_amount_price = js_incl.getString("amount");
                    incl_price = this.convertToDouble(origin_amount_price);
                }
            }
        }

        // update price

        double new_regular_price = mPrice.getRegularPrice() - regular_price;
        // Example: a regular price of 50 minus an old amount of 80 gives -30, which is stored as
        // 0.
        if(new_regular_price < 0) {
            new_regular_price = 0;
        }

        mPrice.setRegularPrice(new_regular_price);

        // update excl price
        JSONObject jsExclTax = mPrice.getPriceExTax();
        JSONObject newJSExclTax = this.updatePriceForJSON(jsExclTax, excl_price, false);
        mPrice.setPriceExTax(newJSExclTax);

        // update incl price
        JSONObject jsInclTax = mPrice.getPriceInTax();
        JSONObject newJSInclTax = this.updatePriceForJSON(jsInclTax, incl_price, false);
        mPrice.setPriceInTax(newJSInclTax);
    }

    /**
     * Entry point for a custom option on a configurable product; the isMagento2 flag picks the M2
     * or the M1 arithmetic.
     */
    public void updatePriceForConfigWithCustomOption(ValueCustomOptionEntity value, boolean isSelected) {
        if(StoreViewBaseEntity.getInstance().isMagento2()) {
            this.calculatePriceConfigWithOptionM2(value, isSelected);
        } else {
            this.calculatePriceConfigWithOptionM1(value, isSelected);
        }
    }

    /**
     * Handles three cases based on the tax configuration: prices include tax and only one price is
     * shown, both prices are shown, or neither. Only the both-prices case reads the option's tax
     * JSON. No change is made when the product has no configuration option.
     */
    protected  void calculatePriceConfigWithOptionM1(ValueCustomOptionEntity value, boolean isSelected) {
        ConfigOptionEntity configOption = mProduct.getConfigOption();
        if (configOption != null) {
            TaxConfigOptionEntity taxConfig = configOption.getTaxConfigEntity();
            // The option's own price is added to or subtracted from both the regular and the plain
            // price, with no tax split.
            if (taxConfig.isIncludeTax() && !taxConfig.isShowBothPrice()) {
                // update price incl tax
                double newRegularPrice;
                if(isSelected) {
                    newRegularPrice = mPrice.getRegularPrice() +  value.getPrice();
                } else {
                    newRegularPrice = mPrice.getRegularPrice() -  value.getPrice();
                }
                mPrice.setRegularPrice(newRegularPrice);

                double newPrice;
                if(isSelected) {
                    newPrice = mPrice.getPrice() +  value.getPrice();
                } else {
                    newPrice = mPrice.getPrice() -  value.getPrice();
                }
                mPrice.setPrice(newPrice);
            } else if (taxConfig.isShowBothPrice()) {
                // When both prices are shown, the regular price and the including-tax JSON move by
                // the option's including-tax amount, and the excluding-tax JSON moves by its
                // excluding-tax amount. A JSONException is dropped silently. If it comes from the
                // excluding-tax read, the including-tax changes already made stay in place.
                try {
                    // get tax incl
                    JSONObject jsIncl = value.getPriceInclTax();
                    String sIncl = jsIncl.getString("price");
                    double incl = this.convertToDouble(sIncl);

                    // update incl price
                    double newRegularPrice;
                    if(isSelected) {
                        newRegularPrice = mPrice.getRegularPrice() + incl;
                    } else {
                        newRegularPrice = mPrice.getRegularPrice() - incl;
                    }
                    mPrice.setRegularPrice(newRegularPrice);

                    // get price incl tax
                    JSONObject jsPriceIncl = mPrice.getPriceInTax();
                    JSONObject newJSPriceIncl = this.updatePriceForJSON(jsPriceIncl, incl, isSelected);
                    mPrice.setPriceInTax(newJSPriceIncl);

                    // get excl tax
                    JSONObject jsExcl = value.getPriceExclTax();
                    String sExcl = jsExcl.getString("price");
                    double excl = this.convertToDouble(sExcl);

                    // get price excl tax
                    JSONObject jsPriceExcl = mPrice.getPriceExTax();
                    JSONObject newJSPriceExcl = this.updatePriceForJSON(jsPriceExcl, excl, isSelected);
                    mPrice.setPriceExTax(newJSPriceExcl);

                } catch (JSONException e) {
                }
            } else {
                // update price
                double optionPrice = value.getPrice();
                if(isSelected) {
                    mPrice.setRegularPrice(mPrice.getRegularPrice() + optionPrice);
                    mPrice.setPrice(mPrice.getPrice() + optionPrice);
                } else {
                    mPrice.setRegularPrice(mPrice.getRegularPrice() - optionPrice);
                    mPrice.setPrice(mPrice.getPrice() - optionPrice);
                }
            }
        }
    }

    /**
     * Unlike the M1 path, the regular price moves only for a positive option price and is floored
     * at 0 on removal. Both tax JSON totals are updated regardless of that check. The including-
     * and excluding-tax updates sit in separate try blocks, so a failure reading one does not stop
     * the other.
     */
    protected void calculatePriceConfigWithOptionM2(ValueCustomOptionEntity value, boolean isSelected) {
        double option_price = value.getPrice();
        if(option_price > 0) {
            if(isSelected) {
                mPrice.setRegularPrice(mPrice.getRegularPrice() + option_price);
            } else {
                double new_regular_price = mPrice.getRegularPrice() - option_price;
                if(new_regular_price < 0) {
                    new_regular_price = 0;
                }
                mPrice.setRegularPrice(new_regular_price);
            }
        }

        // update incl price
        JSONObject jsIncl = value.getPriceInclTax();
        try {
            String sIncl = jsIncl.getString("price");
            double incl = this.convertToDouble(sIncl);
            JSONObject jsPriceIncl = mPrice.getPriceInTax();
            JSONObject newJSPriceIncl = this.updatePriceForJSON(jsPriceIncl, incl, isSelected);
            mPrice.setPriceInTax(newJSPriceIncl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // update excl price
        JSONObject jsExcl = value.getPriceExclTax();
        try {
            String sExcl = jsExcl.getString("price");
            double excl = this.convertToDouble(sExcl);
            JSONObject jsPriceExcl = mPrice.getPriceExTax();
            JSONObject newJSPriceExcl = this.updatePriceForJSON(jsPriceExcl, excl, isSelected);
            mPrice.setPriceExTax(newJSPriceExcl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a simple-product option change. With both tax variants shown, the regular price and
     * the including-tax JSON follow the option's including-tax amount, and the excluding-tax JSON
     * follows its excluding-tax amount. Otherwise the option's single price moves both the regular
     * and the plain price. Calls must be paired, since deselection subtracts exactly what
     * selection added.
     */
    public void updatePriceForSimple(ValueCustomOptionEntity value, boolean isSelected) {
        if (mPrice.isShowExInPrice()) {
            try {
                // get tax incl
                JSONObject jsIncl = value.getPriceInclTax();
                String sIncl = jsIncl.getString("price");
                double incl = this.convertToDouble(sIncl);

                // update incl price
                double newRegularPrice;
                if(isSelected) {
                    newRegularPrice = mPrice.getRegularPrice() + incl;
                } else {
                    newRegularPrice = mPrice.getRegularPrice() - incl;
                }
                mPrice.setRegularPrice(newRegularPrice);

                // get price incl tax
                JSONObject jsPriceIncl = mPrice.getPriceInTax();
                JSONObject newJSPriceIncl = this.updatePriceForJSON(jsPriceIncl, incl,isSelected);
                mPrice.setPriceInTax(newJSPriceIncl);

                // get excl tax
                JSONObject jsExcl = value.getPriceExclTax();
                String sExcl = jsExcl.getString("price");
                double excl = this.convertToDouble(sExcl);

                // get price excl tax
                JSONObject jsPriceExcl = mPrice.getPriceExTax();
                JSONObject newJSPriceExcl = this.updatePriceForJSON(jsPriceExcl, excl, isSelected);
                mPrice.setPriceExTax(newJSPriceExcl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // update price
            double optionPrice = value.getPrice();
            if(isSelected) {
                mPrice.setRegularPrice(mPrice.getRegularPrice() + optionPrice);
                mPrice.setPrice(mPrice.getPrice() + optionPrice);
            } else {
                mPrice.setRegularPrice(mPrice.getRegularPrice() - optionPrice);
                mPrice.setPrice(mPrice.getPrice() - optionPrice);
            }
        }
    }

    /**
     * Uses the same arithmetic as updatePriceForSimple, but reads the grouped item's getInclPrice
     * and getExclPrice JSON. A JSONException on the excluding-tax read leaves the including-tax
     * changes already applied.
     */
    public void updatePriceForGrouped(GroupedOptinEntity value, boolean isSelected) {
        if (mPrice.isShowExInPrice()) {
            try {
                // get tax incl
                JSONObject jsIncl = value.getInclPrice();
                String sIncl = jsIncl.getString("price");
                double incl = this.convertToDouble(sIncl);

                // update incl price
                double newRegularPrice;
                if(isSelected) {
                    newRegularPrice = mPrice.getRegularPrice() + incl;
                } else {
                    newRegularPrice = mPrice.getRegularPrice() - incl;
                }
                mPrice.setRegularPrice(newRegularPrice);

                // get price incl tax
                JSONObject jsPriceIncl = mPrice.getPriceInTax();
                JSONObject newJSPriceIncl = this.updatePriceForJSON(jsPriceIncl, incl, isSelected);
                mPrice.setPriceInTax(newJSPriceIncl);

                // get excl tax
                JSONObject jsExcl = value.getExclPrice();
                String sExcl = jsExcl.getString("price");
                double excl = this.convertToDouble(sExcl);

                // get price excl tax
                JSONObject jsPriceExcl = mPrice.getPriceExTax();
                JSONObject newJSPriceExcl = this.updatePriceForJSON(jsPriceExcl, excl, isSelected);
                mPrice.setPriceExTax(newJSPriceExcl);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // update price
            double optionPrice = value.getPrice();
            if(isSelected) {
                mPrice.setRegularPrice(mPrice.getRegularPrice() + optionPrice);
                mPrice.setPrice(mPrice.getPrice() + optionPrice);
            } else {
                mPrice.setRegularPrice(mPrice.getRegularPrice() - optionPrice);
                mPrice.setPrice(mPrice.getPrice() - optionPrice);
            }
        }
    }

    /**
     * Moves the config JSON prices that calPriceBundle uses for its configured rows. It applies
     * the including-tax amount when only including tax is shown, updates both tax objects when
     * both are shown, and otherwise adds the excluding-tax amount to the single price. Every
     * exception is swallowed, and nothing happens without a bundle option.
     */
    public void updatePriceForBundle(SelectionValueBundleOptionEntity value, boolean isSelected) {
        BundleOptionEntity bundleOption = mProduct.getBundleOption();
        try {
            if(bundleOption != null) {
                JSONObject jsConfig = mPrice.getConfig();
                if (bundleOption.isShowIncl()) {
                    double priceInclTax = value.getPriceInclTax();
                    String configPrice = jsConfig.getString("price");
                    // The stored price is parsed with Double.parseDouble and written back as a
                    // number. Later getString calls return its text form, so repeated selections
                    // can still parse it.
                    double fConfigPrice = Double.parseDouble(configPrice);
                    double newConfigPrice;
                    if(isSelected) {
                        newConfigPrice = fConfigPrice + priceInclTax;
                    } else {
                        newConfigPrice = fConfigPrice - priceInclTax;
                    }

                    jsConfig.put("price", newConfigPrice);
                } else if(bundleOption.isShowBoth()) {
                    // The excluding-tax object is updated and put back before the including-tax
                    // object is read, so a failure in the second half leaves only the
                    // excluding-tax total changed.
                    JSONObject jsExcl = jsConfig.getJSONObject("price_excluding_tax");
                    double optionExclPrice = value.getPriceExclTax();
                    String configExclPrice = jsExcl.getString("price");
                    double fConfigExclPrice = Double.parseDouble(configExclPrice);
                    double newConfigExclPrice;
                    if(isSelected) {
                        newConfigExclPrice = fConfigExclPrice + optionExclPrice;
                    } else {
                        newConfigExclPrice = fConfigExclPrice - optionExclPrice;
                    }
                    jsExcl.put("price", newConfigExclPrice);
                    jsConfig.put("price_excluding_tax", jsExcl);

                    JSONObject jsIncl =jsConfig.getJSONObject("price_including_tax");
                    double optionInclPrice = value.getPriceInclTax();
                    String configInclPrice = jsIncl.getString("price");
                    double fConfigInclPrice = Double.parseDouble(configInclPrice);
                    double newConfigInclPrice;
                    if(isSelected) {
                        newConfigInclPrice = fConfigInclPrice + optionInclPrice;
                    } else {
                        newConfigInclPrice = fConfigInclPrice - optionInclPrice;
                    }


                    jsIncl.put("price", newConfigInclPrice);
                    jsConfig.put("price_including_tax", jsIncl);

                } else {
                    double optionExclPrice = value.getPriceExclTax();
                    String configPrice = jsConfig.getString("price");
                    double fConfigPrice = Double.parseDouble(configPrice);
                    double newConfigPrice;
                    if(isSelected) {
                        newConfigPrice = fConfigPrice + optionExclPrice;
                    } else {
                        newConfigPrice = fConfigPrice - optionExclPrice;
                    }


                    jsConfig.put("price", newConfigPrice);
                }

                // jsConfig was changed in place; the setter hands the same object back to mPrice.
                mPrice.setConfig(jsConfig);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Adds or subtracts price on the "price" value of json in place and returns the same object.
     * Example: "100" with price 8 and isSelected false becomes 92.0. Any failure, including a null
     * json or an unparsable price, is logged and json is returned unchanged, so a null input comes
     * back as null.
     */
    protected JSONObject updatePriceForJSON(JSONObject json, double price, boolean isSelected) {
        try {
            String oldPrice = json.getString("price");
            double fOldPrice = Double.parseDouble(oldPrice);
            double newPrice;
            if(isSelected) {
                newPrice = fOldPrice + price;
            } else {
                newPrice = fOldPrice - price;
            }

            json.put("price", newPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Parses a price string, returning 0 when Utils.validateString rejects it or parsing fails;
     * callers therefore treat a bad amount as no change.
     */
    protected double convertToDouble(String price) {
        double out = 0;
        if(Utils.validateString(price)) {
            try {
                out = Double.parseDouble(price);
            } catch (Exception e) {
            }
        }

        return out;
    }

}
