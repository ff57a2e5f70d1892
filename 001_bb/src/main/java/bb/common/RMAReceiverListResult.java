package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * This is a flat header row for receiver lists. Its ORDER_BY_* constants are bare property names
 * with no alias, unlike the aliased paths used by the item list.
 */
public class RMAReceiverListResult implements Serializable {
    public static final String ORDER_BY_RECEIVERNUMBER = "receiverNumber";
    public static final String ORDER_BY_RMANUMBER = "rmaNumber";
    public static final String ORDER_BY_CREDITMEMONUMBER = "creditMemoNumber";
    public static final String ORDER_BY_STATUS = "status";
    public static final String ORDER_BY_RECEIVEDBY = "receivedBy";
    public static final String ORDER_BY_DATERECEIVED = "dateReceived";
    public static final String ORDER_BY_PROJECT = "project";

    private String receiverNumber = "";
    private String rmaNumber = "";
    private String creditMemoNumber = "";
    private String custID = "";
    private String status = "";
    private String receivedBy = "";
    /**
     * The default date comes from BB2TimeFactory each time an instance is built, not from a shared
     * constant.
     */
    private Date dateReceived = BB2TimeFactory.getBB2Time();
    private String project = "";
    private String comments = "";
    private String notes = "";
    /**
     * Both totals start at zero rather than null, so a row shown before any amounts are filled in
     * still shows a number.
     */
    private BigDecimal receiverTotal = BigDecimal.ZERO;
    private BigDecimal receiverNetTotal = BigDecimal.ZERO;

    /**
     * @return the receiverNetTotal
     */
    public BigDecimal getReceiverNetTotal() {
        return receiverNetTotal;
    }

    /**
     * @param receiverNetTotal the receiverNetTotal to set
     */
    public void setReceiverNetTotal(BigDecimal receiverNetTotal) {
        this.receiverNetTotal = receiverNetTotal;
    }
    /**
     * currency defaults to an empty string here, while RMAReceiverVO defaults its currency to
     * "RMB". Copying between the two types without setting currency will not keep the same value.
     */
    private String currency = "";

    /**
     * @return the currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * @param currency the currency to set
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @return the receiverTotal
     */
    public BigDecimal getReceiverTotal() {
        return receiverTotal;
    }

    /**
     * @param receiverTotal the receiverTotal to set
     */
    public void setReceiverTotal(BigDecimal receiverTotal) {
        this.receiverTotal = receiverTotal;
    }

    /**
     * @return Returns the comments.
     */
    public String getComments() {
        return comments;
    }

    /**
     * @param comments
     *            The comments to set.
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * @return Returns the creditMemoNumber.
     */
    public String getCreditMemoNumber() {
        return creditMemoNumber;
    }

    /**
     * @param creditMemoNumber
     *            The creditMemoNumber to set.
     */
    public void setCreditMemoNumber(String creditMemoNumber) {
        this.creditMemoNumber = creditMemoNumber;
    }

    /**
     * @return Returns the custID.
     */
    public String getCustID() {
        return custID;
    }

    /**
     * @param custID
     *            The custID to set.
     */
    public void setCustID(String custID) {
        this.custID = custID;
    }

    /**
     * @return Returns the dateReceived.
     */
    public Date getDateReceived() {
        return dateReceived;
    }

    /**
     * @param dateReceived
     *            The dateReceived to set.
     */
    public void setDateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    /**
     * @return Returns the notes.
     */
    public String getNotes() {
        return notes;
    }

    /**
     * @param notes
     *            The notes to set.
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * @return Returns the project.
     */
    public String getProject() {
        return project;
    }

    /**
     * @param project
     *            The project to set.
     */
    public void setProject(String project) {
        this.project = project;
    }

    /**
     * @return Returns the receivedBy.
     */
    public String getReceivedBy() {
        return receivedBy;
    }

    /**
     * @param receivedBy
     *            The receivedBy to set.
     */
    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    /**
     * @return Returns the receiverNumber.
     */
    public String getReceiverNumber() {
        return receiverNumber;
    }

    /**
     * @param receiverNumber
     *            The receiverNumber to set.
     */
    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    /**
     * @return Returns the rmaNumber.
     */
    public String getRmaNumber() {
        return rmaNumber;
    }

    /**
     * @param rmaNumber
     *            The rmaNumber to set.
     */
    public void setRmaNumber(String rmaNumber) {
        this.rmaNumber = rmaNumber;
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
}
