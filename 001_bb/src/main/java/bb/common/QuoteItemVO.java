/*
 * Holds the data of one quote line as a mutable bean: amounts, quantities, part and shipping
 * details, notes and three sets, each read and written through a plain getter and setter that
 * neither checks nor converts its argument. The class never computes one amount from another, so
 * totals, tax, discount and margin fields hold only what callers last set, and keeping them
 * consistent is the caller's job. Identity rests on the pk field alone: equals, hashCode, toString
 * and uniqueStr all read it and ignore every other field.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Because equality depends only on pk, two instances with different field values but the same pk
 * are interchangeable as keys in hash-based collections.
 */
public class QuoteItemVO extends VO implements Serializable
{

    /**
     * Starts null; equals, hashCode, toString and uniqueStr read only this field, so it sets the
     * identity of the item.
     */
    private QuoteItemPK pk;

    /**
     * Each money and quantity field starts at BigDecimal.ZERO and each text field at the empty
     * string, so a fresh instance returns non-null values until a setter is handed null.
     */
    private BigDecimal accountReceivableSub = BigDecimal.ZERO;

    private BigDecimal accountReceivableDiscount = BigDecimal.ZERO;

    private BigDecimal extendPrice = BigDecimal.ZERO;

    // tax amount
    private BigDecimal accountReceivableTax = BigDecimal.ZERO;

    private BigDecimal accountReceivableTotal = BigDecimal.ZERO;

    private String referenceDoc1 = StringUtils.EMPTY;

    private String referenceDoc2 = StringUtils.EMPTY;

    private String changeOrder = StringUtils.EMPTY;

    private String qr = StringUtils.EMPTY;

    private String status = StringUtils.EMPTY;

    private String delivery = StringUtils.EMPTY;

    /**
     * Evaluated once per instance when it is constructed, so each new item gets whatever
     * BB2TimeFactory.getBB2Time() returns at that moment, not at first read.
     */
    private Date desiredDate = BB2TimeFactory.getBB2Time();

    /**
     * A primitive, so unlike the object fields it can never be null and defaults to 0.
     */
    private int delayDays = 0;

    private String priority = StringUtils.EMPTY;

    private String original = StringUtils.EMPTY;

    private String locate = StringUtils.EMPTY;

    private String shipVia = StringUtils.EMPTY;

    private String partNumber = StringUtils.EMPTY;

    private String partType = StringUtils.EMPTY;

    private String partFrom = StringUtils.EMPTY;

    private String modelNumber = StringUtils.EMPTY;

    private String revision = StringUtils.EMPTY;

    private String dwg = StringUtils.EMPTY;

    // line quantity
    private BigDecimal quoteQuantity = BigDecimal.ZERO;

    // quantity shipped
    private BigDecimal quantityShipped = BigDecimal.ZERO;

    private BigDecimal hqa = BigDecimal.ZERO;

    private BigDecimal cost = BigDecimal.ZERO;

    private BigDecimal stdCost = BigDecimal.ZERO;

    private String unit = StringUtils.EMPTY;

    private BigDecimal pricePerUnit = BigDecimal.ZERO;

    private BigDecimal discount = BigDecimal.ZERO;

    private BigDecimal taxRate = BigDecimal.ZERO;

    /**
     * The four margin fields are stored values only; nothing here derives them from cost, stdCost
     * or pricePerUnit.
     */
    private BigDecimal margin = BigDecimal.ZERO;

    private BigDecimal marginPercent = BigDecimal.ZERO;

    private BigDecimal marginByStdCost = BigDecimal.ZERO;

    private BigDecimal marginPercentByStdCost = BigDecimal.ZERO;

    private String description = StringUtils.EMPTY;

    private String mfg = StringUtils.EMPTY;

    private String mpn = StringUtils.EMPTY;

    private String quoteItemComments = StringUtils.EMPTY;

    private String quoteItemPrivateNotes = StringUtils.EMPTY;

    /**
     * The only set with no initial value: it stays null until setQuoteItemManufacturer is called,
     * so readers must check for null before iterating.
     */
    private Set quoteItemManufacturer;

    /**
     * Starts as an empty HashSet, as does refDocTwoes; the raw Set type lets any element type be
     * added.
     */
    private Set refDocOnes = new HashSet<Object>();

    private Set refDocTwoes = new HashSet<Object>();

    public QuoteItemPK getPk()
    {
        return pk;
    }

    /**
     * Changing pk changes equals and hashCode, so an item must not be re-keyed while it sits in a
     * HashSet or as a HashMap key, or the collection will no longer find it.
     */
    public void setPk(QuoteItemPK pk)
    {
        this.pk = pk;
    }

    public BigDecimal getAccountReceivableSub()
    {
        return accountReceivableSub;
    }

    public void setAccountReceivableSub(BigDecimal accountReceivableSub)
    {
        this.accountReceivableSub = accountReceivableSub;
    }

    public BigDecimal getAccountReceivableDiscount()
    {
        return accountReceivableDiscount;
    }

    public void setAccountReceivableDiscount(
            BigDecimal accountReceivableDiscount)
    {
        this.accountReceivableDiscount = accountReceivableDiscount;
    }

    public BigDecimal getExtendPrice()
    {
        return extendPrice;
    }

    public void setExtendPrice(BigDecimal extendPrice)
    {
        this.extendPrice = extendPrice;
    }

    public BigDecimal getAccountReceivableTax()
    {
        return accountReceivableTax;
    }

    public void setAccountReceivableTax(BigDecimal accountReceivableTax)
    {
        this.accountReceivableTax = accountReceivableTax;
    }

    public BigDecimal getAccountReceivableTotal()
    {
        return accountReceivableTotal;
    }

    public void setAccountReceivableTotal(BigDecimal accountReceivableTotal)
    {
        this.accountReceivableTotal = accountReceivableTotal;
    }

    public String getReferenceDoc1()
    {
        return referenceDoc1;
    }

    public void setReferenceDoc1(String referenceDoc1)
    {
        this.referenceDoc1 = referenceDoc1;
    }

    public String getReferenceDoc2()
    {
        return referenceDoc2;
    }

    public void setReferenceDoc2(String referenceDoc2)
    {
        this.referenceDoc2 = referenceDoc2;
    }

    public String getChangeOrder()
    {
        return changeOrder;
    }

    public void setChangeOrder(String changeOrder)
    {
        this.changeOrder = changeOrder;
    }

    public String getQr()
    {
        return qr;
    }

    public void setQr(String qr)
    {
        this.qr = qr;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getDelivery()
    {
        return delivery;
    }

    public void setDelivery(String delivery)
    {
        this.delivery = delivery;
    }

    /**
     * Returns the stored Date itself, so changing it through the returned reference changes this
     * item.
     */
    public Date getDesiredDate()
    {
        return desiredDate;
    }

    /**
     * Keeps the caller's Date reference rather than a copy, so later changes the caller makes to
     * that Date show up here.
     */
    public void setDesiredDate(Date desiredDate)
    {
        this.desiredDate = desiredDate;
    }

    public int getDelayDays()
    {
        return delayDays;
    }

    public void setDelayDays(int delayDays)
    {
        this.delayDays = delayDays;
    }

    public String getPriority()
    {
        return priority;
    }

    public void setPriority(String priority)
    {
        this.priority = priority;
    }

    public String getOriginal()
    {
        return original;
    }

    public void setOriginal(String original)
    {
        this.original = original;
    }

    public String getLocate()
    {
        return locate;
    }

    public void setLocate(String locate)
    {
        this.locate = locate;
    }

    public String getShipVia()
    {
        return shipVia;
    }

    public void setShipVia(String shipVia)
    {
        this.shipVia = shipVia;
    }

    public String getPartNumber()
    {
        return partNumber;
    }

    public void setPartNumber(String partNumber)
    {
        this.partNumber = partNumber;
    }

    public String getPartType()
    {
        return partType;
    }

    public void setPartType(String partType)
    {
        this.partType = partType;
    }

    public String getPartFrom()
    {
        return partFrom;
    }

    public void setPartFrom(String partFrom)
    {
        this.partFrom = partFrom;
    }

    public String getModelNumber()
    {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber)
    {
        this.modelNumber = modelNumber;
    }

    public String getRevision()
    {
        return revision;
    }

    public void setRevision(String revision)
    {
        this.revision = revision;
    }

    public String getDwg()
    {
        return dwg;
    }

    public void setDwg(String dwg)
    {
        this.dwg = dwg;
    }

    public BigDecimal getQuoteQuantity()
    {
        return quoteQuantity;
    }

    public void setQuoteQuantity(BigDecimal quoteQuantity)
    {
        this.quoteQuantity = quoteQuantity;
    }

    public BigDecimal getQuantityShipped()
    {
        return quantityShipped;
    }

    public void setQuantityShipped(BigDecimal quantityShipped)
    {
        this.quantityShipped = quantityShipped;
    }

    public BigDecimal getHqa()
    {
        return hqa;
    }

    public void setHqa(BigDecimal hqa)
    {
        this.hqa = hqa;
    }

    public BigDecimal getCost()
    {
        return cost;
    }

    public void setCost(BigDecimal cost)
    {
        this.cost = cost;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public BigDecimal getPricePerUnit()
    {
        return pricePerUnit;
    }

    public void setPricePerUnit(BigDecimal pricePerUnit)
    {
        this.pricePerUnit = pricePerUnit;
    }

    public BigDecimal getDiscount()
    {
        return discount;
    }

    public void setDiscount(BigDecimal discount)
    {
        this.discount = discount;
    }

    public BigDecimal getTaxRate()
    {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate)
    {
        this.taxRate = taxRate;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getMfg()
    {
        return mfg;
    }

    public void setMfg(String mfg)
    {
        this.mfg = mfg;
    }

    public String getMpn()
    {
        return mpn;
    }

    public void setMpn(String mpn)
    {
        this.mpn = mpn;
    }

    public String getQuoteItemComments()
    {
        return quoteItemComments;
    }

    public void setQuoteItemComments(String quoteItemComments)
    {
        this.quoteItemComments = quoteItemComments;
    }

    public String getQuoteItemPrivateNotes()
    {
        return quoteItemPrivateNotes;
    }

    public void setQuoteItemPrivateNotes(String quoteItemPrivateNotes)
    {
        this.quoteItemPrivateNotes = quoteItemPrivateNotes;
    }

    /**
     * May return null if no set was ever assigned.
     */
    public Set getQuoteItemManufacturer()
    {
        return quoteItemManufacturer;
    }

    public void setQuoteItemManufacturer(Set quoteItemManufacturer)
    {
        this.quoteItemManufacturer = quoteItemManufacturer;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Prints only the pk, so two items that differ in every other field print the same.
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other)
    {
        // instanceof is false for null, so equals(null) returns false; subclasses pass the check,
        // so a subclass instance with the same pk counts as equal.
        if (!(other instanceof QuoteItemVO))
            return false;
        QuoteItemVO castOther = (QuoteItemVO) other;
        // EqualsBuilder treats two null pks as equal and a null against a non-null pk as unequal;
        // otherwise it defers to the pk's own equals.
        return new EqualsBuilder().append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Built from the same single field as equals, so equal items always share a hash code; all
        // items with a null pk share one constant hash.
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

    public String uniqueStr()
    {
        // Uses the runtime class name, so a subclass gets its own prefix; a null pk is rendered as
        // the text null after the '#' separator.
        return getClass().getName() + "#" + getPk();
    }

    public BigDecimal getMargin()
    {
        return margin;
    }

    public void setMargin(BigDecimal margin)
    {
        this.margin = margin;
    }

    public BigDecimal getMarginPercent()
    {
        return marginPercent;
    }

    public void setMarginPercent(BigDecimal marginPercent)
    {
        this.marginPercent = marginPercent;
    }

    public BigDecimal getMarginByStdCost()
    {
        return marginByStdCost;
    }

    public void setMarginByStdCost(BigDecimal marginByStdCost)
    {
        this.marginByStdCost = marginByStdCost;
    }

    public BigDecimal getMarginPercentByStdCost()
    {
        return marginPercentByStdCost;
    }

    public void setMarginPercentByStdCost(BigDecimal marginPercentByStdCost)
    {
        this.marginPercentByStdCost = marginPercentByStdCost;
    }

    public BigDecimal getStdCost()
    {
        return stdCost;
    }

    public void setStdCost(BigDecimal stdCost)
    {
        this.stdCost = stdCost;
    }

    /**
     * Returns the live set, so adding to or removing from it changes this item directly.
     */
    public Set getRefDocOnes()
    {
        return refDocOnes;
    }

    /**
     * Replaces the whole set with the caller's instance, which may be null; the default empty
     * HashSet is discarded.
     */
    public void setRefDocOnes(Set refDocOnes)
    {
        this.refDocOnes = refDocOnes;
    }

    public Set getRefDocTwoes()
    {
        return refDocTwoes;
    }

    public void setRefDocTwoes(Set refDocTwoes)
    {
        this.refDocTwoes = refDocTwoes;
    }

}
