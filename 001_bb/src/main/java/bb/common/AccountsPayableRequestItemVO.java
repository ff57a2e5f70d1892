/*
 * Holds one accounts payable request line with the same order, part, quantity, cost and ap amount
 * fields as AccountsPayableItemVO. It lacks paid, datePaid, checkNumber, qtyTraced and the
 * reference document sets. It keeps one typed set of manufacturer entries; all members are plain
 * accessors, and identity rests on pk alone.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the accounts payable request item, copied to and from bb.access.po.AccountsPayableRequestItem by PVFactory.
 */
public class AccountsPayableRequestItemVO extends VO implements Serializable {

    /**
     * All amounts start at BigDecimal.ZERO and nothing here derives one from another. apTotal
     * stays as last set even if apNet or apTax change.
     */
    private BigDecimal apTotal = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    private String receiverNumber = "";
    private String receiverItemNumber = "";
    /**
     * partType, partFrom and status start as empty strings, while AccountsPayableItemVO starts
     * them at "P/A", "INVENTORY" and "OPEN". A line copied from a request carries empty values
     * where a fresh item would hold those defaults.
     */
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    /**
     * pk has no default. Until it is set, every instance is equal to every other unkeyed instance,
     * since EqualsBuilder counts two nulls as equal.
     */
    private AccountsPayableRequestItemPK pk;
    private String status = "";
    /**
     * quantity and qtyReceived start at zero and are not checked against each other.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal qtyReceived = BigDecimal.ZERO;
    private String description = "";
    private BigDecimal cost = BigDecimal.ZERO;
    private BigDecimal apSub = BigDecimal.ZERO;
    /**
     * poNumber and the receiver numbers are plain strings; the class holds no reference to the
     * order or receiver objects themselves.
     */
    private String poNumber = "";
    private String productCode = "";
    private BigDecimal apReceived = BigDecimal.ZERO;
    private BigDecimal apOpen = BigDecimal.ZERO;
    private BigDecimal apDiscount = BigDecimal.ZERO;
    private BigDecimal apNet = BigDecimal.ZERO;
    private BigDecimal apTax = BigDecimal.ZERO;
    private String refDoc1 = "";
    private String refDoc2 = "";
    private String moldeNumber = "";
    private String revision = "";
    private String location = "";
    private String unit = "";
    /**
     * discount, like cost and stdCost, takes any value, including negative or null.
     */
    private BigDecimal discount = BigDecimal.ZERO;
    /**
     * mfg and mpn sit beside the manufacturer set, with nothing keeping them in agreement.
     */
    private String mfg = "";
    private String mpn = "";
    private String serial = "";
    private String comments = "";
    private String notes = "";
    private String accountNumber = "";
    /**
     * The set is typed, so only AccountsPayableRequestItemManufacturerVO elements compile in, and
     * they are deduplicated by their pk alone.
     */
    private Set<AccountsPayableRequestItemManufacturerVO> accountsPayableRequestItemManufacturer = new HashSet<AccountsPayableRequestItemManufacturerVO>();
    /**
     * due starts at zero and is never computed from apTotal or the other amounts.
     */
    private BigDecimal due = BigDecimal.ZERO;
    private BigDecimal stdCost = BigDecimal.ZERO;

    public AccountsPayableRequestItemVO() {
    }

    public BigDecimal getApTotal() {
        return this.apTotal;
    }

    public void setApTotal(BigDecimal apTotal) {
        this.apTotal = apTotal;
    }

    public BigDecimal getTaxRate() {
        return this.taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getReceiverNumber() {
        return this.receiverNumber;
    }

    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    public String getReceiverItemNumber() {
        return this.receiverItemNumber;
    }

    public void setReceiverItemNumber(String receiverItemNumber) {
        this.receiverItemNumber = receiverItemNumber;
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

    public AccountsPayableRequestItemPK getPk() {
        return this.pk;
    }

    public void setPk(AccountsPayableRequestItemPK pk) {
        this.pk = pk;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getQtyReceived() {
        return this.qtyReceived;
    }

    public void setQtyReceived(BigDecimal qtyReceived) {
        this.qtyReceived = qtyReceived;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getCost() {
        return this.cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public BigDecimal getApSub() {
        return this.apSub;
    }

    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
    }

    public String getPoNumber() {
        return this.poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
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

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Returns the live set, so adding or removing entries changes this line's manufacturers
     * directly.
     */
    public Set<AccountsPayableRequestItemManufacturerVO> getAccountsPayableRequestItemManufacturer() {
        return this.accountsPayableRequestItemManufacturer;
    }

    /**
     * Replaces the set reference as given; passing null leaves later readers of the getter to
     * handle null.
     */
    public void setAccountsPayableRequestItemManufacturer(Set<AccountsPayableRequestItemManufacturerVO> accountsPayableRequestItemManufacturer) {
        this.accountsPayableRequestItemManufacturer = accountsPayableRequestItemManufacturer;
    }

    public BigDecimal getDue() {
        return this.due;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public BigDecimal getStdCost() {
        return this.stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    public String toString() {
        // The string form shows only pk.
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        // instanceof rejects null, and also an AccountsPayableItemVO with the same key, since
        // neither class extends the other.
        if (!(other instanceof AccountsPayableRequestItemVO)) return false;
        AccountsPayableRequestItemVO castOther = (AccountsPayableRequestItemVO) other;
        // Only the keys are compared; quantities, amounts and text fields are ignored.
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        // The hash comes from pk only, matching equals. Change pk only before the line is placed
        // in a hash-based collection, or lookups stop finding it.
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
