package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A per-customer tax summary row. The ORDER_BY constants use the ar and ab aliases, which must
 * match the query that fills these rows.
 */
public class ARTaxForZipcodeListResult implements Serializable {
	
	public static final String ORDER_BY_CUSTOMERID = "ar.customerId";
	public static final String ORDER_BY_CUSTOMERNAME = "ab.name";
	public static final String ORDER_BY_ZIPCODE = "ab.zip";
	
	
	private String customerId = "";
    private String customerName = "";
    private String zipcode = "";
    private String currency = "";
    /**
     * A count that defaults to 0.
     */
    private int acount = 0;
    /**
     * Unlike the other fields, totaltax defaults to null. Callers must handle null before adding
     * or formatting it.
     */
    private BigDecimal totaltax =null;
 
	/**
	 * @return Returns the currency.
	 */
	public String getCurrency() {
		return currency;
	}

	
	/**
	 * @return Returns the customerName.
	 */
	public String getCustomerName() {
		return customerName;
	}	
		
	
	/**
	 * @param customerId The customerId to set.
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	/**
	 * @param currency The currency to set.
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	/**
	 * @param customerName The customerName to set.
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	/**
	 * @return Returns the customerId.
	 */
	public String getCustomerId() {
		return customerId;
	}
	/**
	 * @return Returns the acount.
	 */
	public int getAcount() {
		return acount;
	}
	
	/**
	 * @param acount The acount to set.
	 */
	public void setAcount(int acount) {
		this.acount = acount;
	}
	/**
	 * @return the totaltax
	 */
	public BigDecimal getTotaltax() {
		return totaltax;
	}
	/**
	 * @param totaltax the totaltax to set
	 */
	public void setTotaltax(BigDecimal totaltax) {
		this.totaltax = totaltax;
	}
	/**
	 * @return the zipcode
	 */
	public String getZipcode() {
		// Defaults to an empty string, so an unset zipcode and an empty one cannot be told apart.
		return zipcode;
	}
	/**
	 * @param zipcode the zipcode to set
	 */
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
