/*
 * Records one run of a task: name, description, comments, start and end times and whether it
 * succeeded. taskId is the only key for equality, hashing and text form.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent log task; PVFactory copies it to and from LogTaskVO.
 */
public class LogTask extends PO implements Serializable {

    private String comments = "";
    /**
     * Both dates are null until set, unlike the string fields, which start empty; anything
     * computing a duration from them must handle null in either.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Starts false, so a record whose outcome was never set reads as a failure.
     */
    private boolean success = false;
    private Long taskId;
    private String name = "";
    private String description = "";

    public LogTask() {
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("taskId", getTaskId())
            .toString();
    }

    /**
     * Entries with the same taskId are equal even when their dates and outcome differ, so a hash
     * set of these keeps one entry per taskId.
     */
    public boolean equals(Object other) {
        if (!(other instanceof LogTask)) return false;
        LogTask castOther = (LogTask) other;
        return new EqualsBuilder()
            .append(this.getTaskId(), castOther.getTaskId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getTaskId())
            .toHashCode();
    }
}
