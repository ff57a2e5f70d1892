/*
 * Represents one work-order item part in work in progress as a mutable value object whose identity
 * is the Long ii alone. The ORDER_BY constants hold strings that match field names of this class.
 * equals, hashCode and toString all look only at ii, so two instances with the same ii compare
 * equal and hash alike whatever their other fields hold. Changing ii while an instance sits in a
 * hashed collection leaves it filed under the old hash.
 */
package bb.common;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkOrderItemPartDetailInWipVO extends VO implements java.io.Serializable {

    /* Column Definations */

    public static final String ORDER_BY_WORKORDERNUMBER = "workOrderNumber,workOrderItemNumber";
    /**
     * Keys here are bare field names rather than prefixed columns. The work-order key just above
     * packs two names, workOrderNumber then workOrderItemNumber, into one comma-separated string.
     */
    public static final String ORDER_BY_PARTNUMBER = "partNumber";
    public static final String ORDER_BY_DESCRIPTION = "description";
    public static final String ORDER_BY_QTYINWIP = "qtyInWip";
    public static final String ORDER_BY_COST = "cost";
    public static final String ORDER_BY_STDCOST = "stdCost";
    public static final String ORDER_BY_DATEISSUED = "dateIssued";
    public static final String ORDER_BY_WOISCOST = "woisCost";
    public static final String ORDER_BY_WOISSTDCOST = "woisStdCost";
    public static final String ORDER_BY_COMPANYUNITID = "companyUnitId";

    public static final String ORDER_BY_TRANSACTIONNUMBER = "transactionNumber";
    /**
     * Null until setIi runs, and two instances that both still have a null ii are treated as equal
     * by equals.
     */
    private java.lang.Long ii;
    private java.lang.String workOrderNumber = "";
    private java.lang.String workOrderItemNumber = "";
    private java.lang.Short itemNumber;
    private java.lang.String lastChangeUser = "";
    /**
     * Defaults to the instant of construction, so a value that is never set reads as creation
     * time.
     */
    private java.util.Date LastChangeDate = new java.util.Date();
    private java.lang.String partNumber = "";
    /**
     * partType and partFrom start with the fixed text "P/A" and "INVENTORY", so a new object
     * reports these values until they are set otherwise.
     */
    private java.lang.String partType = "P/A";
    private java.lang.String partFrom = "INVENTORY";
    private java.lang.String description = "";
    private java.math.BigDecimal qtyInWip = BigDecimal.ZERO;
    private java.math.BigDecimal cost = BigDecimal.ZERO;
    private java.math.BigDecimal stdCost = BigDecimal.ZERO;
    private Date dateIssued = null;
    private java.math.BigDecimal woisCost = BigDecimal.ZERO;
    private java.math.BigDecimal woisStdCost = BigDecimal.ZERO;
    /**
     * companyUnitId is a String defaulting to "0", not a number, so comparisons on it are textual.
     */
    private java.lang.String companyUnitId = "0";
    private String transactionNumber = "";



    public java.lang.String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(java.lang.String i) {
        this.lastChangeUser = i;
    }

    public java.util.Date getLastChangeDate() {
        return LastChangeDate;
    }

    public void setLastChangeDate(java.util.Date i) {
        this.LastChangeDate = i;
    }

    public java.lang.String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(java.lang.String i) {
        this.partNumber = i;
    }

    public java.lang.String getPartType() {
        return partType;
    }

    public void setPartType(java.lang.String i) {
        this.partType = i;
    }

    public java.lang.String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(java.lang.String i) {
        this.partFrom = i;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String i) {
        this.description = i;
    }


    public java.math.BigDecimal getCost() {
        return cost;
    }

    public void setCost(java.math.BigDecimal i) {
        this.cost = i;
    }

    public java.math.BigDecimal getWoisCost() {
        return woisCost;
    }


    public void setWoisCost(java.math.BigDecimal woisCost) {
        this.woisCost = woisCost;
    }

    public Long getIi() {
        return ii;
    }

    public void setIi(Long i) {
        this.ii = i;
    }

    public java.lang.String getWorkOrderItemNumber() {
        return workOrderItemNumber;
    }

    public void setWorkOrderItemNumber(java.lang.String i) {
        this.workOrderItemNumber = i;
    }

    public java.lang.String getWorkOrderNumber() {
        return workOrderNumber;
    }

    public void setWorkOrderNumber(java.lang.String i) {
        this.workOrderNumber = i;
    }

    public java.math.BigDecimal getStdCost() {
        return this.stdCost;
    }

    public void setStdCost(java.math.BigDecimal i) {
        this.stdCost = i;
    }

    public java.math.BigDecimal getWoisStdCost() {
        return woisStdCost;
    }


    public void setWoisStdCost(java.math.BigDecimal woisStdCost) {
        this.woisStdCost = woisStdCost;
    }

    public java.lang.String getCompanyUnitId() {
        return companyUnitId;
    }

    public void setCompanyUnitId(java.lang.String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public java.math.BigDecimal getQtyInWip() {
        return qtyInWip;
    }


    public void setQtyInWip(java.math.BigDecimal qtyInWip) {
        this.qtyInWip = qtyInWip;
    }

    public java.lang.Short getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(java.lang.Short itemNumber) {
        this.itemNumber = itemNumber;
    }


    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    /**
     * Prints only ii through ToStringBuilder, so two rows that differ in every other field print
     * alike.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("ii", getIi())
                .toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        // The instanceof test is false for null and for unrelated types, which returns false,
        // while instances of subclasses pass the check.
        if (!(other instanceof WorkOrderItemPartDetailInWipVO)) return false;
        WorkOrderItemPartDetailInWipVO castOther = (WorkOrderItemPartDetailInWipVO) other;
        // EqualsBuilder compares the two ii values with equals and counts two nulls as equal, so
        // the result matches comparing ii alone.
        return new EqualsBuilder()
                .append(this.getIi(), castOther.getIi())
                .isEquals();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Built from ii only, which keeps hashCode in step with equals: equal ii values give equal
        // hashes, and a null ii still yields one fixed hash.
        return new HashCodeBuilder()
                .append(this.getIi())
                .toHashCode();
    }


    public Date getDateIssued() {
        return dateIssued;
    }

    /**
     * Stores the Date reference as given; dateIssued stays null until set, unlike the last-change
     * date.
     */
    public void setDateIssued(Date dateIssued) {
        this.dateIssued = dateIssued;
    }


}
