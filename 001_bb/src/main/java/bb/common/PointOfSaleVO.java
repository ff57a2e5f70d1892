package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Point-of-sale settings object; identity is the id field alone, so two settings objects with the
 * same id compare equal even if every option differs.
 */
public class PointOfSaleVO extends VO implements Serializable {
	private String id = "";

	/**
	 * Starts at 1, so one copy prints unless a caller sets a different amount.
	 */
	private int printAmount = 1;

	private String payMethod = "";

	private String perDayDiffAccount = "";

	private String customerID = "";

	/**
	 * Boxed counter starting at 0 through autoboxing; the setter accepts null, which breaks
	 * callers that unbox it.
	 */
	private Integer lastChangeTimes = 0;

	/**
	 * Takes the construction time as its default, so a fresh object already carries a change date
	 * before any save.
	 */
	private Date lastChangeDate = new Date();

	private String lastChangeUser = "";

	private String locationForReturnMaterial = "";

	private String rmaDebitAccount = "";
	
	private boolean useAutoCreateOrder = false;
	
	private boolean useAutoApprovalGL = false;
	
	private String autoApprovalBy = "";
	
	private String defaultMFG = "";
	
	private boolean usePOSReceive = false;
	
	/**
	 * Starts null; the array is stored and returned as given, so writes through either reference
	 * change the other.
	 */
	private byte[] logo = null;
	
	private String scannerPrefix = "";
	
	private String scannerSuffix = "";
	
	/**
	 * Primitive template ids default to 0 when never set.
	 */
	private int receiptTemplateID;
	
	private int returnTemplateID;
	
	private boolean directlyPrintAR = false;
	
	public boolean isUseAutoCreateOrder() {
		return useAutoCreateOrder;
	}

	public void setUseAutoCreateOrder(boolean useAutoCreateOrder) {
		this.useAutoCreateOrder = useAutoCreateOrder;
	}

	public boolean isUseAutoApprovalGL() {
		return useAutoApprovalGL;
	}

	public void setUseAutoApprovalGL(boolean useAutoApprovalGL) {
		this.useAutoApprovalGL = useAutoApprovalGL;
	}

	public String getAutoApprovalBy() {
		return autoApprovalBy;
	}

	public void setAutoApprovalBy(String autoApprovalBy) {
		this.autoApprovalBy = autoApprovalBy;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return Returns the printAmount.
	 */
	public int getPrintAmount() {
		return printAmount;
	}

	/**
	 * @param printAmount
	 *            The printAmount to set.
	 */
	public void setPrintAmount(int printAmount) {
		this.printAmount = printAmount;
	}

	/**
	 * @return Returns the payMethod.
	 */
	public String getPayMethod() {
		return payMethod;
	}

	/**
	 * @param payMethod
	 *            The payMethod to set.
	 */
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	/**
	 * @return Returns the perDayDiffAccount.
	 */
	public String getPerDayDiffAccount() {
		return perDayDiffAccount;
	}

	/**
	 * @param perDayDiffAccount
	 *            The perDayDiffAccount to set.
	 */
	public void setPerDayDiffAccount(String perDayDiffAccount) {
		this.perDayDiffAccount = perDayDiffAccount;
	}

	/**
	 * @return Returns the customerID.
	 */
	public String getCustomerID() {
		return customerID;
	}

	/**
	 * @param customerID
	 *            The customerID to set.
	 */
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	/**
	 * @return Returns the lastChangeTimes.
	 */
	public Integer getLastChangeTimes() {
		return lastChangeTimes;
	}

	/**
	 * @param lastChangeTimes
	 *            The lastChangeTimes to set.
	 */
	public void setLastChangeTimes(Integer lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	/**
	 * @return Returns the lastChangeDate.
	 */
	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	/**
	 * @param lastChangeDate
	 *            The lastChangeDate to set.
	 */
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	/**
	 * @return Returns the lastChangeUser.
	 */
	public String getLastChangeUser() {
		return lastChangeUser;
	}

	/**
	 * @param lastChangeUser
	 *            The lastChangeUser to set.
	 */
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	/**
	 * Compares ids only; with the empty-string default, all objects whose id was never set compare
	 * equal to each other.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof PointOfSaleVO))
			return false;
		PointOfSaleVO castOther = (PointOfSaleVO) obj;
		return new EqualsBuilder().append(getId(), castOther.getId()).isEquals();
	}

	/**
	 * Hashes the same single field as equals, so equal objects hash alike.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	/**
	 * @return Returns the locationForReturnMaterial.
	 */
	public String getLocationForReturnMaterial() {
		return locationForReturnMaterial;
	}

	/**
	 * @param locationForReturnMaterial
	 *            The locationForReturnMaterial to set.
	 */
	public void setLocationForReturnMaterial(String locationForReturnMaterial) {
		this.locationForReturnMaterial = locationForReturnMaterial;
	}

	/**
	 * @return Returns the rmaDebitAccount.
	 */
	public String getRmaDebitAccount() {
		return rmaDebitAccount;
	}

	/**
	 * @param rmaDebitAccount
	 *            The rmaDebitAccount to set.
	 */
	public void setRmaDebitAccount(String rmaDebitAccount) {
		this.rmaDebitAccount = rmaDebitAccount;
	}

	/**
	 * @return Returns the defaultMFG.
	 */
	public String getDefaultMFG() {
		return defaultMFG;
	}

	/**
	 * @param defaultMFG The defaultMFG to set.
	 */
	public void setDefaultMFG(String defaultMFG) {
		this.defaultMFG = defaultMFG;
	}

	/**
	 * @return Returns the usePOSReceive.
	 */
	public boolean isUsePOSReceive() {
		return usePOSReceive;
	}

	/**
	 * @param usePOSReceive The usePOSReceive to set.
	 */
	public void setUsePOSReceive(boolean usePOSReceive) {
		this.usePOSReceive = usePOSReceive;
	}

	/**
	 * @return Returns the logo.
	 */
	public byte[] getLogo() {
		return logo;
	}

	/**
	 * @param logo The logo to set.
	 */
	public void setLogo(byte[] logo) {
		this.logo = logo;
	}

	/**
	 * @return Returns the scannerPrefix.
	 */
	public String getScannerPrefix() {
		return scannerPrefix;
	}

	/**
	 * @param scannerPrefix The scannerPrefix to set.
	 */
	public void setScannerPrefix(String scannerPrefix) {
		this.scannerPrefix = scannerPrefix;
	}

	/**
	 * @return Returns the scannerSuffix.
	 */
	public String getScannerSuffix() {
		return scannerSuffix;
	}

	/**
	 * @param scannerSuffix The scannerSuffix to set.
	 */
	public void setScannerSuffix(String scannerSuffix) {
		this.scannerSuffix = scannerSuffix;
	}

	public int getReceiptTemplateID()
	{
		return receiptTemplateID;
	}
	public void setReceiptTemplateID(int receiptTemplateID)
	{
		this.receiptTemplateID = receiptTemplateID;
	}
	public int getReturnTemplateID()
	{
		return returnTemplateID;
	}
	public void setReturnTemplateID(int returnTemplateID)
	{
		this.returnTemplateID = returnTemplateID;
	}

	public boolean isDirectlyPrintAR()
	{
		return directlyPrintAR;
	}

	public void setDirectlyPrintAR(boolean directlyPrintAR)
	{
		this.directlyPrintAR = directlyPrintAR;
	}
}
