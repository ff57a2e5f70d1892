/*
 * Weight unit record: a name with kg and lbs values, built either by the full constructor or by
 * the empty constructor plus setters. Equality, hashing, toString and uniqueStr all depend only on
 * weightUnitName.
 */
package bb.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WeightUnitVO extends VO implements java.io.Serializable {
	public static final String ORDER_BY_weightUnitName       = "wtu.weightUnitName";
	public static final String ORDER_BY_kg                   = "wtu.kg";
	public static final String ORDER_BY_lbs                  = "wtu.lbs";

    private String   weightUnitName;
    private double   kg;
    private double   lbs;

    public WeightUnitVO(String weightUnitName, double kg, double lbs) {
    	this.weightUnitName = weightUnitName;
    	this.kg = kg;
    	this.lbs = lbs;
    }

    /**
     * Leaves weightUnitName null and both kg and lbs at 0.0.
     */
    public WeightUnitVO() {

    }

	public String getWeightUnitName() {
		return weightUnitName;
	}

	public void setWeightUnitName(String weightUnitName) {
		this.weightUnitName = weightUnitName;
	}

	public double getKg() {
		return kg;
	}

	public void setKg(double kg) {
		this.kg = kg;
	}

	public double getLbs() {
		return lbs;
	}

	public void setLbs(double lbs) {
		this.lbs = lbs;
	}

	public String toString() {
		return new ToStringBuilder(this).append("weightUnitName", getWeightUnitName()).toString();
	}

	/**
	 * Two units with the same name but different kg or lbs values are equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof WeightUnitVO)) return false;
		WeightUnitVO castOther = (WeightUnitVO) other;
		return new EqualsBuilder().append(this.getWeightUnitName(), castOther.getWeightUnitName()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getWeightUnitName()).toHashCode();
	}
    
	/**
	 * Joins the runtime class name and the unit name with #. For example, a unit named X gives
	 * bb.common.WeightUnitVO#X, and a null name gives bb.common.WeightUnitVO#null.
	 */
	public String uniqueStr() {
		return getClass().getName() + "#" + getWeightUnitName();
	}
}
