/*
 * Holds the inputs of one scrap entry for a nonconformance record as a serializable bean. It
 * carries a BigDecimal quantity, the record number, debit and credit values with their text, and a
 * glSummary string. All of these have plain accessors.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class NcrScrapAgent implements Serializable {
    private BigDecimal qty = BigDecimal.ZERO;
    private String ncrNumber = "";
    /**
     * Debit, credit and their text fields are set independently and all default to "". Nothing
     * here checks that they are filled together, or that qty, which starts at ZERO, is positive.
     */
    private String debit = "";
    private String credit = "";
    private String debitText = "";
    private String creditText = "";
    private String glSummary = "";

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getGlSummary() {
        return glSummary;
    }

    public void setGlSummary(String glSummary) {
        this.glSummary = glSummary;
    }

    public String getNcrNumber() {
        return ncrNumber;
    }

    public void setNcrNumber(String ncrNumber) {
        this.ncrNumber = ncrNumber;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public String getDebitText() {
        return debitText;
    }

    public void setDebitText(String debitText) {
        this.debitText = debitText;
    }

    public String getCreditText() {
        return creditText;
    }

    public void setCreditText(String creditText) {
        this.creditText = creditText;
    }
}
