/*
 * Holds a named weight unit with two double factors, kg and lbs. The name is its identity for
 * equals, hashCode and toString.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent weight unit; PVFactory copies it to and from WeightUnitVO.
 */
public class WeightUnit extends PO implements Serializable {

    /**
     * No default, so the name is null until set. Every unnamed unit is equal to every other
     * unnamed unit.
     */
    private String weightUnitName;
    /**
     * Primitive doubles start at 0.0. Nothing here keeps kg and lbs consistent with each other.
     */
    private double kg;
    private double lbs;

    public WeightUnit() {
    }

    public String getWeightUnitName() {
        return this.weightUnitName;
    }

    public void setWeightUnitName(String weightUnitName) {
        this.weightUnitName = weightUnitName;
    }

    public double getKg() {
        return this.kg;
    }

    public void setKg(double kg) {
        this.kg = kg;
    }

    public double getLbs() {
        return this.lbs;
    }

    public void setLbs(double lbs) {
        this.lbs = lbs;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("weightUnitName", getWeightUnitName())
            .toString();
    }

    /**
     * Compares only the names, case-sensitively. Units with the same name but different factors
     * are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WeightUnit)) return false;
        WeightUnit castOther = (WeightUnit) other;
        return new EqualsBuilder()
            .append(this.getWeightUnitName(), castOther.getWeightUnitName())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getWeightUnitName())
            .toHashCode();
    }
}
