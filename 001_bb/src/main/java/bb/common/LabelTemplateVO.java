package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Unit used as value object for data transport.
 */
public class LabelTemplateVO extends VO implements Serializable {

    /** Order by fields.
     */

    /** The primary key.
     */
    public static final String ORDER_BY_II = "ii";
    /** label type.
     */
    public static final String ORDER_BY_LABELTYPE = "labelType";
    /** active.
     */
    public static final String ORDER_BY_ACTIVE = "active";
    /** name of template.
     */
    public static final String ORDER_BY_NAME = "name";
    /** comments related to this template.
     */
    public static final String ORDER_BY_COMMENTS = "comments";
    /** label width p.
     */
    public static final String ORDER_BY_WIDTH = "width";
    /** label height p.
     */
    public static final String ORDER_BY_HEIGHT = "height";
    /** label Orientation.
     */
    public static final String ORDER_BY_PORTRAITORIENTATION = "portraitOrientation";

    /** The primary key.
     */
    private Integer ii;

    /** label type.
     */
    private String labelType = "Part";

    /** active.
     */
    private boolean active = false;

    /** name of template.
     */
    private String name = "";

    /** comments.
     */
    private String comments = "";

    /**
     * Label width in pts.
     */
    private int width = 480;
    /**
     * Label height in pts.
     */
    private int height = 240;

    /**
     * Item list.
     */
    private Set<LabelTemplateItemVO> items = new HashSet<LabelTemplateItemVO>();

    /**
     * Reports who was the user that last changed the object.
     */
    private String lastChangeUser = "";
    /**
     * Reports when was the last time that the object was changed.
     */
    private Date lastChangeDate;
    /**
     * Kept apart from lastChangeDate and has no initial value, so it stays null until set.
     */
    private Date adate;

    /**
     * The self vendor used to create this object.
     */
    private String origin = "";
    /** version.
     */
    private Integer version = 1;

    /**
     * Label orientation true for portrait.
     */
    private boolean portraitOrientation = false;

    /**
     * Identity of the template; equals, hashCode and toString all depend only on this value.
     */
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

    public Set<LabelTemplateItemVO> getItems() {
        return items;
    }

    /**
     * Stores the given set itself, so later changes to it by the caller show through getItems.
     */
    public void setItems(Set<LabelTemplateItemVO> items) {
        this.items = items;
    }

    /** @return :  lastChangeUser.*/
    public String getLastChangeUser() {
        return lastChangeUser;
    }
    /** @param lastChangeUser : lastChangeUser to set.*/
    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }
    /** @return :  lastChangeDate.*/
    public Date getLastChangeDate() {
        return lastChangeDate;
    }
    /** @param lastChangeDate : lastChangeDate to set.*/
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    /** @return :  adate.*/
    public Date getAdate() {
        return adate;
    }
    /** @param adate : adate to set.*/
    public void setAdate(Date adate) {
        this.adate = adate;
    }
    /** @return :  origin.*/
    public String getOrigin() {
        return origin;
    }
    /** @param origin : origin to set.*/
    public void setOrigin(String origin) {
        this.origin = origin;
    }
    /** @return :  version.*/
    public Integer getVersion() {
        return version;
    }
    /** @param version : version to set.*/
    public void setVersion(Integer version) {
        this.version = version;
    }
    /** @return :  portraitOrientation.*/
    public boolean isPortraitOrientation() {
        return portraitOrientation;
    }
    /** @param portraitOrientation : portraitOrientation to set.*/
    public void setPortraitOrientation(boolean portraitOrientation) {
        this.portraitOrientation = portraitOrientation;
    }

    //CHECKSTYLE OFF.
    @Override
    public String toString() {
        // Prints "null" while ii is unset, because of the concatenation with an empty string.
        return "" + getIi();
    }

    /**
     * Two templates are equal when their ii values match, whatever the other fields hold; two
     * unsaved templates with null ii compare equal.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof LabelTemplateVO)) return false;
        LabelTemplateVO castOther = (LabelTemplateVO) other;
        return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
    }

    /**
     * Uses ii alone to match equals; changing ii while the object sits in a hash set or map leaves
     * it under its old bucket.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(getIi()).toHashCode();
    }
    //CHECKSTYLE ON.

}
