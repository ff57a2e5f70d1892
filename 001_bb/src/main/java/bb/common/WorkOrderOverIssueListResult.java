package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Row for a part whose issued quantity is compared with its BOM and setup quantities.
 */
public class WorkOrderOverIssueListResult implements Serializable {

	/**
	 * Sort clauses tied to the query aliases "woi", "wo" and "wois"; the work order sort keys on
	 * number and then item number.
	 */
	public static final String ORDER_BY_WORKORDERNUMBER = "woi.pk.workOrderNumber,woi.pk.workOrderItemNumber";
	public static final String ORDER_BY_VENDORID = "wo.vendorId";
	public static final String ORDER_BY_PARTPK = "wois.partNumber";
	public static final String ORDER_BY_ISSUEQUANTITY = "wois.issueQuantity";
	public static final String ORDER_BY_PARTDESCRIPTION = "wois.description";
	
	private String workOrderNumber = "";
	private String workOrderItemNumber = "";
	private String vendorId = "";
	/**
	 * Starts as a new empty PartPK rather than null, so getPartPk is non-null unless a caller sets
	 * null.
	 */
	private PartPK partPk = new PartPK();
	private String partFrom = "";
	private String partDescription = "";
	private BigDecimal bomQty = BigDecimal.ZERO;
	private BigDecimal setupQty = BigDecimal.ZERO;
	private BigDecimal issueQuantity = BigDecimal.ZERO;
	private String serial = "";
	private String lot = "";
	/**
	 * The two dates have no default and stay null until they are set.
	 */
	private Date startDate ;
	private Date dateRequired ;
	
	/**
	 * Null until setNcr is called; callers must handle null here, unlike the other fields, which
	 * default to empty or zero.
	 */
	private Set<Map<String, BigDecimal>> ncr = null ;
	
	
	/**
	 * @return the bomQty
	 */
	public BigDecimal getBomQty() {
		return bomQty;
	}
	/**
	 * @return the serial
	 */
	public String getSerial() {
		return serial;
	}
	/**
	 * @param serial the serial to set
	 */
	public void setSerial(String serial) {
		this.serial = serial;
	}
	/**
	 * @return the lot
	 */
	public String getLot() {
		return lot;
	}
	/**
	 * @param lot the lot to set
	 */
	public void setLot(String lot) {
		this.lot = lot;
	}
	/**
	 * @param bomQty the bomQty to set
	 */
	public void setBomQty(BigDecimal bomQty) {
		this.bomQty = bomQty;
	}
	/**
	 * @return the issueQuantity
	 */
	public BigDecimal getIssueQuantity() {
		return issueQuantity;
	}
	/**
	 * @param issueQuantity the issueQuantity to set
	 */
	public void setIssueQuantity(BigDecimal issueQuantity) {
		this.issueQuantity = issueQuantity;
	}
	/**
	 * @return the partDescription
	 */
	public String getPartDescription() {
		return partDescription;
	}
	/**
	 * @param partDescription the partDescription to set
	 */
	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}
	/**
	 * @return the partFrom
	 */
	public String getPartFrom() {
		return partFrom;
	}
	/**
	 * @param partFrom the partFrom to set
	 */
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	/**
	 * @return the setupQty
	 */
	public BigDecimal getSetupQty() {
		return setupQty;
	}
	/**
	 * @param setupQty the setupQty to set
	 */
	public void setSetupQty(BigDecimal setupQty) {
		this.setupQty = setupQty;
	}
	/**
	 * @return the vendorId
	 */
	public String getVendorId() {
		return vendorId;
	}
	/**
	 * @param vendorId the vendorId to set
	 */
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	/**
	 * @return the workOrderItemNumber
	 */
	public String getWorkOrderItemNumber() {
		return workOrderItemNumber;
	}
	/**
	 * @param workOrderItemNumber the workOrderItemNumber to set
	 */
	public void setWorkOrderItemNumber(String workOrderItemNumber) {
		this.workOrderItemNumber = workOrderItemNumber;
	}
	/**
	 * @return the workOrderNumber
	 */
	public String getWorkOrderNumber() {
		return workOrderNumber;
	}
	/**
	 * @param workOrderNumber the workOrderNumber to set
	 */
	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}
	/**
	 * @return the ncr
	 */
	public Set<Map<String, BigDecimal>> getNcr() {
		return ncr;
	}
	/**
	 * @param ncr the ncr to set
	 */
	public void setNcr(Set<Map<String, BigDecimal>> ncr) {
		this.ncr = ncr;
	}
	/**
	 * @return the partPk
	 */
	public PartPK getPartPk() {
		return partPk;
	}
	/**
	 * @param partPk the partPk to set
	 */
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	/**
	 * @return the dateRequired
	 */
	public Date getDateRequired() {
		return dateRequired;
	}
	/**
	 * @param dateRequired the dateRequired to set
	 */
	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}
	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	

}
