/*
 * Holds one row of a check run listing: check run and check numbers, amount and currency,
 * transaction number, pay date, vendor id and name, AP and PO numbers, and two paid dates. It only
 * stores and returns values, and every field starts null. The ORDER_BY constants map sort choices
 * onto property strings under three aliases: apc, gl and apr.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ApCheckRunListResult implements Serializable
{

	/**
	 * The check run number and AP number keys go through the nested apc.pk path, while the other
	 * apc keys name plain properties.
	 */
	public static final String ORDER_BY_CHECKRUNNUMBER = "apc.pk.checkRunNumber";

	public static final String ORDER_BY_CHECKNUMBER = "apc.checkNumber";

	public static final String ORDER_BY_TRANSACTIONNUMBER = "gl.transactionNumber";

	public static final String ORDER_BY_PAYDATE = "apc.payDate";

	public static final String ORDER_BY_VENDORID = "apc.vendorId";

	/**
	 * Vendor name is sorted through the nested apc.customerAddressInfo path rather than a direct
	 * apc property.
	 */
	public static final String ORDER_BY_VENDORNAME = "apc.customerAddressInfo.name";

	public static final String ORDER_BY_APNUMBER = "apc.pk.apNumber";

	public static final String ORDER_BY_PONUMBER = "apc.poNumber";

	/**
	 * This is the only key under the apr alias and it lines up with dateCheckRunPaid.
	 * dateCheckPaid has no sort key.
	 */
	public static final String ORDER_BY_DATECHECKRUNPAID = "apr.datePaid";

	/**
	 * Although the constant is named AMOUNT, its property string is apc.paid.
	 */
	public static final String ORDER_BY_AMOUNT = "apc.paid";

	public static final String ORDER_BY_CURRENCY = "apc.currency";

	private String checkRunNumber;

	private String checkNumber;

	private BigDecimal amount;

	private String currency;

	private String transactionNumber;

	private Date payDate;

	private String vendorId;

	private String vendorName;

	private String apNumber;

	private String poNumber;
	
	/**
	 * dateCheckPaid and dateCheckRunPaid are separate fields, so setting one leaves the other
	 * null.
	 */
	private Date dateCheckPaid;
	
	private Date dateCheckRunPaid;

	public String getPoNumber()
	{
		return poNumber;
	}

	public String getTransactionNumber()
	{
		return transactionNumber;
	}

	public String getCurrency()
	{
		return currency;
	}

	public String getCheckNumber()
	{
		return checkNumber;
	}

	public Date getPayDate()
	{
		return payDate;
	}

	public String getVendorId()
	{
		return vendorId;
	}

	public String getApNumber()
	{
		return apNumber;
	}

	public String getCheckRunNumber()
	{
		return checkRunNumber;
	}

	public BigDecimal getAmount()
	{
		return amount;
	}

	public void setVendorName(String vendorName)
	{
		this.vendorName = vendorName;
	}

	public void setPoNumber(String poNumber)
	{
		this.poNumber = poNumber;
	}

	public void setTransactionNumber(String transactionNumber)
	{
		this.transactionNumber = transactionNumber;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public void setCheckNumber(String checkNumber)
	{
		this.checkNumber = checkNumber;
	}

	public void setPayDate(Date payDate)
	{
		this.payDate = payDate;
	}

	public void setVendorId(String vendorId)
	{
		this.vendorId = vendorId;
	}

	public void setApNumber(String apNumber)
	{
		this.apNumber = apNumber;
	}

	public void setCheckRunNumber(String checkRunNumber)
	{
		this.checkRunNumber = checkRunNumber;
	}

	public void setAmount(BigDecimal amount)
	{
		this.amount = amount;
	}

	public String getVendorName()
	{
		return vendorName;
	}

	public Date getDateCheckPaid()
	{
		return dateCheckPaid;
	}

	public void setDateCheckPaid(Date dateCheckPaid)
	{
		this.dateCheckPaid = dateCheckPaid;
	}

	public Date getDateCheckRunPaid()
	{
		return dateCheckRunPaid;
	}

	public void setDateCheckRunPaid(Date dateCheckRunPaid)
	{
		this.dateCheckRunPaid = dateCheckRunPaid;
	}
}
