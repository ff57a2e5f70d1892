/*
 * Holds a fixed set of Integer counters that one party fills through the setters and another reads
 * back through the getters, with no logic linking one counter to another. It implements
 * Serializable, so a filled instance can be written out with Java serialization as a single unit.
 * Each getter simply returns whatever its setter last stored.
 */
package bb.common;

import java.io.Serializable;

public class EngineeringInfoCenterResult implements Serializable {

    /**
     * Every counter starts at 0, so a count that is never set reads back as 0 rather than null. A
     * setter given null stores null, and its getter then returns null.
     */
    private Integer pastDueEcnCount = 0;
    private Integer openEcnCount = 0;
    private Integer partOnholdCount = 0;

    /**
     * These three counts are independent fields. No code here checks that the two monthly counts
     * are consistent with dwfCount, so any caller that relies on such a relation must keep it
     * itself.
     */
    private Integer dwfCount = 0;
    private Integer dwfAddedCurrentMonthCount = 0;
    private Integer dwfAddedLastMonthCount = 0;
    
    /**
     * These counters follow the same rule: they default to 0 and hold only what their setters are
     * given.
     */
    private Integer openEcrCount = 0;
    private Integer openEdcCount = 0;
    private Integer notApproveEcnCount = 0;
    private Integer cancelledEcnCount = 0;
    private Integer obsoleteEcnCount = 0;
    
    public void setPastDueEcnCount(Integer pastDueEcnCount) {
        this.pastDueEcnCount = pastDueEcnCount;
    }

    public void setOpenEcnCount(Integer openEcnCount) {
        this.openEcnCount = openEcnCount;
    }
    
    public void setPartOnholdCount(Integer partOnholdCount) {
        this.partOnholdCount = partOnholdCount;
    }
    
    public void setDwfCount(Integer dwfCount) {
        this.dwfCount = dwfCount;
    }

    public void setDwfAddedCurrentMonthCount(Integer dwfAddedCurrentMonthCount) {
        this.dwfAddedCurrentMonthCount = dwfAddedCurrentMonthCount;
    }

    public void setDwfAddedLastMonthCount(Integer dwfAddedLastMonthCount) {
        this.dwfAddedLastMonthCount = dwfAddedLastMonthCount;
    }

    public Integer getPastDueEcnCount() {
        return pastDueEcnCount;
    }

    public Integer getOpenEcnCount() {
        return openEcnCount;
    }
    
    public Integer getPartOnholdCount() {
        return partOnholdCount;
    }
    
    public Integer getDwfCount() {
        return dwfCount;
    }

    public Integer getDwfAddedCurrentMonthCount() {
        return dwfAddedCurrentMonthCount;
    }

    public Integer getDwfAddedLastMonthCount() {
        return dwfAddedLastMonthCount;
    }

    public Integer getOpenEdcCount() {
        return openEdcCount;
    }

    public void setOpenEdcCount(Integer openEdcCount) {
        this.openEdcCount = openEdcCount;
    }

    public Integer getOpenEcrCount() {
        return openEcrCount;
    }

    public void setOpenEcrCount(Integer openEcrCount) {
        this.openEcrCount = openEcrCount;
    }
    
    public Integer getNotApproveEcnCount() {
        return notApproveEcnCount;
    }

    public void setNotApproveEcnCount(Integer notApproveEcnCount) {
        this.notApproveEcnCount = notApproveEcnCount;
    }

    public Integer getCancelledEcnCount() {
        return cancelledEcnCount;
    }

    public void setCancelledEcnCount(Integer cancelledEcnCount) {
        this.cancelledEcnCount = cancelledEcnCount;
    }

    public Integer getObsoleteEcnCount() {
        return obsoleteEcnCount;
    }

    public void setObsoleteEcnCount(Integer obsoleteEcnCount) {
        this.obsoleteEcnCount = obsoleteEcnCount;
    }
}
