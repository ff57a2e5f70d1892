/*
 * Carries one flattened row for a list of swap shipper items, with the shipper and order numbers
 * beside the item's own number, part, quantity, cost, status, date and comment fields as plain
 * values. Each field has an unchecked getter and setter. The class adds no equals, hashCode or
 * toString, so rows compare by identity. Each field also has a matching ORDER_BY constant holding
 * a dotted alias.property path.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements Serializable, and every field type here (String, BigDecimal, Date) is itself
 * serializable.
 */
public class SwapShipperItemListResult implements Serializable {
    /**
     * The two header paths use the alias sws; every other constant uses swsi.
     */
    public static final String ORDER_BY_SWAPSHIPPERNUMBER = "sws.swapShipperNumber";
    public static final String ORDER_BY_SWAPORDERNUMBER = "sws.swapOrderNumber";
    /**
     * The item number is reached through pk, matching SwapShipperItemVO, where that number lives
     * inside SwapShipperItemPK; this row keeps it as a flat String instead.
     */
    public static final String ORDER_BY_SWAPSHIPPERITEMNUMBER = "swsi.pk.swapShipperItemNumber";
    public static final String ORDER_BY_PARTNUMBER = "swsi.partNumber";
    public static final String ORDER_BY_PARTTYPE =  "swsi.partType";
    public static final String ORDER_BY_PARTFROM = "swsi.partFrom";
    public static final String ORDER_BY_DESCRIPTION = "swsi.description";            
    public static final String ORDER_BY_SWAPQTY = "swsi.swapQty";
    public static final String ORDER_BY_SHIPPEDQTY = "swsi.shippedQty";
    public static final String ORDER_BY_RECEIVEDQTY = "swsi.receivedQty";
    public static final String ORDER_BY_STATUS = "swsi.status";
    public static final String ORDER_BY_AVGCOST = "swsi.avgCost";
    public static final String ORDER_BY_STDCOST = "swsi.stdCost";
    public static final String ORDER_BY_SHIPPEDATE = "swsi.shippedDate";
    public static final String ORDER_BY_ITEMCOMMENTS = "swsi.itemComments";
    public static final String ORDER_BY_ITEMPRIVATENOTES = "swsi.itemPrivateNotes";
    private String swapShipperNumber = "";
    private String swapOrderNumber = "";
    /**
     * Held as a String here, not as a SwapShipperItemPK; together with swapShipperNumber it gives
     * the same two values that make up an item's key.
     */
    private String swapShipperItemNumber = "";
    private String partNumber = "";
    /**
     * Defaults P/A and INVENTORY match those in SwapShipperItemVO, so a row that is never filled
     * reports the same part type and source as a new item.
     */
    private String partType =  "P/A";
    private String partFrom = "INVENTORY";
    private String description = "";            
    /**
     * Quantities and costs start at BigDecimal.ZERO, so getters on a fresh row return zero, not
     * null.
     */
    private BigDecimal swapQty = BigDecimal.ZERO;
    private BigDecimal shippedQty = BigDecimal.ZERO;
    private BigDecimal receivedQty = BigDecimal.ZERO;
    /**
     * Starts empty, unlike the receiver header, whose status defaults to NOT APPROVED.
     */
    private String status = "";
    private BigDecimal avgCost = BigDecimal.ZERO;
    private BigDecimal stdCost = BigDecimal.ZERO;
    /**
     * Evaluated at construction, so an unfilled row shows the time BB2TimeFactory gave when the
     * row was created.
     */
    private java.util.Date shippedDate = BB2TimeFactory.getBB2Time();
    private String itemComments = "";
    private String itemPrivateNotes = "";  
    
    public String getSwapShipperNumber() {
        return swapShipperNumber;
    }
    public void setSwapShipperNumber(String swapShipperNumber) {
        this.swapShipperNumber = swapShipperNumber;
    }
    
    public String getSwapOrderNumber() {
        return swapOrderNumber;
    }
    public void setSwapOrderNumber(String swapOrderNumber) {
        this.swapOrderNumber = swapOrderNumber;
    }
        
    public String getSwapShipperItemNumber() {
        return swapShipperItemNumber;
    }
    public void setSwapShipperItemNumber(String swapShipperItemNumber) {
        this.swapShipperItemNumber = swapShipperItemNumber;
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
    
    public String getPartFrom() {
        return partFrom;
    }
    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }
    
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
   
    public BigDecimal getSwapQty() {
        return swapQty;
    }
    public void setSwapQty(BigDecimal swapQty) {
        this.swapQty = swapQty;
    }

    public BigDecimal getShippedQty() {
        return shippedQty;
    }
    public void setShippedQty(BigDecimal shippedQty) {
        this.shippedQty = shippedQty;
    }
    
    public BigDecimal getReceivedQty() {
        return receivedQty;
    }
    public void setReceivedQty(BigDecimal receivedQty) {
        this.receivedQty = receivedQty;
    }
    
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    
    public BigDecimal getAvgCost() {
        return avgCost;
    }
    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }
    
    public BigDecimal getStdCost() {
        return stdCost;
    }
    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }
    
    public java.util.Date getShippedDate() {
        return shippedDate;
    }
    public void setShippedDate(java.util.Date shippedDate) {
        this.shippedDate = shippedDate;
    }
    
    public String getItemComments() {
        return itemComments;
    }
    public void setItemComments(String itemComments) {
        this.itemComments = itemComments;
    }
        
    public String getItemPrivateNotes() {
        return itemPrivateNotes;
    }
    public void setItemPrivateNotes(String itemPrivateNotes) {
        this.itemPrivateNotes = itemPrivateNotes;
    }
}
