package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * ShippingItemResult
 */
public class ShippingItemResult implements Serializable {
    private String orderNumber = "";
    private String itemNumber = "";
    /**
     * partPk has no initializer and stays null until setPartPk is called.
     */
    private PartPK partPk;
    /**
     * partFrom defaults to "INVENTORY", not to an empty string.
     */
    private String partFrom = "INVENTORY";
    private String revision = "";
    private String drawing = "";
    private String description = "";
    private boolean traceable =false;
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal quantityShip = BigDecimal.ZERO;
    private String unit = "";
    private String mfg = "";
    private String mpn = "";
    private String comments = "";
    private String privateNotes = "";
    private String refDoc1 = "";
    private String refDoc2 = "";
    private String ncrNumber="";
 
    private BigDecimal onhand = BigDecimal.ZERO;
    /**
     * status and shipDate have no initializer, so their getters return null until set.
     */
    private String status;
    
   private Date shipDate;
    /**
     * Location sets are raw HashSets with no defined order; their setters store the caller's set
     * itself, not a copy.
     */
    private Set partOnhandLocations = new HashSet();
    private Set othersLocations = new HashSet();
    /**
     * Only this set is typed with PartTrackingVO; the other sets in this class are raw.
     */
    private Set<PartTrackingVO> partTracking = new HashSet<PartTrackingVO>();
    /**
     * quantitySip is a separate field from quantityShip, each with its own getter and setter; keep
     * the spelling when mapping either one.
     */
    private BigDecimal quantitySip =BigDecimal.ZERO;
    private BigDecimal avgCost =BigDecimal.ZERO;
    private BigDecimal demand =BigDecimal.ZERO;
    /**
     * poUnit and poUnitQty are kept apart from unit and quantity and are never converted into them
     * here.
     */
    private String poUnit="";
    private BigDecimal poUnitQty = BigDecimal.ZERO;
    

    /**
     * Gets the demand attribute of the ShippingItemResult object
     * 
     * 
     * @return The demand value
     */
    public BigDecimal getDemand() {
        return demand;
    }

    /**
     * Gets the quantitySip attribute of the ShippingItemResult object
     * 
     * 
     * @return The quantitySip value
     */
    public BigDecimal getQuantitySip() {
        return quantitySip;
    }

    /**
     * Gets the status attribute of the ShippingItemResult object
     * 
     * 
     * @return The status value
     */
    public String getStatus() {
        return status;
    }

    /**
     * Gets the pk attribute of the ShippingItemResult object
     * 
     * 
     * @return The pk value
     */
    public PartPK getPartPk() {
        return partPk;
    }

    /**
     * Gets the orderNumber attribute of the ShippingItemResult object
     * 
     * 
     * @return The orderNumber value
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Gets the itemNumber attribute of the ShippingItemResult object
     * 
     * 
     * @return The itemNumber value
     */
    public String getItemNumber() {
        return itemNumber;
    }

    /**
     * Gets the partFrom attribute of the ShippingItemResult object
     * 
     * 
     * @return The partFrom value
     */
    public String getPartFrom() {
        return partFrom;
    }

    /**
     * Gets the revision attribute of the ShippingItemResult object
     * 
     * 
     * @return The revision value
     */
    public String getRevision() {
        return revision;
    }

 
    /**
     * Gets the description attribute of the ShippingItemResult object
     * 
     * 
     * @return The description value
     */
    public String getDescription() {
        return description;
    }

   /**
     * Gets the quantity attribute of the ShippingItemResult object
     * 
     * 
     * @return The quantity value
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * Gets the quantityShip attribute of the ShippingItemResult object
     * 
     * 
     * @return The quantityShip value
     */
    public BigDecimal getQuantityShip() {
        return quantityShip;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Gets the mfg attribute of the ShippingItemResult object
     * 
     * 
     * @return The mfg value
     */
    public String getMfg() {
        return mfg;
    }

    /**
     * Gets the mpn attribute of the ShippingItemResult object
     * 
     * 
     * @return The mpn value
     */
    public String getMpn() {
        return mpn;
    }

    /**
     * Gets the comments attribute of the ShippingItemResult object
     * 
     * 
     * @return The comments value
     */
    public String getComments() {
        return comments;
    }

    /**
     * Gets the privateNotes attribute of the ShippingItemResult object
     * 
     * 
     * @return The privateNotes value
     */
    public String getPrivateNotes() {
        return privateNotes;
    }

    /**
     * Gets the refDoc1 attribute of the ShippingItemResult object
     * 
     * 
     * @return The refDoc1 value
     */
    public String getRefDoc1() {
        return refDoc1;
    }

    /**
     * Gets the refDoc2 attribute of the ShippingItemResult object
     * 
     * 
     * @return The refDoc2 value
     */
    public String getRefDoc2() {
        return refDoc2;
    }

 

    /**
     * Gets the onhand attribute of the ShippingItemResult object
     * 
     * 
     * @return The onhand value
     */
    public BigDecimal getOnhand() {
        return onhand;
    }

    /**
     * Gets the partOnhandLocations attribute of the ShippingItemResult object
     * 
     * 
     * @return The partOnhandLocations value
     */
    public Set getPartOnhandLocations() {
        return partOnhandLocations;
    }

    /**
     * Gets the avgCost attribute of the ShippingItemResult object
     * 
     * 
     * @return The avgCost value
     */
    public BigDecimal getAvgCost() {
        return avgCost;
    }

    /**
     * Sets the orderNumber attribute of the ShippingItemResult object
     * 
     * 
     * @param orderNumber The new orderNumber value
     */
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Sets the itemNumber attribute of the ShippingItemResult object
     * 
     * 
     * @param itemnumber The new itemNumber value
     */
    public void setItemNumber(String itemnumber) {
        // The parameter is named itemnumber, lower case, and is stored in itemNumber.
        this.itemNumber = itemnumber;
    }

    /**
     * Sets the partFrom attribute of the ShippingItemResult object
     * 
     * 
     * @param partFrom The new partFrom value
     */
    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    /**
     * Sets the revision attribute of the ShippingItemResult object
     * 
     * 
     * @param revision The new revision value
     */
    public void setRevision(String revision) {
        this.revision = revision;
    }

   

    /**
     * Sets the description attribute of the ShippingItemResult object
     * 
     * 
     * @param description The new description value
     */
    public void setDescription(String description) {
        this.description = description;
    }

 
    /**
     * Sets the quantity attribute of the ShippingItemResult object
     * 
     * 
     * @param quantity The new quantity value
     */
    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    /**
     * Sets the quantityShip attribute of the ShippingItemResult object
     * 
     * 
     * @param quantityShip The new quantityShip value
     */
    public void setQuantityShip(BigDecimal quantityShip) {
        this.quantityShip = quantityShip;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Sets the mfg attribute of the ShippingItemResult object
     * 
     * 
     * @param mfg The new mfg value
     */
    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    /**
     * Sets the mpn attribute of the ShippingItemResult object
     * 
     * 
     * @param mpn The new mpn value
     */
    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    /**
     * Sets the comments attribute of the ShippingItemResult object
     * 
     * 
     * @param comments The new comments value
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Sets the privateNotes attribute of the ShippingItemResult object
     * 
     * 
     * @param privateNotes The new privateNotes value
     */
    public void setPrivateNotes(String privateNotes) {
        this.privateNotes = privateNotes;
    }

    public void setDrawing(String drawing) {
        this.drawing = drawing;
    }

    /**
     * Sets the refDoc1 attribute of the ShippingItemResult object
     * 
     * 
     * @param refDoc1 The new refDoc1 value
     */
    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }

    /**
     * Sets the refDoc2 attribute of the ShippingItemResult object
     * 
     * 
     * @param refDoc2 The new refDoc2 value
     */
    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }

  

    /**
     * Sets the onhand attribute of the ShippingItemResult object
     * 
     * 
     * @param onhand The new onhand value
     */
    public void setOnhand(BigDecimal onhand) {
        this.onhand = onhand;
    }

    /**
     * Sets the partOnhandLocations attribute of the ShippingItemResult object
     * 
     * 
     * @param partOnhandLocations The new partOnhandLocations value
     */
    public void setPartOnhandLocations(Set partOnhandLocations) {
        // A null argument is stored as is, and the getter then returns null in place of the empty
        // default set.
        this.partOnhandLocations = partOnhandLocations;
    }

    /**
     * Sets the pk attribute of the ShippingItemResult object
     * 
     * 
     * @param pk The new pk value
     */
    public void setPartPk(PartPK pk) {
        this.partPk = pk;
    }

    /**
     * Sets the status attribute of the ShippingItemResult object
     * 
     * 
     * @param status The new status value
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Sets the quantitySip attribute of the ShippingItemResult object
     * 
     * 
     * @param quantitySip The new quantitySip value
     */
    public void setQuantitySip(BigDecimal quantitySip) {
        this.quantitySip = quantitySip;
    }

    /**
     * Sets the avgCost attribute of the ShippingItemResult object
     * 
     * 
     * @param costAvg The new avgCost value
     */
    public void setAvgCost(BigDecimal costAvg) {
        this.avgCost = costAvg;
    }

    /**
     * Sets the demand attribute of the ShippingItemResult object
     * 
     * 
     * @param demand The new demand value
     */
    public void setDemand(BigDecimal demand) {
        this.demand = demand;
    }

    /**
     * Gets the othersLocations attribute of the ShippingItemResult object
     * 
     * 
     * @return The othersLocations value
     */
    public Set getOthersLocations() {
        return this.othersLocations;
    }

    /**
     * Sets the othersLocations attribute of the ShippingItemResult object
     * 
     * 
     * @param locations The new othersLocations value
     */
    public void setOthersLocations(Set locations) {
        this.othersLocations = locations;
    }

	public Date getShipDate() {
		return shipDate;
	}

	public void setShipDate(Date shipDate) {
		this.shipDate = shipDate;
	}

	public String getDrawing() {
		return drawing;
	}

	public String getNcrNumber() {
		return ncrNumber;
	}

	public void setNcrNumber(String ncrNumber) {
		this.ncrNumber = ncrNumber;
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

	public Set<PartTrackingVO> getPartTracking() {
		return partTracking;
	}

	/**
	 * Replaces the tracking set reference; changes the caller makes to that set afterwards are
	 * seen through getPartTracking.
	 */
	public void setPartTracking(Set<PartTrackingVO> partTracking) {
		this.partTracking = partTracking;
	}

	/**
	 *  isTraceable
	 */
	public boolean isTraceable() {
		return traceable;
	}

	/**
	 * @param traceable
	 */
	public void setTraceable(boolean traceable) {
		this.traceable = traceable;
	}

   
}
