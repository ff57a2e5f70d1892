/*
 * Carries the tax rates and place names for one zip code key as a mutable bean. Identity rests on
 * pk alone: toString prints only pk, and equals and hashCode compare or hash only pk through the
 * commons-lang builders. Two objects with the same key but different rates therefore count as
 * equal. Rates start at BigDecimal.ZERO, texts start as empty strings, and pk starts null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the pos zip code tax, copied to and from bb.access.po.PosZipCodeTax by PVFactory.
 */
public class PosZipCodeTaxVO extends VO implements Serializable {

    /**
     * taxRate is stored as given, next to the state, city and county rates; nothing here adds the
     * parts up or checks that they match it.
     */
    private BigDecimal taxRate = BigDecimal.ZERO;
    /**
     * The only field that equals, hashCode and toString use. It stays null until setPk is called,
     * and two objects whose pk are both null compare equal and share a hash code.
     */
    private PosZipCodeTaxPK pk;
    private BigDecimal stateTaxRate = BigDecimal.ZERO;
    private BigDecimal cityTaxRate = BigDecimal.ZERO;
    private BigDecimal countyTaxRate = BigDecimal.ZERO;
    private String countyName = "";
    private String cityName = "";
    private String stateName = "";
    private String countyCode = "";
    private String cityCode = "";
    private String description = "";
    private String notes = "";

    public PosZipCodeTaxVO() {
    }

    public BigDecimal getTaxRate() {
        return this.taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public PosZipCodeTaxPK getPk() {
        return this.pk;
    }

    public void setPk(PosZipCodeTaxPK pk) {
        this.pk = pk;
    }

    public BigDecimal getStateTaxRate() {
        return this.stateTaxRate;
    }

    public void setStateTaxRate(BigDecimal stateTaxRate) {
        this.stateTaxRate = stateTaxRate;
    }

    public BigDecimal getCityTaxRate() {
        return this.cityTaxRate;
    }

    public void setCityTaxRate(BigDecimal cityTaxRate) {
        this.cityTaxRate = cityTaxRate;
    }

    public BigDecimal getCountyTaxRate() {
        return this.countyTaxRate;
    }

    public void setCountyTaxRate(BigDecimal countyTaxRate) {
        this.countyTaxRate = countyTaxRate;
    }

    public String getCountyName() {
        return this.countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStateName() {
        return this.stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCountyCode() {
        return this.countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Shows only the key, in the commons-lang default style of class name and identity hash
     * followed by [pk=...], so rate values never appear in its output.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PosZipCodeTaxVO)) return false;
        PosZipCodeTaxVO castOther = (PosZipCodeTaxVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes the same single field that equals compares, which keeps the two consistent. Set pk
     * before putting the object in a hash-based set or map, because changing it afterwards changes
     * the hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
