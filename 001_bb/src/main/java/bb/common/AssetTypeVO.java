/*
 * Carries an asset type id together with who last changed it and when; only the id takes part in
 * equality, hashing and printing.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the asset type, copied to and from bb.access.po.AssetType by PVFactory.
 */
public class AssetTypeVO extends VO implements Serializable {

    private String id = "";
    private String lastChangeUser = "";
    /**
     * Set at construction to the value BB2TimeFactory.getBB2Time() returns, so a new object
     * already carries a change date without setLastChangeDate being called.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();

    public AssetTypeVO() {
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

    /**
     * Equal ids mean equal objects regardless of the change user and date; because id starts empty
     * rather than null, two freshly made objects are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AssetTypeVO)) return false;
        AssetTypeVO castOther = (AssetTypeVO) other;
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
