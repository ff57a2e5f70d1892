/*
 * Holds one cycle count line. It records the part counted, the recorded on-hand quantity and
 * location, the newly counted quantity and location, the difference, who counted it and when, and
 * two boolean flags, committed and madeGL. Identity comes from the CycleCountPK key, which equals,
 * hashCode and toString read; the other fields are plain values set without checks.
 */
package bb.access.po;

import bb.common.CycleCountPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CycleCount extends PO implements Serializable {
    private CycleCountPK pk;
    private String partClass = "";
    private String partNumber = "";
    /**
     * New counts default to part type P/A, while partClass and partNumber start empty.
     */
    private String partType = "P/A";
    private Date physicalInventoryDate;
    private String mn = "";
    private String active = "";
    private String locate = "";
    private String newLocation = "";
    /**
     * All three quantities start at BigDecimal.ZERO, not null, so arithmetic on a fresh instance
     * needs no null check.
     */
    private BigDecimal onhand = BigDecimal.ZERO;
    private BigDecimal newOnhand = BigDecimal.ZERO;
    /**
     * Stored exactly as given. Nothing in this class derives it from onhand and newOnhand, so code
     * that changes either count has to set it separately.
     */
    private BigDecimal diffCount = BigDecimal.ZERO;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean committed = false;
    private String countedBy = "";
    /**
     * countedDate, like physicalInventoryDate, starts null until set.
     */
    private Date countedDate;

    private Long ii; 
    private boolean madeGL = false;
    
    public CycleCountPK getPk() {
        return pk;
    }

    public void setPk(CycleCountPK pk) {
        this.pk = pk;
    }

    public void setPartClass(String partClass) {
        this.partClass = partClass;
    }

    public String getPartClass() {
        return partClass;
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

    public Date getPhysicalInventoryDate() {
        return physicalInventoryDate;
    }

    public void setPhysicalInventoryDate(Date physicalInventoryDate) {
        this.physicalInventoryDate = physicalInventoryDate;
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getLocate() {
        return locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public BigDecimal getOnhand() {
        return onhand;
    }

    public void setOnhand(BigDecimal onhand) {
        this.onhand = onhand;
    }

    public BigDecimal getNewOnhand() {
        return newOnhand;
    }

    public void setNewOnhand(BigDecimal newOnhand) {
        this.newOnhand = newOnhand;
    }

    public String getCountedBy() {
        return countedBy;
    }

    public void setCountedBy(String countedBy) {
        this.countedBy = countedBy;
    }

    public Date getCountedDate() {
        return countedDate;
    }

    private Long getIi() {
        return ii;
    }

    public void setCountedDate(Date countedDate) {
        this.countedDate = countedDate;
    }

    private void setIi(Long ii) {
        this.ii = ii;
    }

    public boolean isCommitted() {
        return committed;
    }

    public void setCommitted(boolean committed) {
        this.committed = committed;
    }

    public BigDecimal getDiffCount() {
        return diffCount;
    }

    public void setDiffCount(BigDecimal diffCount) {
        this.diffCount = diffCount;
    }

    public String getNewLocation() {
        return newLocation;
    }

    public void setNewLocation(String newLocation) {
        this.newLocation = newLocation;
    }

    public String toString() {
        return new ToStringBuilder(this)
        .append("pk", getPk())
        .toString();
    }
    
    /**
     * The identity check returns true at once for the same object. Otherwise only the two keys are
     * compared, through EqualsBuilder, which calls the key's equals; two counts with null keys are
     * equal.
     */
    public boolean equals(Object other) {
        if ( this == other ) return true;
        if ( !(other instanceof CycleCount) ) return false;
        CycleCount castOther = (CycleCount) other;
        return new EqualsBuilder()
        .append(this.getPk(), castOther.getPk())
        .isEquals();
    }
    
    /**
     * Hashes only the key, matching equals. A null key gives 17*37 = 629, so all counts without a
     * key share one hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
        .append(this.getPk())
        .toHashCode();
    }

    public boolean isMadeGL() {
        return madeGL;
    }

    public void setMadeGL(boolean madeGL) {
        this.madeGL = madeGL;
    }
}
