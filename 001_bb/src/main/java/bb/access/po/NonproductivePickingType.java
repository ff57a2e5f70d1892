/*
 * Holds one named picking type with its account number and company unit id as a serializable PO,
 * all through plain getters and setters, with identity resting on ii alone.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class NonproductivePickingType extends bb.access.po.PO implements Serializable {
    /** ii */
    private int ii;

    /** name */
    private String name = "";

    /** account# */
    private String accountNumber = "";

    /** company unit id */
    private String companyUnitId = "";

    public int getIi() {
        return ii;
    }

    public void setIi(int ii) {
        this.ii = ii;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getCompanyUnitId() {
        return companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    
    /**
     * Prints ii as text, so a new instance prints "0".
     */
    public String toString() {
        return ii+"";
    }

    /**
     * Hash and equality use only the primitive ii, which defaults to 0. Every instance whose ii
     * was never set therefore equals every other, whatever its name or account number.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getIi())
                .toHashCode();
    }

    public boolean equals(Object other) {
        if (!(other instanceof NonproductivePickingType)) return false;
        NonproductivePickingType castother = (NonproductivePickingType) other;
        return new EqualsBuilder().append(getIi(), castother.getIi())
                .isEquals();
    }

}
