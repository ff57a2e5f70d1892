/*
 * Holds debit and credit totals, a debit/credit indicator string and a balance for two spans, the
 * period and the year, as a plain serializable result bean. Nothing here derives one value from
 * another: the balance is not computed from the debit and credit amounts, so callers must set each
 * field consistently themselves.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class GlBalanceInfoResult implements Serializable {
	private BigDecimal periodDebitAmount = BigDecimal.ZERO;
	private BigDecimal periodCreditAmount = BigDecimal.ZERO;
	/**
	 * Free text with no check against the sign of periodBalance; it stays empty until set, as
	 * yearDC does.
	 */
	private String periodDC = "";
	private BigDecimal periodBalance = BigDecimal.ZERO;

	private BigDecimal yearDebitAmount = BigDecimal.ZERO;
	private BigDecimal yearCreditAmount = BigDecimal.ZERO;
	private String yearDC = "";
	private BigDecimal yearBalance = BigDecimal.ZERO;
	/**
	 * Amounts start at BigDecimal.ZERO, so an unfilled result reads as zero rather than null.
	 */
	public GlBalanceInfoResult() {
		super();
	}
	public BigDecimal getPeriodBalance() {
		return periodBalance;
	}
	public void setPeriodBalance(BigDecimal periodBalance) {
		this.periodBalance = periodBalance;
	}
	public BigDecimal getPeriodCreditAmount() {
		return periodCreditAmount;
	}
	public void setPeriodCreditAmount(BigDecimal periodCreditAmount) {
		this.periodCreditAmount = periodCreditAmount;
	}
	public String getPeriodDC() {
		return periodDC;
	}
	public void setPeriodDC(String periodDC) {
		this.periodDC = periodDC;
	}
	public BigDecimal getPeriodDebitAmount() {
		return periodDebitAmount;
	}
	public void setPeriodDebitAmount(BigDecimal periodDebitAmount) {
		this.periodDebitAmount = periodDebitAmount;
	}
	public BigDecimal getYearBalance() {
		return yearBalance;
	}
	public void setYearBalance(BigDecimal yearBalance) {
		this.yearBalance = yearBalance;
	}
	public BigDecimal getYearCreditAmount() {
		return yearCreditAmount;
	}
	public void setYearCreditAmount(BigDecimal yearCreditAmount) {
		this.yearCreditAmount = yearCreditAmount;
	}
	public String getYearDC() {
		return yearDC;
	}
	public void setYearDC(String yearDC) {
		this.yearDC = yearDC;
	}
	public BigDecimal getYearDebitAmount() {
		return yearDebitAmount;
	}
	public void setYearDebitAmount(BigDecimal yearDebitAmount) {
		this.yearDebitAmount = yearDebitAmount;
	}

}
