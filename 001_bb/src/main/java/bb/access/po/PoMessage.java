package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Holds a purchase order message and its totals and line items. Identity rests only on
 * poMessageNumber, so two instances with the same number are equal whatever their amounts, status
 * or items.
 */
public class PoMessage extends PO implements Serializable{
	private String poMessageNumber;
	private String poNumber;
	private String vendorId;
	private String validateCode;
	private Date poMessageDate;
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
	 * Raw Set with no element type; the getter and setter hand out and store this same reference,
	 * so changes made through either side are seen by the other.
	 */
	private Set items;
	
	public Date getPoMessageDate() { return poMessageDate; }
	public void setPoMessageDate(Date poMessageDate) {this.poMessageDate = poMessageDate;	}
	public String getPoMessageNumber() { return poMessageNumber;}
	public void setPoMessageNumber(String poMessageNumber) {this.poMessageNumber = poMessageNumber;}
	public String getPoNumber() {return poNumber;}
	public void setPoNumber(String poNumber) {this.poNumber = poNumber;	}
	public String getValidateCode() { return validateCode;}
	public void setValidateCode(String validateCode) {this.validateCode = validateCode;}
	public String getVendorId() { return vendorId;	}
	public void setVendorId(String vendorId) { this.vendorId = vendorId;}
	/**
	 * Prints only poMessageNumber, so logging this object never walks the items set or shows the
	 * amounts.
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("poMessageNumber", getPoMessageNumber())
			.toString();
	}
	/**
	 * Compares poMessageNumber alone; two messages that both have a null number count as equal, so
	 * unsaved instances collapse into one entry in a Set.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof PoMessage) ) return false;
		PoMessage castOther = (PoMessage) other;
		return new EqualsBuilder().append(this.getPoMessageNumber(),castOther.getPoMessageNumber()).isEquals();
	}
	/**
	 * Built from the same single field as equals, which keeps the two consistent. Changing
	 * poMessageNumber while the object sits in a hashed collection strands it under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPoMessageNumber()).toHashCode();
	}
	public Set getItems() {
		return items;
	}
	public void setItems(Set items) {
		this.items = items;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the comments
	 */
	public String getComments() {
		return comments;
	}
	/**
	 * @param comments the comments to set
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}
	/**
	 * @return the apNet
	 */
	public BigDecimal getApNet() {
		return apNet;
	}
	/**
	 * @param apNet the apNet to set
	 */
	public void setApNet(BigDecimal apNet) {
		this.apNet = apNet;
	}
	/**
	 * @return the apOpen
	 */
	public BigDecimal getApOpen() {
		return apOpen;
	}
	/**
	 * @param apOpen the apOpen to set
	 */
	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}
	/**
	 * @return the apReceived
	 */
	public BigDecimal getApReceived() {
		return apReceived;
	}
	/**
	 * @param apReceived the apReceived to set
	 */
	public void setApReceived(BigDecimal apReceived) {
		this.apReceived = apReceived;
	}
	/**
	 * @return the grantTotal
	 */
	public BigDecimal getGrantTotal() {
		return grantTotal;
	}
	/**
	 * @param grantTotal the grantTotal to set
	 */
	public void setGrantTotal(BigDecimal grantTotal) {
		this.grantTotal = grantTotal;
	}
	/**
	 * @return the subTotal
	 */
	public BigDecimal getSubTotal() {
		return subTotal;
	}
	/**
	 * @param subTotal the subTotal to set
	 */
	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}
	/**
	 * @return the totalDiscount
	 */
	public BigDecimal getTotalDiscount() {
		return totalDiscount;
	}
	/**
	 * @param totalDiscount the totalDiscount to set
	 */
	public void setTotalDiscount(BigDecimal totalDiscount) {
		this.totalDiscount = totalDiscount;
	}
	/**
	 * @return the totalFreight
	 */
	public BigDecimal getTotalFreight() {
		return totalFreight;
	}
	/**
	 * @param totalFreight the totalFreight to set
	 */
	public void setTotalFreight(BigDecimal totalFreight) {
		this.totalFreight = totalFreight;
	}
	/**
	 * @return the totalTax
	 */
	public BigDecimal getTotalTax() {
		return totalTax;
	}
	/**
	 * @param totalTax the totalTax to set
	 */
	public void setTotalTax(BigDecimal totalTax) {
		this.totalTax = totalTax;
	}	
	/**
	 * @return the vendorApproved
	 */
	public Date getVendorApproved() {
		return vendorApproved;
	}
	/**
	 * @param vendorApproved the vendorApproved to set
	 */
	public void setVendorApproved(Date vendorApproved) {
		this.vendorApproved = vendorApproved;
	}
	/**
	 * @return the vendorApprovedBy
	 */
	public String getVendorApprovedBy() {
		return vendorApprovedBy;
	}
	/**
	 * @param vendorApprovedBy the vendorApprovedBy to set
	 */
	public void setVendorApprovedBy(String vendorApprovedBy) {
		this.vendorApprovedBy = vendorApprovedBy;
	}	

}
