/*
 * Records one draw for an IssueItemAgent: its source, location, quantity, unit cost, order number
 * and a set of tracking log entries. IssueItemAgent.refresh reads the quantity and cost to build
 * its totals.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class IssueItemDetailAgent  implements Serializable {

    /**
     * Same value that IssueItemAgent.refresh writes back when this is null or blank.
     */
    private String issuedFrom = "WAREHOUSE";
    private String locate = "";
    private BigDecimal issuedQty = BigDecimal.ZERO;
    private BigDecimal cost = BigDecimal.ZERO;
    private String orderNumber="";

      /**
       * Each detail starts with its own empty set, and setTrackingLog replaces that reference
       * instead of merging into it.
       */
      private Set<ReceiverItemTrackingLogAgent> trackingLog=new HashSet();
    


    public String getIssuedFrom() {
        return this.issuedFrom;
    }

    public void setIssuedFrom(String issuedFrom) {
        this.issuedFrom = issuedFrom;
    }

    public String getLocate() {
        return this.locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public void setIssuedQty(BigDecimal issuedQty) {
        this.issuedQty = issuedQty;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public BigDecimal getIssuedQty() {
        return this.issuedQty;
    }

    public BigDecimal getCost() {
        return this.cost;
    }

    public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Set<ReceiverItemTrackingLogAgent> getTrackingLog() {
        return trackingLog;
    }


    public void setTrackingLog(Set<ReceiverItemTrackingLogAgent> trackingLog) {
        this.trackingLog = trackingLog;
    }

    public IssueItemDetailAgent() {

    }

}
