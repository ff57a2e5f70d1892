/*
 * Holds one stored drawing or picture for a part: its composite key, who changed it last and when,
 * the byte length and file extension, and the content itself as a JDBC Blob. Equality, hashing and
 * toString use only the key, so records are identified by key whatever their content.
 */
package bb.access.po;

import bb.common.PartDwgPK;

import java.io.Serializable;
import java.sql.Blob;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartDwg extends PO implements Serializable {
	
	private PartDwgPK pk;
	private String lastChangeUser;
	private java.util.Date lastChangeDate;
	private long dwgLength;
	private String dwgExtension;
	/**
	 * Neither constructor sets the Blob; it stays null until setPicture, so a record built from
	 * metadata alone carries no content.
	 */
	private Blob picture;

	public PartDwg(PartDwgPK pk, String lastChangeUser, java.util.Date lastChangeDate, long dwgLength, String dwgExtension) {
		this.pk = pk;
		this.lastChangeUser = lastChangeUser;
		this.lastChangeDate = lastChangeDate;
		this.dwgLength = dwgLength;
		this.dwgExtension = dwgExtension;
	}

	public PartDwg() {
        }

        /**
         * Leaves lastChangeDate null, unlike the five-argument form, because this class declares
         * no date default.
         */
        public PartDwg(PartDwgPK pk, String lastChangeUser, long dwgLength, String dwgExtension) {
		this.pk = pk;
		this.lastChangeUser = lastChangeUser;
		this.dwgLength = dwgLength;
		this.dwgExtension = dwgExtension;
	}

	public PartDwgPK getPk() {
		return pk;
	}
	public void setPk(PartDwgPK pk) {
		this.pk = pk;
	}
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	public java.util.Date getLastChangeDate() {
		return lastChangeDate;
	}
	public void setLastChangeDate(java.util.Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	public long getDwgLength() {
		return dwgLength;
	}
	public void setDwgLength(long dwgLength) {
		this.dwgLength = dwgLength;
	}
	public String getDwgExtension() {
		return dwgExtension;
	}
	public void setDwgExtension(String dwgExtension) {
		this.dwgExtension = dwgExtension;
	}

	public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof  PartDwg) ) return false;

        PartDwg castOther = (PartDwg) other;

        // Two records with null keys compare equal under EqualsBuilder, and differences in
        // dwgLength, extension or picture never affect the result.
        return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

	public Blob getPicture() {
		return picture;
	}

	public void setPicture(Blob picture) {
		this.picture = picture;
	}
}
