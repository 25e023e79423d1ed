/*
 * Holds the settings of the current store view in one shared instance and formats prices from
 * them. parse reads each known key from the JSON held by the SimiEntity base and stores it through
 * the setters. It also passes the store id and currency code to DataPreferences, then builds
 * mPriceFormat from the separators and maximum decimals it has just read. The getPrice methods
 * depend on that format and on mCurrencyPosition, so parse must run before any price is formatted.
 */
package com.obvofen.core.splash.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.DataPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class StoreViewBaseEntity extends SimiEntity {

    /**
     * Shared instance handed out by getInstance; all store view settings live on it.
     */
    protected static StoreViewBaseEntity instance;
    protected String mCountryCode;
    protected String mCountryName;
    protected String mLocaleIdentifier;
    protected String mStoreId;
    protected String mStoreCode;
    protected boolean isRTL;
    protected boolean isShowSampleData;
    protected String mSender;
    protected String mCurrencySymbol;
    protected String mCurrencyCode;
    protected String mCurrencyPosition;
    protected String mThousandSeparator;
    protected String mDecimalSeparator;
    /**
     * parse reads it and the getter exposes it, but getFormatForPrice does not use it; only
     * mMaxDecimal shapes the fraction.
     */
    protected int mMinDecimals;
    protected int mMaxDecimal;
    protected boolean isShowHomeTitle;
    protected ArrayList<CurrencyEntity> listCurrencies;
    protected String mGroupID;
    protected boolean isMagento2;

    /**
     * Built by getFormatForPrice after the separator and decimal steps of parse, and reused by
     * every getPrice call. It stays null until parse has run.
     */
    private DecimalFormat mPriceFormat;

    private String country_code = "country_code";
    private String country_name = "country_name";
    private String locale_identifier = "locale_identifier";
    private String store_id = "store_id";
    private String store_name = "store_name";
    private String store_code = "store_code";
    private String use_store = "use_store";
    private String group_id = "group_id";
    private String is_rtl = "is_rtl";
    private String is_show_sample_data = "is_show_sample_data";
    private String android_sender = "android_sender";
    private String currency_symbol = "currency_symbol";
    private String currency_code = "currency_code";
    private String currency_position = "currency_position";
    private String thousand_separator = "thousand_separator";
    private String decimal_separator = "decimal_separator";
    private String min_number_of_decimals = "min_number_of_decimals";
    private String max_number_of_decimals = "max_number_of_decimals";
    private String is_show_home_title = "is_show_home_title";

    private String currencies = "currencies";
    private String magento_version = "magento_version";

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static StoreViewBaseEntity getInstance() {
        if (instance == null) {
            instance = new StoreViewBaseEntity();
        }
        return instance;
    }

    @Override
    public void parse() {

        // Each block runs only when its key is present, so settings absent from the JSON keep the
        // values from an earlier parse or a setter.
        if (hasKey(country_code)) {
            String code = getData(country_code);
            this.setCountryCode(code);
        }

        if (hasKey(country_name)) {
            String name = getData(country_name);
            this.setCountryName(name);
        }

        // Only the exact string "2" sets the flag, and nothing here clears it, so a later parse
        // with another version keeps true.
        if (hasKey(magento_version)) {
            String magentoversion = getData(magento_version);
            if (Utils.validateString(magentoversion)){
                if (magentoversion.equals("2")){
                    this.setMagento2(true);
                }
            }
        }

        if (hasKey(locale_identifier)) {
            String identifier = getData(locale_identifier);
            this.setLocaleIdentifier(identifier);
        }

        // Besides being stored on this object, the store id and the currency code are handed to
        // DataPreferences; they are the only values in parse that are.
        if (hasKey(store_id)) {
            String id = getData(store_id);
            DataPreferences.saveStoreView(id);
            this.setStoreId(id);
        }

        if (hasKey(store_code)) {
            String code = getData(store_code);
            this.setStoreCode(code);
        }

        // Unlike the sample-data and home-title flags, RTL is set both ways, so a false value
        // clears an earlier true.
        if (hasKey(is_rtl)) {
            String rlt = getData(is_rtl);
            this.setRTL(Utils.TRUE(rlt));
        }

        // This step only switches the flag on; a false value leaves an earlier true in place.
        if (hasKey(is_show_sample_data)) {
            String show = getData(is_show_sample_data);
            if (Utils.TRUE(show)) {
                this.setShowSampleData(true);
            }
        }

        if (hasKey(android_sender)) {
            String sender = getData(android_sender);
            this.setSender(sender);
        }

        if (hasKey(currency_symbol)) {
            String symbol = getData(currency_symbol);
            this.setCurrencySymbol(symbol);
        }

        if (hasKey(currency_code)) {
            String code = getData(currency_code);
            DataPreferences.saveCurrency(code);
            this.setCurrencyCode(code);
        }

        if (hasKey(currency_position)) {
            String position = getData(currency_position);
            this.setCurrencyPosition(position);
        }

        if (hasKey(thousand_separator)) {
            String separator = getData(thousand_separator);
            this.setThousandSeparator(separator);
        }

        if (hasKey(decimal_separator)) {
            String separator = getData(decimal_separator);
            this.setDecimalSeparator(separator);
        }

        // Skipped when Utils.validateString rejects the text, which leaves the previous count.
        // mMaxDecimal starts at 0 on a new instance, which gives a format with no fraction.
        if (hasKey(min_number_of_decimals)) {
            String minNumber = getData(min_number_of_decimals);
            if (Utils.validateString(minNumber)) {
                int min = parseInt(minNumber);
                this.setMinDecimals(min);
            }
        }

        if (hasKey(max_number_of_decimals)) {
            String maxNumber = getData(max_number_of_decimals);
            if (Utils.validateString(maxNumber)) {
                int max = parseInt(maxNumber);
                this.setMaxDecimal(max);
            }
        }

        // Must run after the separator and decimal steps above, because it reads the values they
        // just set. Moved earlier, it would format prices with the previous settings.
        getFormatForPrice();

        if (hasKey(is_show_home_title)) {
            String is_show_title = getData(is_show_home_title);
            if (Utils.TRUE(is_show_title)){
                this.setShowHomeTitle(true);
            }
        }

        // Assigned without a hasKey check, so it is replaced on every parse whatever the JSON
        // holds.
        mGroupID = getData(group_id);

        // Parse list currencies
        JSONArray currencyArr = getJSONArrayWithKey(mJSON, currencies);
        // One try wraps the whole loop, so the first element that is not a JSON object ends it,
        // and the new list keeps only the entries before that index. A missing array leaves the
        // previous list.
        if (currencyArr != null) {
            try {
                listCurrencies = new ArrayList<>();
                for (int i = 0; i < currencyArr.length(); i++) {
                    CurrencyEntity currencyEntity = new CurrencyEntity();
                    currencyEntity.parse(currencyArr.getJSONObject(i));
                    listCurrencies.add(currencyEntity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get price includes currency symbol or code and separator
     *
     * @param price
     * @return
     */
    public String getPrice(String price) {
        // Formats with the store's own currency symbol; the two-argument form handles the fallback
        // to the currency code.
        return getPrice(price, mCurrencySymbol);
    }

    /**
     * Get price with symbol
     *
     * @param price
     * @param defaultSymbol
     * @return
     */
    public String getPrice(String price, String defaultSymbol) {
        String priceReturn = "";

        // A null price or the text "null" is shown as zero. Any other text that is not a number
        // makes Double.parseDouble throw NumberFormatException.
        if (price == null || price.equals("null")) {
            price = "0";
        }

        double pricef = Double.parseDouble(price);
        String priceString = mPriceFormat.format(pricef);
        // mCurrencyPosition must be set. Any value other than "before" puts the symbol after the
        // number, with a space. With default separators and max decimals 2, price "1234.5",
        // position "before" and symbol "$" give "$1,234.50"; position "after" gives "1,234.50 $".
        if (mCurrencyPosition.equals("before")) {
            // The currency code replaces the symbol when the symbol is null, or when it is the
            // text "null" and a real code exists. A "null" symbol with no real code is printed as
            // it is.
            if (defaultSymbol == null || (defaultSymbol.equals("null") && mCurrencyCode != null && !mCurrencyCode.equals("null"))) {
                priceReturn = mCurrencyCode + priceString;
            } else {
                priceReturn = defaultSymbol + priceString;
            }
        } else {
            if (defaultSymbol == null || (defaultSymbol.equals("null") && mCurrencyCode != null && !mCurrencyCode.equals("null"))) {
                priceReturn = priceString + " " + mCurrencyCode;
            } else {
                priceReturn = priceString + " " + defaultSymbol;
            }
        }
        return priceReturn;
    }

    public String getPrice(String price, int color) {

        // Always uses mCurrencySymbol and parses with Float.parseFloat, without the null and
        // "null" handling of the two-argument form, so a null price throws here. A float also
        // keeps fewer significant digits than the double used above.
        float pricef = Float.parseFloat(price);
        String priceString = mPriceFormat.format(pricef);
        String priceReturn = "";
        if (mCurrencyPosition.equals("before")) {
            if (mCurrencySymbol == null || (mCurrencySymbol.equals("null") && mCurrencyCode != null && !mCurrencyCode.equals("null"))) {
                priceReturn = mCurrencyCode + priceString;
            } else {
                priceReturn = mCurrencySymbol + priceString;
            }
        } else {
            if (mCurrencySymbol == null || (mCurrencySymbol.equals("null") && mCurrencyCode != null && !mCurrencyCode.equals("null"))) {
                priceReturn = priceString + " " + mCurrencyCode;
            } else {
                priceReturn = priceString + " " + mCurrencySymbol;
            }
        }
        return priceReturn;
    }

    /**
     * Get specific format for price
     */
    protected void getFormatForPrice() {

        // The pattern uses ',' and '.' as placeholders; the real grouping and decimal characters
        // come from the symbols set below. For example, thousand separator ".", decimal separator
        // "," and max decimals 2 give the pattern "#,##0.00", and 1234.5 formats as "1.234,50".
        StringBuilder builder = new StringBuilder();
        builder.append("#");

        // When Utils.validateString rejects the separator, it falls back to ",". The fallback is
        // written back to the field, so the getter reports it from then on.
        if (!Utils.validateString(mThousandSeparator)) {
            mThousandSeparator = ",";
        }
        // The comma is always appended, whatever mThousandSeparator holds, so grouping by three is
        // always on; the separator only changes the character shown.
        builder.append(",");

        builder.append("##0");

        if (!Utils.validateString(mDecimalSeparator)) {
            mDecimalSeparator = ".";
        }
        // With max decimals 0 or below, no decimal point is added, so 1234.56 formats as "1,235"
        // with the default separators.
        if (mMaxDecimal > 0) {
            builder.append(".");
            // One fixed fraction zero for each of the max decimals, whatever the min. With max 2
            // that gives ".00".
            for (int i = 0; i < mMaxDecimal; i++) {
                builder.append("0");
            }
        }

        DecimalFormatSymbols decimalFormatSymbol = new DecimalFormatSymbols();
        // Only the first character of each separator string is used.
        decimalFormatSymbol.setGroupingSeparator(mThousandSeparator.charAt(0));
        decimalFormatSymbol
                .setDecimalSeparator(mDecimalSeparator.charAt(0));

        mPriceFormat = new DecimalFormat(builder.toString(),
                decimalFormatSymbol);
        if (mMaxDecimal == 0){
            // setParseIntegerOnly affects only the parsing of text with this format; the formatted
            // output is shaped by the pattern alone.
            mPriceFormat.setParseIntegerOnly(true);
        }

    }

    /**
     * Get country code
     *
     * @return
     */
    public String getCountryCode() {
        return mCountryCode;
    }

    /**
     * Set country code
     *
     * @param mCountryCode
     */
    public void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    /**
     * Get country name
     *
     * @return
     */
    public String getCountryName() {
        return mCountryName;
    }

    /**
     * Set country name
     *
     * @param mCountryName
     */
    public void setCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    /**
     * Get locale identifier
     *
     * @return
     */
    public String getLocaleIdentifier() {
        return mLocaleIdentifier;
    }

    /**
     * Set locale identifier
     *
     * @param mLocaleIdentifier
     */
    public void setLocaleIdentifier(String mLocaleIdentifier) {
        this.mLocaleIdentifier = mLocaleIdentifier;
    }

    /**
     * Get store id
     *
     * @return
     */
    public String getStoreId() {
        return mStoreId;
    }

    /**
     * Set store id
     *
     * @param mStoreId
     */
    public void setStoreId(String mStoreId) {
        this.mStoreId = mStoreId;
    }

    /**
     * Get store code
     *
     * @return
     */
    public String getStoreCode() {
        return mStoreCode;
    }

    /**
     * Set store code
     *
     * @param mStoreCode
     */
    public void setStoreCode(String mStoreCode) {
        this.mStoreCode = mStoreCode;
    }

    /**
     * Check right-to-left language
     *
     * @return
     */
    public boolean isRTL() {
        return isRTL;
    }

    /**
     * Set right-to-left language
     *
     * @param RTL
     */
    public void setRTL(boolean RTL) {
        isRTL = RTL;
    }

    /**
     * Check show sample data
     *
     * @return
     */
    public boolean isShowSampleData() {
        return isShowSampleData;
    }

    /**
     * Set show sample data
     *
     * @param showSampleData
     */
    public void setShowSampleData(boolean showSampleData) {
        this.isShowSampleData = showSampleData;
    }

    /**
     * Get android sender
     *
     * @return
     */
    public String getSender() {
        return mSender;
    }

    /**
     * Set android sender
     *
     * @param mSender
     */
    public void setSender(String mSender) {
        this.mSender = mSender;
    }

    /**
     * Get currency symbol
     *
     * @return
     */
    public String getCurrencySymbol() {
        return mCurrencySymbol;
    }

    /**
     * Set currency symbol
     *
     * @param mCurrencySymbol
     */
    public void setCurrencySymbol(String mCurrencySymbol) {
        this.mCurrencySymbol = mCurrencySymbol;
    }

    /**
     * Get currency code
     *
     * @return
     */
    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    /**
     * Set currency code
     *
     * @param mCurrencyCode
     */
    public void setCurrencyCode(String mCurrencyCode) {
        this.mCurrencyCode = mCurrencyCode;
    }

    /**
     * Get currency position
     *
     * @return
     */
    public String getCurrencyPosition() {
        return mCurrencyPosition;
    }

    /**
     * Set currency position
     *
     * @param mCurrentcyPosition
     */
    public void setCurrencyPosition(String mCurrentcyPosition) {
        this.mCurrencyPosition = mCurrentcyPosition;
    }

    /**
     * Get thousand separator
     *
     * @return
     */
    public String getThousandSeparator() {
        return mThousandSeparator;
    }

    /**
     * Set thousand separator
     *
     * @param mThousandSeparator
     */
    public void setThousandSeparator(String mThousandSeparator) {
        this.mThousandSeparator = mThousandSeparator;
    }

    /**
     * Get decimal separator
     *
     * @return
     */
    public String getDecimalSeparator() {
        return mDecimalSeparator;
    }

    /**
     * Set decimal separator
     *
     * @param mDecimalSeparator
     */
    public void setDecimalSeparator(String mDecimalSeparator) {
        this.mDecimalSeparator = mDecimalSeparator;
    }

    /**
     * Get min decimal
     *
     * @return
     */
    public int getMinDecimals() {
        return mMinDecimals;
    }

    /**
     * Set min decimal
     *
     * @param mMinDecimals
     */
    public void setMinDecimals(int mMinDecimals) {
        this.mMinDecimals = mMinDecimals;
    }

    /**
     * Get max decimal
     *
     * @return
     */
    public int getMaxDecimal() {
        return mMaxDecimal;
    }

    /**
     * Set max decimal
     *
     * @param mMaxDecimal
     */
    public void setMaxDecimal(int mMaxDecimal) {
        this.mMaxDecimal = mMaxDecimal;
    }

    /**
     * Check show home title
     *
     * @return
     */
    public boolean isShowHomeTitle() {
        return isShowHomeTitle;
    }

    /**
     * Set show home title
     *
     * @param showHomeTitle
     */
    public void setShowHomeTitle(boolean showHomeTitle) {
        this.isShowHomeTitle = showHomeTitle;
    }

    /**
     * Get list currencies
     *
     * @return
     */
    public ArrayList<CurrencyEntity> getListCurrencies() {
        return listCurrencies;
    }

    /**
     * Set list currencies
     *
     * @param listCurrencies
     */
    public void setListCurrencies(ArrayList<CurrencyEntity> listCurrencies) {
        this.listCurrencies = listCurrencies;
    }

    /**
     * Get group id
     *
     * @return
     */
    public String getGroupID() {
        return mGroupID;
    }

    /**
     * Set group id
     *
     * @param groupID
     */
    public void setGroupID(String groupID) {
        this.mGroupID = groupID;
    }

    /**
     * True only after a parse saw magento_version "2" or after setMagento2(true) was called.
     */
    public boolean isMagento2() {
        return isMagento2;
    }

    public void setMagento2(boolean magento2) {
        isMagento2 = magento2;
    }

}
