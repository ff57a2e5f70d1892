/*
 * Models one answer to a feedback question, stored as two text variants and linked back to its
 * owning FeedbackQuestion. Identity rests on FeedbackAnswerPK alone.
 */
package bb.access.po;

import bb.common.FeedbackAnswerPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent feedback answer; PVFactory copies it to and from FeedbackAnswerVO.
 */
public class FeedbackAnswer extends PO implements Serializable {

    private FeedbackAnswerPK pk;
    /**
     * The two answer texts are independent strings; both start empty and neither is checked.
     */
    private String answerEn = "";
    private String answerCn = "";
    /**
     * Back reference to the owning question, which in turn holds its answers in a set. toString,
     * equals and hashCode here skip this field, so they never walk back into the question.
     */
    private FeedbackQuestion feedbackQuestion;

    public FeedbackAnswer() {
    }

    public FeedbackAnswerPK getPk() {
        return this.pk;
    }

    public void setPk(FeedbackAnswerPK pk) {
        this.pk = pk;
    }

    public String getAnswerEn() {
        return this.answerEn;
    }

    public void setAnswerEn(String answerEn) {
        this.answerEn = answerEn;
    }

    public String getAnswerCn() {
        return this.answerCn;
    }

    public void setAnswerCn(String answerCn) {
        this.answerCn = answerCn;
    }

    public FeedbackQuestion getFeedbackQuestion() {
        return this.feedbackQuestion;
    }

    public void setFeedbackQuestion(FeedbackQuestion feedbackQuestion) {
        this.feedbackQuestion = feedbackQuestion;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Null or non-FeedbackAnswer input yields false before the cast.
     */
    public boolean equals(Object other) {
        if (!(other instanceof FeedbackAnswer)) return false;
        FeedbackAnswer castOther = (FeedbackAnswer) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
