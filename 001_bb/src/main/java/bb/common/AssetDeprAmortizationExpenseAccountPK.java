package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Composite key of asset number, item and month, each kept as a string; the no-argument
 * constructor sets all three to empty strings rather than null.
 */
public class AssetDeprAmortizationExpenseAccountPK implements Serializable {
	private String assetNumber;
	private String item;
	private String month;

	public AssetDeprAmortizationExpenseAccountPK() {
		assetNumber = "";
		item = "";
		month = "";
	}

	public AssetDeprAmortizationExpenseAccountPK(String assetNumber, String item, String month) {
		this.assetNumber = assetNumber;
		this.item = item;
		this.month = month;
	}

	public String getAssetNumber() {
		return assetNumber;
	}

	public void setAssetNumber(String assetNumber) {
		this.assetNumber = assetNumber;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * The hash uses the asset number trimmed and upper-cased, as equals does, so " a1" and "A1"
	 * are equal and hash alike in a hash-based lookup.
	 */
	public int hashCode() {
		String normalizedAssetNumber = getAssetNumber() == null ? null : getAssetNumber().trim().toUpperCase();
		return new HashCodeBuilder().append(normalizedAssetNumber).append(getItem()).append(getMonth()).toHashCode();
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof AssetDeprAmortizationExpenseAccountPK))
			return false;
		AssetDeprAmortizationExpenseAccountPK castOther = (AssetDeprAmortizationExpenseAccountPK) other;
		// The asset number is trimmed and upper-cased on both sides, a null one stays null; item and
		// month are compared exactly.
		return new EqualsBuilder().append(getAssetNumber() == null ? null : getAssetNumber().trim().toUpperCase(), castOther.getAssetNumber() == null ? null : castOther.getAssetNumber().trim().toUpperCase()).append(getItem(), castOther.getItem()).append(getMonth(), castOther.getMonth()).isEquals();
	}
}
