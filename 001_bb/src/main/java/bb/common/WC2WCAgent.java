package bb.common;

import java.io.Serializable;

/**
 * Agent class for the "Work Center to Work Center" transfer.
 * 
 */
public class WC2WCAgent implements Serializable {

    /**
     * Fields start as empty strings, so the getters return "" rather than null until set.
     */
    private String workCenterId = "";
    private String description = "";
    /**
     * Work center the transfer comes from; workCenterId holds the one it goes to.
     */
    private String oldWorkCenterId = "";

    /**
     * return the description of this workcenter.
     * 
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * set description.
     * 
     * @param description
     *            String
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * get old workcenterID.
     * 
     * @return String
     */
    public String getOldWorkCenterId() {
        return oldWorkCenterId;
    }

    /**
     * set old workcenterID.
     * 
     * @param oldWorkCenterId
     *            String
     */
    public void setOldWorkCenterId(final String oldWorkCenterId) {
        this.oldWorkCenterId = oldWorkCenterId;
    }

    /**
     * get workcenterID.
     * 
     * @return String
     */
    public String getWorkCenterId() {
        return workCenterId;
    }

    /**
     * set new workcenterID.
     * 
     * @param workCenterId
     *            String
     */
    public void setWorkCenterId(final String workCenterId) {
        this.workCenterId = workCenterId;
    }

}
