/*
 * Holds a budget figure for one account and month, keyed by an AccountMonthPK. equals, hashCode
 * and toString read pk alone, so instances with the same pk count as equal whatever their budget.
 */
package bb.access.po;

import bb.common.AccountMonthPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GlFiscalYearBudget extends PO  implements Serializable{
	private AccountMonthPK pk;
	private String accountType ="";	
	/**
	 * budget has no initializer, so unlike the figures in GlClosed it is null after the no-arg
	 * constructor until setBudget or the three-argument constructor supplies it.
	 */
	private BigDecimal budget ;	
	public GlFiscalYearBudget( AccountMonthPK pk ,
		 String accountType ,		
		 BigDecimal budget  ) {		
			this.pk=pk;
			this.accountType=accountType;		
			this.budget= budget ;
	}

	public GlFiscalYearBudget() {

	}	
	public AccountMonthPK getPk() {
		return this.pk;
	} 
	public void setPk( AccountMonthPK pk ) {
		this.pk=pk;
	} 
	public String getAccountType() {
		return this.accountType;
	} 
	public void setAccountType( String accountType ) {
		this.accountType=accountType;
	} 
	
	public BigDecimal getBudget() {
		return this.budget;
	} 
	public void setBudget( BigDecimal budget ) {
		this.budget=budget;
	} 
	 	 
	

	public String toString() {
		return new ToStringBuilder(this)
			.append("pk", getPk() )
			.toString();
	}
	
	public boolean equals(Object other) {
		if ( !(other instanceof GlFiscalYearBudget) ) return false;
		GlFiscalYearBudget castOther = (GlFiscalYearBudget) other;
		return new EqualsBuilder()
		.append(this.getPk(), castOther.getPk() )
			.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.getPk() )
		.toHashCode();
	}

	
	

}
