/*
 * Keeps the status record of one physical inventory worksheet, keyed by its worksheet number, with
 * creator and last-change audit fields, a cycle-count flag and a page total. Only workSheetNumber
 * decides equals, hashCode and toString; status, dates and every other field are ignored when
 * comparing.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent physical inventory status; PVFactory copies it to and from PhysicalInventoryStatusVO.
 */
public class PhysicalInventoryStatus extends PO implements Serializable {

    /**
     * Boxed Integer with no initializer, so it is null on a new object; two unsaved instances
     * therefore compare equal and share one hash code.
     */
    private Integer workSheetNumber;
    private String status = "";
    /**
     * Both dates are stamped with the construction time rather than left null, so a new record
     * already carries a creation and a change time before anything is set.
     */
    private Date createDate = new Date();
    private String creator = "";
    private String description = "";
    private Date lastChangeDate = new Date();
    private String lastChangeUser = "";
    private boolean cycleCount = false;
    /**
     * Plain int defaulting to 0, with no check against negative values.
     */
    private int totalPages = 0;

    public PhysicalInventoryStatus() {
    }

    public Integer getWorkSheetNumber() {
        return this.workSheetNumber;
    }

    public void setWorkSheetNumber(Integer workSheetNumber) {
        this.workSheetNumber = workSheetNumber;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored Date itself; calling setTime on it alters this record's value without
     * going through the setter.
     */
    public Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreator() {
        return this.creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    /**
     * Nothing here updates lastChangeDate or lastChangeUser automatically; callers that change
     * other fields must set both themselves.
     */
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public boolean isCycleCount() {
        return this.cycleCount;
    }

    public void setCycleCount(boolean cycleCount) {
        this.cycleCount = cycleCount;
    }

    public int getTotalPages() {
        return this.totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("workSheetNumber", getWorkSheetNumber())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PhysicalInventoryStatus)) return false;
        PhysicalInventoryStatus castOther = (PhysicalInventoryStatus) other;
        return new EqualsBuilder()
            .append(this.getWorkSheetNumber(), castOther.getWorkSheetNumber())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getWorkSheetNumber())
            .toHashCode();
    }
}
