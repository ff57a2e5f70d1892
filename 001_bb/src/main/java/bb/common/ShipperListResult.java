package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable row for a shipper list. Unlike the line-item class, defaults here are set in the
 * constructor body rather than on the field declarations.
 */
public class ShipperListResult implements Serializable {

    private String shipperNumber;
    private Date shipperDate;
    private String customerId;
    private String salesOrderNumber;
    private String salesman;
    private String comments;
    private String status;
    private String customerName;
    private String changeOrder;

    // predefined order by fields
    public static final String ORDER_BY_SHIPPERNUMBER = "sn.shipperNumber";
    /**
     * The shipper date sorts on "sn.dateShipped", not a shipperDate property, so renaming either
     * side breaks sorting by date.
     */
    public static final String ORDER_BY_SHIPPERDATE = "sn.dateShipped";
    public static final String ORDER_BY_CUSTOMERID = "sn.customerId";
    public static final String ORDER_BY_SALESORDERNUMBER = "sn.salesOrderNumber";
    public static final String ORDER_BY_SALESMAN = "sn.salesman";
    public static final String ORDER_BY_STATUS = "sn.status";

    /**
     * Fills every field with a non-null default: empty strings, the "OPEN" status and a
     * creation-time date from BB2TimeFactory. The setters accept null, so this non-null guarantee
     * holds only until a caller passes null.
     */
    public ShipperListResult() {

        shipperNumber = "";
        shipperDate = BB2TimeFactory.getBB2Time();
        customerId = "";
        salesOrderNumber = "";
        salesman = "";
        comments = "";
        status = "OPEN";
        customerName = "";
        changeOrder = "";
    }

    /**
     * @return the shipperNumber
     */
    public String getShipperNumber() {
        return shipperNumber;
    }

    /**
     * @return the shipperDate
     */
    public Date getShipperDate() {
        return shipperDate;
    }

    /**
     * @return the customerId
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * @return the salesOrderNumber
     */
    public String getSalesOrderNumber() {
        return salesOrderNumber;
    }

    /**
     * @return the salesman
     */
    public String getSalesman() {
        return salesman;
    }

    /**
     * @return the comments
     */
    public String getComments() {
        return comments;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return the customerName
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * @return the changeOrder
     */
    public String getChangeOrder() {
        return changeOrder;
    }

    /**
     * @param shipperNumber
     *            the shipperNumber to set
     */
    public void setShipperNumber(String shipperNumber) {
        this.shipperNumber = shipperNumber;
    }

    /**
     * @param shipperDate
     *            the shipperDate to set
     */
    public void setShipperDate(Date shipperDate) {
        this.shipperDate = shipperDate;
    }

    /**
     * @param customerId
     *            the customerId to set
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * @param salesOrderNumber
     *            the salesOrderNumber to set
     */
    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    /**
     * @param salesman
     *            the salesman to set
     */
    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    /**
     * @param comments
     *            the comments to set
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @param customerName
     *            the customerName to set
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * @param changeOrder
     *            the changeOrder to set
     */
    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

}
