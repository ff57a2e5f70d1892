/*
 * Describes one unit of measure for a part: a key, a list price, a multiplier held as text, and
 * flags that mark it as the sales-order, purchase-order or default unit. Equality and hashing use
 * only the key, so a set of these holds at most one entry per key.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PartUnitVO extends VO implements Serializable{
	/**
	 * The fields have package access, so other classes in bb.common can read and write them
	 * without going through the accessors.
	 */
	PartUnitPK pk = null;
	BigDecimal listPrice = null;
	/**
	 * The multiplier is stored as a String starting at "1", so any arithmetic needs it parsed
	 * first; listPrice starts as null.
	 */
	String multiplier =  "1";
	boolean salesOrderUnit = false;
	boolean purchaseOrderUnit = false;
	boolean defaultPartUnit = false;
	public boolean isDefaultPartUnit() {
		return defaultPartUnit;
	}
	public void setDefaultPartUnit(boolean defaultPartUnit) {
		this.defaultPartUnit = defaultPartUnit;
	}
	public BigDecimal getListPrice() {
		return listPrice;
	}
	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}
	public String getMultiplier() {
		return multiplier;
	}
	public void setMultiplier(String multiplier) {
		this.multiplier = multiplier;
	}
	public PartUnitPK getPk() {
		return pk;
	}
	public void setPk(PartUnitPK pk) {
		this.pk = pk;
	}
	public boolean isPurchaseOrderUnit() {
		return purchaseOrderUnit;
	}
	public void setPurchaseOrderUnit(boolean purchaseOrderUnit) {
		this.purchaseOrderUnit = purchaseOrderUnit;
	}
	public boolean isSalesOrderUnit() {
		return salesOrderUnit;
	}
	public void setSalesOrderUnit(boolean salesOrderUnit) {
		this.salesOrderUnit = salesOrderUnit;
	} 
	
	public boolean equals(Object obj) {
		// Returns early on identity. Otherwise any PartUnitVO, subclass instances included, is
		// compared by key, and null keys are equal to each other.
		if (this == obj)
			return true;
		if (! (obj instanceof PartUnitVO))
			return false;
		PartUnitVO castOther = (PartUnitVO) obj;
		return new EqualsBuilder()
				.append(this.getPk(), castOther.getPk())
				.isEquals();
		
	}
	public int hashCode() {
		return new HashCodeBuilder()
				.append(getPk())
				.toHashCode();
	}

}
