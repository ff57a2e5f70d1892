/*
 * Value object for one feedback answer item keyed by a FeedBackItemPK. The Commons Lang builders
 * make equality, hashing and the string form depend on the key alone, so the answer text never
 * affects identity.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class FeedbackItemVO extends VO implements Serializable {
    private FeedBackItemPK pk;

    /**
     * Starts as an empty string only through the no-arg constructor; the two-argument constructor
     * stores whatever it is given, null included.
     */
    private String answerItem = "";



    public FeedbackItemVO() {
    }

    public FeedbackItemVO(FeedBackItemPK pk, String answerItem) {
        this.pk = pk;
        this.answerItem = answerItem;
    }

    public FeedBackItemPK getPk() {
        return pk;
    }

    public void setPk(FeedBackItemPK pk) {
        this.pk = pk;
    }

    public String getAnswerItem() {
        return answerItem;
    }

    public void setAnswerItem(String answerItem) {
        this.answerItem = answerItem;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    @Override
    public boolean equals(Object other) {
        // Only pk is compared, so two items with the same key but different answer text are equal
        // and a HashSet keeps just one of them; two null keys also compare equal.
        if ( !(other instanceof FeedbackItemVO) ) return false;
        FeedbackItemVO castOther = (FeedbackItemVO) other;
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, which keeps the equals/hashCode contract; change
        // both together.
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }
}
