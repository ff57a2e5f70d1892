/*
 * One part's row in a SIP audit list: the part key, partFrom, description, three SIP quantity
 * totals, the on-hand quantity, and average and standard cost. Totals and costs start at
 * BigDecimal.ZERO and text starts as an empty string, so a row with no matching data reads as
 * zero. Only pk starts null, and it must be set before the row names a part.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class InSipAudittListResult implements Serializable {

    private PartPK pk = null;
    private String partFrom = "";
    private String partDescription = "";
    /**
     * totSoSIPQty, totPFSIPQty and totInSIPQty are stored separately. This class neither sums nor
     * compares them.
     */
    private BigDecimal totSoSIPQty = BigDecimal.ZERO;
    private BigDecimal totPFSIPQty = BigDecimal.ZERO;
    private BigDecimal totInSIPQty = BigDecimal.ZERO;
    
    /**
     * onhand and the two costs are kept alongside the totals so that one row holds both quantities
     * and unit costs; nothing here derives one from another.
     */
    private BigDecimal onhand = BigDecimal.ZERO;
    private BigDecimal avgCost = BigDecimal.ZERO;
    private BigDecimal stdCost = BigDecimal.ZERO;

    public InSipAudittListResult() {
    }

    public String getPartDescription() {
        return partDescription;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    public BigDecimal getAvgCost() {
        return avgCost;
    }

    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }

    public BigDecimal getOnhand() {
        return onhand;
    }

    public void setOnhand(BigDecimal onhand) {
        this.onhand = onhand;
    }

    public BigDecimal getStdCost() {
        return stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    public BigDecimal getTotInSIPQty() {
        return totInSIPQty;
    }

    public void setTotInSIPQty(BigDecimal totInSIPQty) {
        this.totInSIPQty = totInSIPQty;
    }

    public BigDecimal getTotPFSIPQty() {
        return totPFSIPQty;
    }

    public void setTotPFSIPQty(BigDecimal totPFSIPQty) {
        this.totPFSIPQty = totPFSIPQty;
    }

    public BigDecimal getTotSoSIPQty() {
        return totSoSIPQty;
    }

    public void setTotSoSIPQty(BigDecimal totSoSIPQty) {
        this.totSoSIPQty = totSoSIPQty;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public PartPK getPk() {
        return pk;
    }

    /**
     * setPk stores the given key as it is, so passing null returns the row to having no part key.
     */
    public void setPk(PartPK pk) {
        this.pk = pk;
    }

}
