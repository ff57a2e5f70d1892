/*
 * Records one employee's time-card entry against a work-order operation. It holds who worked,
 * which work order, item, work center and operation sequence, which part, how many pieces were
 * handed in or rejected, and the start and end times. A new instance starts with status "SETUP",
 * timeOn set to the moment of construction, timeOff null and finished false; nothing here links
 * timeOff to finished, so each must be set on its own. The ORDER_BY constants name sortable
 * fields, and uniqueStr is the only derived value; every other member stores or returns a field
 * unchanged.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 员工工时上交信息VO
 */

public class WorkOrderTimeCardVO extends VO implements Serializable
{
	/**
	 * Each constant is "card." followed by the name of a field of this class, spelled exactly as
	 * the field, so renaming a field means editing its constant's text too.
	 */
	public static final String ORDER_BY_II = "card.ii";
	public static final String ORDER_BY_EMPLOYEEID = "card.employeeId";
	public static final String ORDER_BY_EMPLOYEENAME = "card.employeeName";
	public static final String ORDER_BY_WORKORDERNUMBER = "card.workOrderNumber";
	public static final String ORDER_BY_WORKORDERITEMNUMBER = "card.workOrderItemNumber";
	public static final String ORDER_BY_WORKCENTER = "card.workCenter";
	/**
	 * Uses the same spelling as the field workInsctructionSequence, because the text must match
	 * that field name character for character.
	 */
	public static final String ORDER_BY_WORKINSCTRUCTIONSEQUENCE = "card.workInsctructionSequence";
	public static final String ORDER_BY_PARTNUMBER = "card.partNumber";
	public static final String ORDER_BY_VENDORID = "card.vendorId";

	/**
	 * Starts at 0L rather than null, so uniqueStr for a card whose ii was never set ends in "#0".
	 */
	private Long ii = 0L;         //主键
	private String employeeId = "";
	private String employeeName = "";
	private String workOrderNumber = "";        //工单
	private String workOrderItemNumber = "";
	private String workCenter = "";         //工单的部门
	private String workInsctructionSequence = "";       //工序号
	private String status = "SETUP";
	private String partNumber = "";
	private String partType = "P/A";            //P 零件,A--总成。
	private String partFrom = "INVENTORY";         //零件来源 INVENTORY-- 原入库, vendor -- 外协...
	private String revision = "";
	private String specialProcess = "";
	private BigDecimal quantity = BigDecimal.ZERO;                  //上交数量
	private BigDecimal rejectQty = BigDecimal.ZERO;                 //不良品数量
	/**
	 * As shorts these item numbers range from -32768 to 32767; they hold 0 until assigned.
	 */
	private short woicItem = 0;         //pick_item 表
	private short woisItem = 0;         //各道工序
	/**
	 * Set once, at construction, from the time source; a caller that builds the object before work
	 * starts must overwrite it to record the real start.
	 */
	private java.util.Date timeOn = BB2TimeFactory.getBB2Time();	//操作动作开始时间
	/**
	 * Stays null until setTimeOff is called, so any code that computes a duration must handle a
	 * missing end time.
	 */
	private java.util.Date timeOff = null;     //操作动作结束时间
	/**
	 * Separate from timeOff: setting either one leaves the other unchanged.
	 */
	private boolean finished = false;
	private String vendorId = "";

	private String jobID = "";
	public String getJobID()
	{
		return jobID;
	}

	public void setJobID(String jobID)
	{
		this.jobID = jobID;
	}

	public Long getIi()
	{
		return ii;
	}
	public void setIi(Long ii)
	{
		this.ii = ii;
	}
	public String getWorkOrderNumber()
	{
		return workOrderNumber;
	}
	public void setWorkOrderNumber(String workOrderNumber)
	{
		this.workOrderNumber = workOrderNumber;
	}
	public String getWorkOrderItemNumber()
	{
		return workOrderItemNumber;
	}
	public void setWorkOrderItemNumber(String workOrderItemNumber)
	{
		this.workOrderItemNumber = workOrderItemNumber;
	}
	public String getWorkCenter()
	{
		return workCenter;
	}
	public void setWorkCenter(String workCenter)
	{
		this.workCenter = workCenter;
	}
	public String getWorkInsctructionSequence()
	{
		return workInsctructionSequence;
	}
	public void setWorkInsctructionSequence(String workInsctructionSequence)
	{
		this.workInsctructionSequence = workInsctructionSequence;
	}
	public String getStatus()
	{
		return status;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public String getPartNumber()
	{
		return partNumber;
	}
	public void setPartNumber(String partNumber)
	{
		this.partNumber = partNumber;
	}
	public String getPartType()
	{
		return partType;
	}
	public void setPartType(String partType)
	{
		this.partType = partType;
	}
	public String getPartFrom()
	{
		return partFrom;
	}
	public void setPartFrom(String partFrom)
	{
		this.partFrom = partFrom;
	}
	public String getRevision()
	{
		return revision;
	}
	public void setRevision(String revision)
	{
		this.revision = revision;
	}
	public String getSpecialProcess()
	{
		return specialProcess;
	}
	public void setSpecialProcess(String specialProcess)
	{
		this.specialProcess = specialProcess;
	}
	public BigDecimal getQuantity()
	{
		return quantity;
	}
	public void setQuantity(BigDecimal quantity)
	{
		this.quantity = quantity;
	}
	public BigDecimal getRejectQty()
	{
		return rejectQty;
	}
	public void setRejectQty(BigDecimal rejectQty)
	{
		this.rejectQty = rejectQty;
	}
	public short getWoicItem()
	{
		return woicItem;
	}
	public void setWoicItem(short woicItem)
	{
		this.woicItem = woicItem;
	}
	public short getWoisItem()
	{
		return woisItem;
	}
	public void setWoisItem(short woisItem)
	{
		this.woisItem = woisItem;
	}
	public java.util.Date getTimeOn()
	{
		return timeOn;
	}
	public void setTimeOn(java.util.Date timeOn)
	{
		this.timeOn = timeOn;
	}
	public java.util.Date getTimeOff()
	{
		return timeOff;
	}
	public String getEmployeeName()
	{
		return employeeName;
	}
	public void setTimeOff(java.util.Date timeOff)
	{
		this.timeOff = timeOff;
	}
	public void setEmployeeName(String employeeName)
	{
		this.employeeName = employeeName;
	}
	/**
	 * Example: ii 7 gives "bb.common.WorkOrderTimeCardVO#7". The runtime class name is used, so a
	 * subclass instance yields a different prefix.
	 */
	public String uniqueStr()
	{
		return this.getClass().getName() + "#" + getIi();
	}
	public boolean isFinished()
	{
		return finished;
	}
	public void setFinished(boolean finished)
	{
		this.finished = finished;
	}
	public String getEmployeeId()
	{
		return employeeId;
	}
	public void setEmployeeId(String employeeId)
	{
		this.employeeId = employeeId;
	}
	public String getVendorId()
	{
		return vendorId;
	}
	public void setVendorId(String vendorId)
	{
		this.vendorId = vendorId;
	}
}
