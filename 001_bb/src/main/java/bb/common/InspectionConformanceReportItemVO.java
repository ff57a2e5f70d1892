/*
 * Item row of an inspection conformance report: part identity, checked, qualified and rejected
 * quantities, inspector, check date and comments, plus three child sets. Its key is an
 * InspectionConformanceReportItemPK, and equals, hashCode and toString read nothing else. The sets
 * are raw, so their element type is whatever callers put in; getters return the live sets and
 * setters store the caller's set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 对应数据表  <code> InspectionConformanceReportItem </code> 
 * 
 */
public class InspectionConformanceReportItemVO extends VO implements Serializable {
    /**
     * Starts null, and all items without a key compare equal, so set the key before putting items
     * into a hash-based set or map.
     */
    private InspectionConformanceReportItemPK pk;//pk
    private String partNumber = "";//零件号
    private String partType = "";//零件类型
    /**
     * Defaults to INVENTORY rather than empty, so a new item has a source even if none is ever
     * set.
     */
    private String partFrom = "INVENTORY";//检查来源
    private String partRevision = "";//版本
    private String partDescription = "";//零件描述
    /**
     * Quantities start at zero, not null, so arithmetic on a fresh item needs no null check; the
     * setters accept any value and do not relate the three quantities to each other.
     */
    private BigDecimal qtyCheck = BigDecimal.ZERO;//检查数量
    private BigDecimal qtyQualified = BigDecimal.ZERO;//合格数量
    private BigDecimal qtyReject = BigDecimal.ZERO;//拒收数量
    private String status = "";//检验结构
    private String inspector="";
    /**
     * Stays null until set, unlike the string fields, which start empty.
     */
    private Date dateCheck = null;//检查日期
    private String comments = "";//评注
	/**
	 * All three sets start empty, and each item gets its own instances.
	 */
	private Set icrItemChecks = new HashSet();
	private Set refDocOnes = new HashSet();//检验记录
    private Set refDocTwoes = new HashSet();//外观图
    
    public BigDecimal getQtyReject() {
		return qtyReject;
	}
	public void setQtyReject(BigDecimal qtyReject) {
		this.qtyReject = qtyReject;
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
	
	public String getPartRevision() {
		return partRevision;
	}
	
	public void setPartRevision(String partRevision) {
		this.partRevision = partRevision;
	}
	
	public String getPartDescription() {
		return partDescription;
	}
	
	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}
	
	public BigDecimal getQtyCheck() {
		return qtyCheck;
	}
	
	public void setQtyCheck(BigDecimal qtyCheck) {
		this.qtyCheck = qtyCheck;
	}
	
	public BigDecimal getQtyQualified() {
		return qtyQualified;
	}
	
	public void setQtyQualified(BigDecimal qtyQualified) {
		this.qtyQualified = qtyQualified;
	}
	
	public String getComments() {
		return comments;
	}
	
	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public InspectionConformanceReportItemPK getPk() {
		return pk;
	}
	
	public void setPk(InspectionConformanceReportItemPK pk) {
		this.pk = pk;
	}
	
	public String toString() {
        return new ToStringBuilder(this)
                .append("PK", getPk())
                .toString();
    }
	
	public boolean equals(Object other) {
		if ( !(other instanceof InspectionConformanceReportItemVO) ) return false;
		InspectionConformanceReportItemVO castOther = (InspectionConformanceReportItemVO) other;
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    /**
     * Hash follows only the key, so changing the key while the item sits in a hash set leaves it
     * filed under the old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.getPk())
                .toHashCode();
    }
    
    
    
	public Date getDateCheck() {
		return dateCheck;
	}
	
	public void setDateCheck(Date dateCheck) {
		this.dateCheck = dateCheck;
	}
	
	public String getInspector() {
		return inspector;
	}
	
	public void setInspector(String inspector) {
		this.inspector = inspector;
	}
	
	public Set getRefDocOnes() {
		return refDocOnes;
	}
	
	public void setRefDocOnes(Set refDocOnes) {
		this.refDocOnes = refDocOnes;
	}
	
	public Set getRefDocTwoes() {
		return refDocTwoes;
	}
	
	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}
	public Set getIcrItemChecks() {
		return icrItemChecks;
	}
	
	public void setIcrItemChecks(Set icrItemChecks) {
		this.icrItemChecks = icrItemChecks;
	}
	
}
