package bb.access.po;

import bb.common.POSurveyReportItemPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One line of a survey report; identity rests entirely on the composite key held in pk.
 */
public class POSurveyReportItem extends PO implements Serializable{
    /**
     * Composite key; null until set by the constructor or setPk, and two items with null keys
     * compare equal.
     */
    private POSurveyReportItemPK pk;
    /**物料号*/
	private String partNumber="";	
	/**料号类型*/
	private String partType="P/A";
	/**来源*/
	private String partFrom="INVENTORY";
	/**进行检验的数量*/
	private BigDecimal quantityOrdered=BigDecimal.ZERO;
	/**质检合格总数*/
	private BigDecimal quantityQualified=BigDecimal.ZERO;
	/**本次接收数量*/
	private BigDecimal quantityReceived=BigDecimal.ZERO;
	/**单位*/
	private String unit="";
	
	/**
	 * Plain description text; empty by default.
	 */
	private String description = "";
	/**图号/批号*/
	private String dwg="";
	/**包装状态*/
	private String packCondition="";
	/**规格*/
	private String specification="";
	/**测试报告*/
	private String testReport="";
	/**
	 * Survey result text for this line; empty until set.
	 */
	private String  srResult="";
	/**
	 * No-argument form is needed for reflective creation with newInstance; all fields keep their
	 * defaults.
	 */
	public POSurveyReportItem(){
		
	}
	/**
	 * Sets only key and part fields; quantities and text fields keep their defaults.
	 */
	public POSurveyReportItem(POSurveyReportItemPK pk,String partNumber,String partType,String partFrom){
		this.pk = pk;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
	}
    public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDwg() {
		return dwg;
	}
	public void setDwg(String dwg) {
		this.dwg = dwg;
	}
	public String getPackCondition() {
		return packCondition;
	}
	public void setPackCondition(String packCondition) {
		this.packCondition = packCondition;
	}
	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	public String getTestReport() {
		return testReport;
	}
	public void setTestReport(String testReport) {
		this.testReport = testReport;
	}
	/**
	 * @return the partFrom
	 */
	public String getPartFrom() {
		return partFrom;
	}
	/**
	 * @param partFrom the partFrom to set
	 */
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	/**
	 * @return the partNumber
	 */
	public String getPartNumber() {
		return partNumber;
	}
	/**
	 * @param partNumber the partNumber to set
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	/**
	 * @return the partType
	 */
	public String getPartType() {
		return partType;
	}
	/**
	 * @param partType the partType to set
	 */
	public void setPartType(String partType) {
		this.partType = partType;
	}
	/**
	 * @return the pk
	 */
	public POSurveyReportItemPK getPk() {
		return pk;
	}
	/**
	 * @param pk the pk to set
	 */
	public void setPk(POSurveyReportItemPK pk) {
		this.pk = pk;
	}
	/**
	 * @return the quantityOrdered
	 */
	public BigDecimal getQuantityOrdered() {
		return quantityOrdered;
	}
	/**
	 * @param quantityOrdered the quantityOrdered to set
	 */
	public void setQuantityOrdered(BigDecimal quantityOrdered) {
		this.quantityOrdered = quantityOrdered;
	}
	/**
	 * @return the quantityQualified
	 */
	public BigDecimal getQuantityQualified() {
		return quantityQualified;
	}
	/**
	 * @param quantityQualified the quantityQualified to set
	 */
	public void setQuantityQualified(BigDecimal quantityQualified) {
		this.quantityQualified = quantityQualified;
	}
	/**
	 * @return the quantityReceived
	 */
	public BigDecimal getQuantityReceived() {
		return quantityReceived;
	}
	/**
	 * @param quantityReceived the quantityReceived to set
	 */
	public void setQuantityReceived(BigDecimal quantityReceived) {
		this.quantityReceived = quantityReceived;
	}
	/**
	 * @return the srResult
	 */
	public String getSrResult() {
		return srResult;
	}
	/**
	 * @param srResult the srResult to set
	 */
	public void setSrResult(String srResult) {
		this.srResult = srResult;
	}
	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}
	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * Prints only the key, keeping output short.
	 */
	public String toString() {
		return new ToStringBuilder(this)
				.append("pk", getPk())
				.toString();
	}

	/**
	 * Equality by key only, so a set of items keeps at most one item per key; the mapper relies on
	 * this when it matches items to update.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof POSurveyReportItem) ) return false;
		POSurveyReportItem castOther = (POSurveyReportItem) other;
		return new EqualsBuilder()
				.append(this.getPk(), castOther.getPk())
						.isEquals();
	}

	/**
	 * Hash from the key only, matching equals; changing the key while the item is in a HashSet
	 * hides it from contains.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
				.append(getPk())		
				.toHashCode();
	}
}
