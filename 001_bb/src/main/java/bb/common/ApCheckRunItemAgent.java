/*
 * Bundles the filters for choosing AP items in a check run: vendor ids to include and exclude, a
 * from and to date, AP numbers and a currency. Every field starts null, and each array is stored
 * and returned by reference, so a caller that edits an array after setting it changes the criteria
 * this object holds.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class ApCheckRunItemAgent implements Serializable
{

	private String[] includeVendorId;

	private String[] excludeVendorId;

	private Date fromDate;

	private Date toDate;

	private String[] apNumber;

	private String currency;

	public String[] getApNumber()
	{
		return apNumber;
	}

	public Date getToDate()
	{
		return toDate;
	}

	public Date getFromDate()
	{
		return fromDate;
	}

	public String[] getExcludeVendorId()
	{
		return excludeVendorId;
	}

	public void setIncludeVendorId(String[] includeVendorId)
	{
		this.includeVendorId = includeVendorId;
	}

	public void setApNumber(String[] apNumber)
	{
		this.apNumber = apNumber;
	}

	public void setToDate(Date toDate)
	{
		this.toDate = toDate;
	}

	public void setFromDate(Date fromDate)
	{
		this.fromDate = fromDate;
	}

	public void setExcludeVendorId(String[] excludeVendorId)
	{
		this.excludeVendorId = excludeVendorId;
	}

	public String[] getIncludeVendorId()
	{
		return includeVendorId;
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
