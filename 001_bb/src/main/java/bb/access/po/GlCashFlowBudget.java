/*
 * Holds a budget amount for one composite key of type AccountMonthPK, along with an account type
 * string, a cf string and a checked flag. The key object drives equals, hashCode and toString, so
 * their results follow from how AccountMonthPK implements its own equals, hashCode and toString.
 */
package bb.access.po;

import bb.common.AccountMonthPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent gl cash flow budget; PVFactory copies it to and from GlCashFlowBudgetVO.
 */
public class GlCashFlowBudget extends PO implements Serializable {

    /**
     * Has no initializer, so the key is null on a new object. Two unkeyed budgets then compare
     * equal through EqualsBuilder's null handling, and hashCode returns 17 × 37 = 629.
     */
    private AccountMonthPK pk;
    private String accountType = "";
    private String cf = "";
    /**
     * Starts at zero rather than null; the checked flag below starts false.
     */
    private BigDecimal budget = BigDecimal.ZERO;
    private boolean checked = false;

    public GlCashFlowBudget() {
    }

    public AccountMonthPK getPk() {
        return this.pk;
    }

    public void setPk(AccountMonthPK pk) {
        this.pk = pk;
    }

    public String getAccountType() {
        return this.accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getCf() {
        return this.cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public BigDecimal getBudget() {
        return this.budget;
    }

    public void setBudget(BigDecimal budget) {
        this.budget = budget;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof GlCashFlowBudget)) return false;
        GlCashFlowBudget castOther = (GlCashFlowBudget) other;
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
