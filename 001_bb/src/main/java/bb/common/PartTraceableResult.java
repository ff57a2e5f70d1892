/*
 * Extends basic part info with the part's traceability level, category id, specification id,
 * criticality category text and quality specification text. It also defines sort strings qualified
 * with the ps, cat and spec aliases.
 */
package bb.common;

import java.io.Serializable;

public class PartTraceableResult extends PartBasicInfo implements Serializable {
    public static final String ORDER_BY_TRACEABLELEVEL = "ps.traceableLevel";
    public static final String ORDER_BY_CATEGORYID = "cat.categoryId";
    public static final String ORDER_BY_SPECIFICATIONID = "spec.specificationId";


    /**
     * The level starts null, meaning not set. specificationId below is a primitive short that
     * starts at 0, so an unset id cannot be told apart from id 0.
     */
    private Byte traceableLevel = null;
    private String categoryId = "";
    private short specificationId;
    /**
     * These text fields start as "" rather than null.
     */
    private String criticalityCategory = "";
    private String qualitySpecification = "";

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String c) {
        this.categoryId = c;
    }

    public Byte getTraceableLevel() {
        return this.traceableLevel;
    }

    public void setTraceableLevel(Byte t) {
        this.traceableLevel = t;
    }

    public String getCriticalityCategory() {
        return this.criticalityCategory;
    }

    public void setCriticalityCategory(String c) {
        this.criticalityCategory = c;
    }

    public String getQualitySpecification() {
        return this.qualitySpecification;
    }

    public void setQualitySpecification(String q) {
        this.qualitySpecification = q;
    }

    public short getSpecificationId() {
        return this.specificationId;
    }

    public void setSpecificationId(short specificationId) {
        this.specificationId = specificationId;
    }


}
