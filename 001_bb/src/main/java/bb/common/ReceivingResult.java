package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Serializable holder for the result of receiving against an order. Every String field starts as
 * an empty string, not null, so a fresh instance reads as blank rather than throwing on use.
 */
public class ReceivingResult implements Serializable {

	private String orderNumber = "";
	private String changeOrder = "";
	private String vendorId = "";
	private String vendorName = "";
	/**
	 * Defaults to the string "0", not an empty string like the other text fields.
	 */
	private String companyUnitId= "0";
	private String debitAccount = "";
	private String relatedDoc = "";
	private String userName = "";
	private String project = "";
	/**
	 * Starts at zero so sums over freight work on an unset instance; the setter accepts null and
	 * will replace it.
	 */
	private BigDecimal freight = BigDecimal.ZERO;
	private boolean hold = false;
	private String receiver = "";
	/**
	 * Raw Set kept in insertion order by default, so items come back in the order they were added.
	 */
	private Set receivingItems = new LinkedHashSet();
	private String trackingNumber = "";

	public ReceivingResult() {
	}

	/**
	 * @param orderNumber
	 *            The orderNumber to set.
	 */
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * @param changeOrder
	 *            The changeOrder to set.
	 */
	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}

	/**
	 * @param vendorId
	 *            The vendorId to set.
	 */
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	/**
	 * @param vendorName
	 *            The vendorName to set.
	 */
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	/**
	 * @param receivingItems
	 *            The receivingItems to set.
	 */
	public void setReceivingItems(Set receivingItems) {
		// Stores the given set as is, replacing the insertion-ordered default; its ordering and
		// any later changes by the caller carry over.
		this.receivingItems = receivingItems;
	}
	
	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	/**
	 * @return Returns the orderNumber.
	 */
	public String getOrderNumber() {
		return orderNumber;
	}

	/**
	 * @return Returns the changeOrder.
	 */
	public String getChangeOrder() {
		return changeOrder;
	}

	/**
	 * @return Returns the vendorId.
	 */
	public String getVendorId() {
		return vendorId;
	}

	/**
	 * @return Returns the vendorName.
	 */
	public String getVendorName() {
		return vendorName;
	}

	/**
	 * @return Returns the receivingItems.
	 */
	public Set getReceivingItems() {
		// Returns the live set, so callers that add or remove items change this result directly.
		return receivingItems;
	}
	
	/**
	 * @return Returns the debitAccount.
	 */
	public String getDebitAccount() {
		return debitAccount;
	}

	public BigDecimal getFreight() {
		return freight;
	}

	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public String getRelatedDoc() {
		return relatedDoc;
	}

	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the project
	 */
	public String getProject() {
		return project;
	}

	/**
	 * @param project
	 *            the project to set
	 */
	public void setProject(String project) {
		this.project = project;
	}

	/**
	 * @return Returns the hold.
	 */
	public boolean isHold() {
		return hold;
	}

	/**
	 * @param hold
	 *            The hold to set.
	 */
	public void setHold(boolean hold) {
		this.hold = hold;
	}

	/**
	 * @return Returns the receiver.
	 */
	public String getReceiver() {
		return receiver;
	}

	/**
	 * @param receiver
	 *            The receiver to set.
	 */
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	
	public String getTrackingNumber() {
		return trackingNumber;
	}

	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}

	

}
