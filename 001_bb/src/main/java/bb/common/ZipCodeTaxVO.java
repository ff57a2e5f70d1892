/*
 * Holds a tax rate for a tax type and a zip value, and is identified only by its integer ii.
 * Equality and hashing ignore the type, zip and rate, so two records with the same ii match even
 * when their rates differ. toString shows only ii and the rate.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ZipCodeTaxVO extends VO  implements Serializable {

	/**
	 * order by zip to
	 */
	public static final String ORDER_BY_ZIPTO = "zipTo";

	/**
	 * Null until it is set; two records whose ii is null are equal.
	 */
	private Integer ii = null;
	private String taxType = "";
	private String zipTo = "";
	private BigDecimal taxRate = null;
	
	public ZipCodeTaxVO() {
		super();
	}

	/**
	 * @param ii The ii to set.
	 */
	public void setIi(Integer ii) {
		this.ii = ii;
	}

	/**
	 * @return Returns the ii.
	 */
	public Integer getIi() {
		return ii;
	}

	/**
	 * @return Returns the taxRate.
	 */
	public BigDecimal getTaxRate() {
		return taxRate;
	}

	/**
	 * @param taxRate The taxRate to set.
	 */
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public String getTaxType() {
		return taxType;
	}

	public void setTaxType(String taxType) {
		this.taxType = taxType;
	}

	public String getZipTo() {
		return zipTo;
	}

	public void setZipTo(String zipTo) {
		this.zipTo = zipTo;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
			.append("ii", getIi())
			.append("taxRate", getTaxRate())
			.toString();
	}

	/**
	 * Only ii is compared; taxType, zipTo and taxRate are left out.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof ZipCodeTaxVO) ) return false;
		ZipCodeTaxVO castOther = (ZipCodeTaxVO) other;
		return new EqualsBuilder()
			.append(this.getIi(), castOther.getIi())
			.isEquals();
	}

	/**
	 * Hashes only ii, matching what equals compares.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.getIi())
			.toHashCode();
	}
}
