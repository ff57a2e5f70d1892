/*
 * Holds a part drawing's metadata keyed by a PartDwgPK: who changed it last, when, the drawing's
 * length and extension, and optional picture bytes. Identity rests on the key alone, since equals,
 * hashCode and toString look only at pk. Two objects with the same key are equal whatever their
 * other fields hold.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartDwgVO extends VO
        implements Serializable {

    private PartDwgPK pk;
    private String lastChangeUser;
    private Date lastChangeDate;
    /**
     * A primitive long, so it is 0 when a constructor does not set it.
     */
    private long dwgLength;
    private String dwgExtension;
    /**
     * Set only through setPicture, because no constructor fills it. The array is stored and
     * returned as the same reference, without a copy.
     */
    private byte[] picture;

    public PartDwgVO (PartDwgPK pk, String lastChangeUser, Date lastChangeDate, long dwgLength, String dwgExtension) {
        this.pk = pk;
        this.lastChangeUser = lastChangeUser;
        this.lastChangeDate = lastChangeDate;
        this.dwgLength = dwgLength;
        this.dwgExtension = dwgExtension;
    }

    public PartDwgVO () {
    }

    /**
     * Matches the five-argument constructor but takes no change date, so lastChangeDate stays null
     * until setLastChangeDate is called.
     */
    public PartDwgVO (PartDwgPK pk, String lastChangeUser, long dwgLength, String dwgExtension) {
        this.pk = pk;
        this.lastChangeUser = lastChangeUser;
        this.dwgLength = dwgLength;
        this.dwgExtension = dwgExtension;
    }

    public PartDwgPK getPk () {
        return pk;
    }

    public void setPk (PartDwgPK pk) {
        this.pk = pk;
    }

    public String getLastChangeUser () {
        return lastChangeUser;
    }

    public void setLastChangeUser (String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate () {
        return lastChangeDate;
    }

    public void setLastChangeDate (Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public long getDwgLength () {
        return dwgLength;
    }

    public void setDwgLength (long dwgLength) {
        this.dwgLength = dwgLength;
    }

    public String getDwgExtension () {
        return dwgExtension;
    }

    public void setDwgExtension (String dwgExtension) {
        this.dwgExtension = dwgExtension;
    }
    
     public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    public boolean equals(Object other) {
        // Through EqualsBuilder, two objects whose pk is null compare equal, while a null pk never
        // equals a set one.
        if ( !(other instanceof PartDwgVO) ) return false;
        PartDwgVO castOther = (PartDwgVO) other;
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }

    public byte[] getPicture () {
        return picture;
    }

    public void setPicture (byte[] picture) {
        this.picture = picture;
    }
}
