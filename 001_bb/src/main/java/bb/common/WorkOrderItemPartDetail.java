/*
 * Holds one part line under a work-order item as a mutable bean of keys, quantities, cost, dates
 * and status text. Its ORDER_BY constants name sort expressions for its columns. Its methods only
 * store and return fields; nothing is derived or checked.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class WorkOrderItemPartDetail implements Serializable {

    /**
     * Keys use woi, temp_ps and wois prefixes. Some, such as relatedDoc and issueQuantity, are
     * camel-case names rather than underscored columns.
     */
    public static final String ORDER_BY_WOITEMPK = "woi.pk";
    public static final String ORDER_BY_RELATEDDOC = "woi.relatedDoc";
    public static final String ORDER_BY_PARTPK = "temp_ps.pk";
    public static final String ORDER_BY_PARTDESC = "wois.description";
    public static final String ORDER_BY_STATUS = "woi.status";
    public static final String ORDER_BY_COST = "wois.cost";
    public static final String ORDER_BY_UNIT = "wois.unit";
    public static final String ORDER_BY_QUANTITY = "wois.quantity";
    public static final String ORDER_BY_ISSUEQUANTITY = "wois.issueQuantity";
    public static final String ORDER_BY_ACTUAL = "woi.actual";

    /**
     * Both keys and the dateIssued, lastDate and actual dates start null, while strings start
     * empty and quantities and cost start at zero, so only those null fields need checks before
     * use.
     */
    private WorkOrderItemPK woItemPk = null;
    private PartPK partPk = null;
    private String partFrom = "";
    private String relatedDoc = "";
    private String partDesc = "";
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal issueQuantity = BigDecimal.ZERO;
    private Date dateIssued = null;
    private Date lastDate = null;
    private BigDecimal cost = BigDecimal.ZERO;
    private String unit = "";
    private String status = "";
    private String bomNumber = "";
    private String bomItemNumber = "";

    private String mfgStatus = "";
    /**
     * Set to the moment the object is constructed, so an unset original date reads as creation
     * time, not null. The setter stores the given Date reference without copying.
     */
    private Date original = new Date();
    private Date actual = null;

    public String getBomItemNumber() {
        return bomItemNumber;
    }

    public void setBomItemNumber(String bomItemNumber) {
        this.bomItemNumber = bomItemNumber;
    }

    public String getBomNumber() {
        return bomNumber;
    }

    public void setBomNumber(String bomNumber) {
        this.bomNumber = bomNumber;
    }

    public Date getDateIssued() {
        return dateIssued;
    }

    public void setDateIssued(Date dateIssued) {
        this.dateIssued = dateIssued;
    }

    public BigDecimal getIssueQuantity() {
        return issueQuantity;
    }

    /**
     * Stores the argument as is, so passing null here replaces the zero default.
     */
    public void setIssueQuantity(BigDecimal i) {
        issueQuantity = i;
    }

    public String getMfgStatus() {
        return mfgStatus;
    }

    public void setMfgStatus(String string) {
        mfgStatus = string;
    }

    public String getPartDesc() {
        return partDesc;
    }

    public void setPartDesc(String string) {
        partDesc = string;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String string) {
        partFrom = string;
    }

    public PartPK getPartPk() {
        return partPk;
    }

    public void setPartPk(PartPK pk) {
        partPk = pk;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal i) {
        quantity = i;
    }

    public String getRelatedDoc() {
        return relatedDoc;
    }

    public void setRelatedDoc(String string) {
        relatedDoc = string;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String string) {
        status = string;
    }

    public WorkOrderItemPK getWoItemPk() {
        return woItemPk;
    }

    public void setWoItemPk(WorkOrderItemPK pk) {
        woItemPk = pk;
    }

    public Date getActual() {
        return actual;
    }

    public void setActual(Date actual) {
        this.actual = actual;
    }

    public BigDecimal getCost() {
        return cost;
    }

    /**
     * Like the quantity setters, this accepts any BigDecimal, including null or a negative value,
     * because no range check is made.
     */
    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public Date getOriginal() {
        return original;
    }

    public void setOriginal(Date original) {
        this.original = original;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Date getLastDate() {
        return lastDate;
    }

    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
    }

}
