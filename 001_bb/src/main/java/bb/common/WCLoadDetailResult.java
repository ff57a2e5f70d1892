/*
 * Holds one row of work center load detail: the work order, item and part it belongs to,
 * quantities, setup and run hours, the planned and actual dates of a sequence, and counts of
 * unfinished sequences ahead of it in the same item. It only stores values; nothing here computes
 * total from setup and hours or finished from finishPercent, so whatever fills the row keeps them
 * consistent. Getters return the stored Date and BigDecimal objects themselves, so mutating a
 * returned Date changes this row.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * <b>Description:</b>
 * </p>
 * <p>
 * work center load detail result
 * </p>
 * 
 */
public class WCLoadDetailResult implements Serializable {

    private String woNumber = "";

    private String itemNumber = "";

    private String partNumber = "";

    /**
     * Type and origin default to P/A and INVENTORY until they are set.
     */
    private String partType = "P/A";

    private String partFrom = "INVENTORY";

    private String description = "";

    /**
     * Both dates default to the moment of construction rather than null, so a row that was never
     * filled still shows a date.
     */
    private Date startDate = new Date();

    private Date delivery = new Date();

    /**
     * Quantities, rate and hours start at BigDecimal.ZERO and stay non-null unless a setter passes
     * null.
     */
    private BigDecimal notAsmQty = BigDecimal.ZERO;

    private BigDecimal qtyToAsm = BigDecimal.ZERO;

    private BigDecimal issuedRate = BigDecimal.ZERO;

    private String workCenter = "";

    private String seqWC = "";// work center of item sequence

    private String seqNumber = "";

    private BigDecimal setup = BigDecimal.ZERO;

    private BigDecimal hours = BigDecimal.ZERO;

    /**
     * Stored as given; this class does not compute it from setup and hours.
     */
    private BigDecimal total = BigDecimal.ZERO;

    /**
     * Set independently of the count below, and the two are never checked against each other; the
     * zero defaults mean no earlier unfinished sequence has been recorded.
     */
    private BigDecimal totalNotCompletedSeqBefore = BigDecimal.ZERO;

    private int notCompletedSeqBefore = 0;

    /**
     * finishDateOfSeqWithPOBefore stays null unless it is set, even when this count is above zero.
     */
    private int notCompletedSeqWithPOBefore = 0;

    // the finish date of the last uncompleted sequence before the
    // target sequence in the same item, when the sequence have po.
    private Date finishDateOfSeqWithPOBefore = null;

    /**
     * running and finished are separate flags. Both default to false, and neither is derived from
     * the dates or from finishPercent.
     */
    private boolean running = false;

    // the start date of the sequence
    private Date seqStartDate;

    // the end date of the sequence
    private Date seqEndDate;

    // the actual finished date
    private Date seqActualFinishedDate;

    // the actual start date of the sequence
    private Date seqActualBeginDate;

    // the finished percent
    private BigDecimal finishPercent;

    // true if the sequence is finished.
    private boolean finished = false;

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getWoNumber() {
        return woNumber;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public String getDescription() {
        return description;
    }

    public String getWorkCenter() {
        return workCenter;
    }

    public String getSeqNumber() {
        return seqNumber;
    }

    public BigDecimal getNotAsmQty() {
        return notAsmQty;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getDelivery() {
        return delivery;
    }

    public BigDecimal getSetup() {
        return setup;
    }

    public BigDecimal getHours() {
        return hours;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public BigDecimal getQtyToAsm() {
        return qtyToAsm;
    }

    public BigDecimal getIssuedRate() {
        return issuedRate;
    }

    public BigDecimal getTotalNotCompletedSeqBefore() {
        return totalNotCompletedSeqBefore;
    }

    public int getNotCompletedSeqBefore() {
        return notCompletedSeqBefore;
    }

    public int getNotCompletedSeqWithPOBefore() {
        return notCompletedSeqWithPOBefore;
    }

    public Date getFinishDateOfSeqWithPOBefore() {
        return finishDateOfSeqWithPOBefore;
    }

    public void setWoNumber(String woNumber) {
        this.woNumber = woNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWorkCenter(String workCenter) {
        this.workCenter = workCenter;
    }

    public void setSeqNumber(String seqNumber) {
        this.seqNumber = seqNumber;
    }

    public void setNotAsmQty(BigDecimal notAsmQty) {
        this.notAsmQty = notAsmQty;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setDelivery(Date delivery) {
        this.delivery = delivery;
    }

    public void setSetup(BigDecimal setup) {
        this.setup = setup;
    }

    public void setHours(BigDecimal hours) {
        this.hours = hours;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public void setQtyToAsm(BigDecimal qtyToAsm) {
        this.qtyToAsm = qtyToAsm;
    }

    public void setIssuedRate(BigDecimal issuedRate) {
        this.issuedRate = issuedRate;
    }

    public void setTotalNotCompletedSeqBefore(
            BigDecimal totalNotCompletedSeqBefore) {
        this.totalNotCompletedSeqBefore = totalNotCompletedSeqBefore;
    }

    public void setNotCompletedSeqBefore(int notCompletedSeqBefore) {
        this.notCompletedSeqBefore = notCompletedSeqBefore;
    }

    public void setNotCompletedSeqWithPOBefore(int notCompletedSeqWithPOBefore) {
        this.notCompletedSeqWithPOBefore = notCompletedSeqWithPOBefore;
    }

    public void setFinishDateOfSeqWithPOBefore(Date finishDateOfSeqWithPOBefore) {
        this.finishDateOfSeqWithPOBefore = finishDateOfSeqWithPOBefore;
    }

    public String getSeqWC() {
        return seqWC;
    }

    public void setSeqWC(String seqWC) {
        this.seqWC = seqWC;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Unlike the other BigDecimal fields, this one starts null, so readers must handle null.
     */
    public BigDecimal getFinishPercent() {
        return finishPercent;
    }

    public void setFinishPercent(BigDecimal finishPercent) {
        this.finishPercent = finishPercent;
    }

    /**
     * Like the planned seqStartDate and seqEndDate, the actual begin and finish dates default to
     * null.
     */
    public Date getSeqActualBeginDate() {
        return seqActualBeginDate;
    }

    public void setSeqActualBeginDate(Date seqActualBeginDate) {
        this.seqActualBeginDate = seqActualBeginDate;
    }

    public Date getSeqActualFinishedDate() {
        return seqActualFinishedDate;
    }

    public void setSeqActualFinishedDate(Date seqActualFinishedDate) {
        this.seqActualFinishedDate = seqActualFinishedDate;
    }

    public Date getSeqEndDate() {
        return seqEndDate;
    }

    public void setSeqEndDate(Date seqEndDate) {
        this.seqEndDate = seqEndDate;
    }

    public Date getSeqStartDate() {
        return seqStartDate;
    }

    public void setSeqStartDate(Date seqStartDate) {
        this.seqStartDate = seqStartDate;
    }
}
