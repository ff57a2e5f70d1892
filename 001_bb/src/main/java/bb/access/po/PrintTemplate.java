package bb.access.po;

import java.io.Serializable;
import java.sql.Blob;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Template record whose identity rests on the int field ii, which starts at 0, not on
 * templateName.
 */
public class PrintTemplate extends PO implements Serializable {
	private int ii=0;
	private String templateName = "";
	private String clazzName = "";
	private String  comments= "";
	private String lastChangeUser = "";
	private java.util.Date lastChangeDate;
	private java.util.Date adate;
	private String  origin = "";
	/**
	 * Blob contents generally need their database connection or session to be open when read.
	 */
	private Blob file = null;
	/**
	 * Starts as null, unlike the version field of PreventiveActionRequest, which starts at 1.
	 */
	private Integer version=null;
	private String fileName = "";

	/**
	 * @return the version
	 */
	public Integer getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * @return the file
	 */
	public Blob getFile() {
		return file;
	}

	/**
	 * @param file
	 *            the file to set
	 */
	public void setFile(Blob file) {
		this.file = file;
	}

	/**
	 * @return the ii
	 */
	public int getIi() {
		return ii;
	}

	/**
	 * @param ii
	 *            the ii to set
	 */
	public void setIi(int ii) {
		this.ii = ii;
	}

	/**
	 * @return the clazzName
	 */
	public String getClazzName() {
		return clazzName;
	}

	/**
	 * @param clazzName
	 *            the clazzName to set
	 */
	public void setClazzName(String clazzName) {
		this.clazzName = clazzName;
	}

	/**
	 * @return the templateName
	 */
	public String getTemplateName() {
		return templateName;
	}

	/**
	 * @param templateName
	 *            the templateName to set
	 */
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	
	/**
	 * @return the comments
	 */
	public String getComments() {
		return comments;
	}
	
	/**
	 * @param comments the comments to set
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}
	
	/**
	 * @return the lastChangeUser
	 */
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	
	/**
	 * @param lastChangeUser the lastChangeUser to set
	 */
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	/**
	 * @return the lastChangeDate
	 */
	public java.util.Date getLastChangeDate() {
		return lastChangeDate;
	}
	
	/**
	 * @param lastChangeDate the lastChangeDate to set
	 */
	public void setLastChangeDate(java.util.Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	
	/**
	 * @return the adate
	 */
	public java.util.Date getAdate() {
		return adate;
	}
	
	/**
	 * @param adate the adate to set
	 */
	public void setAdate(java.util.Date adate) {
		this.adate = adate;
	}
	
	/**
	 * @return the origin
	 */
	public String getOrigin() {
		return origin;
	}
	
	/**
	 * @param origin the origin to set
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	
	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}
	
	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	/**
	 * Compares ii alone, so every instance still holding the default 0 equals every other one and
	 * they collapse into a single entry in a Set.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof PrintTemplate) ) return false;
		PrintTemplate castOther = (PrintTemplate) other;
		return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
	}
	/**
	 * Uses the same ii as equals. Changing ii while the object is in a hashed collection leaves it
	 * under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getIi()).toHashCode();
	}

}
