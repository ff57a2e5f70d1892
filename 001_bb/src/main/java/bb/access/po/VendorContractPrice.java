/*
 * Holds the header of a vendor contract price: number, name, currency, status and who last changed
 * it and when. The contract number is its identity for equals, hashCode and toString. Every
 * accessor reads or writes its field directly, with no checks.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent vendor contract price; PVFactory copies it to and from VendorContractPriceVO.
 */
public class VendorContractPrice extends PO implements Serializable {

    /**
     * The identity field. It starts as "", so new contracts are all equal to each other until a
     * number is assigned.
     */
    private String contractNumber = "";
    private String currency = "";
    private String status = "";
    private String contractName = "";
    /**
     * Defaults to the moment this object is created, not to the time of any later change. Callers
     * that record edits must call setLastChangeDate themselves.
     */
    private Date lastChangeDate = new Date();
    private String lastChangeUser = "";

    public VendorContractPrice() {
    }

    public String getContractNumber() {
        return this.contractNumber;
    }

    public void setContractNumber(String contractNumber) {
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("contractNumber", getContractNumber())
            .toString();
    }

    /**
     * Compares only contractNumber with String.equals, so the comparison is case-sensitive. A
     * contract renamed or with a different currency still equals one with the same number.
     */
    public boolean equals(Object other) {
        if (!(other instanceof VendorContractPrice)) return false;
        VendorContractPrice castOther = (VendorContractPrice) other;
        return new EqualsBuilder()
            .append(this.getContractNumber(), castOther.getContractNumber())
            .isEquals();
    }

    /**
     * Hashes only contractNumber, in step with equals. For the default "", the result is 17 × 37 +
     * "".hashCode() = 629 + 0 = 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getContractNumber())
            .toHashCode();
    }
}
