/*
 * Holds one record of a bill line's part details as a plain bean: a numeric ii key, the bill
 * number, type and item number, who changed it and when, and two parallel groups of part fields,
 * one plain and one prefixed "new". Every accessor stores or returns its value as given, with no
 * checks or conversions, so null is accepted too. On a new object the string getters return "" and
 * the quantity getters return zero rather than null. equals, hashCode and toString look only at
 * ii.
 */
package bb.access.po;

import bb.common.BB2TimeFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class BillLog extends PO implements Serializable
{

    /**
     * Sole identity key; the constructor leaves it null, so it stays null until setIi is called.
     */
    private Long ii;
    private String billNumber = "";
    private String billType = "";
    private String billItemNumber = "";
    /**
     * Filled from BB2TimeFactory once, when the object is constructed, not when it is changed or
     * saved; later edits keep this value unless setLastChangeTime replaces it.
     */
    private Date lastChangeTime = BB2TimeFactory.getBB2Time();
    private String lastChangeUser = "";
    private String partNumber = "";
    private String partType = "";
    private java.math.BigDecimal partQuantity = BigDecimal.ZERO;
    private String sparePart = "";
    /**
     * The new* fields mirror partNumber, partType, partQuantity and sparePart one for one, but
     * nothing in this class copies or compares one group with the other.
     */
    private String newPartNumber = "";
    private String newPartType = "";
    private java.math.BigDecimal newPartQuantity = BigDecimal.ZERO;
    private String newSparePart = "";

    /** default constructor */
    public BillLog()
    {
    }

    public String getBillItemNumber()
    {
        return billItemNumber;
    }

    public void setBillItemNumber(String billItemNumber)
    {
        this.billItemNumber = billItemNumber;
    }

    public String getBillNumber()
    {
        return billNumber;
    }

    public void setBillNumber(String billNumber)
    {
        this.billNumber = billNumber;
    }

    public String getBillType()
    {
        return billType;
    }

    public void setBillType(String billType)
    {
        this.billType = billType;
    }

    public Long getIi()
    {
        return this.ii;
    }

    public void setIi(Long ii)
    {
        this.ii = ii;
    }

    public Date getLastChangeTime()
    {
        return this.lastChangeTime;
    }

    public void setLastChangeTime(Date lastChangeTime)
    {
        this.lastChangeTime = lastChangeTime;
    }

    public String getLastChangeUser()
    {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser)
    {
        this.lastChangeUser = lastChangeUser;
    }

    public String getNewPartNumber()
    {
        return this.newPartNumber;
    }

    public void setNewPartNumber(String newPartNumber)
    {
        this.newPartNumber = newPartNumber;
    }

    public BigDecimal getNewPartQuantity()
    {
        return this.newPartQuantity;
    }

    public void setNewPartQuantity(BigDecimal newPartQuantity)
    {
        this.newPartQuantity = newPartQuantity;
    }

    public String getNewPartType()
    {
        return this.newPartType;
    }

    public void setNewPartType(String newPartType)
    {
        this.newPartType = newPartType;
    }

    public String getNewSparePart()
    {
        return this.newSparePart;
    }

    public void setNewSparePart(String newSparePart)
    {
        this.newSparePart = newSparePart;
    }

    public String getPartNumber()
    {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber)
    {
        this.partNumber = partNumber;
    }

    public BigDecimal getPartQuantity()
    {
        return this.partQuantity;
    }

    public void setPartQuantity(BigDecimal partQuantity)
    {
        this.partQuantity = partQuantity;
    }

    public String getPartType()
    {
        return this.partType;
    }

    public void setPartType(String partType)
    {
        this.partType = partType;
    }

    public String getSparePart()
    {
        return this.sparePart;
    }

    public void setSparePart(String sparePart)
    {
        this.sparePart = sparePart;
    }

    public String toString()
    {
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }

    public boolean equals(Object other)
    {
        // instanceof also rejects null. Only ii is compared, so two records that differ in every
        // other field but share an ii are equal, and two records whose ii is still null also
        // compare equal.
        if(!(other instanceof BillLog))
        {
            return false;
        }
        BillLog castOther = (BillLog) other;
        return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
    }

    public int hashCode()
    {
        // Built from ii alone to stay consistent with equals; changing ii while the record sits in
        // a hash-based collection leaves it filed under its old hash.
        return new HashCodeBuilder().append(getIi()).toHashCode();
    }

}
