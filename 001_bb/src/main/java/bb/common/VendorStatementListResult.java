/*
 * Carries one row of a vendor statement list: AP number, date, our PO number, vendor invoice and
 * three amounts. Each value is set on its own, and none is derived from another. The class defines
 * no equals or hashCode, so two rows are equal only if they are the same object.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p><b>Description:</b></p>
 * <p>     VendorStatements List Result simple class</p>
 */
public class VendorStatementListResult implements Serializable{

    /**
     * These are property paths on an ap source, and several differ from this class's field names.
     * ORDER_BY_DATE is ap.payDate for date, ORDER_BY_TOTALDUE is ap.apTotal, ORDER_BY_AMOUNTPAID
     * is ap.apPaidRcv and ORDER_BY_BALANCEDUE is ap.due.
     */
    public static final String ORDER_BY_APNUMBER = "ap.apNumber";
    public static final String ORDER_BY_DATE = "ap.payDate";
    public static final String ORDER_BY_OURPONUMBER= "ap.poNumber";
    public static final String ORDER_BY_VENDORINVOICE= "ap.vendorInvoice";
    public static final String ORDER_BY_TOTALDUE = "ap.apTotal";
    public static final String ORDER_BY_AMOUNTPAID= "ap.apPaidRcv";
    public static final String ORDER_BY_BALANCEDUE= "ap.due";



    private String apNumber;
    private Date date;
  

    private String ourPoNumber;
    private BigDecimal totalDue;
    private BigDecimal amountPaid;
    private BigDecimal balanceDue;
    private String vendorInvoice;

    /**
     * Every field starts null, the amounts included, and nothing checks that balanceDue equals
     * totalDue minus amountPaid.
     */
    public VendorStatementListResult() {
    }

    public BigDecimal getBalanceDue() {
        return balanceDue;
    }

    public BigDecimal getAmountPaid() {
        return amountPaid;
    }

    public BigDecimal getTotalDue() {
        return totalDue;
    }

    public Date getDate() {
        return date;
    }

    public String getVendorInvoice() {
        return vendorInvoice;
    }

    public String getApNumber() {
        return apNumber;
    }

  

    public void setBalanceDue(BigDecimal balanceDue) {
        this.balanceDue = balanceDue;
    }

    public void setAmountPaid(BigDecimal amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setTotalDue(BigDecimal totalDue) {
        this.totalDue = totalDue;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setVendorInvoice(String vendorInvoice) {
        this.vendorInvoice = vendorInvoice;
    }

    public void setApNumber(String apNumber) {
        this.apNumber = apNumber;
    }

    public void setOurPoNumber(String ourPoNumber) {
        this.ourPoNumber = ourPoNumber;
    }

    public String getOurPoNumber() {
        return ourPoNumber;
    }

  

    
}
