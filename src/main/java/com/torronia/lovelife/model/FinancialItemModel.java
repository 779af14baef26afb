/*
 * Plain holder for one product-type entry: a type code, a type name and two icon strings, one
 * named for the unselected state; it has no behaviour beyond accessors.
 */
package com.torronia.lovelife.model;

public class FinancialItemModel {

    private String prodType;
    private String prodTypeName;
    private String prodTypeIco;
    private String noSelectIco;




    /**
     * Leaves all four fields null for setters to fill.
     */
    public FinancialItemModel() {
    }

    /**
     * Arguments map in order to prodType, prodTypeName, prodTypeIco and noSelectIco; swapping the
     * two icon strings still compiles since all four are String.
     */
    public FinancialItemModel(String prodType, String prodTypeName, String prodTypeIco, String noSelectIco) {
        this.prodType = prodType;
        this.prodTypeName = prodTypeName;
        this.prodTypeIco = prodTypeIco;
        this.noSelectIco = noSelectIco;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getProdTypeName() {
        return prodTypeName;
    }

    public void setProdTypeName(String prodTypeName) {
        this.prodTypeName = prodTypeName;
    }

    public String getProdTypeIco() {
        return prodTypeIco;
    }

    public void setProdTypeIco(String prodTypeIco) {
        this.prodTypeIco = prodTypeIco;
    }

    public String getNoSelectIco() {
        return noSelectIco;
    }

    public void setNoSelectIco(String noSelectIco) {
        this.noSelectIco = noSelectIco;
    }
}
