/*
 * Represents the header of a standard-cost change worksheet as a bean: who created it and when,
 * how many items it has, a variance amount, commit details, a transaction number, a status and
 * comments. The accessors store and return values exactly as given. This class does not compute
 * itemCount or varianceAmount, and it does not change status or the committed fields by itself.
 * equals, hashCode and toString depend only on the ii key.
 */
package bb.access.po;

import bb.common.BB2TimeFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ChangeStdCostWorkSheet extends PO implements Serializable
{

    private Long ii;
    private String createdBy = "";
    /**
     * Taken from BB2TimeFactory when the object is constructed; only setCreatedDate replaces it.
     */
    private Date createdDate = BB2TimeFactory.getBB2Time();
    /**
     * Starts as an autoboxed 0. It is not tied to any item collection here and changes only
     * through setItemCount.
     */
    private Integer itemCount = 0;
    private java.math.BigDecimal varianceAmount = BigDecimal.ZERO;
    /**
     * Unlike the other fields this one starts as null, so getCommittedDate returns null until a
     * commit date is set.
     */
    private Date committedDate = null;
    private String committedBy = "";
    private String transactionNumber = "";
    /**
     * A new worksheet starts as "OPEN"; any other value arrives only through setStatus.
     */
    private String status = "OPEN";
    private String comments = "";

    /** default constructor */
    public ChangeStdCostWorkSheet()
    {
    }

    public Integer getItemCount()
    {
        return itemCount;
    }

    public void setItemCount(Integer itemCount)
    {
        this.itemCount = itemCount;
    }

    public String getCommittedBy()
    {
        return committedBy;
    }

    public void setCommittedBy(String committedBy)
    {
        this.committedBy = committedBy;
    }

    public Date getCommittedDate()
    {
        return committedDate;
    }

    public void setCommittedDate(Date committedDate)
    {
        this.committedDate = committedDate;
    }

    public Long getIi()
    {
        return this.ii;
    }

    public void setIi(Long ii)
    {
        this.ii = ii;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

     public String getComments()
    {
        return comments;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

     public String getCreatedBy()
    {
        return createdBy;
    }

    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }

    public Date getCreatedDate()
    {
        return this.createdDate;
    }

    public void setCreatedDate(Date createdDate)
    {
        this.createdDate = createdDate;
    }

    public BigDecimal getVarianceAmount()
    {
        return this.varianceAmount;
    }

    public void setVarianceAmount(BigDecimal varianceAmount)
    {
        this.varianceAmount = varianceAmount;
    }

     public String getTransactionNumber()
    {
        return transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber)
    {
        this.transactionNumber = transactionNumber;
    }

    public String toString()
    {
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }

    public boolean equals(Object other)
    {
        // Identity is ii alone, so two worksheets that share an ii are equal, and so are two whose
        // ii are both still null.
        if(!(other instanceof ChangeStdCostWorkSheet))
        {
            return false;
        }
        ChangeStdCostWorkSheet castOther = (ChangeStdCostWorkSheet) other;
        return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
    }

    public int hashCode()
    {
        return new HashCodeBuilder().append(getIi()).toHashCode();
    }

}
