/*
 * Records one inventory adjustment as before-and-after pairs of cost and on-hand quantity, plus
 * the part it concerns, who counted it and when, and who last changed it. No method derives a
 * value, because the old and new figures are stored side by side and any difference must be
 * computed by the caller. Identity rests on the Long field ii alone, which equals, hashCode and
 * toString read.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent inventory adjustment; PVFactory copies it to and from InventoryAdjustmentVO.
 */
public class InventoryAdjustment extends PO implements Serializable {

    private String lastChangeUser = "";
    /**
     * The cost and quantity pairs all start at BigDecimal.ZERO, so a fresh adjustment shows no
     * change. For example, an old on-hand of 10 and a new one of 12 are stored as two separate
     * values; the class never stores their difference of 2.
     */
    private BigDecimal newCost = BigDecimal.ZERO;
    private BigDecimal oldCost = BigDecimal.ZERO;
    private String comments = "";
    private BigDecimal newOnhandQty = BigDecimal.ZERO;
    private BigDecimal oldOnhandQty = BigDecimal.ZERO;
    /**
     * Has no initializer, so ii is null until set; two adjustments that both lack it compare
     * equal, and their hashCode is 629.
     */
    private Long ii;
    /**
     * Boxed and null by default; nothing in this class reads it for comparison or increments it.
     */
    private Integer version;
    /**
     * Null until set, whereas lastChangeDate below is stamped with the construction time.
     */
    private Date countedDate;
    private Date lastChangeDate = new Date();
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    private String countedBy = "";

    public InventoryAdjustment() {
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public BigDecimal getNewCost() {
        return this.newCost;
    }

    public void setNewCost(BigDecimal newCost) {
        this.newCost = newCost;
    }

    public BigDecimal getOldCost() {
        return this.oldCost;
    }

    public void setOldCost(BigDecimal oldCost) {
        this.oldCost = oldCost;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public BigDecimal getNewOnhandQty() {
        return this.newOnhandQty;
    }

    public void setNewOnhandQty(BigDecimal newOnhandQty) {
        this.newOnhandQty = newOnhandQty;
    }

    public BigDecimal getOldOnhandQty() {
        return this.oldOnhandQty;
    }

    public void setOldOnhandQty(BigDecimal oldOnhandQty) {
        this.oldOnhandQty = oldOnhandQty;
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Date getCountedDate() {
        return this.countedDate;
    }

    public void setCountedDate(Date countedDate) {
        this.countedDate = countedDate;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getCountedBy() {
        return this.countedBy;
    }

    public void setCountedBy(String countedBy) {
        this.countedBy = countedBy;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof InventoryAdjustment)) return false;
        InventoryAdjustment castOther = (InventoryAdjustment) other;
        // EqualsBuilder compares the two Long values with their equals, so 5L matches 5L; the
        // cost, quantity and part fields are ignored.
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
