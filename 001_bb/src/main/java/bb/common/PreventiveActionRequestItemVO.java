/*
 * Describes one document attached to a preventive action request: name, length, extension,
 * description and status. A new item starts with extension PDF, status OPEN and docLength 0, while
 * parItemNumber and parNumber start null. Identity rests only on parItemNumber, which equals,
 * hashCode and toString all use.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the preventive action request item, copied to and from bb.access.po.PreventiveActionRequestItem by PVFactory.
 */
public class PreventiveActionRequestItemVO extends VO implements Serializable {

    private String description = "";
    private String extension = "PDF";
    private String status = "OPEN";
    /**
     * A Long, so it stays null until set; two new items both hold null here and therefore compare
     * equal.
     */
    private Long parItemNumber;
    /**
     * Unlike the other texts, it has no empty-string default. It takes no part in equals, so items
     * with the same parItemNumber under different parNumber values count as equal.
     */
    private String parNumber;
    /**
     * A primitive long, so it can never be null; 0 is also the value of an item whose length was
     * never set.
     */
    private long docLength = 0;
    private String docName = "";

    public PreventiveActionRequestItemVO() {
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getParItemNumber() {
        return this.parItemNumber;
    }

    public void setParItemNumber(Long parItemNumber) {
        this.parItemNumber = parItemNumber;
    }

    public String getParNumber() {
        return this.parNumber;
    }

    public void setParNumber(String parNumber) {
        this.parNumber = parNumber;
    }

    public long getDocLength() {
        return this.docLength;
    }

    public void setDocLength(long docLength) {
        this.docLength = docLength;
    }

    public String getDocName() {
        return this.docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("parItemNumber", getParItemNumber())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PreventiveActionRequestItemVO)) return false;
        PreventiveActionRequestItemVO castOther = (PreventiveActionRequestItemVO) other;
        return new EqualsBuilder()
            .append(this.getParItemNumber(), castOther.getParItemNumber())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getParItemNumber())
            .toHashCode();
    }
}
