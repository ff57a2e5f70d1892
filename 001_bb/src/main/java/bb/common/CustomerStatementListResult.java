package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of a customer statement listing. There is no equals or hashCode, so rows compare by
 * identity. Every field starts as null.
 */
public class CustomerStatementListResult implements Serializable
{
	/**
	 * The ORDER_BY values are sort keys, not the names of fields in this class. Several differ
	 * from the field they match, for example totalDue sorts by "grandTotal" and balanceDue by
	 * "amountDue". A key must match the name the sorting query expects, not a property here.
	 */
	public static final String ORDER_BY_INVOICENUMBER = "invoiceNumber";
	public static final String ORDER_BY_DATEINVOICED = "dateInvoiced";
	/**
	 * Sorting by date uses "paydate", so the date field here holds the payment date taken from
	 * that source.
	 */
	public static final String ORDER_BY_DATE = "paydate";
	public static final String ORDER_BY_CUSTOMERPO = "customerPoNumber";
	public static final String ORDER_BY_TOTALDUE = "grandTotal";
	public static final String ORDER_BY_AMOUNTPAID = "arPaidInvoice";
	public static final String ORDER_BY_BALANCEDUE = "amountDue";
	private java.lang.String invoiceNumber;
	private java.util.Date dateInvoiced;
	private java.util.Date date;
	private java.lang.String customerPo;
	private java.math.BigDecimal totalDue;
	private java.math.BigDecimal amountPaid;
	/**
	 * Stored as given and not worked out from totalDue and amountPaid, so nothing here keeps it
	 * equal to their difference.
	 */
	private java.math.BigDecimal balanceDue;
	private java.lang.String salesOrder;

	/**
	 * Returns the balanceDue.
	 * @return BigDecimal
	 */
	public java.math.BigDecimal getBalanceDue()
	{
		return balanceDue;
	}

	/**
	 * Returns the amountPaid.
	 * @return BigDecimal
	 */
	public java.math.BigDecimal getAmountPaid()
	{
		return amountPaid;
	}

	/**
	 * Returns the totalDue.
	 * @return BigDecimal
	 */
	public java.math.BigDecimal getTotalDue()
	{
		return totalDue;
	}

	/**
	 * Returns the customerPo.
	 * @return String
	 */
	public java.lang.String getCustomerPo()
	{
		return customerPo;
	}

	/**
	 * Returns the date.
	 * @return Date
	 */
	public java.util.Date getDate()
	{
		return date;
	}

	/**
	 * Sets the invoiceNumber.
	 * @param invoiceNumber The invoiceNumber to set
	 */
	public void setInvoiceNumber(java.lang.String invoiceNumber)
	{
		this.invoiceNumber = invoiceNumber;
	}

	/**
	 * Sets the balanceDue.
	 * @param balanceDue The balanceDue to set
	 */
	public void setBalanceDue(java.math.BigDecimal balanceDue)
	{
		this.balanceDue = balanceDue;
	}

	/**
	 * Sets the amountPaid.
	 * @param amountPaid The amountPaid to set
	 */
	public void setAmountPaid(java.math.BigDecimal amountPaid)
	{
		this.amountPaid = amountPaid;
	}

	/**
	 * Sets the totalDue.
	 * @param totalDue The totalDue to set
	 */
	public void setTotalDue(java.math.BigDecimal totalDue)
	{
		this.totalDue = totalDue;
	}

	/**
	 * Sets the customerPo.
	 * @param customerPo The customerPo to set
	 */
	public void setCustomerPo(java.lang.String customerPo)
	{
		this.customerPo = customerPo;
	}

	/**
	 * Sets the date.
	 * @param date The date to set
	 */
	public void setDate(java.util.Date date)
	{
		this.date = date;
	}

	/**
	 * Sets the dateInvoiced.
	 * @param dateInvoiced The dateInvoiced to set
	 */
	public void setDateInvoiced(java.util.Date dateInvoiced)
	{
		this.dateInvoiced = dateInvoiced;
	}

	/**
	 * Returns the invoiceNumber.
	 * @return String
	 */
	public java.lang.String getInvoiceNumber()
	{
		return invoiceNumber;
	}

	/**
	 * Returns the dateInvoiced.
	 * @return Date
	 */
	public java.util.Date getDateInvoiced()
	{
		return dateInvoiced;
	}

	/**
	 * Returns the salesOrder.
	 * @return String
	 */
	public java.lang.String getSalesOrder()
	{
		return salesOrder;
	}

	/**
	 * Sets the salesOrder.
	 * @param salesOrder The salesOrder to set
	 */
	public void setSalesOrder(java.lang.String salesOrder)
	{
		this.salesOrder = salesOrder;
	}

}
