/*
 * Plain holder for one purchase order item row that a gate card can be made from, with a list of
 * part detail rows. It has no logic: each value is set and read through its own getter and setter.
 * Nothing checks the values, so any combination can be stored.
 */
package bb.gui.ware.warehouse;

import java.util.List;

/**
 * One purchase order item whose parts a gate card may let out: the order item, the work order item
 * it is for, the part and the order comments, with one detail row per part of the work order.
 */
public class GateCardForPoResult {

    /**
     * Each string starts as an empty string, so a getter returns null only after a setter was
     * given null.
     */
    private String purchaseOrderNumber = "";
    private String purchaseOrderItemNumber = "";
    private String workOrderNumber = "";
    /**
     * Spelled "Numner" in the field, the getter and the setter alike; renaming one means renaming
     * all three and every caller.
     */
    private String workOrderItemNumner = "";
    private String partFrom = "";
    private String partNumber = "";
    private String partType = "";
    private String poComments = "";
    private String itemNumber = "";
    /**
     * Stays null, not an empty list, until setPartDetail is called, so callers must test for null
     * before iterating.
     */
    private List<GateCardForPoPartDetailResult> partDetail = null;

    public String getPurchaseOrderNumber() {
        return this.purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public String getPurchaseOrderItemNumber() {
        return this.purchaseOrderItemNumber;
    }

    public void setPurchaseOrderItemNumber(String purchaseOrderItemNumber) {
        this.purchaseOrderItemNumber = purchaseOrderItemNumber;
    }

    public String getWorkOrderNumber() {
        return this.workOrderNumber;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public String getWorkOrderItemNumner() {
        return this.workOrderItemNumner;
    }

    public void setWorkOrderItemNumner(String workOrderItemNumner) {
        this.workOrderItemNumner = workOrderItemNumner;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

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

    public String getPoComments() {
        return this.poComments;
    }

    public void setPoComments(String poComments) {
        this.poComments = poComments;
    }

    public String getItemNumber() {
        return this.itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    /**
     * Returns the stored list itself, so changes made through it change this result.
     */
    public List<GateCardForPoPartDetailResult> getPartDetail() {
        return this.partDetail;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to that list show through
     * getPartDetail.
     */
    public void setPartDetail(List<GateCardForPoPartDetailResult> partDetail) {
        this.partDetail = partDetail;
    }
}
