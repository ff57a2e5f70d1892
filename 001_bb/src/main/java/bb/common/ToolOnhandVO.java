/*
 * Holds one on-hand record of a tool, keyed by a PartOnhandPK, with model number, active flag,
 * quantity, average cost and warehouse. Identity rests on the key alone: equals, hashCode and
 * toString read only pk.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/** Table-bean for ToolOnhand. 
  */
public class ToolOnhandVO extends VO implements Serializable {
	
	/**
	 * Stays null until setPk is called, unlike the other fields, which the constructor fills.
	 */
	private PartOnhandPK pk;
    private String modelNumber;
	private String active;
	private BigDecimal onHandQuantity;
	private BigDecimal averageCost;
	private String warehouse;
		
	/**
	 * Constructor. The fields are initialised to some 
	 * default values instead of null.
	 */
	public ToolOnhandVO() {
        // Empty strings and zero keep getters non-null until a setter passes null.
        this.modelNumber = "";
		this.active = "";
		this.onHandQuantity = BigDecimal.ZERO;
		this.averageCost = BigDecimal.ZERO;
		this.warehouse = "";
   } 
	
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
	
	public String getWarehouse() {
		return warehouse;
	}
	
	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}
	
	public String toString() {
		return new ToStringBuilder(this).append(
			"pk",
			getPk()).toString();
	}
	
	/**
	 * Uses pk alone to agree with equals; changing pk while the object sits in a hash set or map
	 * strands it under the old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getPk())
			.toHashCode();
	}
	
	/**
	 * Two records with null keys compare equal; a null argument fails the instanceof check.
	 */
	public boolean equals(Object other) {

		if ( !(other instanceof ToolOnhandVO) ) return false;
		ToolOnhandVO castOther = (ToolOnhandVO) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}
}
