/*
 * Holds one cash flow budget amount for the account and month identified by an AccountMonthPK,
 * together with an account type and a checked flag. Equality, hashing and toString use only the
 * key.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GlCashFlowBudgetVO
        extends VO implements Serializable {
    /**
     * Null until setPk is called; EqualsBuilder treats two nulls as equal, so two unkeyed
     * instances compare equal and collapse to one entry in a HashSet.
     */
    private AccountMonthPK pk;
	private String accountType = "";
	private String cf = "";
	private BigDecimal budget = BigDecimal.ZERO;
	private boolean checked = false;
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
	public String getCf() {
		return cf;
	}
	public void setCf(String cf) {
		this.cf = cf;
	}
	public BigDecimal getBudget() {
		return budget;
	}
	public void setBudget(BigDecimal budget) {
		this.budget = budget;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	@Override
	public String toString() {
		return  (new ToStringBuilder(this).append("pk", getPk())).toString();
	}
	public boolean equals(Object other) {
		if (!(other instanceof GlCashFlowBudgetVO)) {
			return false;
		}
		GlCashFlowBudgetVO castOther = (GlCashFlowBudgetVO) other;
		// Equality follows AccountMonthPK.equals, so two records for the same key are equal even
		// when their budget amounts differ.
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
