/*
 * Holds one line of an inspection conformance report as a serialisable bean: part identity and
 * revision, checked, qualified and rejected quantities, status, inspector, check date and remarks,
 * plus three raw, untyped sets of related records. Identity rests entirely on the composite key in
 * pk, which equals, hashCode and toString all read. The key should therefore be assigned before an
 * instance goes into a hash-based collection and left unchanged while it is there. No setter
 * validates its value or relates it to another field.
 */
package bb.access.po;

import bb.common.InspectionConformanceReportItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionConformanceReportItem extends PO  implements  Serializable{

	/**
	 * Composite key and the sole basis of equality; it starts out null, and two instances whose
	 * keys are both still null compare equal.
	 */
	private  InspectionConformanceReportItemPK pk;
	private String partNumber = "";
	private String partType = "";
	/**
	 * Unlike the other strings, which default to empty, partFrom starts as "INVENTORY" until a
	 * caller overwrites it.
	 */
	private String partFrom = "INVENTORY";
	private String partRevision = "";
	private String partDescription = "";
	/**
	 * Quantities start at zero and each setter stores its value on its own; the three are not
	 * computed from one another.
	 */
	private BigDecimal qtyCheck = BigDecimal.ZERO;
	private BigDecimal qtyQualified = BigDecimal.ZERO;
	private BigDecimal qtyReject = BigDecimal.ZERO;
	private String status = "";
	private String inspector = "";
	private Date dateCheck=null;
	private String comments = "";
	
	//明细行检验项目
	private Set  icrItemChecks = new HashSet() ;
	//规范类别和级次
	private Set  refDocOnes = new HashSet() ;
	
	//工程通知类别和级次
	private Set  refDocTwoes =new HashSet() ;
	
	
	
	 
	 /**ctor*/
	public InspectionConformanceReportItem() {
		super();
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


	public BigDecimal getQtyReject() {
		return qtyReject;
	}


	public void setQtyReject(BigDecimal qtyReject) {
		this.qtyReject = qtyReject;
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

	/**
	 * Prints only the key, as class name, identity hash and [PK=...], so no other field appears in
	 * the text.
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("PK", getPk())
			.toString();
	}

	/**
	 * The instanceof test returns false for null and for any other type before the keys are
	 * compared.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof InspectionConformanceReportItem) ) return false;
		InspectionConformanceReportItem castOther = (InspectionConformanceReportItem) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}

	/**
	 * Built from the key alone to match equals; with a null key the result is the builder's seed
	 * product 17 × 37 = 629.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getPk())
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


	/**
	 * Returns the set this object holds, so adding to the result changes this item's contents;
	 * after setRefDocOnes(null) it returns null rather than an empty set.
	 */
	public Set  getRefDocOnes() {
		return refDocOnes;
	}


	public void setRefDocOnes(Set  refDocOnes) {
		this.refDocOnes = refDocOnes;
	}


	public Set  getRefDocTwoes() {
		return refDocTwoes;
	}


	public void setRefDocTwoes(Set  refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}


	public Set  getIcrItemChecks() {
		return icrItemChecks;
	}


	public void setIcrItemChecks(Set  icrItemChecks) {
		this.icrItemChecks = icrItemChecks;
	}

 
}
