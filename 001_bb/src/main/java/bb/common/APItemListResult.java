/*
 * Carries one payable line item as a flat row. It holds header data such as the document number,
 * vendor, dates and account, plus item data such as part, quantities, cost and status. The
 * ORDER_BY constants are order-by fragments for a query that uses alias ap for the header and api
 * for the item, and a caller passes one of them to choose the sort. Fields are only stored and
 * returned; nothing here derives one value from another.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class APItemListResult implements Serializable
	{
	/**
	 * Orders on received date, invoice date and pay date add vendorId and apNumber as
	 * tie-breakers. Rows on the same day therefore group by vendor and then by document: two items
	 * dated the same day from vendors A and B list A's item first in ascending order.
	 */
	public static final String ORDER_BY_DATERECEIVED = "ap.dateReceived, ap.vendorId, ap.apNumber";
	public static final String ORDER_BY_VENDORINVOICEDATE = "ap.vendorInvoiceDate, ap.vendorId, ap.apNumber";
	public static final String ORDER_BY_PAYDATE = "ap.payDate, ap.vendorId, ap.apNumber";
	public static final String ORDER_BY_APNUMBER = "ap.apNumber";
	/**
	 * The item number is reached through a nested pk property under api, not as a direct property
	 * of api.
	 */
	public static final String ORDER_BY_APITEMNUMBER = "api.pk.apItemNumber";
	/**
	 * Both part orders sort by part number first and part type second, so they give the same row
	 * order.
	 */
	public static final String ORDER_BY_PARTNUMBER = "api.partNumber, api.partType";
	public static final String ORDER_BY_PARTTYPE = "api.partNumber, api.partType";
	public static final String ORDER_BY_VENDORID = "ap.vendorId";
	public static final String ORDER_BY_OURPONUMBER = "ap.poNumber";
	public static final String ORDER_BY_DEBITACCOUNT = "ap.debitAccount";
	public static final String ORDER_BY_STATUS = "api.status";
	public static final String ORDER_BY_VENDORINVOICE = "ap.vendorInvoice";
	public static final String ORDER_BY_DATEPAID = "ap.datePaid";
	public static final String ORDER_BY_COMPANYUNITID = "ap.companyUnitId";
	public static final String ORDER_BY_PRODUCTCODE = "api.productCode";
	
	
	/**
	 * Dates start null and stay null until a setter stores one.
	 */
	private Date dateReceived = null, vendorInvoiceDate = null, payDate = null;
	/**
	 * Text fields start as empty strings, so getters return "" rather than null until a setter
	 * stores something else, which may be null.
	 */
	private String apNumber = "", apItemNumber = "", partNumber = "", partType = "",
					partFrom = "", description = "";
	/**
	 * Quantity, price and rate fields have no default and return null until set, unlike the text
	 * fields, so arithmetic on them needs a null check.
	 */
	private BigDecimal qtyOrdered, qtyReceived, cost, taxRate, discount, extPrice;
	private String vendorId = "", ourPoNumber = "", debitAccount = "",
	 							 status = "";
	/**
	 * due also starts null, unlike the ZERO amounts in the audit row types.
	 */
	private BigDecimal due;
	private String vendorInvoice = "", terms = "";
	private String companyUnitId = "";
	/**
	 * datePaid is separate from payDate: each has its own field, getter, setter and sort constant
	 * (ap.datePaid versus ap.payDate).
	 */
	private Date datePaid = null;
	private String productCode = "";
	/**
	 * receiverNumber and currency have no matching sort constant, so none of the order-by choices
	 * here sorts on them.
	 */
	private String receiverNumber = "";
	private String currency = "";
	
	
	public String getStatus()
		{
		return status;
		}

	public BigDecimal getExtPrice()
		{
		return extPrice;
		}

	public BigDecimal getTaxRate()
		{
		return taxRate;
		}

	public BigDecimal getQtyOrdered()
		{
		return qtyOrdered;
		}

	public String getDescription()
		{
		return description;
		}

	public String getPartFrom()
		{
		return partFrom;
		}

	public String getPartType()
		{
		return partType;
		}

	public String getPartNumber()
		{
		return partNumber;
		}

	public Date getPayDate()
		{
		return payDate;
		}

	public BigDecimal getQtyReceived()
		{
		return qtyReceived;
		}

	public String getApNumber()
		{
		return apNumber;
		}

	public String getDebitAccount()
		{
		return debitAccount;
		}

	public String getVendorId()
		{
		return vendorId;
		}

	public String getApItemNumber()
		{
		return apItemNumber;
		}

	public BigDecimal getCost()
		{
		return cost;
		}

	public String getOurPoNumber()
		{
		return ourPoNumber;
		}

	public Date getDateReceived()
		{
		return dateReceived;
		}

	public BigDecimal getDue()
		{
		return due;
		}

	public void setStatus(String status)
		{
		this.status = status;
		}

	public void setExtPrice(BigDecimal extPrice)
		{
		this.extPrice = extPrice;
		}

	public void setTaxRate(BigDecimal taxRate)
		{
		this.taxRate = taxRate;
		}

	public void setQtyOrdered(BigDecimal qtyOrdered)
		{
		this.qtyOrdered = qtyOrdered;
		}

	public void setDescription(String description)
		{
		this.description = description;
		}

	public void setPartFrom(String partFrom)
		{
		this.partFrom = partFrom;
		}

	public void setPartType(String partType)
		{
		this.partType = partType;
		}

	public void setPartNumber(String partNumber)
		{
		this.partNumber = partNumber;
		}

	public void setPayDate(Date payDate)
		{
		this.payDate = payDate;
		}

	public void setQtyReceived(BigDecimal qtyReceived)
		{
		this.qtyReceived = qtyReceived;
		}

	public void setApNumber(String apNumber)
		{
		this.apNumber = apNumber;
		}

	public void setDebitAccount(String debitAccount)
		{
		this.debitAccount = debitAccount;
		}

	public void setVendorId(String vendorId)
		{
		this.vendorId = vendorId;
		}

	public void setApItemNumber(String apItemNumber)
		{
		this.apItemNumber = apItemNumber;
		}

	public void setCost(BigDecimal cost)
		{
		this.cost = cost;
		}

	public void setOurPoNumber(String ourPoNumber)
		{
		this.ourPoNumber = ourPoNumber;
		}

	public void setDateReceived(Date dateReceived)
		{
		this.dateReceived = dateReceived;
		}

	public void setDue(BigDecimal due)
		{
		this.due = due;
		}

	public String getVendorInvoice()
		{
		return vendorInvoice;
		}

	public void setVendorInvoice(String vendorInvoice)
		{
		this.vendorInvoice = vendorInvoice;
		}

	public String getTerms()
		{
		return terms;
		}

	public void setTerms(String terms)
		{
		this.terms = terms;
		}

	/**
	 * APAgingItemListResult overrides this getter and setter with its own field, so on its
	 * instances this private field is never read or written through these methods.
	 */
	public Date getVendorInvoiceDate()
		{
		return vendorInvoiceDate;
		}

	public void setVendorInvoiceDate(Date vendorInvoiceDate)
		{
		this.vendorInvoiceDate = vendorInvoiceDate;
		}

	public Date getDatePaid()
		{
		return datePaid;
		}

	public void setDatePaid(Date datePaid)
		{
		this.datePaid = datePaid;
		}

	public BigDecimal getDiscount()
		{
		return discount;
		}

	public void setDiscount(BigDecimal discount)
		{
		this.discount = discount;
		}

	public String getCompanyUnitId()
		{
		return companyUnitId;
		}

	public void setCompanyUnitId(String companyUnitId)
		{
		this.companyUnitId = companyUnitId;
		}

	public String getProductCode()
		{
		return productCode;
		}

	public void setProductCode(String productCode)
		{
		this.productCode = productCode;
		}

	public String getReceiverNumber()
		{
		return receiverNumber;
		}

	public void setReceiverNumber(String receiverNumber)
		{
		this.receiverNumber = receiverNumber;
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
