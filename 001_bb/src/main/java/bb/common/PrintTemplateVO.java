/*
 * Holds a stored print template: the file bytes with the file name, the template and class names,
 * a version, comments, origin and change audit fields. Identity rests only on the int field ii,
 * which equals, hashCode and toString use. The version, file and dates start null; the texts start
 * as empty strings.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the print template, copied to and from bb.access.po.PrintTemplate by PVFactory.
 */
public class PrintTemplateVO extends VO implements Serializable {

    /**
     * An Integer, so null stands for no version and must be checked before the value is unboxed to
     * int.
     */
    private Integer version = null;
    /**
     * getFile and setFile pass this same array reference in and out with no copy, so changing the
     * returned array's contents changes this object's file.
     */
    private byte[] file = null;
    /**
     * A primitive int that starts at 0, so every template whose ii was never set equals every
     * other such template and shares its hash code.
     */
    private int ii = 0;
    private String clazzName = "";
    private String templateName = "";
    private String comments = "";
    private String lastChangeUser = "";
    private Date lastChangeDate;
    private Date adate;
    private String origin = "";
    private String fileName = "";

    public PrintTemplateVO() {
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public byte[] getFile() {
        return this.file;
    }

    public void setFile(byte[] file) {
        this.file = file;
    }

    public int getIi() {
        return this.ii;
    }

    public void setIi(int ii) {
        this.ii = ii;
    }

    public String getClazzName() {
        return this.clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getTemplateName() {
        return this.templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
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

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Example: two templates with ii 5 but different template names and files are equal, and a
     * HashSet keeps only the first one added.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PrintTemplateVO)) return false;
        PrintTemplateVO castOther = (PrintTemplateVO) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
