/*
 * Holds one work-order item's pick-list data: the item and part keys, text and status fields,
 * quantities, dates, vendor data and a set of WoItemPickListItemResult lines. Every field except
 * the two keys starts with a non-null default, so a new object can be read or shown before any
 * setter runs. The class only stores values; nothing here checks fields or links them to each
 * other.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class WoItemPickListResult implements Serializable
{
	/**
	 * Both keys stay null until their setters are called, and they are the only fields without a
	 * default.
	 */
	private WorkOrderItemPK woItemPk;
	private PartPK partPk;
	
	/**
	 * Starts as "INVENTORY"; the setter takes any string, null included.
	 */
	private String partFrom = "INVENTORY";
	private String revision = "";
	/**
	 * Starts as "00" rather than empty, the same default WoTotalPickListResult uses.
	 */
	private String changeOrder = "00";
	private String description = "";
	private String partUnit = "";
	private String woStatus = "";
	private String woItemStatus = "";
	private BigDecimal quantity = BigDecimal.ZERO;
	/**
	 * Each date field is filled from BB2TimeFactory.getBB2Time() when the object is built, so an
	 * unset date holds the construction time, not null.
	 */
	private Date woDate = BB2TimeFactory.getBB2Time();

	private String workOrderItemComments = "";
	private String	workOrderItemPrivateNotes ="";
	private String	project = "";
	private String	vendorId = "";
	private String	vendorName = "";
	/**
	 * new String() yields an empty string, equal to the other "" defaults.
	 */
	private String topOrder = new String();

	private Date	dateRequired = BB2TimeFactory.getBB2Time();
	private Date	startDate = BB2TimeFactory.getBB2Time();
	
	/**
	 * Raw Set, so any element type can be stored; readers must cast what they take out.
	 */
	private Set refDocTwoes = new HashSet();
	
	/**
	 * Starts empty rather than null, so callers can add lines straight through getItems().
	 */
	private Set<WoItemPickListItemResult> items = new HashSet<WoItemPickListItemResult>();
	
	private BigDecimal qtyAsm = BigDecimal.ZERO;

	private String locationPrefix ="";
	
	public void setWoItemPk(WorkOrderItemPK woItemPk)
	{
		this.woItemPk = woItemPk;
	}
	
	public void setPartPk(PartPK partPk)
	{
		this.partPk = partPk;
	}	
	public void setPartFrom(String partFrom)
	{
		this.partFrom = partFrom;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}	
	public void setWoStatus(String woStatus)
	{
		this.woStatus = woStatus;
	}
	public void setWoItemStatus(String woItemStatus)
	{
		this.woItemStatus = woItemStatus;
	}
	public void setQuantity(BigDecimal quantity)
	{
		this.quantity = quantity;
	}	
	public void setWoDate(Date woDate)
	{
		this.woDate = woDate;
	}

	/**
	 * Replaces the set by reference, so later changes to the caller's set show here; passing null
	 * makes getItems() return null.
	 */
	public void setItems(Set<WoItemPickListItemResult> items)
	{
		this.items = items;
	}
	
	public void setQtyAsm(BigDecimal qtyAsm)
	{
		this.qtyAsm = qtyAsm;
	}
	
	public WorkOrderItemPK getWoItemPk()
	{
		return this.woItemPk;
	}
	
	public PartPK getPartPk()
	{
		return this.partPk;
	}	
	public String getPartFrom()
	{
		return this.partFrom;
	}
	
	public String getDescription()
	{
		return this.description;
	}	
	public String getWoStatus()
	{
		return this.woStatus;
	}
	public String getWoItemStatus()
	{
		return this.woItemStatus;
	}
	public BigDecimal getQuantity()
	{
		return this.quantity;
	}	
	public Date getWoDate()
	{
		return this.woDate;
	}

	/**
	 * Returns the held set itself, not a copy, so adding to it or removing from it changes this
	 * result.
	 */
	public Set<WoItemPickListItemResult> getItems()
	{
		return this.items;
	}
	
	public BigDecimal getQtyAsm()
	{
		return this.qtyAsm;
	}
	
	public Set getRefDocTwoes() {
		return refDocTwoes;
	}
	



	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}
	public String getChangeOrder() {
		return changeOrder;
	}
	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}
	public String getRevision() {
		return revision;
	}
	public void setRevision(String revision) {
		this.revision = revision;
	}
	
	public String getWorkOrderItemComments() {
		return workOrderItemComments;
	}
	public void setWorkOrderItemComments(String workOrderItemComments) {
		this.workOrderItemComments = workOrderItemComments;
	}
	public String getWorkOrderItemPrivateNotes() {
		return workOrderItemPrivateNotes;
	}
	public void setWorkOrderItemPrivateNotes(String workOrderItemPrivateNotes) {
		this.workOrderItemPrivateNotes = workOrderItemPrivateNotes;
	}
	public String getProject() {
		return project;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public String getVendorId() {
		return vendorId;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public String getVendorName() {
		return vendorName;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	

	public String getTopOrder() {
		return topOrder;
	}
	public void setTopOrder(String topOrder) {
		this.topOrder = topOrder;
	}
	public Date getDateRequired() {
		return dateRequired;
	}
	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public String getPartUnit() {
		return partUnit;
	}
	public void setPartUnit(String partUnit) {
		this.partUnit = partUnit;
	}
	
	public String getLocationPrefix() {
		return locationPrefix;
	}
	public void setLocationPrefix(String locationPrefix) {
		this.locationPrefix = locationPrefix;
	}
	
}
