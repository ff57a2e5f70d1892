/*
 * Holds per-address figures as a serializable bean extending PO: customer sales and receivables
 * received, vendor purchases and payables paid, each side with a due-days value. Identity is the
 * addressId string alone, so equals, hashCode and toString ignore every amount, name and date.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PaymentHistory extends PO implements Serializable {
	 private String addressId;//addressId
	 private Date lastChangeDate;//lastChangeDate
	 private String addressName;//addressName
	 /**
	  * Amounts are BigDecimal and due days Float, none with a default, so each stays null until
	  * set and callers must check before arithmetic.
	  */
	 private BigDecimal customerSales;//customerSales
	 private BigDecimal arReceived;//arReceived
	 private Float arDueDays;//arDueDays
	 private BigDecimal vendorPurchases;//vendorPurchases
	 private BigDecimal apPaid;//apPaid
	 private Float apDueDays;//apDueDays
	 
     /**
      * Leaves addressId null; two such instances compare equal, since EqualsBuilder treats two
      * nulls as equal.
      */
     public PaymentHistory() {

	    }

		/**
		 * Sets only the id and name; amounts, day counts and lastChangeDate stay null.
		 */
		public PaymentHistory(String addressId, String addressName) {
	     this.addressId = addressId;
	     this.addressName = addressName;
	    }

	    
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

	    public void setApPaid(BigDecimal apPaid) {
			this.apPaid = apPaid;
		}

	    public Float getArDueDays() {
			return arDueDays;
		}
    
	    
		public Float getApDueDays() {
			return apDueDays;
		}

	    public BigDecimal getCustomerSales() {
			return customerSales;
		}

		public void setArDueDays(Float arDueDays) {
			this.arDueDays = arDueDays;
		}

		public void setApDueDays(Float apDueDays) {
			this.apDueDays = apDueDays;
		}

		public void setCustomerSales(BigDecimal customerSales) {
			this.customerSales = customerSales;
		}

		public String toString() {
		return new ToStringBuilder(this).append("addressId", getAddressId()).toString();
	    }

	    /**
	     * Equal when the address ids are equal or both null; names and figures are ignored, and
	     * null or another class gives false.
	     */
	    public boolean equals(Object other) {
		if ( !(other instanceof PaymentHistory) ) return false;
		final PaymentHistory castOther = (PaymentHistory) other;
		return new EqualsBuilder().append(this.getAddressId(), castOther.getAddressId()).isEquals();
	    }

	    /**
	     * Hashes addressId only, matching equals; changing the id while the object is in a hash
	     * set leaves it under its old hash.
	     */
	    public int hashCode() {
		return new HashCodeBuilder().append(getAddressId()).toHashCode();
	    }



}
