package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Tax rates for one account, identified by ii; both rates stay null until set, so callers must
 * check before arithmetic.
 */
public class TaxAccount extends PO implements Serializable {
	
	private Integer ii;
	private BigDecimal salesTaxRate = null;
	private BigDecimal purchaseTaxRate = null;
	private String accountNumber = "";
	/**
	 * @param ii the ii to set
	 */
	public void setIi(Integer ii) {
		this.ii = ii;
	}
	/**
	 * @param salesTaxRate the salesTaxRate to set
	 */
	public void setSalesTaxRate(BigDecimal salesTaxRate) {
		this.salesTaxRate = salesTaxRate;
	}
	/**
	 * @param purchaseTaxRate the purchaseTaxRate to set
	 */
	public void setPurchaseTaxRate(BigDecimal purchaseTaxRate) {
		this.purchaseTaxRate = purchaseTaxRate;
	}
	/**
	 * @param accountNumber the accountNumber to set
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	/**
	 * @return the ii
	 */
	public Integer getIi() {
		return ii;
	}
	/**
	 * @return the salesTaxRate
	 */
	public BigDecimal getSalesTaxRate() {
		return salesTaxRate;
	}
	/**
	 * @return the purchaseTaxRate
	 */
	public BigDecimal getPurchaseTaxRate() {
		return purchaseTaxRate;
	}
	/**
	 * @return the accountNumber
	 */
	public String getAccountNumber() {
		return accountNumber;
	}
	public String toString()
    {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Equality uses ii alone; two instances whose ii is still null are equal, and a null argument
     * gives false.
     */
    public boolean equals(Object other)
    {
        if ( !(other instanceof TaxAccount) ) return false;
        TaxAccount castOther = (TaxAccount) other;

        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Must use the same field as equals.
     */
    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(this.getIi())
            .toHashCode();
    }

}
