/*
 * Holds one account setting, the tax/VAT show value, which parse() reads from the entity data.
 */
package com.obvofen.core.customer.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

import java.io.Serializable;

public class ConfigAccountEntity extends SimiEntity implements Serializable {
    protected String taxVatShow = "";
    private String taxvat_show_key = "taxvat_show";

    /**
     * Overwrites the empty-string default with whatever getData returns for the taxvat_show key.
     */
    public void parse() {
        taxVatShow = this.getData(taxvat_show_key);
    }

    public String getTaxVatShow() {
        return taxVatShow;
    }

    public void setTaxVatShow(String taxVatShow) {
        this.taxVatShow = taxVatShow;
    }
}
