/*
 * Holds one transfer receiver line as a flat, serializable row that combines item fields with the
 * sending and receiving address ids and a product code. The ORDER_BY constants are dotted paths,
 * not bare names: most start with tri, the two address ids start with tr, the product code starts
 * with part, and the two number keys go through tri.pk. Fields start from their initializers, and
 * every setter stores its argument as given; no quantity is derived from another. With no equals
 * or hashCode override, two rows compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TransferReceiverItemListResult implements Serializable {
    /**
     * Only the receiver number and the item number go through pk, so a key built as tri plus the
     * field name would not match these two.
     */
    public static final String ORDER_BY_TRANSFERRECEIVERNUMBER = "tri.pk.transferReceiverNumber";
    public static final String ORDER_BY_TRANSFERRECEIVERITEMNUMBER = "tri.pk.transferReceiverItemNumber";
    public static final String ORDER_BY_PARTNUMBER = "tri.partNumber";
    public static final String ORDER_BY_PARTTYPE = "tri.partType";
    public static final String ORDER_BY_PARTFROM = "tri.partFrom";
    public static final String ORDER_BY_DESCRIPTION = "tri.description";
    public static final String ORDER_BY_TRANSFERQTY = "tri.transferQty";
    public static final String ORDER_BY_SHIPPEDQTY = "tri.shippedQty";
    public static final String ORDER_BY_RECEIVEDQTY = "tri.receivedQty";
    public static final String ORDER_BY_STATUS = "tri.status";
    public static final String ORDER_BY_AVGCOST = "tri.avgCost";
    public static final String ORDER_BY_STDCOST = "tri.stdCost";
    public static final String ORDER_BY_ITEMCOMMENTS = "tri.itemComments";
    public static final String ORDER_BY_ITEMPRIVATENOTES = "tri.itemPrivateNotes";
    public static final String ORDER_BY_REVISION = "tri.revision";
    public static final String ORDER_BY_DWG = "tri.dwg";
    public static final String ORDER_BY_MFG = "tri.mfg";
    public static final String ORDER_BY_MPN = "tri.mpn";
    public static final String ORDER_BY_UNIT = "tri.unit";
    public static final String ORDER_BY_REFDOC1 = "tri.refDoc1";
    public static final String ORDER_BY_REFDOC2 = "tri.refDoc2";
    public static final String ORDER_BY_RECEIVEDDATE = "tri.receivedDate";
    public static final String ORDER_BY_SHIPVIA = "tri.shipVia";
    public static final String ORDER_BY_HQA = "tri.hqa";
    /**
     * The address ids carry the tr prefix instead of tri, and the product code below carries part;
     * each key must be passed exactly as spelled.
     */
    public static final String ORDER_BY_FROMADDRESSID = "tr.fromAddressId";
    public static final String ORDER_BY_TOADDRESSID = "tr.toAddressId";
    public static final String ORDER_BY_PRODUCTCODE = "part.productCode";

    private String transferReceiverNumber = "";
    private String transferReceiverItemNumber = "";
    private String partNumber = "";
    /**
     * New rows start with partType P/A and partFrom INVENTORY, while status starts empty.
     */
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    private String description = "";
    /**
     * transferQty, shippedQty and receivedQty all start at zero and are independent; the class
     * never compares or subtracts them.
     */
    private BigDecimal transferQty = BigDecimal.ZERO;
    private BigDecimal shippedQty = BigDecimal.ZERO;
    private BigDecimal receivedQty = BigDecimal.ZERO;
    private String status = "";
    /**
     * Both cost fields start at zero and are stored unchanged by their setters.
     */
    private BigDecimal avgCost = BigDecimal.ZERO;
    private BigDecimal stdCost = BigDecimal.ZERO;
    private String itemComments = "";
    private String itemPrivateNotes = "";
    private String revision = "";
    private String dwg = "";
    private String mfg = "";
    private String mpn = "";
    private String unit = "";
    private String refDoc1 = "";
    private String refDoc2 = "";
    /**
     * receivedDate is the only field that starts as null, so readers of a new row must allow for
     * it.
     */
    private Date receivedDate = null;
    private String shipVia = "";
    /**
     * Starts at BigDecimal.ZERO like the other numeric fields.
     */
    private BigDecimal hqa = BigDecimal.ZERO;
    private String fromAddressId = "";
    private String toAddressId = "";
    private String productCode = "";

    public BigDecimal getAvgCost() {
        return avgCost;
    }

    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDwg() {
        return dwg;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    public BigDecimal getHqa() {
        return hqa;
    }

    public void setHqa(BigDecimal hqa) {
        // Stored as given, with no scale or rounding applied.
        this.hqa = hqa;
    }

    public String getItemComments() {
        return itemComments;
    }

    public void setItemComments(String itemComments) {
        this.itemComments = itemComments;
    }

    public String getItemPrivateNotes() {
        return itemPrivateNotes;
    }

    public void setItemPrivateNotes(String itemPrivateNotes) {
        this.itemPrivateNotes = itemPrivateNotes;
    }

    public String getMfg() {
        return mfg;
    }

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public String getMpn() {
        return mpn;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getPartNumber() {
        return partNumber;
    }

    /**
     * Changes only the number; description, revision and the other part fields are not refreshed.
     */
    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return partType;
    }

    /**
     * Replaces the P/A default with any string, null included.
     */
    public void setPartType(String partType) {
        this.partType = partType;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    /**
     * Null is accepted and returns the field to its initial state.
     */
    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public BigDecimal getReceivedQty() {
        return receivedQty;
    }

    /**
     * There is no check against shippedQty or transferQty, so any value is kept, whether negative
     * or null.
     */
    public void setReceivedQty(BigDecimal receivedQty) {
        this.receivedQty = receivedQty;
    }

    public String getRefDoc1() {
        return refDoc1;
    }

    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }

    public String getRefDoc2() {
        return refDoc2;
    }

    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public BigDecimal getShippedQty() {
        return shippedQty;
    }

    public void setShippedQty(BigDecimal shippedQty) {
        // Stored as given; receivedQty is not adjusted.
        this.shippedQty = shippedQty;
    }

    public String getShipVia() {
        return shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Any string is kept; status starts empty rather than holding a preset value.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getStdCost() {
        return stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    public BigDecimal getTransferQty() {
        return transferQty;
    }

    public void setTransferQty(BigDecimal transferQty) {
        this.transferQty = transferQty;
    }

    public String getTransferReceiverItemNumber() {
        return transferReceiverItemNumber;
    }

    public void setTransferReceiverItemNumber(String transferReceiverItemNumber) {
        this.transferReceiverItemNumber = transferReceiverItemNumber;
    }

    public String getTransferReceiverNumber() {
        return transferReceiverNumber;
    }

    /**
     * Changing this does not change the item number, because the pair is held as two separate
     * strings.
     */
    public void setTransferReceiverNumber(String transferReceiverNumber) {
        this.transferReceiverNumber = transferReceiverNumber;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFromAddressId() {
        return fromAddressId;
    }

    /**
     * The from and to ids are independent, so setting one leaves the other alone.
     */
    public void setFromAddressId(String fromAddressId) {
        this.fromAddressId = fromAddressId;
    }

    public String getToAddressId() {
        return toAddressId;
    }

    public void setToAddressId(String toAddressId) {
        this.toAddressId = toAddressId;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * Stored as given; it is not looked up from partNumber.
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
