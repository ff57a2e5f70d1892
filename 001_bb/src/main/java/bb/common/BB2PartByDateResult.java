/*
 * Bundles one part's stock figures for reporting: old and new quantity on hand and total cost,
 * issued and received quantities and costs, and currency and unit labels. All amounts start at
 * zero and the labels empty, so a result with only some setters called still returns non-null
 * values for the rest. The class only stores values and never checks that the new figures follow
 * from the old ones and the movements.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class BB2PartByDateResult implements Serializable {
    /**
     * Starts null, unlike the amounts, so callers must set it before reading part details.
     */
    private BB2Part part = null;
    /**
     * Zero defaults mean an unset figure reads as no stock rather than null; setters accept null
     * and replace the zero.
     */
    private BigDecimal newOnhand = BigDecimal.ZERO;
    private BigDecimal newTotalCost = BigDecimal.ZERO;
    private BigDecimal totalIssuedQty = BigDecimal.ZERO;
    private BigDecimal totalReceiveQty = BigDecimal.ZERO;

    /**
     * Old and new figures are set independently; for example old on-hand 10, received 5 and issued
     * 3 need not yield a new on-hand of 12 here.
     */
    private BigDecimal oldOnhand = BigDecimal.ZERO;
    private BigDecimal oldTotalCost = BigDecimal.ZERO;


    /**
     * Cost counterparts of the issued and received quantities; no relation between quantity and
     * cost is enforced.
     */
    private BigDecimal totalIssuedCost = BigDecimal.ZERO;
    private BigDecimal totalReceivedCost = BigDecimal.ZERO;
    /**
     * Plain labels; the amounts are stored without any conversion by currency or unit.
     */
    private String currency = "";
    private String unit = "";


    public BB2Part getPart() {
        return part;
    }

    public void setPart(BB2Part part) {
        this.part = part;
    }

    public BigDecimal getNewOnhand() {
        return newOnhand;
    }

    public void setNewOnhand(BigDecimal newOnhand) {
        this.newOnhand = newOnhand;
    }

    public BigDecimal getOldOnhand() {
        return oldOnhand;
    }

    public void setOldOnhand(BigDecimal oldOnhand) {
        this.oldOnhand = oldOnhand;
    }

    public BigDecimal getTotalIssuedQty() {
        return totalIssuedQty;
    }

    public void setTotalIssuedQty(BigDecimal totalIssuedQty) {
        this.totalIssuedQty = totalIssuedQty;
    }

    public BigDecimal getTotalReceiveQty() {
        return totalReceiveQty;
    }

    public void setTotalReceiveQty(BigDecimal totalReceiveQty) {
        this.totalReceiveQty = totalReceiveQty;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getNewTotalCost() {
        return newTotalCost;
    }

    public void setNewTotalCost(BigDecimal newTotalCost) {
        this.newTotalCost = newTotalCost;
    }

    public BigDecimal getOldTotalCost() {
        return oldTotalCost;
    }

    public void setOldTotalCost(BigDecimal oldTotalCost) {
        this.oldTotalCost = oldTotalCost;
    }

    public BigDecimal getTotalIssuedCost() {
        return totalIssuedCost;
    }

    public void setTotalIssuedCost(BigDecimal totalIssuedCost) {
        this.totalIssuedCost = totalIssuedCost;
    }

    public BigDecimal getTotalReceivedCost() {
        return totalReceivedCost;
    }

    public void setTotalReceivedCost(BigDecimal totalReceivedCost) {
        this.totalReceivedCost = totalReceivedCost;
    }


}
