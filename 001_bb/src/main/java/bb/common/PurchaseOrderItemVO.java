/*
 * Carries one purchase order line between layers: its money amounts, quantities, dates, part and
 * maker details, trade-unit settings, status codes and three sets of related records. Identity
 * comes from the pk field alone, because equals, hashCode, toString and uniqueStr read nothing
 * else. Most fields start with a non-null default (zero, an empty string or a fixed code), while a
 * few dates, traceableLevel and leadTime start null. Every setter stores its argument as given,
 * with no check and no recalculation of totals, so callers must keep amounts and quantities
 * consistent themselves.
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
 * Being Serializable, anything stored in the raw Set fields must itself be serializable, or
 * writing the object fails with NotSerializableException.
 */
public class PurchaseOrderItemVO extends VO implements Serializable {

    /**
     * Sole input to equals, hashCode, toString and uniqueStr; changing it while the item sits in a
     * hash-based set or map leaves the entry under its old hash code, where lookups no longer find
     * it.
     */
    private PurchaseOrderItemPK pk;

    /**
     * Amounts start at BigDecimal.ZERO rather than null, so add or compare on a new item does not
     * throw NullPointerException; nothing in this class derives the subtotal, discount, tax or ap
     * values from quantities and cost, so callers set each one.
     */
    private BigDecimal itemSubTotal = BigDecimal.ZERO;

    private BigDecimal itemTotalDiscount = BigDecimal.ZERO;

    private BigDecimal apNet = BigDecimal.ZERO;

    private BigDecimal apReceived = BigDecimal.ZERO;

    private BigDecimal apOpen = BigDecimal.ZERO;

    private BigDecimal itemTotalTax = BigDecimal.ZERO;

    private BigDecimal apTotal = BigDecimal.ZERO;
    /**
     * 字段说明：相关文档；
     */
    private String referenceDoc1 = "";
    /**
     * 字段说明：相关文档；
     */
    private String referenceDoc2 = "";
    /**
     * 字段说明：修订次数；
     */
    private String changeOrder = "00";
    /**
     * 字段说明：QR；
     */
    private String qr = "";
    /**
     * 字段说明：状态;
     */
    private String status = "NOT APPROVED";

    /** 字段说明：发货状态;  */
    private String shippingStatus = "";
    /**
     * 字段说明：接受日期；
     */
    private Date acceptedDate;
    /**
     * 字段说明：接受人；
     */
    private String acceptedBy = "";
    /**
     * 字段说明：需要日期；
     */
    private Date dateRequired = BB2TimeFactory.getBB2Time();
    /**
     * 字段说明：Delay 天数；
     */
    private int delayDays = 0;

    /**
     * 字段说明：Arrive date
     */
    private Date arriveDate = BB2TimeFactory.getBB2Time();
    /**
     * 字段说明：优先级；
     */
    private String priority = "";
    /**
     * 字段说明：原始；
     */
    private Date original = BB2TimeFactory.getBB2Time();
    /**
     * 字段说明：实际；
     */
    private Date actual = null;
    /**
     * 字段说明：位置；
     */
    private String locate = "";
    /**
     * 字段说明：送货方式；
     */
    private String shipVia = "";
    /**
     * 字段说明：零件号；
     */
    private String partNumber = "";
    /**
     * 字段说明：零件类型；
     */
    private String partType = "P/A";
    /**
     * 字段说明：从哪来的；
     */
    private String partFrom = "INVENTORY";


    /**
     * 字段说明：MODEL NUMBER
     */
    private String modelNumber = "";

    /**
     * 字段说明：REVISION
     */
    private String revision = "";

    /**
     * 字段说明：DWG #
     */
    private String dwg = "";

    /** 字段说明：TRACEABLE */
    private String traceable = "";

    /** 字段说明：TRACEABLE LEVEL */
    private Byte traceableLevel = null;
    /**
     * 字段说明：订购数量；
     */
    private BigDecimal quantityOrdered = BigDecimal.ZERO;

    /**
     * 字段说明：SIT；
     */
    private BigDecimal sitQty = BigDecimal.ZERO;
    /**
     * 字段说明：运输数量；
     */
    private BigDecimal quantityShipped = BigDecimal.ZERO;
    /**
     * 字段说明：接收数量；
     */
    private BigDecimal quantityReceived = BigDecimal.ZERO;
    /**
     * 字段说明：HQA；
     */
    private BigDecimal hqa = BigDecimal.ZERO;
    /**
     * 字段说明：每单位成本；
     */
    private BigDecimal costPerUnit = BigDecimal.ZERO;


    /** 字段说明：每单位含税成本 */
    private BigDecimal costPerUnitWithTax = BigDecimal.ZERO;

    /**
     * 字段说明：单位；
     */
    private String unit = "";

    /** 交易单位; */
    private String poUnit = "";

    /** 每单位的交易单位数量 */
    private BigDecimal poUnitRate = BigDecimal.ONE;

    /** 交货单位数量 */
    private BigDecimal poUnitQty = BigDecimal.ZERO;


    /**
     * 字段说明：优惠；
     */
    private BigDecimal discount = BigDecimal.ZERO;

    /**
     * 字段说明：税;
     */
    private BigDecimal taxRate = BigDecimal.ZERO;

    /**
     * 字段说明：描述;
     */
    private String description = "";
    /**
     * 字段说明：变更生产；
     */
    private String changeMfg = "N";
    /**
     * 字段说明：生产；
     */
    private String mfg = "";
    /**
     * 字段说明：生产零件号；
     */
    private String mpn = "";
    /**
     * 字段说明：item 说明；
     */
    private String itemComments = "";
    /**
     * 字段说明：item private notes；
     */
    private String itemPrivateNotes = "";

    /** 使用含税成本 */
    private boolean usePriceWithTax = false;

    /**
     * 字段说明：Manufacturers;
     */
    private Set purchaseOrderItemManufacturer = new HashSet();

    /**
     * 字段说明：相关文档1；
     */
    private Set refDocOnes = new HashSet<>();
    /**
     * 字段说明：相关文档2；
     */
    private Set refDocTwoes = new HashSet<>();

    /**
     * Empty by default like most string fields, so a new item's productCode and commodityCode
     * compare as empty strings rather than null.
     */
    private String productCode = "";

    /** 物料分类 */
    private String commodityCode = "";

    /**
     * <p>供应商交货期</p>
     */
    private BigDecimal leadTime = null;

    /** 没接受时必须录入不接受原因 */
    private boolean icrRequiredWhenReceiverNa = true;

    /** 启用交易单位 */
    private boolean usePoUnit = false;

    /**
     * The VO constructor runs first and then the field initializers assign the defaults above, so
     * a new item starts with zero amounts, status NOT APPROVED and change order 00.
     */
    public PurchaseOrderItemVO() {
        super();
    }

    public PurchaseOrderItemPK getPk() {
        return pk;
    }

    public void setPk(PurchaseOrderItemPK pk) {
        this.pk = pk;
    }

    public BigDecimal getItemSubTotal() {
        return itemSubTotal;
    }

    public void setItemSubTotal(BigDecimal itemSubTotal) {
        this.itemSubTotal = itemSubTotal;
    }

    public BigDecimal getItemTotalDiscount() {
        return itemTotalDiscount;
    }

    public void setItemTotalDiscount(BigDecimal itemTotalDiscount) {
        this.itemTotalDiscount = itemTotalDiscount;
    }

    public BigDecimal getApNet() {
        return apNet;
    }

    public void setApNet(BigDecimal apNet) {
        this.apNet = apNet;
    }

    public BigDecimal getApReceived() {
        return apReceived;
    }

    public void setApReceived(BigDecimal apReceived) {
        this.apReceived = apReceived;
    }

    public BigDecimal getApOpen() {
        return apOpen;
    }

    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
    }

    public BigDecimal getItemTotalTax() {
        return itemTotalTax;
    }

    public void setItemTotalTax(BigDecimal itemTotalTax) {
        this.itemTotalTax = itemTotalTax;
    }

    public BigDecimal getApTotal() {
        return apTotal;
    }

    public void setApTotal(BigDecimal apTotal) {
        this.apTotal = apTotal;
    }

    public String getReferenceDoc1() {
        return referenceDoc1;
    }

    public void setReferenceDoc1(String referenceDoc1) {
        this.referenceDoc1 = referenceDoc1;
    }

    public String getReferenceDoc2() {
        return referenceDoc2;
    }

    public void setReferenceDoc2(String referenceDoc2) {
        this.referenceDoc2 = referenceDoc2;
    }

    /**
     * Starts as the two-character string 00; it is text rather than a number, so comparing or
     * incrementing it is left to callers.
     */
    public String getChangeOrder() {
        return changeOrder;
    }

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    /**
     * Defaults to NOT APPROVED; the setter accepts any string, with no check against a fixed set
     * of codes.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Null until setAcceptedDate is called, unlike dateRequired, arriveDate and original, which
     * start with a time from BB2TimeFactory.getBB2Time().
     */
    public Date getAcceptedDate() {
        return acceptedDate;
    }

    public void setAcceptedDate(Date acceptedDate) {
        this.acceptedDate = acceptedDate;
    }

    public String getAcceptedBy() {
        return acceptedBy;
    }

    public void setAcceptedBy(String acceptedBy) {
        this.acceptedBy = acceptedBy;
    }

    /**
     * The default comes from BB2TimeFactory.getBB2Time(), called while the object is constructed;
     * the setter can replace it, null included.
     */
    public Date getDateRequired() {
        return dateRequired;
    }

    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }

    /**
     * A primitive int starting at 0; this class does not compute it from dateRequired, arriveDate
     * or actual.
     */
    public int getDelayDays() {
        return delayDays;
    }

    public void setDelayDays(int delayDays) {
        this.delayDays = delayDays;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Date getOriginal() {
        return original;
    }

    public void setOriginal(Date original) {
        this.original = original;
    }

    /**
     * Starts null while original starts with a time, so code reading actual must handle null.
     */
    public Date getActual() {
        return actual;
    }

    public void setActual(Date actual) {
        this.actual = actual;
    }

    public String getLocate() {
        return locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public String getShipVia() {
        return shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    /**
     * Defaults to P/A, and partFrom to INVENTORY, so a new item already carries a part type and
     * source before any part number is set.
     */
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

    public String getDwg() {
        return dwg;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    /**
     * All quantity fields start at zero; nothing here stops quantityReceived or quantityShipped
     * from exceeding quantityOrdered.
     */
    public BigDecimal getQuantityOrdered() {
        return quantityOrdered;
    }

    public void setQuantityOrdered(BigDecimal quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
    }

    public BigDecimal getSitQty() {
        return sitQty;
    }

    public void setSitQty(BigDecimal sitQty) {
        this.sitQty = sitQty;
    }

    public BigDecimal getQuantityShipped() {
        return quantityShipped;
    }

    public void setQuantityShipped(BigDecimal quantityShipped) {
        this.quantityShipped = quantityShipped;
    }

    public BigDecimal getQuantityReceived() {
        return quantityReceived;
    }

    public void setQuantityReceived(BigDecimal quantityReceived) {
        this.quantityReceived = quantityReceived;
    }

    public BigDecimal getHqa() {
        return hqa;
    }

    public void setHqa(BigDecimal hqa) {
        this.hqa = hqa;
    }

    public BigDecimal getCostPerUnit() {
        return costPerUnit;
    }

    public void setCostPerUnit(BigDecimal costPerUnit) {
        this.costPerUnit = costPerUnit;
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

    /**
     * Defaults to N, while mfg and mpn start as empty strings.
     */
    public String getChangeMfg() {
        return changeMfg;
    }

    public void setChangeMfg(String changeMfg) {
        this.changeMfg = changeMfg;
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

    /**
     * Returns the stored set itself, so adding or removing elements through the result changes
     * this item; the raw Set type lets any element type in.
     */
    public Set getPurchaseOrderItemManufacturer() {
        return purchaseOrderItemManufacturer;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    /**
     * Replaces the reference outright; passing null makes the getter return null, since unlike
     * getClientMap in the on-order result there is no lazy re-creation.
     */
    public void setPurchaseOrderItemManufacturer(
            Set purchaseOrderItemManufacturer) {
        this.purchaseOrderItemManufacturer = purchaseOrderItemManufacturer;
    }

    public void setShippingStatus(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    /**
     * Prints only the class name, identity hash and pk, so two items that differ only in amounts
     * or status look alike in logs.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    /**
     * instanceof also rejects null, and a subclass instance can compare equal to this one when
     * their pk values match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PurchaseOrderItemVO))
            return false;
        PurchaseOrderItemVO castOther = (PurchaseOrderItemVO) other;
        // Equality rests on pk alone; EqualsBuilder treats two null pks as equal, so any two items
        // without a pk are equal and collapse into one entry of a HashSet.
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    /**
     * Built from pk only, matching equals, so equal items share a hash code.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }


    /**
     * Joins the class name and pk with #, for example bb.common.PurchaseOrderItemVO# followed by
     * the pk's toString; getClass makes a subclass use its own name, and a null pk yields a string
     * ending in #null that every pk-less item shares.
     */
    public String uniqueStr() {
        return this.getClass().getName() + "#" + this.getPk();
    }


    public Date getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(Date arriveDate) {
        this.arriveDate = arriveDate;
    }

    public String getTraceable() {
        return traceable;
    }

    public void setTraceable(String traceable) {
        this.traceable = traceable;
    }

    /**
     * A boxed Byte that starts null, so unboxing it into a byte before it is set throws
     * NullPointerException.
     */
    public Byte getTraceableLevel() {
        return traceableLevel;
    }

    public void setTraceableLevel(Byte traceableLevel) {
        this.traceableLevel = traceableLevel;
    }

    public String getPoUnit() {
        return poUnit;
    }

    public void setPoUnit(String poUnit) {
        this.poUnit = poUnit;
    }

    /**
     * Starts at zero; nothing here converts between poUnitQty, quantityOrdered and poUnitRate, so
     * callers keep them in step.
     */
    public BigDecimal getPoUnitQty() {
        return poUnitQty;
    }

    public void setPoUnitQty(BigDecimal poUnitQty) {
        this.poUnitQty = poUnitQty;
    }

    /**
     * Defaults to ONE, so multiplying or dividing a quantity by a rate that was never set leaves
     * it unchanged.
     */
    public BigDecimal getPoUnitRate() {
        return poUnitRate;
    }

    public void setPoUnitRate(BigDecimal poUnitRate) {
        this.poUnitRate = poUnitRate;
    }

    /**
     * Held apart from costPerUnit; usePriceWithTax only records a choice, and this class never
     * picks between the two prices itself.
     */
    public BigDecimal getCostPerUnitWithTax() {
        return costPerUnitWithTax;
    }

    public void setCostPerUnitWithTax(BigDecimal costPerUnitWithTax) {
        this.costPerUnitWithTax = costPerUnitWithTax;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public boolean isUsePriceWithTax() {
        return usePriceWithTax;
    }

    public void setUsePriceWithTax(boolean usePriceWithTax) {
        this.usePriceWithTax = usePriceWithTax;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    /**
     * The one BigDecimal field that starts null instead of zero, so arithmetic on it needs a null
     * check first.
     */
    public BigDecimal getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(BigDecimal leadTime) {
        this.leadTime = leadTime;
    }

    /**
     * Starts true, while usePriceWithTax and usePoUnit start false.
     */
    public boolean isIcrRequiredWhenReceiverNa() {
        return icrRequiredWhenReceiverNa;
    }

    public void setIcrRequiredWhenReceiverNa(boolean icrRequiredWhenReceiverNa) {
        this.icrRequiredWhenReceiverNa = icrRequiredWhenReceiverNa;
    }

    public boolean isUsePoUnit() {
        return usePoUnit;
    }

    public void setUsePoUnit(boolean usePoUnit) {
        this.usePoUnit = usePoUnit;
    }

    /**
     * Like the manufacturer set, returns the live set, and a setter given null leaves its getter
     * returning null.
     */
    public Set getRefDocOnes() {
        return refDocOnes;
    }

    public void setRefDocOnes(Set refDocOnes) {
        this.refDocOnes = refDocOnes;
    }

    public Set getRefDocTwoes() {
        return refDocTwoes;
    }

    public void setRefDocTwoes(Set refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }

}
