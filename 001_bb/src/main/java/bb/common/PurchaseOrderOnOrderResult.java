/*
 * Holds one row of an on-order report: the part and purchase order item keys with description,
 * reference documents, quantities, vendor, ship-to, dates, delay and part source. quantityOnOrder
 * is stored as given rather than worked out from quantityOrdered and quantityReceived, so whoever
 * fills the row keeps them consistent. clientMap gives callers a free-form map, and its getter
 * creates a fresh empty map whenever the field is null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PurchaseOrderOnOrderResult implements Serializable {

    /**
     * Both key fields start null and there is no equals or hashCode override, so rows compare by
     * identity.
     */
    private PartPK partPk;

    private PurchaseOrderItemPK purchaseOrderItemPk; // 采购单项

    private String description;

    private String refDoc1;  // 相关文档

    private String refDoc2;

    private BigDecimal quantityOrdered;  // 订购数量

    private BigDecimal quantityReceived;  // 接收数量

    /**
     * Set independently of quantityOrdered and quantityReceived; with 10 ordered and 4 received,
     * this reads 6 only if the caller sets 6.
     */
    private BigDecimal quantityOnOrder;  // OnOrder

    private BigDecimal sitQty;  // SITQTY

    private String vendorId;  // 供应商

    private String shipToId;  // 地址

    private Date deliveryDate;  // 交货日期

    private Date arriveDate; // 到达日期

    /**
     * Primitive int, so it reads 0 when never set, while every other field except clientMap reads
     * null.
     */
    private int delayDays;  // 延迟天数

    private String partFrom;  // 从哪来的

    private String notes;

    /**
     * Raw map with no declared key or value types; its entries must be serializable for the row to
     * serialize.
     */
    private Map clientMap = new HashMap();

    public PartPK getPartPk() {
        return partPk;
    }

    public void setPartPk(PartPK partPk) {
        this.partPk = partPk;
    }

    public PurchaseOrderItemPK getPurchaseOrderItemPk() {
        return purchaseOrderItemPk;
    }

    public void setPurchaseOrderItemPk(PurchaseOrderItemPK purchaseOrderItemPk) {
        this.purchaseOrderItemPk = purchaseOrderItemPk;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRefDoc1() {
        return refDoc1;
    }

    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }

    public String getRefDoc2() {
        return refDoc2;
    }

    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }

    public BigDecimal getQuantityOrdered() {
        return quantityOrdered;
    }

    public void setQuantityOrdered(BigDecimal quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
    }

    public BigDecimal getQuantityReceived() {
        return quantityReceived;
    }

    public void setQuantityReceived(BigDecimal quantityReceived) {
        this.quantityReceived = quantityReceived;
    }

    public BigDecimal getQuantityOnOrder() {
        return quantityOnOrder;
    }

    public void setQuantityOnOrder(BigDecimal quantityOnOrder) {
        this.quantityOnOrder = quantityOnOrder;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public int getDelayDays() {
        return delayDays;
    }

    public void setDelayDays(int delayDays) {
        this.delayDays = delayDays;
    }

    public BigDecimal getSitQty() {
        return sitQty;
    }

    public void setSitQty(BigDecimal sitQty) {
        this.sitQty = sitQty;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getShipToId() {
        return shipToId;
    }

    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

    public Date getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(Date arriveDate) {
        this.arriveDate = arriveDate;
    }

    /**
     * Recreates an empty map when setClientMap(null) was called, so callers never get null here;
     * the new map is stored, so later calls return the same one.
     */
    public Map getClientMap() {
        if (clientMap == null) {
            clientMap = new HashMap();
        }
        return clientMap;
    }

    /**
     * Accepts null; the getter then replaces it with an empty map on next access.
     */
    public void setClientMap(Map clientMap) {
        this.clientMap = clientMap;
    }
}
