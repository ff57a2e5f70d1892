/*
 * Holds one accounts-receivable line item as a mutable value object: sales order and shipper
 * references, money amounts, payment data, shipping data, part details and three associated sets.
 * Callers fill it through setters and read it back through getters. No method computes anything
 * from the stored values, so derived figures such as margins stay whatever was last set. Identity
 * rests entirely on pk: equals, hashCode and toString look only at it, so two items with the same
 * key compare equal whatever their other fields hold. The ORDER_BY constants supply sort fragments
 * for queries over these items.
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
 * Serializable, so a serialized instance only round-trips when pk and every element of the three
 * sets can be serialized too.
 */
public class AccountsReceivableItemVO extends VO implements Serializable {

	/**
	 * ORDER_BY_PARTNUMBER, ORDER_BY_PARTTYPE and ORDER_BY_PARTFROM hold the very same three-column
	 * list, so picking any of them sorts by partNumber, then partType, then partFrom.
	 */
	public static final String ORDER_BY_PARTNUMBER     = "ari.partNumber,ari.partType,ari.partFrom";
    public static final String ORDER_BY_PARTTYPE       = "ari.partNumber,ari.partType,ari.partFrom";
    public static final String ORDER_BY_PARTFROM       = "ari.partNumber,ari.partType,ari.partFrom";
    /**
     * The remaining sort keys each name one column under the alias ari, so a query that uses any
     * of these constants must give the item that alias.
     */
    public static final String ORDER_BY_DESCRIPTION    = "ari.description";
    public static final String ORDER_BY_QTYSHIPPED     = "ari.qtyShipped";
    public static final String ORDER_BY_AVGCOST        = "ari.avgCost";
    public static final String ORDER_BY_STDCOST        = "ari.stdCost";
    
    /**
     * Composite key and the sole basis of equality; it starts null, so a freshly built item has no
     * identity until setPk is called.
     */
    private AccountsReceivableItemPK pk;
    /**
     * Text fields default to the empty string rather than null, so getters return "" until a
     * setter runs; passing null to a setter does replace that default with null.
     */
    private String   salesOrderNumber       = ""                  ;
    private String   salesOrderItemNumber   = ""                  ;
    private String   shipperNumber          = ""                  ;
    private String   shipperItemNumber      = ""                  ;
    private String   accountNumber          = ""                  ;
	/**
	 * Amounts default to BigDecimal.ZERO, whose scale is 0; values set later keep the caller's
	 * scale, so new BigDecimal("0.00").equals(getArSub()) is false on a fresh item and compareTo
	 * is the way to test against zero.
	 */
	private BigDecimal arSub 				= BigDecimal.ZERO     ;
	private BigDecimal arShip 				= BigDecimal.ZERO     ;
	private BigDecimal arOpen 				= BigDecimal.ZERO     ;
	private BigDecimal arDisc 				= BigDecimal.ZERO     ;
	private BigDecimal arNet 				= BigDecimal.ZERO     ;
	private BigDecimal arTax 				= BigDecimal.ZERO     ;
	private BigDecimal arTotal 				= BigDecimal.ZERO     ;
	/**
	 * margin and marginPercent are stored as given; nothing here links them to arTotal, avgCost or
	 * qtyShipped, so a caller that changes those values must reset these itself.
	 */
	private BigDecimal margin
        = BigDecimal.ZERO     ;
	private BigDecimal marginPercent
        = BigDecimal.ZERO     ;
	/**
	 * The ByStdCost pair is set independently of the stdCost field; nothing recomputes it when
	 * stdCost changes.
	 */
	private BigDecimal marginByStdCost      = BigDecimal.ZERO     ;
	private BigDecimal marginPercentByStdCost = BigDecimal.ZERO   ;
	private BigDecimal due                  = BigDecimal.ZERO     ;
	private BigDecimal paid                 = BigDecimal.ZERO     ;
	/**
	 * Dates start null, unlike the strings and amounts, so any reader formatting datePaid,
	 * dateShipped or dateInvoiced must handle null.
	 */
	private Date       datePaid             = null                ;
	private String     checkNumber          = ""                  ;
	private String     refDoc1              = ""                  ;
	private String     refDoc2              = ""                  ;
	private Date       dateShipped          = null                ;
	private Date       dateInvoiced         = null                ;
	private String     shipVia              = ""                  ;
	private String     shipTo               = ""                  ;
	/**
	 * A new item starts with status "OPEN"; no method here changes it, so any other state comes
	 * only through setStatus.
	 */
	private String     status               = "OPEN"              ;
	private String     partNumber           = ""                  ;
	private String     partType             = ""                  ;
	private String     partFrom             = ""                  ;
	private String     modelNumber          = ""                  ;
	private String     revision             = ""                  ;
	private String     locate               = ""                  ;
	private BigDecimal qtyOrdered           = BigDecimal.ZERO     ;
	private BigDecimal qtyShipped           = BigDecimal.ZERO     ;
	private BigDecimal listPrice            = BigDecimal.ZERO     ;
	private BigDecimal avgCost              = BigDecimal.ZERO     ;
	private BigDecimal stdCost              = BigDecimal.ZERO     ;
	private String     unit                 = ""                  ;
	private BigDecimal discount             = BigDecimal.ZERO     ;
	private BigDecimal taxRate              = BigDecimal.ZERO     ;
	private String     description          = ""                  ;
	private String     mfg                  = ""                  ;
	private String     mpn                  = ""                  ;
	private String     serial               = ""                  ;
	private String     invoiceComments      = ""                  ;
	private String     invoicePrivateNotes  = ""                  ;
	/**
	 * Each instance gets its own empty raw HashSet, so the getters never return null unless a
	 * setter passed null; element types are not checked by the compiler.
	 */
	private Set        refDocTwoes          = new HashSet()       ;
	private	Set        refDocOnes           = new HashSet()       ;
	private Set        accountsReceivableItemManufacturer = new HashSet();
	private String     productCode          = ""                  ;
    private String     countryOrigin        = ""                  ;

    /**
     * Leaves every field at its declared default: null pk and dates, empty strings and sets, zero
     * amounts, status "OPEN".
     */
    public AccountsReceivableItemVO() {
    }

    public AccountsReceivableItemPK getPk() {
        return pk;
    }

    /**
     * Because hashCode depends on pk, changing pk while this item sits in a HashSet or serves as a
     * HashMap key leaves it filed under the old hash, and lookups then miss it.
     */
    public void setPk(AccountsReceivableItemPK pk) {
        this.pk = pk;
    }

    public String getSalesOrderNumber() {
        return salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getShipperNumber() {
        return shipperNumber;
    }

    public void setShipperNumber(String shipperNumber) {
        this.shipperNumber = shipperNumber;
    }

    public String getShipperItemNumber() {
        return shipperItemNumber;
    }

    public void setShipperItemNumber(String shipperItemNumber) {
        this.shipperItemNumber = shipperItemNumber;
    }

    public BigDecimal getArSub() {
        return arSub;
    }

    /**
     * Each ar amount is stored on its own; setting one does not update any other ar amount.
     */
    public void setArSub(BigDecimal arSub) {
        this.arSub = arSub;
    }

    public BigDecimal getArShip() {
        return arShip;
    }

    public void setArShip(BigDecimal arShip) {
        this.arShip = arShip;
    }

    public BigDecimal getArOpen() {
        return arOpen;
    }

    public void setArOpen(BigDecimal arOpen) {
        this.arOpen = arOpen;
    }

    public BigDecimal getArDisc() {
        return arDisc;
    }

    public void setArDisc(BigDecimal arDisc) {
        this.arDisc = arDisc;
    }

    public BigDecimal getArNet() {
        return arNet;
    }

    public void setArNet(BigDecimal arNet) {
        this.arNet = arNet;
    }

    public BigDecimal getArTax() {
        return arTax;
    }

    public void setArTax(BigDecimal arTax) {
        this.arTax = arTax;
    }

    public BigDecimal getArTotal() {
        return arTotal;
    }

    public void setArTotal(BigDecimal arTotal) {
        this.arTotal = arTotal;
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

    public Date getDateShipped() {
        return dateShipped;
    }

    public void setDateShipped(Date dateShipped) {
        this.dateShipped = dateShipped;
    }

    public Date getDateInvoiced() {
        return dateInvoiced;
    }

    public void setDateInvoiced(Date dateInvoiced) {
        this.dateInvoiced = dateInvoiced;
    }

    public String getShipVia() {
        return shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getShipTo() {
        return shipTo;
    }

    public void setShipTo(String shipTo) {
        this.shipTo = shipTo;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string, including null; nothing here restricts status to a fixed set of values.
     */
    public void setStatus(String status) {
        this.status = status;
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

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getLocate() {
        return locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public BigDecimal getQtyOrdered() {
        return qtyOrdered;
    }

    /**
     * No check ties qtyShipped to qtyOrdered; either accepts any value, including negative ones or
     * null.
     */
    public void setQtyOrdered(BigDecimal qtyOrdered) {
        this.qtyOrdered = qtyOrdered;
    }

    public BigDecimal getQtyShipped() {
        return qtyShipped;
    }

    public void setQtyShipped(BigDecimal qtyShipped) {
        this.qtyShipped = qtyShipped;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getAvgCost() {
        return avgCost;
    }

    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getInvoiceComments() {
        return invoiceComments;
    }

    public void setInvoiceComments(String invoiceComments) {
        this.invoiceComments = invoiceComments;
    }

    public String getInvoicePrivateNotes() {
        return invoicePrivateNotes;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public BigDecimal getDue() {
        return due;
    }

    public Date getDatePaid() {
        return datePaid;
    }

    public BigDecimal getPaid() {
        return paid;
    }

    /**
     * Returns the live set rather than a copy, so adding or removing through the returned
     * reference changes this item's refDocOnes directly.
     */
    public Set getRefDocOnes() {
        return refDocOnes;
    }

    public BigDecimal getMargin() {
        return margin;
    }

    public BigDecimal getMarginPercent() {
        return marginPercent;
    }

    public void setInvoicePrivateNotes(String invoicePrivateNotes) {
        this.invoicePrivateNotes = invoicePrivateNotes;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public Set getRefDocTwoes() {
        return refDocTwoes;
    }

    /**
     * Stores the caller's set by reference, so later changes made through the caller's reference
     * show up in this item; null is stored as is.
     */
    public void setRefDocTwoes(Set refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }

    public void setRefDocOnes(Set refDocOnes) {
        this.refDocOnes = refDocOnes;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

    public void setMarginPercent(BigDecimal marginPercent) {
        this.marginPercent = marginPercent;
    }

    /**
     * Output carries the class name, an identity hash and only the pk field, in the form
     * bb.common.AccountsReceivableItemVO@1a2b3c[pk=...]; all other fields are left out.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException; subclasses of this class pass the check too.
        if ( !(other instanceof AccountsReceivableItemVO) ) return false;
        AccountsReceivableItemVO castOther = (AccountsReceivableItemVO) other;
        // EqualsBuilder treats two null keys as equal and calls pk.equals otherwise, so all items
        // without a pk compare equal to one another.
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes only pk, which keeps it consistent with equals.
     */
    public int hashCode() {
        // HashCodeBuilder starts at 17 and multiplies by 37 per appended value; with a null pk the
        // result is 17 × 37 = 629, shared by every key-less item, and otherwise it is 629 plus
        // pk.hashCode().
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

    /**
     * Like the other set getters, returns the stored set itself, so callers share it with this
     * item.
     */
    public Set getAccountsReceivableItemManufacturer() {
        return accountsReceivableItemManufacturer;
    }

    /**
     * Replaces the set wholesale; the previous set is neither cleared nor merged into the new one.
     */
    public void setAccountsReceivableItemManufacturer(Set accountsReceivableItemManufacturer) {
        this.accountsReceivableItemManufacturer = accountsReceivableItemManufacturer;
    }

    public BigDecimal getMarginByStdCost() {
        return marginByStdCost;
    }

    public void setMarginByStdCost(BigDecimal marginByStdCost) {
        this.marginByStdCost = marginByStdCost;
    }

    public BigDecimal getMarginPercentByStdCost() {
        return marginPercentByStdCost;
    }

    public void setMarginPercentByStdCost(BigDecimal marginPercentByStdCost) {
        this.marginPercentByStdCost = marginPercentByStdCost;
    }

    public BigDecimal getStdCost() {
        return stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getSalesOrderItemNumber() {
        return salesOrderItemNumber;
    }

    public void setSalesOrderItemNumber(String salesOrderItemNumber) {
        this.salesOrderItemNumber = salesOrderItemNumber;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getCountryOrigin() {
        return countryOrigin;
    }

    public void setCountryOrigin(String countryOrigin) {
        this.countryOrigin = countryOrigin;
    }
}
