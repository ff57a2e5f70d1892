/*
 * Carries one row of a work-center run-time listing: the work-order and item numbers, the part and
 * its description, the quantity not yet completed, the due date, a sequence number, the work
 * center, a vendor id, and average and summed setup and hour figures. Every field stays null until
 * its setter runs, and no field is derived from another. The averages, the sums and sumTime are
 * stored exactly as given, so whatever fills the row must keep them consistent.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class WorkCenterRunTimeListResult implements Serializable
{
	/**
	 * Unlike the dotted woi paths in WoItemWorkInstructionListResult, these sort keys are short
	 * tokens such as "wo" and "delivery", so they only match code that uses these exact tokens.
	 */
	public final static String ORDER_BY_WORKORDERNUMBER = "wo";
	public final static String ORDER_BY_WORKORDERITEMNUMBER = "wi";
	public final static String ORDER_BY_DUEDATE = "delivery";
	public final static String ORDER_BY_SEQNUMBER = "seq";	
	public final static String ORDER_BY_WORKCENTER = "wc";	
	public final static String ORDER_BY_VENDORID = "id";	

	/**
	 * These two keys read avgSetup and avgHours, while the matching property here is named avgHrs.
	 */
	public final static String ORDER_BY_AVGSETUP = "avgSetup";
	public final static String ORDER_BY_AVGHRS = "avgHours";
	
	private String workOrderNumber;
	private String workOrderItemNumber;

	private BB2Part part;
	private String description;
	private BigDecimal notCompletedQty;
	private Date dueDate;
	private String seqNumber;
	private String workCenter;
	private String vendorId;
	private BigDecimal avgSetup;
	private BigDecimal avgHrs;
	private BigDecimal sumSetup;
	private BigDecimal sumHrs;
	private BigDecimal sumTime;
	
	/**
	 * Default serialization only; these hooks add nothing beyond writing and reading every
	 * non-transient field.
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

	public void setNotCompletedQty(BigDecimal notCompletedQty)
	{
		this.notCompletedQty = notCompletedQty;
	}

	public void setDueDate(Date dueDate)
	{
		this.dueDate = dueDate;
	}
	public void setSeqNumber(String seqNumber)
	{
		this.seqNumber = seqNumber;
	}
	public void setWorkCenter(String workCenter)
	{
		this.workCenter = workCenter;
	}
	public void setVendorId(String vendorId)
	{
		this.vendorId = vendorId;
	}
	public void setAvgSetup(BigDecimal avgSetup)
	{
		this.avgSetup = avgSetup;
	}
	public void setAvgHrs(BigDecimal avgHrs)
	{
		this.avgHrs = avgHrs;
	}
	public void setSumSetup(BigDecimal sumSetup)
	{
		this.sumSetup = sumSetup;
	}
	public void setSumHrs(BigDecimal sumHrs)
	{
		this.sumHrs = sumHrs;
	}
    /**
     * Stored independently of sumSetup and sumHrs; the setter does not add them together.
     */
    public void setSumTime(BigDecimal sumTime)
    {
        this.sumTime = sumTime;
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

	public BigDecimal getNotCompletedQty()
	{
		return notCompletedQty;
	}

	public Date getDueDate()
	{
		return dueDate;
	}
	public String getSeqNumber()
	{
		return seqNumber;
	}
	
	public String getWorkCenter()
	{
		return workCenter;
	}

	public String getVendorId()
	{
		return vendorId;
	}
	public BigDecimal getAvgSetup()
	{
		return avgSetup;
	}
	
	public BigDecimal getAvgHrs()
	{
		return avgHrs;
	}
	public BigDecimal getSumSetup()
	{
		return sumSetup;
	}
	
	public BigDecimal getSumHrs()
	{
		return sumHrs;
	}
	public BigDecimal getSumTime()
	{
	return sumTime;
	}
}
