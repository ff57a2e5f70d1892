/*
 * Extends the payable item row with its own vendor invoice date and with order-by fragments over
 * the aliases ap and api.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class APAgingItemListResult extends APItemListResult implements Serializable
	{
	/**
	 * These constants hide the same-named ones in APItemListResult, so the class named in the
	 * reference picks the value: ap.customerId here, ap.vendorId there.
	 */
	public static final String ORDER_BY_VENDORINVOICEDATE = "ap.arApDate, ap.customerId, ap.arApNumber";
	public static final String ORDER_BY_PAYDATE = "ap.payDate, ap.customerId, ap.arApNumber";
	public static final String ORDER_BY_APNUMBER = "ap.arApNumber";
	public static final String ORDER_BY_VENDORID = "ap.customerId";
	public static final String ORDER_BY_STATUS = "api.status";
	public static final String ORDER_BY_PARTNUMBER = "api.partNumber";
	
	private Date vendorInvoiceDate;

	
	public Date getVendorInvoiceDate()
		{
		return vendorInvoiceDate;
		}
	
	public void setVendorInvoiceDate(Date vendorInvoiceDate)
		{
		this.vendorInvoiceDate = vendorInvoiceDate;
		}
	}
