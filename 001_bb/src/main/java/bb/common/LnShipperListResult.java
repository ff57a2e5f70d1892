package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Row of a shipper list; ORDER_BY constants are sort paths on the lns alias.
 */
public class LnShipperListResult implements Serializable {

    /** Order by attributes.
     */
    public static final String ORDER_BY_LNSHIPPERNUMBER = "lns.lnShipperNumber";
    public static final String ORDER_BY_DATESHIPPED = "lns.dateShipped";
    public static final String ORDER_BY_CUSTOMERID = "lns.customerId";
    public static final String ORDER_BY_LOANNUMBER = "lns.loanNumber";
    public static final String ORDER_BY_SALESMAN = "lns.salesman";
    public static final String ORDER_BY_STATUS = "lns.status";
    /** Lonshipper number.
     */
    private String lnShipperNumber = "";
    /**
     * Date Shipped.
     */
    private Date dateShipped = BB2TimeFactory.getBB2Time();
    /**
     * Customer Id.
     */
    private String customerId = "";
    /**
     * Loan number.
     */
    private String loanNumber = "";
    /**
     * Salesman.
     */
    private String salesman = "";
    /**
     * Comments.
     */
    private String comments = "";
    /**
     * status.
     */
    private String status = "OPEN";
    /**
     * Customer name.
     */
    private String customerName = "";
    /**
     * Loan or Change Order.
     */
    private String changeOrder = "";
    /**
     * default constructor.
     */
    public LnShipperListResult() {
        super();
    }
    /** @return :  customerId.*/
    public String getCustomerId() {
        return customerId;
    }
    /** @return :  salesman.*/
    public String getSalesman() {
        return salesman;
    }
    /** @return :  comments.*/
    public String getComments() {
        return comments;
    }
    /** @return :  status.*/
    public String getStatus() {
        return status;
    }
    /** @return :  customerName.*/
    public String getCustomerName() {
        return customerName;
    }
    /** @return :  changeOrder.*/
    public String getChangeOrder() {
        return changeOrder;
    }
    /** @param customerId : customerId to set.*/
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
    /** @param salesman : salesman to set.*/
    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }
    /** @param comments : comments to set.*/
    public void setComments(String comments) {
        this.comments = comments;
    }
    /** @param status : status to set.*/
    public void setStatus(String status) {
        this.status = status;
    }
    /** @param customerName : customerName to set.*/
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
    /** @param changeOrder : changeOrder to set.*/
    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }
    /** @return :  dateShipped.*/
    public Date getDateShipped() {
        return dateShipped;
    }
    /** @param dateShipped : dateShipped to set.*/
    public void setDateShipped(Date dateShipped) {
        this.dateShipped = dateShipped;
    }

    /** @return :  lnShipperNumber.*/
    public String getLnShipperNumber() {
        return lnShipperNumber;
    }
    /** @param lnShipperNumber : lnShipperNumber to set.*/
    public void setLnShipperNumber(String lnShipperNumber) {
        this.lnShipperNumber = lnShipperNumber;
    }
    /** @return :  loanNumber.*/
    public String getLoanNumber() {
        return loanNumber;
    }
    /** @param loanNumber : loanNumber to set.*/
    public void setLoanNumber(String loanNumber) {
        this.loanNumber = loanNumber;
    }

}
