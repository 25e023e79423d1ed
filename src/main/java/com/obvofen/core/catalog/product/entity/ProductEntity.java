/*
 * Turns one product record, held as JSON by the SimiEntity base (mJSON, getData, hasKey), into
 * typed fields: ids and texts, a type enum, prices, tier prices, option sets, stock, extra
 * attributes, review statistics and layout matrix values. parse() reads that JSON, so the JSON has
 * to be in place first, as the nested stock item and attribute entities below show with
 * setJSONObject before parse. Nested objects are handed to their own entity classes, and most
 * failing sections are caught so that only that part stays unset. The four option flags set while
 * parsing then steer isCanAddToCart, which checks that each option kind is fully chosen, and
 * getDataForCheckout, which builds the add-to-cart request from product id, quantity and one
 * payload per option kind.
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

/**
 * Serializable entity whose parsed state lives in protected fields, so subclasses can extend
 * parse() or the option helpers and reach the same data.
 */
public class ProductEntity extends SimiEntity implements Serializable {

    /**
     * These final strings are JSON key names, not product values; parse() passes each to getData
     * or hasKey to pull the matching field.
     */
    private final String id = "entity_id";
    private final String type = "type_id";
    private final String app_prices = "app_prices";
    private final String has_option = "has_options";
    private final String description = "description";
    private final String short_description = "short_description";
    private final String images = "images";
    private final String name = "name";
    private final String is_salable = "is_salable";
    private final String app_options = "app_options";
    private final String custom_options = "custom_options";
    private final String configurable_options = "configurable_options";
    private final String grouped_options = "grouped_options";
    private final String bundle_options = "bundle_options";
    private final String stock_item = "stock_item";
    private final String is_in_stock = "is_in_stock";
    private final String additional = "additional";
    /**
     * Key names for the layout matrix, wishlist and review sections; like the finals above they
     * only name JSON fields.
     */
    private String matrix_width_percent_key = "matrix_width_percent";
    private String matrix_height_percent_key = "matrix_height_percent";
    private String matrix_row_key = "matrix_row";
    private String matrix_width_percent_tablet_key = "matrix_width_percent_tablet";
    private String matrix_height_percent_tablet_key = "matrix_height_percent_tablet";
    private String wishlist_item_id_key = "wishlist_item_id";
    private String rate = "rate";
    private String number = "number";
    private String star_5_number = "5_star_number";
    private String star_4_number = "4_star_number";
    private String star_3_number = "3_star_number";
    private String star_2_number = "2_star_number";
    private String star_1_number = "1_star_number";
    private String form_add_reviews = "form_add_reviews";
    private String rates = "rates";
    private String form_review = "form_review";
    private String form_key = "form_key";
    private String app_reviews = "app_reviews";

    /**
     * Set only by checkTypeProduct, so it stays null when type_id is blank or matches none of the
     * six lower-cased names.
     */
    protected ProductType mTypeProduct;
    protected String mUrlKey;
    protected String mType;
    /**
     * Null unless app_tier_prices is a non-empty array; each entry is kept as the raw string read
     * from that array.
     */
    protected ArrayList<String> mListTierPrice;
    public enum ProductType {
        SIMPLE, GROUPED, DOWNLOADABLE, VIRTUAL, CONFIGURABLE, BUNDLE
    }
    protected ArrayList<ProductImageEntity> mImages;
    protected PriceEntity mPrice;
    protected String mWishListItemID;
    protected String mDescription;
    protected int m1StarNumber;
    protected int m2StarNumber;
    protected int m3StarNumber;
    protected int m4StarNumber;
    protected int m5StarNumber;
    protected String mShortDescription;
    protected String mID;
    protected BundleOptionEntity mBundleOption;
    protected String matrixWidthPercent;
    protected String matrixHeightPercent;
    protected String matrixRow;
    protected String matrixWidthPercentTablet;
    protected String matrixHeightPercentTablet;
    /**
     * Copied from the has_options field and independent of the four has* flags below, which
     * parseOption sets from app_options and which hasOption() combines.
     */
    protected boolean hasOptions;
    protected boolean isSalable;
    protected String mName;
    protected boolean hasCustomOption;
    protected ArrayList<CustomOptionEntity> mCustomOption;
    protected boolean hasConfigOption;
    protected ConfigOptionEntity mConfigOption;
    protected boolean hasBundleOption;
    protected boolean hasGroupOption;
    protected StockItemEntity stockItem;
    protected boolean isInStock;
    protected ArrayList<ProductAttributeEntity> listAttributes;
    protected ArrayList<GroupedOptinEntity> mGroupOption;
    protected float mRateNumber;
    protected int mReviewNumber;
    protected ArrayList<ProductFormReviewEntity> mFormReviews;
    protected ArrayList<ProductFormRateEntity> mRateConfigs;
    /**
     * Starts at 1 and is sent as "qty" by getDataForCheckout until setQuantityForCheckout changes
     * it.
     */
    protected int mQuantityForCheckout = 1;

    /**
     * Fills the fields in a fixed order from the base JSON; each section checks its own key, so a
     * missing key leaves that field at its default instead of failing the whole parse.
     */
    @Override
    public void parse() {
        mID = getData(id);
        mType = getData(type);
        // Runs after mType is read because the enum is derived from that same string.
        checkTypeProduct(mType);
        String has_option = getData(this.has_option);
        hasOptions = Utils.TRUE(has_option);
        mDescription = getData(description);
        mShortDescription = getData(short_description);
        mName = getData(name);

        // Only a true value calls setSalable, so a false or missing is_salable keeps whatever
        // isSalable already held, false on a fresh object.
        String isSalable = getData(is_salable);
        if (Utils.TRUE(isSalable)) {
            setSalable(true);
        }
        parseImage();

        // app_prices arrives as text holding JSON; when convertToJSON gives null the price stays
        // unset.
        if (hasKey(app_prices)) {
            String price = getData(app_prices);
            JSONObject jsPrice = convertToJSON(price);

            if (jsPrice != null) {
                PriceEntity priceEntity = new PriceEntity();
                priceEntity.parse(jsPrice);
                setPrice(priceEntity);
            }
        }

        // Read straight from mJSON as an array; if the value is not an array the JSONException is
        // printed and mListTierPrice stays null, and an empty array also leaves it null.
        if(hasKey("app_tier_prices")) {
            try {
                JSONArray arrayTier =  mJSON.getJSONArray("app_tier_prices");
                if(arrayTier!=null && arrayTier.length()>0) {
                    ArrayList<String> listTierPrice = new ArrayList<>();
                    for(int i = 0;i<arrayTier.length();i++) {
                        String tierPrice =  arrayTier.getString(i);
                        listTierPrice.add(tierPrice);
                    }
                    setListTierPrice(listTierPrice);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Blank option text, or text that is no JSON object, is skipped, so a product without
        // app_options keeps every has* flag false.
        if (hasKey(app_options)) {
            String op = getData(app_options);
            if (Utils.validateString(op)) {
                JSONObject jsOption = convertToJSON(op);
                if (jsOption != null) {
                    parseOption(jsOption);
                }
            }
        }

        // The stock object is stored on a new StockItemEntity before parse() is called on it; if
        // stock_item is not an object, stockItem stays null.
        if (hasKey(stock_item)) {
            try {
                JSONObject stockObj = mJSON.getJSONObject(stock_item);
                stockItem = new StockItemEntity();
                stockItem.setJSONObject(stockObj);
                stockItem.parse();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Stock state comes from the top-level is_in_stock field, not from the stock_item object
        // parsed just above.
        String inStock = getData(is_in_stock);
        isInStock = Utils.TRUE(inStock);

        // Every value under "additional" must itself be an object; the list is created before the
        // loop, so if the third value is not an object the first two attributes stay in
        // listAttributes and the rest are dropped.
        if(hasKey(additional)) {
            try {
                JSONObject additionalObj = mJSON.getJSONObject(this.additional);
                if(additionalObj!=null) {
                    listAttributes = new ArrayList<>();
                    Iterator<String> iter = additionalObj.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        JSONObject attributeObj = additionalObj.getJSONObject(key);
                        ProductAttributeEntity attributeEntity = new ProductAttributeEntity();
                        attributeEntity.setJSONObject(attributeObj);
                        attributeEntity.parse();
                        listAttributes.add(attributeEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Review statistics and form settings are parsed only when app_reviews is an object;
        // otherwise the counts stay 0 and both form lists stay null.
        JSONObject reviewsObj = getJSONObjectWithKey(mJSON, app_reviews);
        if (reviewsObj != null) {
            parseReviews(reviewsObj);
        }

        // Matrix sizes and row are kept as the raw strings from the JSON, with no number
        // conversion here.
        matrixWidthPercent = getData(matrix_width_percent_key);
        matrixHeightPercent = getData(matrix_height_percent_key);
        matrixRow = getData(matrix_row_key);
        matrixWidthPercentTablet = getData(matrix_width_percent_tablet_key);
        matrixHeightPercentTablet = getData(matrix_height_percent_tablet_key);

        mWishListItemID = getData(wishlist_item_id_key);
    }

    /**
     * The list is created before the loop and any exception is swallowed, so a bad entry keeps the
     * images before it; a missing or empty array leaves mImages null.
     */
    protected void parseImage() {
        JSONArray array = getArray(images);
        if (array != null && array.length() > 0) {
            try {
                mImages = new ArrayList<ProductImageEntity>();
                for (int index = 0; index < array.length(); index++) {
                    JSONObject json = array.getJSONObject(index);
                    ProductImageEntity entity = new ProductImageEntity();
                    entity.parse(json);
                    mImages.add(entity);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Matches case-insensitively, so "Configurable" maps to CONFIGURABLE; a blank or unknown type
     * leaves mTypeProduct unchanged.
     */
    protected void checkTypeProduct(String type) {
        if(Utils.validateString(type)) {
            switch (type.toLowerCase()) {
                case "simple":
                    setTypeProduct(ProductType.SIMPLE);
                    break;
                case "configurable":
                    setTypeProduct(ProductType.CONFIGURABLE);
                    break;
                case "bundle":
                    setTypeProduct(ProductType.BUNDLE);
                    break;
                case "grouped":
                    setTypeProduct(ProductType.GROUPED);
                    break;
                case "virtual":
                    setTypeProduct(ProductType.VIRTUAL);
                    break;
                case "downloadable":
                    setTypeProduct(ProductType.DOWNLOADABLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each option kind is checked on its own, so one product can set several flags. Custom options
     * need a non-empty array, while grouped options set the flag for any array, including an empty
     * one.
     */
    protected void parseOption(JSONObject json) {
        if (json.has(custom_options)) {
            JSONArray jsCustom = getJSONArrayWithKey(json, custom_options);
            if (jsCustom != null && jsCustom.length() > 0) {
                hasCustomOption = true;
                parseCustomOption(jsCustom);
            }
        }

        if (json.has(bundle_options)) {
            JSONObject jsBundle = getJSONObjectWithKey(json, bundle_options);
            if (jsBundle != null) {
                hasBundleOption = true;
                parseBundleOption(jsBundle);
            }
        }

        if (json.has(grouped_options)) {
            JSONArray jsGroup = getJSONArrayWithKey(json, grouped_options);
            if (jsGroup != null) {
                hasGroupOption = true;
                parseGroupOption(jsGroup);
            }
        }

        if (json.has(configurable_options)) {
            JSONObject jsConfig = getJSONObjectWithKey(json, configurable_options);
            if (jsConfig != null) {
                hasConfigOption = true;
                parseConfigOption(jsConfig);
            }
        }
    }

    /**
     * A bad element is skipped without a trace and the loop goes on, so mCustomOption holds only
     * the entries that parsed.
     */
    protected void parseCustomOption(JSONArray jsCustom) {
        mCustomOption = new ArrayList<CustomOptionEntity>();
        for (int i = 0; i < jsCustom.length(); i++) {
            try {
                JSONObject json = jsCustom.getJSONObject(i);
                CustomOptionEntity customOption = new CustomOptionEntity();
                customOption.parse(json);
                mCustomOption.add(customOption);
            } catch (JSONException e) {

            }
        }
    }

    protected void parseBundleOption(JSONObject jsBundle) {
        mBundleOption = new BundleOptionEntity();
        mBundleOption.parse(jsBundle);
    }

    /**
     * Same pattern as custom options, except failures are printed; an empty input array yields an
     * empty list with hasGroupOption already true.
     */
    protected void parseGroupOption(JSONArray jsGroup) {
        mGroupOption = new ArrayList<GroupedOptinEntity>();
        for (int i = 0; i < jsGroup.length(); i++) {
            try {
                JSONObject json = jsGroup.getJSONObject(i);
                GroupedOptinEntity groupEntity = new GroupedOptinEntity();
                groupEntity.parse(json);
                mGroupOption.add(groupEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every bundle, configurable and custom option set must be fully selected, in that order; for
     * grouped products one fully selected child is enough. Example: three grouped children with
     * only the second complete returns true, and none complete returns false.
     */
    public boolean isCanAddToCart() {
        // Dereferencing is tied to the flag: parseOption sets hasBundleOption and mBundleOption
        // together, and the same holds for the configurable pair below.
        if (hasBundleOption && !mBundleOption.isSelectCompleteBundleOption()) {
            return false;
        }

        if (hasConfigOption && !mConfigOption.isSelecteCompleteConfigOption()) {
            return false;
        }

        // Each custom option has to report a complete selection; the first incomplete one returns
        // false.
        if (hasCustomOption && mCustomOption != null && mCustomOption.size() > 0) {
            CustomOptionEntity customOptionEntity;
            for (int i = 0; i < mCustomOption.size(); i++) {
                customOptionEntity = mCustomOption.get(i);
                if (!customOptionEntity.isSelectCompleteCustomOption()) {
                    return false;
                }
            }
        }

        // An empty grouped list skips this block and falls through to true, which is what an empty
        // grouped_options array leads to.
        if(hasGroupOption && mGroupOption!=null && mGroupOption.size()>0) {
            GroupedOptinEntity groupedOptinEntity;
            for (int i = 0; i < mGroupOption.size(); i++) {
                groupedOptinEntity = mGroupOption.get(i);
                if (groupedOptinEntity.isSelectCompleteGroupOption()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Reflects the parsed app_options flags only, not the has_options field kept by hasOptions().
     */
    public boolean hasOption() {
        return hasCustomOption || hasConfigOption || hasBundleOption || hasGroupOption;
    }

    /**
     * Builds the add-to-cart body: "product" and "qty" always, then "options", "super_attribute",
     * "super_group" and "bundle_option" plus "bundle_option_qty" only for the option kinds
     * flagged. Any JSONException returns null for the whole object, not a partial one.
     */
    public JSONObject getDataForCheckout() {
        JSONObject json = new JSONObject();
        try {
            json.put("product", getID());
            json.put("qty", getQuantityForCheckout());

            if (hasCustomOption()) {
                JSONObject data = getDataCustomOptionForCheckout();
                json.put("options", data);
            }

            // A null payload from the configurable entity leaves super_attribute out.
            if (hasConfigOptin()) {
                JSONObject configOp = getDataConfigForCheckout();
                if (configOp != null) {
                    json.put("super_attribute", configOp);
                }
            }

            if(hasGroupOption()) {
                JSONObject jsGroup = getDataGroupForCheckout();
                json.put("super_group", jsGroup);
            }

            if(hasBundleOption()) {
                JSONObject jsonOp = getDataBundleOptionForCheckout();
                json.put("bundle_option", jsonOp);

                JSONObject jsQty = getDataBundleOptionQtyForCheckout();
                json.put("bundle_option_qty", jsQty);
            }
        } catch (JSONException e) {
            json = null;
        }

        return json;
    }

    /**
     * Keys are option ids. Text that parses as a JSON array is sent as an array, anything else as
     * the plain string, and blank data is left out. Example: "[\"3\",\"4\"]" becomes an array,
     * while "5" fails JSONArray parsing and is put as the string "5".
     */
    protected JSONObject getDataCustomOptionForCheckout() throws JSONException {
        JSONObject json = new JSONObject();
        String data;
        CustomOptionEntity customOptionEntity;

        for (int i = 0; i < mCustomOption.size(); i++) {
            customOptionEntity = mCustomOption.get(i);
            data = customOptionEntity.getDataForCheckout();
            if (Utils.validateString(data)) {
                try {
                    JSONArray array = new JSONArray(data);
                    json.put(customOptionEntity.getId(), array);
                } catch (Exception e) {
                    json.put(customOptionEntity.getId(), data);
                }
            }
        }

        return json;
    }

    /**
     * Builds nothing itself; the configurable option entity supplies the payload.
     */
    protected JSONObject getDataConfigForCheckout() throws JSONException {
        return mConfigOption.getDataForCheckout();
    }

    /**
     * Only children with a quantity above zero are included, each quantity sent as a string.
     * Example: children 10 with qty 2 and 11 with qty 0 give {"10":"2"}, and if every quantity is
     * zero the method returns null.
     */
    protected JSONObject getDataGroupForCheckout() throws JSONException {
        JSONObject json = new JSONObject();

        for (int i = 0; i < mGroupOption.size(); i++) {
            GroupedOptinEntity groupedOptinEntity = mGroupOption.get(i);
            int qty = groupedOptinEntity.getQty();
            if(qty>0) {
                json.put(groupedOptinEntity.getId(), String.valueOf(qty));
            }
        }
        if(json.length()<=0) {
            json = null;
        }
        return json;
    }

    /**
     * Both bundle payloads come from the same BundleOptionEntity, so choices and quantities stay
     * consistent with one selection state.
     */
    protected JSONObject getDataBundleOptionForCheckout() throws JSONException {
        return mBundleOption.getBundleOptionForCheckout();
    }

    protected JSONObject getDataBundleOptionQtyForCheckout() throws JSONException {
        return mBundleOption.getBundleOptionQtyForCheckout();
    }

    protected void parseConfigOption(JSONObject jsConfig) {
        mConfigOption = new ConfigOptionEntity();
        mConfigOption.parse(jsConfig);
    }

    /**
     * Each count is overwritten only when its field is non-blank, so missing ones keep their
     * current value. Only the first form in form_add_reviews is read: its "rates" array fills
     * mRateConfigs and form_review.form_key fills mFormReviews. A JSONException ends this part but
     * keeps entries already added.
     */
    protected void parseReviews(JSONObject reviewObj) {
        String rateNumber = getData(reviewObj, rate);
        if(Utils.validateString(rateNumber)) {
            mRateNumber = Float.parseFloat(rateNumber);
        }

        String reviewNumber = getData(reviewObj, number);
        if(Utils.validateString(reviewNumber)) {
            mReviewNumber = Integer.parseInt(reviewNumber);
        }

        String star1Number = getData(reviewObj, star_1_number);
        if(Utils.validateString(star1Number)) {
            m1StarNumber = Integer.parseInt(star1Number);
        }

        String star2Number = getData(reviewObj, star_2_number);
        if(Utils.validateString(star2Number)) {
            m2StarNumber = Integer.parseInt(star2Number);
        }

        String star3Number = getData(reviewObj, star_3_number);
        if(Utils.validateString(star3Number)) {
            m3StarNumber = Integer.parseInt(star3Number);
        }

        String star4Number = getData(reviewObj, star_4_number);
        if(Utils.validateString(star4Number)) {
            m4StarNumber = Integer.parseInt(star4Number);
        }

        String star5Number = getData(reviewObj, star_5_number);
        if(Utils.validateString(star5Number)) {
            m5StarNumber = Integer.parseInt(star5Number);
        }

        try {
            JSONArray formAddReviews = getJSONArrayWithKey(reviewObj, this.form_add_reviews);
            if(formAddReviews!=null && formAddReviews.length()>0) {
                JSONObject formObj = formAddReviews.getJSONObject(0);
                if(formObj!=null) {
                    JSONArray rateConfigArr = getJSONArrayWithKey(formObj, rates);
                    if(rateConfigArr!=null) {
                        mRateConfigs = new ArrayList<>();
                        for(int i = 0; i<rateConfigArr.length();i++) {
                            ProductFormRateEntity formRateEntity = new ProductFormRateEntity();
                            formRateEntity.parse(rateConfigArr.getJSONObject(i));
                            mRateConfigs.add(formRateEntity);
                        }
                    }

                    JSONObject reviewConfigObj = getJSONObjectWithKey(formObj, form_review);
                    if(reviewConfigObj!=null) {
                        JSONArray reviewConfigArr = getJSONArrayWithKey(reviewConfigObj, form_key);
                        if(reviewConfigArr!=null) {
                            mFormReviews = new ArrayList<>();
                            for(int i = 0; i<reviewConfigArr.length();i++) {
                                ProductFormReviewEntity formReviewEntity = new ProductFormReviewEntity();
                                formReviewEntity.parse(reviewConfigArr.getJSONObject(i));
                                mFormReviews.add(formReviewEntity);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public boolean hasCustomOption() {
        return hasCustomOption;
    }

    public boolean hasBundleOption() {
        return hasBundleOption;
    }

    /**
     * Returns the flag parseOption set from configurable_options; getDataForCheckout calls it by
     * this name.
     */
    public boolean hasConfigOptin() {
        return hasConfigOption;
    }

    public boolean hasGroupOption() {
        return hasGroupOption;
    }

    /**
     * Null when app_options had no non-empty custom_options array.
     */
    public ArrayList<CustomOptionEntity> getCustomOption() {
        return mCustomOption;
    }

    /**
     * Replaces the list only; hasCustomOption is not updated, so checkout and isCanAddToCart keep
     * following the flag from parsing.
     */
    public void setCustomOption(ArrayList<CustomOptionEntity> mCustomOption) {
        this.mCustomOption = mCustomOption;
    }

    public ConfigOptionEntity getConfigOption() {
        return mConfigOption;
    }

    /**
     * Like the other option setters, this leaves hasConfigOption untouched.
     */
    public void setConfigOption(ConfigOptionEntity mConfigOption) {
        this.mConfigOption = mConfigOption;
    }

    public BundleOptionEntity getBundleOption() {
        return mBundleOption;
    }

    /**
     * Does not set hasBundleOption, so a bundle set here is ignored by checkout unless parsing
     * already raised the flag.
     */
    public void setBundleOption(BundleOptionEntity mBundleOption) {
        this.mBundleOption = mBundleOption;
    }

    public ArrayList<GroupedOptinEntity> getGroupOption() {
        return mGroupOption;
    }

    /**
     * Leaves hasGroupOption as parsing set it; isCanAddToCart and getDataGroupForCheckout read
     * this list only behind that flag.
     */
    public void setGroupOption(ArrayList<GroupedOptinEntity> mGroupOption) {
        this.mGroupOption = mGroupOption;
    }

    /**
     * Null when app_prices was missing or did not convert to a JSON object.
     */
    public PriceEntity getPrice() {
        return mPrice;
    }

    public void setPrice(PriceEntity price) {
        this.mPrice = price;
    }

    public boolean isSalable() {
        return isSalable;
    }

    public void setSalable(boolean salable) {
        isSalable = salable;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public ArrayList<ProductImageEntity> getImages() {
        return mImages;
    }

    public void setImages(ArrayList<ProductImageEntity> mImages) {
        this.mImages = mImages;
    }

    public String getID() {
        return mID;
    }

    public void setID(String mID) {
        this.mID = mID;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public boolean hasOptions() {
        return hasOptions;
    }

    /**
     * Changes only the has_options copy; hasOption() and the checkout logic do not read it.
     */
    public void setHasOptions(boolean hasOptions) {
        this.hasOptions = hasOptions;
    }

    /**
     * No code in this class fills mUrlKey, so it stays null unless set here.
     */
    public String getUrlKey() {
        return mUrlKey;
    }

    public void setUrlKey(String mUrlKey) {
        this.mUrlKey = mUrlKey;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public void setShortDescription(String mShortDescription) {
        this.mShortDescription = mShortDescription;
    }

    /**
     * Null for blank or unrecognised type strings, so callers switching on it must handle null.
     */
    public ProductType getTypeProduct() {
        return mTypeProduct;
    }

    public void setTypeProduct(ProductType type) {
        this.mTypeProduct = type;
    }

    /**
     * Null when the record had no stock_item object or it failed to parse.
     */
    public StockItemEntity getStockItem() {
        return stockItem;
    }

    public void setStockItem(StockItemEntity stockItem) {
        this.stockItem = stockItem;
    }

    /**
     * Reflects the top-level is_in_stock field, not the nested stock item.
     */
    public boolean isInStock() {
        return isInStock;
    }

    public void setInStock(boolean inStock) {
        isInStock = inStock;
    }

    public String getMatrixHeightPercent() {
        return matrixHeightPercent;
    }

    public void setMatrixHeightPercent(String matrixHeightPercent) {
        this.matrixHeightPercent = matrixHeightPercent;
    }

    public String getMatrixHeightPercentTablet() {
        return matrixHeightPercentTablet;
    }

    public void setMatrixHeightPercentTablet(String matrixHeightPercentTablet) {
        this.matrixHeightPercentTablet = matrixHeightPercentTablet;
    }

    public String getMatrixRow() {
        return matrixRow;
    }

    public void setMatrixRow(String matrixRow) {
        this.matrixRow = matrixRow;
    }

    public String getMatrixWidthPercent() {
        return matrixWidthPercent;
    }

    public void setMatrixWidthPercent(String matrixWidthPercent) {
        this.matrixWidthPercent = matrixWidthPercent;
    }

    public String getMatrixWidthPercentTablet() {
        return matrixWidthPercentTablet;
    }

    public void setMatrixWidthPercentTablet(String matrixWidthPercentTablet) {
        this.matrixWidthPercentTablet = matrixWidthPercentTablet;
    }

    /**
     * Order follows the keys of the "additional" object as its iterator returns them.
     */
    public ArrayList<ProductAttributeEntity> getListAttributes() {
        return listAttributes;
    }

    public void setListAttributes(ArrayList<ProductAttributeEntity> listAttributes) {
        this.listAttributes = listAttributes;
    }

    /**
     * Raw string from wishlist_item_id; blank or null when the product did not come from a
     * wishlist.
     */
    public String getWishListItemID() {
        return mWishListItemID;
    }

    public void setWishListItemID(String wishListItemID) {
        this.mWishListItemID = wishListItemID;
    }

    /**
     * The star counts stay 0 unless app_reviews supplied a non-blank value for that star.
     */
    public int get1StarNumber() {
        return m1StarNumber;
    }

    public void set1StarNumber(int m1StarNumber) {
        this.m1StarNumber = m1StarNumber;
    }

    public int get2StarNumber() {
        return m2StarNumber;
    }

    public void set2StarNumber(int m2StarNumber) {
        this.m2StarNumber = m2StarNumber;
    }

    public int get3StarNumber() {
        return m3StarNumber;
    }

    public void set3StarNumber(int m3StarNumber) {
        this.m3StarNumber = m3StarNumber;
    }

    public int get4StarNumber() {
        return m4StarNumber;
    }

    public void set4StarNumber(int m4StarNumber) {
        this.m4StarNumber = m4StarNumber;
    }

    public int get5StarNumber() {
        return m5StarNumber;
    }

    public void set5StarNumber(int m5StarNumber) {
        this.m5StarNumber = m5StarNumber;
    }

    /**
     * Null unless the first review form carried a form_review.form_key array.
     */
    public ArrayList<ProductFormReviewEntity> getFormReviews() {
        return mFormReviews;
    }

    public void setFormReviews(ArrayList<ProductFormReviewEntity> formReviews) {
        this.mFormReviews = formReviews;
    }

    /**
     * Null unless the first review form carried a "rates" array.
     */
    public ArrayList<ProductFormRateEntity> getRateConfigs() {
        return mRateConfigs;
    }

    public void setRateConfigs(ArrayList<ProductFormRateEntity> rateConfigs) {
        this.mRateConfigs = rateConfigs;
    }

    /**
     * Parsed as a float from the "rate" field; 0 when missing.
     */
    public float getRateNumber() {
        return mRateNumber;
    }

    public void setRateNumber(float rateNumber) {
        this.mRateNumber = rateNumber;
    }

    /**
     * Whole number from the reviews "number" field; 0 when missing.
     */
    public int getReviewNumber() {
        return mReviewNumber;
    }

    public void setReviewNumber(int reviewNumber) {
        this.mReviewNumber = reviewNumber;
    }

    public int getQuantityForCheckout() {
        return mQuantityForCheckout;
    }

    /**
     * The value goes into "qty" as is; nothing here checks that it is positive.
     */
    public void setQuantityForCheckout(int quantityForCheckout) {
        this.mQuantityForCheckout = quantityForCheckout;
    }

    /**
     * Null when the product had no tier prices; otherwise each entry is the raw string from
     * app_tier_prices.
     */
    public ArrayList<String> getListTierPrice() {
        return mListTierPrice;
    }

    public void setListTierPrice(ArrayList<String> listTierPrice) {
        this.mListTierPrice = listTierPrice;
    }
}
