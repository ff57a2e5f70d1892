/*
 * Holds one shopping cart line as a serializable bean. It carries the part's identity, quantity,
 * list price, weight, availability, required date and a selection flag, each readable and writable
 * through getters and setters. Identity rests only on part number and part type: equals, hashCode,
 * getPK and toString all use just that pair. As a result, two lines for the same part with
 * different quantities or prices compare equal and collapse into one entry in a hash set or map.
 */
package bb.common2;

import bb.common.BB2Util;
import bb.common.PartPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ShoppingCartItemResult  implements Serializable {
   
    private String partNumber;
    private String partType;
    
    private String partFrom;

    /**
     * Quantity starts at one and list price at zero rather than null, so arithmetic on a freshly
     * built line does not hit a null.
     */
    private BigDecimal quantity = BigDecimal.ONE;
    
    private String partUnit = "";
    private String description;
    private String dCode;
    
    private BigDecimal listPrice = BigDecimal.ZERO;
    private double weight = 0;
    
    private String weightUnit = "";

    /**
     * Unlike quantity and price, this has no default and stays null until setAvaliableQty is
     * called.
     */
    private BigDecimal avaliableQty;
    
    /**
     * Computed by BB2Util.getDateAfter(30, 5) when each instance is created, so the default
     * depends on creation time; setDateRequired overwrites it.
     */
    private Date dateRequired = BB2Util.getDateAfter(30, 5);

    /**
     * A new line starts out selected.
     */
    private boolean checked = true;

    public String getDescription(){
        return description;
    }
    
    public void setDescription(String description){
        this.description = description;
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
    
    public String getDCode(){
        return dCode;
    }
    
    public void setDCode(String code){
        dCode = code;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("PartNumber", getPartNumber() )
            .append("PartType", getPartType() )
            .toString();
    }

	/**
	 * Builds a new key from the same two fields that equals compares, so key equality and line
	 * equality agree.
	 */
	public PartPK getPK() {
		return new PartPK(getPartNumber(), getPartType());
	}

    /**
     * The instanceof test also returns false for null. EqualsBuilder treats two null part numbers,
     * or two null part types, as equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof ShoppingCartItemResult) ) return false;
        ShoppingCartItemResult castOther = (ShoppingCartItemResult) other;
        return new EqualsBuilder()
            .append(getPartNumber(), castOther.getPartNumber() )
            .append(getPartType(), castOther.getPartType() )
            .isEquals();
    }

    /**
     * Hashes the same two fields as equals, keeping the two consistent. Changing the part number
     * or type while the line sits in a hash-based collection leaves it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPartNumber() )
            .append(getPartType() )
            .toHashCode();
    }

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}

	public void setAvaliableQty(BigDecimal avaliableQty) {
		this.avaliableQty = avaliableQty;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public BigDecimal getListPrice() {
		return listPrice;
	}

	public BigDecimal getAvaliableQty() {
		return avaliableQty;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public Date getDateRequired() {
		return dateRequired;
	}

	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}
	public String getPartUnit() {
		return partUnit;
	}

	public void setPartUnit(String partUnit) {
		this.partUnit = partUnit;
	}

}
