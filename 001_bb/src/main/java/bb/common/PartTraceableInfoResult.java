/*
 * Gathers a part's traceability into one answer: its level, its categories, its quality specs and
 * its basic part information. It has no equality override, so instances compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.util.Collection;

/**
 * Part可追溯性目录、质量体系、可追溯等级
 */
public class PartTraceableInfoResult implements Serializable {
    //可追溯等级
    private Byte traceableLevel;
    //可追溯目录
    private Collection category;
    //质量体系
    private Collection spec;
    //basicInfo
    private PartBasicInfo partBasicInfo;

    public Byte getTraceableLevel() {
        return traceableLevel;
    }

    public void setTraceableLevel(Byte traceableLevel) {
        this.traceableLevel = traceableLevel;
    }

    /**
     * The collections are raw and stored by reference, so their element type is not restricted and
     * later changes made by the caller show through.
     */
    public void setCategory(Collection category) {
        this.category = category;
    }

    public Collection getCategory() {
        return category;
    }

    public void setSpec(Collection spec) {
        this.spec = spec;
    }

    public void setPartBasicInfo(PartBasicInfo partBasicInfo) {
        this.partBasicInfo = partBasicInfo;
    }

    public Collection getSpec() {
        return spec;
    }

    public PartBasicInfo getPartBasicInfo() {
        return partBasicInfo;
    }
}
