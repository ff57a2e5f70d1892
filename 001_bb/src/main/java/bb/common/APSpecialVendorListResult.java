/*
 * Holds one vendor row with name, address, tax payer code, currency and a payable total, plus
 * order-by fragments for a query that uses the aliases ab, ap and api.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class APSpecialVendorListResult implements Serializable
 {
  /**
   * Vendor fields sort on alias ab while currency sorts on ap and the total on api, so the query
   * must bring in all three aliases.
   */
  public static final String ORDER_BY_VENDORID = "ab.id";
  public static final String ORDER_BY_VENDORNAME = "ab.name";
  public static final String ORDER_BY_VENDORADDRESS = "ab.address";
  public static final String ORDER_BY_TAXPAYERIDCODE = "ab.taxPayerIDCode";
  /**
   * Sorts on an aggregate expression, so it can be passed only to a query that groups its rows.
   */
  public static final String ORDER_BY_APTOTAL = "sum(api.apTotal)";
  public static final String ORDER_BY_CURRENCY = "ap.currency";
  
 	private String vendorId = "", 
                 vendorName = "", 
                 vendorAddress = "", 
                 taxPayerIDCode = "";
 	/**
 	 * apTotal starts null, unlike the text fields, which start as empty strings.
 	 */
 	private BigDecimal apTotal;
 	private String currency = "";


	public String getVendorId()
		{
		return vendorId;
		}

	public void setVendorId(String vendorId)
		{
		this.vendorId = vendorId;
		}

	public String getVendorName()
		{
		return vendorName;
		}

	public void setVendorName(String vendorName)
		{
		this.vendorName = vendorName;
		}

	public String getVendorAddress()
		{
		return vendorAddress;
		}

	public void setVendorAddress(String vendorAddress)
		{
		this.vendorAddress = vendorAddress;
		}

	public String getTaxPayerIDCode()
		{
		return taxPayerIDCode;
		}

	public void setTaxPayerIDCode(String taxPayerIDCode)
		{
		this.taxPayerIDCode = taxPayerIDCode;
		}

	public BigDecimal getApTotal()
		{
		return apTotal;
		}
	
	public void setApTotal(BigDecimal apTotal)
		{
		this.apTotal = apTotal;
		}

	public String getCurrency()
		{
		return currency;
		}

	public void setCurrency(String currency)
		{
		this.currency = currency;
		}

 }
