/*
 * Records one reject-quantity line of a nonconformance report, keyed by a NonConformanceQuantityPK
 * and optionally linked to its code and report objects. Identity is the key alone, since equals,
 * hashCode, toString and uniqueStr all derive from pk. The code is held both as the string
 * nonConformanceCode and as a NonConformanceCodeVO object, and nothing keeps the two in step.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class NonConformanceQuantityVO extends VO implements Serializable {
    private NonConformanceQuantityPK pk;
    private BigDecimal rejectQuantity;
    private String nonConformanceCode;

    /**
     * The accessors for this field are getNonConformanceCodeName and setNonConformanceCodeName, so
     * bean-style property lookups see it as nonConformanceCodeName, not nonConformanceCodeNameVO.
     * The report field follows the same pattern.
     */
    private NonConformanceCodeVO nonConformanceCodeNameVO;
    private NonConformanceReportVO nonConformanceReportVO;

    public NonConformanceQuantityVO(NonConformanceQuantityPK pk,
            BigDecimal rejectQuantity, String nonConformanceCode,
            NonConformanceCodeVO nonConformanceCodeNameVO,
            NonConformanceReportVO nonConformanceReportVO) {
        this.pk = pk;
        this.rejectQuantity = rejectQuantity;
        this.nonConformanceCode = nonConformanceCode;
        this.nonConformanceCodeNameVO = nonConformanceCodeNameVO;
        this.nonConformanceReportVO = nonConformanceReportVO;
    }

    public NonConformanceQuantityVO() {
    }

    /**
     * This short form leaves both linked objects null, so getNonConformanceCodeName and
     * getNonConformanceReport return null until they are set.
     */
    public NonConformanceQuantityVO(NonConformanceQuantityPK pk,
            BigDecimal rejectQuantity, String nonConformanceCode) {
        this.pk = pk;
        this.rejectQuantity = rejectQuantity;
        this.nonConformanceCode = nonConformanceCode;
    }

    public NonConformanceQuantityPK getPk() {
        return this.pk;
    }

    public void setPk(NonConformanceQuantityPK pk) {
        this.pk = pk;
    }

    public BigDecimal getRejectQuantity() {
        return this.rejectQuantity;
    }

    public void setRejectQuantity(BigDecimal rejectQuantity) {
        this.rejectQuantity = rejectQuantity;
    }

    public String getNonConformanceCode() {
        return this.nonConformanceCode;
    }

    public void setNonConformanceCode(String nonConformanceCode) {
        this.nonConformanceCode = nonConformanceCode;
    }

    public NonConformanceCodeVO getNonConformanceCodeName() {
        return this.nonConformanceCodeNameVO;
    }

    public void setNonConformanceCodeName(
            NonConformanceCodeVO nonConformanceCodeNameVO) {
        this.nonConformanceCodeNameVO = nonConformanceCodeNameVO;
    }

    public NonConformanceReportVO getNonConformanceReport() {
        return this.nonConformanceReportVO;
    }

    public void setNonConformanceReport(
            NonConformanceReportVO nonConformanceReportVO) {
        this.nonConformanceReportVO = nonConformanceReportVO;
    }

    public String toString() {
        return new ToStringBuilder(this).append("pk", this.getPk()).toString();
    }

    /**
     * Compares only pk, so lines with the same key but different quantities or codes are equal.
     * Lines whose pk is null on both sides are equal too.
     */
    public boolean equals(Object other) {
        if (!(other instanceof NonConformanceQuantityVO))
            return false;
        NonConformanceQuantityVO castOther = (NonConformanceQuantityVO) other;
        return new EqualsBuilder().append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(this.getPk()).toHashCode();
    }

    /**
     * Concatenates the class name, a # and the pk's toString, giving
     * bb.common.NonConformanceQuantityVO# followed by the ToStringBuilder text of the key. A null
     * pk yields the suffix null.
     */
    public String uniqueStr() {
        return this.getClass().getName() + "#" + getPk();
    }

}
