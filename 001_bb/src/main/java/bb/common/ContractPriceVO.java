/*
 * Holds the fields of one contract price. Strings start empty rather than null, and the start and
 * expire dates start null. Identity rests on the contract number alone: equals, hashCode and
 * toString all use only that field, so two objects with the same number but other differing fields
 * count as equal.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the contract price, copied to and from bb.access.po.ContractPrice by PVFactory.
 */
public class ContractPriceVO extends VO implements Serializable {

    private String contractNumber = "";
    private String currency = "";
    private String status = "";
    private String contractName = "";
    /**
     * Both stamps take their value from BB2TimeFactory.getBB2Time() once, when the object is
     * built. An object built now and saved later still carries the construction value unless the
     * setter is called.
     */
    private Date createDate = BB2TimeFactory.getBB2Time();
    private String origin = "";
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String lastChangeUser = "";
    private String description = "";
    /**
     * Unlike the other fields, these two have no default and stay null until set, so any code
     * reading them must handle null.
     */
    private Date expireDate;
    private Date startDate;

    public ContractPriceVO() {
    }

    public String getContractNumber() {
        return this.contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        // Accepts null, which replaces the empty default. EqualsBuilder then treats two null
        // numbers as equal, so such objects match each other.
        this.contractNumber = contractNumber;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContractName() {
        return this.contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getExpireDate() {
        return this.expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("contractNumber", getContractNumber())
            .toString();
    }

    /**
     * Only contractNumber is compared, so an edited price with the same number equals the old one.
     * hashCode must stay on this same field, or equal objects would hash apart.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ContractPriceVO)) return false;
        ContractPriceVO castOther = (ContractPriceVO) other;
        return new EqualsBuilder()
            .append(this.getContractNumber(), castOther.getContractNumber())
            .isEquals();
    }

    /**
     * Changing the contract number after the object is put in a hash set or map leaves it filed
     * under the old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getContractNumber())
            .toHashCode();
    }
}
