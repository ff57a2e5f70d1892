/*
 * Records one issued quantity against a nonproductive picking line as a serializable PO: the
 * picking and line it belongs to, part details, quantity, date, the people involved, costs and two
 * maps. It holds the picking number and picking item number as plain strings, not as references to
 * the picking objects. Identity rests only on ii, which drives toString, hashCode and equals. The
 * remaining members are plain getter/setter pairs with no checks.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class NonproductivePickingItemIssued extends bb.access.po.PO implements Serializable {
    /** II */
    private Integer ii;
    
    /** picking number */
    private String pickingNumber = "";

    /** picking detail item number */
    private String pickingItemNumber = "";
    
    /**
     * Boxed types with no default, so both are null until set, and callers unboxing them must
     * check first.
     */
    private Integer orderNumber;
    private Short itemNumber;

    /** part number */
    private String partNumber = "";

    /** part type */
    private String partType = "";

    /** original part from */
    private String partFrom = "";

    /** description */
    private String description;

    /** quantity issued */
    private BigDecimal qtyIssued = BigDecimal.ZERO;

    /** date issued */
    private Date dateIssued = new Date();

    /** who issued */
    private String operator = "";

    /** who pick */
    private String picker = "";

    /** std unit */
    private String unit = "";

    /** notes */
    private String note;
    
    private String transactionNumber= "";
    
    /**
     * Both costs, like issuedAvgCost below, start at BigDecimal.ZERO and are only stored. Nothing
     * here multiplies them by qtyIssued.
     */
    private BigDecimal cost = BigDecimal.ZERO;
    private BigDecimal stdCost = BigDecimal.ZERO;
    
    private String departmentId = "";

    /**
     * Raw maps that start empty and keep insertion order as LinkedHashMaps, with no key or value
     * types fixed here. setLocations or setTrackings may swap in any Map, and that map then
     * decides the ordering and whether null is possible.
     */
    private Map locations = new LinkedHashMap();
    private Map trackings = new LinkedHashMap();
    
	private BigDecimal issuedAvgCost = BigDecimal.ZERO;
	
    
    public BigDecimal getIssuedAvgCost() {
		return issuedAvgCost;
	}

	public void setIssuedAvgCost(BigDecimal issuedAvgCost) {
		this.issuedAvgCost = issuedAvgCost;
	}

	public Integer getIi() {
        return ii;
    }

    public void setIi(Integer ii) {
        this.ii = ii;
    }

    public String getPickingNumber() {
        return pickingNumber;
    }

    public void setPickingNumber(String pickingNumber) {
        this.pickingNumber = pickingNumber;
    }

    public String getPickingItemNumber() {
        return pickingItemNumber;
    }

    public void setPickingItemNumber(String pickingItemNumber) {
        this.pickingItemNumber = pickingItemNumber;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    /**
     * Returns null on a new instance, since description and note have no default while the other
     * strings start empty.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getQtyIssued() {
        return qtyIssued;
    }

    public void setQtyIssued(BigDecimal qtyIssued) {
        this.qtyIssued = qtyIssued;
    }

    public Date getDateIssued() {
        return dateIssued;
    }

    public void setDateIssued(Date dateIssued) {
        this.dateIssued = dateIssued;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getPicker() {
        return picker;
    }

    public void setPicker(String picker) {
        this.picker = picker;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	
    /**
     * String concatenation turns a null ii into the text "null" instead of throwing.
     */
    public String toString() {
        return ii+"";
    }

    /**
     * Hashes only ii, matching equals. Changing ii on an instance held in a hash-based collection
     * leaves it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getIi())
                .toHashCode();
    }

    /**
     * Compares only ii, so two rows with the same ii are equal even if their quantities or dates
     * differ. A null argument or any other type gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof NonproductivePickingItemIssued)) return false;
        NonproductivePickingItemIssued castother = (NonproductivePickingItemIssued) other;
        return new EqualsBuilder().append(getIi(), castother.getIi())
                .isEquals();
    }

	public Integer getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(Integer orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Short getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(Short itemNumber) {
		this.itemNumber = itemNumber;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public Map getLocations() {
		return locations;
	}

	public void setLocations(Map locations) {
		this.locations = locations;
	}

	public Map getTrackings() {
		return trackings;
	}

	public void setTrackings(Map trackings) {
		this.trackings = trackings;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}
}
