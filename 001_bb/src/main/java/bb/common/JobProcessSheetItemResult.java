/*
 * Holds one step row of a job process sheet: sequence, work center and its description, good and
 * rejected quantities, required and inspection dates, and inspector. It only stores what its
 * setters receive and has no logic of its own.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class JobProcessSheetItemResult implements Serializable {
    private String seqNumber = "";
    private String workCenter = "";
    private String wcDescription = "";
    /**
     * The two quantities and two dates have no default and start as null, while the string fields
     * start empty. A reader must check the numbers and dates for null before doing arithmetic or
     * formatting.
     */
    private BigDecimal goodQty;
    private BigDecimal rejectQty;
    private Date requiredDate;
    private Date inspectedDate;
    private String inspectedBy = "";

    public void setSeqNumber(String seqNumber) {
        this.seqNumber = seqNumber;
    }

    public void setWorkCenter(String workCenter) {
        this.workCenter = workCenter;
    }

    public void setWcDescription(String wcDescription) {
        this.wcDescription = wcDescription;
    }

    public void setGoodQty(BigDecimal goodQty) {
        this.goodQty = goodQty;
    }

    public void setRejectQty(BigDecimal rejectQty) {
        this.rejectQty = rejectQty;
    }

    public void setInspectedDate(Date inspectedDate) {
        this.inspectedDate = inspectedDate;
    }

    public void setInspectedBy(String inspectedBy) {
        this.inspectedBy = inspectedBy;
    }

    public String getSeqNumber() {
        return seqNumber;
    }

    public String getWorkCenter() {
        return workCenter;
    }

    public String getWcDescription() {
        return wcDescription;
    }

    public BigDecimal getGoodQty() {
        return goodQty;
    }

    public BigDecimal getRejectQty() {
        return rejectQty;
    }

    public Date getInspectedDate() {
        return inspectedDate;
    }

    public String getInspectedBy() {
        return inspectedBy;
    }

    public Date getRequiredDate() {
        return requiredDate;
    }

    /**
     * Stores the date as given, without a copy, so a later change to that Date object by the
     * caller also changes this row.
     */
    public void setRequiredDate(Date requiredDate) {
        this.requiredDate = requiredDate;
    }
}
