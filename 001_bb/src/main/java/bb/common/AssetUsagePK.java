/*
 * A two-part key made of a Short and an asset number string. equals and hashCode append both parts
 * in the same order, which keeps them consistent with each other. toString shows both parts.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AssetUsagePK implements Serializable {

	/**
	 * Starts as null rather than a number; EqualsBuilder counts two null values as equal, so two
	 * keys that differ only in never having ii set compare equal.
	 */
	private Short ii = null;
	
	private String assetNumber = "";
	
	/**
	 * @return the ii
	 */
	public Short getIi() {
		return ii;
	}
	/**
	 * @param ii the ii to set
	 */
	public void setIi(Short ii) {
		this.ii = ii;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
				.append("ii", getIi())
				.append("assetNumber", getAssetNumber())
				.toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof AssetUsagePK))
			return false;
		AssetUsagePK castOther = (AssetUsagePK) other;
		return new EqualsBuilder()
				.append(getIi(), castOther.getIi()).append(
						getAssetNumber(), castOther.getAssetNumber())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
				.append(getIi()).append(getAssetNumber())
				.toHashCode();
	}
	
	/**
	 * @return the assetNumber
	 */
	public String getAssetNumber() {
		return assetNumber;
	}
	
	/**
	 * @param assetNumber the assetNumber to set
	 */
	public void setAssetNumber(String assetNumber) {
		this.assetNumber = assetNumber;
	}
	
}
