/*
 * Holds one row of on-demand picking data for a part: the part key, the picking item key, three
 * quantities, dates, a delay count and per-location amounts. The class only stores and returns
 * values; the one piece of logic is that the client map is created on demand. Whatever builds the
 * row fills each field. Unset BigDecimal and Date fields stay null, and delayDays stays 0.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NonproductivePickingOnDemandResult implements Serializable {
	
	private PartPK partPk;
	private String partFrom;
	private NonproductivePickingItemPK pk;
	private String description;
	private BigDecimal quantity;
	private  BigDecimal quantityIssued;
	private  BigDecimal quantityOnDemand;
	
	private String id;
	private Date adate;
	private String shipVia;
	private Date deliveryDate;
	private Date arriveDate;
	private int delayDays;
	
	/**
	 * Insertion-ordered by default, so iterating the map gives locations in the order they were
	 * put; a map passed to setLocations replaces it and brings its own ordering.
	 */
	private Map<String,BigDecimal> locations= new LinkedHashMap<String,BigDecimal>();
	/**
	 * Raw-typed map, so keys and values come back as unchecked Objects that callers must cast.
	 */
	private Map clientMap=new HashMap();
	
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
	
	public NonproductivePickingItemPK getPk() {
		return pk;
	}
	
	public void setPk(NonproductivePickingItemPK pk) {
		this.pk = pk;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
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
	
	public BigDecimal getQuantityOnDemand() {
		return quantityOnDemand;
	}
	
	public void setQuantityOnDemand(BigDecimal quantityOnDemand) {
		this.quantityOnDemand = quantityOnDemand;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public Date getAdate() {
		return adate;
	}
	
	public void setAdate(Date adate) {
		this.adate = adate;
	}
	
	public String getShipVia() {
		return shipVia;
	}
	
	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}
	
	public Date getDeliveryDate() {
		return deliveryDate;
	}
	
	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	
	public Date getArriveDate() {
		return arriveDate;
	}
	
	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}
	
	public int getDelayDays() {
		return delayDays;
	}
	
	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}
	
	public Map<String,BigDecimal> getLocations() {
		return locations;
	}
	
	/**
	 * getLocations has no null guard, unlike getClientMap, so passing null here makes getLocations
	 * return null.
	 */
	public void setLocations(Map<String,BigDecimal> locations) {
		this.locations = locations;
	}

	/**
	 * Never returns null: if setClientMap(null) cleared the field, a fresh empty HashMap is stored
	 * and returned, so later puts through the returned map stay on this object.
	 */
	public Map getClientMap() {
		if(clientMap==null){
			clientMap=new HashMap();
		}
		return clientMap;
	}

	public void setClientMap(Map clientMap) {
		this.clientMap = clientMap;
	}

}
