package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Transfer Object for CATEGORY
 */
public class SGCategoryVO extends VO implements Serializable {

    /**
     * Starts as "" rather than null, so a new object has a non-null category and all new objects
     * compare equal to each other until one is set.
     */
    private String category = "";
    private Integer version;
    private String lastChangeUser = "";
    /**
     * Defaults to the moment the object is created, not the time it is saved.
     */
    private Date lastChangeDate = new Date();
    private String comments = "";
    private boolean havePicture = false;
    /**
     * True means the site is generated manually and false automatically; new objects default to
     * manual.
     */
    private boolean sgTypeIsManual = true;
    
    /**
     * Category String Assocation
     * @return String
     */
    public String getCategory() {
        return category;
    }

    /**
     * Category String Assocation
     * @param category
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return Integer
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * @param version
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * @return String
     */
    public String getLastChangeUser() {
        return lastChangeUser;
    }

    /**
     * @param lastChangeUser
     */
    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * @return Date
     */
    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    /**
     * @param lastChangeDate
     */
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    /**
     * Comments on the Category
     * @return String
     */
    public String getComments() {
        return comments;
    }

    /**
     * Comments on the Category
     * @param comments
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * @return boolean
     */
    public boolean isHavePicture() {
        return havePicture;
    }

    /**
     * @param havePicture
     */
    public void setHavePicture(boolean havePicture) {
        this.havePicture = havePicture;
    }

    /**
     * How is this site generated
     * <ul>
     * <li>Manually = True
     * <li>Automatically = False
     * </ul>
     * @return boolean
     */
    public boolean isSgTypeIsManual() {
        return sgTypeIsManual;
    }

    /**
     * How is this site generated
     * <ul>
     * <li>Manually = True
     * <li>Automatically = False
     * </ul>
     * @param sgTypeIsManual
     */
    public void setSgTypeIsManual(boolean sgTypeIsManual) {
        this.sgTypeIsManual = sgTypeIsManual;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // The label "ii" is what appears in output, not "category".
        return new ToStringBuilder(this).append("ii", getCategory()).toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object other) {
        if (( other instanceof SGCategoryVO) == false) return false;
        SGCategoryVO castOther = (SGCategoryVO)other;
        // Equality rests on category alone; version, comments and the flags are ignored, so a
        // changed copy still equals the original.
        return new EqualsBuilder().append(this.getCategory(), castOther.getCategory()).isEquals();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getCategory()).toHashCode();
    }

}
