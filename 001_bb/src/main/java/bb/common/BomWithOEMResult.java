/*
 * Heads a report of a bill with manufacturer data: the bill key with its mfgID, mpn, rev, dwg,
 * unit, description and list price, plus item rows in items. Strings start empty, list price at
 * zero and items as an empty set, so only billPk is null until set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class BomWithOEMResult implements Serializable{
    private BillPK billPk;
    private String mfgID="";
    private String mpn="";
    private String rev="";
    private String dwg="";
    private String unit="";
    private String description="";
    private java.math.BigDecimal listPrice=BigDecimal.ZERO;
    /**
     * A HashSet, unlike the LinkedHashSet in BomPickListResult, keeps no insertion order, so
     * callers that need rows in a fixed order must sort them. The raw type accepts any object.
     */
    private java.util.Set items=new java.util.HashSet();

    public void setBillPk(BillPK billPk) {
        this.billPk = billPk;
    }

    public void setMfgID(String mfgID) {
        this.mfgID = mfgID;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public void setItems(java.util.Set items) {
        this.items = items;
    }

    public BillPK getBillPk() {
        return billPk;
    }

    public String getMfgID() {
        return mfgID;
    }

    public String getMpn() {
        return mpn;
    }

    public String getRev() {
        return rev;
    }

    public String getDwg() {
        return dwg;
    }

    public String getUnit() {
        return unit;
    }

    public String getDescription() {
        return description;
    }

    public java.math.BigDecimal getListPrice() {
        return listPrice;
    }

    public java.util.Set getItems() {
        return items;
    }
}
