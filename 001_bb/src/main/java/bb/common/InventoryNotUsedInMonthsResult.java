/*
 * Holds one report row describing a part's stock for a not-used-in-months listing: the part,
 * drawing and bill text, location, quantity on hand, cost figures and last in, out and used dates.
 * Callers fill it through setters and read it through getters, and no value is computed here. The
 * ORDER_BY constants give sort expressions for the query that builds these rows.
 * InventoryNotUsedInMonthsforAppResult extends this row and declares its own ORDER_BY constants.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class InventoryNotUsedInMonthsResult implements Serializable{
	/**
	 * Each value is a raw ordering expression over the aliases ps, pl and pt, so the query that
	 * uses it must bind those aliases; ORDER_BY_PART sorts by two columns in one string. The
	 * subclass hides ORDER_BY_DESCRIPTION, ORDER_BY_LASTOUTDATE, ORDER_BY_LASTINDATE and
	 * ORDER_BY_STANDARDCOST with temp.* columns, so the class named at the call site decides which
	 * expression is used.
	 */
	public static final String ORDER_BY_PART = "ps.pk.partNumber, ps.pk.partType";
	public static final String ORDER_BY_DESCRIPTION = "ps.description";
	public static final String ORDER_BY_LOCATE = "pl.pk.location";
	public static final String ORDER_BY_LASTOUTDATE = "pt.lastOutDate";
	public static final String ORDER_BY_LASTINDATE = "pt.lastInDate";
	public static final String ORDER_BY_STANDARDCOST = "pt.standardCost";
	public static final String ORDER_BY_AVERAGECOST = "pt.averageCost";	  
	
	/**
	 * Has no default and stays null until setPart is called.
	 */
	private BB2Part part;
	/**
	 * Strings start as "" and amounts as zero, so a row with unset fields reads as blank or zero;
	 * the dates stay null. Setters store whatever they get, so passing null replaces these
	 * defaults.
	 */
	private String rev="";
	private String dwg="";
	private String bill="";
	private String description="";
	private String locate="";
	private BigDecimal onhand = BigDecimal.valueOf(0);
	private BigDecimal avgCost = BigDecimal.valueOf(0);
	private BigDecimal stdCost = BigDecimal.valueOf(0);
	private BigDecimal extAvgCost = BigDecimal.valueOf(0);
	private BigDecimal extStdCost = BigDecimal.valueOf(0);
	private Date lastUsedDate;
	private Date lastInDate;
	private Date lastOutDate;
	
	/**
	 * Both hooks only run default serialization, so every field is written and restored as
	 * declared; a non-null part must itself be serializable or writing fails.
	 */
	private void readObject (ObjectInputStream ois) throws IOException, ClassNotFoundException {  
		ois.defaultReadObject ();  
	}  
	private void writeObject (ObjectOutputStream oos) throws IOException {  
		oos.defaultWriteObject ();  		
	}  
	
	public void setPart(BB2Part part) {
		this.part = part;
	}
	public void setRev(String rev) {
		this.rev = rev;
	}
	public void setDwg(String dwg) {
		this.dwg = dwg;
	}
	public void setBill(String bill) {
		this.bill = bill;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setLocate(String locate) {
		this.locate = locate;
	}
	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	/**
	 * Stored as given; nothing here derives it from onhand and avgCost.
	 */
	public void setExtAvgCost(BigDecimal extAvgCost) {	
		this.extAvgCost = extAvgCost;
	}
	public void setLastUsedDate(Date lastUsedDate) {
		this.lastUsedDate = lastUsedDate;
	}
	public BB2Part getPart() {
		return part;
	}
	public String getRev() {
		return rev;
	}
	public String getDwg() {
		return dwg;
	}
	public String getBill() {
		return bill;
	}
	public String getDescription() {
		return description;
	}
	public String getLocate() {
		return locate;
	}
	public BigDecimal getOnhand() {
		return onhand;
	}
	public BigDecimal getAvgCost() {
		return avgCost;
	}
	public BigDecimal getExtAvgCost() {
		return extAvgCost;
	}
	public Date getLastUsedDate() {
		return lastUsedDate;
	}
	
	/**
	 * @return Returns the lastInDate.
	 */
	public Date getLastInDate() {
		return lastInDate;
	}
	/**
	 * @param lastInDate The lastInDate to set.
	 */
	public void setLastInDate(Date lastInDate) {
		this.lastInDate = lastInDate;
	}
	/**
	 * @return Returns the lastOutDate.
	 */
	public Date getLastOutDate() {
		return lastOutDate;
	}
	/**
	 * @param lastOutDate The lastOutDate to set.
	 */
	public void setLastOutDate(Date lastOutDate) {
		this.lastOutDate = lastOutDate;
	}
	
	/**
	 * @return Returns the extStdCost.
	 */
	public BigDecimal getExtStdCost() {
		return extStdCost;
	}
	/**
	 * @param extStdCost The extStdCost to set.
	 */
	public void setExtStdCost(BigDecimal extStdCost) {
		this.extStdCost = extStdCost;
	}
	/**
	 * @return Returns the stdCost.
	 */
	public BigDecimal getStdCost() {
		return stdCost;
	}
	/**
	 * @param stdCost The stdCost to set.
	 */
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
}
