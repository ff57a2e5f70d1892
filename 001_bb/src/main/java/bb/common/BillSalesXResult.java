/*
 * Puts in one object the part header also held by BillSalesResult (key, rev, unit, description,
 * item set), the hold, dwg and salesable values, the part's own list, average and standard cost,
 * and the summary figures also kept by BillSalesOfCostResult: missing-item count, the three totals
 * and vendor lowest, average and highest cost. Header fields start null while every number starts
 * at zero. Each value is stored by its own setter; nothing here derives a total or count from the
 * item set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Set;

public class BillSalesXResult implements Serializable{
	
	private PartPK partPk;
	private String salesable;
	private String hold;
	private String dwg;
	private String rev;
	private String unit;
	private String description;
	/**
	 * A raw Set, so its element type is unchecked and callers must cast each element they read.
	 */
	private Set items;
	/**
	 * These three are the part's own cost figures, separate from the totallistCost,
	 * totalaverageCost and totalstandardCost fields below; both groups default to BigDecimal.ZERO.
	 */
	private BigDecimal listPrice = BigDecimal.ZERO;
	private BigDecimal averageCost = BigDecimal.ZERO;
	private BigDecimal standardCost = BigDecimal.ZERO;
	/**
	 * A distinct boxed zero, so compare with equals or by unboxing, not with ==.
	 */
	private Integer missingItems = new Integer(0);
	private BigDecimal totallistCost= BigDecimal.ZERO;
	private BigDecimal totalaverageCost= BigDecimal.ZERO;
	private BigDecimal totalstandardCost= BigDecimal.ZERO;
	
	private BigDecimal vendorLowestCost = BigDecimal.ZERO;
	private BigDecimal vendorAverageCost = BigDecimal.ZERO;
	private BigDecimal vendorHighestCost = BigDecimal.ZERO;
	
	/**
	 * Setters store whatever reference is passed, null included, without checks, so a null here
	 * replaces the zero or null default.
	 */
	public void setPartPk(PartPK partPk){
		this.partPk = partPk;
	}
	
	
	public void setSalesable(String salesable){
		this.salesable = salesable;
	}
	
	public void setHold(String hold){
		this.hold = hold;
	}
	
	
	public void setDwg(String dwg){
		this.dwg = dwg;
	}
	
	
	public void setRev(String rev){
		this.rev = rev;
	}
	
	
	public void setUnit(String unit){
		this.unit = unit;
	}
	
	
	public void setDescription(String description){
		this.description = description;
	}
	
	
	public void setItems(Set items){
		this.items = items;
	}
	
	
	
	
	
	public PartPK getPartPk(){
		return partPk;
	}
	
	public String getSalesable(){
		return salesable;
	}
	
	public String getHold(){
		return hold;
	}
	
	public String getDwg(){
		return dwg;
	}
	
	public String getRev(){
		return rev;
	}
	
	public String getUnit(){
		return unit;
	}
	
	public String getDescription(){
		return description;
	}
	
	public Set getItems(){
		return items;
	}


	public BigDecimal getAverageCost() {
		return averageCost;
	}


	public void setAverageCost(BigDecimal averageCost) {
		this.averageCost = averageCost;
	}


	public Integer getMissingItems() {
		return missingItems;
	}


	public void setMissingItems(Integer missingItems) {
		this.missingItems = missingItems;
	}


	public BigDecimal getStandardCost() {
		return standardCost;
	}


	public void setStandardCost(BigDecimal standardCost) {
		this.standardCost = standardCost;
	}


	public BigDecimal getVendorAverageCost() {
		return vendorAverageCost;
	}


	public void setVendorAverageCost(BigDecimal vendorAverageCost) {
		this.vendorAverageCost = vendorAverageCost;
	}


	public BigDecimal getVendorHighestCost() {
		return vendorHighestCost;
	}


	public void setVendorHighestCost(BigDecimal vendorHighestCost) {
		this.vendorHighestCost = vendorHighestCost;
	}


	public BigDecimal getVendorLowestCost() {
		return vendorLowestCost;
	}


	public void setVendorLowestCost(BigDecimal vendorLowestCost) {
		this.vendorLowestCost = vendorLowestCost;
	}


	public BigDecimal getTotalaverageCost() {
		return totalaverageCost;
	}


	public void setTotalaverageCost(BigDecimal totalaverageCost) {
		this.totalaverageCost = totalaverageCost;
	}


	public BigDecimal getTotallistCost() {
		return totallistCost;
	}


	public void setTotallistCost(BigDecimal totallistCost) {
		this.totallistCost = totallistCost;
	}


	public BigDecimal getTotalstandardCost() {
		return totalstandardCost;
	}


	public void setTotalstandardCost(BigDecimal totalstandardCost) {
		this.totalstandardCost = totalstandardCost;
	}


	public BigDecimal getListPrice() {
		return listPrice;
	}


	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}
	
	
	
	
	
	
}
