/*
 * Holds one issued-item record on a work order: its composite key, the BOM line it comes from, the
 * part and its origin, issue and scrap quantities, cost, unit, serial and lot, and manufacturer
 * data. Apart from the identity methods, every member just stores or returns a field. Identity
 * rests entirely on the key: equals, hashCode, toString and uniqueStr read only pk. Two records
 * with the same key therefore count as the same record whatever their other fields hold.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkOrderItemIssueVO extends bb.common.VO implements Serializable
{

	/**
	 * This is the only field that takes part in identity. It starts as null, and two records whose
	 * keys are both null compare equal.
	 */
	private WorkOrderItemIssuePK pk;

	private String referenceDoc1= "";
	private int bomLastChangeTimes= 0;
	private String bomColor= "";
	/**
	 * bomLevel and bnIi are bytes, so each holds values from -128 to 127.
	 */
	private byte bomLevel= 0;
	private String bomNumber= "";
	private byte bnIi= 0;
	private BigDecimal bomItemQty= BigDecimal.ZERO;
	private String bomItemNumber= "";
	private String bc= "";
	private String partNumber= "";
	/**
	 * New records default to part type "P/A" and source "INVENTORY" rather than to empty strings.
	 */
	private String partType= "P/A";   
	private String partFrom= "INVENTORY";
	private String modelNumber = "";
	private String revision= "";
	private String description= "";
	/**
	 * quantity and issueQuantity are stored separately, and nothing in this class relates one to
	 * the other.
	 */
	private BigDecimal quantity= BigDecimal.ZERO;
	private BigDecimal issueQuantity= BigDecimal.ZERO;
	/**
	 * Both dates start as null, unlike the strings and amounts, which start empty or at zero.
	 */
	private Date dateIssued= null;
	private Date lastDate= null;
	private BigDecimal cost= BigDecimal.ZERO;   
	private String unit= "";
	private String serial= "";
	private String lot= "";
	private String comments = "";
	private String replacedItem = "";
	/**
	 * inWip, partAvgCost, scrapQty and bomScrapQty start at zero and are never recomputed from
	 * other fields.
	 */
	private BigDecimal inWip = BigDecimal.ZERO;
	private BigDecimal partAvgCost = BigDecimal.ZERO;
	private BigDecimal scrapQty = BigDecimal.ZERO;
	private BigDecimal bomScrapQty = BigDecimal.ZERO;
	private String mfg = "";
	private String mpn = "";
	private boolean detectionStandard = false;

	public WorkOrderItemIssuePK getPk()
	{
		return this.pk;
	}
	public void setPk(WorkOrderItemIssuePK pk)
	{
		this.pk = pk;
	}
	public String getReferenceDoc1()
	{
		return this.referenceDoc1;
	}
	public void setReferenceDoc1(String referenceDoc1)
	{
		this.referenceDoc1 = referenceDoc1;
	}
	public int getBomLastChangeTimes()
	{
		return this.bomLastChangeTimes;
	}
	public void setBomLastChangeTimes(int bomLastChangeTimes)
	{
		this.bomLastChangeTimes = bomLastChangeTimes;
	}
	public String getBomColor()
	{
		return this.bomColor;
	}
	public void setBomColor(String bomColor)
	{
		this.bomColor = bomColor;
	}
	public byte getBomLevel()
	{
		return this.bomLevel;
	}
	public void setBomLevel(byte bomLevel)
	{
		this.bomLevel = bomLevel;
	}
	public String getBomNumber()
	{
		return this.bomNumber;
	}
	public void setBomNumber(String bomNumber)
	{
		this.bomNumber = bomNumber;
	}
	public byte getBnIi()
	{
		return this.bnIi;
	}
	public void setBnIi(byte bnIndentItem)
	{
		this.bnIi = bnIndentItem;
	}
	public BigDecimal getBomItemQty() {
		return bomItemQty;
	}
	public void setBomItemQty(BigDecimal bomItemQty) {
		this.bomItemQty = bomItemQty;
	}
	public String getBomItemNumber()
	{
		return this.bomItemNumber;
	}
	public void setBomItemNumber(String bomItemNumber)
	{
		this.bomItemNumber = bomItemNumber;
	}
	public String getBc()
	{
		return this.bc;
	}
	public void setBc(String bcIndentCharacter)
	{
		this.bc = bcIndentCharacter;
	}
	public String getPartNumber()
	{
		return this.partNumber;
	}
	public void setPartNumber(String partNumber)
	{
		this.partNumber = partNumber;
	}
	public String getPartType()
	{
		return this.partType;
	}
	public void setPartType(String partType)
	{
		this.partType = partType;
	}
	public String getPartFrom()
	{
		return this.partFrom;
	}
	public void setPartFrom(String partFrom)
	{
		this.partFrom = partFrom;
	}
	public String getModelNumber() {
		return modelNumber;
	}
	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}
	public String getRevision()
	{
		return this.revision;
	}
	public void setRevision(String revision)
	{
		this.revision = revision;
	}
	public String getDescription()
	{
		return this.description;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public BigDecimal getQuantity()
	{
		return this.quantity;
	}
	public void setQuantity(BigDecimal quantity)
	{
		this.quantity = quantity;
	}
	public BigDecimal getIssueQuantity() {
		return issueQuantity;
	}
	public void setIssueQuantity(BigDecimal issueQuantity) {
		this.issueQuantity = issueQuantity;
	}
	public Date getDateIssued()
	{
		return this.dateIssued;
	}
	public void setDateIssued(Date dateIssued)
	{
		this.dateIssued = dateIssued;
	}
	public BigDecimal getCost()
	{
		return this.cost;
	}
	public void setCost(BigDecimal cost)
	{
		this.cost = cost;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getSerial()
	{
		return this.serial;
	}
	public void setSerial(String serial)
	{
		this.serial = serial;
	}
	public String getLot()
	{
		return this.lot;
	}
	public void setLot(String lot)
	{
		this.lot = lot;
	}
	public String getReplacedItem() {
		return replacedItem;
	}
	public void setReplacedItem(String replacedItem) {
		this.replacedItem = replacedItem;
	}
	/**
	 * instanceof is false for null, so a null argument returns false. The comparison delegates to
	 * the key's equals, so the three key parts decide equality.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof WorkOrderItemIssueVO) ) return false;
		WorkOrderItemIssueVO castOther = (WorkOrderItemIssueVO) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}
	/**
	 * Hashes the key alone, which keeps it consistent with equals. Editing pk while the record
	 * sits in a hash-based collection changes its hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}
	public String toString() {
		// Prints only the key, so field values other than pk never appear in text built from
		// toString.
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}
	/**
	 * Joins the full class name and the key's text with "#". A key of item 3 on order W1 item 01
	 * gives "bb.common.WorkOrderItemIssueVO#3,W1.01", and a null key gives the class name followed
	 * by "#null".
	 */
	public String uniqueStr() {
		return this.getClass().getName() + "#" + getPk();
	}
	public BigDecimal getInWip() {
		return inWip;
	}
	public void setInWip(BigDecimal inWip) {
		this.inWip = inWip;
	}
	public BigDecimal getPartAvgCost() {
		return partAvgCost;
	}
	public void setPartAvgCost(BigDecimal partAvgCost) {
		this.partAvgCost = partAvgCost;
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
	public void setScrapQty(BigDecimal scrapQty) {
		this.scrapQty = scrapQty;
	}
	public BigDecimal getBomScrapQty() {
		return bomScrapQty;
	}
	public void setBomScrapQty(BigDecimal bomScrapQty) {
		this.bomScrapQty = bomScrapQty;
	}
	public String getMfg() {
		return mfg;
	}
	public void setMfg(String mfg) {
		this.mfg = mfg;
	}
	public String getMpn() {
		return mpn;
	}
	public void setMpn(String mpn) {
		this.mpn = mpn;
	}
	public boolean isDetectionStandard() {
		return detectionStandard;
	}
	public void setDetectionStandard(boolean detectionStandard) {
		this.detectionStandard = detectionStandard;
	}
}
