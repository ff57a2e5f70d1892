/*
 * Carries one row of a sales-order item listing with ship and delivery dates. Each row joins
 * item-level values (key, status, dates, part data, quantities, shipper number) with the order's
 * customer id. Rows are filled through setters and read through getters, and the class does no
 * lookup, calculation or checking of its own. The ORDER_BY constants give the sort expressions for
 * such listings.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class SalesOrderShipDateListResult implements Serializable {

    /**
     * Each sort expression is written against the aliases soi and so, so it only makes sense
     * inside a query that defines those aliases. This one sorts by two keys, order number first
     * and then item number within each order.
     */
    final public static String ORDER_BY_PK = "soi.pk.salesOrderNumber,soi.pk.salesOrderItemNumber";
    final public static String ORDER_BY_STATUS = "soi.status";
    final public static String ORDER_BY_CUSTID = "so.customerId";
    final public static String ORDER_BY_DELIVERYDATE = "soi.deliveryDate";
    final public static String ORDER_BY_ORIGINAL = "soi.original";
    final public static String ORDER_BY_PARTNUMBER = "soi.partNumber";

    /**
     * The composite item key has no initializer, so it starts null, unlike every other field in
     * the row. Code that reads it before setPk is called must handle null.
     */
    private SalesOrderItemPK pk;

    private String status = "";
    private String custID = "";
    /**
     * Each Date field gets a new Date at construction. A row whose dates were never set therefore
     * reports the moment the object was built, not null.
     */
    private Date deliveryDate = new Date();
    private Date original = new Date();
    private String partNumber = "";
    private String partType = "";
    /**
     * Defaults to INVENTORY, just as unit defaults to EA, so an unfilled row still shows text in
     * these columns.
     */
    private String partFrom = "INVENTORY";
    private String revision = "";
    /**
     * Both quantities start at BigDecimal.ZERO, so sums over rows that were never filled need no
     * null check. The setters store whatever they receive, null included, without checking it.
     */
    private BigDecimal quantityOrdered = BigDecimal.ZERO;
    private BigDecimal quantityShipped = BigDecimal.ZERO;
    private String unit = "EA";
    private String salesItemDescription = "";
    private Date shippedDate = new Date();
    private String shipperNumber = "";

    public String getShipperNumber() {
        return shipperNumber;
    }

    public void setShipperNumber(String shipperNumber) {
        this.shipperNumber = shipperNumber;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Date getOriginal() {
        return original;
    }

    public void setOriginal(Date original) {
        this.original = original;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public SalesOrderItemPK getPk() {
        return pk;
    }

    public void setPk(SalesOrderItemPK pk) {
        this.pk = pk;
    }

    public BigDecimal getQuantityOrdered() {
        return quantityOrdered;
    }

    public void setQuantityOrdered(BigDecimal quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
    }

    public BigDecimal getQuantityShipped() {
        return quantityShipped;
    }

    public void setQuantityShipped(BigDecimal quantityShipped) {
        this.quantityShipped = quantityShipped;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getSalesItemDescription() {
        return salesItemDescription;
    }

    public void setSalesItemDescription(String salesItemDescription) {
        this.salesItemDescription = salesItemDescription;
    }

    public Date getShippedDate() {
        return shippedDate;
    }

    public void setShippedDate(Date shippedDate) {
        this.shippedDate = shippedDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCustID() {
        return custID;
    }

    public void setCustID(String custID) {
        this.custID = custID;
    }
}
