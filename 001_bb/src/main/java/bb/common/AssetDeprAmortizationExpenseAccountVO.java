/*
 * Holds the expense account, percent, current-month depreciation and description for one
 * AssetDeprAmortizationExpenseAccountPK key. Identity comes from that key alone: equals and
 * hashCode both delegate to the pk, so two rows with the same key but different amounts count as
 * one entry in a set or as the same map key.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetDeprAmortizationExpenseAccountVO extends VO implements Serializable {

	/**
	 * Starts null because the no-arg constructor sets nothing; two objects both left without a pk
	 * still compare equal and hash alike, since EqualsBuilder and HashCodeBuilder accept two
	 * nulls.
	 */
	private AssetDeprAmortizationExpenseAccountPK pk;
	// 折旧费用账号
	private String amortizationExpenseAccount = "";
	private BigDecimal percent = BigDecimal.ZERO;
	private BigDecimal currentMonthDepreciate = BigDecimal.ZERO;
	private String description = "";
	public AssetDeprAmortizationExpenseAccountVO() {

	}

	public AssetDeprAmortizationExpenseAccountPK getPk() {
		return pk;
	}

	public void setPk(AssetDeprAmortizationExpenseAccountPK pk) {
		this.pk = pk;
	}

	public String getAmortizationExpenseAccount() {
		return amortizationExpenseAccount;
	}

	public void setAmortizationExpenseAccount(String amortizationExpenseAccount) {
		this.amortizationExpenseAccount = amortizationExpenseAccount;
	}

	public BigDecimal getPercent() {
		return percent;
	}

	public void setPercent(BigDecimal percent) {
		this.percent = percent;
	}

	public BigDecimal getCurrentMonthDepreciate() {
		return currentMonthDepreciate;
	}

	public void setCurrentMonthDepreciate(BigDecimal currentMonthDepreciate) {
		this.currentMonthDepreciate = currentMonthDepreciate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean equals(Object other) {
		// A null argument fails instanceof and yields false; a subclass instance with a matching
		// pk counts as equal.
		if ((other instanceof AssetDeprAmortizationExpenseAccountVO)) {
			AssetDeprAmortizationExpenseAccountVO castOther = (AssetDeprAmortizationExpenseAccountVO) other;
			return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
		}
		return false;
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

}
