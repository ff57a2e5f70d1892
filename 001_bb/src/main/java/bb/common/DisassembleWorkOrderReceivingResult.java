/*
 * Serializable bean that carries one work-order header together with one of its item lines, plus a
 * set of receiving items, for code that reads or fills it through plain getters and setters. No
 * setter validates or copies anything, and no method calculates anything. Every field except
 * partPk starts with a non-null default: blank strings, BigDecimal.ZERO quantities and dates taken
 * from BB2TimeFactory.getBB2Time(). As a result, a freshly built instance can be read without null
 * checks on those fields until a setter stores null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class DisassembleWorkOrderReceivingResult implements Serializable{
	
	//WO table
    private String orderNumber		=		"";
    private String itemNumber		=		"";
    /**
     * Each of the three date fields calls BB2TimeFactory.getBB2Time() on its own while the object
     * is built, so a new instance holds that time rather than null.
     */
    private Date orderDate			=		BB2TimeFactory.getBB2Time();
    private String vendorId			=		"";
    private String billId			=		"";
    private String shipId			=		"";
    /**
     * The default is the two-character string "00", not a blank string like the fields around it,
     * so code that compares change-order values sees "00" on an untouched instance.
     */
    private String changeOrder		=		"00";
    private String project			=		"";
    private String shipvia			=		"";
    private String orderStatus		=		"";
    private Date approvedDate		=		BB2TimeFactory.getBB2Time();
    private String approvedBy		=		"";
    //woitem table
    private PartPK partPk;
    /**
     * The default is "INVENTORY"; the field keeps this value unless a caller replaces it.
     */
    private String partFrom			=		"INVENTORY";
    private String revision			=		"";
    private String drawing			=		"";
    private String description		=		"";
    /**
     * Both quantities start at BigDecimal.ZERO, so arithmetic on a new instance does not meet
     * null, although the setters accept null.
     */
    private BigDecimal quantity		=		BigDecimal.ZERO;
    private BigDecimal  quantityShipped	 		=		BigDecimal.ZERO;
    private String unit				=		"";
    private Date requireDate		=		BB2TimeFactory.getBB2Time();
    private String itemStatus		=		"";
    private String refDoc1			= 		"";
    private String refDoc2			=		"";
    /**
     * A raw Set, so the element type is not checked. The LinkedHashSet default keeps insertion
     * order, and a set passed to the setter decides its own order and may be null.
     */
    private Set disassembleWorkOrderReceivingItems=	new LinkedHashSet();
    /**
     * The accessor pair is isHold/setHold, which bean-style tools read as a property named "hold".
     */
    private boolean isHold			=		false;
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getItemNumber() {
		return itemNumber;
	}
	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}
	public Date getOrderDate() {
		return orderDate;
	}
	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}
	public String getVendorId() {
		return vendorId;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public String getBillId() {
		return billId;
	}
	public void setBillId(String billId) {
		this.billId = billId;
	}
	public String getShipId() {
		return shipId;
	}
	public void setShipId(String shipId) {
		this.shipId = shipId;
	}
	public String getChangeOrder() {
		return changeOrder;
	}
	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}
	public String getProject() {
		return project;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public String getShipvia() {
		return shipvia;
	}
	public void setShipvia(String shipvia) {
		this.shipvia = shipvia;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public Date getApprovedDate() {
		return approvedDate;
	}
	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}
	public String getApprovedBy() {
		return approvedBy;
	}
	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}
	public PartPK getPartPk() {
		return partPk;
	}
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public String getRevision() {
		return revision;
	}
	public void setRevision(String revision) {
		this.revision = revision;
	}
	public String getDrawing() {
		return drawing;
	}
	public void setDrawing(String drawing) {
		this.drawing = drawing;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BigDecimal  getQuantity() {
		return quantity;
	}
	public void setQuantity(BigDecimal  quantity) {
		this.quantity = quantity;
	}
	public BigDecimal  getQuantityShipped() {
		return quantityShipped;
	}
	public void setQuantityShipped(BigDecimal  quantityShipped) {
		this.quantityShipped = quantityShipped;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public Date getRequireDate() {
		return requireDate;
	}
	public void setRequireDate(Date requireDate) {
		this.requireDate = requireDate;
	}
	public String getItemStatus() {
		return itemStatus;
	}
	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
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
	/**
	 * Returns the stored set itself, so items added through it change this object.
	 */
	public Set getDisassembleWorkOrderReceivingItems() {
		return disassembleWorkOrderReceivingItems;
	}
	/**
	 * Stores the given reference as is, so later changes to the caller's set show up here.
	 */
	public void setDisassembleWorkOrderReceivingItems(Set disassembleWorkOrderReceivingItems) {
		this.disassembleWorkOrderReceivingItems = disassembleWorkOrderReceivingItems;
	}
	public boolean isHold() {
		return isHold;
	}
	public void setHold(boolean isHold) {
		this.isHold = isHold;
	}

}
