/*
 * Serializable bean for one header row of an RRMA list, with ORDER_BY constants giving dotted sort
 * paths under an alias rrma. Every field starts as null, unlike the item row bean whose strings
 * start as "", so readers must check each getter for null.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class RRMAListResult implements Serializable
{

	/**
	 * Each constant pairs a list column with a path string. status, requester and privateNote have
	 * no constant, so those columns have no named sort key here.
	 */
	public static final String ORDER_BY_CRTVNUMBER = "rrma.rrmaNumber";

	public static final String ORDER_BY_CHANGEORDER = "rrma.changeOrder";

	public static final String ORDER_BY_CRTVDATE = "rrma.rrmaDate";

	public static final String ORDER_BY_CUSTOMERID = "rrma.customerId";

	public static final String ORDER_BY_INVOICENUMBER = "rrma.invoiceNumber";

	public static final String ORDER_BY_SALESORDERNUMBER = "rrma.salesOrderNumber";

	/**
	 * The path segment is projectName while this bean's field is project. The paths are not
	 * derived from field names and must be changed separately when a field is renamed.
	 */
	public static final String ORDER_BY_PROJECTNAME = "rrma.projectName";
	
	public static final String ORDER_BY_SALESMAN = "rrma.salesman";
	
	public static final String ORDER_BY_COMMENTS = "rrma.comments";

	/**
	 * No defaults here: every field below stays null until its setter runs.
	 */
	private String rrmaNumber;

	private Date rrmaDate;

	private String changeOrder;

	private String customerId;

	private String invoiceNumber;

	private String project;

	private String privateNote;

	private String comments;

	private String status;

	private String requester;

	private String salesOrderNumber;
	
	private String salesman;

	public String getRrmaNumber()
	{
		return rrmaNumber;
	}

	public void setRrmaNumber(String rrmaNumber)
	{
		this.rrmaNumber = rrmaNumber;
	}

	public Date getRrmaDate()
	{
		return rrmaDate;
	}

	public void setRrmaDate(Date rrmaDate)
	{
		this.rrmaDate = rrmaDate;
	}

	public String getChangeOrder()
	{
		return changeOrder;
	}

	public void setChangeOrder(String changeOrder)
	{
		this.changeOrder = changeOrder;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	public String getInvoiceNumber()
	{
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber)
	{
		this.invoiceNumber = invoiceNumber;
	}

	public String getProject()
	{
		return project;
	}

	public void setProject(String project)
	{
		this.project = project;
	}

	public String getPrivateNote()
	{
		return privateNote;
	}

	public void setPrivateNote(String privateNote)
	{
		this.privateNote = privateNote;
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getRequester()
	{
		return requester;
	}

	public void setRequester(String requester)
	{
		this.requester = requester;
	}

	public String getSalesOrderNumber()
	{
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber)
	{
		this.salesOrderNumber = salesOrderNumber;
	}

	public String getSalesman() {
		return salesman;
	}

	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}

}
