/*
 * Holds a tax type and rate for a zip target, identified by the Integer ii. With only a default
 * constructor, every value is set through setters: taxType and zipTo start as empty strings, while
 * ii and taxRate start null. Equality, hashing and toString look at ii alone.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ZipCodeTax extends PO implements Serializable
{
    /** identifier field */
    private Integer ii = null;

    /** nullable persistent field */
    private String taxType = "";

    /** nullable persistent field */
    private String zipTo = "";

    /** nullable persistent field */
    private BigDecimal taxRate = null;

    /** default constructor */
    public ZipCodeTax()
    {
    }

    public void setIi(Integer ii) {
		this.ii = ii;
	}

	public Integer getIi()
    {
        return this.ii;
    }

    public BigDecimal getTaxRate()
    {
        return this.taxRate;
    }

    public void setTaxRate(BigDecimal taxRate)
    {
        this.taxRate = taxRate;
    }

    public String getTaxType()
    {
        return this.taxType;
    }

    public void setTaxType(String taxType)
    {
        this.taxType = taxType;
    }

    public String getZipTo()
    {
        return this.zipTo;
    }

    public void setZipTo(String zipTo)
    {
        this.zipTo = zipTo;
    }

    public String toString()
    {
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }

    public boolean equals(Object other)
    {
        // instanceof rejects null, and with no reference shortcut equality goes straight to ii.
        // Two rows whose ii is still null therefore compare equal.
        if ( !(other instanceof ZipCodeTax) ) return false;
        ZipCodeTax castOther = (ZipCodeTax) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode()
    {
        // Hashes ii only, consistent with equals, and a null ii gives a fixed hash.
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }

}
