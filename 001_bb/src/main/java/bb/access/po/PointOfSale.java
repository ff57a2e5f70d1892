/*
 * Holds one point-of-sale record as a serializable bean of independent fields: identity, print and
 * payment settings, account codes, scanner prefix and suffix, template numbers, a logo blob and
 * change-tracking values. No field depends on another; each getter returns its stored field and
 * each setter overwrites it without checks. Identity rests on id alone: equals, hashCode and
 * toString read only getId(), so any other field can change without altering how instances compare
 * or hash.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PointOfSale extends PO implements Serializable {
	/**
	 * Starts as an empty string rather than null, so equals, hashCode and toString work before
	 * setId is called; two fresh instances therefore compare equal until one of them gets its own
	 * id.
	 */
	private String id = "";
	/**
	 * Starts at 1; the setter takes any int, including zero or negative values, with no range
	 * check.
	 */
	private int printAmount = 1;
	private String payMethod = "";
	private String perDayDiffAccount = "";
	private String customerID="";
	/**
	 * Boxed Integer starting at 0; setLastChangeTimes can store null, so callers that unbox the
	 * value need to handle that case.
	 */
	private Integer lastChangeTimes = 0;
	/**
	 * Set to the moment this instance is constructed. The getter returns this same Date object, so
	 * changing the returned value changes the stored one.
	 */
	private java.util.Date lastChangeDate = new java.util.Date();
	private String lastChangeUser = "";
	/**
	 * Every boolean flag in this class starts false, so a new instance has all of them off until a
	 * setter turns one on.
	 */
	private boolean useAutoCreateOrder = false;
	private boolean useAutoApprovalGL = false;
	private String autoApprovalBy = "";
	private String locationForReturnMaterial = "";
	private String rmaDebitAccount = "";
	private String defaultMFG = "";
	private boolean usePOSReceive = false;
	/**
	 * Starts null and is kept exactly as given; getLogo returns the same Blob reference that
	 * setLogo stored.
	 */
	private java.sql.Blob logo = null;
	private String scannerPrefix ="";
	private String scannerSuffix = "";
	/**
	 * Neither template number has an initializer, so both read 0 until they are set.
	 */
	private int  receiptTemplateID;
	private int  returnTemplateID;
	private boolean directlyPrintAR = false;

	public String getId() {	return id; }
	public void setId(String id) { this.id = id; }
	public int getPrintAmount() { return printAmount;	}
	public void setPrintAmount(int printAmount) { this.printAmount = printAmount; }
	public String getPayMethod() { return payMethod; }
	public void setPayMethod(String payMethod) {	this.payMethod = payMethod;	}
	public String getPerDayDiffAccount() { return perDayDiffAccount;	}
	public void setPerDayDiffAccount(String perDayDiffAccount) { this.perDayDiffAccount = perDayDiffAccount; }
	public String getCustomerID() {	return customerID;	}
	public void setCustomerID(String customerID) {	this.customerID = customerID; }
	public Integer getLastChangeTimes() { return lastChangeTimes; }
	public void setLastChangeTimes(Integer lastChangeTimes){ this.lastChangeTimes = lastChangeTimes; }
	public java.util.Date getLastChangeDate() { return lastChangeDate;	}
	public void setLastChangeDate(java.util.Date lastChangeDate) {	this.lastChangeDate = lastChangeDate;	}
	public String getLastChangeUser() {	return lastChangeUser; }
	public void setLastChangeUser(String lastChangeUser) { this.lastChangeUser = lastChangeUser;	}
	/**
	 * The instanceof test makes null or any non-PointOfSale argument return false before the cast.
	 * EqualsBuilder then compares the two ids with String.equals and treats two null ids as equal.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof PointOfSale))
			return false;
		PointOfSale castOther = (PointOfSale) obj;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();

	}

	/**
	 * Hashes only id, which keeps it consistent with equals. HashCodeBuilder's default seed 17 and
	 * multiplier 37 give 629 for a null id, and 629 plus the id's own hash code otherwise.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	/**
	 * Prints only the id after the class name and identity hash, so no other setting appears in
	 * output built from this method.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("id", getId())
				.toString();
	}
	/**
	 * @return the locationForReturnMaterial
	 */
	public String getLocationForReturnMaterial() {
		return locationForReturnMaterial;
	}
	/**
	 * @param locationForReturnMaterial the locationForReturnMaterial to set
	 */
	public void setLocationForReturnMaterial(String locationForReturnMaterial) {
		this.locationForReturnMaterial = locationForReturnMaterial;
	}
	/**
	 * @return the rmaDebitAccount
	 */
	public String getRmaDebitAccount() {
		return rmaDebitAccount;
	}
	/**
	 * @param rmaDebitAccount the rmaDebitAccount to set
	 */
	public void setRmaDebitAccount(String rmaDebitAccount) {
		this.rmaDebitAccount = rmaDebitAccount;
	}
	/**
	 * @return the useAutoCreateOrder
	 */
	public boolean isUseAutoCreateOrder() {
		return useAutoCreateOrder;
	}
	/**
	 * @param useAutoCreateOrder the useAutoCreateOrder to set
	 */
	public void setUseAutoCreateOrder(boolean useAutoCreateOrder) {
		this.useAutoCreateOrder = useAutoCreateOrder;
	}
	/**
	 * @return the useAutoApprovalGL
	 */
	public boolean isUseAutoApprovalGL() {
		return useAutoApprovalGL;
	}
	/**
	 * @param useAutoApprovalGL the useAutoApprovalGL to set
	 */
	public void setUseAutoApprovalGL(boolean useAutoApprovalGL) {
		this.useAutoApprovalGL = useAutoApprovalGL;
	}
	/**
	 * @return the autoApprovalBy
	 */
	public String getAutoApprovalBy() {
		return autoApprovalBy;
	}
	/**
	 * @param autoApprovalBy the autoApprovalBy to set
	 */
	public void setAutoApprovalBy(String autoApprovalBy) {
		this.autoApprovalBy = autoApprovalBy;
	}
	/**
	 * @return the defaultMFG
	 */
	public String getDefaultMFG() {
		return defaultMFG;
	}
	/**
	 * @param defaultMFG the defaultMFG to set
	 */
	public void setDefaultMFG(String defaultMFG) {
		this.defaultMFG = defaultMFG;
	}
	/**
	 * @return the usePOSReceive
	 */
	public boolean isUsePOSReceive() {
		return usePOSReceive;
	}
	/**
	 * @param usePOSReceive the usePOSReceive to set
	 */
	public void setUsePOSReceive(boolean usePOSReceive) {
		this.usePOSReceive = usePOSReceive;
	}
	/**
	 * @return the logo
	 */
	public java.sql.Blob getLogo() {
		return logo;
	}
	/**
	 * @param logo the logo to set
	 */
	public void setLogo(java.sql.Blob logo) {
		this.logo = logo;
	}
	/**
	 * @return the scannerPrefix
	 */
	public String getScannerPrefix() {
		return scannerPrefix;
	}
	/**
	 * @param scannerPrefix the scannerPrefix to set
	 */
	public void setScannerPrefix(String scannerPrefix) {
		this.scannerPrefix = scannerPrefix;
	}
	/**
	 * @return the scannerSuffix
	 */
	public String getScannerSuffix() {
		return scannerSuffix;
	}
	/**
	 * @param scannerSuffix the scannerSuffix to set
	 */
	public void setScannerSuffix(String scannerSuffix) {
		this.scannerSuffix = scannerSuffix;
	}
	/**
	 * @return the receiptTemplateID
	 */
	public int getReceiptTemplateID() {
		return receiptTemplateID;
	}
	/**
	 * @param receiptTemplateID the receiptTemplateID to set
	 */
	public void setReceiptTemplateID(int receiptTemplateID) {
		this.receiptTemplateID = receiptTemplateID;
	}
	/**
	 * @return the returnTemplateID
	 */
	public int getReturnTemplateID() {
		return returnTemplateID;
	}
	/**
	 * @param returnTemplateID the returnTemplateID to set
	 */
	public void setReturnTemplateID(int returnTemplateID) {
		this.returnTemplateID = returnTemplateID;
	}
	/**
	 * Starts false like the other flags; this getter and its setter only read and write the field.
	 */
	public boolean isDirectlyPrintAR() {
		return directlyPrintAR;
	}
	
	public void setDirectlyPrintAR(boolean directlyPrintAR) {
		this.directlyPrintAR = directlyPrintAR;
	}
	
	
}
