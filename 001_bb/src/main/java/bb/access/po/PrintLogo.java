/*
 * Holds one stored logo as a serializable bean keyed by logoName, with its blob content,
 * extension, length and last-change date. Every field starts null, and equals, hashCode and
 * toString use only logoName.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PrintLogo extends PO implements Serializable {
	private String logoName;
	private java.util.Date lastChangeDate;
	private java.sql.Blob logo;
	private String extension;
	/**
	 * Boxed, so it stays null until setLength is called; callers that unbox it to an int must
	 * handle that case.
	 */
	private Integer length;

	public String getLogoName() {return logoName; }
	public void setLogoName(String logoName) {this.logoName = logoName;	}
	public java.util.Date getLastChangeDate() { return lastChangeDate;}
	public void setLastChangeDate(java.util.Date lastChangeDate) { this.lastChangeDate = lastChangeDate; }
	public java.sql.Blob getLogo() {return logo;}
	public void setLogo(java.sql.Blob logo) {this.logo = logo;}
	public String getExtension() {return extension;}
	public Integer getLength() {return length;}
	public void setExtension(String extension) {this.extension = extension;}
	public void setLength(Integer length) {this.length = length;}
	public String toString() {
		return new ToStringBuilder(this).append("logoName", getLogoName())
				.toString();
	}
	/**
	 * Compares only logoName, so two logos with the same name are equal whatever their content,
	 * and two unnamed logos are equal as well.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof PrintLogo) ) return false;
		PrintLogo castOther = (PrintLogo) other;
		return new EqualsBuilder().append(this.getLogoName(), castOther.getLogoName()).isEquals();
	}
	public int hashCode() {
		return new HashCodeBuilder().append(getLogoName()).toHashCode();
	}

}
