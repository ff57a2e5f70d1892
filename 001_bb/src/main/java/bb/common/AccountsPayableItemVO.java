/*
 * Holds one accounts payable line: order and receiver references, part and manufacturer data,
 * quantities, costs, a run of ap amounts, payment details and three sets of linked records. Every
 * member is a plain getter or setter, so no amount is derived from another and the caller must
 * keep them consistent. Identity rests on pk alone through equals, hashCode and toString.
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
 * Value object of the accounts payable item, copied to and from bb.access.po.AccountsPayableItem by PVFactory.
 */
public class AccountsPayableItemVO extends VO implements Serializable {

    /**
     * pk has no default, so a new instance starts unkeyed. EqualsBuilder treats two null keys as
     * equal, which makes all unkeyed instances equal to each other.
     */
    private AccountsPayableItemPK pk;
    private String poNumber = "";
    /**
     * All ap amounts start at BigDecimal.ZERO and are stored exactly as given. For example, after
     * setApNet(100) and setApTax(16), getApTotal still returns zero until setApTotal is called,
     * because apTotal is never computed.
     */
    private BigDecimal apSub = BigDecimal.ZERO;
    private BigDecimal apReceived = BigDecimal.ZERO;
    private BigDecimal apOpen = BigDecimal.ZERO;
    private BigDecimal apDiscount = BigDecimal.ZERO;
    private BigDecimal apNet = BigDecimal.ZERO;
    private BigDecimal apTax = BigDecimal.ZERO;
    private BigDecimal apTotal = BigDecimal.ZERO;
    /**
     * due and paid are independent fields; setting paid does not lower due.
     */
    private BigDecimal due = BigDecimal.ZERO;
    private BigDecimal paid = BigDecimal.ZERO;
    /**
     * datePaid starts as the moment the object is built, not null. A null check therefore cannot
     * tell whether a payment date was ever recorded.
     */
    private Date datePaid = new Date();
    /**
     * checkNumber and the other payment detail strings start empty and are not tied to paid or
     * datePaid.
     */
    private String checkNumber = "";
    private String refDoc1 = "";
    private String refDoc2 = "";
    private String qr = "";
    private String sentTo = "";
    private String receivedBy = "";
    private String condition = "";
    /**
     * status, partType and partFrom start at "OPEN", "P/A" and "INVENTORY", while the same fields
     * in AccountsPayableRequestItemVO start empty. An item built without these setters still
     * carries these values.
     */
    private String status = "OPEN";
    private String partNumber = "";
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    private String moldeNumber = "";
    private String revision = "";
    private String location = "";
    /**
     * Quantities start at zero and are not checked against each other, so qtyReceived or qtyTraced
     * may exceed quantity.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal qtyTraced = BigDecimal.ZERO;
    private BigDecimal qtyReceived = BigDecimal.ZERO;
    /**
     * cost, discount, taxRate and stdCost are stored as given with no range check, so a negative
     * or null value passes through.
     */
    private BigDecimal cost = BigDecimal.ZERO;
    private String unit = "";
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    private String description = "";
    /**
     * mfg and mpn are plain strings held apart from the manufacturer set, and nothing keeps the
     * two in agreement.
     */
    private String mfg = "";
    private String mpn = "";
    private String serial = "";
    private String comments = "";
    private String notes = "";
    /**
     * The three sets are raw HashSets, so they accept any element type and readers must cast what
     * they take out.
     */
    private Set refDocTwoes = new HashSet();
    private Set refDocOnes = new HashSet();
    private Set accountsPayableItemManufacturer = new HashSet();
    private BigDecimal stdCost = BigDecimal.ZERO;
    /**
     * The receiver, account and product fields start empty. This class keeps only these strings,
     * with no reference to the records they name.
     */
    private String receiverItemNumber = "";
    private String receiverNumber = "";
    private String accountNumber = "";
    private String productCode = "";

    public AccountsPayableItemVO() {
    }

    public AccountsPayableItemPK getPk() {
        return this.pk;
    }

    public void setPk(AccountsPayableItemPK pk) {
        this.pk = pk;
    }

    public String getPoNumber() {
        return this.poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public BigDecimal getApSub() {
        return this.apSub;
    }

    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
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

    public BigDecimal getApDiscount() {
        return this.apDiscount;
    }

    public void setApDiscount(BigDecimal apDiscount) {
        this.apDiscount = apDiscount;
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

    public String getCheckNumber() {
        return this.checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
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

    public String getQr() {
        return this.qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getSentTo() {
        return this.sentTo;
    }

    public void setSentTo(String sentTo) {
        this.sentTo = sentTo;
    }

    public String getReceivedBy() {
        return this.receivedBy;
    }

    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    public String getCondition() {
        return this.condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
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

    public String getMoldeNumber() {
        return this.moldeNumber;
    }

    public void setMoldeNumber(String moldeNumber) {
        this.moldeNumber = moldeNumber;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getQtyTraced() {
        return this.qtyTraced;
    }

    public void setQtyTraced(BigDecimal qtyTraced) {
        this.qtyTraced = qtyTraced;
    }

    public BigDecimal getQtyReceived() {
        return this.qtyReceived;
    }

    public void setQtyReceived(BigDecimal qtyReceived) {
        this.qtyReceived = qtyReceived;
    }

    public BigDecimal getCost() {
        return this.cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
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

    public Set getRefDocTwoes() {
        // Returns the live set, not a copy, so a caller adding or removing elements changes this
        // item's contents directly.
        return this.refDocTwoes;
    }

    public void setRefDocTwoes(Set refDocTwoes) {
        // Replaces the set reference and accepts null; after that, callers reading the set must
        // handle null.
        this.refDocTwoes = refDocTwoes;
    }

    public Set getRefDocOnes() {
        return this.refDocOnes;
    }

    public void setRefDocOnes(Set refDocOnes) {
        this.refDocOnes = refDocOnes;
    }

    public Set getAccountsPayableItemManufacturer() {
        // Returns the live manufacturer set. Unlike the request item class, this set is untyped,
        // so adding any object compiles.
        return this.accountsPayableItemManufacturer;
    }

    public void setAccountsPayableItemManufacturer(Set accountsPayableItemManufacturer) {
        this.accountsPayableItemManufacturer = accountsPayableItemManufacturer;
    }

    public BigDecimal getStdCost() {
        return this.stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    public String getReceiverItemNumber() {
        return this.receiverItemNumber;
    }

    public void setReceiverItemNumber(String receiverItemNumber) {
        this.receiverItemNumber = receiverItemNumber;
    }

    public String getReceiverNumber() {
        return this.receiverNumber;
    }

    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String toString() {
        // Only pk appears in the string form, so logs show the key but no amounts or part data.
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        // instanceof rejects null and any other type, including an AccountsPayableRequestItemVO
        // with the same data, since neither class extends the other.
        if (!(other instanceof AccountsPayableItemVO)) return false;
        AccountsPayableItemVO castOther = (AccountsPayableItemVO) other;
        // Comparison is handed to the key's own equals; all other fields, amounts included, are
        // ignored.
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        // Built from pk alone so it agrees with equals. Set pk before putting the item into a
        // HashSet or HashMap, since changing it later moves the hash.
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
