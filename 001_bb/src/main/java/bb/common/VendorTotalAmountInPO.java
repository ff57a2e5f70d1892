/*
 * Holds purchase order totals for one vendor: an id and name plus seven BigDecimal amounts, all
 * filled in by setters. Every field starts as an empty string or BigDecimal.ZERO, so a fresh row
 * reads as empty with zero amounts, not nulls, until a setter stores null. No amount is derived
 * from another here; grandTotal and totalOpen are stored exactly as given.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p><b>Description:</b></p>
 * <p>    Vendor Total Amount in PO List Result class (simple) </p>
 * <br><p><font color="#FF0000">
 * REMARK: No method level comments are added to this class, since it only consists of setters and getters.
 * </font></p>
 */
public class VendorTotalAmountInPO implements Serializable {
    /**
     * The first two constants are property paths qualified by po and ab. The rest are the digit
     * strings 3 to 9, running in the same order as the amount fields from subTotal to totalOpen.
     */
    public static final String ORDER_BY_VENDORID = "po.vendorId";
    public static final String ORDER_BY_NAME = "ab.name";
    public static final String ORDER_BY_SUBTOTAL = "3";
    public static final String ORDER_BY_TOTALDISCOUNT = "4";
    public static final String ORDER_BY_TOTALTAX = "5";
    public static final String ORDER_BY_TOTALFREIGHT = "6";
    public static final String ORDER_BY_GRANDTOTAL = "7";
    public static final String ORDER_BY_TOTALRECEIVED = "8";
    public static final String ORDER_BY_TOTALOPEN = "9";

    private String vendorId = "";
    private String name = "";
    /**
     * BigDecimal.ZERO is immutable, so every fresh row can share the same instance; the setters
     * replace the reference and never change the value in place.
     */
    private BigDecimal subTotal = BigDecimal.ZERO;
    private BigDecimal totalDiscount = BigDecimal.ZERO;
    private BigDecimal totalTax = BigDecimal.ZERO;
    private BigDecimal totalFreight = BigDecimal.ZERO;
    private BigDecimal grandTotal = BigDecimal.ZERO;
    private BigDecimal totalReceived = BigDecimal.ZERO;
    private BigDecimal totalOpen = BigDecimal.ZERO;

    /**
     * Takes all of its defaults from the field initializers.
     */
    public VendorTotalAmountInPO() {
    }

    public BigDecimal getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(BigDecimal grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    public BigDecimal getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(BigDecimal totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public BigDecimal getTotalFreight() {
        return totalFreight;
    }

    public void setTotalFreight(BigDecimal totalFreight) {
        this.totalFreight = totalFreight;
    }

    public BigDecimal getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public BigDecimal getTotalOpen() {
        return totalOpen;
    }

    public void setTotalOpen(BigDecimal totalOpen) {
        this.totalOpen = totalOpen;
    }

    public BigDecimal getTotalReceived() {
        return totalReceived;
    }

    public void setTotalReceived(BigDecimal totalReceived) {
        this.totalReceived = totalReceived;
    }
}
