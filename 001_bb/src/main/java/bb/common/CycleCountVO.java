/*
 * Holds one cycle-count row for a part: the stored location and on-hand quantity beside a newly
 * counted location and quantity, the difference, who counted it and when, and whether the row has
 * been committed. Identity rests wholly on the key object, because equals, hashCode and toString
 * look only at pk, so two rows with the same key compare equal whatever their counts. Every String
 * field starts as an empty string and every BigDecimal field as BigDecimal.ZERO, while the key,
 * the two dates and ii start null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>
 * 循环盘点vo
 * </p>
 */
public class CycleCountVO extends VO implements Serializable{
	/**
	 * Sole input to equals and hashCode, so changing it while the object sits in a HashSet or
	 * HashMap key leaves it filed under the old hash; two rows whose pk are both null compare
	 * equal.
	 */
	private CycleCountPK pk;
	private String partClass = ""; //分类
	private String partNumber = ""; //物料P/A
	private String partType = "P/A"; //物体类型
	private Date physicalInventoryDate;//盘点日期
	private String mn = "";//物料名称
	private String active = "";//是否有效
	private String locate = "";//仓库位置
	private String newLocation = "";//新仓库位置
	private BigDecimal onhand = BigDecimal.ZERO; //数量
	private BigDecimal newOnhand = BigDecimal.ZERO;
	/**
	 * Starts at zero; the class never derives it from onhand and newOnhand, so whoever fills the
	 * row must set it.
	 */
	private BigDecimal diffCount = BigDecimal.ZERO; //实物盘点数量
	private boolean committed = false; //是否批准
	private String countedBy = ""; //盘点人
	private Date countedDate; //盘点时间
	private Long ii;
	private boolean madeGL = false;
	
	public CycleCountPK getPk() {
		return pk;
	}

	public void setPk(CycleCountPK pk) {
		this.pk = pk;
	}

	public String getPartClass() {
		return partClass;
	}
	public void setPartClass(String partClass) {
		this.partClass = partClass;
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
	public Date getPhysicalInventoryDate() {
		return physicalInventoryDate;
	}
	public void setPhysicalInventoryDate(Date physicalInventoryDate) {
		this.physicalInventoryDate = physicalInventoryDate;
	}
	public String getMn() {
		return mn;
	}
	public void setMn(String mn) {
		this.mn = mn;
	}
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public String getLocate() {
		return locate;
	}
	public void setLocate(String locate) {
		this.locate = locate;
	}
	public BigDecimal getOnhand() {
		return onhand;
	}
	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}
	public BigDecimal getNewOnhand() {
		return newOnhand;
	}
	public void setNewOnhand(BigDecimal newOnhand) {
		this.newOnhand = newOnhand;
	}
	public String getCountedBy() {
		return countedBy;
	}
	public void setCountedBy(String countedBy) {
		this.countedBy = countedBy;
	}
	public Date getCountedDate() {
		return countedDate;
	}
	private Long getIi() {
		return ii;
	}
	public void setCountedDate(Date countedDate) {
		this.countedDate = countedDate;
	}
	private void setIi(Long ii) {
		this.ii = ii;
	}
	public boolean isCommitted() {
		return committed;
	}
	public void setCommitted(boolean committed) {
		this.committed = committed;
	}
	public BigDecimal getDiffCount() {
		return diffCount;
	}
	public void setDiffCount(BigDecimal diffCount) {
		this.diffCount = diffCount;
	}
	public String getNewLocation() {
		return newLocation;
	}
	public void setNewLocation(String newLocation) {
		this.newLocation = newLocation;
	}
	
	/**
	 * Prints only the key, so two rows differing in every other field print the same.
	 */
	public String toString() {
        return new ToStringBuilder(this)
            .append("pk", this.getPk())
            .toString();
    }

    /**
     * The instanceof test returns false for null and for unrelated types, but lets subclasses
     * through, which then compare by pk alone.
     */
    public boolean equals(Object other) {
    	if ( this == other ) return true;
    	if ( !(other instanceof CycleCountVO) ) return false;
        CycleCountVO castOther = (CycleCountVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Built from the same single field as equals, so equal rows always share a hash code.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(this.getPk())
            .toHashCode();
    }
	public boolean isMadeGL() {
		return madeGL;
	}
	public void setMadeGL(boolean madeGL) {
		this.madeGL = madeGL;
	}
}
