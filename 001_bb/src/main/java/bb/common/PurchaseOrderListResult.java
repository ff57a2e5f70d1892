/*
 * Holds one row of a purchase order list: header values such as number, date, vendor, buyer,
 * status, notes and prepay amounts. The ORDER_BY constants hold dotted paths with a po or ab
 * prefix, one per sortable column, and several of those paths differ from the matching field name
 * in this class.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * No equals or hashCode override, so two rows with the same values are equal only when they are
 * the same object.
 */
public class PurchaseOrderListResult implements Serializable {

    /**
     * Paths use the po prefix's own property names, not this class's fields: poNumber sorts by
     * po.purchaseOrderNumber, buyerName by po.buyer, project by po.projectName and comments by
     * po.purchaseOrderComments.
     */
    public static final String ORDER_BY_PONUMBER = "po.purchaseOrderNumber";
    public static final String ORDER_BY_PODATE = "po.poDate";
    public static final String ORDER_BY_VENDORID = "po.vendorId";
    public static final String ORDER_BY_BUYERNAME = "po.buyer";
    public static final String ORDER_BY_POSTATUS = "po.status";

    /**
     * The only constant using the ab prefix; the other ten use po.
     */
    public static final String ORDER_BY_VENDORNAME = "ab.name";

    public static final String ORDER_BY_REQUESTER = "po.requester";
    public static final String ORDER_BY_PROJECT = "po.projectName";
    public static final String ORDER_BY_RELATEDDOC = "po.relatedDoc";
    public static final String ORDER_BY_COMMENTS = "po.purchaseOrderComments";



    /**
     * Sorts on acknowledgeDate, which has no default and may be null in rows.
     */
    public static final String ORDER_BY_ACKNOWLEDGEDATE = "po.acknowledgeDate";


    /**
     * Every field but the two prepay amounts starts null, so code showing a row must handle
     * missing values.
     */
    private String poNumber;

    private Date poDate;

    private String vendorId;

    private String changeOrder;

    private String vendorName;

    private String buyerName;

    private String project;

    private String comments;

    private String poStatus;

    private String requester;

    private String vendorSO;

    private String privateNotes;

    private Date acknowledgeDate;

    private String relatedDoc;

    /**
     * Starts at zero, like apPrepayGl, so these two are the only fields that are not null unless a
     * setter stores null.
     */
    private BigDecimal apPrepay = BigDecimal.ZERO;

    private BigDecimal apPrepayGl = BigDecimal.ZERO;


    /**
     * Leaves all fields at their defaults; rows are filled through the setters.
     */
    public PurchaseOrderListResult() {
        super();
    }

    public String getVendorSO() {
        return vendorSO;
    }

    public void setVendorSO(String vendorSO) {
        this.vendorSO = vendorSO;
    }

    public String getPoStatus() {
        return poStatus;
    }

    public String getComments() {
        return comments;
    }

    public String getProject() {
        return project;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorId() {
        return vendorId;
    }

    public Date getPoDate() {
        return poDate;
    }


    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public void setPoStatus(String poStatus) {
        this.poStatus = poStatus;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setPoDate(Date poDate) {
        this.poDate = poDate;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public String getRequester() {
        return requester;
    }

    public String getChangeOrder() {
        return changeOrder;
    }


    public String getPrivateNotes() {
        return privateNotes;
    }

    public void setPrivateNotes(String privateNotes) {
        this.privateNotes = privateNotes;
    }

    public Date getAcknowledgeDate() {
        return acknowledgeDate;
    }

    public void setAcknowledgeDate(Date acknowledgeDate) {
        this.acknowledgeDate = acknowledgeDate;
    }

    public String getRelatedDoc() {
        return relatedDoc;
    }

    public void setRelatedDoc(String relatedDoc) {
        this.relatedDoc = relatedDoc;
    }

    public BigDecimal getApPrepay() {
        return apPrepay;
    }

    public void setApPrepay(BigDecimal apPrepay) {
        this.apPrepay = apPrepay;
    }

    public BigDecimal getApPrepayGl() {
        return apPrepayGl;
    }

    public void setApPrepayGl(BigDecimal apPrepayGl) {
        this.apPrepayGl = apPrepayGl;
    }
}
