/*
 * Value object linking a contract to a customer. Identity is only the ContractPriceCustomerPK key:
 * equals, hashCode, toString and uniqueStr all ignore the contract name and customer info. Two
 * objects with the same key but different names therefore compare equal and collapse in sets.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ContractPriceCustomerVO extends VO implements Serializable
{
    /***********************************************************************
     * Sort and ordering fields.
     ***********************************************************************/
    public static final String ORDER_BY_PK = "pk.contractNumber";
    public static final String ORDER_BY_CONTRACTNAME = "contractName";
    
    
    /***********************************************************************
     * VO fields.
     ***********************************************************************/    
    private ContractPriceCustomerPK pk;
    private String contractName = "";
    
    /**
     * Starts null; setCustomerInfo stores the passed reference, so later changes to that object
     * show up here.
     */
    private CustomerVendorAddressInfoVO customerInfo;
    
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
    
    public CustomerVendorAddressInfoVO getCustomerInfo()
    {
        return customerInfo;
    }
    
    
    public void setCustomerInfo(CustomerVendorAddressInfoVO customerVendor)
    {
        customerInfo = customerVendor;
    }
    
    /***********************************************************************

     * ToString method.
     ***********************************************************************/

    
    public String toString()
    {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }


    /***********************************************************************
     * Equals method.
     ***********************************************************************/

    
    public boolean equals(Object other)
    {
        // Whether two keys match depends on ContractPriceCustomerPK.equals. EqualsBuilder treats
        // two null keys as equal, so two objects with no key compare equal.
        if ( this == other ) return true;
        if ( !(other instanceof ContractPriceCustomerVO) ) return false;
        ContractPriceCustomerVO castOther = (ContractPriceCustomerVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }


    /***********************************************************************

     * HashCode helper.
     ***********************************************************************/

    
    public int hashCode()
    {
        // Uses only pk, matching equals, so equal objects hash alike. Changing pk after the object
        // is put into a hash collection makes it unfindable there.
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }


    /***********************************************************************
     * Unique string for primary key of each VO.
     ***********************************************************************/

    public String uniqueStr()
    {
        // Joins the class name, "#", and the key's toString; with no key, string concatenation
        // yields the class name followed by "#null".
        return getClass().getName() + "#" + getPk();
    }
    
    
}
