/*
 * Holds one bill item row with manufacturer data: the item key, quantity, part key, mfgID and mpn,
 * plus rev, dwg, bom, wi, unit, traceable, description and list price. Every string starts empty
 * and both decimals start at zero, so a partly filled row reads without nulls; only the two key
 * fields start null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class BomItemWithOEMResult implements Serializable{
    private BillItemPK billItemPk;
    /**
     * A quantity that is never set reads as zero; setQty accepts null and stores it.
     */
    private java.math.BigDecimal qty=BigDecimal.ZERO;
    private PartPK partPk;
    private String mfgID="";
    private String mpn="";
    private String rev="";
    private String dwg="";
    private String bom="";
    private String wi="";
    private String unit="";
    /**
     * Kept as text rather than a boolean, so any string passes through without checking.
     */
    private String traceable="";
    private String description="";
    /**
     * BigDecimal keeps the exact decimal digits of the price rather than a binary approximation.
     */
    private java.math.BigDecimal listPrice=BigDecimal.ZERO;

    public void setBillItemPk(BillItemPK billItemPk) {
        this.billItemPk = billItemPk;
    }

    


    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public void setPartPk(PartPK partPk) {
        this.partPk = partPk;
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

    public void setBom(String bom) {
        this.bom = bom;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTraceable(String traceable) {
        this.traceable = traceable;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BillItemPK getBillItemPk() {
        return billItemPk;
    }

    public java.math.BigDecimal getQty() {
        return qty;
    }

    public PartPK getPartPk() {
        return partPk;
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

    public String getBom() {
        return bom;
    }

    public String getWi() {
        return wi;
    }

    public String getUnit() {
        return unit;
    }

    public String getTraceable() {
        return traceable;
    }

    public String getDescription() {
        return description;
    }

    public java.math.BigDecimal getListPrice() {
        return listPrice;
    }

    public String getMfgID() {
        return mfgID;
    }

    public void setMfgID(String mfgID) {
        this.mfgID = mfgID;
    }
}
