/*
 * Holds one part line of a purchase order's gate card result, filled by
 * GCAddWithPOItemsPane.getItems with work-order quantities and what has already gone out. Every
 * string defaults to empty and every quantity to zero, except itemNumber, which starts null.
 */
package bb.gui.ware.warehouse;

import java.math.BigDecimal;

public class GateCardForPoPartDetailResult {

    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    /**
     * Summed work-order quantity for this part; the other quantities are measured against it.
     */
    private BigDecimal woQuantity = BigDecimal.ZERO;
    private BigDecimal isuQuantity = BigDecimal.ZERO;
    /**
     * Quantity already taken out on closed gate cards whose refdoc points at this work-order item.
     */
    private BigDecimal outedQty = BigDecimal.ZERO;
    /**
     * Quantity proposed for taking out now: woQuantity minus outedQty with trailing zeros
     * stripped, or plain zero.
     */
    private BigDecimal outQty = BigDecimal.ZERO;
    private String workOrderNumber = "";
    /**
     * Kept in the form order.item, which getItems compares case-insensitively against refdoc order
     * and item numbers.
     */
    private String workOrderItemNumber = "";
    private String originalUnit = "";
    /**
     * getItems sets this to the same unit as originalUnit.
     */
    private String outUnit = "";
    /**
     * woQuantity minus outedQty without stripping, so it keeps the scale of the summed quantity.
     */
    private BigDecimal checkQty = BigDecimal.ZERO;
    private String description = "";
    private Short itemNumber;
    private String purchaseOrderItemNumber = "";

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public BigDecimal getWoQuantity() {
        return this.woQuantity;
    }

    public void setWoQuantity(BigDecimal woQuantity) {
        this.woQuantity = woQuantity;
    }

    public BigDecimal getIsuQuantity() {
        return this.isuQuantity;
    }

    public void setIsuQuantity(BigDecimal isuQuantity) {
        this.isuQuantity = isuQuantity;
    }

    public BigDecimal getOutedQty() {
        return this.outedQty;
    }

    public void setOutedQty(BigDecimal outedQty) {
        this.outedQty = outedQty;
    }

    public String getWorkOrderNumber() {
        return this.workOrderNumber;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public String getWorkOrderItemNumber() {
        return this.workOrderItemNumber;
    }

    public void setWorkOrderItemNumber(String workOrderItemNumber) {
        this.workOrderItemNumber = workOrderItemNumber;
    }

    public String getOriginalUnit() {
        return this.originalUnit;
    }

    public void setOriginalUnit(String originalUnit) {
        this.originalUnit = originalUnit;
    }

    public String getOutUnit() {
        return this.outUnit;
    }

    public void setOutUnit(String outUnit) {
        this.outUnit = outUnit;
    }

    public BigDecimal getCheckQty() {
        return this.checkQty;
    }

    public void setCheckQty(BigDecimal checkQty) {
        this.checkQty = checkQty;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getOutQty() {
        return this.outQty;
    }

    public void setOutQty(BigDecimal outQty) {
        this.outQty = outQty;
    }

    public Short getItemNumber() {
        return this.itemNumber;
    }

    public void setItemNumber(Short itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getPurchaseOrderItemNumber() {
        return this.purchaseOrderItemNumber;
    }

    public void setPurchaseOrderItemNumber(String purchaseOrderItemNumber) {
        this.purchaseOrderItemNumber = purchaseOrderItemNumber;
    }
}
