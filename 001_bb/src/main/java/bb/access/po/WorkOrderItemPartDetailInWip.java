/*
 * Holds one row of a part's presence in work in progress: the work order and item it belongs to,
 * the part, the quantity currently in WIP, and the actual and standard costs of the line and of
 * the issue it draws on, tagged with a transaction number and company unit. Fields default to
 * empty strings, zero amounts, "0" for the company unit and the construction time for the
 * last-change date, leaving ii, itemNumber and dateIssued null. Equality, hashing and toString
 * read only ii, so records are matched by that single number.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/*
 * this class is for WIP table
 */
public class WorkOrderItemPartDetailInWip extends PO implements Serializable {
	/**
	 * Sole identity field; until it is assigned, each such record compares equal to every other
	 * unassigned one, because EqualsBuilder treats two nulls as equal.
	 */
	private Long ii;
	private String workOrderNumber = "";//workorder所属的单号
	private String workOrderItemNumber = "";//零件所属的工单零件号
	/**
	 * A boxed Short that starts null, so unboxing it before it is set throws NullPointerException.
	 */
	private Short itemNumber;//item编号
	private String lastChangeUser = "";//最后修改工单的用户
	/**
	 * Set to the construction time; getLastChangeDate and setLastChangeDate read and write this
	 * field.
	 */
	private Date LastChangeDate = new Date();//最后修改工单的日期
	private String partNumber = "";//零件Item号
	private String partType = "P/A";//零件Item号类型
	private String partFrom = "INVENTORY";//零件来源説明(工单/备料表)
	private String description = "";
	private BigDecimal qtyInWip = BigDecimal.ZERO;//该item在wip的实际数量
	private BigDecimal cost = BigDecimal.ZERO;//零件成本
	private Date dateIssued =  null;//receiver所在的转wip日子
	private BigDecimal stdCost = BigDecimal.ZERO;//零件标准成本
	private BigDecimal woisCost = BigDecimal.ZERO;//要领用Receiver的发料成本
	private BigDecimal woisStdCost = BigDecimal.ZERO;//要领用Receiver的发料标准成本
	/**
	 * Stored as text, defaulting to the string "0" rather than an empty string.
	 */
	private String companyUnitId = "0";
	private String transactionNumber = "";//转wip、发料等的交易号
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	public Date getLastChangeDate() {
		return LastChangeDate;
	}
	/**
	 * Stores the given Date object itself, so the caller's later edits to it show here as well.
	 */
	public void setLastChangeDate(Date lastChangeDate) {
		LastChangeDate = lastChangeDate;
	}
	public String getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public String getPartType() {
		return partType;
	}
	public void setPartType(String partType) {
		this.partType = partType;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BigDecimal getCost() {
		return cost;
	}
	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}
	public BigDecimal getWoisCost() {
		return woisCost;
	}
	public void setWoisCost(BigDecimal woisCost) {
		this.woisCost = woisCost;
	}
	public Long getIi() {
        return this.ii;
    }
    public void setIi(Long ii){
        this.ii = ii;
    }
    public String getWorkOrderItemNumber() {
		return workOrderItemNumber;
	}
	public void setWorkOrderItemNumber(String workOrderItemNumber) {
		this.workOrderItemNumber = workOrderItemNumber;
	}
	public String getWorkOrderNumber() {
		return workOrderNumber;
	}
	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}
	public BigDecimal getStdCost() {
		return stdCost;
	}
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
	public BigDecimal getWoisStdCost() {
		return woisStdCost;
	}
	public void setWoisStdCost(BigDecimal woisStdCost) {
		this.woisStdCost = woisStdCost;
	}
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	public BigDecimal getQtyInWip() {
		return qtyInWip;
	}
	public void setQtyInWip(BigDecimal qtyInWip) {
		this.qtyInWip = qtyInWip;
	}
	public Short getItemNumber() {
		return itemNumber;
	}
	public void setItemNumber(Short itemNumber) {
		this.itemNumber = itemNumber;
	}
	public String getTransactionNumber() {
		return transactionNumber;
	}
	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}
	public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Compares only ii; quantity and cost fields play no part, so two rows with the same ii are
     * equal whatever their contents.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof WorkOrderItemPartDetailInWip) ) return false;
        WorkOrderItemPartDetailInWip castOther = (WorkOrderItemPartDetailInWip) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Derived from ii alone to agree with equals; changing ii on a record held in a hash set
     * leaves it under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
	public Date getDateIssued() {
		return dateIssued;
	}
	public void setDateIssued(Date dateIssued) {
		this.dateIssued = dateIssued;
	}
}
