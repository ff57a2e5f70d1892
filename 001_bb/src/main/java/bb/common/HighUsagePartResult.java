/*
 * Holds one row of a usage report: a part, its description, a year quantity, four quarterly
 * quantities and a list of vendor names, with ORDER_BY_ strings naming the columns a list of rows
 * can be sorted by. Every quantity starts at BigDecimal.ZERO and the description at an empty
 * string, so a new row reads as zero usage instead of holding nulls. Only part stays null until
 * setPart is called.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/*******************
 * Used with High Usage Report.
 ******************/
public class HighUsagePartResult implements Serializable {

    /**
     * Unlike the single-key quarter constants below, ORDER_BY_PART holds two keys separated by a
     * comma.
     */
    public static final String ORDER_BY_PART = "pn, pa";
    //quarter order
    public static final String ORDER_BY_YTRQTY = "qty";
    public static final String ORDER_BY_QTR1QTY = "q1";
    public static final String ORDER_BY_QTR2QTY = "q2";
    public static final String ORDER_BY_QTR3QTY = "q3";
    public static final String ORDER_BY_QTR4QTY = "q4";


    private BB2Part part;
    private String description = "";
    private BigDecimal ytrQty = BigDecimal.ZERO;
    private BigDecimal qtr1Qty = BigDecimal.ZERO;
    private BigDecimal qtr2Qty = BigDecimal.ZERO;
    private BigDecimal qtr3Qty = BigDecimal.ZERO;
    private BigDecimal qtr4Qty = BigDecimal.ZERO;
    /**
     * getVendors returns this same list, so a caller that adds names to the returned list changes
     * this row; setVendors replaces the reference without copying and accepts null.
     */
    private List<String> vendors = new ArrayList<String>();

    public HighUsagePartResult() { }

    public BB2Part getPart() {
        return part;
    }

    public void setPart(BB2Part part) {
        this.part = part;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getYtrQty() {
        return ytrQty;
    }

    public void setYtrQty(BigDecimal ytrQty) {
        this.ytrQty = ytrQty;
    }

    public BigDecimal getQtr1Qty() {
        return qtr1Qty;
    }

    public void setQtr1Qty(BigDecimal qtr1Qty) {
        this.qtr1Qty = qtr1Qty;
    }

    public BigDecimal getQtr2Qty() {
        return qtr2Qty;
    }

    public void setQtr2Qty(BigDecimal qtr2Qty) {
        this.qtr2Qty = qtr2Qty;
    }

    public BigDecimal getQtr3Qty() {
        return qtr3Qty;
    }

    public void setQtr3Qty(BigDecimal qtr3Qty) {
        this.qtr3Qty = qtr3Qty;
    }

    public BigDecimal getQtr4Qty() {
        return qtr4Qty;
    }

    public void setQtr4Qty(BigDecimal qtr4Qty) {
        this.qtr4Qty = qtr4Qty;
    }

    public List<String> getVendors() {
        return vendors;
    }

    public void setVendors(List<String> vendors) {
        this.vendors = vendors;
    }

}
