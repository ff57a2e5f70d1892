/*
 * Describes a label layout: its type, size, orientation, active flag and a set of
 * LabelTemplateItem entries, plus who last changed it and when. Its identity is the integer ii
 * alone. Equality and hash code read only ii, and the text form prints ii, so every other property
 * can change without affecting lookups in sets or maps.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class LabelTemplate extends PO implements Serializable{

	/**
	 * Null until assigned; until then toString yields "null" and the hash code is 629, the
	 * HashCodeBuilder start value of 17 multiplied once by 37.
	 */
	private Integer ii;
	private String labelType = "Part";
	private boolean active = false;
	private String name = "";
	private String comments = "";
	/**
	 * A new template starts as 480 by 240 with portrait orientation off; the class does not check
	 * that width or height is positive.
	 */
	private int width = 480;
	private int height = 240;
	private Set<LabelTemplateItem> items = new HashSet<LabelTemplateItem>();
	private String lastChangeUser = "";
	/**
	 * Unlike the string fields, both dates have no initializer and stay null until a setter is
	 * called.
	 */
	private Date lastChangeDate;
	private Date adate;
	
	private String origin = "";
	/**
	 * Starts at 1 for a new template; nothing in this class ever increments it.
	 */
	private Integer version = 1;

	private boolean portraitOrientation = false;

	
	public Integer getIi() {
		return ii;
	}

	public void setIi(Integer ii) {
		this.ii = ii;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getLabelType() {
		return labelType;
	}

	public void setLabelType(String labelType) {
		this.labelType = labelType;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Set<LabelTemplateItem> getItems() {
		return items;
	}

	public void setItems(Set<LabelTemplateItem> items) {
		this.items = items;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	
	public boolean isPortraitOrientation() {
		return portraitOrientation;
	}

	public void setPortraitOrientation(boolean portraitOrientation) {
		this.portraitOrientation = portraitOrientation;
	}

	/**
	 * Concatenating with an empty string turns a null ii into the text "null" instead of throwing;
	 * for example, an ii of 42 gives "42".
	 */
	public String toString() {
		return "" + this.getIi();
	}
	
	public boolean equals(Object other) {
		// Returns at once when both references point to the same object, and only otherwise falls
		// back to comparing ii.
		if ( (this == other ) ) return true;
		if ( !(other instanceof LabelTemplate) ) return false;
		LabelTemplate castOther = (LabelTemplate) other;
		return new EqualsBuilder().append( this.getIi(), castOther.getIi() ).isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder().append(this.getIi()).toHashCode();
	}
	
}
