/*
 * Carries six BigDecimal figures for a general-ledger-by-date total: starting balance, period
 * totals and ending balance, each split into debit and credit. Nothing is computed here; the
 * caller sets every figure. No rule links them, so the ending balance is not checked against the
 * starting balance plus the totals.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class GLByDateTotalResult implements Serializable {
    /**
     * Every figure starts at BigDecimal.ZERO, so a total that is never set reads as zero rather
     * than null; the setters still accept null and would replace that default.
     */
    private BigDecimal startingBalanceCredit = BigDecimal.ZERO;
    private BigDecimal startingBalanceDebit = BigDecimal.ZERO;
    private BigDecimal totalDebit = BigDecimal.ZERO;
    private BigDecimal totalCredit = BigDecimal.ZERO;
    private BigDecimal endingBalanceCredit = BigDecimal.ZERO;
    private BigDecimal endingBalanceDebit = BigDecimal.ZERO;



    public void setStartingBalanceCredit(BigDecimal startingBalanceCredit) {
        this.startingBalanceCredit = startingBalanceCredit;
    }

    public void setStartingBalanceDebit(BigDecimal startingBalanceDebit) {
        this.startingBalanceDebit = startingBalanceDebit;
    }

    public void setTotalDebit(BigDecimal totalDebit) {
        this.totalDebit = totalDebit;
    }

    public void setTotalCredit(BigDecimal totalCredit) {
        this.totalCredit = totalCredit;
    }

    public void setEndingBalanceCredit(BigDecimal endingBalanceCredit) {
        this.endingBalanceCredit = endingBalanceCredit;
    }

    public void setEndingBalanceDebit(BigDecimal endingBalanceDebit) {
        this.endingBalanceDebit = endingBalanceDebit;
    }

    public BigDecimal getStartingBalanceCredit() {
        return startingBalanceCredit;
    }

    public BigDecimal getStartingBalanceDebit() {
        return startingBalanceDebit;
    }

    public BigDecimal getTotalDebit() {
        return totalDebit;
    }

    public BigDecimal getTotalCredit() {
        return totalCredit;
    }

    public BigDecimal getEndingBalanceCredit() {
        return endingBalanceCredit;
    }

    public BigDecimal getEndingBalanceDebit() {
        return endingBalanceDebit;
    }


}
