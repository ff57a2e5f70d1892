/*
 * Identifies one asset depreciation record by asset number and month. equals, hashCode and
 * toString all use these two fields, compared exactly; unlike
 * AssetDeprAmortizationExpenseAccountPK, the asset number is neither trimmed nor upper-cased, so
 * "A1" and "a1" are different keys.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 资产折旧（固定资产） 主键：资产编号 + 月份
 * 
 */
public class AssetDepreciatePK implements Serializable {
	/**
	 * Both fields stay null after the no-arg constructor; two such keys still compare equal and
	 * hash alike, since the builders accept nulls.
	 */
	private String assetNumber;
	private String month;

	/**
	 * 资产折旧（固定资产） Constructor of AssetDepreciatePK
	 * 
	 * @param assetNumber
	 * @param month
	 */
	public AssetDepreciatePK(String assetNumber, String month) {
		this.assetNumber = assetNumber;
		this.month = month;
	}

	/**
	 * 资产折旧（固定资产） Constructor of AssetDepreciatePK
	 * 
	 */
	public AssetDepreciatePK() {

	}

	public String getMonth() {
		return this.month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * 资产折旧（固定资产） toString
	 * 
	 * @return String
	 */
	public String toString() {
		return new ToStringBuilder(this).append("assetNumber", getAssetNumber()).append("month", getMonth()).toString();
	}

	/**
	 * 资产折旧（固定资产） equals
	 * 
	 * @param other
	 * @return boolean
	 */
	public boolean equals(Object other) {
		if (!(other instanceof AssetDepreciatePK)) {
			return false;
		}
		AssetDepreciatePK castOther = (AssetDepreciatePK) other;
		// Appends the same fields as hashCode, so equal keys always hash alike; a field added to
		// one must be added to the other.
		return new EqualsBuilder().append(this.getAssetNumber(), castOther.getAssetNumber()).append(this.getMonth(), castOther.getMonth()).isEquals();
	}

	/**
	 * 资产折旧（固定资产） hashCode
	 * 
	 * @return int
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getAssetNumber()).append(getMonth()).toHashCode();
	}

	public String getAssetNumber() {
		return assetNumber;
	}

	public void setAssetNumber(String assetNumber) {
		this.assetNumber = assetNumber;
	}

}
