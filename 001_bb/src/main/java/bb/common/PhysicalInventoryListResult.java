/*
 * Carries one row of a physical-inventory listing: the count line's key, part details, system and
 * counted quantities, cost fields and who counted it. It also carries a set of ORDER_BY path
 * constants. The class itself only stores values. Quantities and costs that have no initializer
 * stay null until set, while the old* fields and totalNewOnhand start at zero.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PhysicalInventoryListResult implements Serializable {
	/**
	 * Each constant is a dotted property path under the prefix pi or pt. For example,
	 * pi.pk.workSheetNumber reaches through the composite key to its first part. The path names do
	 * not always match this class's field names.
	 */
	public static final String ORDER_BY_PK = "pi.pk.workSheetNumber";
	public static final String ORDER_BY_STARTDATE = "pi.physicalInventoryDate"; 
	public static final String ORDER_BY_PARTNUMBER = "pi.partNumber";
	public static final String ORDER_BY_TAGNUMBER = "pi.tagNumber";
	/**
	 * The location field here pairs with the path pi.locate, not pi.location.
	 */
	public static final String ORDER_BY_LOCATION = "pi.locate";
	/**
	 * systemOnhand pairs with pi.onhand. newOnhand pairs with pi.newOnhand on the next line.
	 */
	public static final String ORDER_BY_SYSTEMONHAND = "pi.onhand";
	public static final String ORDER_BY_NEWONHAND = "pi.newOnhand";
	public static final String ORDER_BY_DIFFCOUNT = "pi.diffCount";
	public static final String ORDER_BY_COMMITTED = "pi.committed";
	/**
	 * Uses the prefix pt, unlike the other paths. ORDER_BY_oldAvgCost below points to
	 * pi.averageCost instead.
	 */
	public static final String ORDER_BY_AVGCOST = "pt.averageCost";
	public static final String ORDER_BY_COUNTEDBY = "pi.countedBy";
	public static final String ORDER_BY_COUNTEDDATE = "pi.countedDate";
	public static final String ORDER_BY_WORKINPROCESSQTY = "pi.workInProcessQty";
	public static final String ORDER_BY_INQUALITYCHECKINGQTY = "pi.inQualityCheckingQty";
	public static final String ORDER_BY_oldSip = "pi.shipInProcessQty"; 
	public static final String ORDER_BY_oldOnloanQty = "pi.onloanQty";
	public static final String ORDER_BY_oldAvgCost = "pi.averageCost";
	public static final String ORDER_BY_oldStadCost = "pi.standardCost";
	
	/**
	 * Null until setPk is called, because the constructor fills nothing.
	 */
	private PhysicalInventoryPK pk;
	private Date startDate;
	private String partNumber;
	private String partType;
	private String unit;
	private String description;
	private String tagNumber;
	private String location;
	private String newLocation;
	private BigDecimal systemOnhand;
	private BigDecimal newOnhand;
	/**
	 * Stored as given, not computed from systemOnhand and newOnhand. For example, setting 10 and
	 * 12 does not make this 2.
	 */
	private BigDecimal diffcount;
	private BigDecimal workInProcessQty;
	private BigDecimal inQualityCheckingQty;
	/**
	 * A primitive field, so it reads false until setCommitted(true) is called.
	 */
	private boolean committed;
	private BigDecimal avgCost;
	private String countedBy;
	private Date countedDate;
	/**
	 * These five amounts start at BigDecimal.ZERO, so reading them never returns null unless a
	 * caller sets null. The quantities declared above them start as null.
	 */
	private BigDecimal oldSip = BigDecimal.ZERO;
	private BigDecimal oldOnloanQty = BigDecimal.ZERO;
	private BigDecimal oldAvgCost = BigDecimal.ZERO;
	private BigDecimal oldStadCost = BigDecimal.ZERO;
	private BigDecimal totalNewOnhand = BigDecimal.ZERO;
	

	public PhysicalInventoryListResult() {
	}

	// Property accessors
	public void setPk(PhysicalInventoryPK pk){
		this.pk = pk;
	}
	public void setStartDate(Date startDate){
		this.startDate = startDate;
	}
	public void setPartNumber(String partNumber){
		this.partNumber = partNumber;
	}
	public void setPartType(String partType){
		this.partType = partType;
	}
	public void setUnit(String unit){
		this.unit = unit;
	}
	public void setDescription(String description){
		this.description = description;
	}
	public void setLocation(String location){
		this.location = location;
	}
	public void setSystemOnhand(BigDecimal systemOnhand){
		this.systemOnhand = systemOnhand;
	}
	public void setNewOnhand(BigDecimal newOnhand){
		this.newOnhand = newOnhand;
	}
	public void setAvgCost(BigDecimal avgCost){
		this.avgCost = avgCost;
	}
	public void setCountedBy(String countedBy){
		this.countedBy = countedBy;
	}
	public void setCountedDate(Date countedDate){
		this.countedDate = countedDate;
	}
	public PhysicalInventoryPK getPk(){
		return this.pk;
	}
	public Date getStartDate(){
		return startDate;
	}
	public String getPartNumber(){
		return partNumber;
	}
	public String getPartType(){
		return partType;
	}
	public String getUnit(){
		return unit;
	}
	public String getDescription(){
		return description;
	}
	public String getLocation(){
		return location;
	}
	public BigDecimal getSystemOnhand(){
		return systemOnhand;
	}
	public BigDecimal getNewOnhand(){
		return newOnhand;
	}
	public BigDecimal getAvgCost(){
		return avgCost;
	}
	public String getCountedBy(){
		return countedBy;
	}
	public Date getCountedDate(){
		return countedDate;
	}

	public boolean isCommitted() {
		return committed;
	}

	public void setCommitted(boolean committed) {
		this.committed = committed;
	}

	/**
	 * Returns whatever setDiffcount stored, which may be null.
	 */
	public BigDecimal getDiffcount() {
		return diffcount;
	}

	public void setDiffcount(BigDecimal diffcount) {
		this.diffcount = diffcount;
	}

	public String getNewLocation() {
		return newLocation;
	}

	public void setNewLocation(String newLocation) {
		this.newLocation = newLocation;
	}

	public BigDecimal getInQualityCheckingQty() {
		return inQualityCheckingQty;
	}

	public void setInQualityCheckingQty(BigDecimal inQualityCheckingQty) {
		this.inQualityCheckingQty = inQualityCheckingQty;
	}

	public BigDecimal getWorkInProcessQty() {
		return workInProcessQty;
	}

	public void setWorkInProcessQty(BigDecimal workInProcessQty) {
		this.workInProcessQty = workInProcessQty;
	}

	public String getTagNumber() {
		return tagNumber;
	}

	public void setTagNumber(String tagNumber) {
		this.tagNumber = tagNumber;
	}

	
	public BigDecimal getOldAvgCost() {
		return oldAvgCost;
	}


	public void setOldAvgCost(BigDecimal oldAvgCost) {
		this.oldAvgCost = oldAvgCost;
	}


	public BigDecimal getOldOnloanQty() {
		return oldOnloanQty;
	}


	public void setOldOnloanQty(BigDecimal oldOnloanQty) {
		this.oldOnloanQty = oldOnloanQty;
	}


	public BigDecimal getOldSip() {
		return oldSip;
	}


	public void setOldSip(BigDecimal oldSip) {
		this.oldSip = oldSip;
	}

	public BigDecimal getOldStadCost() {
		return oldStadCost;
	}


	public void setOldStadCost(BigDecimal oldStadCost) {
		this.oldStadCost = oldStadCost;
	}

	/**
	 * Returns zero on a new object. No method here sums newOnhand into it.
	 */
	public BigDecimal getTotalNewOnhand() {
		return totalNewOnhand;
	}

	public void setTotalNewOnhand(BigDecimal totalNewOnhand) {
		this.totalNewOnhand = totalNewOnhand;
	}


}
