/*
 * Holds a bank reconciliation report as an account-month key plus a status string, with identity
 * taken from the key alone.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the bank reconciliation report, copied to and from bb.access.po.BankReconciliationReport by PVFactory.
 */
public class BankReconciliationReportVO extends VO implements Serializable {

    /**
     * The key is the whole identity: equals, hashCode and toString read only pk, so two reports
     * with the same key but different status compare equal and hash alike.
     */
    private AccountMonthPK pk;
    private String status = "";

    public BankReconciliationReportVO() {
    }

    public AccountMonthPK getPk() {
        return this.pk;
    }

    public void setPk(AccountMonthPK pk) {
        this.pk = pk;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * The instanceof test rejects null and other types but accepts subclasses; EqualsBuilder
     * treats two null keys as equal, so two fresh instances with no key set are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof BankReconciliationReportVO)) return false;
        BankReconciliationReportVO castOther = (BankReconciliationReportVO) other;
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
