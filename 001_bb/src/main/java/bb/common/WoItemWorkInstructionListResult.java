/*
 * Carries one row of a work-instruction listing for a work-order item: the order and item numbers,
 * the part, a description, a quantity and a due date. All fields stay null until set, and the
 * ORDER_BY constants are sort keys a caller can pass along.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class WoItemWorkInstructionListResult implements Serializable
{
	/**
	 * Each constant is a dotted property path under the alias woi, such as woi.pk.workOrderNumber,
	 * so these keys only fit a query that uses that alias.
	 */
	public final static String ORDER_BY_WORKORDERNUMBER = "woi.pk.workOrderNumber";
	public final static String ORDER_BY_WORKORDERITEMNUMBER = "woi.pk.workOrderItemNumber";
	public final static String ORDER_BY_QTYK = "woi.quantity";
	public final static String ORDER_BY_DUEDATE = "woi.dateRequired";
	
	private String workOrderNumber;
	private String workOrderItemNumber;

	private BB2Part part;
	private String description;
	private BigDecimal qty;
	private Date dueDate;
	
	/**
	 * These hooks only call the default mechanism, so every non-transient field is written and
	 * read just as it would be without them.
	 */
	private void readObject(ObjectInputStream ois)
    throws IOException, ClassNotFoundException
    {
        ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos)
    throws IOException
    {
        oos.defaultWriteObject();
    }

	public void setWorkOrderNumber(String workOrderNumber)
	{
		this.workOrderNumber = workOrderNumber;
	}

	public void setWorkOrderItemNumber(String workOrderItemNumber)
	{
		this.workOrderItemNumber = workOrderItemNumber;
	}

	public void setPart(BB2Part part)
	{
		this.part = part;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setQty(BigDecimal qty)
	{
		this.qty = qty;
	}

	public void setDueDate(Date dueDate)
	{
		this.dueDate = dueDate;
	}

	public String getWorkOrderNumber()
	{
		return workOrderNumber;
	}

	public String getWorkOrderItemNumber()
	{
		return workOrderItemNumber;
	}


	public BB2Part getPart()
	{
		return part;
	}

	public String getDescription()
	{
		return description;
	}

	public BigDecimal getQty()
	{
		return qty;
	}

	public Date getDueDate()
	{
		return dueDate;
	}
}
