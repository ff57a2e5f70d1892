/*
 * Carries one work-order issuing line between layers as a serializable bean: order and item
 * numbers, a PartPK, descriptive text, quantities, costs and several sets of related records. No
 * method computes anything. Every getter returns its field and every setter replaces it, so any
 * consistency between fields such as quantity, quantityIssued, minIssued and maxIssued is up to
 * the code that fills the bean. Fields start from non-null defaults, except partPk and shipDate,
 * which stay null until set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class DisassembleWorkOrderIssuingItemResult implements Serializable {

	/**
	 * Text fields start as empty strings, so callers can print or compare them without a null
	 * check until a setter stores null.
	 */
	private String orderNumber = "";
	private String itemNumber = "";
	/**
	 * Null until setPartPk is called; unlike most fields it has no default.
	 */
	private PartPK partPk;
	/**
	 * Defaults to the literal "INVENTORY"; setPartFrom overwrites it with whatever string is
	 * passed, including null.
	 */
	private String partFrom = "INVENTORY";
	private String revision = "";
	private String drawing = "";
	private String description = "";
	private boolean traceable = false;
	private String comments = "";
	private String privateNotes = "";
	private String refDoc1 = "";
	private String refDoc2 = "";	
	private String mfg = "";
	private String mpn = "";
	private String qCode = "";
	private String rCode = "";
	private String status = "";
	/**
	 * Quantities and costs default to BigDecimal.ZERO, so arithmetic on a freshly built bean
	 * starts from zero rather than failing on null.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal quantityIssued = BigDecimal.ZERO;
	private BigDecimal minIssued = BigDecimal.ZERO;
	private BigDecimal maxIssued = BigDecimal.ZERO;
	/**
	 * Unit defaults to "EA" while poUnit defaults to an empty string; the two are stored
	 * independently and no code here converts between them using poUnitQty.
	 */
	private String unit = "EA";
	private BigDecimal totalOnhand = BigDecimal.ZERO;
	private BigDecimal totalOnDemand = BigDecimal.ZERO;
	/**
	 * partLocations and issuedToOrderItems are raw Sets, so any element type can be added and
	 * readers must cast elements themselves.
	 */
	private Set partLocations = new HashSet();
	/**
	 * Declared as Set<PartTrackingVO> but initialised with a raw HashSet, which compiles with an
	 * unchecked warning; iteration order is not kept.
	 */
	private Set<PartTrackingVO> partTracking = new HashSet();
	private Set issuedToOrderItems = new HashSet();
	private String poUnit = "";
	private BigDecimal poUnitQty = BigDecimal.ZERO;
	/**
	 * Null until setShipDate is called, so readers must check it before formatting or comparing.
	 */
	private Date shipDate;
	private BigDecimal qtyCheck = BigDecimal.ZERO;
	private BigDecimal costPerUnit = BigDecimal.ZERO;
	private BigDecimal avgCost = BigDecimal.ZERO;


	private BigDecimal irTotalRefQty = BigDecimal.ZERO;

	/**
	 * Typed set of PartManufacturerVO that starts empty, so callers can add to it without creating
	 * a set first.
	 */
	private Set<PartManufacturerVO> partManufacturers = new HashSet<PartManufacturerVO>();
	
	
	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public PartPK getPartPk() {
		return partPk;
	}

	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getDrawing() {
		return drawing;
	}

	public void setDrawing(String drawing) {
		this.drawing = drawing;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isTraceable() {
		return traceable;
	}

	public void setTraceable(boolean traceable) {
		this.traceable = traceable;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getPrivateNotes(){
		return this.privateNotes;

	}
	
	public void setPrivateNotes(String s){
		this.privateNotes = s;
	}

	public String getRefDoc1() {
		return refDoc1;
	}

	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}

	public String getRefDoc2() {
		return refDoc2;
	}

	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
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

	public String getQCode() {
		return qCode;
	}

	public void setQCode(String code) {
		this.qCode = code;
	}
	
	public String getRCode() {
		return rCode;
	}

	public void setRCode(String code) {
		this.rCode = code;
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getQuantityIssued() {
		return quantityIssued;
	}

	public void setQuantityIssued(BigDecimal quantityIssued) {
		this.quantityIssued = quantityIssued;
	}

	public BigDecimal getMinIssued() {
		return minIssued;
	}

	public void setMinIssued(BigDecimal minIssued) {
		this.minIssued = minIssued;
	}

	public BigDecimal getMaxIssued() {
		return maxIssued;
	}

	public void setMaxIssued(BigDecimal maxIssued) {
		this.maxIssued = maxIssued;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public BigDecimal getTotalOnhand() {
		return totalOnhand;
	}

	public void setTotalOnhand(BigDecimal totalOnhand) {
		this.totalOnhand = totalOnhand;
	}

	public BigDecimal getTotalOnDemand() {
		return totalOnDemand;
	}

	public void setTotalOnDemand(BigDecimal totalOnDemand) {
		this.totalOnDemand = totalOnDemand;
	}

	/**
	 * Returns the stored Set itself, so adding to it changes this bean; setPartLocations replaces
	 * the reference rather than copying elements.
	 */
	public Set getPartLocations() {
		return partLocations;
	}

	public void setPartLocations(Set partLocations) {
		this.partLocations = partLocations;
	}

	/**
	 * 屬性PartTrackingVO
	 */
	public Set<PartTrackingVO> getPartTracking() {
		// Hands back the live set, so callers that add PartTrackingVO entries modify this result
		// directly.
		return partTracking;
	}

	public void setPartTracking(Set<PartTrackingVO> partTracking) {
		this.partTracking = partTracking;
	}

	public Set getIssuedToOrderItems() {
		return issuedToOrderItems;
	}

	public void setIssuedToOrderItems(Set issuedToOrderItems) {
		this.issuedToOrderItems = issuedToOrderItems;
	}

	public String getPoUnit() {
		return poUnit;
	}

	public void setPoUnit(String poUnit) {
		this.poUnit = poUnit;
	}

	public BigDecimal getPoUnitQty() {
		return poUnitQty;
	}

	public void setPoUnitQty(BigDecimal poUnitQty) {
		this.poUnitQty = poUnitQty;
	}
	
	public Date getShipDate() {
		return shipDate;
	}

	public void setShipDate(Date shipDate) {
		this.shipDate = shipDate;
	}
	
	public BigDecimal getQtyCheck(){
		return qtyCheck;
	}
	
	public void setQtyCheck(BigDecimal qtyCheck){
		this.qtyCheck = qtyCheck;
	}
	
	public BigDecimal getCostPerUnit(){
		return costPerUnit;
	}
	
	public void setCostPerUnit(BigDecimal costPerUnit){
		this.costPerUnit = costPerUnit;
	}
	
	
	public BigDecimal getIrTotalRefQty(){
		return irTotalRefQty;
	}
	
	public void setIrTotalRefQty(BigDecimal irTotalRefQty){
		this.irTotalRefQty = irTotalRefQty;
	}

	public Set<PartManufacturerVO> getPartManufacturers() {
		return partManufacturers;
	}

	/**
	 * Stores the given reference as is, so passing null replaces the empty default and later
	 * getPartManufacturers calls return null.
	 */
	public void setPartManufacturers(Set<PartManufacturerVO> partManufacturers) {
		this.partManufacturers = partManufacturers;
	}

	public BigDecimal getAvgCost() {
		return avgCost;
	}

	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}

}
