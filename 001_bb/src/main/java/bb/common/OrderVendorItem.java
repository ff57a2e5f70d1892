/*
 * Groups a vendor id, an order line key, an arrival date and a short quantity. Every field starts
 * null, and there is no equals override, so items compare by object identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class OrderVendorItem implements Serializable{
	
	private String vendorID;
	private OrderPK pk;
	private Date arriveDate;
	private BigDecimal shortQty;
	
	public String getVendorID() {
		return vendorID;
	}
	
	public OrderPK getPk() {
		return pk;
	}
	
	public Date getArriveDate() {
		return arriveDate;
	}
	
	public BigDecimal getShortQty() {
		return shortQty;
	}
	
	public void setVendorID(String vendorID) {
		this.vendorID = vendorID;
	}
	
	public void setPk(OrderPK pk) {
		this.pk = pk;
	}
	
	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}
	
	public void setShortQty(BigDecimal shortQty) {
		this.shortQty = shortQty;
	}
}
