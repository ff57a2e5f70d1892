/*
 * Holds the header of one roll-up cost worksheet: who created and committed it, its date range,
 * counts of BOMs, roll-ups and variances, a variance total, a status string, a log text and a flag
 * for rolling up from average cost. Each field has a plain getter and setter with no checks. The
 * Long ii is the sole identity, read alone by equals, hashCode and toString. A new instance starts
 * with status WAITING, zero counts, empty strings, null start, end and committed dates, and a
 * created date taken from BB2TimeFactory.getBB2Time() when the object is built.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RollUpBomStdCostWorkSheetVO extends VO implements Serializable
{
    /**
     * Each constant here is one bare property name matching a field of this class, unlike the
     * key-qualified ORDER_BY_PK of the item class.
     */
    public static final String ORDER_BY_II = "ii";
    public static final String ORDER_BY_CREATEDBY = "createdBy";
    public static final String ORDER_BY_CREATEDDATE = "createdDate";
    public static final String ORDER_BY_STARTDATE = "startDate";
    public static final String ORDER_BY_ENDDATE = "endDate";
    public static final String ORDER_BY_BOMCOUNT = "bomCount";
    public static final String ORDER_BY_ROLLUPCOUNT = "rollUpCount";
    public static final String ORDER_BY_VARIANCECOUNT = "varianceCount";
    public static final String ORDER_BY_VARIANCEAMOUNT = "varianceAmount";
    public static final String ORDER_BY_COMMITTEDDATE = "committedDate";
    public static final String ORDER_BY_COMMITTEDBY = "committedBy";
    public static final String ORDER_BY_TRANSACTIONNUMBER = "transactionNumber";
    public static final String ORDER_BY_STATUS = "status";
    public static final String ORDER_BY_LOG = "log";
    public static final String ORDER_BY_USEAVGCOSTTOROLLUP = "useAvgCostToRollUp";
    
    /**
     * Identity of the worksheet; null until setIi is called, and the only field read by equals,
     * hashCode and toString.
     */
    private Long ii;
    private String createdBy = "";
    /**
     * The initializer runs once per construction, so each instance keeps the Date it got then
     * until setCreatedDate replaces it.
     */
    private java.util.Date createdDate = BB2TimeFactory.getBB2Time();
    /**
     * Start, end and committed dates stay null until set, so code that compares or formats them
     * must handle null.
     */
    private java.util.Date startDate = null;
    private java.util.Date endDate = null;
    /**
     * The counters are Integer objects starting at 0; their setters accept null, which would then
     * fail any unboxing arithmetic.
     */
    private Integer bomCount = 0;
    private Integer rollUpCount = 0;
    private Integer varianceCount = 0;
    private BigDecimal varianceAmount = BigDecimal.ZERO;
    private java.util.Date committedDate = null;
    private String committedBy = "";
    private String transactionNumber = "";
    /**
     * A new worksheet begins in the WAITING status; setStatus accepts any string, so no order of
     * status changes is enforced here.
     */
    private String status = "WAITING";
    private String log = "";
    /**
     * Primitive boolean, so unlike the Integer counters it can never be null and defaults to
     * false.
     */
    private boolean useAvgCostToRollUp = false;
    
    public RollUpBomStdCostWorkSheetVO() { }
    
    public Integer getBomCount()
    {
        return bomCount;
    }

    public void setBomCount(Integer bomCount)
    {
        this.bomCount = bomCount;
    }

    public String getCommittedBy()
    {
        return committedBy;
    }

    public void setCommittedBy(String committedBy)
    {
        this.committedBy = committedBy;
    }

    public java.util.Date getCommittedDate()
    {
        return committedDate;
    }

    public void setCommittedDate(java.util.Date committedDate)
    {
        this.committedDate = committedDate;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    /**
     * Returns null for a worksheet whose identity was never assigned.
     */
    public Long getIi()
    {
        return ii;
    }

    /**
     * Changing ii changes equals and hashCode, so a worksheet must not be re-keyed while it sits
     * in a HashSet or serves as a HashMap key.
     */
    public void setIi(Long ii)
    {
        this.ii = ii;
    }

    public Integer getRollUpCount()
    {
        return rollUpCount;
    }

    public void setRollUpCount(Integer rollUpCount)
    {
        this.rollUpCount = rollUpCount;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public Integer getVarianceCount()
    {
        return varianceCount;
    }

    public void setVarianceCount(Integer varianceCount)
    {
        this.varianceCount = varianceCount;
    }

    public String getLog()
    {
        return log;
    }

    public void setLog(String log)
    {
        this.log = log;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }

    public java.util.Date getCreatedDate()
    {
        return createdDate;
    }

    public void setCreatedDate(java.util.Date createdDate)
    {
        this.createdDate = createdDate;
    }

    public BigDecimal getVarianceAmount()
    {
        return varianceAmount;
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

    public boolean isUseAvgCostToRollUp()
    {
        return useAvgCostToRollUp;
    }

    public void setUseAvgCostToRollUp(boolean useAvgCostToRollUp)
    {
        this.useAvgCostToRollUp = useAvgCostToRollUp;
    }

    @Override
    public String toString()
    {
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof RollUpBomStdCostWorkSheetVO))
            return false;

        RollUpBomStdCostWorkSheetVO castOther = (RollUpBomStdCostWorkSheetVO) other;
        // Two worksheets with null ii compare equal through EqualsBuilder, and a null argument
        // fails the instanceof test.
        return new EqualsBuilder().append(getIi(), castOther.getIi()).isEquals();
    }

    @Override
    public int hashCode()
    {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return new HashCodeBuilder().append(getIi()).toHashCode();
    }

}
