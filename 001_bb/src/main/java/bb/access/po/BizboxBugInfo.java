/*
 * Describes one reported bug with title, description, module, priority, severity, status and
 * report date, all keyed by a string id. Only the id takes part in toString, equals and hashCode,
 * so two objects with the same id are equal however their descriptive fields differ.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent bizbox bug info; PVFactory copies it to and from BizboxBugInfoVO.
 */
public class BizboxBugInfo extends PO implements Serializable {

    /**
     * Default "" means two new instances are equal until ids are assigned.
     */
    private String id = "";
    private String bugDescription = "";
    private String bugTitle = "";
    private String moduleName = "";
    private String priority = "";
    /**
     * The only field without a default: it stays null until setReportDate is called, unlike the
     * string fields.
     */
    private Date reportDate;
    /**
     * Severity, priority and status are free strings here; nothing in this class checks them
     * against a fixed set of values.
     */
    private String severity = "";
    private String status = "";

    public BizboxBugInfo() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBugDescription() {
        return this.bugDescription;
    }

    public void setBugDescription(String bugDescription) {
        this.bugDescription = bugDescription;
    }

    public String getBugTitle() {
        return this.bugTitle;
    }

    public void setBugTitle(String bugTitle) {
        this.bugTitle = bugTitle;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Date getReportDate() {
        return this.reportDate;
    }

    /**
     * Stores the caller's Date reference directly, so later changes to that object show through
     * getReportDate.
     */
    public void setReportDate(Date reportDate) {
        this.reportDate = reportDate;
    }

    public String getSeverity() {
        return this.severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Ignores every field but id, e.g. two records with id "7" and different titles are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof BizboxBugInfo)) return false;
        BizboxBugInfo castOther = (BizboxBugInfo) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
