/*
 * Holds a company's engineering sharing rule, plus who last changed it and when. Identity rests on
 * companyId alone, so equals, hashCode and toString ignore the rule, the company name and the
 * change fields.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the engineering sharing, copied to and from bb.access.po.EngineeringSharing by PVFactory.
 */
public class EngineeringSharingVO extends VO implements Serializable {

    /**
     * Defaults to the empty string, so two fresh instances are equal until a company id is set;
     * null may also be set, and EqualsBuilder then treats two null ids as equal.
     */
    private String companyId = "";
    private String engineeringSharingRule = "";
    /**
     * The default comes from BB2TimeFactory.getBB2Time(), evaluated once per construction, so each
     * new instance is stamped when it is created and keeps that value until setLastChangeDate is
     * called.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String companyName = "";
    private String lastChangeUser = "";

    public EngineeringSharingVO() {
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEngineeringSharingRule() {
        return this.engineeringSharingRule;
    }

    public void setEngineeringSharingRule(String engineeringSharingRule) {
        this.engineeringSharingRule = engineeringSharingRule;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("companyId", getCompanyId())
            .toString();
    }

    /**
     * Because only companyId is compared, two objects with different rules or change users but the
     * same company are equal, and a set holds just one of them.
     */
    public boolean equals(Object other) {
        if (!(other instanceof EngineeringSharingVO)) return false;
        EngineeringSharingVO castOther = (EngineeringSharingVO) other;
        return new EqualsBuilder()
            .append(this.getCompanyId(), castOther.getCompanyId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getCompanyId())
            .toHashCode();
    }
}
