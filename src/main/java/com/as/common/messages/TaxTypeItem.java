/*
 * Pairs one tax type with one of its return types, by id and by name. LookupData builds one item
 * for each TAX line, so a tax type with several return types appears in several items.
 */
package com.as.common.messages;

import java.io.Serializable;

/**
 * One return type of one tax type.
 */
public class TaxTypeItem implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * These ids are long here but int in TaxCalendarRecord, so copying one across needs a
     * narrowing cast.
     */
    private long taxTypeId;
    private long returnTypeId;
    private String taxTypeName;
    private String returnTypeName;

    public long getTaxTypeId() {
        return taxTypeId;
    }

    public void setTaxTypeId(long taxTypeId) {
        this.taxTypeId = taxTypeId;
    }

    public long getReturnTypeId() {
        return returnTypeId;
    }

    public void setReturnTypeId(long returnTypeId) {
        this.returnTypeId = returnTypeId;
    }

    public String getTaxTypeName() {
        return taxTypeName;
    }

    public void setTaxTypeName(String taxTypeName) {
        this.taxTypeName = taxTypeName;
    }

    public String getReturnTypeName() {
        return returnTypeName;
    }

    public void setReturnTypeName(String returnTypeName) {
        this.returnTypeName = returnTypeName;
    }
}
