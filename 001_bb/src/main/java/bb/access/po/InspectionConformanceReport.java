/*
 * Represents an inspection and conformance report keyed by icrNumber, tying a purchase order, work
 * order, transfer shipper number, receiver number and vendor to a set of items and a set of
 * OrderDocument records. With no declared constructor, instances start from the no-arg form and
 * are filled through setters. equals, hashCode and toString read icrNumber alone.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Strings start empty, lastChangeDate, icrDate and adate start at construction time, closedOutDate
 * and version start null, processInspection starts false, and both sets start as empty HashSets,
 * so a fresh report has no null collections.
 */
public class InspectionConformanceReport extends PO  implements Serializable{
	/**
	* Identifier field
	*/
	private String icrNumber = "";

	/**
	* Persistent field
	*/
	private String purchaseOrder = "";

	/**
	* Persistent field
	*/
	private String workOrder = "";

	/**
	* Persistent field
	*/
	private String transferShipperNumber = "";
	/**
	* Persistent field
	*/
	private String vendorId = "";
	/**
	* Persistent field
	*/
	private String lastChangeUser = "";

	/**
	* Persistent field
	*/
	private Date lastChangeDate = new Date( );

	   
	/**
	 * 單據建立時間
	 */
	private Date icrDate = new Date( ); 
	/**
	* Persistent field
	*/
	private Date adate = new Date( );
	//版本
	private Integer version= null ;
	/**
	* Persistent field 在庫,在修等等
	*/
	private String origin= "" ;
	/**
	 * 備註
	 */
	private String comments= "" ;
	/**
	* Persistent field 收貨單號
	*/
	private String receiverNumber= "" ;
	/**
	* Persistent set
	*/
	
	private Set icrItems = new HashSet( ); 
	/**
	 * 狀態
	 */
	private String status  = "" ;
	/**
	 * 結案日期
	 */
	private Date closedOutDate = null ;
	
	/**
	 * ICR 的廠商資料
	 */
	private CustomerVendorAddressInfo vendorAddressInfo ;
	
	//Inspection and Conformance Report, ICR
	//ICR 的單據文件
	private Set<OrderDocument> icrDocuments = new HashSet<OrderDocument>( ); 
	//是否要執行驗收流程
	private boolean processInspection=false;
	  

	public String getIcrNumber() {
		return icrNumber;
	}

	public void setIcrNumber(String icrNumber) {
		this.icrNumber = icrNumber;
	}

	public String getPurchaseOrder() {
		return purchaseOrder;
	}

	public void setPurchaseOrder(String purchaseOrder) {
		this.purchaseOrder = purchaseOrder;
	}

	public String getWorkOrder() {
		return workOrder;
	}

	public void setWorkOrder(String workOrder) {
		this.workOrder = workOrder;
	}

	public String getTransferShipperNumber() {
		return transferShipperNumber;
	}

	public void setTransferShipperNumber(String transferShipperNumber) {
		this.transferShipperNumber = transferShipperNumber;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getReceiverNumber() {
		return receiverNumber;
	}

	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}

	/**
	 * Returns the live set rather than a copy, so adding or removing items through it changes this
	 * report directly; the set is raw, so its element type is not checked at compile time.
	 */
	public Set getIcrItems() {
		return icrItems;
	}

	/**
	 * Stores the caller's set reference itself; passing null replaces the empty default, and later
	 * getIcrItems calls then return null.
	 */
	public void setIcrItems(Set icrItems) {
		this.icrItems = icrItems;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns null until setClosedOutDate stores a date, unlike the other dates, which start at
	 * construction time.
	 */
	public Date getClosedOutDate() {
		return closedOutDate;
	}

	public void setClosedOutDate(Date closedOutDate) {
		this.closedOutDate = closedOutDate;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("icrNumber", getIcrNumber() )
			.toString();
	}
	
	/**
	 * Reports are equal when their icrNumber strings match; since icrNumber starts empty, all
	 * unnumbered reports equal one another and collide in hashed sets.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof InspectionConformanceReport) ) return false;
		InspectionConformanceReport castOther = (InspectionConformanceReport) other;
		return new EqualsBuilder()
		.append(this.getIcrNumber(), castOther.getIcrNumber() )
			.isEquals();
	}
	
	/**
	 * Hashes icrNumber alone to match equals; changing icrNumber on a report held in a HashSet
	 * strands it under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.getIcrNumber() )
		.toHashCode();
	}

	public CustomerVendorAddressInfo getVendorAddressInfo() {
		return vendorAddressInfo;
	}

	public void setVendorAddressInfo(CustomerVendorAddressInfo vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}

	public Date getIcrDate() {
		return icrDate;
	}

	public void setIcrDate(Date icrDate) {
		this.icrDate = icrDate;
	}

	/**
	 * Like getIcrItems, returns the stored set itself, so edits through it alter this report's
	 * documents.
	 */
	public Set<OrderDocument> getIcrDocuments() {
		return icrDocuments;
	}

	public void setIcrDocuments(Set<OrderDocument> icrDocuments) {
		this.icrDocuments = icrDocuments;
	}

	public boolean isProcessInspection() {
		return processInspection;
	}

	public void setProcessInspection(boolean processInspection) {
		this.processInspection = processInspection;
	}

	

}
