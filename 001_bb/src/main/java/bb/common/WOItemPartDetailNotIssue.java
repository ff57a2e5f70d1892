/*
 * Serializable row pairing a work order item, with its own quantities and assembly part, with one
 * component part's required and issued quantities, costs, stock figures and dates, plus two raw
 * lists. It also publishes the sort expressions a caller can use to order such rows. The class
 * only stores what it is given and computes nothing.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Object for storing part details of work order components.
 */
@SuppressWarnings("serial")
public class WOItemPartDetailNotIssue implements Serializable{
    /**
     * Unlike the column-based constants in the cost statistics list, these are dotted property
     * paths through aliases woi, wois and pt, such as woi.pk.workOrderNumber reaching into the
     * item's key, so they fit an object query that defines those aliases.
     */
    public static final String ORDER_BY_WORKORDERNUMBER      = "woi.pk.workOrderNumber";
    public static final String ORDER_BY_WORKORDERITEMNUMBER  = "woi.pk.workOrderItemNumber"; 
    
    public static final String ORDER_BY_WOIQQUANTITY         = "woi.quantity";
    public static final String ORDER_BY_QUANTITYASM          = "woi.quantityAsm";
    /**
     * ORDER_BY_PART and ORDER_BY_PARTTYPE sort on the same three component fields but with
     * different precedence: number first or type first.
     */
    public static final String ORDER_BY_PART                 = "wois.partNumber,wois.partType,wois.partFrom";
    public static final String ORDER_BY_PARTTYPE             = "wois.partType,wois.partNumber,wois.partFrom";
    /**
     * Orders by the assembly part on the item (alias woi) instead of the component part (alias
     * wois).
     */
    public static final String ORDER_BY_ASMPART              = "woi.partNumber,woi.partType,woi.partFrom";
    public static final String ORDER_BY_QUANTITY             = "wois.quantity"; 
    public static final String ORDER_BY_ISSUEQUANTITY        = "wois.issueQuantity"; 
    public static final String ORDER_BY_AVGCOST              = "pt.averageCost";
    public static final String ORDER_BY_STDCOST              = "pt.partInventory.standardCost";
    public static final String ORDER_BY_ONHAND               = "pt.onhand";
    public static final String ORDER_BY_ONORDER              = "pt.partInventory.onOrderQty";
    public static final String ORDER_BY_ONDEMAND             = "pt.partInventory.onDemandQty";
    public static final String ORDER_BY_STARTDATE            = "woi.startDate";
    /**
     * Sorts on the item's dateRequired path, which this class holds in deliveryDate.
     */
    public static final String ORDER_BY_DELIVERYDATE         = "woi.dateRequired";
    public static final String ORDER_BY_DESCRIPTION          = "wois.description";
    
 
    /**
     * Strings default to empty and amounts to zero, while both parts, both dates and both lists
     * start null, so the getters for those can return null until set.
     */
    private String workOrderNumber     = "";
    private String workOrderItemNumber = "";
    /**
     * Quantity of the work order item itself (sorted via woi.quantity), as opposed to quantity
     * below, which belongs to the component (wois.quantity).
     */
    private BigDecimal woiQquantity    = BigDecimal.ZERO;
    private BigDecimal quantityAsm     = BigDecimal.ZERO;
    /**
     * part is the component, sorted via wois fields, and asmPart is the assembly on the item,
     * sorted via woi fields.
     */
    private BB2Part part               = null;
    private BB2Part asmPart            = null;
    private BigDecimal quantity        = BigDecimal.ZERO;
    private BigDecimal issueQuantity   = BigDecimal.ZERO;
    private BigDecimal onhand          = BigDecimal.ZERO;
    private BigDecimal avgCost         = BigDecimal.ZERO;
    private BigDecimal stdCost         = BigDecimal.ZERO;
    private Date startDate             = null;
    private Date deliveryDate          = null;
    private String description         = "";
    private BigDecimal onorder         = BigDecimal.ZERO;
    private BigDecimal ondemand        = BigDecimal.ZERO;
    
    /**
     * Raw Lists with no element type; nothing here constrains their contents, so readers must cast
     * the elements themselves.
     */
    private List pmList = null;
    private List woItems = null;
    
    /**
     * avgCost and stdCost correspond to the pt.averageCost and pt.partInventory.standardCost sort
     * paths.
     */
    public void setAvgCost(BigDecimal cost) {
	this.avgCost = cost;
    }
    
    public BigDecimal getAvgCost() {
	return this.avgCost;
    }
    
    public void setStdCost(BigDecimal cost) {
	this.stdCost = cost;
    }
    
    public BigDecimal getStdCost() {
	return this.stdCost;
    }
    
    public BigDecimal getIssueQuantity() {
        return issueQuantity;
    }
    
    public void setIssueQuantity(BigDecimal issuedQuantity) {
        this.issueQuantity = issuedQuantity;
    }
    
    /**
     * onhand, onorder and ondemand match the stock figures sorted by ORDER_BY_ONHAND,
     * ORDER_BY_ONORDER and ORDER_BY_ONDEMAND; they hold whatever the caller set, not live stock
     * reads.
     */
    public BigDecimal getOnhand() {
        return onhand;
    }
    
    public void setOnhand(BigDecimal onhand) {
        this.onhand = onhand;
    }
    
    public BigDecimal getQuantity() {
        return quantity;
    }
    
    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }
    
    public BigDecimal getQuantityAsm() {
        return quantityAsm;
    }
    
    public void setQuantityAsm(BigDecimal quantityAsm) {
        this.quantityAsm = quantityAsm;
    }
    
    public BigDecimal getWoiQquantity() {
        return woiQquantity;
    }
    
    public void setWoiQquantity(BigDecimal woiQquantity) {
        this.woiQquantity = woiQquantity;
    }
    
    public String getWorkOrderItemNumber() {
        return workOrderItemNumber;
    }
    
    public void setWorkOrderItemNumber(String workOrderItemNumber) {
        this.workOrderItemNumber = workOrderItemNumber;
    }
    
    public String getWorkOrderNumber() {
        return workOrderNumber;
    }
    
    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }
    
    public Date getDeliveryDate() {
        return deliveryDate;
    }
    
    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }
    
    /**
     * Start and delivery dates are returned as the stored mutable Date objects, so changing the
     * result changes this row.
     */
    public Date getStartDate() {
        return startDate;
    }
    
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    
    public BB2Part getAsmPart() {
        return asmPart;
    }
    
    public void setAsmPart(BB2Part asmPart) {
        this.asmPart = asmPart;
    }
    
    public BB2Part getPart() {
        return part;
    }
    
    public void setPart(BB2Part part) {
        this.part = part;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public BigDecimal getOndemand() {
        return ondemand;
    }
    
    public void setOndemand(BigDecimal ondemand) {
        this.ondemand = ondemand;
    }
    
    public BigDecimal getOnorder() {
        return onorder;
    }
    
    public void setOnorder(BigDecimal onorder) {
        this.onorder = onorder;
    }
    
    public List getPmList() {
        return pmList;
    }
    
    public void setPmList(List pmList) {
        this.pmList = pmList;
    }
    
    public List getWoItems() {
	return woItems;
    }
    public void setWoItems(List woItems) {
	this.woItems = woItems;
    }
}
