/*
 * Holds payment history figures for one address: its name and last change date, customer sales and
 * AR received with AR due days, and vendor purchases and AP paid with AP due days. Identity rests
 * on the address id alone, which equals, hashCode and toString all use. The ORDER_BY constants
 * name sortable properties by their field names.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/****
 * Payment History VO
 *
 */

public class PaymentHistoryVO extends VO implements Serializable {

	/**
	 * Each value matches a field name below; six of the nine fields have such a constant.
	 */
	public static final String ORDER_BY_ADDRESSID		= "addressId";
	public static final String ORDER_BY_ADDRESSNAME		= "addressName";
	public static final String ORDER_BY_VENDORPURCHASES	= "vendorPurchases";
	public static final String ORDER_BY_ARDUEDAYS		= "arDueDays";
	public static final String ORDER_BY_APDUEDAYS		= "apDueDays";
	public static final String ORDER_BY_CUSTOMERSALES	= "customerSales";

	private String addressId;
	private Date lastChangeDate;
	private String addressName;
	private BigDecimal customerSales;
	private BigDecimal arReceived;
	/**
	 * Due days are Float objects, not primitives, so they are null until set and may hold
	 * fractions of a day.
	 */
	private Float arDueDays;
	private BigDecimal vendorPurchases;
	private BigDecimal apPaid;
	private Float apDueDays;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public BigDecimal getCustomerSales() {
		return customerSales;
	}

	public void setCustomerSales(BigDecimal customerSales) {
		this.customerSales = customerSales;
	}

	public BigDecimal getArReceived() {
		return arReceived;
	}

	public void setArReceived(BigDecimal arReceived) {
		this.arReceived = arReceived;
	}

	public BigDecimal getVendorPurchases() {
		return vendorPurchases;
	}

	public void setVendorPurchases(BigDecimal vendorPurchases) {
		this.vendorPurchases = vendorPurchases;
	}

	public BigDecimal getApPaid() {
		return apPaid;
	}
	
	public Float getArDueDays() {
		return arDueDays;
	}

	public Float getApDueDays() {
		return apDueDays;
	}

	public void setApPaid(BigDecimal apPaid) {
		this.apPaid = apPaid;
	}

	public void setArDueDays(Float arDueDays) {
		this.arDueDays = arDueDays;
	}

	public void setApDueDays(Float apDueDays) {
		this.apDueDays = apDueDays;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("addressId", this.getAddressId()).toString();
	}

	@Override
	public boolean equals(Object other) {
		// The same-instance check returns early; the null check is also covered by instanceof,
		// which is false for null.
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof PaymentHistoryVO))
			return false;
		PaymentHistoryVO castOther = (PaymentHistoryVO) other;
		// Only addressId is compared, so two records for the same address with different figures
		// are equal, and two records whose addressId is null are also equal.
		return new EqualsBuilder().append(this.getAddressId(),
				castOther.getAddressId()).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.getAddressId()).toHashCode();
	}


}
