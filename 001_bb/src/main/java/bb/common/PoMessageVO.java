package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Message header whose identity is poMessageNumber alone; totals, status and the item set play no
 * part in equals or hashCode.
 */
public class PoMessageVO extends VO implements Serializable {

	private String poMessageNumber;

	private String poNumber;

	private String vendorId;

	private String validateCode;

	private Date poMessageDate;

	/**
	 * Money fields have no default and stay null until set, unlike the zero defaults in
	 * PhysicalInventoryVO, so callers must guard before arithmetic.
	 */
	private BigDecimal subTotal;

	private BigDecimal totalDiscount;

	private BigDecimal apNet;

	private BigDecimal apReceived;

	private BigDecimal apOpen;

	private BigDecimal totalTax;

	private BigDecimal totalFreight;

	private BigDecimal grantTotal;

	private String comments;

	private String status;

	private String vendorApprovedBy;

	private Date vendorApproved;

	/**
	 * The set is stored and returned as given, so callers share and can change the same instance;
	 * it stays null until set.
	 */
	private Set<PoMessageItemVO> items;

	/**
	 * @return Returns the poMessageDate.
	 */
	public Date getPoMessageDate() {
		return poMessageDate;
	}

	/**
	 * @param poMessageDate
	 *            The poMessageDate to set.
	 */
	public void setPoMessageDate(Date poMessageDate) {
		this.poMessageDate = poMessageDate;
	}

	public String getPoMessageNumber() {
		return poMessageNumber;
	}

	public void setPoMessageNumber(String poMessageNumber) {
		this.poMessageNumber = poMessageNumber;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	/**
	 * Prints only the message number, keeping item lines out of logs.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("poMessageNumber",
				getPoMessageNumber()).toString();
	}

	/**
	 * Two headers with null message numbers compare equal, so unsaved headers collide in a Set.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof PoMessageVO))
			return false;
		PoMessageVO castOther = (PoMessageVO) other;
		return new EqualsBuilder().append(this.getPoMessageNumber(),
				castOther.getPoMessageNumber()).isEquals();
	}

	/**
	 * Matches equals by hashing only the message number; changing it while the header is in a hash
	 * collection strands it.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPoMessageNumber()).toHashCode();
	}

	/**
	 * @return Returns the items.
	 */
	public Set<PoMessageItemVO> getItems() {
		return items;
	}

	/**
	 * @param items
	 *            The items to set.
	 */
	public void setItems(Set<PoMessageItemVO> items) {
		this.items = items;
	}

	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return Returns the comments.
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * @param comments
	 *            The comments to set.
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * @return Returns the apNet.
	 */
	public BigDecimal getApNet() {
		return apNet;
	}

	/**
	 * @param apNet
	 *            The apNet to set.
	 */
	public void setApNet(BigDecimal apNet) {
		this.apNet = apNet;
	}

	/**
	 * @return Returns the apOpen.
	 */
	public BigDecimal getApOpen() {
		return apOpen;
	}

	/**
	 * @param apOpen
	 *            The apOpen to set.
	 */
	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}

	/**
	 * @return Returns the apReceived.
	 */
	public BigDecimal getApReceived() {
		return apReceived;
	}

	/**
	 * @param apReceived
	 *            The apReceived to set.
	 */
	public void setApReceived(BigDecimal apReceived) {
		this.apReceived = apReceived;
	}

	/**
	 * @return Returns the grantTotal.
	 */
	public BigDecimal getGrantTotal() {
		return grantTotal;
	}

	/**
	 * @param grantTotal
	 *            The grantTotal to set.
	 */
	public void setGrantTotal(BigDecimal grantTotal) {
		this.grantTotal = grantTotal;
	}

	/**
	 * @return Returns the subTotal.
	 */
	public BigDecimal getSubTotal() {
		return subTotal;
	}

	/**
	 * @param subTotal
	 *            The subTotal to set.
	 */
	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}

	/**
	 * @return Returns the totalDiscount.
	 */
	public BigDecimal getTotalDiscount() {
		return totalDiscount;
	}

	/**
	 * @param totalDiscount
	 *            The totalDiscount to set.
	 */
	public void setTotalDiscount(BigDecimal totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	/**
	 * @return Returns the totalFreight.
	 */
	public BigDecimal getTotalFreight() {
		return totalFreight;
	}

	/**
	 * @param totalFreight
	 *            The totalFreight to set.
	 */
	public void setTotalFreight(BigDecimal totalFreight) {
		this.totalFreight = totalFreight;
	}

	/**
	 * @return Returns the totalTax.
	 */
	public BigDecimal getTotalTax() {
		return totalTax;
	}

	/**
	 * @param totalTax
	 *            The totalTax to set.
	 */
	public void setTotalTax(BigDecimal totalTax) {
		this.totalTax = totalTax;
	}

	/**
	 * @return Returns the vendorApproved.
	 */
	public Date getVendorApproved() {
		return vendorApproved;
	}

	/**
	 * @param vendorApproved
	 *            The vendorApproved to set.
	 */
	public void setVendorApproved(Date vendorApproved) {
		this.vendorApproved = vendorApproved;
	}

	/**
	 * @return Returns the vendorApprovedBy.
	 */
	public String getVendorApprovedBy() {
		return vendorApprovedBy;
	}

	/**
	 * @param vendorApprovedBy
	 *            The vendorApprovedBy to set.
	 */
	public void setVendorApprovedBy(String vendorApprovedBy) {
		this.vendorApprovedBy = vendorApprovedBy;
	}

}
