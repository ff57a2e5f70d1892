/*
 * Holds a part, keyed by a PartPK, that is listed for deletion, together with bom and level
 * numbers, a deleted marker, the last user and change time, and a mothedParm string. It is a plain
 * mutable bean: each setter stores its argument as given and each getter returns the stored
 * reference. equals, hashCode and toString read only pk, so two entries for the same part are one
 * element in a HashSet.
 */
package bb.access.po;

import bb.common.PartPK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent temp parts to delete; PVFactory copies it to and from TempPartsToDeleteVO.
 */
public class TempPartsToDelete extends PO implements Serializable {

    /**
     * pk starts null, and while it is null this instance equals every other instance whose pk is
     * also null.
     */
    private PartPK pk;
    /**
     * bom and level are primitive ints that default to 0 when never set.
     */
    private int bom = 0;
    private int level = 0;
    private String deleted = "";
    private String lastChangeUser = "";
    private Date lastChangeDate = new Date();
    private String mothedParm = "";

    public TempPartsToDelete() {
    }

    public PartPK getPk() {
        return this.pk;
    }

    public void setPk(PartPK pk) {
        this.pk = pk;
    }

    public int getBom() {
        return this.bom;
    }

    public void setBom(int bom) {
        this.bom = bom;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getDeleted() {
        return this.deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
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

    public String getMothedParm() {
        return this.mothedParm;
    }

    public void setMothedParm(String mothedParm) {
        this.mothedParm = mothedParm;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Other fields such as bom, level and deleted are ignored here, so entries differing only in
     * those values compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof TempPartsToDelete)) return false;
        TempPartsToDelete castOther = (TempPartsToDelete) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * The hash comes from pk alone so it stays consistent with equals; a null pk hashes to 629
     * under the builder's defaults 17 and 37.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
