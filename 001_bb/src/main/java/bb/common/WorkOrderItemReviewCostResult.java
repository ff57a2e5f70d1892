/*
 * Holds one work order item row for the cost review list: item key, vendor, part, quantities,
 * planned dates, review details and cost figures. The ORDER_BY constants give the sort expressions
 * for that list, and the remaining members are plain accessors with no derived values. By default,
 * an unfilled row reads as an inventory P/A part that is NOT APPROVED, with zero quantities and
 * costs.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class WorkOrderItemReviewCostResult implements Serializable {
	/**
	 * Sort expressions are written as alias-qualified property paths, with item fields under woi
	 * and the vendor under wo. The key ordering lists two paths, so rows sort by work order number
	 * first and then by item number within it.
	 */
	public final static String ORDER_BY_PK            = "woi.pk.workOrderNumber,woi.pk.workOrderItemNumber";
	public final static String ORDER_BY_VENDORID      = "wo.vendorId";
	public final static String ORDER_BY_PARTNUMBER    = "woi.partNumber";
	public final static String ORDER_BY_DESCRIPTION   = "woi.description";
	public final static String ORDER_BY_STARTDATE     = "woi.startDate";
	public final static String ORDER_BY_DATEREQUIRED  = "woi.dateRequired";
	public final static String ORDER_BY_REVIEWEDDATE  = "woi.reviewedDate";
	public final static String ORDER_BY_REVIEWEDBY    = "woi.reviewedBy";
	public final static String ORDER_BY_REVIEWDESCRIPTION  = "woi.reviewDescription";
	public final static String ORDER_BY_STATUS        = "woi.status";
	public final static String ORDER_BY_OVERPERCENT   = "woi.overPercent";
	

    /**
     * The key starts null, so a row has no identity until setPk is called.
     */
    private WorkOrderItemPK pk                = null;                   //PK
    private String vendorId                   = "" ;                               //供应商
    private String  partNumber                = "";                  //PartNumber
    private String partType                   = "P/A";                           //PartType
    private String partFrom                   = "INVENTORY";                     //PartFrom
    private BigDecimal quantity               = BigDecimal.ZERO;                 //物料数量
    private BigDecimal  quantityAsm           = BigDecimal.ZERO;                 //总装配数量
    private String description                = "";                              //Item独立部件描述(Notes)
    private Date startDate                    = null; //起始日期
    private Date dateRequired                 = null;                            //期望完成日期
    /**
     * Left without an initializer, so it stays null until the item is reviewed and a date is set,
     * like startDate and dateRequired above.
     */
    private Date reviewedDate                 ;
    private String reviewedBy                 = "";                              //审核人
    private String reviewDescription          = "";                              //审核理由
    /**
     * Cost figures start at zero, not null, so sums over rows that were never filled add nothing
     * instead of failing.
     */
    private BigDecimal originalCost           = BigDecimal.ZERO;                 //Original Cost
    private String status                     = "NOT APPROVED";                  //状态
    private BigDecimal  varianceCost          = BigDecimal.ZERO;
    private BigDecimal  sumCost               = BigDecimal.ZERO;
    private BigDecimal  totControlCost        = BigDecimal.ZERO;
    private BigDecimal  diffCost              = BigDecimal.ZERO;
    /**
     * Stored as given; nothing here derives it from the cost fields above, so it must be set
     * alongside them.
     */
    private BigDecimal overPercent            = BigDecimal.ZERO;                 //Over-Cost
    


    
    public Date getDateRequired() {
		return dateRequired;
	}

	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getDiffCost() {
		return diffCost;
	}

	public void setDiffCost(BigDecimal diffCost) {
		this.diffCost = diffCost;
	}

	public BigDecimal getOriginalCost() {
		return originalCost;
	}

	public void setOriginalCost(BigDecimal originalCost) {
		this.originalCost = originalCost;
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

	public WorkOrderItemPK getPk() {
		return pk;
	}

	public void setPk(WorkOrderItemPK pk) {
		this.pk = pk;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	/**
	 * Quantity and quantityAsm are separate values, and neither setter touches the other.
	 */
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getQuantityAsm() {
		return quantityAsm;
	}

	public void setQuantityAsm(BigDecimal quantityAsm) {
		this.quantityAsm = quantityAsm;
	}

	public String getReviewDescription() {
		return reviewDescription;
	}

	public void setReviewDescription(String reviewDescription) {
		this.reviewDescription = reviewDescription;
	}

	public String getReviewedBy() {
		return reviewedBy;
	}

	public void setReviewedBy(String reviewedBy) {
		this.reviewedBy = reviewedBy;
	}

	public Date getReviewedDate() {
		return reviewedDate;
	}

	public void setReviewedDate(Date reviewedDate) {
		this.reviewedDate = reviewedDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Status is free text with no check here, so any string replaces the NOT APPROVED default.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getSumCost() {
		return sumCost;
	}

	public void setSumCost(BigDecimal sumCost) {
		this.sumCost = sumCost;
	}

	public BigDecimal getTotControlCost() {
		return totControlCost;
	}

	public void setTotControlCost(BigDecimal totControlCost) {
		this.totControlCost = totControlCost;
	}

	public BigDecimal getVarianceCost() {
		return varianceCost;
	}

	public void setVarianceCost(BigDecimal varianceCost) {
		this.varianceCost = varianceCost;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public BigDecimal getOverPercent() {
		return overPercent;
	}

	public void setOverPercent(BigDecimal overPercent) {
		this.overPercent = overPercent;
	}
}
