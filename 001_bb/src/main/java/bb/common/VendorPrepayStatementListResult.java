package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p><b>Description:</b></p>
 * <p>    Vendor Prepay Statement List Result class (simple) </p>
 * <br><p><font color="#FF0000">
 * REMARK: No method level comments are added to this class, since it only consists of setters and getters.
 * </font></p>
 */
public class VendorPrepayStatementListResult implements Serializable{

    /**
     * Result row for a vendor prepay statement list. Every field starts as null until a setter
     * fills it.
     */
    private ApPrepayItemPK pk;
    private Date dateRequired;
    private String ourPoNumber;
    /**
     * The three amounts are stored as set; nothing here checks that balanceDue equals totalDue
     * minus amountPaid.
     */
    private BigDecimal totalDue;
    private BigDecimal amountPaid;
    private BigDecimal balanceDue;

    public VendorPrepayStatementListResult() {
    }

    public BigDecimal getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(BigDecimal amountPaid) {
        this.amountPaid = amountPaid;
    }

    public BigDecimal getBalanceDue() {
        return balanceDue;
    }

    public void setBalanceDue(BigDecimal balanceDue) {
        this.balanceDue = balanceDue;
    }

    public Date getDateRequired() {
        return dateRequired;
    }

    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }

    public String getOurPoNumber() {
        return ourPoNumber;
    }

    public void setOurPoNumber(String ourPoNumber) {
        this.ourPoNumber = ourPoNumber;
    }

    public ApPrepayItemPK getPk() {
        return pk;
    }

    public void setPk(ApPrepayItemPK pk) {
        this.pk = pk;
    }

    public BigDecimal getTotalDue() {
        return totalDue;
    }

    public void setTotalDue(BigDecimal totalDue) {
        this.totalDue = totalDue;
    }
}
