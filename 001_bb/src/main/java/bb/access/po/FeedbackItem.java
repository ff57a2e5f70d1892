/*
 * Stores one answer item under a FeedBackItemPK key. That key alone decides equality, hashing and
 * printing, so lookups rely on the key class's own equals and hashCode.
 */
package bb.access.po;

import bb.common.FeedBackItemPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class FeedbackItem extends PO implements Serializable {

    private FeedBackItemPK pk;
    /**
     * Starts empty; the two-argument constructor replaces it with the given value, null included.
     */
    private String answerItem = "";

    public FeedbackItem() {
    }

    public FeedbackItem(FeedBackItemPK pk, String answerItem) {
        this.pk = pk;
        this.answerItem = answerItem;
    }

    public FeedBackItemPK getPk() {
        return this.pk;
    }

    public void setPk(FeedBackItemPK pk) {
        this.pk = pk;
    }

    public String getAnswerItem() {
        return this.answerItem;
    }

    public void setAnswerItem(String answerItem) {
        this.answerItem = answerItem;
    }

    public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    /**
     * Compares keys through EqualsBuilder, so two items whose keys are both null count as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof FeedbackItem)) {
            return false;
        }
        FeedbackItem castOther = (FeedbackItem) other;
	return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
    }

    /**
     * Hashes the key alone, consistent with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }
}
