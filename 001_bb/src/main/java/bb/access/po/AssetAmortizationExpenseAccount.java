/*
 * Ties an asset amortization key to an account string and a BigDecimal percent. Only the key
 * drives toString, equals and hashCode, so percent and account are payload that never affects
 * identity.
 */
package bb.access.po;

import bb.common.AssetAmortizationExpenseAccountPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent asset amortization expense account; PVFactory copies it to and from AssetAmortizationExpenseAccountVO.
 */
public class AssetAmortizationExpenseAccount extends PO implements Serializable {

    /**
     * Left null by the constructor; two unkeyed instances are therefore equal to each other.
     */
    private AssetAmortizationExpenseAccountPK pk;
    /**
     * Starts at BigDecimal.ZERO rather than null, so arithmetic on a new record works before any
     * setter runs. Its scale never matters for identity because equals does not look at percent.
     */
    private BigDecimal percent = BigDecimal.ZERO;
    private String account = "";

    public AssetAmortizationExpenseAccount() {
    }

    public AssetAmortizationExpenseAccountPK getPk() {
        return this.pk;
    }

    public void setPk(AssetAmortizationExpenseAccountPK pk) {
        this.pk = pk;
    }

    public BigDecimal getPercent() {
        return this.percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof AssetAmortizationExpenseAccount)) return false;
        AssetAmortizationExpenseAccount castOther = (AssetAmortizationExpenseAccount) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Consistent with equals because both use only getPk().
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
