/*
 * Holds one issue line of a disassemble work order: the order and item numbers, the part issued,
 * quantity, costs, tracking strings and two maps. Most fields start with non-null defaults, such
 * as empty strings, BigDecimal.ZERO and the construction time, so those fields can be read without
 * null checks. ii, the two disassemble work order numbers, orderNumber, vendorID, operator, picker
 * and LastChangeDate start null. Identity rests on ii alone: toString, equals and hashCode read
 * only that field.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class DisassembleWorkOrderIssueVO extends VO implements Serializable {
	
	private Long ii;
	private String disassembleWorkOrderNumber;
	private String disassembleWorkOrderItemNumber;	
	private Long orderNumber;
	private String vendorID;
	private String operator;
	private String picker;
	private String lastChangeUser = "";
	/**
	 * The field name starts with a capital L, unlike the other fields, but its getter and setter
	 * still use the usual names getLastChangeDate and setLastChangeDate.
	 */
	private Date LastChangeDate; 
	private String refDoc2 = "";
	/**
	 * This is taken when the object is built and holds that time until setDateMade replaces it.
	 */
	private Date dateMade = new Date(System.currentTimeMillis());
	/**
	 * BigDecimal.ZERO has scale 0, so these zero defaults match new BigDecimal("0.00") under
	 * compareTo but not under equals.
	 */
	private BigDecimal qtyShip = BigDecimal.ZERO;
	private String condition = "";
	private String partNumber = "";
	private String partType = "P/A";
	private String partFrom = "INVENTORY";
	private String modelNumber = "";
	private String revision = "";
	private String description = "";
	private BigDecimal cost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	private String unit = "";
	private String serial = "";
	private String lot = "";
	private String transactionNumber = "";
	private BigDecimal dwoisCost = BigDecimal.ZERO;
	private BigDecimal dwoisStdCost = BigDecimal.ZERO;
	/**
	 * This is a string, not a number, and defaults to "0".
	 */
	private String companyUnitId = "0";
	/**
	 * LinkedHashMap keeps entries in insertion order, so iterating locations or trackings returns
	 * them in the order they were put in. Both maps are raw, so keys and values need casts.
	 */
	private Map locations = new LinkedHashMap();
	private Map trackings = new LinkedHashMap();
	
	/**
	 * Default constructor. 
	 */
	public DisassembleWorkOrderIssueVO() {
		super();
	}
	
	public Long getIi() {
        return ii;
    }
    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getDisassembleWorkOrderNumber() {
		return disassembleWorkOrderNumber;
	}
	
	public void setDisassembleWorkOrderNumber(String disassembleWorkOrderNumber) {
		this.disassembleWorkOrderNumber = disassembleWorkOrderNumber;
	}
	
	public String getDisassembleWorkOrderItemNumber() {
		return disassembleWorkOrderItemNumber;
	}
	
	public void setDisassembleWorkOrderItemNumber(
			String disassembleWorkOrderItemNumber) {
		this.disassembleWorkOrderItemNumber = disassembleWorkOrderItemNumber;
	}
	
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangeDate() {
		return LastChangeDate;
	}
	
	public void setLastChangeDate(Date lastChangeDate) {
		// No this. prefix is needed because the field LastChangeDate differs in case from the
		// parameter lastChangeDate.
		LastChangeDate = lastChangeDate;
	}
	
	public String getRefDoc2() {
		return refDoc2;
	}

	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}

	public Date getDateMade() {
		return dateMade;
	}
	
	public void setDateMade(Date dateMade) {
		this.dateMade = dateMade;
	}
	
	public BigDecimal getQtyShip() {
		return qtyShip;
	}
	
	public void setQtyShip(BigDecimal qtyShip) {
		this.qtyShip = qtyShip;
	}

	public String getCondition() {
		return condition;
	}
	
	public void setCondition(String condition) {
		this.condition = condition;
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
	
	public String getModelNumber() {
		return modelNumber;
	}
	
	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}
	
	public String getRevision() {
		return revision;
	}
	
	public void setRevision(String revision) {
		this.revision = revision;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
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
	
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
	
	public String getUnit() {
		return unit;
	}
	
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public String getSerial() {
		return serial;
	}
	
	public void setSerial(String serial) {
		this.serial = serial;
	}
	
	public String getLot() {
		return lot;
	}
	
	public void setLot(String lot) {
		this.lot = lot;
	}
	
	public String getTransactionNumber() {
		return transactionNumber;
	}
	
	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}


	public BigDecimal getDwoisCost() {
		return dwoisCost;
	}
	
	public void setDwoisCost(BigDecimal dwoisCost) {
		this.dwoisCost = dwoisCost;
	}

	public BigDecimal getDwoisStdCost() {
		return dwoisStdCost;
	}
	
	public void setDwoisStdCost(BigDecimal dwoisStdCost) {
		this.dwoisStdCost = dwoisStdCost;
	}
	
	public String getCompanyUnitId() {
        return companyUnitId;
    }
    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }
	
	
	/**
	 * Only ii is printed, so two lines with the same ii look identical in any text built from
	 * toString.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("ii",
				getIi()).toString();
	}

	/**
	 * Equality rests on ii alone, and EqualsBuilder treats two null values as equal. So any two
	 * instances whose ii has not been set are equal and share a hash code, and a HashSet given
	 * several of them keeps only one.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof DisassembleWorkOrderIssueVO))
			return false;
		DisassembleWorkOrderIssueVO castOther = (DisassembleWorkOrderIssueVO) other;
		return new EqualsBuilder().append(this.getIi(),
				castOther.getIi()).isEquals();
	}

	/**
	 * This hashes ii alone to match equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getIi())
				.toHashCode();
	}

    public Long getOrderNumber() {
        return orderNumber;
    }
    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }
    public String getVendorID() {
        return vendorID;
    }
    public void setVendorID(String vendorID) {
        this.vendorID = vendorID;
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
    /**
     * This returns the stored map itself, so changes made through it change this object;
     * setLocations can replace the map with null.
     */
    public Map getLocations() {
        return locations;
    }
    public void setLocations(Map locations) {
        this.locations = locations;
    }
    /**
     * Like getLocations, this hands out the live map rather than a copy.
     */
    public Map getTrackings() {
        return trackings;
    }
    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }
}
