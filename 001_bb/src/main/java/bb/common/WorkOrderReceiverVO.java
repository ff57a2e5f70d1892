/*
 * Holds one receipt of work-order output into stock. It bundles the work-order and item numbers,
 * the received quantity, the part's identity, unit and per-operation costs, serial or lot, and a
 * map of tracked child items. Most fields start with a non-null default (empty string,
 * BigDecimal.ZERO or a fixed code), so a new instance can be read without null checks; ii, the two
 * work-order numbers and the last-change date start null. Identity rests on ii alone: equals,
 * hashCode, toString and uniqueStr read only that field, so two instances are equal whenever their
 * ii values match, including when both are null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 主要用来提交到服务器端的部分可执行入库信息的VO.
 */

public class WorkOrderReceiverVO extends VO implements Serializable
{
	/**
	 * Sole key for equality and hashing; it stays null until assigned, so every unassigned
	 * instance equals every other unassigned one.
	 */
	private Long ii;
	private String workOrderNumber;
	private String workOrderItemNumber;

	private String lastChangeUser = "";
	private java.util.Date LastChangeDate;
	private String refDoc2 = "";                                                    //入库单号
	/**
	 * Taken once, when the object is constructed, by copying the time source's millisecond value
	 * into a new java.util.Date; it keeps that moment until setDateMade replaces it.
	 */
	private java.util.Date dateMade = new java.util.Date(BB2TimeFactory.getBB2Time().getTime());                          //入库日期
	private BigDecimal qtyAssy = BigDecimal.ZERO;                          //入库数量
	private String condition = "";
	private String partNumber = "";                                                 //零件名
	/**
	 * Starts as the literal "P/A" rather than either single code.
	 */
	private String partType = "P/A";                         //P 零件,A--总成。
	private String partFrom = "INVENTORY";                      //零件来源 INVENTORY-- 原入库,BUY--购买,MADE--自产 VENDOR-- 客户外协
	private String modelNumber = "";                                                //零件型号
	private String revision = "";                                                   //零件版本
	private String description = "";                                                //描述
	private BigDecimal cost = BigDecimal.ZERO;                             //单件成本
	private BigDecimal stdCost = BigDecimal.ZERO;                             //单件标准成本
	private String unit = "";                                                       //单位
	private String serial = "";                                                     //Serial number
	private String lot = "";                                                        //Lot number
	private String transactionNumber = "";                                          //From transaction_header
	private BigDecimal woicCost = BigDecimal.ZERO;                             //零件原单成本
	private BigDecimal employeeLaborCost = BigDecimal.ZERO;
	private BigDecimal woisCost = BigDecimal.ZERO;                             //工单工序具体成本
	private BigDecimal woisStdCost = BigDecimal.ZERO;                             //工单工序具体标准成本
	/**
	 * Defaults to the string "0", not to an empty string like the other string fields.
	 */
	private String companyUnitId = "0";
	private String irNumber = "";
	private String location = "";

	/**
	 * A LinkedHashMap keeps child entries in insertion order; the raw Map type leaves keys and
	 * values untyped, so readers must cast.
	 */
	private Map trackings = new LinkedHashMap();	//接收品的子件
	

	public String getLastChangeUser()
	{
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser)
	{
		this.lastChangeUser = lastChangeUser;
	}

	public java.util.Date getLastChangeDate()
	{
		return LastChangeDate;
	}

	public void setLastChangeDate(java.util.Date LastChangeDate)
	{
		this.LastChangeDate = LastChangeDate;
	}

	public String getRefDoc2()
	{
		return refDoc2;
	}

	public void setRefDoc2(String refDoc2)
	{
		this.refDoc2 = refDoc2;
	}

	public java.util.Date getDateMade()
	{
		return dateMade;
	}

	public void setDateMade(java.util.Date dateMade)
	{
		this.dateMade = dateMade;
	}

	public BigDecimal getQtyAssy()
	{
		return qtyAssy;
	}

	public void setQtyAssy(BigDecimal qtyA)
	{
		this.qtyAssy = qtyA;
	}

	public String getCondition()
	{
		return condition;
	}

	public void setCondition(String condition)
	{
		this.condition = condition;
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

	public String getModelNumber()
	{
		return modelNumber;
	}

	public void setModelNumber(String modelNumber)
	{
		this.modelNumber = modelNumber;
	}

	public String getRevision()
	{
		return revision;
	}

	public void setRevision(String revision)
	{
		this.revision = revision;
	}

	public String getDescription()
	{
		return description;
	}

	public String getUnit()
	{
		return unit;
	}

	public void setUnit(String unit)
	{
		this.unit = unit;
	}

	public String getSerial()
	{
		return serial;
	}

	public void setSerial(String serial)
	{
		this.serial = serial;
	}

	public String getLot()
	{
		return lot;
	}

	public void setLot(String lot)
	{
		this.lot = lot;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public BigDecimal getCost()
	{
		return cost;
	}

	public void setCost(BigDecimal cost)
	{
		this.cost = cost;
	}

	public String getTransactionNumber()
	{
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber)
	{
		this.transactionNumber = transactionNumber;
	}
	public BigDecimal getWoicCost()
	{
		return woicCost;
	}
	public void setWoicCost(BigDecimal woicCost)
	{
		this.woicCost = woicCost;
	}
	public BigDecimal getWoisCost()
	{
		return woisCost;
	}
	public void setWoisCost(BigDecimal woisCost)
	{
		this.woisCost = woisCost;
	}
	public BigDecimal getEmployeeLaborCost()
	{
		return employeeLaborCost;
	}
	public void setEmployeeLaborCost(BigDecimal employeeLaborCost)
	{
		this.employeeLaborCost = employeeLaborCost;
	}
	public Long getIi()
	{
		return ii;
	}
	public void setIi(Long ii)
	{
		this.ii = ii;
	}
	public String getWorkOrderItemNumber()
	{
		return workOrderItemNumber;
	}
	public void setWorkOrderItemNumber(String workOrderItemNumber)
	{
		this.workOrderItemNumber = workOrderItemNumber;
	}

	public String getWorkOrderNumber()
	{
		return workOrderNumber;
	}
	public void setWorkOrderNumber(String workOrderNumber)
	{
		this.workOrderNumber = workOrderNumber;
	}
	public BigDecimal getStdCost()
	{
		return stdCost;
	}
	public void setStdCost(BigDecimal stdCost)
	{
		this.stdCost = stdCost;
	}

	public BigDecimal getWoisStdCost()
	{
		return woisStdCost;
	}
	public void setWoisStdCost(BigDecimal woisStdCost)
	{
		this.woisStdCost = woisStdCost;
	}

	/**
	 * Prints only ii, so two receipts for different parts that share an ii look identical in logs.
	 */
	public String toString()
	{
		return new ToStringBuilder(this)
				.append("ii", getIi())
				.toString();
	}

	/**
	 * Example: with ii 42 this yields "bb.common.WorkOrderReceiverVO#42", and with ii unset it
	 * ends in "#null". getClass() gives the runtime class, so a subclass instance shows the
	 * subclass name.
	 */
	public String uniqueStr()
	{
		return this.getClass().getName() + "#" + getIi();
	}

	/**
	 * instanceof rejects null and unrelated types; after that only ii is compared, and
	 * EqualsBuilder treats two null ii values as equal.
	 */
	public boolean equals(Object other)
	{
		if ( !(other instanceof WorkOrderReceiverVO) )
		{
			return false;
		}

		WorkOrderReceiverVO castOther = (WorkOrderReceiverVO) other;
		return new EqualsBuilder()
				.append(this.getIi(), castOther.getIi())
				.isEquals();
	}

	/**
	 * Built from ii alone to stay consistent with equals. Changing ii after the object sits in a
	 * HashSet, or serves as a HashMap key, leaves it filed under its old hash.
	 */
	public int hashCode()
	{
		return new HashCodeBuilder()
				.append(getIi())
				.toHashCode();
	}
	public String getCompanyUnitId()
	{
		return companyUnitId;
	}
	public void setCompanyUnitId(String companyUnitId)
	{
		this.companyUnitId = companyUnitId;
	}
	public String getIrNumber()
	{
		return irNumber;
	}
	public void setIrNumber(String irNumber)
	{
		this.irNumber = irNumber;
	}
	public String getLocation()
	{
		return location;
	}
	public void setLocation(String location)
	{
		this.location = location;
	}
	/**
	 * Returns the live map, not a copy, so callers that add entries change this object's trackings
	 * directly.
	 */
	public Map getTrackings() {
		return trackings;
	}
	/**
	 * Replaces the reference outright; passing null makes later getTrackings calls return null.
	 */
	public void setTrackings(Map trackings) {
		this.trackings = trackings;
	}
	
	
}
