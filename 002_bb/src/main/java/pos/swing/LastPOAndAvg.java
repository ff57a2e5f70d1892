/*
 * Pairs a last purchase price with an average cost for two-line display in a cell, and orders
 * pairs by average cost.
 */
package pos.swing;

import bb.gui.ClientUtil;

import java.math.BigDecimal;

import org.apache.commons.lang.builder.CompareToBuilder;

public class LastPOAndAvg implements Comparable<LastPOAndAvg> {
    private BigDecimal lastPO;
    private BigDecimal avgCost;

    public LastPOAndAvg(BigDecimal lastPO, BigDecimal avgCost) {
        this.lastPO = lastPO;
        this.avgCost = avgCost;
    }

    public BigDecimal getLastPO() {
        return lastPO;
    }

    public void setLastPO(BigDecimal lastPO) {
        this.lastPO = lastPO;
    }

    public BigDecimal getAvgCost() {
        return avgCost;
    }

    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }

    /**
     * Returns "" only when both values are null. Otherwise each value goes through
     * ClientUtil.getNumberString, one per line, centred as HTML.
     */
    public String toString() {
        if (lastPO == null && avgCost == null) {
            return "";
        }
        return "<html><center>" + ClientUtil.getNumberString(lastPO) + "<br>"
                + ClientUtil.getNumberString(avgCost) + "</center></html>";
    }

    /**
     * Only avgCost decides the order, and lastPO is ignored. CompareToBuilder ranks a null average
     * cost before a non-null one, and any instance ranks above a null argument.
     */
    public int compareTo(LastPOAndAvg other) {
        if (this == other) {
            return 0;
        } else if (other == null) {
            return +1;
        } else {
            return new CompareToBuilder()
                    .append(this.getAvgCost(), other.getAvgCost())
                    .toComparison();
        }
    }
}
