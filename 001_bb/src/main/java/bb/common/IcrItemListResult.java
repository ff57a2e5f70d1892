/*
 * One ICR item row joined with the fields of its ICR: number, date, purchase and work orders, and
 * vendor id and name, plus the item's part, revision, checked and qualified quantities, status,
 * inspector, check date and comments. Each ORDER_BY_ string is a dotted path under one of three
 * prefixes: icr for ICR columns, icri for item columns and ab for the vendor name. This lets a
 * sort key reach both levels and the vendor. Strings start empty, the two quantities start at
 * zero, and the three dates start null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class IcrItemListResult extends VO implements Serializable {

    //order by
    public static final String ORDER_BY_ICRNUMBER = "icr.icrNumber";
    /**
     * The item-number sort path runs through pk, while the field here is a flat String, so the
     * sort key and the stored value are reached by different paths.
     */
    public static final String ORDER_BY_ICRITEMNUMBER = "icri.pk.icrItemNumber";
    /**
     * Part sorting uses two comma-separated keys: part number, then part type.
     */
    public static final String ORDER_BY_PARTNUMBER = "icri.partNumber,icri.partType";
    public static final String ORDER_BY_ICRDATE = "icr.icrDate";
    public static final String ORDER_BY_VENDORID = "icr.vendorId";
    public static final String ORDER_BY_VENDORNAME = "ab.name";
    public static final String ORDER_BY_PARTREVISION = "icri.partRevision";
    public static final String ORDER_BY_PARTDESCRIPTION = "icri.partDescription";
    public static final String ORDER_BY_QTYCHECK = "icri.qtyCheck";
    public static final String ORDER_BY_QTYQUALIFIED = "icri.qtyQualified";
    public static final String ORDER_BY_STATUS = "icri.status";
    public static final String ORDER_BY_INSPECTOR = "icri.inspector";
    public static final String ORDER_BY_DATECHECK = "icri.dateCheck";
    public static final String ORDER_BY_COMMENTS = "icri.comments";
    public static final String ORDER_BY_PURCHASEORDER = "icr.purchaseOrder";
    public static final String ORDER_BY_WORKORDER = "icr.workOrder";
    /**
     * The constant is named CLOSEOUTDATE, but its path is icr.closedOutDate, which matches the
     * closedOutDate field.
     */
    public static final String ORDER_BY_CLOSEOUTDATE = "icr.closedOutDate";

    // attributes
    private String icrNumber = "";
    private String icrItemNumber = "";
    private Date icrDate = null;
    private String purchaseOrder = "";  
    private String workOrder = "";    
    private String partNumber = "";   
    private String partType = "";
    /**
     * partFrom has no ORDER_BY constant, so it cannot be chosen as a sort key through these
     * constants.
     */
    private String partFrom = "";
    private String vendorId = "";
    private String vendorName = "";   
    private String partRevision = "";
    private String partDescription = "";
    /**
     * The two quantities start at zero instead of null, so arithmetic on a new row does not fail
     * on null.
     */
    private BigDecimal qtyCheck = BigDecimal.ZERO;
    private BigDecimal qtyQualified = BigDecimal.ZERO;
    private String status = "";
    private String inspector = "";
    private Date dateCheck = null;
    private String comments = "";
    private Date closedOutDate = null;

    public IcrItemListResult() { }

    public String getPartRevision() {
        return partRevision;
    }

    public void setPartRevision(String partRevision) {
        this.partRevision = partRevision;
    }

    public String getPartDescription() {
        return partDescription;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    public BigDecimal getQtyCheck() {
        return qtyCheck;
    }

    public void setQtyCheck(BigDecimal qtyCheck) {
        this.qtyCheck = qtyCheck;
    }

    public BigDecimal getQtyQualified() {
        return qtyQualified;
    }

    public void setQtyQualified(BigDecimal qtyQualified) {
        this.qtyQualified = qtyQualified;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getDateCheck() {
        return dateCheck;
    }

    public void setDateCheck(Date dateCheck) {
        this.dateCheck = dateCheck;
    }

    public String getInspector() {
        return inspector;
    }

    public void setInspector(String inspector) {
        this.inspector = inspector;
    }

    public String getIcrItemNumber() {
        return icrItemNumber;
    }

    public void setIcrItemNumber(String icrItemNumber) {
        this.icrItemNumber = icrItemNumber;
    }

    public String getIcrNumber() {
        return icrNumber;
    }

    public void setIcrNumber(String icrNumber) {
        this.icrNumber = icrNumber;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getPurchaseOrder() {
        return purchaseOrder;
    }

    public void setPurchaseOrder(String purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    public String getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(String workOrder) {
        this.workOrder = workOrder;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return partType;
    }

    /**
     * The abbreviated parameter still assigns partType. There is no trimming or null check, so
     * null can replace the empty default; setPartFrom below works the same way.
     */
    public void setPartType(String pt) {
        this.partType = pt;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String pf) {
        this.partFrom = pf;
    }

    public Date getIcrDate() {
        return icrDate;
    }

    public void setIcrDate(Date icrDate) {
        this.icrDate = icrDate;
    }

    public Date getClosedOutDate() {
        return closedOutDate;
    }

    public void setClosedOutDate(Date closedOutDate) {
        this.closedOutDate = closedOutDate;
    }
}
