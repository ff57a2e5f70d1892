/*
 * Wraps one WorkOrderItemIssueVO and adds stock and cost figures to it, for showing a part issued
 * against a work order item. Most getters read straight through to the wrapped issue record and
 * return null while none is set, so the VO must be assigned before those values mean anything.
 * Stock levels, average and standard cost, the reference-document set and the manufacturer list
 * are held here and filled in separately by their setters.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WorkOrderItemPartDetailItemResult implements Serializable{
	private WorkOrderItemIssueVO issueVo = null;
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	/**
	 * Stock quantities start as null, unlike the two costs above, which start at zero, so readers
	 * must allow for null until these are set.
	 */
	private BigDecimal onhand;
	private BigDecimal onorder;
	private BigDecimal ondemand;
	/**
	 * Raw set kept in insertion order; the setter replaces it with whatever set the caller passes,
	 * and the getter hands back that same instance.
	 */
	private Set refDoc1Set = new LinkedHashSet();

	private List<PartManufacturerVO> partManufacturer = new ArrayList<PartManufacturerVO>();
	private BigDecimal totalIssuedCost = BigDecimal.ZERO;

	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}

	public void setIssueVo(WorkOrderItemIssueVO issueVo) {
		this.issueVo = issueVo;
	}

	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}

	public void setRefDoc1Set(Set refDoc1Set) {
		this.refDoc1Set = refDoc1Set;
	}

	public BigDecimal getAvgCost() {

		return avgCost;
	}

	public WorkOrderItemIssueVO getIssueVo() {
		return issueVo;
	}

	public BigDecimal getOnhand() {
		return onhand;
	}

	public Set getRefDoc1Set() {
		return refDoc1Set;
	}

	public PartPK getPartPk() {
		// Builds a fresh PartPK from the issue's part number and type on every call, so two calls
		// give two separate key objects.
		return issueVo == null ? null : new PartPK(issueVo.getPartNumber(), issueVo.getPartType());

	}

	public WorkOrderItemIssuePK getItemIssuePk() {
		return issueVo == null ? null : issueVo.getPk();

	}

	public String getPartFrom() {
		return issueVo == null ? null : issueVo.getPartFrom();

	}

	public String getDescription() {
		return issueVo == null ? null : issueVo.getDescription();

	}

	public String getComments() {
		return issueVo == null ? null : issueVo.getComments();

	}

	public BigDecimal getQuantity() {
		return issueVo == null ? null : issueVo.getQuantity();

	}
	public void setQuantity(BigDecimal qty) {
		// Writes through to the wrapped issue record; when no record is set, the quantity is
		// dropped and nothing is stored.
		if(issueVo != null){
			issueVo.setQuantity(qty);
		}

	}

	public BigDecimal getQuantityIssued() {
		return issueVo == null ? null : issueVo.getIssueQuantity();
	}

	public String getUnit() {
		return issueVo == null ? null : issueVo.getUnit();

	}

	public Date getDateIssued() {
		return issueVo == null ? null : issueVo.getDateIssued();

	}

	public String getSerial() {
		return issueVo == null ? null : issueVo.getSerial();

	}

	public String getLot() {
		return issueVo == null ? null : issueVo.getLot();

	}

	public String getRef() {
		return issueVo == null ? null : issueVo.getReferenceDoc1();
	}

	public BigDecimal getCost() {
		return issueVo == null ? null : issueVo.getCost();
	}

	public BigDecimal getOndemand() {
		return ondemand;
	}

	public void setOndemand(BigDecimal ondemand) {
		this.ondemand = ondemand;
	}

	public BigDecimal getOnorder() {
		return onorder;
	}

	public void setOnorder(BigDecimal onorder) {
		this.onorder = onorder;
	}

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	public List<PartManufacturerVO> getPartManufacturer() {
		return partManufacturer;
	}

	public void setPartManufacturer(List<PartManufacturerVO> partManufacturer) {

		this.partManufacturer = partManufacturer;
	}

 public BigDecimal getTotalIssuedCost() {
	// Computed from the wrapped record as cost times issued quantity, e.g. 2.50 × 4 gives 10.00;
	// unlike the other delegating getters it does not check issueVo for null, so issueVo must be
	// set first.
	return issueVo.getCost().multiply(issueVo.getIssueQuantity());
}

public void setTotalIssuedCost(BigDecimal totalIssuedCost) {
	this.totalIssuedCost = totalIssuedCost;
}


}
