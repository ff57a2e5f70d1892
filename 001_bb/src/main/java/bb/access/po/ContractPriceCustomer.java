/*
 * Links a contract price key to a contract name and, optionally, a CustomerVendorAddressInfo
 * record. The three constructors differ only in how much they fill in: the no-argument form leaves
 * pk and customerInfo null, and the two-argument form leaves customerInfo null. Equality and
 * hashing depend on pk alone, so contractName and customerInfo never affect them.
 */
package bb.access.po;

import bb.common.ContractPriceCustomerPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ContractPriceCustomer extends PO implements Serializable
{

    /** identifier field */
    private ContractPriceCustomerPK pk;
    private String contractName = "";
    private CustomerVendorAddressInfo customerInfo;

    /**
     * Keeps the arguments by reference, so later changes made to the passed pk or customerVendor
     * objects are seen through this instance.
     */
    public ContractPriceCustomer(ContractPriceCustomerPK pk, String contractName, CustomerVendorAddressInfo customerVendor)
    {
        this.pk = pk;
        this.contractName = contractName;
        this.customerInfo = customerVendor;
    }

    public ContractPriceCustomer()
    {
    }

    public ContractPriceCustomer(ContractPriceCustomerPK pk, String contractName)
    {
        this.pk = pk;
        this.contractName = contractName;
    }

    public ContractPriceCustomerPK getPk()
    {
        return pk;
    }

    public void setPk(ContractPriceCustomerPK pk)
    {
        this.pk = pk;
    }

    public String getContractName()
    {
        return contractName;
    }

    public void setContractName(String contractName)
    {
        this.contractName = contractName;
    }

    public CustomerVendorAddressInfo getCustomerInfo()
    {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerVendorAddressInfo customerVendor)
    {
        this.customerInfo = customerVendor;
    }

    public String toString()
    {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    public boolean equals(Object other)
    {
        // The identity check returns early, before the key comparison; a null argument fails the
        // instanceof test below.
        if(this == other)
        {
            return true;
        }

        if(!(other instanceof ContractPriceCustomer))
        {
            return false;
        }
        ContractPriceCustomer castOther = (ContractPriceCustomer) other;
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }

    public int hashCode()
    {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

}
