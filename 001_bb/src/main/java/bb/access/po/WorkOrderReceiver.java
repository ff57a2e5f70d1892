/*
 * Holds one receipt of parts from a work order into stock: the assembled quantity, condition, part
 * identity, serial and lot, the transaction number, irNumber and location, several cost figures,
 * and an insertion-ordered map of tracking details. String and amount fields mostly start empty or
 * zero and dateMade starts at construction time, but workOrderNumber, workOrderItemNumber and
 * LastChangeDate have no initializer and begin null. Equality, hashing and toString depend on ii
 * alone.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 工单工序入库记录
 *
 */
public class WorkOrderReceiver extends PO implements Serializable {
	/**
	 * Identity key for equals and hashCode; two records whose ii is still null compare equal.
	 */
	private Long ii;
	/**
	 * No default, so this and workOrderItemNumber are null until set, unlike the empty-string
	 * defaults used elsewhere in this class.
	 */
	private String workOrderNumber;//workorder所属的单号
	private String workOrderItemNumber;//零件所属的工单零件号
	private String lastChangeUser = "";//最后修改工单的用户
	/**
	 * Starts null here, whereas the WIP detail record defaults its matching field to the
	 * construction time.
	 */
	private Date LastChangeDate;//最后修改工单的日期
	private String refDoc2 = "";//参考文件2
	/**
	 * Evaluated once per instance, so each new receiver holds the moment it was built until
	 * setDateMade replaces it.
	 */
	private Date dateMade = new Date(System.currentTimeMillis());//工单做成日期
	private BigDecimal qtyAssy = BigDecimal.ZERO;//该零件实际入库数量
	private String condition = "";//该零件入库状態
	private String partNumber = "";//零件Item号
	private String partType = "P/A";//零件Item号类型
	private String partFrom = "INVENTORY";//零件来源説明(工单/备料表)
	private String modelNumber = "";//零件modelnumber
	private String revision = "";//零件revision
	private String description = "";//零件description
	private BigDecimal cost = BigDecimal.ZERO;//零件成本
	private BigDecimal stdCost = BigDecimal.ZERO;//零件标准成本
	private String unit = "";//零件的单位
	private String serial = "";//选用该料件的serialNumber
	private String lot = "";//选用该料件所属的Lot
    private String transactionNumber = "";//转wip入库等的交易号
    /**
     * The costs below are independent fields; none is derived inside this class from another or
     * from cost and qtyAssy, so callers must keep them consistent.
     */
    private BigDecimal woicCost = BigDecimal.ZERO;//零件入库成本
    private BigDecimal employeeLaborCost = BigDecimal.ZERO;//员工成本
    private BigDecimal woisCost = BigDecimal.ZERO;//零件出库成本
    private BigDecimal woisStdCost = BigDecimal.ZERO;//零件出库标准成本
    /**
     * Text field whose default is the string "0", matching the WIP detail record.
     */
    private String companyUnitId = "0";//所属工厂id默认是0
    private String irNumber = "";//workorderreceiver对应的入库的irnumber
    private String location = "";//入库的货位
    /**
     * Raw LinkedHashMap, so iteration returns entries in the order they were put; its key and
     * value types are not fixed here.
     */
    private Map trackings = new LinkedHashMap();//入库追踪信息
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	public Date getLastChangeDate() {
		return LastChangeDate;
	}
	public void setLastChangeDate(Date lastChangeDate) {
		LastChangeDate = lastChangeDate;
	}
	public String getRefDoc2() {
		return refDoc2;
	}
	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}
	public Date getDateMade() {
		return dateMade;
	}
	public void setDateMade(Date dateMade) {
		this.dateMade = dateMade;
	}
	public BigDecimal getQtyAssy() {
		return qtyAssy;
	}
	public void setQtyAssy(BigDecimal qtyAssy) {
		this.qtyAssy = qtyAssy;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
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
	public String getModelNumber() {
		return modelNumber;
	}
	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}
	public String getRevision() {
		return revision;
	}
	public void setRevision(String revision) {
		this.revision = revision;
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
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public String getLot() {
		return lot;
	}
	public void setLot(String lot) {
		this.lot = lot;
	}
	public String getTransactionNumber() {
		return transactionNumber;
	}
	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}
	public BigDecimal getWoicCost() {
		return woicCost;
	}
	public void setWoicCost(BigDecimal woicCost) {
		this.woicCost = woicCost;
	}
	public BigDecimal getWoisCost() {
		return woisCost;
	}
	public void setWoisCost(BigDecimal woisCost) {
		this.woisCost = woisCost;
	}
	public BigDecimal getEmployeeLaborCost() {
		return employeeLaborCost;
	}
	public void setEmployeeLaborCost(BigDecimal employeeLaborCost) {
		this.employeeLaborCost = employeeLaborCost;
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
	public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Only ii is compared; quantity, cost and tracking contents do not affect equality.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof WorkOrderReceiver) ) return false;
        WorkOrderReceiver castOther = (WorkOrderReceiver) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Hash from ii alone, consistent with equals; altering ii on a record inside a hash set leaves
     * it under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	public String getIrNumber() {
		return irNumber;
	}
	public void setIrNumber(String irNumber) {
		this.irNumber = irNumber;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	
	/**
	 * Returns the live map, not a copy, so entries added through it change this record directly.
	 */
	public Map getTrackings() {
		return trackings;
	}
	/**
	 * Replaces the map wholesale; passing a map of another kind drops insertion-order iteration,
	 * and null leaves the field null.
	 */
	public void setTrackings(Map trackings) {
		this.trackings = trackings;
	}

	
}
