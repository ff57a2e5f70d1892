/*
 * Holds one item of a customer service incident, with text fields for how it was handled and the
 * name, extension and length of an attached document. Only the Long key takes part in equals,
 * hashCode and toString, so two items with the same key count as equal even when their text
 * differs.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the customer service incident item, copied to and from bb.access.po.CustomerServiceIncidentItem by PVFactory.
 */
public class CustomerServiceIncidentItemVO extends VO implements Serializable {

    /**
     * Starts null, so items not yet given a key are all equal and share one hash code. Assign it
     * before adding items to a hash set or map.
     */
    private Long ii;
    /**
     * Links the item to its incident by number. It is not part of equality, so items from
     * different incidents that share a key still match.
     */
    private String incidentNumber = "";
    private String extension = "";
    private String status = "";
    private String results = "";
    private String description = "";
    private String analysis = "";
    private String question = "";
    /**
     * A primitive long, so it starts at 0 rather than null and cannot mark an unknown length; a
     * new item reports 0.
     */
    private long docLength;
    /**
     * Starts empty, like the extension. A new item has an empty name and extension and a length of
     * 0 until the setters are called.
     */
    private String docName = "";

    public CustomerServiceIncidentItemVO() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getIncidentNumber() {
        return this.incidentNumber;
    }

    public void setIncidentNumber(String incidentNumber) {
        this.incidentNumber = incidentNumber;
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

    public String getResults() {
        return this.results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAnalysis() {
        return this.analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getQuestion() {
        return this.question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public long getDocLength() {
        return this.docLength;
    }

    /**
     * Takes any long, including negative values; no check is made here.
     */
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
            .append("ii", getIi())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof CustomerServiceIncidentItemVO)) return false;
        CustomerServiceIncidentItemVO castOther = (CustomerServiceIncidentItemVO) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
