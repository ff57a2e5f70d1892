/*
 * Holds one print template: a numeric id, a name, a width, the template bytes, two dates, an
 * origin and the user who last changed it. Identity is the int id alone for equals, hashCode and
 * toString. Two templates with the same id but different bytes therefore compare equal.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the common print template, copied to and from bb.access.po.CommonPrintTemplate by PVFactory.
 */
public class CommonPrintTemplateVO extends VO implements Serializable {

    private int id = 0;
    private String templateName = "";
    private int width = 0;
    /**
     * Null until set; the getter and setter pass the array reference itself, so writing into the
     * returned array changes this object's template.
     */
    private byte[] template;
    /**
     * Unlike lastChangeDate, this date starts null.
     */
    private Date adate;
    private String origin = "";
    /**
     * Filled from BB2TimeFactory.getBB2Time() once, when the object is built; no setter here
     * refreshes it, so a caller that records a later change must call setLastChangeDate.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String lastChangeUser = "";

    public CommonPrintTemplateVO() {
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTemplateName() {
        return this.templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public byte[] getTemplate() {
        return this.template;
    }

    public void setTemplate(byte[] template) {
        this.template = template;
    }

    public Date getAdate() {
        return this.adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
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
            .append("id", getId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof CommonPrintTemplateVO)) return false;
        CommonPrintTemplateVO castOther = (CommonPrintTemplateVO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * Hashes the id alone, so id 12 gives 17 × 37 + 12 = 641.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
