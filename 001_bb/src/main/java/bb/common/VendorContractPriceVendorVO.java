/*
 * Links one vendor to a contract through a VendorContractPriceVendorPK and carries the contract
 * name and the vendor's address details; equality, hashing and printing rely on the key alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the vendor contract price vendor, copied to and from bb.access.po.VendorContractPriceVendor by PVFactory.
 */
public class VendorContractPriceVendorVO extends VO implements Serializable {

    /**
     * Null until setPk runs; two objects that both lack a key compare equal and print as
     * pk=<null>.
     */
    private VendorContractPriceVendorPK pk;
    private String contractName = "";
    /**
     * Null until set and left out of equals and hashCode, so two objects with the same key are
     * equal even if only one carries vendor details.
     */
    private CustomerVendorAddressInfoVO vendorInfo;

    public VendorContractPriceVendorVO() {
    }

    public VendorContractPriceVendorPK getPk() {
        return this.pk;
    }

    public void setPk(VendorContractPriceVendorPK pk) {
        this.pk = pk;
    }

    public String getContractName() {
        return this.contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public CustomerVendorAddressInfoVO getVendorInfo() {
        return this.vendorInfo;
    }

    public void setVendorInfo(CustomerVendorAddressInfoVO vendorInfo) {
        this.vendorInfo = vendorInfo;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Defers to the key's equals, which needs both contract number and id to match; a null key on
     * both sides counts as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof VendorContractPriceVendorVO)) return false;
        VendorContractPriceVendorVO castOther = (VendorContractPriceVendorVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
