/*
 * Holds one material-issue line of a work order: the BOM position it came from, the part's
 * identifying data, planned and issued quantities, cost, serial or lot, and scrap amounts. Every
 * field starts at a non-null default (empty string, zero, or a preset type and source) except the
 * key and the two dates, so a freshly built record can be read without null checks until a setter
 * stores null. Identity rests on the composite key alone: equals, hashCode and toString all read
 * only pk, so records are compared and logged by key while every other field is ignored.
 */
package bb.access.po;

import bb.common.WorkOrderItemIssuePK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 工单发料Item
 *
 */
public class WorkOrderItemIssue extends PO implements Serializable {
    /**
     * Only field that takes part in equals and hashCode; changing it while the record sits in a
     * hash-based set or map leaves the record filed under its old hash.
     */
    private WorkOrderItemIssuePK pk;//主键
    private String referenceDoc1 = "";//参考文件1
    private int bomLastChangeTimes = 0;//该item所属的BOM的最后一次修改次数
    private String bomColor = "";//BOM内部颜色
    /**
     * Held as a byte, so depths outside -128 to 127 cannot be stored, and passing an int to the
     * setter needs an explicit cast.
     */
    private byte bomLevel = 0;//item在所属的BOM的层级
    private String bomNumber = "";//item所属的BOM
    private byte bnIi = 0;//bomnumber的ii数字
    /**
     * Amount fields default to the shared immutable BigDecimal.ZERO; setters swap the reference
     * instead of altering a value, so one record's update never reaches another.
     */
    private BigDecimal bomItemQty = BigDecimal.ZERO;//该item分配的数量
    private String bomItemNumber = "";//item所属的bomItem
    private String bc = "";//对应bomitem的bc
    private String partNumber = "";//零件Item号
    /**
     * Type and source start as P/A and INVENTORY, so a record built without setting them still
     * carries these values rather than blanks.
     */
    private String partType = "P/A";//零件Item号类型
    private String partFrom = "INVENTORY";//零件来源説明(工单/备料表)
    private String modelNumber = "";//零件modelnumber
    private String revision = "";//零件revision
    private String description = "";//零件description
    private BigDecimal quantity = BigDecimal.ZERO;//该零件的发料可能数量
    private BigDecimal issueQuantity = BigDecimal.ZERO;//该零件实际发出的数量
    /**
     * Starts null and stays so until a date is set; unlike the string and amount fields, readers
     * must handle null here and in lastDate.
     */
    private Date dateIssued = null;//发料日期
    private Date lastDate = null;//转wip日期
    private BigDecimal cost = BigDecimal.ZERO;//零件成本
    private String unit = "";//零件的单位
    private String serial = "";//选用该料件的serialNumber
    private String lot = "";//选用该料件所属的Lot
    private String replacedItem = "";//该item替换掉bom中的item
    private String comments = "";//该item的备注
    private BigDecimal scrapQty = BigDecimal.ZERO;//报废数量
    private BigDecimal bomScrapQty = BigDecimal.ZERO;//BOM报废数量
    
    public WorkOrderItemIssuePK getPk(){
        return this.pk;
    }
    
    public void setPk(WorkOrderItemIssuePK pk){
        this.pk = pk;
    }

    public String getReferenceDoc1() {
        return referenceDoc1;
    }

    public void setReferenceDoc1(String referenceDoc01) {
        this.referenceDoc1 = referenceDoc01;
    }

    public int getBomLastChangeTimes() {
        return bomLastChangeTimes;
    }

    public void setBomLastChangeTimes(int bomLastChangeTimes) {
        this.bomLastChangeTimes = bomLastChangeTimes;
    }

    public String getBomColor() {
        return bomColor;
    }

    public void setBomColor(String bomColor) {
        this.bomColor = bomColor;
    }

    public byte getBomLevel() {
        return bomLevel;
    }

    public void setBomLevel(byte bomLevel) {
        this.bomLevel = bomLevel;
    }

    public String getBomNumber() {
        return bomNumber;
    }

    public void setBomNumber(String bomNumber) {
        this.bomNumber = bomNumber;
    }

    public byte getBnIi() {
        return bnIi;
    }

    public void setBnIi(byte bnIi) {
        this.bnIi = bnIi;
    }

    public BigDecimal getBomItemQty() {
        return bomItemQty;
    }

    public void setBomItemQty(BigDecimal bomItemQty) {
        this.bomItemQty = bomItemQty;
    }

    public String getBomItemNumber() {
        return bomItemNumber;
    }

    public void setBomItemNumber(String bomItemNumber) {
        this.bomItemNumber = bomItemNumber;
    }

    public String getBc() {
        return bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumberId) {
        this.partNumber = partNumberId;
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

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getIssueQuantity() {
        return issueQuantity;
    }

    /**
     * No check links this to quantity or scrapQty; any value, including null, is stored as given.
     */
    public void setIssueQuantity(BigDecimal issueQuantity) {
        this.issueQuantity = issueQuantity;
    }

    public Date getDateIssued() {
        return dateIssued;
    }

    /**
     * Stores the caller's Date object itself, so later changes the caller makes to that object
     * also change this record, and getDateIssued hands out the same object.
     */
    public void setDateIssued(Date dateIssued) {
        this.dateIssued = dateIssued;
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

    public String getReplacedItem() {
        return replacedItem;
    }

    public void setReplacedItem(String replacedItem) {
        this.replacedItem = replacedItem;
    }

    /**
     * Prints only the key, so log output cannot tell apart two records that share a pk but differ
     * in other fields.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * The instanceof test returns false for null and for unrelated types, and lets subclasses
     * compare by key as well.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof WorkOrderItemIssue) ) return false;
        WorkOrderItemIssue castOther = (WorkOrderItemIssue) other;
        // EqualsBuilder treats two null keys as equal, so two records whose pk was never set count
        // as the same.
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Built from the key alone to stay consistent with equals; a null pk hashes to one fixed
     * value.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

	public Date getLastDate() {
		return lastDate;
	}

	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public BigDecimal getScrapQty() {
		return scrapQty;
	}

	/**
	 * scrapQty and bomScrapQty are independent values; neither setter adjusts the other or any
	 * quantity.
	 */
	public void setScrapQty(BigDecimal scrapQty) {
		this.scrapQty = scrapQty;
	}

	public BigDecimal getBomScrapQty() {
		return bomScrapQty;
	}

	public void setBomScrapQty(BigDecimal bomScrapQty) {
		this.bomScrapQty = bomScrapQty;
	}
	
}
