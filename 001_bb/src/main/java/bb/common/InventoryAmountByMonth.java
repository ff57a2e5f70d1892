/*
 * Holds month-end inventory values under two costings, each a map from a year-month key to an
 * amount. LinkedHashMap keeps insertion order, so iteration returns months in the order they were
 * computed; a setter given a HashMap would lose that order.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class InventoryAmountByMonth implements Serializable {
    // 月底库存金额 key 年月，按計算序
    Map<String, BigDecimal> avgCost = new LinkedHashMap<String, BigDecimal>();
    /**
     * Uses the same key scheme as avgCost, but the class does not keep the two maps' keys in step.
     */
    Map<String, BigDecimal> stdCost = new LinkedHashMap<String, BigDecimal>();

    public Map<String, BigDecimal> getAvgCost() {
        return avgCost;
    }

    public void setAvgCost(Map<String, BigDecimal> avgCost) {
        this.avgCost = avgCost;
    }

    public Map<String, BigDecimal> getStdCost() {
        return stdCost;
    }

    public void setStdCost(Map<String, BigDecimal> stdCost) {
        this.stdCost = stdCost;
    }
}
