/*
 * Pairs an AssetAmortizationExpenseAccountPK with a percent and an account; identity, hashing and
 * printing use the key alone.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the asset amortization expense account, copied to and from bb.access.po.AssetAmortizationExpenseAccount by PVFactory.
 */
public class AssetAmortizationExpenseAccountVO extends VO implements Serializable {

    private AssetAmortizationExpenseAccountPK pk;
    /**
     * percent starts at zero and account empty, while pk starts null until setPk is called.
     */
    private BigDecimal percent = BigDecimal.ZERO;
    private String account = "";

    public AssetAmortizationExpenseAccountVO() {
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

    /**
     * Stores the given BigDecimal as it is: no range check or rounding is applied, and null is
     * accepted.
     */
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

    /**
     * Two objects with the same asset number and item are equal even if their percent or account
     * differ, e.g. percent 40 and percent 60 under one key; a null or foreign argument gives
     * false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AssetAmortizationExpenseAccountVO)) return false;
        AssetAmortizationExpenseAccountVO castOther = (AssetAmortizationExpenseAccountVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
