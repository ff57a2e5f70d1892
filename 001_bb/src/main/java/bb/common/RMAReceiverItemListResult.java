package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * This is a flat row for item lists. The ORDER_BY_* constants are dotted property paths with
 * aliases, joined by commas where a sort has several keys. They are meant to be put into a query's
 * order clause as they stand.
 */
public class RMAReceiverItemListResult implements Serializable {
    /**
     * Ordering by receiver number sorts by receiverNumber, then itemNumber, which are the two
     * parts of the composite key held under the "pk" path, so the rows come out in a stable order
     * within a receiver.
     */
    public static final String ORDER_BY_RECEIVERNUMBER = "rmair.pk.receiverNumber,rmair.pk.itemNumber";
    public static final String ORDER_BY_RMANUMBER = "rmair.rmaNumber";
    public static final String ORDER_BY_RECEIVERBY = "rmair.receivedBy";
    public static final String ORDER_BY_STATUS = "rmair.status";
    /**
     * Part number and part type sort by the same three columns, partNumber, partType and partFrom,
     * so both give the same row order.
     */
    public static final String ORDER_BY_PARTNUMBER = "rmair.partNumber,rmair.partType,rmair.partFrom";
    /**
     * This is the same string as ORDER_BY_PARTNUMBER. A query that branches on which constant was
     * picked cannot tell the two apart by value.
     */
    public static final String ORDER_BY_PARTTYPE = "rmair.partNumber,rmair.partType,rmair.partFrom";
    public static final String ORDER_BY_DESCRIPTION = "rmair.description";
    /**
     * Unlike the other constants this uses the "rmar" alias, not "rmair", so any query it is
     * placed in must declare that alias as well.
     */
    public static final String ORDER_BY_CUSTID = "rmar.custID";
    /**
     * itemNumber and receiverNumber have no default and start as null. Every other String field
     * starts as "", so code that reads these two before they are set must handle null.
     */
    private String itemNumber;
    private String receiverNumber;
    private String rmaNumber = "";
    private String receivedBy = "";
    private String status = "";
    private String partNumber = "";
    /**
     * A new row defaults to the "P/A" part type and the "INVENTORY" source until a setter changes
     * them.
     */
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    /**
     * The amounts start at BigDecimal.ZERO, so a row that was never filled in can still be summed
     * without a null check. The setters accept null and do not guard against it.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal quantityRcv = BigDecimal.ZERO;

    private BigDecimal salesCost = BigDecimal.ZERO;

    private String cm = "";
    private String unit = "";
    private String description = "";
    /**
     * Each instance takes its default time from BB2TimeFactory when it is built, so two rows made
     * at different moments hold different default dates.
     */
    private Date dateReceived = BB2TimeFactory.getBB2Time();
    private String comments = "";
    private String notes = "";
    private String custID = "";
    private String soNumber = "";

    /**
     * @return Returns the soNumber.
     */
    public String getSoNumber() {
        return soNumber;
    }

    /**
     * @param soNumber The soNumber to set.
     */
    public void setSoNumber(String soNumber) {
        this.soNumber = soNumber;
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
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return Returns the itemNumber.
     */
    public String getItemNumber() {
        return itemNumber;
    }

    /**
     * @param itemNumber
     *            The itemNumber to set.
     */
    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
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
     * @return Returns the partFrom.
     */
    public String getPartFrom() {
        return partFrom;
    }

    /**
     * @param partFrom
     *            The partFrom to set.
     */
    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    /**
     * @return Returns the partNumber.
     */
    public String getPartNumber() {
        return partNumber;
    }

    /**
     * @param partNumber
     *            The partNumber to set.
     */
    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    /**
     * @return Returns the partType.
     */
    public String getPartType() {
        return partType;
    }

    /**
     * @param partType
     *            The partType to set.
     */
    public void setPartType(String partType) {
        this.partType = partType;
    }

    /**
     * @return Returns the quantity.
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * @param quantity
     *            The quantity to set.
     */
    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    /**
     * @return Returns the quantityRcv.
     */
    public BigDecimal getQuantityRcv() {
        return quantityRcv;
    }

    /**
     * @param quantityRcv
     *            The quantityRcv to set.
     */
    public void setQuantityRcv(BigDecimal quantityRcv) {
        this.quantityRcv = quantityRcv;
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

    /**
     * @return Returns the unit.
     */
    public String getUnit() {
        return unit;
    }

    /**
     * @param unit
     *            The unit to set.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * @return Returns the cm.
     */
    public String getCm() {
        return cm;
    }

    /**
     * @param cm
     *            The cm to set.
     */
    public void setCm(String cm) {
        this.cm = cm;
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
     * @return the salesCost
     */
    public BigDecimal getSalesCost() {
        return salesCost;
    }

    /**
     * @param salesCost the salesCost to set
     */
    public void setSalesCost(BigDecimal salesCost) {
        this.salesCost = salesCost;
    }
}
