/*
 * Stores one status string under an AccountMonthPK key. Only the key takes part in toString,
 * equals and hashCode.
 */
package bb.access.po;

import bb.common.AccountMonthPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent bank reconciliation report; PVFactory copies it to and from BankReconciliationReportVO.
 */
public class BankReconciliationReport extends PO implements Serializable {

    /**
     * Null until set; equals and hashCode both accept a null key.
     */
    private AccountMonthPK pk;
    /**
     * Not part of identity: two reports with the same key are equal even if one has status "" and
     * the other has some other value.
     */
    private String status = "";

    public BankReconciliationReport() {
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

    public boolean equals(Object other) {
        if (!(other instanceof BankReconciliationReport)) return false;
        BankReconciliationReport castOther = (BankReconciliationReport) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Uses only the key, matching equals.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
