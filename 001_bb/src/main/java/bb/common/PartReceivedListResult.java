/*
 * Extends the received-part record with values from joined rows: related document, currency,
 * required date, project, current on-hand quantity and total received. Identity and equality come
 * unchanged from PartReceivedVO, so rows compare by their ii key only.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PartReceivedListResult extends PartReceivedVO implements Serializable {

    /**
     * These sort strings hide the same-named constants of PartReceivedVO.
     * PartReceivedListResult.ORDER_BY_ORDERNUMBER yields "pre.orderNumber,pre.itemNumber", while
     * PartReceivedVO.ORDER_BY_ORDERNUMBER yields the pir form, so the value depends on the class
     * named in the reference.
     */
    public static final String ORDER_BY_ORDERNUMBER = "pre.orderNumber,pre.itemNumber";
    public static final String ORDER_BY_VENDORID = "pre.vendorId";
    public static final String ORDER_BY_WORKORDERNUMBER = "pre.disassembleWorkOrderNumber,pre.disassembleWorkOrderItemNumber";
    public static final String ORDER_BY_PARTNUMBER = "pre.partNumber";
    public static final String ORDER_BY_DATEISSUED = "pre.dateReceived";
    /**
     * The last three sort strings name columns under the woi and wo aliases rather than pre.
     */
    public static final String ORDER_BY_RELATEDDOC = "woi.relatedDoc";
    public static final String ORDER_BY_CURRENCY = "wo.currency";
    public static final String ORDER_BY_project = "wo.project";

    private String relatedDoc = "";
    private String currency = "";
    private Date dateRequired;
    private String project = "";
    /**
     * Both quantities start at zero rather than null, so sums and comparisons work on an object
     * that was never filled in.
     */
    private BigDecimal currentOnhand = BigDecimal.ZERO;
    private BigDecimal totalReceived = BigDecimal.ZERO;

    public String getRelatedDoc() {
        return this.relatedDoc;
    }

    public void setRelatedDoc(String relatedDoc) {
        this.relatedDoc = relatedDoc;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String c) {
        this.currency = c;
    }

    public Date getDateRequired() {
        return this.dateRequired;
    }

    public void setDateRequired(Date d) {
        this.dateRequired = d;
    }


    public String getProject() {
        return this.project;
    }

    public void setProject(String p) {
        this.project = p;
    }

    public BigDecimal getCurrentOnhand() {
        return this.currentOnhand;
    }

    public void setCurrentOnhand(BigDecimal c) {
        this.currentOnhand = c;
    }

    public BigDecimal getTotalReceived() {
        return this.totalReceived;
    }

    public void setTotalReceived(BigDecimal r) {
        this.totalReceived = r;
    }
}
