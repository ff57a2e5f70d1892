/*
 * Feedback question record holding an id, the two text variants questionEn and questionCn, and a
 * raw Set of answers. Equality, hashing and toString rest only on questionId, so the texts and
 * answers can change without changing the question's identity in sets or maps.
 */
package bb.common;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class FeedbackQuestionVO extends VO implements Serializable {
    private String questionId;

    private String questionEn = "";

    private String questionCn = "";

    /**
     * Starts as an empty HashSet for the no-arg constructor; the four-argument constructor and
     * setAnswers replace it with the caller's reference, which may be null. The set is raw, so
     * element types are not checked at compile time.
     */
    private Set answers = new HashSet();

    public FeedbackQuestionVO(String questionId, String questionEn, String questionCn, Set answers) {
        this.questionId = questionId;
        this.questionEn = questionEn;
        this.questionCn = questionCn;
        this.answers = answers;
    }

    public FeedbackQuestionVO() {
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

    /**
     * Returns the live set, so a caller that adds to or removes from it changes this question
     * directly.
     */
    public Set getAnswers() {
        return this.answers;
    }

    public void setAnswers(Set answers) {
        this.answers = answers;
    }

    @Override
    public String toString() {
        return
                new ToStringBuilder(this)
                        .append("questionId", getQuestionId())
                        .toString();
    }

    @Override
    public boolean equals(Object other) {
        // Compares questionId only; two questions with the same id and different texts are equal,
        // and two with null ids are equal too.
        if ( !(other instanceof FeedbackQuestionVO) ) return false;
        FeedbackQuestionVO castOther = (FeedbackQuestionVO) other;
        return
                new EqualsBuilder()
                        .append(this.getQuestionId(), castOther.getQuestionId())
                        .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals uses, so equal questions always share a hash code.
        return
                new HashCodeBuilder()
                        .append(getQuestionId())
                        .toHashCode();
    }
}
