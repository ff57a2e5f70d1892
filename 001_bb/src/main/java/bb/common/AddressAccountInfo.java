/*
 * Serializable holder for one account's details and balance figures: id, name, currency, account
 * number, description, a debitOrCredit marker, an exchange value and figures under four prefixes,
 * ap, app, ar and arp. Each prefix has a start balance, an end balance and an amount, plus a
 * parallel Original set, giving 24 BigDecimal figures beside exchange. Nothing is computed here,
 * and every getter returns exactly what its setter stored. Any relation between start, amount and
 * end must therefore be kept by whoever fills the object.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddressAccountInfo implements Serializable {

	/**
	 * Text fields default to empty strings, so an unset name or currency reads as "" and is null
	 * only if a setter passes null.
	 */
	private String id = "";
	private String name = "";
	private String currency = "";
	private String accountNumber = "";
	private String description = "";
	/**
	 * A free string that the setter stores unchecked, so readers must not assume it holds only one
	 * of two codes.
	 */
	private String debitOrCredit = "";
	/**
	 * Starts null like every figure below it. No default rate is assumed, so callers converting
	 * amounts must supply one or handle null.
	 */
	private BigDecimal exchange = null;
	/**
	 * Start, end and amount figures for the four prefixes. All start null, which keeps a missing
	 * figure apart from zero, but arithmetic on an unset one throws NullPointerException.
	 */
	private BigDecimal apStartBalance = null;
	private BigDecimal appStartBalance = null;
	private BigDecimal arStartBalance = null;
	private BigDecimal arpStartBalance = null;
	private BigDecimal apEndBalance = null;
	private BigDecimal appEndBalance = null;
	private BigDecimal arEndBalance = null;
	private BigDecimal arpEndBalance = null;
	private BigDecimal apAmount = null;
	private BigDecimal appAmount = null;
	private BigDecimal arAmount = null;
	private BigDecimal arpAmount = null;

	/**
	 * This block mirrors the first one field by field with an Original infix. The two blocks are
	 * independent, so setting apAmount leaves apOriginalAmount untouched, and the reverse holds
	 * too.
	 */
	private BigDecimal apOriginalStartBalance   = null;
	private BigDecimal appOriginalStartBalance  = null;
	private BigDecimal arOriginalStartBalance   = null;
	private BigDecimal arpOriginalStartBalance  = null;
	private BigDecimal apOriginalEndBalance     = null;
	private BigDecimal appOriginalEndBalance    = null;
	private BigDecimal arOriginalEndBalance     = null;
	private BigDecimal arpOriginalEndBalance    = null;
	private BigDecimal apOriginalAmount         = null;
	private BigDecimal appOriginalAmount        = null;
	private BigDecimal arOriginalAmount         = null;
	private BigDecimal arpOriginalAmount        = null;

	
	/**
	 * Accessors are not grouped by prefix: this getter sits here while its setter follows the
	 * Original accessors, so find a pair by name when changing it.
	 */
	public BigDecimal getApAmount() {
		return apAmount;
	}
	
	public BigDecimal getApOriginalStartBalance() {
		return apOriginalStartBalance;
	}
	public void setApOriginalStartBalance(BigDecimal apOriginalStartBalance) {
		this.apOriginalStartBalance = apOriginalStartBalance;
	}
	public BigDecimal getAppOriginalStartBalance() {
		return appOriginalStartBalance;
	}
	public void setAppOriginalStartBalance(BigDecimal appOriginalStartBalance) {
		this.appOriginalStartBalance = appOriginalStartBalance;
	}
	public BigDecimal getArOriginalStartBalance() {
		return arOriginalStartBalance;
	}
	public void setArOriginalStartBalance(BigDecimal arOriginalStartBalance) {
		this.arOriginalStartBalance = arOriginalStartBalance;
	}
	public BigDecimal getArpOriginalStartBalance() {
		return arpOriginalStartBalance;
	}
	public void setArpOriginalStartBalance(BigDecimal arpOriginalStartBalance) {
		this.arpOriginalStartBalance = arpOriginalStartBalance;
	}
	public BigDecimal getApOriginalEndBalance() {
		return apOriginalEndBalance;
	}
	public void setApOriginalEndBalance(BigDecimal apOriginalEndBalance) {
		this.apOriginalEndBalance = apOriginalEndBalance;
	}
	public BigDecimal getAppOriginalEndBalance() {
		return appOriginalEndBalance;
	}
	public void setAppOriginalEndBalance(BigDecimal appOriginalEndBalance) {
		this.appOriginalEndBalance = appOriginalEndBalance;
	}
	public BigDecimal getArOriginalEndBalance() {
		return arOriginalEndBalance;
	}
	public void setArOriginalEndBalance(BigDecimal arOriginalEndBalance) {
		this.arOriginalEndBalance = arOriginalEndBalance;
	}
	public BigDecimal getArpOriginalEndBalance() {
		return arpOriginalEndBalance;
	}
	public void setArpOriginalEndBalance(BigDecimal arpOriginalEndBalance) {
		this.arpOriginalEndBalance = arpOriginalEndBalance;
	}
	/**
	 * Like every setter here, it stores the reference as given, including null. BigDecimal is
	 * immutable, so the caller cannot alter the stored value afterwards.
	 */
	public void setApAmount(BigDecimal apAmount) {
		this.apAmount = apAmount;
	}
	public BigDecimal getApEndBalance() {
		return apEndBalance;
	}
	public void setApEndBalance(BigDecimal apEndBalance) {
		this.apEndBalance = apEndBalance;
	}
	public BigDecimal getAppAmount() {
		return appAmount;
	}
	public void setAppAmount(BigDecimal appAmount) {
		this.appAmount = appAmount;
	}
	public BigDecimal getAppEndBalance() {
		return appEndBalance;
	}
	public void setAppEndBalance(BigDecimal appEndBalance) {
		this.appEndBalance = appEndBalance;
	}
	public BigDecimal getAppStartBalance() {
		return appStartBalance;
	}
	public void setAppStartBalance(BigDecimal appStartBalance) {
		this.appStartBalance = appStartBalance;
	}
	public BigDecimal getApStartBalance() {
		return apStartBalance;
	}
	public void setApStartBalance(BigDecimal apStartBalance) {
		this.apStartBalance = apStartBalance;
	}
	public BigDecimal getArAmount() {
		return arAmount;
	}
	public void setArAmount(BigDecimal arAmount) {
		this.arAmount = arAmount;
	}
	public BigDecimal getArEndBalance() {
		return arEndBalance;
	}
	public void setArEndBalance(BigDecimal arEndBalance) {
		this.arEndBalance = arEndBalance;
	}
	public BigDecimal getArpAmount() {
		return arpAmount;
	}
	public void setArpAmount(BigDecimal arpAmount) {
		this.arpAmount = arpAmount;
	}
	public BigDecimal getArpEndBalance() {
		return arpEndBalance;
	}
	public void setArpEndBalance(BigDecimal arpEndBalance) {
		this.arpEndBalance = arpEndBalance;
	}
	public BigDecimal getArpStartBalance() {
		return arpStartBalance;
	}
	public void setArpStartBalance(BigDecimal arpStartBalance) {
		this.arpStartBalance = arpStartBalance;
	}
	public BigDecimal getArStartBalance() {
		return arStartBalance;
	}
	public void setArStartBalance(BigDecimal arStartBalance) {
		this.arStartBalance = arStartBalance;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Returns the raw exchange value; this class applies no conversion to any balance figure.
	 */
	public BigDecimal getExchange() {
		return exchange;
	}
	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public BigDecimal getApOriginalAmount() {
		return apOriginalAmount;
	}
	public void setApOriginalAmount(BigDecimal apOriginalAmount) {
		this.apOriginalAmount = apOriginalAmount;
	}
	public BigDecimal getAppOriginalAmount() {
		return appOriginalAmount;
	}
	public void setAppOriginalAmount(BigDecimal appOriginalAmount) {
		this.appOriginalAmount = appOriginalAmount;
	}
	public BigDecimal getArOriginalAmount() {
		return arOriginalAmount;
	}
	public void setArOriginalAmount(BigDecimal arOriginalAmount) {
		this.arOriginalAmount = arOriginalAmount;
	}
	public BigDecimal getArpOriginalAmount() {
		return arpOriginalAmount;
	}
	public void setArpOriginalAmount(BigDecimal arpOriginalAmount) {
		this.arpOriginalAmount = arpOriginalAmount;
	}
	public String getDebitOrCredit() {
		return debitOrCredit;
	}
	public void setDebitOrCredit(String debitOrCredit) {
		this.debitOrCredit = debitOrCredit;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
