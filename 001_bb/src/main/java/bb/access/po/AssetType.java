/*
 * Asset type record identified by its string id that also carries who last changed it and when.
 * The id alone feeds toString, equals and hashCode.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent asset type; PVFactory copies it to and from AssetTypeVO.
 */
public class AssetType extends PO implements Serializable {

    /**
     * Empty by default, so any two new instances are equal until their ids differ.
     */
    private String id = "";
    private String lastChangeUser = "";
    /**
     * Set to the moment of construction, so a record has a timestamp even if setLastChangeDate is
     * never called.
     */
    private Date lastChangeDate = new Date();

    public AssetType() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this record too.
     */
    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof AssetType)) return false;
        AssetType castOther = (AssetType) other;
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
