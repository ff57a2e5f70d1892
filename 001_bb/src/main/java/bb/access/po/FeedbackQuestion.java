/*
 * Keeps one feedback question as two text variants, an active flag held as a string, and the set
 * of its answers. questionId is the identity for equality, hashing and printing.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent feedback question; PVFactory copies it to and from FeedbackQuestionVO.
 */
public class FeedbackQuestion extends PO implements Serializable {

    /**
     * Unlike the text fields, this has no default and starts null. EqualsBuilder matches null with
     * null, so two questions without ids are equal.
     */
    private String questionId;
    private String questionEn = "";
    private String questionCn = "";
    /**
     * Raw set returned by reference. Adding an answer here does not set that answer's
     * feedbackQuestion, so callers must keep both sides linked.
     */
    private Set answers = new HashSet();
    /**
     * A String rather than a boolean, defaulting to empty; this class gives no meaning to its
     * values.
     */
    private String active = "";

    public FeedbackQuestion() {
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionEn() {
        return this.questionEn;
    }

    public void setQuestionEn(String questionEn) {
        this.questionEn = questionEn;
    }

    public String getQuestionCn() {
        return this.questionCn;
    }

    public void setQuestionCn(String questionCn) {
        this.questionCn = questionCn;
    }

    public Set getAnswers() {
        return this.answers;
    }

    public void setAnswers(Set answers) {
        this.answers = answers;
    }

    public String getActive() {
        return this.active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("questionId", getQuestionId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof FeedbackQuestion)) return false;
        FeedbackQuestion castOther = (FeedbackQuestion) other;
        return new EqualsBuilder()
            .append(this.getQuestionId(), castOther.getQuestionId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getQuestionId())
            .toHashCode();
    }
}
