/*
 * Collects one part's stock picture for display: descriptive fields, ship-in-process and
 * work-in-process quantities, a grand total with total costs, and a per-location breakdown in the
 * locates map. getTotalLocateQty sums the quantities in that map. isWarning compares that sum with
 * totalOnhand, but only once listOtherLocationsForSamePart has been switched on. avgCost and
 * stdCost hold the cost of a single location record, kept apart from the totals.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PartOnhandResult implements Serializable {
	public static final String ORDER_BY_PARTTYPE					= "ps.pk.partType";
	public static final String ORDER_BY_PART                        = "ps.pk.partNumber";
	/**
	 * Orders by location and then part number, using the p alias rather than ps or pt.
	 */
	public static final String ORDER_BY_LOCATE                      = "p.pk.location, p.pk.partNumber";

	public static final String ORDER_BY_DESCRIPTION                 = "ps.description";
	public static final String ORDER_BY_PARTUNIT                    = "ps.partUnit";
	public static final String ORDER_BY_INSIP                   	= "pt.shipInProcessQty";
	public static final String ORDER_BY_INWIP                   	= "pt.workInProcessQty";
	public static final String ORDER_BY_LASTOUTDATE					= "pt.lastOutDate";
	public static final String ORDER_BY_SHIPPINGWEIGHT				= "ps.shippingWeight";
	public static final String ORDER_BY_ONLOAN						= "pt.onloanQty";
	
	private BB2Part part;
    private String description = "";
    private String partUnit = "";
    private Float shippingWeight = 0.0f;
    private String shippingWeightUnit = "";
	private BigDecimal inSIP = BigDecimal.ZERO;									        // object in ship in process
	private BigDecimal inWIP = BigDecimal.ZERO;									        // object in work in process

	private Date lastOutDate;

	private BigDecimal totalOnhand = BigDecimal.ZERO;									// at all locations.
	private BigDecimal totalAvgCost = BigDecimal.ZERO;
	private BigDecimal totalStdCost = BigDecimal.ZERO;

	/**
	 * A LinkedHashMap, so getOtherLocations and the summing loop visit locations in insertion
	 * order; setLocates can swap in a map without that ordering.
	 */
	private Map<String, PartOnhandAndCostResult> locates = new LinkedHashMap<String, PartOnhandAndCostResult>();  // key, location : value, onhand and cost

	// for the location-specific inventory object
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;

	/**
	 * False by default, which keeps isWarning false until a caller opts in through the setter;
	 * there is no getter.
	 */
	private boolean listOtherLocationsForSamePart = false;

	private BigDecimal onLoan = BigDecimal.ZERO;
	
	public void setListOtherLocationsForSamePart(boolean listOtherLocationsForSamePart) {
		this.listOtherLocationsForSamePart = listOtherLocationsForSamePart;
	}
    public BigDecimal getTotalOnhand() {
        return totalOnhand;
    }
    public void setTotalOnhand(BigDecimal totalOnhand) {
        this.totalOnhand = totalOnhand;
    }
	public void setPart(BB2Part part) {
		this.part = part;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	public void setInSIP(BigDecimal inSIP) {
		this.inSIP = inSIP;
	}
	public BB2Part getPart() {
		return part;
	}

	public String getDescription() {
		return description;
	}
	public BigDecimal getInSIP() {
		return inSIP;
	}

	/**
	 * Returns a raw Iterator over the key set, which is a live view of the current map, so putting
	 * into the map while iterating makes the iterator fail.
	 */
	public Iterator getOtherLocations() {
	    return locates.keySet().iterator();	    
	}
	   
    public BigDecimal getTotalAvgCost() {
        return totalAvgCost;
    }
    // return the onhand for the passed in location
    public BigDecimal getOnhand(String locate) {
        // The location must be a key of locates; otherwise get yields null and the next call
        // throws NullPointerException.
        PartOnhandAndCostResult result = locates.get(locate);
        return result.getQty();
    }
    public void setTotalAvgCost(BigDecimal totalAvgCost) {
        this.totalAvgCost = totalAvgCost;
    }

    // total onhand qty of all the locations for this part
    public BigDecimal getTotalLocateQty() {
        // Starting from zero means a part with an empty locates map sums to 0; a location whose
        // stored quantity is null would make add throw.
        BigDecimal tot = BigDecimal.ZERO;
        
        // With location A holding 5 and B holding 3, the loop adds 5 then 3 and returns 8.
        for (Iterator it = getOtherLocations(); it.hasNext(); ) {
            String locate = (String) it.next();
            tot = tot.add(getOnhand(locate));
        }

        return tot;
    }
	public BigDecimal getTotalStdCost() {
		return totalStdCost;
	}
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	public BigDecimal getAvgCost() {
		return avgCost;
	}
	public BigDecimal getStdCost() {
		return stdCost;
	}
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
	public void setTotalStdCost(BigDecimal totalStdCost) {
		this.totalStdCost = totalStdCost;
	}

	// if sum of locates qty doesn't equals to the onhand, flag a warning symbol
	// only do the qty difference check if asked to list otherLocations
	public boolean isWarning() {
		if (getTotalLocateQty() == null || getTotalOnhand() == null) return false;
		// compareTo ignores scale, so 8.0 and 8.00 count as equal where equals would not; with the
		// sum of 8 above, a totalOnhand of 10 and the flag set, this returns true.
		return listOtherLocationsForSamePart && !(getTotalLocateQty().compareTo(getTotalOnhand()) == 0);
	}
	
	public Map<String, PartOnhandAndCostResult> getLocates() {
		return locates;
	}
	public void setLocates(Map<String, PartOnhandAndCostResult> locates) {
		this.locates = locates;
	}

	public String getPartUnit() {
		return partUnit;
	}
	public void setPartUnit(String partUnit) {
		this.partUnit = partUnit;
	}
	public BigDecimal getInWIP() {
		return inWIP;
	}
	public void setInWIP(BigDecimal inWIP) {
		this.inWIP = inWIP;
	}
	public Date getLastOutDate() {
		return lastOutDate;
	}
	public void setLastOutDate(Date lastOutDate) {
		this.lastOutDate = lastOutDate;
	}
	public Float getShippingWeight() {
		return shippingWeight;
	}
	public void setShippingWeight(Float shippingWeight) {
		this.shippingWeight = shippingWeight;
	}
	public String getShippingWeightUnit() {
		return shippingWeightUnit;
	}
	public void setShippingWeightUnit(String shippingWeightUnit) {
		this.shippingWeightUnit = shippingWeightUnit;
	}
	
	public BigDecimal getOnLoan() {
		return onLoan;
	}
	public void setOnLoan(BigDecimal onLoan) {
		this.onLoan = onLoan;
	}
}
