/*
 * Composite key of an asset number and an item, used as the pk of
 * AssetAmortizationExpenseAccountVO; equals and hashCode read the same two fields in the same
 * order, so equal keys hash alike and the key can serve in hash maps and sets.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the asset amortization expense account; equal when all its fields are equal.
 */
public class AssetAmortizationExpenseAccountPK implements Serializable {

    /**
     * Both fields start null; a null field matches only another null field, so an item of null and
     * an item of "" make different keys.
     */
    private String assetNumber;
    private String item;

    public AssetAmortizationExpenseAccountPK() {
    }

    public String getAssetNumber() {
        return this.assetNumber;
    }

    public void setAssetNumber(String assetNumber) {
        this.assetNumber = assetNumber;
    }

    public String getItem() {
        return this.item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("assetNumber", getAssetNumber())
            .append("item", getItem())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof AssetAmortizationExpenseAccountPK)) return false;
        AssetAmortizationExpenseAccountPK castOther = (AssetAmortizationExpenseAccountPK) other;
        return new EqualsBuilder()
            .append(this.getAssetNumber(), castOther.getAssetNumber())
            .append(this.getItem(), castOther.getItem())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getAssetNumber())
            .append(getItem())
            .toHashCode();
    }
}
