package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * Serializable cash-flow report: per-key totals for receivables, payables, open orders and
 * prepayments, plus a past-due total for each.
 */
public class CashFlowByMonthReportResult implements Serializable {
    /**
     * All six maps start null rather than empty, so a reader must check for null before iterating
     * or looking up a key.
     */
    private Map<String, BigDecimal> ar = null;

    private Map<String, BigDecimal> openSo = null;

    private Map<String, BigDecimal> arPrepay = null;

    private Map<String, BigDecimal> ap = null;

    private Map<String, BigDecimal> openPo = null;

    private Map<String, BigDecimal> apPrepay = null;

    /**
     * Past-due totals start at ZERO, so an unset bucket adds nothing to a sum while the maps still
     * need null checks.
     */
    private BigDecimal arPastDue = BigDecimal.ZERO;

    private BigDecimal soPastDue = BigDecimal.ZERO;

    private BigDecimal apPastDue = BigDecimal.ZERO;

    private BigDecimal poPastDue = BigDecimal.ZERO;

    private BigDecimal arPrepayPastDue = BigDecimal.ZERO;

    private BigDecimal apPrepayPastDue = BigDecimal.ZERO;

    /**
     * @return Returns the ap.
     */
    public Map<String, BigDecimal> getAp() {
        return ap;
    }

    /**
     * @param ap
     *            The ap to set.
     */
    public void setAp(Map<String, BigDecimal> ap) {
        this.ap = ap;
    }

    /**
     * @return Returns the apPrepay.
     */
    public Map<String, BigDecimal> getApPrepay() {
        return apPrepay;
    }

    /**
     * @param apPrepay
     *            The apPrepay to set.
     */
    public void setApPrepay(Map<String, BigDecimal> apPrepay) {
        this.apPrepay = apPrepay;
    }

    /**
     * @return Returns the ar.
     */
    public Map<String, BigDecimal> getAr() {
        return ar;
    }

    /**
     * @param ar
     *            The ar to set.
     */
    public void setAr(Map<String, BigDecimal> ar) {
        this.ar = ar;
    }

    /**
     * @return Returns the arPrepay.
     */
    public Map<String, BigDecimal> getArPrepay() {
        return arPrepay;
    }

    /**
     * @param arPrepay
     *            The arPrepay to set.
     */
    public void setArPrepay(Map<String, BigDecimal> arPrepay) {
        this.arPrepay = arPrepay;
    }

    /**
     * @return Returns the openPo.
     */
    public Map<String, BigDecimal> getOpenPo() {
        return openPo;
    }

    /**
     * @param openPo
     *            The openPo to set.
     */
    public void setOpenPo(Map<String, BigDecimal> openPo) {
        this.openPo = openPo;
    }

    /**
     * @return Returns the openSo.
     */
    public Map<String, BigDecimal> getOpenSo() {
        return openSo;
    }

    /**
     * @param openSo
     *            The openSo to set.
     */
    public void setOpenSo(Map<String, BigDecimal> openSo) {
        this.openSo = openSo;
    }

    /**
     * @return Returns the apPastDue.
     */
    public BigDecimal getApPastDue() {
        return apPastDue;
    }

    /**
     * @param apPastDue
     *            The apPastDue to set.
     */
    public void setApPastDue(BigDecimal apPastDue) {
        this.apPastDue = apPastDue;
    }

    /**
     * @return Returns the apPrepayPastDue.
     */
    public BigDecimal getApPrepayPastDue() {
        return apPrepayPastDue;
    }

    /**
     * @param apPrepayPastDue
     *            The apPrepayPastDue to set.
     */
    public void setApPrepayPastDue(BigDecimal apPrepayPastDue) {
        this.apPrepayPastDue = apPrepayPastDue;
    }

    /**
     * @return Returns the arPastDue.
     */
    public BigDecimal getArPastDue() {
        return arPastDue;
    }

    /**
     * @param arPastDue
     *            The arPastDue to set.
     */
    public void setArPastDue(BigDecimal arPastDue) {
        this.arPastDue = arPastDue;
    }

    /**
     * @return Returns the arPrepayPastDue.
     */
    public BigDecimal getArPrepayPastDue() {
        return arPrepayPastDue;
    }

    /**
     * @param arPrepayPastDue
     *            The arPrepayPastDue to set.
     */
    public void setArPrepayPastDue(BigDecimal arPrepayPastDue) {
        this.arPrepayPastDue = arPrepayPastDue;
    }

    /**
     * @return Returns the poPastDue.
     */
    public BigDecimal getPoPastDue() {
        return poPastDue;
    }

    /**
     * @param poPastDue
     *            The poPastDue to set.
     */
    public void setPoPastDue(BigDecimal poPastDue) {
        this.poPastDue = poPastDue;
    }

    /**
     * @return Returns the soPastDue.
     */
    public BigDecimal getSoPastDue() {
        return soPastDue;
    }

    /**
     * @param soPastDue
     *            The soPastDue to set.
     */
    public void setSoPastDue(BigDecimal soPastDue) {
        this.soPastDue = soPastDue;
    }
}
