/*
 * Groups the shipped detail lines of one item on a shipper and derives totals from them. refresh
 * walks the detail set, drops lines with no or zero quantity, fills a missing issue source, and
 * stores the total quantity and the weighted average cost. Only refresh calls the private setters
 * for those two totals, so they reflect the set as it stood at the last refresh. The other methods
 * read the same set to report the highest box number, the locations, and quantities per location
 * and per tracking number.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ShipperItemAgent implements Serializable {
    private String itemNumber;
    private String comment;
    private BigDecimal totalShippedQty;
    private BigDecimal avgCost;

    /**
     * A HashSet has no fixed iteration order, so the order of names in getOneLocations and of keys
     * in getLocatoins follows hash order; the getter returns this live set, and callers who change
     * it must call refresh again.
     */
    private Set<ShipperItemDetailAgent> shipperItemDetails = new HashSet<ShipperItemDetailAgent>();

    private String serial;

    private String shipperNumber;

    {
        // Instance initialiser runs before the constructor body, so getters return empty strings
        // and zero instead of null before anything is set.
        serial = "";
        itemNumber = "";
        comment = "";
        shipperNumber = "";

        totalShippedQty = BigDecimal.ZERO;
        avgCost = BigDecimal.ZERO;
    }

    public ShipperItemAgent() {
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getComment() {
        return comment;
    }

    public BigDecimal getTotalShippedQty() {
        return totalShippedQty;
    }

    public Set<ShipperItemDetailAgent> getShipperItemDetails() {
        return shipperItemDetails;
    }

    public BigDecimal getAvgCost() {
        return avgCost;
    }

    public String getSerial() {
        return serial;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    private void setTotalShippedQty(BigDecimal totalShippedQty) {
        this.totalShippedQty = totalShippedQty;
    }

    public void setShipperItemDetails(Set<ShipperItemDetailAgent> shipperItemDetails) {
        this.shipperItemDetails = shipperItemDetails;
    }

    private void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void refresh() {
        // Removing through the iterator is what lets lines be dropped during the walk; calling
        // remove on the set itself inside this loop would throw ConcurrentModificationException.
        Iterator<?> it = this.getShipperItemDetails().iterator();
        BigDecimal totalQty = BigDecimal.ZERO;
        BigDecimal sumCost = BigDecimal.ZERO;
        while (it.hasNext()) {
            ShipperItemDetailAgent detail = (ShipperItemDetailAgent) it.next();
            // A null line, a null quantity or a quantity equal to zero by compareTo (so 0.00
            // counts too) is removed from the set for good.
            if (detail != null && detail.getShippedQty() != null
                    && detail.getShippedQty().compareTo(BigDecimal.ZERO) != 0) {
                if (null == detail.getIssuedFrom()) {
                    // Gives kept lines the same WAREHOUSE source a new detail starts with.
                    detail.setIssuedFrom("WAREHOUSE");
                }

                totalQty = totalQty.add(detail.getShippedQty());
                sumCost = sumCost.add(detail.getShippedQty().multiply(
                        detail.getCost()));
            } else {
                it.remove();
            }
        }

        this.setTotalShippedQty(totalQty);

        BigDecimal avgCost = BigDecimal.ZERO;
        // When every line was dropped the total is zero, and the average stays zero instead of
        // dividing by zero.
        if (totalQty.compareTo(BigDecimal.ZERO) != 0) {
            // The average is the cost-weighted mean, kept to four decimals with ROUND_HALF_UP
            // (mode 4). For example, 3 at 2.00 plus 1 at 6.00 gives 12.00 / 4 = 3.0000.
            avgCost = sumCost.divide(totalQty, 4, BigDecimal.ROUND_HALF_UP);
        }
        this.setAvgCost(avgCost);
    }

    /**
     * Takes the highest of every box number and box-count value, skipping null lines; boxes 1 of 3
     * and 2 of 3 give 3, and an empty set gives 0.
     */
    public int getMaxPackagingBoxNum() {
        int max = 0;

        Iterator<?> it = this.getShipperItemDetails().iterator();
        while (it.hasNext()) {
            ShipperItemDetailAgent detailAgent = (ShipperItemDetailAgent) it.next();
            if (null == detailAgent)
                continue;

            max = Math.max(max, detailAgent.getBoxNumber());
            max = Math.max(max, detailAgent.getOfBoxNumber());
        }

        return max;
    }

    public String getShipperNumber() {
        return shipperNumber;
    }

    public void setShipperNumber(String shipperNumber) {
        this.shipperNumber = shipperNumber;
    }

    /**
     * Joins the locations of lines with a nonzero quantity using " / ", for example A1 / B2; a
     * null location is appended as the text null.
     */
    public String getOneLocations() {
        String locations = "";
        int ii = 0;

        if (this.shipperItemDetails != null && !this.shipperItemDetails.isEmpty()) {
            for (ShipperItemDetailAgent detail : this.shipperItemDetails) {
                if (detail.getShippedQty().compareTo(BigDecimal.ZERO) == 0)
                    continue;

                if (ii == 0)
                    locations += detail.getLocate();
                else
                    locations += " / " + detail.getLocate();
                ii++;
            }
        }

        return locations;
    }

    /**
     * Sums shipped quantity per location, keeping zero-quantity lines and filing a null location
     * under the empty string; lines of 2 and 3 at A1 give A1 = 5.
     */
    public Map getLocatoins() {
        Map map = new LinkedHashMap();

        if (this.shipperItemDetails != null && !this.shipperItemDetails.isEmpty()) {
            for (ShipperItemDetailAgent detail : this.shipperItemDetails) {

                String location = detail.getLocate();
                if (location == null)
                    location = "";

                BigDecimal qty = detail.getShippedQty();
                BigDecimal orgQty = (BigDecimal) map.get(location);
                if (orgQty == null)
                    orgQty = BigDecimal.ZERO;

                qty = qty.add(orgQty);
                map.put(location, qty);

            }
        }
        return map;
    }

    /**
     * Adds up log quantities per tracking number across all detail lines; logs of 2 and 1 under T1
     * on two lines give T1 = 3.
     */
    public Map getTrackingLog() {
        Map<String, BigDecimal> result = new HashMap<String, BigDecimal>();
        for (ShipperItemDetailAgent item : shipperItemDetails) {
            if (item != null && item.getTrackingLog() != null) {
                for (ReceiverItemTrackingLogAgent log : item.getTrackingLog()) {
                    BigDecimal qty = result.get(log.getTrackingNumber());
                    qty = qty == null ? BigDecimal.ZERO : qty;
                    result.put(log.getTrackingNumber(), qty.add(log.getQty()));
                }
            }
        }
        return result;
    }
}
