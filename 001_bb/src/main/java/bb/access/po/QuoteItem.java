/*
 * Holds one quote line as a mutable bean: its key, money amounts, quantities, part and shipping
 * attributes, free text and sets of related records. Callers fill it through setters and read it
 * through getters. No method derives one field from another, so totals, tax and margins hold
 * whatever was last set. Identity rests on pk alone, which equals, hashCode and toString all read.
 * Serializing an instance also needs the key and every object held in its sets to be serializable.
 */
package bb.access.po;

import bb.common.QuoteItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class QuoteItem extends PO implements Serializable
{
	/**
	 * Starts null and is the only field that equals, hashCode and toString look at, so every
	 * unsaved item compares equal to any other item whose key is also null.
	 */
	private QuoteItemPK pk;

	/**
	 * Money fields start at BigDecimal.ZERO, so a new item can be summed or compared without null
	 * checks; the setters accept null, though, and that guarantee lasts only until one is used.
	 */
	private BigDecimal accountReceivableSub = BigDecimal.ZERO;
	private BigDecimal accountReceivableDiscount = BigDecimal.ZERO;
	private BigDecimal extendPrice = BigDecimal.ZERO;
	private BigDecimal accountReceivableTax = BigDecimal.ZERO;
	private BigDecimal accountReceivableTotal = BigDecimal.ZERO;

	/**
	 * Text fields start as empty strings rather than null, so a freshly built item can be
	 * displayed or concatenated without checks.
	 */
	private String referenceDoc1 = "";
	private String referenceDoc2 = "";
	private String changeOrder = "";
	private String qr = "";
	private String status = "";
	private String delivery = "";
	/**
	 * Set to the moment the item is constructed, not to any date the quote supplies, until
	 * setDesiredDate overrides it.
	 */
	private Date desiredDate = new Date();
	private int delayDays = 0;
	private String priority = "";
	private String original = "";
	private String locate = "";
	private String shipVia = "";
	private String partNumber = "";
	private String partType = "";

	private String partFrom = "";
	private String modelNumber = "";
	private String revision = "";
	private String dwg = "";
	/**
	 * Quantity, cost and pricing inputs are stored only; nothing here multiplies quantity by price
	 * or applies discount or tax, so the amount fields above must be kept in step by the caller.
	 */
	private BigDecimal quoteQuantity = BigDecimal.ZERO;
	private BigDecimal quantityShipped = BigDecimal.ZERO;
	private BigDecimal hqa = BigDecimal.ZERO;
	private BigDecimal cost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	private String unit = "";
	private BigDecimal pricePerUnit = BigDecimal.ZERO;
	private BigDecimal discount = BigDecimal.ZERO;
	private BigDecimal taxRate = BigDecimal.ZERO;

	/**
	 * Margins are kept both against cost and against stdCost, four values in all, each set
	 * independently of the cost fields it is named after.
	 */
	private BigDecimal margin = BigDecimal.ZERO;
	private BigDecimal marginPercent = BigDecimal.ZERO;
	private BigDecimal marginByStdCost = BigDecimal.ZERO;
	private BigDecimal marginPercentByStdCost = BigDecimal.ZERO;

	private String description = "";
	private String mfg = "";
	private String mpn = "";

	private String quoteItemComments = "";

	private String quoteItemPrivateNotes = "";

	/**
	 * Unlike the other sets this one starts null, so callers must set it or null-check before
	 * iterating.
	 */
	private Set quoteItemManufacturer;

	/**
	 * Both start as empty HashSets; setters swap in the caller's set reference without copying, so
	 * later changes to that set show through here.
	 */
	private Set refDocOnes = new HashSet();
	private Set refDocTwoes = new HashSet();

	// Default Constructor
	public QuoteItem()
	{
	}

	public QuoteItemPK getPk()
	{
		return pk;
	}

	/**
	 * Changing the key alters equals and hashCode, so an item already inside a HashSet or used as
	 * a HashMap key will no longer be found there after this call.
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

	public void setAccountReceivableDiscount(BigDecimal accountReceivableDiscount)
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
	 * Returns the stored Date object itself, so a caller that mutates it changes this item's
	 * desired date too.
	 */
	public Date getDesiredDate()
	{
		return desiredDate;
	}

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

	public Set getQuoteItemManufacturer()
	{
		return quoteItemManufacturer;
	}

	public void setQuoteItemManufacturer(Set quoteItemManufacturer)
	{
		this.quoteItemManufacturer = quoteItemManufacturer;
	}

	/**
	 * Prints only the key, so two items with the same pk but different amounts log identically.
	 */
	public String toString()
	{
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Uses instanceof, so a null argument yields false and a subclass instance with the same pk
	 * compares equal.
	 */
	public boolean equals(Object other)
	{
		if (!(other instanceof QuoteItem))
			return false;
		QuoteItem castOther = (QuoteItem) other;
		// EqualsBuilder treats two null keys as equal, so two new items with no pk are equal; for
		// example, adding both to a HashSet keeps only one.
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}

	/**
	 * Built from pk only, matching equals: items that are equal by key get the same hash,
	 * including the constant hash that all null-key items share.
	 */
	public int hashCode()
	{
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	public BigDecimal getMargin()
	{
		return margin;
	}

	/**
	 * Stored as given; no check ties it to extendPrice or cost.
	 */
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

	public Set getRefDocOnes()
	{
		return refDocOnes;
	}

	/**
	 * Replaces the whole set; passing null here makes getRefDocOnes return null, dropping the
	 * empty-set default.
	 */
	public void setRefDocOnes(Set refDocOnes)
	{
		this.refDocOnes = refDocOnes;
	}

	public Set getRefDocTwoes()
	{
		return refDocTwoes;
	}

	/**
	 * Same as setRefDocOnes: the caller's set is kept by reference and null is accepted.
	 */
	public void setRefDocTwoes(Set refDocTwoes)
	{
		this.refDocTwoes = refDocTwoes;
	}
}
