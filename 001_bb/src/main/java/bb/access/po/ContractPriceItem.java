/*
 * Holds one priced line of a contract, keyed by a ContractPriceItemPK and carrying list price,
 * discount, the bb2ListPrice, bb2AvgCost and bb2StdCost amounts, part number, name, description
 * and comments. equals, hashCode and toString consult only the key, so two items with the same key
 * but different prices compare equal. Monetary fields start at BigDecimal.ZERO and strings at
 * empty, while the key starts null.
 */
package bb.access.po;

import bb.common.ContractPriceItemPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent contract price item; PVFactory copies it to and from ContractPriceItemVO.
 */
public class ContractPriceItem extends PO implements Serializable {

    /**
     * Null until setPk is called; every keyless item then equals every other keyless item and
     * shares one hash.
     */
    private ContractPriceItemPK pk;
    private String contractName = "";
    /**
     * BigDecimal is immutable, so every instance can start with the shared ZERO constant; setters
     * replace the reference rather than altering a value in place.
     */
    private BigDecimal listPrice = java.math.BigDecimal.ZERO;
    /**
     * Stored as given; nothing here relates it to listPrice or limits it to a range or scale.
     */
    private BigDecimal discount = java.math.BigDecimal.ZERO;
    private String comments = "";
    private BigDecimal bb2ListPrice = java.math.BigDecimal.ZERO;
    private BigDecimal bb2AvgCost = java.math.BigDecimal.ZERO;
    private BigDecimal bb2StdCost = java.math.BigDecimal.ZERO;
    private String description = "";
    private String mfgPartNumber = "";

    public ContractPriceItem() {
    }

    public ContractPriceItemPK getPk() {
        return this.pk;
    }

    public void setPk(ContractPriceItemPK pk) {
        this.pk = pk;
    }

    public String getContractName() {
        return this.contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public BigDecimal getListPrice() {
        return this.listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public BigDecimal getBb2ListPrice() {
        return this.bb2ListPrice;
    }

    public void setBb2ListPrice(BigDecimal bb2ListPrice) {
        this.bb2ListPrice = bb2ListPrice;
    }

    public BigDecimal getBb2AvgCost() {
        return this.bb2AvgCost;
    }

    public void setBb2AvgCost(BigDecimal bb2AvgCost) {
        this.bb2AvgCost = bb2AvgCost;
    }

    public BigDecimal getBb2StdCost() {
        return this.bb2StdCost;
    }

    public void setBb2StdCost(BigDecimal bb2StdCost) {
        this.bb2StdCost = bb2StdCost;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMfgPartNumber() {
        return this.mfgPartNumber;
    }

    public void setMfgPartNumber(String mfgPartNumber) {
        this.mfgPartNumber = mfgPartNumber;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Returns false for null or other types; otherwise the two keys are compared through their own
     * equals via EqualsBuilder.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ContractPriceItem)) return false;
        ContractPriceItem castOther = (ContractPriceItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Mirrors equals by hashing only the key.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
