/*
 * Represents one on-hand stock record keyed by a PartOnhandPK, with model number, active flag,
 * quantity, average cost, description and warehouse. Identity rests on the key alone, since
 * equals, hashCode and toString look only at pk. Two records with the same key but different
 * quantities therefore count as the same object in sets and maps.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartOnhandVO extends VO implements Serializable {
    /**
     * These sort keys are property paths without an alias; location and part number are reached
     * through pk.
     */
    public static final String ORDER_BY_ONHANDQUANTITY				= "onHandQuantity";
    public static final String ORDER_BY_MODELNUMBER					= "modelNumber";
    public static final String ORDER_BY_LOCATION					= "pk.location";
    public static final String ORDER_BY_PARTNUMBER					= "pk.partNumber";

	private PartOnhandPK pk;
	/**
	 * String fields start empty and amounts start at zero, so getters return non-null values
	 * unless a setter is given null.
	 */
	private String modelNumber = "";              			// force not null
	private String active = "";
	private BigDecimal onHandQuantity = BigDecimal.ZERO;
	private BigDecimal averageCost = BigDecimal.ZERO;
	private String bb2description = "";
	private String warehouse = "";

	public PartOnhandPK getPk() {
		return pk;
	}
	public void setPk(PartOnhandPK pk) {
		this.pk = pk;
	}
	public String getModelNumber() {
		return modelNumber;
	}
	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public BigDecimal getOnHandQuantity() {
		return onHandQuantity;
	}
	public void setOnHandQuantity(BigDecimal onHandQuantity) {
		this.onHandQuantity = onHandQuantity;
	}
	public BigDecimal getAverageCost() {
		return averageCost;
	}
	public void setAverageCost(BigDecimal averageCost) {
		this.averageCost = averageCost;
	}
	public String getBb2description() {
		return bb2description;
	}
	public void setBb2description(String bb2description) {
		this.bb2description = bb2description;
	}
	public String getWarehouse() {
		return warehouse;
	}
	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}
	public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof PartOnhandVO) ) return false;
        PartOnhandVO castOther = (PartOnhandVO) other;
        // Two records whose pk is null compare equal here, because EqualsBuilder treats a pair of
        // nulls as a match.
        return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

	@Override
	public String uniqueStr() {
		// Joins the class name, "#" and the key's toString, which becomes "null" when no key has
		// been set.
		return this.getClass().getName() + "#" + this.getPk();
	}

	/**
	 * Returns true for every instance; no field affects the result.
	 */
	public boolean isFlushLocation() {
		return true;
	}

}
