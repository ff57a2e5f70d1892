/*
 * Adds a traceability level and a new-part marker to the inherited basic part info for list rows.
 * Both fields are protected so subclasses can reach them directly, and newPart starts as "".
 */
package bb.common;

import java.io.Serializable;

public class PartTraceableListResult extends PartBasicInfo implements Serializable {
    protected Byte traceableLevel;
    protected String newPart = "";

    public Byte getTraceableLevel() {
        return this.traceableLevel;
    }

    public void setTraceableLevel(Byte t) {
        this.traceableLevel = t;
    }

    public String getNewPart() {
        return this.newPart;
    }

    public void setNewPart(String n) {
        this.newPart = n;
    }
}
