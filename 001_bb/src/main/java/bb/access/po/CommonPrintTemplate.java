/*
 * Holds one print template row as a mutable bean: a name, a width, the template body as a JDBC
 * Blob, two dates and two text fields. Only the int id takes part in equals, hashCode and
 * toString, so two objects with different template content still compare equal when their ids
 * match.
 */
package bb.access.po;

import java.io.Serializable;
import java.sql.Blob;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent common print template; PVFactory copies it to and from CommonPrintTemplateVO.
 */
public class CommonPrintTemplate extends PO implements Serializable {

    private int id = 0;
    private String templateName = "";
    private int width = 0;
    /**
     * Has no default, so getTemplate returns null until setTemplate runs; the Blob is kept by
     * reference and its content is never read here.
     */
    private Blob template;
    /**
     * Unlike lastChangeDate, this date starts as null.
     */
    private Date adate;
    private String origin = "";
    /**
     * Set to the moment of construction, not of any edit, so setLastChangeDate must be called to
     * record a later change; the getter hands back this same Date object, and mutating it through
     * a caller alters the bean.
     */
    private Date lastChangeDate = new Date();
    private String lastChangeUser = "";

    public CommonPrintTemplate() {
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

    public Blob getTemplate() {
        return this.template;
    }

    public void setTemplate(Blob template) {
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
        if (!(other instanceof CommonPrintTemplate)) return false;
        CommonPrintTemplate castOther = (CommonPrintTemplate) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
