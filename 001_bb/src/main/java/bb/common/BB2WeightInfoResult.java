/*
 * Carries one part together with its weight and volume, each amount paired with its own unit
 * string, as a plain mutable serializable bean with no equals or hashCode of its own.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Weight (in KG) and volume of a part.
 */
public class BB2WeightInfoResult implements Serializable {

	private BB2Part part = null;
	/**
	 * Amounts start at zero and units at empty strings, so an unfilled result reads as zero with
	 * no unit rather than null; part alone starts null.
	 */
	private BigDecimal weight = BigDecimal.ZERO;
	private String weightUnit = "";
	private BigDecimal volume = BigDecimal.ZERO;
	private String volumeUnit = "";

	public BB2WeightInfoResult() {
	}

	public BB2Part getPart() {
		return part;
	}

	public void setPart(BB2Part part) {
		this.part = part;
	}

	public BigDecimal getWeight() {
		return weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}

	public BigDecimal getVolume() {
		return volume;
	}

	public void setVolume(BigDecimal volume) {
		this.volume = volume;
	}

	public String getVolumeUnit() {
		return volumeUnit;
	}

	public void setVolumeUnit(String volumeUnit) {
		this.volumeUnit = volumeUnit;
	}
}
