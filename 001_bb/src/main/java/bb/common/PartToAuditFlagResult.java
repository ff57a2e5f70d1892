/*
 * Carries a part's key, origin and description, together with a flag string and a boolean saying
 * whether that flag must be set. It neither extends VO nor overrides equals or hashCode, so two
 * results are equal only when they are the same object.
 */
package bb.common;

import java.io.Serializable;

public class PartToAuditFlagResult implements Serializable {

    private PartPK pk;
    private String partFrom;
    private String description;
    private String flagString;
    /**
     * Primitive, so it reads false until setNeedToSetFLAG(true) is called; flagString has no
     * default and starts null.
     */
    private boolean needToSetFLAG;

    public String getFlagString() {
        return this.flagString;
    }

    public void setFlagString(String s) {
        this.flagString = s;
    }

    public boolean isNeedToSetFLAG() {
        return this.needToSetFLAG;
    }

    public void setNeedToSetFLAG(boolean s) {
        this.needToSetFLAG = s;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String d) {
        this.description = d;
    }


    public PartPK getPk() {
        return pk;
    }

    public void setPk(PartPK pk) {
        this.pk = pk;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String d) {
        this.partFrom = d;
    }
}
