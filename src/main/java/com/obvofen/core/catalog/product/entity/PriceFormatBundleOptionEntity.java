/*
 * Holds number-format settings read from a key-value source. parse() looks up the pattern,
 * precision, required precision, decimal and group symbols, group length, and integer-required
 * value, storing each in a typed field. Text settings are stored as read. Numeric ones go through
 * parseInt only when Utils.validateString accepts them; otherwise they keep their earlier value,
 * which is 0 on a new object. Callers read the results through the getters after parse.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

public class PriceFormatBundleOptionEntity extends SimiEntity {

    protected String mPattern;
    protected int mPrecision;
    protected int mRequiredPrecision;
    protected String mDecimalSymbol;
    protected String mGroupSymbol;
    protected int mGroupLength;
    protected int mIntegerRequired;

    /**
     * These are the lookup keys for parse, assigned in the constructor. The key for
     * requiredPrecision is the literal "requiredPredicion", so the source data must use exactly
     * that spelling for the value to be found.
     */
    private String pattern;
    private String precision;
    private String requiredPrecision;
    private String decimalSymbol;
    private String groupSymbol;
    private String groupLength;
    private String integerRequired;


    public PriceFormatBundleOptionEntity() {
        super();
        pattern = "pattern";
        precision = "precision";
        requiredPrecision = "requiredPredicion";
        decimalSymbol = "decimalSymbol";
        groupSymbol = "groupSymbol";
        groupLength = "groupLength";
        integerRequired = "integerRequired";
    }

    @Override
    public void parse() {

        if (hasKey(pattern)) {
            String pat = getData(pattern);
            this.setPattern(pat);
        }
        if (hasKey(precision)) {
            String pre = getData(precision);
            if(Utils.validateString(pre)) {
                int iPre = parseInt(pre);
                this.setPrecision(iPre);
            }
        }
        if (hasKey(requiredPrecision)) {
            String required = getData(requiredPrecision);
            if(Utils.validateString(required)) {
                int iRequired = parseInt(required);
                this.setRequiredPrecision(iRequired);
            }
        }
        // The symbols are stored as read, with no validateString check, unlike the numeric
        // settings.
        if (hasKey(decimalSymbol)) {
            String symbol = getData(decimalSymbol);
            this.setDecimalSymbol(symbol);
        }
        if (hasKey(groupSymbol)) {
            String symbol = getData(groupSymbol);
            this.setGroupSymbol(symbol);
        }
        if (hasKey(groupLength)) {
            String length = getData(groupLength);
            if(Utils.validateString(length)) {
                int iLength = parseInt(length);
                this.setGroupLength(iLength);
            }
        }
        if (hasKey(integerRequired)) {
            String required = getData(integerRequired);
            if(Utils.validateString(required)) {
                int iRequired = parseInt(required);
                this.setIntegerRequired(iRequired);
            }
        }
    }

    public String getPattern() {
        return mPattern;
    }

    public void setPattern(String mPattern) {
        this.mPattern = mPattern;
    }

    public int getPrecision() {
        return mPrecision;
    }

    public void setPrecision(int mPrecision) {
        this.mPrecision = mPrecision;
    }

    public int getRequiredPrecision() {
        return mRequiredPrecision;
    }

    public void setRequiredPrecision(int mRequiredPrecision) {
        this.mRequiredPrecision = mRequiredPrecision;
    }

    public String getDecimalSymbol() {
        return mDecimalSymbol;
    }

    public void setDecimalSymbol(String mDecimalSymbol) {
        this.mDecimalSymbol = mDecimalSymbol;
    }

    public String getGroupSymbol() {
        return mGroupSymbol;
    }

    public void setGroupSymbol(String mGroupSymbol) {
        this.mGroupSymbol = mGroupSymbol;
    }

    public int getGroupLength() {
        return mGroupLength;
    }

    public void setGroupLength(int mGroupLength) {
        this.mGroupLength = mGroupLength;
    }

    /**
     * integerRequired is held as the int that parseInt returned, not as a boolean.
     */
    public int getIntegerRequired() {
        return mIntegerRequired;
    }

    public void setIntegerRequired(int mIntegerRequired) {
        this.mIntegerRequired = mIntegerRequired;
    }
}
