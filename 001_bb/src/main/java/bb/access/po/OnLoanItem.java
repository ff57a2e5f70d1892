/*
 * Holds one line of a loan: a composite OnLoanItemPK key, a block of ar amounts, review status and
 * delivery dates, shipping terms, part and drawing details, the loaned, shipped and received
 * quantities, pricing, and comments and notes. It is a plain bean in which each accessor reads or
 * replaces one field, with no calculation linking fields. Equality, hashing and toString depend
 * only on pk, so OnLoanItemPK's own equals and hashCode decide which items count as the same.
 */
package bb.access.po;

import bb.common.OnLoanItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent on loan item; PVFactory copies it to and from OnLoanItemVO.
 */
public class OnLoanItem extends PO implements Serializable {

    /**
     * Has no initializer, so pk is null on a new item, and all items without a key compare equal.
     */
    private OnLoanItemPK pk;
    /**
     * Amounts and quantities start at BigDecimal.ZERO. Because BigDecimal.equals also compares
     * scale, compare them with compareTo, which returns 0 for 0.00 against ZERO.
     */
    private BigDecimal arSub = BigDecimal.ZERO;
    private BigDecimal arDisc = BigDecimal.ZERO;
    private BigDecimal arNet = BigDecimal.ZERO;
    private BigDecimal arShip = BigDecimal.ZERO;
    private BigDecimal arOpen = BigDecimal.ZERO;
    private BigDecimal arTax = BigDecimal.ZERO;
    private BigDecimal arTotal = BigDecimal.ZERO;
    private String refDoc1 = "";
    private String refDoc2 = "";
    /**
     * Like the field of the same name in OnLoan, this is a String that defaults to "00", so
     * ordering on it is textual.
     */
    private String changeOrder = "00";
    /**
     * qr, dcode, mfg, mpn and dwg are Strings that start empty, and nothing here checks their
     * format.
     */
    private String qr = "";
    /**
     * Starts as "NOT REVIEWED", the same text the loan header uses, and nothing here keeps the two
     * in step.
     */
    private String status = "NOT REVIEWED";
    private Date delivery = new Date();
    private Date desired = new Date();
    /**
     * An int here, so unlike the byte delay in OnLoan it can hold values above 127. Passing it to
     * OnLoan.setDelay needs a cast to byte, which keeps only the low eight bits, so 300 becomes
     * 44.
     */
    private int delay = 0;
    private String priority = "";
    private Date original = new Date();
    private Date actual = new Date();
    private String location = "";
    private String shipVia = "";
    private String fob = "";
    private String freightWho = "";
    private String partNumber = "";
    /**
     * partType, partFrom and unit start with the non-empty defaults shown rather than empty
     * strings, and their setters accept any other string.
     */
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    private String modelNumber = "";
    private String revision = "";
    private String dwg = "";
    /**
     * loanQuantity, shippedQuantity and receivedQuantity are set independently, and nothing here
     * derives one from another.
     */
    private BigDecimal loanQuantity = BigDecimal.ZERO;
    private BigDecimal shippedQuantity = BigDecimal.ZERO;
    private BigDecimal receivedQuantity = BigDecimal.ZERO;
    private BigDecimal hqa = BigDecimal.ZERO;
    private String unit = "EA";
    private String dcode = "";
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    private String description = "";
    private String mfg = "";
    private String mpn = "";
    private String itemComments = "";
    private String itemNotes = "";
    /**
     * cost and pricePerUnit are stored separately, and the ar amounts are not computed from them
     * here, so changing the price leaves the ar amounts as they were.
     */
    private BigDecimal cost = BigDecimal.ZERO;
    private BigDecimal pricePerUnit = BigDecimal.ZERO;
    /**
     * Starts null, unlike the version in OnLoan, which starts at 0, so code that compares or
     * increments it must handle null first.
     */
    private Integer version = null;
    /**
     * delayDays and delay are two independent int fields, and setting one does not change the
     * other.
     */
    private int delayDays = 0;

    public OnLoanItem() {
    }

    public OnLoanItemPK getPk() {
        return this.pk;
    }

    /**
     * Replacing pk changes this item's hash, so set it before the item is added to a HashSet.
     */
    public void setPk(OnLoanItemPK pk) {
        this.pk = pk;
    }

    public BigDecimal getArSub() {
        return this.arSub;
    }

    public void setArSub(BigDecimal arSub) {
        this.arSub = arSub;
    }

    public BigDecimal getArDisc() {
        return this.arDisc;
    }

    public void setArDisc(BigDecimal arDisc) {
        this.arDisc = arDisc;
    }

    public BigDecimal getArNet() {
        return this.arNet;
    }

    public void setArNet(BigDecimal arNet) {
        this.arNet = arNet;
    }

    public BigDecimal getArShip() {
        return this.arShip;
    }

    public void setArShip(BigDecimal arShip) {
        this.arShip = arShip;
    }

    public BigDecimal getArOpen() {
        return this.arOpen;
    }

    public void setArOpen(BigDecimal arOpen) {
        this.arOpen = arOpen;
    }

    public BigDecimal getArTax() {
        return this.arTax;
    }

    public void setArTax(BigDecimal arTax) {
        this.arTax = arTax;
    }

    public BigDecimal getArTotal() {
        return this.arTotal;
    }

    public void setArTotal(BigDecimal arTotal) {
        this.arTotal = arTotal;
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

    public String getChangeOrder() {
        return this.changeOrder;
    }

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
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

    /**
     * The Date getters return the stored instance, so calling setTime on the result moves this
     * item's delivery date.
     */
    public Date getDelivery() {
        return this.delivery;
    }

    public void setDelivery(Date delivery) {
        this.delivery = delivery;
    }

    public Date getDesired() {
        return this.desired;
    }

    public void setDesired(Date desired) {
        this.desired = desired;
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

    public String getFob() {
        return this.fob;
    }

    public void setFob(String fob) {
        this.fob = fob;
    }

    public String getFreightWho() {
        return this.freightWho;
    }

    public void setFreightWho(String freightWho) {
        this.freightWho = freightWho;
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

    public BigDecimal getLoanQuantity() {
        return this.loanQuantity;
    }

    /**
     * Does no sign, range or null check, so a negative or null quantity is stored as given.
     */
    public void setLoanQuantity(BigDecimal loanQuantity) {
        this.loanQuantity = loanQuantity;
    }

    public BigDecimal getShippedQuantity() {
        return this.shippedQuantity;
    }

    public void setShippedQuantity(BigDecimal shippedQuantity) {
        this.shippedQuantity = shippedQuantity;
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

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDcode() {
        return this.dcode;
    }

    public void setDcode(String dcode) {
        this.dcode = dcode;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    /**
     * discount and taxRate are plain BigDecimals with no fixed scale or range, and nothing here
     * decides whether a rate is held as 5 or as 0.05.
     */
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

    public String getItemComments() {
        return this.itemComments;
    }

    public void setItemComments(String itemComments) {
        this.itemComments = itemComments;
    }

    public String getItemNotes() {
        return this.itemNotes;
    }

    public void setItemNotes(String itemNotes) {
        this.itemNotes = itemNotes;
    }

    public BigDecimal getCost() {
        return this.cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public BigDecimal getPricePerUnit() {
        return this.pricePerUnit;
    }

    public void setPricePerUnit(BigDecimal pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public int getDelayDays() {
        return this.delayDays;
    }

    public void setDelayDays(int delayDays) {
        this.delayDays = delayDays;
    }

    /**
     * Prints the class name, the identity hash and pk as rendered by OnLoanItemPK's toString, and
     * no other field.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        // A null argument or an object that is not an OnLoanItem gives false. Otherwise the result
        // comes from pk.equals on the two keys, and two null keys count as equal.
        if (!(other instanceof OnLoanItem)) return false;
        OnLoanItem castOther = (OnLoanItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Uses pk.hashCode() so that equal items fall in the same bucket. A null pk makes
     * HashCodeBuilder return 17 times 37, which is 629, for every item without a key.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
