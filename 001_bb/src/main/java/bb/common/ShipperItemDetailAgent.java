/*
 * One shipped line of an item: its location, quantity, unit cost, its box number out of a box
 * count, its issue source and the tracking log entries it carries. ShipperItemAgent reads these to
 * total, average and group its lines.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ShipperItemDetailAgent implements Serializable {
    private String locate;
    private BigDecimal shippedQty;
    private BigDecimal cost;
    private int boxNumber;
    private int ofBoxNumber;
    private String issuedFrom;
    private String ncrNumber;

    /**
     * store the packing QA ii
     */
    private int partInQAII;

    private Set<ReceiverItemTrackingLogAgent> trackingLog;

    {
        // Defaults give box 1 of 1, WAREHOUSE as the source and a zero quantity, so a fresh detail
        // is removed by ShipperItemAgent.refresh until a nonzero quantity is set.
        locate = "";
        issuedFrom = "WAREHOUSE";
        shippedQty = BigDecimal.ZERO;
        cost = BigDecimal.ZERO;
        boxNumber = 1;
        ofBoxNumber = 1;
        ncrNumber = "";
        // -1 is the starting value until setPartInQAII is called.
        partInQAII = -1;

        trackingLog = new HashSet<ReceiverItemTrackingLogAgent>();
    }

    public ShipperItemDetailAgent() {
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public void setShippedQty(BigDecimal shippedQty) {
        this.shippedQty = shippedQty;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public void setBoxNumber(int boxNumber) {
        this.boxNumber = boxNumber;
    }

    public void setOfBoxNumber(int ofBoxNumber) {
        this.ofBoxNumber = ofBoxNumber;
    }

    public String getLocate() {
        return locate;
    }

    public BigDecimal getShippedQty() {
        return shippedQty;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public int getBoxNumber() {
        return boxNumber;
    }

    public int getOfBoxNumber() {
        return ofBoxNumber;
    }

    public String getIssuedFrom() {
        return issuedFrom;
    }

    public void setIssuedFrom(String issuedFrom) {
        this.issuedFrom = issuedFrom;
    }

    public Set<ReceiverItemTrackingLogAgent> getTrackingLog() {
        return trackingLog;
    }

    public void setTrackingLog(Set<ReceiverItemTrackingLogAgent> trackingLog) {
        this.trackingLog = trackingLog;
    }

    public String getNcrNumber() {
        return ncrNumber;
    }

    public void setNcrNumber(String ncrNumber) {
        this.ncrNumber = ncrNumber;
    }

    public int getPartInQAII() {
        return partInQAII;
    }

    public void setPartInQAII(int partInQAII) {
        this.partInQAII = partInQAII;
    }

    /**
     * Sums quantities per tracking number over this line's log, seeding each new number with zero
     * before adding; entries of 2 and 3 under T1 give T1 = 5, and a null log gives an empty map.
     */
    public HashMap<String, BigDecimal> getTrackings() {
        HashMap<String, BigDecimal> trackings = new HashMap<String, BigDecimal>();
        if (trackingLog != null) {
            for (ReceiverItemTrackingLogAgent log : trackingLog) {
                String trackingNumber = log.getTrackingNumber();
                BigDecimal qty = log.getQty();
                if (trackings.get(trackingNumber) == null) {
                    trackings.put(trackingNumber, BigDecimal.ZERO);
                }

                BigDecimal oldQty = trackings.get(trackingNumber);
                trackings.put(trackingNumber, qty.add(oldQty));
            }
        }

        return trackings;
    }
}
