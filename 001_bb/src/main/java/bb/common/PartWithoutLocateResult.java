/*
 * Identifies a part result by its part key alone, extending PartBasicInfo with an on-hand
 * quantity. Equality, hash code and text form all use the part key, so two results for the same
 * key match even when their on-hand figures differ, and a set or map keyed on them keeps only one.
 */
package bb.common;

import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartWithoutLocateResult extends PartBasicInfo {
	public static final String ORDER_BY_ONHAND						= "ps.partInventory.onhand";
	/**
	 * Holds two comma-separated paths, so this one constant names both part number and part type
	 * as sort keys.
	 */
	public static final String ORDER_BY_PARTPK						= "ps.pk.partNumber,ps.pk.partType";
	public static final String ORDER_BY_DESCRIPTION					= "ps.description";
	public static final String ORDER_BY_WEIGHT						= "ps.shippingWeight";
	public static final String ORDER_BY_BUYERCODE					= "ps.buyerCode";
	public static final String ORDER_BY_HOLD						= "ps.hold";
	public static final String ORDER_BY_DRAWING						= "ps.drawing";
	public static final String ORDER_BY_MODELNUMBER					= "ps.modelNumber";
	public static final String ORDER_BY_COMMODITYCODE				= "ps.commodityCode";
	public static final String ORDER_BY_PARTUNIT					= "ps.partUnit";
	
	/**
	 * Starts at zero rather than null, so a row with no inventory figure still reads as 0.
	 */
	private BigDecimal onhand = BigDecimal.ZERO;

	public PartWithoutLocateResult() {
		
	}

	public PartWithoutLocateResult( PartPK pk ) {
		this.partPk = pk;
	}

	public BigDecimal getOnhand() {
		return onhand;
	}

	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}

	@Override
	public boolean equals(Object other) {
		if ( !(other instanceof PartWithoutLocateResult) ) return false;
		PartWithoutLocateResult castOther = (PartWithoutLocateResult) other;		
		return new EqualsBuilder().append(this.getPartPk(), castOther.getPartPk()).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.getPartPk()).toHashCode();
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
			.append("PartPK", this.partPk)
			.toString();
	}

}
