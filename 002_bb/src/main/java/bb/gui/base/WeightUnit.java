/*
 * Carries a Float weight and its unit for one cell. The text is Float's own form followed by the
 * unit, and sorting compares weights only.
 */
package bb.gui.base;

/**
 * A weight with its unit, shown in one table cell: "2.5 KG".
 */
public class WeightUnit implements Comparable<WeightUnit> {

	private Float weight;

	private String weightUnit;

	public WeightUnit(Float weight, String weightUnit) {
		this.weight = weight;
		this.weightUnit = weightUnit;
	}

	public Float getWeight() {
		return weight;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public String toString() {
		// A missing weight prints nothing, even when a unit is set.
		if (weight == null) {
			return "";
		}
		return weight + (weightUnit == null ? "" : " " + weightUnit);
	}

	public int compareTo(WeightUnit other) {
		// Null weights sort as zero; Float.compare orders the rest.
		float a = weight == null ? 0 : weight.floatValue();
		float b = other.weight == null ? 0 : other.weight.floatValue();
		return Float.compare(a, b);
	}
}
