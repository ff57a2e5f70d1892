/*
 * Carries salesman data as a serializable bean extending VO. equals, hashCode and toString all
 * read the numeric salesmanId and nothing else, so the other fields never affect comparison or
 * hashing. A new instance starts with id 0, empty strings, and a change date taken from
 * BB2TimeFactory when it is built.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the salesman, copied to and from bb.access.po.Salesman by PVFactory.
 */
public class SalesmanVO extends VO implements Serializable {

    /**
     * Zero is the starting id, so every salesman not yet given an id equals every other one, and
     * they collapse to one entry in a hash set.
     */
    private int salesmanId = 0;
    private String firstName = "";
    private String lastName = "";
    private String userName = "";
    /**
     * Each instance gets this value from BB2TimeFactory.getBB2Time() when it is built and keeps it
     * until setLastChangeDate overwrites it.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String companyUnitId = "";

    public SalesmanVO() {
    }

    public int getSalesmanId() {
        return this.salesmanId;
    }

    public void setSalesmanId(int salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("salesmanId", getSalesmanId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof SalesmanVO)) return false;
        SalesmanVO castOther = (SalesmanVO) other;
        return new EqualsBuilder()
            .append(this.getSalesmanId(), castOther.getSalesmanId())
            .isEquals();
    }

    /**
     * The default HashCodeBuilder starts at 17 and multiplies by 37, so id 5 hashes to 17*37+5 =
     * 634. This agrees with equals because both use only salesmanId.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getSalesmanId())
            .toHashCode();
    }
}
