/*
 * Describes one work order item together with a part held in work in progress for it, with the
 * quantities issued and in WIP, average and standard cost, and the vendor. The ORDER_BY constants
 * are sort expressions written against the query aliases wois, wo and woi. Fields start as empty
 * strings, zero or null, so a partly filled row can still be read.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PartInWipForIDListResult implements Serializable {
    /**
     * Each constant is one ordering expression. ORDER_BY_PARTINWIP and ORDER_BY_PART each expand
     * to two columns, part number and then part type, while ORDER_BY_PARTINWIPDESCRIPTION is a
     * bare, unqualified name.
     */
    public final static String ORDER_BY_WORKORDERNUMBER = "wois.pk.workOrderNumber";
    public final static String ORDER_BY_VENDORID = "wo.vendorId";
    public final static String ORDER_BY_DESCRIPTION = "woi.description";
    public final static String ORDER_BY_PARTINWIPDESCRIPTION = "part_in_wip_description";
    public final static String ORDER_BY_PARTINWIP = "wois.partNumber,wois.partType";
    public final static String ORDER_BY_PART = "woi.partNumber,woi.partType";
    
    private String workOrderNumber = "";
	private String workorderItemNumber = "";
	/**
	 * Unlike the strings and amounts, the two BB2Part references start as null, so callers must
	 * check them before use.
	 */
	private BB2Part partInWip = null;
	private BB2Part part = null;
	private String description = "";
    private String partInWipDescription = "";
	/**
	 * The amounts start at BigDecimal.ZERO, so sums and comparisons work without a null check.
	 */
	private BigDecimal issuedQty = BigDecimal.ZERO;
	private BigDecimal inWipQty = BigDecimal.ZERO;
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	private String vendorId = "";
    
	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}
	public void setWorkorderItemNumber(String workorderItemNumber) {
		this.workorderItemNumber = workorderItemNumber;
	}
	public void setPart(BB2Part part) {
		this.part = part;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setIssuedQty(BigDecimal issuedQty) {
		this.issuedQty = issuedQty;
	}
    public void setInWipQty(BigDecimal inWipQty) {
		this.inWipQty = inWipQty;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public String getWorkOrderNumber() {
		return workOrderNumber;
	}
	public String getWorkorderItemNumber() {
		return workorderItemNumber;
	}
	public BB2Part getPart() {
		return part;
	}
	public String getDescription() {
		return description;
	}
	public BigDecimal getIssuedQty() {
		return issuedQty;
	}
    
    public BigDecimal getInWipQty() {
		return inWipQty;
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
	public String getVendorId() {
		return vendorId;
	}
	public BB2Part getPartInWip() {
		return partInWip;
	}
	public void setPartInWip(BB2Part partInWip) {
		this.partInWip = partInWip;
	}
	public String getPartInWipDescription() {
		return partInWipDescription;
	}
	public void setPartInWipDescription(String partInWipDescription) {
		this.partInWipDescription = partInWipDescription;
	}

}
