/*
 * Holds one line of an inventory summary report for a part over a date range, with the part
 * identified by part number and part type. It carries opening (old) and closing (new) quantities
 * split into four buckets, onhand and cost totals for each side, and issued and received
 * quantities with their money values. Two methods derive a unit cost from the matching cost and
 * onhand totals at a scale the caller picks, and one builds a PartPK key from the identity fields.
 * The class is Serializable, and the runtime derives its stream version from the class's
 * structure, so changing its fields or methods makes earlier serialized instances unreadable.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Returns when we get inventory summary report
 * dates
 */
public class InventoryReportListResult implements Serializable {
    /**
     * Ordering keys given as strings of property names; the part-number key joins two names with a
     * comma, so code that splits or quotes it must handle the comma, while the description key
     * holds a single name.
     */
    public static final String ORDER_BY_PARTNUMBER = "partNumber,partType";
    public static final String ORDER_BY_PARTDESCRIPTION = "description";


    /**
     * Each date is set from its own call to BB2TimeFactory.getBB2Time() when the object is built;
     * the setters keep the Date they are given rather than a copy, so mutating that Date later
     * changes this row.
     */
    private Date dateFrom = BB2TimeFactory.getBB2Time();
    private Date dateTo = BB2TimeFactory.getBB2Time();

    private String partNumber = "";
    private String partType = "";
    private String partDescription = "";
    /**
     * New and old quantities use the same four suffixes; they are only stored here, and nothing in
     * this class sums them into totalNewOnhand or totalOldOnhand.
     */
    private BigDecimal newSipQty = BigDecimal.ZERO;
    private BigDecimal newSitQty = BigDecimal.ZERO;
    private BigDecimal newLnQty = BigDecimal.ZERO;
    private BigDecimal newQaQty = BigDecimal.ZERO;
    private BigDecimal oldSipQty = BigDecimal.ZERO;
    private BigDecimal oldSitQty = BigDecimal.ZERO;
    private BigDecimal oldLnQty = BigDecimal.ZERO;
    private BigDecimal oldQaQty = BigDecimal.ZERO;

    /**
     * getBeginCost and getEndCost divide the cost totals by these onhand totals, so storing null
     * here makes those methods throw NullPointerException at the zero test.
     */
    private BigDecimal totalOldOnhand = BigDecimal.ZERO;
    private BigDecimal totalNewOnhand = BigDecimal.ZERO;

    private BigDecimal totalOldCost = BigDecimal.ZERO;
    private BigDecimal totalNewCost = BigDecimal.ZERO;
    private BigDecimal totalIssued = BigDecimal.ZERO;
    private BigDecimal totalIssuedMoney = BigDecimal.ZERO;
    private BigDecimal totalReceived = BigDecimal.ZERO;
    private BigDecimal totalRecMoney = BigDecimal.ZERO;

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartDescription() {
        return partDescription;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    public BigDecimal getNewLnQty() {
        return newLnQty;
    }

    public void setNewLnQty(BigDecimal newLnQty) {
        this.newLnQty = newLnQty;
    }

    public BigDecimal getNewQaQty() {
        return newQaQty;
    }

    public void setNewQaQty(BigDecimal newQaQty) {
        this.newQaQty = newQaQty;
    }

    public BigDecimal getNewSipQty() {
        return newSipQty;
    }

    public void setNewSipQty(BigDecimal newSipQty) {
        this.newSipQty = newSipQty;
    }

    public BigDecimal getNewSitQty() {
        return newSitQty;
    }

    public void setNewSitQty(BigDecimal newSitQty) {
        this.newSitQty = newSitQty;
    }

    public BigDecimal getOldLnQty() {
        return oldLnQty;
    }

    public void setOldLnQty(BigDecimal oldLnQty) {
        this.oldLnQty = oldLnQty;
    }

    public BigDecimal getOldQaQty() {
        return oldQaQty;
    }

    public void setOldQaQty(BigDecimal oldQaQty) {
        this.oldQaQty = oldQaQty;
    }

    public BigDecimal getOldSipQty() {
        return oldSipQty;
    }

    public void setOldSipQty(BigDecimal oldSipQty) {
        this.oldSipQty = oldSipQty;
    }

    public BigDecimal getOldSitQty() {
        return oldSitQty;
    }

    public void setOldSitQty(BigDecimal oldSitQty) {
        this.oldSitQty = oldSitQty;
    }

    public BigDecimal getTotalIssued() {
        return totalIssued;
    }

    public void setTotalIssued(BigDecimal totalIssued) {
        this.totalIssued = totalIssued;
    }

    public BigDecimal getTotalIssuedMoney() {
        return totalIssuedMoney;
    }

    public void setTotalIssuedMoney(BigDecimal totalIssuedMoney) {
        this.totalIssuedMoney = totalIssuedMoney;
    }

    public BigDecimal getTotalNewCost() {
        return totalNewCost;
    }

    public void setTotalNewCost(BigDecimal totalNewCost) {
        this.totalNewCost = totalNewCost;
    }

    public BigDecimal getTotalNewOnhand() {
        return totalNewOnhand;
    }

    public void setTotalNewOnhand(BigDecimal totalNewOnhand) {
        this.totalNewOnhand = totalNewOnhand;
    }

    public BigDecimal getTotalOldCost() {
        return totalOldCost;
    }

    public void setTotalOldCost(BigDecimal totalOldCost) {
        this.totalOldCost = totalOldCost;
    }

    public BigDecimal getTotalOldOnhand() {
        return totalOldOnhand;
    }

    public void setTotalOldOnhand(BigDecimal totalOldOnhand) {
        this.totalOldOnhand = totalOldOnhand;
    }

    public BigDecimal getTotalReceived() {
        return totalReceived;
    }

    public void setTotalReceived(BigDecimal totalReceived) {
        this.totalReceived = totalReceived;
    }

    public BigDecimal getTotalRecMoney() {
        return totalRecMoney;
    }

    public void setTotalRecMoney(BigDecimal totalRecMoney) {
        this.totalRecMoney = totalRecMoney;
    }

    /**
     * Returns the unit cost at the start of the period as totalOldCost / totalOldOnhand (the old
     * totals are the opening snapshot), with cnt decimal places and rounding
     * mode 4, which is ROUND_HALF_UP. For example, 10 / 3 with cnt 2 gives 3.33, and 2 / 3 gives
     * 0.67. A zero quantity returns ZERO instead of throwing ArithmeticException.
     */
    public BigDecimal getBeginCost(int cnt) {
        // compareTo rather than equals means a zero with a scale, such as 0.00, also returns early
        // instead of reaching divide; this branch returns ZERO at scale 0, not at cnt places.
        if (totalOldOnhand.compareTo(BigDecimal.ZERO) == 0)
            return BigDecimal.ZERO;
        // cnt is the scale of the quotient: with cnt 0, 25 / 2 = 12.5 rounds to 13, and a negative
        // cnt rounds to tens or more, so 250 / 2 with cnt -1 gives 1.3E+2.
        return totalOldCost.divide(totalOldOnhand, cnt, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Same calculation as getBeginCost but on the new (closing) totals: totalNewCost / totalNewOnhand,
     * rounded half up to cnt places. It returns ZERO when the new onhand quantity is zero.
     */
    public BigDecimal getEndCost(int cnt) {
        // Same zero test as getBeginCost, applied to the closing quantity, so a part with opening
        // stock but none at the end gets ZERO as its end cost.
        if (totalNewOnhand.compareTo(BigDecimal.ZERO) == 0)
            return BigDecimal.ZERO;
        return totalNewCost.divide(totalNewOnhand, cnt, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Builds a new PartPK from the current partNumber and partType on each call, so a key obtained
     * before a later setter call keeps the old values.
     */
    public PartPK getPartPK() {
        return new PartPK(partNumber, partType);
    }
}
