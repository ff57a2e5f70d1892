/*
 * Composite key made of a company unit id and an account number. Two keys are equal, and hash
 * alike, exactly when both strings match, so instances can serve as map or set keys and in
 * identity lookups. toString prints both fields for logging.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CompanyUnitAccountPK implements Serializable
{
    //constructor
    public CompanyUnitAccountPK(String companyUnitId, String accountNumber)
    {
        this.companyUnitId = companyUnitId;
        this.accountNumber = accountNumber;
    }
    
    /**
     * Keeps the field defaults, "0" for the unit and an empty account number, until the setters
     * are called.
     */
    public CompanyUnitAccountPK()
    {
        
    }
    
    
    /***********************************************************************
     * VO fields.
     ***********************************************************************/
    private String companyUnitId = "0";
    private String accountNumber = "";

    /***********************************************************************
     * VO property accessor models.
     ***********************************************************************/
    
    public String getAccountNumber()
    {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber)
    {
        this.accountNumber = accountNumber;
    }

    public String getCompanyUnitId()
    {
        return companyUnitId;
    }


    public void setCompanyUnitId(String companyUnitId)
    {
        this.companyUnitId = companyUnitId;
    }



    /***********************************************************************
     * ToString method
     ***********************************************************************/

    public String toString()
    {
        return new ToStringBuilder(this)
                .append("CompanyUnitId", getCompanyUnitId())
                .append("AccountNumber", getAccountNumber())
                .toString();
    }

    /***********************************************************************
     * Equals method.
     ***********************************************************************/

    public boolean equals(Object other)
    {
        // A null argument fails instanceof and returns false. A subclass instance passes this
        // check and is compared by the same two fields.
        if ( !(other instanceof CompanyUnitAccountPK) ) return false;
        CompanyUnitAccountPK castOther = (CompanyUnitAccountPK) other;
        // EqualsBuilder compares each pair with equals and treats two nulls as equal, so keys
        // whose account numbers were both set to null still match.
        return new EqualsBuilder()
                .append(this.getCompanyUnitId(), castOther.getCompanyUnitId())
                .append(this.getAccountNumber(), castOther.getAccountNumber())
                .isEquals();
    }

    /***********************************************************************
     * HashCode helper.
     ***********************************************************************/

    public int hashCode()
    {
        // Built from the same two fields as equals, so equal keys give equal hashes. Because the
        // setters can change those fields, a key changed after being put into a HashMap or HashSet
        // is no longer found there.
        return new HashCodeBuilder()
                .append(getCompanyUnitId())
                .append(getAccountNumber())
                .toHashCode();
    }

}
