/*
 * Payment-term holder that, unlike a plain bean, normalizes two inputs. setTerm falls back to 30
 * for null or negative values, and setDiscount routes its value through BB2Util.restrictValue; the
 * other setters store their input unchanged.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public final class TermAgent implements Serializable {
    private Integer term;
    private Integer days;
    private String termValue;
    private BigDecimal discount;
    private String termAlias;
    private String comments;

    /**
     * Starts at term 30, zero days, zero discount and empty strings.
     */
    public TermAgent() {
        this.term = 30;
        this.days = 0;
        this.termValue = "";
        this.discount = BigDecimal.ZERO;
        this.termAlias = "";
        this.comments = "";
    }

    public Integer getTerm() {
        return term;
    }

    /**
     * Null or negative input becomes 30: setTerm(-5) and setTerm(null) both give 30, while
     * setTerm(0) keeps 0.
     */
    public void setTerm(final Integer term) {
        this.term = (term != null && term >= 0) ? term : 30;
    }


    public Integer getDays() {
        return this.days;
    }

    /**
     * Stored as given, so unlike term a null or negative value is kept.
     */
    public void setDays(final Integer days) {
        this.days = days;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    /**
     * The value is passed with the bound 100 to BB2Util.restrictValue, and the result of that call
     * is stored.
     */
    public void setDiscount(final BigDecimal discount) {
        this.discount = BB2Util.restrictValue(discount, 100);
    }


    public String getTermAlias() {
        return this.termAlias;
    }

    public void setTermAlias(final String termAlias) {
        this.termAlias = termAlias;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public String getTermValue() {
        return termValue;
    }

    public void setTermValue(final String termValue) {
        this.termValue = termValue;
    }
}
