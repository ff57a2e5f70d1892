/*
 * Holds the header of one job process sheet: work order and item numbers, part, quantity, due
 * date, set and vendor ids, two comment texts, and a set of sequences. Every method only stores or
 * returns one field, and no value is checked.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class JobProcessSheetResult implements Serializable {
    private String woNumber = "";
    private String woItemNumber = "";
    private String partFrom = "INVENTORY";
    private String description = "";
    /**
     * Null until set. It is spelled partPK with a capital K here, while the other result classes
     * use partPk, so bean-style property names differ between them ("partPK" versus "partPk").
     */
    private PartPK partPK;
    private BigDecimal qty = BigDecimal.ZERO;
    /**
     * Filled from BB2TimeFactory.getBB2Time() once when the instance is built.
     */
    private Date dueDate = BB2TimeFactory.getBB2Time();
    /**
     * Raw LinkedHashSet, so sequences iterate in the order added; getSeqs returns this same set,
     * so adding through it changes the sheet.
     */
    private Set seqs = new LinkedHashSet();
    private String setId = "";
    private String vendorId = "";
    /**
     * Both comment texts start empty rather than null.
     */
    private String woComments = "";
    private String itemComments = "";

    public JobProcessSheetResult() {
    }


    public void setWoNumber(String woNumber) {
        this.woNumber = woNumber;
    }

    public void setWoItemNumber(String woItemNumber) {
        this.woItemNumber = woItemNumber;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPartPK(PartPK partPK) {
        this.partPK = partPK;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setSeqs(Set seqs) {
        this.seqs = seqs;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setWoComments(String woComments) {
        this.woComments = woComments;
    }

    public void setItemComments(String itemComments) {
        this.itemComments = itemComments;
    }


    public String getWoNumber() {
        return woNumber;
    }

    public String getWoItemNumber() {
        return woItemNumber;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public String getDescription() {
        return description;
    }

    public PartPK getPartPK() {
        return partPK;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public Set getSeqs() {
        return this.seqs;
    }

    public String getSetId() {
        return setId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getWoComments() {
        return woComments;
    }

    public String getItemComments() {
        return itemComments;
    }
}
