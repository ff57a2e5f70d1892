/*
 * Holds pick-list data totalled for a whole work order: the order number string, its status,
 * quantity, date, location prefix, vendor data and a set of WoItemPickListItemResult lines. Every
 * field starts non-null: the strings are empty except changeOrder, which is "00", the quantity is
 * zero, the date comes from BB2TimeFactory at construction and the item set is empty.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class WoTotalPickListResult implements Serializable
{
	private String workOrderNumber= "";
	private String woStatus = "";
	private String changeOrder = "00";
	private BigDecimal quantity = BigDecimal.ZERO;
	private Date woDate = BB2TimeFactory.getBB2Time();
	private String locationPrefix ="";
	private String vendorId = "";
	private String vendorName = "";
	
	/**
	 * getItems() returns this same set, not a copy, and setItems replaces it by reference, so the
	 * result and the caller share one collection.
	 */
	private Set<WoItemPickListItemResult> items = new HashSet<WoItemPickListItemResult>();
	
	public String getWorkOrderNumber() {		
		return workOrderNumber;
	}
	public void setWorkOrderNumber(String workOrderNumber) {		
		this.workOrderNumber = workOrderNumber;
	}
	public void setWoStatus(String woStatus)
	{
		this.woStatus = woStatus;
	}
	public void setQuantity(BigDecimal quantity)
	{
		this.quantity = quantity;
	}	
	public void setWoDate(Date woDate)
	{
		this.woDate = woDate;
	}
	public void setItems(Set<WoItemPickListItemResult> items)
	{
		this.items = items;
	}
	public String getWoStatus()
	{
		return this.woStatus;
	}
	public BigDecimal getQuantity()
	{
		return this.quantity;
	}	
	public Date getWoDate()
	{
		return this.woDate;
	}
	public Set<WoItemPickListItemResult> getItems()
	{
		return this.items;
	}
	
	public String getLocationPrefix() {
		return locationPrefix;
	}

	public void setLocationPrefix(String locationPrefix) {
		this.locationPrefix = locationPrefix;
	}
	public String getChangeOrder() {
		return changeOrder;
	}
	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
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
}
