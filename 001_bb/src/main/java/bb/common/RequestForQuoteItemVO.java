/*
 * Holds one request-for-quote line: amounts, reference documents, status, scheduling dates,
 * shipping, part identity, quantities, pricing inputs, notes and a set of manufacturer entries.
 * Every field is a plain property. apSub, apDiscount, extentPrice, apReceived, apOpen, apTax and
 * apTotal are stored as given and are never worked out here from quantity, costPerUnit, discount
 * or taxRate. Equality, hashing and toString read only pk, so two lines with the same key are
 * equal whatever else they hold.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the request for quote item, copied to and from bb.access.po.RequestForQuoteItem by PVFactory.
 */
public class RequestForQuoteItemVO extends VO implements Serializable {

    /**
     * No default; null until setPk. EqualsBuilder treats two null keys as equal, so all unkeyed
     * lines are equal and share one hash code. A HashSet of new lines therefore keeps just one of
     * them.
     */
    private RequestForQuoteItemPK pk;
    /**
     * Every money amount starts at BigDecimal.ZERO, so adding them over fresh lines gives zero
     * instead of failing on null.
     */
    private BigDecimal apSub = BigDecimal.ZERO;
    private BigDecimal apDiscount = BigDecimal.ZERO;
    private BigDecimal extentPrice = BigDecimal.ZERO;
    private BigDecimal apReceived = BigDecimal.ZERO;
    private BigDecimal apOpen = BigDecimal.ZERO;
    private BigDecimal apTax = BigDecimal.ZERO;
    private BigDecimal apTotal = BigDecimal.ZERO;
    /**
     * Free-text references, empty by default.
     */
    private String referenceDoc1 = "";
    private String referenceDoc2 = "";
    private String company = "";
    private String qr = "";
    /**
     * A new line starts as "NOT APPROVED". setStatus does no checking, so any other text can
     * replace it.
     */
    private String status = "NOT APPROVED";
    /**
     * Primitive int, so it defaults to 0 and can never be null, unlike the Date fields.
     */
    private int leadTime = 0;
    /**
     * Set to the moment of construction rather than to a date the caller chose. A line built and
     * left alone therefore reports its creation time as required.
     */
    private Date dateRequired = new Date();
    /**
     * Primitive, zero by default.
     */
    private int delay = 0;
    private String priority = "";
    /**
     * Also stamped at construction. original and actual are two separate Date objects made a
     * moment apart, so comparing them right after creation may differ by a millisecond.
     */
    private Date original = new Date();
    private Date actual = new Date();
    private String location = "";
    private String shipVia = "";
    /**
     * Freight starts at zero.
     */
    private BigDecimal freight = BigDecimal.ZERO;
    private String partNumber = "";
    /**
     * Default part type is "P/A" and default source is "INVENTORY". A line of another type or
     * source must set these explicitly.
     */
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    private String modelNumber = "";
    private String revision = "";
    private String dwg = "";
    /**
     * quantity, shipQuantity, receivedQuantity and hqa all start at zero and are independent.
     * Nothing here keeps one in step with another.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal shipQuantity = BigDecimal.ZERO;
    private BigDecimal receivedQuantity = BigDecimal.ZERO;
    private BigDecimal hqa = BigDecimal.ZERO;
    /**
     * Pricing inputs. discount and taxRate are stored as given, with no scale or range enforced.
     */
    private BigDecimal costPerUnit = BigDecimal.ZERO;
    private String unit = "";
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    /**
     * Text fields default to empty strings, never null.
     */
    private String description = "";
    private String mfg = "";
    private String mpn = "";
    private String rfqItemComments = "";
    private String rfqItemPrivateNotes = "";
    /**
     * Raw Set of manufacturer entries that starts as an empty HashSet. Because the set is raw, its
     * element type is not checked at compile time. The getter returns this set itself, so changes
     * through it affect this line.
     */
    private Set requestForQuoteItemManufacturer = new HashSet();

    public RequestForQuoteItemVO() {
    }

    public RequestForQuoteItemPK getPk() {
        return this.pk;
    }

    public void setPk(RequestForQuoteItemPK pk) {
        this.pk = pk;
    }

    public BigDecimal getApSub() {
        return this.apSub;
    }

    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
    }

    public BigDecimal getApDiscount() {
        return this.apDiscount;
    }

    public void setApDiscount(BigDecimal apDiscount) {
        this.apDiscount = apDiscount;
    }

    public BigDecimal getExtentPrice() {
        return this.extentPrice;
    }

    public void setExtentPrice(BigDecimal extentPrice) {
        this.extentPrice = extentPrice;
    }

    public BigDecimal getApReceived() {
        return this.apReceived;
    }

    public void setApReceived(BigDecimal apReceived) {
        this.apReceived = apReceived;
    }

    public BigDecimal getApOpen() {
        return this.apOpen;
    }

    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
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

    public String getReferenceDoc1() {
        return this.referenceDoc1;
    }

    public void setReferenceDoc1(String referenceDoc1) {
        this.referenceDoc1 = referenceDoc1;
    }

    public String getReferenceDoc2() {
        return this.referenceDoc2;
    }

    public void setReferenceDoc2(String referenceDoc2) {
        this.referenceDoc2 = referenceDoc2;
    }

    public String getCompany() {
        return this.company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getQr() {
        return this.qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLeadTime() {
        return this.leadTime;
    }

    public void setLeadTime(int leadTime) {
        this.leadTime = leadTime;
    }

    public Date getDateRequired() {
        return this.dateRequired;
    }

    /**
     * Accepts null, which replaces the construction-time default.
     */
    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }

    public int getDelay() {
        return this.delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Date getOriginal() {
        return this.original;
    }

    public void setOriginal(Date original) {
        this.original = original;
    }

    public Date getActual() {
        return this.actual;
    }

    public void setActual(Date actual) {
        this.actual = actual;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public BigDecimal getFreight() {
        return this.freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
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

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getDwg() {
        return this.dwg;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getShipQuantity() {
        return this.shipQuantity;
    }

    public void setShipQuantity(BigDecimal shipQuantity) {
        this.shipQuantity = shipQuantity;
    }

    public BigDecimal getReceivedQuantity() {
        return this.receivedQuantity;
    }

    public void setReceivedQuantity(BigDecimal receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public BigDecimal getHqa() {
        return this.hqa;
    }

    public void setHqa(BigDecimal hqa) {
        this.hqa = hqa;
    }

    public BigDecimal getCostPerUnit() {
        return this.costPerUnit;
    }

    public void setCostPerUnit(BigDecimal costPerUnit) {
        this.costPerUnit = costPerUnit;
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

    public String getRfqItemComments() {
        return this.rfqItemComments;
    }

    public void setRfqItemComments(String rfqItemComments) {
        this.rfqItemComments = rfqItemComments;
    }

    public String getRfqItemPrivateNotes() {
        return this.rfqItemPrivateNotes;
    }

    public void setRfqItemPrivateNotes(String rfqItemPrivateNotes) {
        this.rfqItemPrivateNotes = rfqItemPrivateNotes;
    }

    public Set getRequestForQuoteItemManufacturer() {
        return this.requestForQuoteItemManufacturer;
    }

    /**
     * Replaces the whole set. Passing null leaves the getter returning null.
     */
    public void setRequestForQuoteItemManufacturer(Set requestForQuoteItemManufacturer) {
        this.requestForQuoteItemManufacturer = requestForQuoteItemManufacturer;
    }

    /**
     * Shows only pk; status, amounts and part fields do not appear in logs.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Compares only pk through its own equals. For example, lines with the same key but different
     * quantities or prices are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RequestForQuoteItemVO)) return false;
        RequestForQuoteItemVO castOther = (RequestForQuoteItemVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Derived from pk alone, consistent with equals. Changing pk while the line is in a hash set
     * strands it under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
