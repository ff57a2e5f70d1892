/*
 * Holds one work-sheet item row keyed by a WorkOrderWorkSheetItemPK. It carries part, delivery,
 * quantity, vendor, manufacturer and change-tracking values through plain getters and setters. An
 * item can be built empty, fully, or from a subset of columns. Any field not passed stays null, or
 * zero for the primitives months and mfgId. Identity rests only on the key: equals, hashCode and
 * toString read getPk and ignore every other field, so two items with equal keys compare equal
 * even when their other values differ.
 */
package bb.access.po;

import bb.common.WorkOrderWorkSheetItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkOrderWorkSheetItem extends PO implements Serializable
{
    /** identifier field */
    private WorkOrderWorkSheetItemPK pk;

    /** nullable persistent field */
    private Date lastChangeDate;

    /** nullable persistent field */
    private String lastChangeUser;

    /** nullable persistent field */
    private String makeWo;

    /** nullable persistent field */
    private String makeRfq;

    /** nullable persistent field */
    private String rfqIds;

    /** nullable persistent field */
    private String partNumber;

    /** nullable persistent field */
    private String partType;

    /** nullable persistent field */
    private Date delivery;

    /** nullable persistent field */
    private BigDecimal quantity;

    /** nullable persistent field */
    private BigDecimal monthQty;

    /** persistent field */
    private int months;

    /** nullable persistent field */
    private String comments;

    /** nullable persistent field */
    private String privateNotes;

    /** nullable persistent field */
    private Byte vendId;

    /** persistent field */
    private short mfgId;

    /** nullable persistent field */
    private String mfgIds;

    /** nullable persistent field */
    private String vendIdWritein;

    /** nullable persistent field */
    private String rfqIdWritein;

    /** full constructor */
    public WorkOrderWorkSheetItem(WorkOrderWorkSheetItemPK pk, Date lastChangeDate, String lastChangeUser, String makeWo, String makeRfq, String rfqIds, String partNumber, String partType, Date delivery, BigDecimal quantity, BigDecimal monthQty, int months, String comments, String privateNotes, Byte vendId, byte mfgId, String mfgIds, String vendIdWritein, String rfqIdWritein)
    {
        // The full constructor takes mfgId as a byte, which widens into the short field. A
        // manufacturer id outside -128 to 127 can only be stored through setMfgId.
        this.pk = pk;
        this.lastChangeDate = lastChangeDate;
        this.lastChangeUser = lastChangeUser;
        this.makeWo = makeWo;
        this.makeRfq = makeRfq;
        this.rfqIds = rfqIds;
        this.partNumber = partNumber;
        this.partType = partType;
        this.delivery = delivery;
        this.quantity = quantity;
        this.monthQty = monthQty;
        this.months = months;
        this.comments = comments;
        this.privateNotes = privateNotes;
        this.vendId = vendId;
        this.mfgId = mfgId;
        this.mfgIds = mfgIds;
        this.vendIdWritein = vendIdWritein;
        this.rfqIdWritein = rfqIdWritein;
    }

    /** default constructor */
    public WorkOrderWorkSheetItem()
    {
    }

    /** constructor with identifier */
    public WorkOrderWorkSheetItem(WorkOrderWorkSheetItemPK pk, Date lastChangeDate, String makeRfq,
                String rfqIds, String partNumber, String partType, Date delivery, BigDecimal monthQty,
                int months, byte mfgId, String mfgIds, String vendIdWritein, String rfqIdWritein)
    {
        // Only the given columns are set here. lastChangeUser, makeWo, quantity, comments,
        // privateNotes and vendId keep their null defaults until a setter fills them.
        this.pk = pk;
        this.lastChangeDate = lastChangeDate;
        this.makeRfq = makeRfq;
        this.rfqIds = rfqIds;
        this.partNumber = partNumber;
        this.partType = partType;
        this.delivery = delivery;
        this.monthQty = monthQty;
        this.months = months;
        // mfgId again arrives as a byte and widens to short with its sign kept, e.g. (byte) 5
        // stores 5 and (byte) -1 stores -1.
        this.mfgId = mfgId;
        this.mfgIds = mfgIds;
        this.vendIdWritein = vendIdWritein;
        this.rfqIdWritein = rfqIdWritein;
    }

    public WorkOrderWorkSheetItemPK getPk()
    {
        return this.pk;
    }

    /**
     * The key drives hashCode, so an item held in a hash-based collection must be removed before
     * its key changes and re-added afterwards, or lookups will miss it.
     */
    public void setPk(WorkOrderWorkSheetItemPK pk)
    {
        this.pk = pk;
    }

    public Date getLastChangeDate()
    {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate)
    {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser()
    {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser)
    {
        this.lastChangeUser = lastChangeUser;
    }

    public String getMakeWo()
    {
        return this.makeWo;
    }

    public void setMakeWo(String makeWo)
    {
        this.makeWo = makeWo;
    }

    public String getMakeRfq()
    {
        return this.makeRfq;
    }

    public void setMakeRfq(String makeRfq)
    {
        this.makeRfq = makeRfq;
    }

    public String getRfqIds()
    {
        return this.rfqIds;
    }

    public void setRfqIds(String rfqIds)
    {
        this.rfqIds = rfqIds;
    }

    public String getPartNumber()
    {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber)
    {
        this.partNumber = partNumber;
    }

    public String getPartType()
    {
        return this.partType;
    }

    public void setPartType(String partType)
    {
        this.partType = partType;
    }

    public Date getDelivery()
    {
        return this.delivery;
    }

    public void setDelivery(Date delivery)
    {
        this.delivery = delivery;
    }

    public BigDecimal getQuantity()
    {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity)
    {
        this.quantity = quantity;
    }

    public BigDecimal getMonthQty()
    {
        return this.monthQty;
    }

    public void setMonthQty(BigDecimal monthQty)
    {
        this.monthQty = monthQty;
    }

    /**
     * months is a primitive int, so an item never given a value reports 0 rather than null, unlike
     * the nullable monthQty.
     */
    public int getMonths()
    {
        return this.months;
    }

    public void setMonths(int months)
    {
        this.months = months;
    }

    public String getComments()
    {
        return this.comments;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public String getPrivateNotes()
    {
        return this.privateNotes;
    }

    public void setPrivateNotes(String privateNotes)
    {
        this.privateNotes = privateNotes;
    }

    /**
     * vendId is a Byte wrapper and may be null, whereas getMfgId on a primitive short returns 0
     * when never set.
     */
    public Byte getVendId()
    {
        return this.vendId;
    }

    public void setVendId(Byte vendId)
    {
        this.vendId = vendId;
    }

    public short getMfgId()
    {
        return this.mfgId;
    }

    public void setMfgId(short mfgId)
    {
        this.mfgId = mfgId;
    }

    public String getMfgIds()
    {
        return this.mfgIds;
    }

    public void setMfgIds(String mfgIds)
    {
        this.mfgIds = mfgIds;
    }

    public String getVendIdWritein()
    {
        return this.vendIdWritein;
    }

    public void setVendIdWritein(String vendIdWritein)
    {
        this.vendIdWritein = vendIdWritein;
    }

    public String getRfqIdWritein()
    {
        return this.rfqIdWritein;
    }

    public void setRfqIdWritein(String rfqIdWritein)
    {
        this.rfqIdWritein = rfqIdWritein;
    }

    public String toString()
    {
        // Only the key is printed, in ToStringBuilder's default style, so logged items with the
        // same key look identical.
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    public boolean equals(Object other)
    {
        // The same reference is equal without comparing keys.
        if ( this == other ) return true;
        // instanceof rejects null but accepts subclasses, so a subclass instance with the same key
        // is equal too.
        if ( !(other instanceof WorkOrderWorkSheetItem) ) return false;
        WorkOrderWorkSheetItem castOther = (WorkOrderWorkSheetItem) other;
        // EqualsBuilder treats two null keys as equal, so two items built with the default
        // constructor and no key compare equal.
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode()
    {
        // Hashes the key alone, matching equals, so equal items share a hash code. A null key
        // still yields a fixed value rather than throwing.
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

}
