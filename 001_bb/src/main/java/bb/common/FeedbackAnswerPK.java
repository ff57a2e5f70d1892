/*
 * Two-part string key of a question id and an answer item, so several answers can share one
 * question and differ by item. equals, hashCode and toString all use both parts in that order.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class FeedbackAnswerPK implements Serializable {

    private String questionId;
    private String answerItem;

    /**
     * Takes questionId first, then answerItem. Both are strings, so swapping the arguments still
     * compiles but builds a different key.
     */
    public FeedbackAnswerPK(String questionId, String answerItem) {
        super();
        this.questionId = questionId;
        this.answerItem = answerItem;
    }

    public FeedbackAnswerPK() {
        super();
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerItem() {
        return answerItem;
    }

    public void setAnswerItem(String answerItem) {
        this.answerItem = answerItem;
    }


    public String toString() {
        return new ToStringBuilder(this)
        					.append("questionId", getQuestionId())
                			.append("answerItem", getAnswerItem())
                			.toString();
    }

    /**
     * Any object that is not a FeedbackAnswerPK, including null, gives false. Otherwise both
     * strings must match, with null matching only null.
     */
    public boolean equals(Object other) {
        if (!(other instanceof FeedbackAnswerPK)) return false;
        FeedbackAnswerPK castOther = (FeedbackAnswerPK) other;
        return new EqualsBuilder()
                .append(this.getQuestionId(), castOther.getQuestionId())
                .append(this.getAnswerItem(), castOther.getAnswerItem())
                .isEquals();
    }

    /**
     * Combines the same two fields as equals, so equal keys always share a hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
        			.append(getQuestionId())
        			.append(getAnswerItem())
        			.toHashCode();
    }
}
