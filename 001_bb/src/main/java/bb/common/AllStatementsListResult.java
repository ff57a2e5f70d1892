/*
 * Carries one customer's row in a statements listing: customer id, name and parent id, contact and
 * email details, bill-to and biolerplate text, and two money groups (one for ar, one for prepay)
 * that each have their own currency. There is no logic; values go in through setters and come back
 * unchanged. No field has a non-null starting value, so every getter returns null until its setter
 * has run.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Set;

public class AllStatementsListResult implements Serializable
{
	private String customerId;

	private String customerName;

	private String email;

	/**
	 * The ar amounts are stored independently of each other, and nothing here derives arBalenceDue
	 * from arTotalDue and arAmountPaid, so whatever values the caller sets come back as they are.
	 */
	private BigDecimal arTotalDue;

	private BigDecimal arAmountPaid;

	private BigDecimal arBalenceDue;

	/**
	 * Each money group has its own currency field, so an ar amount and a prepay amount on the same
	 * row may be in different currencies.
	 */
	private String arCurrency;

	private BigDecimal prepayTotalDue;

	private BigDecimal prepayAmountPaid;

	private BigDecimal prepayBalenceDue;

	/**
	 * prepayApply belongs to the prepay group but has no counterpart among the ar fields.
	 */
	private BigDecimal prepayApply;

	private String prepayCurrency;

	private String customerParentId;

	/**
	 * Both collections start explicitly null, so a caller has to check for null before iterating
	 * contacts or emails.
	 */
	private Set<CustomerVendorContactVO> contacts = null;

	/**
	 * This is a raw Set, so the compiler does not check its element type, unlike contacts. The
	 * single email string is stored separately in the email field.
	 */
	private Set emails = null;

	private String billTo;

	private String biolerplate;

	public BigDecimal getArAmountPaid()
	{
		return arAmountPaid;
	}

	public void setArAmountPaid(BigDecimal arAmountPaid)
	{
		this.arAmountPaid = arAmountPaid;
	}

	public BigDecimal getArBalenceDue()
	{
		return arBalenceDue;
	}

	public void setArBalenceDue(BigDecimal arBalenceDue)
	{
		this.arBalenceDue = arBalenceDue;
	}

	public BigDecimal getArTotalDue()
	{
		return arTotalDue;
	}

	public void setArTotalDue(BigDecimal arTotalDue)
	{
		this.arTotalDue = arTotalDue;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	public String getCustomerName()
	{
		return customerName;
	}

	public void setCustomerName(String customerName)
	{
		this.customerName = customerName;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public BigDecimal getPrepayAmountPaid()
	{
		return prepayAmountPaid;
	}

	public void setPrepayAmountPaid(BigDecimal prepayAmountPaid)
	{
		this.prepayAmountPaid = prepayAmountPaid;
	}

	public BigDecimal getPrepayBalenceDue()
	{
		return prepayBalenceDue;
	}

	public void setPrepayBalenceDue(BigDecimal prepayBalenceDue)
	{
		this.prepayBalenceDue = prepayBalenceDue;
	}

	public BigDecimal getPrepayTotalDue()
	{
		return prepayTotalDue;
	}

	public void setPrepayTotalDue(BigDecimal prepayTotalDue)
	{
		this.prepayTotalDue = prepayTotalDue;
	}

	public String getArCurrency()
	{
		return arCurrency;
	}

	public void setArCurrency(String arCurrency)
	{
		this.arCurrency = arCurrency;
	}

	public String getPrepayCurrency()
	{
		return prepayCurrency;
	}

	public void setPrepayCurrency(String prepayCurrency)
	{
		this.prepayCurrency = prepayCurrency;
	}

	public BigDecimal getPrepayApply()
	{
		return prepayApply;
	}

	public void setPrepayApply(BigDecimal prepayApply)
	{
		this.prepayApply = prepayApply;
	}

	public String getCustomerParentId()
	{
		return customerParentId;
	}

	public void setCustomerParentId(String customerParentId)
	{
		this.customerParentId = customerParentId;
	}

	public Set<CustomerVendorContactVO> getContacts()
	{
		return contacts;
	}

	public void setContacts(Set<CustomerVendorContactVO> contacts)
	{
		// The caller's set itself is kept, so later changes to that set show through getContacts.
		this.contacts = contacts;
	}

	public Set getEmails()
	{
		return emails;
	}

	public void setEmails(Set emails)
	{
		this.emails = emails;
	}

	public String getBillTo()
	{
		return billTo;
	}

	public void setBillTo(String billTo)
	{
		this.billTo = billTo;
	}

	public String getBiolerplate()
	{
		return biolerplate;
	}

	public void setBiolerplate(String biolerplate)
	{
		this.biolerplate = biolerplate;
	}

}
