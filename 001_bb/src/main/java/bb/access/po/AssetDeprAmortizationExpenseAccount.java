/*
 * Holds one expense-account allocation row for an asset's depreciation: the account, its share
 * ratio, this month's amount and a remark, identified by a composite key object. Equality and hash
 * code rest on that key alone, so a HashSet such as the one in AssetDepreciate keeps one row per
 * key.
 */
package bb.access.po;

import bb.common.AssetDeprAmortizationExpenseAccountPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetDeprAmortizationExpenseAccount extends PO implements Serializable {

	// Fields
	private AssetDeprAmortizationExpenseAccountPK pk  ;

	//折旧或摊销费用科目
	private String amortizationExpenseAccount = "";

	//分摊比率
	private BigDecimal percent = BigDecimal.ZERO;

	//本月折旧额
	private BigDecimal currentMonthDepreciate = BigDecimal.ZERO; 

	//备注
	private String description = "";

	// Property accessors

	public AssetDeprAmortizationExpenseAccountPK getPk() {
		// Stays null until setPk is called; equals then compares null with null, so two unkeyed
		// rows count as equal.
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
		if ( !(other instanceof AssetDeprAmortizationExpenseAccount) ) return false;
		
		AssetDeprAmortizationExpenseAccount castOther = (AssetDeprAmortizationExpenseAccount)other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}
	
	/**
	 * Uses only pk, matching equals; changing pk while the row sits in a hash set leaves it filed
	 * under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getPk()).toHashCode();
	}
}
