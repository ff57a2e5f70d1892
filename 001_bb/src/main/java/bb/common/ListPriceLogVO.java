/*
 * Records one change of a part's list price: old and new price, who made the change and when, and
 * the part's number, type, source, revision, sale flag and description. Two entries count as the
 * same record when part number, part type and change date all match. One part can therefore hold
 * many entries told apart by their dates.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the list price log, copied to and from bb.access.po.ListPriceLog by PVFactory.
 */
public class ListPriceLogVO extends VO implements Serializable {

    /**
     * Both prices start at BigDecimal.ZERO, not null, so an entry built without prices still
     * supports BigDecimal arithmetic without a null check.
     */
    private BigDecimal oldPrice = BigDecimal.ZERO;
    private BigDecimal newPrice = BigDecimal.ZERO;
    private String lastChangeUser = "";
    /**
     * Filled from BB2TimeFactory.getBB2Time() once, when the object is built. It takes part in
     * equals and hashCode, so calling setLastChangeDate, or changing the Date it holds, alters the
     * entry's identity and strands it if it already sits in a hash-based collection.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    private String revision = "";
    /**
     * A primitive, so it is never null and reads false unless set.
     */
    private boolean saleAble = false;
    private String description = "";

    public ListPriceLogVO() {
    }

    public BigDecimal getOldPrice() {
        return this.oldPrice;
    }

    public void setOldPrice(BigDecimal oldPrice) {
        this.oldPrice = oldPrice;
    }

    public BigDecimal getNewPrice() {
        return this.newPrice;
    }

    public void setNewPrice(BigDecimal newPrice) {
        this.newPrice = newPrice;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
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

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public boolean isSaleAble() {
        return this.saleAble;
    }

    public void setSaleAble(boolean saleAble) {
        this.saleAble = saleAble;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Prints only the part number, so entries that differ in type or date look the same in a log
     * line.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("partNumber", getPartNumber())
            .toString();
    }

    /**
     * Revision, partFrom and the prices are left out. Example: part "A", type "X", the same Date,
     * revisions "1" and "2" gives true.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ListPriceLogVO)) return false;
        ListPriceLogVO castOther = (ListPriceLogVO) other;
        return new EqualsBuilder()
            .append(this.getPartNumber(), castOther.getPartNumber())
            .append(this.getPartType(), castOther.getPartType())
            .append(this.getLastChangeDate(), castOther.getLastChangeDate())
            .isEquals();
    }

    /**
     * Uses the same three fields as equals, in the same order, so equal entries always hash alike.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPartNumber())
            .append(getPartType())
            .append(getLastChangeDate())
            .toHashCode();
    }
}
