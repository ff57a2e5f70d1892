/*
 * Holds one reject row, made of a non-conformance code with its reject quantity and reject
 * percent, as a serializable bean whose numbers start at zero and whose code starts as an empty
 * string.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class NCQRejectResult implements Serializable{
   /**
    * A property path string for sorting by code. Nothing in this class uses it.
    */
   public static final String ORDER_BY_NONCONFORMANCECODE = "ncq.nonConformanceCode";

    public NCQRejectResult() {
    }

    public BigDecimal getRejectQuantity() {
        return rejectQuantity;
    }

    public void setRejectQuantity(BigDecimal rejectQuantity) {
        this.rejectQuantity = rejectQuantity;
    }

    public String getNonConformanceCode() {
        return nonConformanceCode;
    }

    public void setNonConformanceCode(String nonConformanceCode) {
        this.nonConformanceCode = nonConformanceCode;
    }

    public BigDecimal getRejectPercent() {
        return rejectPercent;
    }

    public void setRejectPercent(BigDecimal rejectPercent) {
        this.rejectPercent = rejectPercent;
    }

    private BigDecimal rejectQuantity = BigDecimal.ZERO;
    private BigDecimal rejectPercent = BigDecimal.ZERO;
    private String nonConformanceCode = "";

}
