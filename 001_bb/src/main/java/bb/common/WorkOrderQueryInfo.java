/*
 * Carries the criteria for a work-order search as a plain serializable holder: each field is
 * written by its setter and read back by its getter, with no checks and no derived values. No
 * field has an initializer, so any criterion left unset reads back as null. The two dates are
 * java.sql.Date values rather than java.util.Date.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

/**
 * 里面封装了workorder查询条件
 */

public class WorkOrderQueryInfo implements Serializable
{
	/**
	 * Every field starts null, so an unset quantity reads as null rather than BigDecimal.ZERO, and
	 * callers must check for null before using a value.
	 */
	private Date startDate;
	private Date dueDate;
	private String wo;
	private String wi;
	private String partNumber;
	private String description;
	private BigDecimal quantity;
	private BigDecimal quantityAsm;
	private String status;
	private String relatedDoc;
	private String customerId;

	public Date getStartDate()
	{
		return startDate;
	}
	public Date getDueDate()
	{
		return dueDate;
	}
	public String getWO()
	{
		return wo;
	}
	public String getWI()
	{
		return wi;
	}
	public String getPartNumber()
	{
		return partNumber;
	}
	public String getDescription()
	{
		return description;
	}
	public String getStatus()
	{
		return status;
	}
	public String getRelatedDoc()
	{
		return relatedDoc;
	}
	public String getCustomerId()
	{
		return customerId;
	}
	public BigDecimal getQuantity()
	{
		return quantity;
	}
	public BigDecimal getQuantityAsm()
	{
		return quantityAsm;
	}
	public void setStartDate(Date startDate)
	{
		this.startDate = startDate;
	}
	public void setDueDate(Date dueDate)
	{
		this.dueDate = dueDate;
	}
	public void setWO(String wo)
	{
		this.wo = wo;
	}
	/**
	 * Writes the same wi field that getWI returns, so these two differently named methods form one
	 * pair.
	 */
	public void setWOI(String wi)
	{
		this.wi = wi;
	}
	public void setPartNumber(String partNumber)
	{
		this.partNumber = partNumber;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public void setRelatedDoc(String relatedDoc)
	{
		this.relatedDoc = relatedDoc;
	}
	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}
	public void setQuantity(BigDecimal quantity)
	{
		this.quantity = quantity;
	}
	public void setQuantityAsm(BigDecimal quantityAsm)
	{
		this.quantityAsm = quantityAsm;
	}
}
