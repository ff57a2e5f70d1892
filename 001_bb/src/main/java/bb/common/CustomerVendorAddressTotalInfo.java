/*
 * Holds receivable and payable figures together with a currency code: current and past-due
 * balances, a twelve-month sales or purchase total, an amount due and a day count. Each AR field
 * has an AP counterpart of the same type, and setters store values as given, so no figure is
 * derived from another here. No field has an initializer, so every BigDecimal and the currency
 * start null and both day counts start at 0; readers must handle null amounts.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class CustomerVendorAddressTotalInfo implements Serializable {

	private String currency;
	private BigDecimal aRCurrentBalance;//AR當期金額
	private BigDecimal aRPaseDueBalance;//AR逾期金額
	private BigDecimal aRSalesOrder12Months;//AR最近一年銷售額
	/**
	 * Has no counterpart comment like its neighbours; its value comes only through
	 * setARPaymentDue.
	 */
	private BigDecimal aRPaymentDue;
	private int aRPaymentDueDays;//AR應收帳款天數
	private BigDecimal aPCurrentBalance;//AP當期金額
	private BigDecimal aPPaseDueBalance;//AP逾期金額
	private BigDecimal aPPurchaseOrder12Months;//AP最近一年進貨額
	private BigDecimal aPPaymentDue;
	private int aPPaymentDueDays;//AP應付帳款天數
	/**
	 * Because the accessor name starts with two capitals, JavaBeans introspection names this
	 * property APCurrentBalance, not the field name aPCurrentBalance, so property-based binding
	 * must use that spelling.
	 */
	public BigDecimal getAPCurrentBalance() {
		return aPCurrentBalance;
	}
	/**
	 * Parameter names drop the AR and AP prefixes and the two sides reuse the same names, so the
	 * assignment target, not the parameter name, decides which side is set.
	 */
	public void setAPCurrentBalance(BigDecimal currentBalance) {
		aPCurrentBalance = currentBalance;
	}
	public BigDecimal getAPPaseDueBalance() {
		return aPPaseDueBalance;
	}
	public void setAPPaseDueBalance(BigDecimal paseDueBalance) {
		aPPaseDueBalance = paseDueBalance;
	}
	public BigDecimal getAPPaymentDue() {
		return aPPaymentDue;
	}
	public void setAPPaymentDue(BigDecimal paymentDue) {
		aPPaymentDue = paymentDue;
	}
	public int getAPPaymentDueDays() {
		return aPPaymentDueDays;
	}
	public void setAPPaymentDueDays(int paymentDueDays) {
		aPPaymentDueDays = paymentDueDays;
	}
	public BigDecimal getAPPurchaseOrder12Months() {
		return aPPurchaseOrder12Months;
	}
	public void setAPPurchaseOrder12Months(BigDecimal purchaseOrder12Months) {
		aPPurchaseOrder12Months = purchaseOrder12Months;
	}
	public BigDecimal getARCurrentBalance() {
		return aRCurrentBalance;
	}
	public void setARCurrentBalance(BigDecimal currentBalance) {
		aRCurrentBalance = currentBalance;
	}
	public BigDecimal getARPaseDueBalance() {
		return aRPaseDueBalance;
	}
	public void setARPaseDueBalance(BigDecimal paseDueBalance) {
		aRPaseDueBalance = paseDueBalance;
	}
	public BigDecimal getARPaymentDue() {
		return aRPaymentDue;
	}
	public void setARPaymentDue(BigDecimal paymentDue) {
		aRPaymentDue = paymentDue;
	}
	public int getARPaymentDueDays() {
		return aRPaymentDueDays;
	}
	public void setARPaymentDueDays(int paymentDueDays) {
		aRPaymentDueDays = paymentDueDays;
	}
	public BigDecimal getARSalesOrder12Months() {
		return aRSalesOrder12Months;
	}
	public void setARSalesOrder12Months(BigDecimal salesOrder12Months) {
		aRSalesOrder12Months = salesOrder12Months;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
}
