package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

/**
 * Serializable holder for one quote item set beside its CPI pricing; every String starts empty and
 * every BigDecimal non-null, so readers need no null checks until a setter stores null.
 */
public class CPItemFromQuoteResult implements Serializable{
	private String quoteItemNumber ="";
	private String partNumber ="";
	private String partType ="";
	private String partFrom ="";
	private String description ="";
	private String customerID="";
	/**
	 * Defaults to the moment of construction, not to an empty or far date; a caller that never
	 * sets it gets "valid through now".
	 */
	private Date validThru=new Date();	
	private String contractNumber ="";
	private String quoteCurrency ="";
	private String cpiCurrency="";
	/**
	 * Raw type with a HashSet default, so duplicate manufacturer part numbers collapse; the setter
	 * can swap in any Collection, including a list that keeps duplicates or null.
	 */
	private Collection mfgPartNumbers = new HashSet();	
    private boolean highlight = false;
    /**
     * ONE is the neutral rate, so an unset exchange leaves a converted amount unchanged, e.g. 100
     * times 1 stays 100.
     */
    private BigDecimal exchange = BigDecimal.ONE;
    private BigDecimal quoteListPrice=BigDecimal.ZERO;
    private BigDecimal quoteDiscount=BigDecimal.ZERO;
    private BigDecimal cpiListPrice=BigDecimal.ZERO;
    private BigDecimal cpiDiscount=BigDecimal.ZERO;
    
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return Returns the cpiDiscount.
	 */
	public BigDecimal getCpiDiscount() {
		return cpiDiscount;
	}
	/**
	 * @param cpiDiscount The cpiDiscount to set.
	 */
	public void setCpiDiscount(BigDecimal cpiDiscount) {
		this.cpiDiscount = cpiDiscount;
	}
	/**
	 * @return Returns the cpiListPrice.
	 */
	public BigDecimal getCpiListPrice() {
		return cpiListPrice;
	}
	/**
	 * @param cpiListPrice The cpiListPrice to set.
	 */
	public void setCpiListPrice(BigDecimal cpiListPrice) {
		this.cpiListPrice = cpiListPrice;
	}
	/**
	 * @return Returns the partNumber.
	 */
	public String getPartNumber() {
		return partNumber;
	}
	/**
	 * @param partNumber The partNumber to set.
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	/**
	 * @return Returns the partType.
	 */
	public String getPartType() {
		return partType;
	}
	/**
	 * @param partType The partType to set.
	 */
	public void setPartType(String partType) {
		this.partType = partType;
	}
	/**
	 * @return Returns the quoteDiscount.
	 */
	public BigDecimal getQuoteDiscount() {
		return quoteDiscount;
	}
	/**
	 * @param quoteDiscount The quoteDiscount to set.
	 */
	public void setQuoteDiscount(BigDecimal quoteDiscount) {
		this.quoteDiscount = quoteDiscount;
	}
	/**
	 * @return Returns the quoteItemNumber.
	 */
	public String getQuoteItemNumber() {
		return quoteItemNumber;
	}
	/**
	 * @param quoteItemNumber The quoteItemNumber to set.
	 */
	public void setQuoteItemNumber(String quoteItemNumber) {
		this.quoteItemNumber = quoteItemNumber;
	}
	/**
	 * @return Returns the quoteListPrice.
	 */
	public BigDecimal getQuoteListPrice() {
		return quoteListPrice;
	}
	/**
	 * @param quoteListPrice The quoteListPrice to set.
	 */
	public void setQuoteListPrice(BigDecimal quoteListPrice) {
		this.quoteListPrice = quoteListPrice;
	}
	/**
	 * @return Returns the partFrom.
	 */
	public String getPartFrom() {
		return partFrom;
	}
	/**
	 * @param partFrom The partFrom to set.
	 */
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	/**
	 * @return Returns the validThru.
	 */
	public Date getValidThru() {
		return validThru;
	}
	/**
	 * @param validThru The validThru to set.
	 */
	public void setValidThru(Date validThru) {
		this.validThru = validThru;
	}
	/**
	 * @return Returns the customerID.
	 */
	public String getCustomerID() {
		return customerID;
	}
	/**
	 * @param customerID The customerID to set.
	 */
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}
	/**
	 * @return Returns the exchange.
	 */
	public BigDecimal getExchange() {
		return exchange;
	}
	/**
	 * @param exchange The exchange to set.
	 */
	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}
	/**
	 * @return Returns the contractNumber.
	 */
	public String getContractNumber() {
		return contractNumber;
	}
	/**
	 * @param contractNumber The contractNumber to set.
	 */
	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}
	/**
	 * @return Returns the cpiCurrency.
	 */
	public String getCpiCurrency() {
		return cpiCurrency;
	}
	/**
	 * @param cpiCurrency The cpiCurrency to set.
	 */
	public void setCpiCurrency(String cpiCurrency) {
		this.cpiCurrency = cpiCurrency;
	}
	/**
	 * @return Returns the highlight.
	 */
	public boolean isHighlight() {
		return highlight;
	}
	/**
	 * @param highlight The highlight to set.
	 */
	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}
	/**
	 * @return Returns the quoteCurrency.
	 */
	public String getQuoteCurrency() {
		return quoteCurrency;
	}
	/**
	 * @param quoteCurrency The quoteCurrency to set.
	 */
	public void setQuoteCurrency(String quoteCurrency) {
		this.quoteCurrency = quoteCurrency;
	}
	/**
	 * @return Returns the mfgPartNumbers.
	 */
	public Collection getMfgPartNumbers() {
		// Hands out the live collection, so a caller adding to it changes this object.
		return mfgPartNumbers;
	}
	/**
	 * @param mfgPartNumbers The mfgPartNumbers to set.
	 */
	public void setMfgPartNumbers(Collection mfgPartNumbers) {
		this.mfgPartNumbers = mfgPartNumbers;
	}
	 	 
}
