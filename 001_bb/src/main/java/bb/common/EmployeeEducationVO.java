/*
 * Holds one education entry, identified by an EmployeeEducationPK key, with the college, degree,
 * major, city, description and a from and to date. Setters store values as given, so dates are
 * kept by reference and never checked against each other. equals, hashCode and toString use only
 * pk. Identity therefore follows EmployeeEducationPK's own equals and hashCode.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the employee education, copied to and from bb.access.po.EmployeeEducation by PVFactory.
 */
public class EmployeeEducationVO extends VO implements Serializable {

    /**
     * Starts as null. Two instances whose keys are both null count as equal.
     */
    private EmployeeEducationPK pk;
    private String city = "";
    private String college = "";
    private String degree = "";
    private String description = "";
    /**
     * Both dates default to null, while the String fields default to empty strings.
     */
    private Date fromDate;
    private String major = "";
    private Date toDate;

    public EmployeeEducationVO() {
    }

    public EmployeeEducationPK getPk() {
        return this.pk;
    }

    public void setPk(EmployeeEducationPK pk) {
        this.pk = pk;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCollege() {
        return this.college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getDegree() {
        return this.degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getFromDate() {
        return this.fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public String getMajor() {
        return this.major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public Date getToDate() {
        return this.toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Delegates entirely to pk: EqualsBuilder calls the key's equals when both keys are non-null,
     * and counts both-null as equal. A null argument fails the instanceof test.
     */
    public boolean equals(Object other) {
        if (!(other instanceof EmployeeEducationVO)) return false;
        EmployeeEducationVO castOther = (EmployeeEducationVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * The key's own hashCode decides the result; a null pk gives 17 × 37 = 629. pk should not
     * change while the instance is stored in a hash-based collection.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
