/*
 * Value object pairing an account number, a currency and an address id. Its equals, hashCode and
 * toString are built from all three fields with commons-lang builders, so equal triples hash alike
 * and can serve as map keys. The fields are mutable, so changing one while the object is a key in
 * a hash map leaves the entry under its old hash.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class BB2tripleString implements Serializable {
	
    /**
     * These empty-string defaults apply only to the no-argument constructor; the three-argument
     * one stores whatever it is given, including null.
     */
    private String accountNumber = ""; 
    private String currency = ""; 
    private String addressId = "";
    
    public BB2tripleString(String accountNumber, String currency, String addressId) {
    	this.accountNumber = accountNumber;
    	this.currency = currency;
    	this.addressId = addressId;
    }
    
    public BB2tripleString() {
	}
	public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAddressId() {
        return this.addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
    public String toString() {
        return new ToStringBuilder(this)
            .append("accountNumber", getAccountNumber())
            .append("currency", getCurrency())
            .append("addressId", getAddressId())
            .toString();
    }
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false; instances of subclasses can
        // still compare equal.
        if ( !(other instanceof BB2tripleString) ) return false;
        BB2tripleString castOther = (BB2tripleString) other;
        // EqualsBuilder treats two nulls in the same field as equal, so two triples with all
        // fields null are equal.
        return new EqualsBuilder()
            .append(this.getAccountNumber(), castOther.getAccountNumber())
            .append(this.getCurrency(), castOther.getCurrency())
            .append(this.getAddressId(), castOther.getAddressId())
            .isEquals();
    }
    public int hashCode() {
        // Uses the same three fields in the same order as equals, which keeps equal objects on
        // equal hash codes.
        return new HashCodeBuilder()
            .append(getAccountNumber())
            .append(getCurrency())
            .append(getAddressId())
            .toHashCode();
    }

}
