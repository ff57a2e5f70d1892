/*
 * Holds a sales row for a bill item: part fields, quantity, salesable flag, the hold, dwg and bill
 * values, per-unit list price and average and standard costs, and a makeBuy value. Strings default
 * to empty and numbers to zero, so a row read before filling shows blanks and zeros. There are
 * three exceptions: the key and the spare-part mark start null, and makeBuy starts as "MAKE".
 * Accessors store and return values without checks.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 销售物品基本信息
 * 
 */
public class BillItemSalesXResult implements Serializable {
    private String salesable = "";

    /**
     * Null by default, the only field here that is neither a string nor a number; a caller reading
     * the key must check it or set it first.
     */
    private BillItemPK billItemPk;

    private BigDecimal qty = BigDecimal.ZERO;

    private String partNumber = "";

    private String partType = "";

    private String rev = "";

    private String hold = "";

    private String dwg = "";

    private String unit = "";

    private String bill = "";

    private String description = "";

    /**
     * Null by default, unlike the other strings here, so a blank check must handle null as well as
     * empty.
     */
    private String sparePart;

    /**
     * Per-unit figures only; no total is kept here or derived from qty.
     */
    private BigDecimal listPrice = BigDecimal.ZERO;

    private BigDecimal averageCost = BigDecimal.ZERO;

    private BigDecimal standardCost = BigDecimal.ZERO;
    
    /**
     * Starts as "MAKE", so a row whose makeBuy is never set reads as "MAKE" rather than empty;
     * passing null through the setter removes that default.
     */
    private String makeBuy = "MAKE";

    
    
    
    public String getSparePart() {
        return sparePart;
    }

    public void setSparePart(String sparePart) {
        this.sparePart = sparePart;
    }


    public void setSalesable(String salesable) {
        this.salesable = salesable;
    }

    public void setBillItemPk(BillItemPK billItemPk) {
        this.billItemPk = billItemPk;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getSalesable() {
        return this.salesable;
    }


    public BillItemPK getBillItemPk() {
        return this.billItemPk;
    }


    public BigDecimal getQty() {
        return this.qty;
    }


    public String getPartNumber() {
        return this.partNumber;
    }


    public String getPartType() {
        return this.partType;
    }


    public String getRev() {
        return this.rev;
    }


    public String getHold() {
        return this.hold;
    }


    public String getDwg() {
        return this.dwg;
    }


    public String getUnit() {
        return this.unit;
    }


    public String getBill() {
        return this.bill;
    }


    public String getDescription() {
        return this.description;
    }

    public BigDecimal getAverageCost() {
        return this.averageCost;
    }

    public void setAverageCost(BigDecimal averageCost) {
        this.averageCost = averageCost;
    }

    public BigDecimal getListPrice() {
        return this.listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getStandardCost() {
        return this.standardCost;
    }

    public void setStandardCost(BigDecimal standardCost) {
        this.standardCost = standardCost;
    }

    public String getMakeBuy() {
        return makeBuy;
    }

    public void setMakeBuy(String makeBuy) {
        this.makeBuy = makeBuy;
    }
}
