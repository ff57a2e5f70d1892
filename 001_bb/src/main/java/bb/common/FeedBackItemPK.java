/*
 * Two-part string key combining a feedback number and a question id. equals, hashCode and toString
 * all use both parts in the same order, so equal keys hash alike and can index maps or sets.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class FeedBackItemPK implements Serializable {

    private String feedBackNumber;
    private String questionId;

    public FeedBackItemPK(String feedBackNumber, String questionId) {
        super();
        this.feedBackNumber = feedBackNumber;
        this.questionId = questionId;
    }

    /**
     * Leaves both parts null. Until the setters fill them, every blank key equals every other
     * blank key.
     */
    public FeedBackItemPK() {
        super();
    }

    public String getFeedBackNumber() {
        return feedBackNumber;
    }

    public void setFeedBackNumber(String feedBackNumber) {
        this.feedBackNumber = feedBackNumber;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("feedBackNumber", getFeedBackNumber())
                .append("questionId", getQuestionId())
                .toString();
    }

    /**
     * Both strings must match exactly, including case, so swapping the two values between the
     * fields gives a different key.
     */
    public boolean equals(Object other) {
        if (!(other instanceof FeedBackItemPK)) return false;
        FeedBackItemPK castOther = (FeedBackItemPK) other;
        return new EqualsBuilder()
                .append(this.getFeedBackNumber(), castOther.getFeedBackNumber())
                .append(this.getQuestionId(), castOther.getQuestionId())
                .isEquals();
    }

    /**
     * Uses the same fields as equals, in the same order. If a part changes after the key is stored
     * in a HashMap, lookups can no longer find the entry.
     */
    public int hashCode() {
        return new HashCodeBuilder()
        						.append(getFeedBackNumber())
        						.append(getQuestionId())
        						.toHashCode();
    }
}
