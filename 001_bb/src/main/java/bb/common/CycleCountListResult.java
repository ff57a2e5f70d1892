/*
 * Carries one line of a cycle-count report: the line's key, the part counted, its old and new
 * location, the system on-hand quantity against the counted quantity, their difference, the
 * average cost, a committed flag, and who counted it and when. The ORDER_BY constants are sort
 * paths for callers, written with a pi prefix for count fields and pt for average cost. Only
 * partClass has a default; every other object field starts null and committed starts false, so
 * readers must handle nulls on a new instance.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>盤點回報</p>
 *
 */
public class CycleCountListResult implements Serializable {
    /**
     * Reaches into the key's workSheetNumber alone, so page and row number take no part in
     * ordering by this key.
     */
    public static final String ORDER_BY_PK = "pi.pk.workSheetNumber";
    public static final String ORDER_BY_STARTDATE = "pi.physicalInventoryDate";
    public static final String ORDER_BY_PARTNUMBER = "pi.partNumber";
    public static final String ORDER_BY_LOCATION = "pi.locate";
    public static final String ORDER_BY_SYSTEMONHAND = "pi.onhand";
    public static final String ORDER_BY_NEWONHAND = "pi.newOnhand";
    public static final String ORDER_BY_DIFFCOUNT = "pi.diffCount";
    public static final String ORDER_BY_COMMITTED = "pi.committed";
    /**
     * The only key under the pt prefix; all the others use pi.
     */
    public static final String ORDER_BY_AVGCOST = "pt.averageCost";
    public static final String ORDER_BY_COUNTEDBY = "pi.countedBy";
    public static final String ORDER_BY_COUNTEDDATE = "pi.countedDate";
    
    /**
     * Null until setPk is called; getPk returns the same object, so changing its fields through
     * the getter changes this line's key.
     */
    private CycleCountPK pk;
    /**
     * The only field with a default, so getPartClass returns an empty string, not null, when never
     * set.
     */
    private String partClass = "";
    private Date startDate;
    private String partNumber;    
    private String partType;
    private String unit;
    private String description;
    private String location;
    private String newLocation;
    private BigDecimal systemOnhand;
    private BigDecimal newOnhand;    
    /**
     * Set on its own and never computed from systemOnhand and newOnhand here, e.g. changing
     * newOnhand from 8 to 9 leaves diffcount at its old value until setDiffcount is called too.
     */
    private BigDecimal diffcount;  
    /**
     * A primitive, so a line whose flag was never set reads as false.
     */
    private boolean committed;
    private BigDecimal avgCost;    
    private String countedBy;
    private Date countedDate;
    
    
    

    
    public void setPk(CycleCountPK pk) {
        this.pk = pk;
    }

    public String getPartClass() {
		return partClass;
	}

	public void setPartClass(String partClass) {
		this.partClass = partClass;
	}

	public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSystemOnhand(BigDecimal systemOnhand) {
        this.systemOnhand = systemOnhand;
    }

    public void setNewOnhand(BigDecimal newOnhand) {
        this.newOnhand = newOnhand;
    }

    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }

    public void setCountedBy(String countedBy) {
        this.countedBy = countedBy;
    }

    public void setCountedDate(Date countedDate) {
        this.countedDate = countedDate;
    }

    public CycleCountPK getPk() {
        return pk;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public String getUnit() {
        return unit;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public BigDecimal getSystemOnhand() {
        return systemOnhand;
    }

    public BigDecimal getNewOnhand() {
        return newOnhand;
    }

    public BigDecimal getAvgCost() {
        return avgCost;
    }

    public String getCountedBy() {
        return countedBy;
    }

    public Date getCountedDate() {
        return countedDate;
    }

   



    public boolean isCommitted() {
		return committed;
	}

	public void setCommitted(boolean committed) {
		this.committed = committed;
	}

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
}
