/*
 * Groups general-ledger data by period. It holds an opening balance, a debit-or-credit indicator
 * string and a showOriginal flag. It also keeps a map from a string key to GlBalanceInfoResult,
 * and a nested dailyList map from a string key to a map of one JounalEntryListResult to a
 * collection of them. All fields are plain settable state with non-null defaults.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class GLInfoByPeriodResult implements Serializable {
    /**
     * Starts at zero and the indicator starts empty, so an unset result reads as a zero balance
     * with no side.
     */
    private BigDecimal beginBalance = BigDecimal.ZERO;
    private String debitOrCredit = "";
    private boolean showOriginal = false;
    private Map<String, GlBalanceInfoResult> periodBalance = new HashMap<String, GlBalanceInfoResult>();
    /**
     * Inner maps are keyed by JounalEntryListResult objects, so their lookups depend on that
     * class's equals and hashCode.
     */
    private Map<String, Map<JounalEntryListResult, Collection<JounalEntryListResult>>> dailyList =
            new HashMap<String, Map<JounalEntryListResult, Collection<JounalEntryListResult>>>();

    public BigDecimal getBeginBalance() {
        return beginBalance;
    }

    public void setBeginBalance(BigDecimal beginBalance) {
        this.beginBalance = beginBalance;
    }

    public String getDebitOrCredit() {
        return debitOrCredit;
    }

    public void setDebitOrCredit(String debitOrCredit) {
        this.debitOrCredit = debitOrCredit;
    }

    /**
     * Returns the live map; callers usually fill it in place rather than through setDailyList.
     */
    public Map<String, Map<JounalEntryListResult, Collection<JounalEntryListResult>>> getDailyList() {
        return dailyList;
    }

    public void setDailyList(Map<String, Map<JounalEntryListResult, Collection<JounalEntryListResult>>> dailyList) {
        this.dailyList = dailyList;
    }

    /**
     * Also returns the live map, so entries put by a caller are stored in this result.
     */
    public Map<String, GlBalanceInfoResult> getPeriodBalance() {
        return periodBalance;
    }

    public void setPeriodBalance(Map<String, GlBalanceInfoResult> periodBalance) {
        this.periodBalance = periodBalance;
    }

    public boolean isShowOriginal() {
        return showOriginal;
    }

    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

}
