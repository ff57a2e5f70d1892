/*
 * Carries one sales order item: the part and its description, quantities ordered, shipped and in
 * sales units, prices, discount and tax, cost and margin figures, account receivable amounts,
 * weights, dates and traceability data. It also owns three sets: manufacturer entries typed as
 * SalesOrderItemManufacturerVO and two untyped reference-document sets. Only the composite pk
 * takes part in equals, hashCode and toString. Fields are plain storage with no arithmetic here;
 * derived amounts such as extendPrice, margin and arTotal are set from outside and are not
 * recomputed when their inputs change.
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
 * Value object of the sales order item, copied to and from bb.access.po.SalesOrderItem by PVFactory.
 */
public class SalesOrderItemVO extends VO implements Serializable {

    /**
     * Amounts default to BigDecimal.ZERO rather than null, so arithmetic on an unset item needs no
     * null checks; passing null to a setter undoes that.
     */
    private BigDecimal cost = BigDecimal.ZERO;
    private String salesItemDescription = "";
    /**
     * discount, taxRate and pricePerUnit are stored as given; nothing here checks their range or
     * sign.
     */
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    /**
     * salesOrderItemComments and salesOrderItemPrivateNotes are two separate texts; both start
     * empty and neither is copied into the other here.
     */
    private String salesOrderItemComments = "";
    private String salesOrderItemPrivateNotes = "";
    private BigDecimal pricePerUnit = BigDecimal.ZERO;
    private String locate = "";
    private String mfg = "";
    private String modelNumber = "";
    private String mpn = "";
    /**
     * Defaults to "INVENTORY", the same value SGPartCatalogResult.getPart passes to BB2Part, so a
     * new item carries that source until changed.
     */
    private String partFrom = "INVENTORY";
    private String partNumber = "";
    private String partType = "";
    /**
     * quantityOrdered, quantityShipped and sipQty start at zero and are set independently; nothing
     * here keeps shipped at or below ordered.
     */
    private BigDecimal quantityOrdered = BigDecimal.ZERO;
    /**
     * referenceDoc1 and referenceDoc2 are single text values, separate from the refDocOnes and
     * refDocTwoes sets further down; setting one does not touch the other.
     */
    private String referenceDoc1 = "";
    private String referenceDoc2 = "";
    private String revision = "";
    private String shipVia = "";
    /**
     * A new item starts as "NOT REVIEWED" rather than empty text, so code testing for an empty
     * status will not treat fresh items as blank.
     */
    private String status = "NOT REVIEWED";
    private String unit = "";
    /**
     * Composite key and the only identity field; null until setPk, and two items with null keys
     * are equal.
     */
    private SalesOrderItemPK pk;
    private BigDecimal quantityShipped = BigDecimal.ZERO;
    /**
     * stdCost sits beside cost, matching the paired margin/marginByStdCost and
     * marginPercent/marginPercentByStdCost fields; all are stored, not derived here.
     */
    private BigDecimal stdCost = BigDecimal.ZERO;
    private String dwg = "";
    /**
     * deliveryDate and the other dates without an initializer (arriveDate, original, desiredDate,
     * actual) start null, while delayDays is a primitive int that starts at 0.
     */
    private Date deliveryDate;
    /**
     * Stored as given and not computed from any date field in this class.
     */
    private int delayDays = 0;
    /**
     * The accountReceivable amounts, extendPrice and arTotal are independent fields; setting one
     * does not change the others, so a caller that updates a line must set each total it relies
     * on.
     */
    private BigDecimal accountReceivableSub = BigDecimal.ZERO;
    private BigDecimal accountReceivableDiscount = BigDecimal.ZERO;
    private BigDecimal extendPrice = BigDecimal.ZERO;
    private BigDecimal accountReceivableShip = BigDecimal.ZERO;
    private BigDecimal accountReceivableOpen = BigDecimal.ZERO;
    private BigDecimal accountReceivableTax = BigDecimal.ZERO;
    private BigDecimal margin = BigDecimal.ZERO;
    private BigDecimal marginByStdCost = BigDecimal.ZERO;
    /**
     * With-tax figures such as costPerUnitWithTax and pricePerWeightWithTax are stored next to
     * their plain forms; the usePriceWithTax flag is not consulted by anything in this class.
     */
    private BigDecimal costPerUnitWithTax = BigDecimal.ZERO;
    /**
     * A HashSet keyed by the manufacturers' pk: entries with equal keys collapse to one, and all
     * entries with a null pk collapse to one, so set each key before adding.
     */
    private Set<SalesOrderItemManufacturerVO> salesOrderItemManufacturer = new HashSet<SalesOrderItemManufacturerVO>();
    private Date arriveDate;
    private Date original;
    private Date desiredDate;
    private BigDecimal sipQty = BigDecimal.ZERO;
    /**
     * shippingStatus is separate from status; each has its own default, "" here and "NOT REVIEWED"
     * for status.
     */
    private String shippingStatus = "";
    private String qr = "";
    private String arInvoiceNumber = "";
    /**
     * Primitive boolean, false by default; its getter is isUsePriceWithTax per bean naming.
     */
    private boolean usePriceWithTax = false;
    /**
     * A raw Set, so element types are unchecked at compile time and elements come back as Object;
     * the getter hands out the live set, so adds through it change this item.
     */
    private Set refDocOnes = new HashSet();
    /**
     * weightPerUnit, weightUom and allWeight are stored separately; allWeight is not computed here
     * from weightPerUnit and a quantity.
     */
    private BigDecimal weightPerUnit = BigDecimal.ZERO;
    private String weightUom = "";
    private String bill = "";
    private String discountCode = "";
    private BigDecimal arTotal = BigDecimal.ZERO;
    /**
     * marginPercent and marginPercentByStdCost are stored as given; nothing here fixes whether
     * they hold fractions or percentages.
     */
    private BigDecimal marginPercent = BigDecimal.ZERO;
    private BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
    /**
     * A second raw Set like refDocOnes: unchecked element type, and returned as the live set.
     */
    private Set refDocTwoes = new HashSet();
    /**
     * salesUnit, salesQty and salesPrice form a second unit, quantity and price triple beside
     * unit, quantityOrdered and pricePerUnit; no conversion between the two is done here.
     */
    private String salesUnit = "";
    private BigDecimal salesQty = BigDecimal.ZERO;
    private BigDecimal salesPrice = BigDecimal.ZERO;
    private String productCode = "";
    /**
     * hqa defaults to BigDecimal.ZERO like the other amounts.
     */
    private BigDecimal hqa = BigDecimal.ZERO;
    private String traceable = "";
    /**
     * A boxed Byte, so unlike the primitive fields it is null until set; unboxing it to a byte
     * before a null check throws NullPointerException.
     */
    private Byte traceableLevel;
    private String commodityCode = "";
    /**
     * pricePerWeight and pricePerWeightWithTax start at zero and are not derived here from
     * pricePerUnit or weightPerUnit.
     */
    private BigDecimal pricePerWeight = BigDecimal.ZERO;
    private BigDecimal pricePerWeightWithTax = BigDecimal.ZERO;
    private BigDecimal allWeight = BigDecimal.ZERO;
    /**
     * Set on its own; no method here compares it with deliveryDate or desiredDate.
     */
    private Date actual;

    public SalesOrderItemVO() {
    }

    public BigDecimal getCost() {
        return this.cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public String getSalesItemDescription() {
        return this.salesItemDescription;
    }

    public void setSalesItemDescription(String salesItemDescription) {
        this.salesItemDescription = salesItemDescription;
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

    public String getSalesOrderItemComments() {
        return this.salesOrderItemComments;
    }

    public void setSalesOrderItemComments(String salesOrderItemComments) {
        this.salesOrderItemComments = salesOrderItemComments;
    }

    public String getSalesOrderItemPrivateNotes() {
        return this.salesOrderItemPrivateNotes;
    }

    public void setSalesOrderItemPrivateNotes(String salesOrderItemPrivateNotes) {
        this.salesOrderItemPrivateNotes = salesOrderItemPrivateNotes;
    }

    public BigDecimal getPricePerUnit() {
        return this.pricePerUnit;
    }

    public void setPricePerUnit(BigDecimal pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
    }

    public String getLocate() {
        return this.locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public String getMfg() {
        return this.mfg;
    }

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getMpn() {
        return this.mpn;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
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

    public BigDecimal getQuantityOrdered() {
        return this.quantityOrdered;
    }

    public void setQuantityOrdered(BigDecimal quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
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

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public SalesOrderItemPK getPk() {
        return this.pk;
    }

    /**
     * setPk alters equals and hashCode, so call it before the item goes into a hash-based
     * collection.
     */
    public void setPk(SalesOrderItemPK pk) {
        this.pk = pk;
    }

    public BigDecimal getQuantityShipped() {
        return this.quantityShipped;
    }

    public void setQuantityShipped(BigDecimal quantityShipped) {
        this.quantityShipped = quantityShipped;
    }

    public BigDecimal getStdCost() {
        return this.stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    public String getDwg() {
        return this.dwg;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    public Date getDeliveryDate() {
        return this.deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public int getDelayDays() {
        return this.delayDays;
    }

    public void setDelayDays(int delayDays) {
        this.delayDays = delayDays;
    }

    public BigDecimal getAccountReceivableSub() {
        return this.accountReceivableSub;
    }

    public void setAccountReceivableSub(BigDecimal accountReceivableSub) {
        this.accountReceivableSub = accountReceivableSub;
    }

    public BigDecimal getAccountReceivableDiscount() {
        return this.accountReceivableDiscount;
    }

    public void setAccountReceivableDiscount(BigDecimal accountReceivableDiscount) {
        this.accountReceivableDiscount = accountReceivableDiscount;
    }

    public BigDecimal getExtendPrice() {
        return this.extendPrice;
    }

    public void setExtendPrice(BigDecimal extendPrice) {
        this.extendPrice = extendPrice;
    }

    public BigDecimal getAccountReceivableShip() {
        return this.accountReceivableShip;
    }

    public void setAccountReceivableShip(BigDecimal accountReceivableShip) {
        this.accountReceivableShip = accountReceivableShip;
    }

    public BigDecimal getAccountReceivableOpen() {
        return this.accountReceivableOpen;
    }

    public void setAccountReceivableOpen(BigDecimal accountReceivableOpen) {
        this.accountReceivableOpen = accountReceivableOpen;
    }

    public BigDecimal getAccountReceivableTax() {
        return this.accountReceivableTax;
    }

    public void setAccountReceivableTax(BigDecimal accountReceivableTax) {
        this.accountReceivableTax = accountReceivableTax;
    }

    public BigDecimal getMargin() {
        return this.margin;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

    public BigDecimal getMarginByStdCost() {
        return this.marginByStdCost;
    }

    public void setMarginByStdCost(BigDecimal marginByStdCost) {
        this.marginByStdCost = marginByStdCost;
    }

    public BigDecimal getCostPerUnitWithTax() {
        return this.costPerUnitWithTax;
    }

    public void setCostPerUnitWithTax(BigDecimal costPerUnitWithTax) {
        this.costPerUnitWithTax = costPerUnitWithTax;
    }

    /**
     * Returns the live set, not a copy, so adding through it changes this item;
     * setSalesOrderItemManufacturer replaces the whole set and will store null if given null.
     */
    public Set<SalesOrderItemManufacturerVO> getSalesOrderItemManufacturer() {
        return this.salesOrderItemManufacturer;
    }

    public void setSalesOrderItemManufacturer(Set<SalesOrderItemManufacturerVO> salesOrderItemManufacturer) {
        this.salesOrderItemManufacturer = salesOrderItemManufacturer;
    }

    public Date getArriveDate() {
        return this.arriveDate;
    }

    public void setArriveDate(Date arriveDate) {
        this.arriveDate = arriveDate;
    }

    public Date getOriginal() {
        return this.original;
    }

    public void setOriginal(Date original) {
        this.original = original;
    }

    public Date getDesiredDate() {
        return this.desiredDate;
    }

    public void setDesiredDate(Date desiredDate) {
        this.desiredDate = desiredDate;
    }

    public BigDecimal getSipQty() {
        return this.sipQty;
    }

    public void setSipQty(BigDecimal sipQty) {
        this.sipQty = sipQty;
    }

    public String getShippingStatus() {
        return this.shippingStatus;
    }

    public void setShippingStatus(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public String getQr() {
        return this.qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getArInvoiceNumber() {
        return this.arInvoiceNumber;
    }

    public void setArInvoiceNumber(String arInvoiceNumber) {
        this.arInvoiceNumber = arInvoiceNumber;
    }

    public boolean isUsePriceWithTax() {
        return this.usePriceWithTax;
    }

    public void setUsePriceWithTax(boolean usePriceWithTax) {
        this.usePriceWithTax = usePriceWithTax;
    }

    public Set getRefDocOnes() {
        return this.refDocOnes;
    }

    public void setRefDocOnes(Set refDocOnes) {
        this.refDocOnes = refDocOnes;
    }

    public BigDecimal getWeightPerUnit() {
        return this.weightPerUnit;
    }

    public void setWeightPerUnit(BigDecimal weightPerUnit) {
        this.weightPerUnit = weightPerUnit;
    }

    public String getWeightUom() {
        return this.weightUom;
    }

    public void setWeightUom(String weightUom) {
        this.weightUom = weightUom;
    }

    public String getBill() {
        return this.bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getDiscountCode() {
        return this.discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public BigDecimal getArTotal() {
        return this.arTotal;
    }

    public void setArTotal(BigDecimal arTotal) {
        this.arTotal = arTotal;
    }

    public BigDecimal getMarginPercent() {
        return this.marginPercent;
    }

    public void setMarginPercent(BigDecimal marginPercent) {
        this.marginPercent = marginPercent;
    }

    public BigDecimal getMarginPercentByStdCost() {
        return this.marginPercentByStdCost;
    }

    public void setMarginPercentByStdCost(BigDecimal marginPercentByStdCost) {
        this.marginPercentByStdCost = marginPercentByStdCost;
    }

    public Set getRefDocTwoes() {
        return this.refDocTwoes;
    }

    public void setRefDocTwoes(Set refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }

    public String getSalesUnit() {
        return this.salesUnit;
    }

    public void setSalesUnit(String salesUnit) {
        this.salesUnit = salesUnit;
    }

    public BigDecimal getSalesQty() {
        return this.salesQty;
    }

    public void setSalesQty(BigDecimal salesQty) {
        this.salesQty = salesQty;
    }

    public BigDecimal getSalesPrice() {
        return this.salesPrice;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public BigDecimal getHqa() {
        return this.hqa;
    }

    public void setHqa(BigDecimal hqa) {
        this.hqa = hqa;
    }

    public String getTraceable() {
        return this.traceable;
    }

    public void setTraceable(String traceable) {
        this.traceable = traceable;
    }

    public Byte getTraceableLevel() {
        return this.traceableLevel;
    }

    public void setTraceableLevel(Byte traceableLevel) {
        this.traceableLevel = traceableLevel;
    }

    public String getCommodityCode() {
        return this.commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public BigDecimal getPricePerWeight() {
        return this.pricePerWeight;
    }

    public void setPricePerWeight(BigDecimal pricePerWeight) {
        this.pricePerWeight = pricePerWeight;
    }

    public BigDecimal getPricePerWeightWithTax() {
        return this.pricePerWeightWithTax;
    }

    public void setPricePerWeightWithTax(BigDecimal pricePerWeightWithTax) {
        this.pricePerWeightWithTax = pricePerWeightWithTax;
    }

    public BigDecimal getAllWeight() {
        return this.allWeight;
    }

    public void setAllWeight(BigDecimal allWeight) {
        this.allWeight = allWeight;
    }

    public Date getActual() {
        return this.actual;
    }

    public void setActual(Date actual) {
        this.actual = actual;
    }

    /**
     * Prints only pk, through the key's own toString.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Compares only pk via EqualsBuilder, so two items with the same key but different quantities
     * or prices are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SalesOrderItemVO)) return false;
        SalesOrderItemVO castOther = (SalesOrderItemVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Uses the same single field as equals; changing pk while the item is in a HashSet or is a map
     * key leaves it in the wrong bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
