/*
 * Holds one answer with English and Chinese text and an optional link back to its
 * FeedbackQuestionVO, keyed by a FeedbackAnswerPK. Equality, hashing and the string form use only
 * the key, so the texts and the question link play no part in equality.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class FeedbackAnswerVO extends VO implements Serializable{

    private FeedbackAnswerPK pk;
    /**
     * The texts default to empty strings, but every constructor that takes them overwrites them
     * with whatever is passed, null included.
     */
    private String answerEn = "";
    private String answerCn = "";
    private FeedbackQuestionVO feedbackQuestion;

    /**
     * Sets all four fields. It has no explicit super() call, but Java still runs VO's no-argument
     * constructor implicitly, just as the other two constructors do.
     */
    public FeedbackAnswerVO(FeedbackAnswerPK pk, String answerEn, String answerCn,
									FeedbackQuestionVO feedbackQuestion) {
        this.pk = pk;
        this.answerEn = answerEn;
        this.answerCn = answerCn;
        this.feedbackQuestion = feedbackQuestion;
    }

    public FeedbackAnswerVO() {
        super();
    }

    /**
     * Leaves feedbackQuestion null, so getFeedbackQuestion returns null until setFeedbackQuestion
     * is called.
     */
    public FeedbackAnswerVO(FeedbackAnswerPK pk, String answerEn, String answerCn) {
        super();
        this.pk = pk;
        this.answerEn = answerEn;
        this.answerCn = answerCn;
    }

    public FeedbackAnswerPK getPk() {
        return pk;
    }

    public void setPk(FeedbackAnswerPK pk) {
        this.pk = pk;
    }

    public String getAnswerEn() {
        return answerEn;
    }

    public void setAnswerEn(String answerEn) {
        this.answerEn = answerEn;
    }

    public String getAnswerCn() {
        return answerCn;
    }

    public void setAnswerCn(String answerCn) {
        this.answerCn = answerCn;
    }

    public FeedbackQuestionVO getFeedbackQuestion() {
        return feedbackQuestion;
    }

    public void setFeedbackQuestion(FeedbackQuestionVO feedbackQuestion) {
        this.feedbackQuestion = feedbackQuestion;
    }


    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    /**
     * Compares keys through FeedbackAnswerPK.equals, so two answers with the same question id and
     * answer item are equal even if their texts differ.
     */
    public boolean equals(Object other) {
        if (!(other instanceof FeedbackAnswerVO)) return false;
        FeedbackAnswerVO castOther = (FeedbackAnswerVO) other;
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    /**
     * Delegates to the key's hashCode, which combines the same two parts, keeping hashing in step
     * with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }
}
