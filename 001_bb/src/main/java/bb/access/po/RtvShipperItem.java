/*
 * Holds one rtv shipper item: part identity (number, type, source, mold, revision, location),
 * quantities and prices, accounts-payable amounts, payment details, ship and invoice dates and
 * free text, plus location and tracking maps and two sets of reference documents. Amounts start at
 * BigDecimal.ZERO and most strings at the empty string, while the key, the paid and invoiced dates
 * and the description start null. No method computes anything; totals such as apTotal or
 * itemGrandTotal hold whatever a caller stores. Equality, hashing and toString rest on the key
 * alone.
 */
package bb.access.po;

import bb.common.RtvShipperItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent rtv shipper item; PVFactory copies it to and from RtvShipperItemVO.
 */
public class RtvShipperItem extends PO implements Serializable {

    /**
     * LinkedHashMap iterates in insertion order. A map passed to setLocations or setTrackings
     * replaces this one and brings its own ordering.
     */
    private Map locations = new LinkedHashMap();
    private Map trackings = new LinkedHashMap();
    /**
     * Composite key, null on a fresh instance. Set it before the item goes into a hash-based
     * collection and leave it unchanged while there, because hashCode reads it.
     */
    private RtvShipperItemPK pk;
    private String rtvNumber = "";
    /**
     * The ap amounts start at zero, not null, so they can be summed at once. Nothing here keeps
     * apTotal consistent with apSub, apShip, apDisc, apNet or apTax.
     */
    private BigDecimal apSub = BigDecimal.ZERO;
    private BigDecimal apShip = BigDecimal.ZERO;
    private BigDecimal apOpen = BigDecimal.ZERO;
    private BigDecimal apDisc = BigDecimal.ZERO;
    private BigDecimal apNet = BigDecimal.ZERO;
    private BigDecimal apTax = BigDecimal.ZERO;
    private BigDecimal apTotal = BigDecimal.ZERO;
    /**
     * due and paid are independent stored values; no method derives one from the other.
     */
    private BigDecimal due = BigDecimal.ZERO;
    private BigDecimal paid = BigDecimal.ZERO;
    /**
     * Unlike dateShipped, datePaid and dateInvoiced start null, so readers must handle a missing
     * date.
     */
    private Date datePaid;
    /**
     * checkNo and datePaid are stored independently; setting one does not set the other.
     */
    private String checkNo = "";
    private String refDoc1 = "";
    private String refDoc2 = "";
    /**
     * Each new instance takes the current time at construction as its ship date until a setter
     * overrides it.
     */
    private Date dateShipped = new Date();
    private Date dateInvoiced;
    private String shipvia = "";
    private String shipto = "";
    private String status = "";
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    private String moldNumber = "";
    private String revision = "";
    private String locate = "";
    /**
     * qty and qtyShip are stored separately, and no check keeps qtyShip within qty.
     */
    private BigDecimal qty = BigDecimal.ZERO;
    private BigDecimal qtyShip = BigDecimal.ZERO;
    private BigDecimal listPrice = BigDecimal.ZERO;
    private BigDecimal avgCost = BigDecimal.ZERO;
    private String unit = "";
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    /**
     * description has no default, so it is the one text field here that starts null.
     */
    private String description;
    private String mfg = "";
    private String mpn = "";
    private String serial = "";
    private String comments = "";
    private String notes = "";
    /**
     * Stored, not computed: itemGrandTotal is not derived here from qty, listPrice, discount or
     * taxRate.
     */
    private BigDecimal itemGrandTotal = BigDecimal.ZERO;
    /**
     * Untyped sets that each start empty. They are separate from the single-string refDoc1 and
     * refDoc2 fields, and nothing here keeps the two in step.
     */
    private Set refDocTwoes = new HashSet();
    private Set refDocOnes = new HashSet();
    /**
     * stdCost sits beside avgCost. Each is stored as given, and neither is derived from the other.
     */
    private BigDecimal stdCost = BigDecimal.ZERO;
    private String apNumber = "";

    public RtvShipperItem() {
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show up in this item.
     */
    public Map getLocations() {
        return this.locations;
    }

    /**
     * Keeps the given map by reference; passing null makes getLocations return null.
     */
    public void setLocations(Map locations) {
        this.locations = locations;
    }

    public Map getTrackings() {
        return this.trackings;
    }

    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }

    public RtvShipperItemPK getPk() {
        return this.pk;
    }

    public void setPk(RtvShipperItemPK pk) {
        this.pk = pk;
    }

    public String getRtvNumber() {
        return this.rtvNumber;
    }

    public void setRtvNumber(String rtvNumber) {
        this.rtvNumber = rtvNumber;
    }

    public BigDecimal getApSub() {
        return this.apSub;
    }

    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
    }

    public BigDecimal getApShip() {
        return this.apShip;
    }

    public void setApShip(BigDecimal apShip) {
        this.apShip = apShip;
    }

    public BigDecimal getApOpen() {
        return this.apOpen;
    }

    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
    }

    public BigDecimal getApDisc() {
        return this.apDisc;
    }

    public void setApDisc(BigDecimal apDisc) {
        this.apDisc = apDisc;
    }

    public BigDecimal getApNet() {
        return this.apNet;
    }

    public void setApNet(BigDecimal apNet) {
        this.apNet = apNet;
    }

    public BigDecimal getApTax() {
        return this.apTax;
    }

    public void setApTax(BigDecimal apTax) {
        this.apTax = apTax;
    }

    public BigDecimal getApTotal() {
        return this.apTotal;
    }

    public void setApTotal(BigDecimal apTotal) {
        this.apTotal = apTotal;
    }

    public BigDecimal getDue() {
        return this.due;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public BigDecimal getPaid() {
        return this.paid;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public Date getDatePaid() {
        return this.datePaid;
    }

    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    public String getCheckNo() {
        return this.checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public String getRefDoc1() {
        return this.refDoc1;
    }

    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }

    public String getRefDoc2() {
        return this.refDoc2;
    }

    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }

    public Date getDateShipped() {
        return this.dateShipped;
    }

    /**
     * Accepts null, which replaces the construction-time default.
     */
    public void setDateShipped(Date dateShipped) {
        this.dateShipped = dateShipped;
    }

    public Date getDateInvoiced() {
        return this.dateInvoiced;
    }

    public void setDateInvoiced(Date dateInvoiced) {
        this.dateInvoiced = dateInvoiced;
    }

    public String getShipvia() {
        return this.shipvia;
    }

    public void setShipvia(String shipvia) {
        this.shipvia = shipvia;
    }

    public String getShipto() {
        return this.shipto;
    }

    public void setShipto(String shipto) {
        this.shipto = shipto;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getMoldNumber() {
        return this.moldNumber;
    }

    public void setMoldNumber(String moldNumber) {
        this.moldNumber = moldNumber;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getLocate() {
        return this.locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public BigDecimal getQty() {
        return this.qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public BigDecimal getQtyShip() {
        return this.qtyShip;
    }

    public void setQtyShip(BigDecimal qtyShip) {
        this.qtyShip = qtyShip;
    }

    public BigDecimal getListPrice() {
        return this.listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getAvgCost() {
        return this.avgCost;
    }

    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getTaxRate() {
        return this.taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMfg() {
        return this.mfg;
    }

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public String getMpn() {
        return this.mpn;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public String getSerial() {
        return this.serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public BigDecimal getItemGrandTotal() {
        return this.itemGrandTotal;
    }

    public void setItemGrandTotal(BigDecimal itemGrandTotal) {
        this.itemGrandTotal = itemGrandTotal;
    }

    public Set getRefDocTwoes() {
        return this.refDocTwoes;
    }

    public void setRefDocTwoes(Set refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }

    public Set getRefDocOnes() {
        return this.refDocOnes;
    }

    public void setRefDocOnes(Set refDocOnes) {
        this.refDocOnes = refDocOnes;
    }

    public BigDecimal getStdCost() {
        return this.stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    public String getApNumber() {
        return this.apNumber;
    }

    public void setApNumber(String apNumber) {
        this.apNumber = apNumber;
    }

    /**
     * Prints the class name and identity hash followed by the key only, as ClassName@hash[pk=...].
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Two items match when both keys are null or the keys are equal. All other fields, including
     * amounts and dates, are ignored.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RtvShipperItem)) return false;
        RtvShipperItem castOther = (RtvShipperItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Under HashCodeBuilder's defaults the result is 17 * 37 plus the key's hash, or 629 for a
     * null key, which keeps equal items in the same bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
