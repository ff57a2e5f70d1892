/*
 * Stores a key object with a revision, an extension, a byte length, last-change data and a
 * java.sql.Blob picture. The accessors only read and replace these fields, and equals, hashCode
 * and toString consult the key alone, so the Blob and revision never affect comparison.
 */
package bb.access.po;

import bb.common.PartDwfPK;

import java.io.Serializable;
import java.sql.Blob;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent part dwf; PVFactory copies it to and from PartDwfVO.
 */
public class PartDwf extends PO implements Serializable {

    private String revision = "";
    private PartDwfPK pk;
    private String dwfExtension = "";
    /**
     * A primitive long, so it reads 0 when unset, and nothing here checks it against the Blob's
     * actual length.
     */
    private long dwfLength;
    /**
     * Defaults to construction time; only setLastChangeDate changes it.
     */
    private Date lastChangeDate = new Date();
    private String lastChangeUser = "";
    /**
     * Holds a JDBC Blob handle rather than bytes; it stays null until set, and reading it goes
     * through the Blob interface, whose methods can throw SQLException.
     */
    private Blob picture;

    public PartDwf() {
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public PartDwfPK getPk() {
        return this.pk;
    }

    public void setPk(PartDwfPK pk) {
        this.pk = pk;
    }

    public String getDwfExtension() {
        return this.dwfExtension;
    }

    public void setDwfExtension(String dwfExtension) {
        this.dwfExtension = dwfExtension;
    }

    public long getDwfLength() {
        return this.dwfLength;
    }

    public void setDwfLength(long dwfLength) {
        this.dwfLength = dwfLength;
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

    public Blob getPicture() {
        return this.picture;
    }

    public void setPicture(Blob picture) {
        this.picture = picture;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PartDwf)) return false;
        PartDwf castOther = (PartDwf) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
