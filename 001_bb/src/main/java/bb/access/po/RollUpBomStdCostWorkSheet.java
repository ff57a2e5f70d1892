package bb.access.po;

import bb.common.BB2TimeFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Header for one run of rolling up standard costs over BOMs, keyed by ii.
 */
public class RollUpBomStdCostWorkSheet extends PO implements Serializable
{
    private Long ii;
    private String createdBy = "";
    /**
     * Creation time comes from BB2TimeFactory at construction, not from new Date().
     */
    private Date createdDate = BB2TimeFactory.getBB2Time();
    /**
     * Start, end and commit dates stay null until set, unlike createdDate.
     */
    private Date startDate = null;
    private Date endDate = null;
    /**
     * Counters are boxed Integer objects starting at 0; setters accept null, so readers that unbox
     * must allow for it.
     */
    private Integer bomCount = 0;
    private Integer rollUpCount = 0;
    private Integer varianceCount = 0;
    private BigDecimal varianceAmount = BigDecimal.ZERO;
    private Date committedDate = null;
    private String committedBy = "";
    private String transactionNumber = "";
    /**
     * A new worksheet begins as "WAITING"; the value is free text, so comparisons must match this
     * exact spelling.
     */
    private String status = "WAITING";
    private String log = "";
    /**
     * False by default, so a roll-up does not use average cost unless this is switched on.
     */
    private boolean useAvgCostToRollUp = false;
    
    public RollUpBomStdCostWorkSheet() {
        super();
    }

    /**
     * @return Returns the bomCount.
     */
    public Integer getBomCount() {
        return bomCount;
    }

    /**
     * @param bomCount
     *            The bomCount to set.
     */
    public void setBomCount(Integer bomCount) {
        this.bomCount = bomCount;
    }

    /**
     * @return Returns the committedBy.
     */
    public String getCommittedBy() {
        return committedBy;
    }

    /**
     * @param committedBy
     *            The committedBy to set.
     */
    public void setCommittedBy(String committedBy) {
        this.committedBy = committedBy;
    }

    /**
     * @return Returns the committedDate.
     */
    public Date getCommittedDate() {
        return committedDate;
    }

    /**
     * @param committedDate
     *            The committedDate to set.
     */
    public void setCommittedDate(Date committedDate) {
        this.committedDate = committedDate;
    }

    /**
     * @return Returns the endDate.
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * @param endDate
     *            The endDate to set.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * @return Returns the ii.
     */
    public Long getIi() {
        return ii;
    }

    /**
     * @param ii
     *            The ii to set.
     */
    public void setIi(Long ii) {
        this.ii = ii;
    }

    /**
     * @return Returns the rollUpCount.
     */
    public Integer getRollUpCount() {
        return rollUpCount;
    }

    /**
     * @param rollUpCount
     *            The rollUpCount to set.
     */
    public void setRollUpCount(Integer rollUpCount) {
        this.rollUpCount = rollUpCount;
    }

    /**
     * @return Returns the startDate.
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @param startDate
     *            The startDate to set.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @return Returns the status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status
     *            The status to set.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return Returns the varianceCount.
     */
    public Integer getVarianceCount() {
        return varianceCount;
    }

    /**
     * @param varianceCount
     *            The varianceCount to set.
     */
    public void setVarianceCount(Integer varianceCount) {
        this.varianceCount = varianceCount;
    }

	/**
	 * @return Returns the log.
	 */
	public String getLog() {
		return log;
	}
	/**
	 * @param log The log to set.
	 */
	public void setLog(String log) {
		this.log = log;
	}

    /**
     * @return Returns the createdBy.
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy
     *            The createdBy to set.
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return Returns the createdDate.
     */
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * @param createdDate
     *            The createdDate to set.
     */
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * @return Returns the varianceAmount.
     */
    public BigDecimal getVarianceAmount() {
        return varianceAmount;
    }

    /**
     * @param varianceAmount
     *            The varianceAmount to set.
     */
    public void setVarianceAmount(BigDecimal varianceAmount) {
        this.varianceAmount = varianceAmount;
    }

    /**
     * @return Returns the transactionNumber.
     */
    public String getTransactionNumber() {
        return transactionNumber;
    }

    /**
     * @param transactionNumber
     *            The transactionNumber to set.
     */
    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    /**
     * @return Returns the useAvgCostToRollUp.
     */
    public boolean isUseAvgCostToRollUp() {
        return useAvgCostToRollUp;
    }

    /**
     * @param useAvgCostToRollUp
     *            The useAvgCostToRollUp to set.
     */
    public void setUseAvgCostToRollUp(boolean useAvgCostToRollUp) {
        this.useAvgCostToRollUp = useAvgCostToRollUp;
    }

    /**
     * Shows only ii; a worksheet not yet given an id prints a null ii.
     */
    public String toString() {
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }

    /**
     * Identity is ii alone, so two unsaved worksheets with null ii compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RollUpBomStdCostWorkSheet))
            return false;
        RollUpBomStdCostWorkSheet castOther = (RollUpBomStdCostWorkSheet) other;
        return new EqualsBuilder().append(this.getIi(), castOther.getIi())
                .isEquals();
    }

    /**
     * Hashes ii only; assigning ii after adding the object to a HashSet strands it in the wrong
     * bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getIi()).toHashCode();
    }

}
