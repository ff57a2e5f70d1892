/*
 * Carries one quote line's exchange data as a serializable bean: price, discount, tax rate,
 * quantity, desired date, shipping, part key, revision, comments and a set held in itemManf. It
 * holds no logic; callers fill it through the setters after the empty constructor and read it back
 * through the getters, and every accessor stores or returns the field reference as is.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

/**
 * All fields are non-transient, so serializing an instance needs partPK and every element of
 * itemManf to be serializable at runtime, or writing throws NotSerializableException.
 */
public class QOExchangeItem implements Serializable {

	private BigDecimal pricePerUnit;
	/**
	 * A primitive int, so it reads 0 until set, whereas every object field reads null.
	 */
	private int delayDays;
	private BigDecimal discount;
	private String quoteItemComments;
	private PartPK partPK;
	private String quoteItemNumber;
	private String partDescription;
	private String partFrom;
	private BigDecimal quoteQuantity;
	private Date desiredDate;
    private String shipVia;
    private BigDecimal taxRate;
    private String revision;
    private String quoteItemPrivateNotes;
	/**
	 * A raw Set with no element type, so the compiler checks nothing about its contents and
	 * callers must cast the elements they read.
	 */
	private Set itemManf;
	private String unit;
	
	public QOExchangeItem() {

	}

	public String getQuoteItemPrivateNotes() {
		return quoteItemPrivateNotes;
	}

	public void setQuoteItemPrivateNotes(String quoteItemPrivateNotes) {
		this.quoteItemPrivateNotes = quoteItemPrivateNotes;
	}
 
	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public Set getItemManf() {
		return itemManf;
	}

	public void setItemManf(Set itemManf) {
		   this.itemManf = itemManf;
	}
	
	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public String getShipVia() {
		return shipVia;
	}

	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it changes this item too.
	 */
	public Date getDesiredDate() {
		return desiredDate;
	}

	public void setDesiredDate(Date desiredDate) {
		this.desiredDate = desiredDate;
	}

	public BigDecimal getQuoteQuantity() {
		return quoteQuantity;
	}

	public void setQuoteQuantity(BigDecimal quoteQuantity) {
		this.quoteQuantity = quoteQuantity;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getPartDescription() {
		return partDescription;
	}

	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}

	public PartPK getPartPK() {
		return partPK;
	}

	public void setPartPK(PartPK partPK) {
		this.partPK = partPK;
	}

	public String getQuoteItemNumber() {
		return quoteItemNumber;
	}

	public void setQuoteItemNumber(String quoteItemNumber) {
		this.quoteItemNumber = quoteItemNumber;
	}

	public String getQuoteItemComments() {
		return quoteItemComments;
	}

	public void setQuoteItemComments(String quoteItemComments) {
		this.quoteItemComments = quoteItemComments;
	}

	public int getDelayDays() {
		return delayDays;
	}

	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public BigDecimal getPricePerUnit() {
		return pricePerUnit;
	}

	public void setPricePerUnit(BigDecimal pricePerUnit) {
		this.pricePerUnit = pricePerUnit;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
