/*
 * Carries one row of per-sales-code totals. It extends SalesCodeVO with subtotal, discount, net,
 * tax, freight, grand and commission totals. The ORDER_BY constants mix alias-qualified sales-code
 * columns with bare total names. Each total is stored as supplied; no method here adds or derives
 * them.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class ArSalesCodeTotalListResult extends SalesCodeVO implements Serializable {

    /**
     * These six share their values exactly with the matching constants in ArCommissionListResult.
     */
    public static final String ORDER_BY_SALESCODEID = "code.id";
    public static final String ORDER_BY_SALESCODENAME = "code.name";
    public static final String ORDER_BY_ADDRESSID = "code.address_id";
    public static final String ORDER_BY_ADDRESSNAME = "code.address_name";
    public static final String ORDER_BY_EMPLOYEEID = "code.emp_id";
    public static final String ORDER_BY_COMMISSIONRATE = "code.commission_rate";

    /**
     * These are bare names without an alias. subUnitTotal, subDiscountTotal and subNetTotal match
     * field names of ArCommissionListResult, while the fields here are subTotal, discountTotal and
     * netTotal.
     */
    public static final String ORDER_BY_SUBTOTAL = "subUnitTotal";
    public static final String ORDER_BY_DISCOUNTTOTAL = "subDiscountTotal";
    public static final String ORDER_BY_NETTOTAL = "subNetTotal";

    /**
     * taxTotal, freightTotal and grandTotal match field names both here and in
     * ArCommissionListResult. totalCommission matches ArCommissionListResult, while the field here
     * is commissionTotal.
     */
    public static final String ORDER_BY_TAXTOTAL = "taxTotal";
    public static final String ORDER_BY_FREIGHTTOTAL = "freightTotal";
    public static final String ORDER_BY_GRANDTOTAL = "grandTotal";
    public static final String ORDER_BY_COMMISSIONTOTAL = "totalCommission";

    /**
     * All totals start at BigDecimal.ZERO, so a sales code with no rows reports zero rather than
     * null.
     */
    private BigDecimal subTotal = BigDecimal.ZERO;
    private BigDecimal discountTotal = BigDecimal.ZERO;
    private BigDecimal netTotal = BigDecimal.ZERO;
    
    private BigDecimal taxTotal = BigDecimal.ZERO;
    private BigDecimal freightTotal = BigDecimal.ZERO;
    private BigDecimal grandTotal = BigDecimal.ZERO;
    /**
     * Stored independently of the other totals and of any rate. Setting grandTotal leaves this
     * value unchanged.
     */
    private BigDecimal commissionTotal = BigDecimal.ZERO;

    public BigDecimal getCommissionTotal() {
        return commissionTotal;
    }

    public void setCommissionTotal(BigDecimal commissionTotal) {
        this.commissionTotal = commissionTotal;
    }

    public BigDecimal getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(BigDecimal discountTotal) {
        this.discountTotal = discountTotal;
    }

    public BigDecimal getFreightTotal() {
        return freightTotal;
    }

    public void setFreightTotal(BigDecimal freightTotal) {
        this.freightTotal = freightTotal;
    }

    public BigDecimal getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(BigDecimal grandTotal) {
        this.grandTotal = grandTotal;
    }

    public BigDecimal getNetTotal() {
        return netTotal;
    }

    public void setNetTotal(BigDecimal netTotal) {
        this.netTotal = netTotal;
    }

    public BigDecimal getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    public BigDecimal getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(BigDecimal taxTotal) {
        this.taxTotal = taxTotal;
    }

}
