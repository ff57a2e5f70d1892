/*
 * Holds a budget amount for the account and month named by an AccountMonthPK; equals, hashCode and
 * toString take identity from the key alone.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GlFiscalYearBudgetVO
        extends VO implements Serializable {
    private AccountMonthPK pk;
	/**
	 * Unlike the cash flow budget object, accountType and budget have no defaults and stay null
	 * until set, so callers summing budgets must guard against null.
	 */
	private String accountType;
	private BigDecimal budget;

    public AccountMonthPK getPk() {
		return pk;
	}
	public void setPk(AccountMonthPK pk) {
		this.pk = pk;
	}
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public BigDecimal getBudget() {
		return budget;
	}
	public void setBudget(BigDecimal budget) {
		this.budget = budget;
	}
	@Override
	public String toString() {
		return  (new ToStringBuilder(this).append("pk", getPk())).toString();
	}
	public boolean equals(Object other) {
		if (!(other instanceof GlFiscalYearBudgetVO)) {
			return false;
		}
		GlFiscalYearBudgetVO castOther = (GlFiscalYearBudgetVO) other;
		return new EqualsBuilder().append(this.getPk(),
				castOther.getPk()).isEquals();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).
				toHashCode();
	}

}
