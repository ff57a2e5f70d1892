/*
 * Holds one account's general-ledger figures for a month, keyed by an AccountMonthPK, with plain
 * getters and setters and no logic of its own. Identity rests on pk alone: equals, hashCode and
 * toString read only pk, so two instances with the same pk match in sets and maps whatever their
 * amounts or balances hold. Every BigDecimal figure starts at BigDecimal.ZERO, so a reader sees
 * zero rather than null for any figure until a setter stores something else.
 */
package bb.access.po;

import bb.common.AccountMonthPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GlClosed extends PO  implements Serializable{
	private AccountMonthPK pk;
	/**
	 * accountType has no initializer and stays null after the no-arg constructor, while
	 * debitOrCredit starts as an empty string.
	 */
	private String accountType ;
	private String debitOrCredit ="" ;
	//本年發生額
	private BigDecimal amount=BigDecimal.ZERO;
	//原始金額 GL本幣
	private BigDecimal originalAmount =BigDecimal.ZERO ;
	//期初餘額
	private BigDecimal beginPeriodBalance=BigDecimal.ZERO;
	//借貸的 期初餘額
	private BigDecimal debitBeginPeriodBalance=BigDecimal.ZERO;
	private BigDecimal creditBeginPeriodBalance=BigDecimal.ZERO;
	//本期發生額借貸
	private BigDecimal debitAmount=BigDecimal.ZERO;
	private BigDecimal creditAmount=BigDecimal.ZERO;
	//借貸的 本年發生額 累計
	private BigDecimal debitAllAmount=BigDecimal.ZERO;
	private BigDecimal creditAllAmount=BigDecimal.ZERO;

	//期末餘額借貸
	private BigDecimal debitPeriodBalance=BigDecimal.ZERO;
	private BigDecimal creditPeriodBalance=BigDecimal.ZERO;
	//會計實際發生額PL
	private BigDecimal plActualAmount=BigDecimal.ZERO;
	private BigDecimal plActualAllAmount=BigDecimal.ZERO;
	/**
	 * Sets only pk, accountType, debitOrCredit and amount, so the balance and period figures keep
	 * their zero defaults; a null amount is stored as null rather than zero.
	 */
	public GlClosed( AccountMonthPK pk ,
		 String accountType ,
		 String debitOrCredit ,
		 BigDecimal amount ) {		
			this.pk=pk;
			this.accountType=accountType;
			this.debitOrCredit=debitOrCredit;			
			this.amount= amount ;
	}

	public GlClosed() {

	}	
	public AccountMonthPK getPk() {
		return this.pk;
	} 
	/**
	 * Because equals and hashCode use pk, changing it on an instance already held in a HashSet or
	 * as a HashMap key leaves the instance filed under its old hash, and lookups then miss it.
	 */
	public void setPk( AccountMonthPK pk ) {
		this.pk=pk;
	} 
	public String getAccountType() {
		return this.accountType;
	} 
	public void setAccountType( String accountType ) {
		this.accountType=accountType;
	} 
	
	public BigDecimal getAmount() {
		return this.amount;
	} 
	public void setAmount( BigDecimal amount ) {
		this.amount=amount;
	} 	 
	

	/**
	 * Prints only pk, so log output shows none of the amounts or balances.
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("pk", getPk() )
			.toString();
	}
	
	/**
	 * Compares pk only, through EqualsBuilder, which treats two null keys as equal, so two
	 * instances both built with the no-arg constructor are equal; the instanceof test also lets a
	 * subclass instance match.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof GlClosed) ) return false;
		GlClosed castOther = (GlClosed) other;
		return new EqualsBuilder()
		.append(this.getPk(), castOther.getPk() )
			.isEquals();
	}
	
	/**
	 * Hashes pk alone to stay consistent with equals; a null pk still yields a fixed hash instead
	 * of an exception.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.getPk() )
		.toHashCode();
	}

	public String getDebitOrCredit() {
		return debitOrCredit;
	}

	public void setDebitOrCredit(String debitOrCredit) {
		this.debitOrCredit = debitOrCredit;
	}

	public BigDecimal getPlActualAmount() {
		return plActualAmount;
	}

	public void setPlActualAmount(BigDecimal plActualAmount) {
		this.plActualAmount = plActualAmount;
	}

	public BigDecimal getBeginPeriodBalance() {
		return beginPeriodBalance;
	}

	public void setBeginPeriodBalance(BigDecimal beginPeriodBalance) {
		this.beginPeriodBalance = beginPeriodBalance;
	}
	

	public BigDecimal getCreditAllAmount() {
		return creditAllAmount;
	}

	public void setCreditAllAmount(BigDecimal creditAllAmount) {
		this.creditAllAmount = creditAllAmount;
	}

	public BigDecimal getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(BigDecimal creditAmount) {
		this.creditAmount = creditAmount;
	}

	public BigDecimal getCreditBeginPeriodBalance() {
		return creditBeginPeriodBalance;
	}

	public void setCreditBeginPeriodBalance(BigDecimal creditBeginPeriodBalance) {
		this.creditBeginPeriodBalance = creditBeginPeriodBalance;
	}

	public BigDecimal getCreditPeriodBalance() {
		return creditPeriodBalance;
	}

	public void setCreditPeriodBalance(BigDecimal creditPeriodBalance) {
		this.creditPeriodBalance = creditPeriodBalance;
	}

	public BigDecimal getDebitAllAmount() {
		return debitAllAmount;
	}

	public void setDebitAllAmount(BigDecimal debitAllAmount) {
		this.debitAllAmount = debitAllAmount;
	}

	public BigDecimal getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(BigDecimal debitAmount) {
		this.debitAmount = debitAmount;
	}

	public BigDecimal getDebitBeginPeriodBalance() {
		return debitBeginPeriodBalance;
	}

	public void setDebitBeginPeriodBalance(BigDecimal debitBeginPeriodBalance) {
		this.debitBeginPeriodBalance = debitBeginPeriodBalance;
	}

	public BigDecimal getDebitPeriodBalance() {
		return debitPeriodBalance;
	}

	public void setDebitPeriodBalance(BigDecimal debitPeriodBalance) {
		this.debitPeriodBalance = debitPeriodBalance;
	}

	public BigDecimal getOriginalAmount() {
		return originalAmount;
	}

	public void setOriginalAmount(BigDecimal originalAmount) {
		this.originalAmount = originalAmount;
	}

	public BigDecimal getPlActualAllAmount() {
		return plActualAllAmount;
	}

	public void setPlActualAllAmount(BigDecimal plActualAllAmount) {
		this.plActualAllAmount = plActualAllAmount;
	}

	


}
