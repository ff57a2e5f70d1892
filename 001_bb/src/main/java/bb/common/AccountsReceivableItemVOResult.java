/*
 * Carries the same accounts-receivable line item data as AccountsReceivableItemVO plus an hsCode
 * text field, as a plain bean of paired getters and setters with no behaviour beyond storing
 * values. It does not extend VO and defines no equals, hashCode or toString, so instances compare
 * by object identity and two results with the same pk stay distinct in sets and maps. Every shared
 * field starts at the same default as its counterpart in the VO class. Callers move data in and
 * out through setters and getters in any order.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Serializable with no serialVersionUID declared, so the runtime derives one from the class shape,
 * and adding or removing a field makes earlier serialized instances fail to deserialize.
 */
public class AccountsReceivableItemVOResult implements Serializable {

    /**
     * Key of the item; stays null until setPk, and because equality here is identity-based,
     * setting the same key on two results does not make them equal.
     */
    private AccountsReceivableItemPK pk;
    /**
     * Strings default to "" so getters return empty text, not null, until a caller explicitly sets
     * null.
     */
    private String   salesOrderNumber  = "";
    private String   salesOrderItemNumber  = "";
    private String   shipperNumber     = "";
    private String   shipperItemNumber = "";
    private String   accountNumber     = "";
	/**
	 * Money and quantity fields start at BigDecimal.ZERO with scale 0; a value such as 0.00 set
	 * later is numerically equal but not equals() to it, so compare with compareTo.
	 */
	private BigDecimal arSub    = BigDecimal.ZERO;
	private BigDecimal arShip   = BigDecimal.ZERO;
	private BigDecimal arOpen   = BigDecimal.ZERO;
	private BigDecimal arDisc   = BigDecimal.ZERO;
	private BigDecimal arNet    = BigDecimal.ZERO;
	private BigDecimal arTax    = BigDecimal.ZERO;
	private BigDecimal arTotal  = BigDecimal.ZERO;
	/**
	 * Margin values are only stored; nothing here recomputes them from arTotal, avgCost, stdCost
	 * or the quantities, so they reflect whatever was last set.
	 */
	private BigDecimal margin   = BigDecimal.ZERO;
	private BigDecimal marginPercent = BigDecimal.ZERO;
	private BigDecimal marginByStdCost = BigDecimal.ZERO;
	private BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
	private BigDecimal due = BigDecimal.ZERO;
	private BigDecimal paid = BigDecimal.ZERO;
	/**
	 * datePaid, dateShipped and dateInvoiced start null like pk, so readers must guard against
	 * null before formatting them.
	 */
	private Date datePaid = null;
	private String checkNumber = "";
	private String refDoc1 = "";
	private String refDoc2 = "";
	private Date   dateShipped   = null;
	private Date   dateInvoiced  = null;
	private String shipVia = "";
	private String shipTo = "";
	/**
	 * New results start as "OPEN", matching the VO default; any other status comes only through
	 * setStatus.
	 */
	private String status = "OPEN";
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	private String modelNumber = "";
	private String revision = "";
	private String locate = "";
	private BigDecimal qtyOrdered = BigDecimal.ZERO;
	private BigDecimal qtyShipped = BigDecimal.ZERO;
	private BigDecimal listPrice = BigDecimal.ZERO;
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	private String unit = "";
	private BigDecimal discount = BigDecimal.ZERO;
	private BigDecimal taxRate = BigDecimal.ZERO;
	private String description = "";
	private String mfg = "";
	private String mpn = "";
	private String serial = "";
	private String invoiceComments = "";
	private String invoicePrivateNotes = "";
	/**
	 * Each instance gets its own empty raw HashSet, so two results share a set only when a setter
	 * hands the same one to both.
	 */
	private Set refDocTwoes = new HashSet();
	private Set refDocOnes = new HashSet();
	private Set accountsReceivableItemManufacturer = new HashSet();
    private String productCode = "";
    private String countryOrigin = "";
    /**
     * Has no counterpart in AccountsReceivableItemVO, so its value cannot carry over into that
     * type.
     */
    private String hsCode = "";

    /**
     * default constructor
     */
    public AccountsReceivableItemVOResult() {
    }

    public AccountsReceivableItemPK getPk() {
        return this.pk;
    }

    /**
     * Only stores the key; since this class keeps identity equality, changing pk does not disturb
     * a result already held in a HashSet.
     */
    public void setPk(AccountsReceivableItemPK pk) {
        this.pk = pk;
    }

    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getSalesOrderItemNumber() {
        return this.salesOrderItemNumber;
    }

    public void setSalesOrderItemNumber(String salesOrderItemNumber) {
        this.salesOrderItemNumber = salesOrderItemNumber;
    }

    public String getShipperNumber() {
        return this.shipperNumber;
    }

    public void setShipperNumber(String shipperNumber) {
        this.shipperNumber = shipperNumber;
    }

    public String getShipperItemNumber() {
        return this.shipperItemNumber;
    }

    public void setShipperItemNumber(String shipperItemNumber) {
        this.shipperItemNumber = shipperItemNumber;
    }

    public String getAccountNumber() {
		return this.accountNumber;
	}
	
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * Each ar amount is stored on its own; setting one does not update arTotal or any other ar
	 * amount.
	 */
	public BigDecimal getArSub() {
        return this.arSub;
    }

    public void setArSub(BigDecimal arSub) {
        this.arSub = arSub;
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

    public BigDecimal getMargin() {
		return this.margin;
	}
	
	public void setMargin(BigDecimal margin) {
		this.margin = margin;
	}
	
	public BigDecimal getMarginPercent() {
		return this.marginPercent;
	}
	
	public void setMarginPercent(BigDecimal marginPercent) {
		this.marginPercent = marginPercent;
	}
	
	public BigDecimal getMarginByStdCost() {
		return this.marginByStdCost;
	}
	
	public void setMarginByStdCost(BigDecimal marginByStdCost) {
		this.marginByStdCost = marginByStdCost;
	}
	
	public BigDecimal getMarginPercentByStdCost() {
		return this.marginPercentByStdCost;
	}
	
	public void setMarginPercentByStdCost(BigDecimal marginPercentByStdCost) {
		this.marginPercentByStdCost = marginPercentByStdCost;
	}
	
	/**
	 * due and paid are independent fields; nothing here derives one from the other or from
	 * arTotal, so callers compare or subtract them themselves.
	 */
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

    public Date getDateShipped() {
        return this.dateShipped;
    }

    public void setDateShipped(Date dateShipped) {
        this.dateShipped = dateShipped;
    }

    public Date getDateInvoiced() {
        return this.dateInvoiced;
    }

    public void setDateInvoiced(Date dateInvoiced) {
        this.dateInvoiced = dateInvoiced;
    }

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getShipTo() {
        return this.shipTo;
    }

    public void setShipTo(String shipTo) {
        this.shipTo = shipTo;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Any string is accepted, including null; nothing checks it against a list of statuses.
     */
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

    public String getLocate() {
        return this.locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public BigDecimal getQtyOrdered() {
        return this.qtyOrdered;
    }

    /**
     * No check ties qtyOrdered to qtyShipped; either accepts any value, including negative ones or
     * null.
     */
    public void setQtyOrdered(BigDecimal qtyOrdered) {
        this.qtyOrdered = qtyOrdered;
    }

    public BigDecimal getQtyShipped() {
        return this.qtyShipped;
    }

    public void setQtyShipped(BigDecimal qtyShipped) {
        this.qtyShipped = qtyShipped;
    }

    public BigDecimal getListPrice() {
        return this.listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getAvgCost() {
        return this.avgCost;
    }

    public void setAvgCost(BigDecimal avgCost) {
        this.avgCost = avgCost;
    }

    public BigDecimal getStdCost() {
        return this.stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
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

    /**
     * Stores the rate as given, whatever its scale or sign; no range check is made.
     */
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
	
	public String getInvoiceComments() {
		return this.invoiceComments;
	}
	
	public void setInvoiceComments(String invoiceComments) {
		this.invoiceComments = invoiceComments;
	}

	public String getInvoicePrivateNotes() {
		return this.invoicePrivateNotes;
	}
	
	public void setInvoicePrivateNotes(String invoicePrivateNotes) {
		this.invoicePrivateNotes = invoicePrivateNotes;
	}

    /**
     * Returns the stored set itself, not a copy, so changes through the returned reference alter
     * this result.
     */
    public Set getRefDocTwoes() {
		return refDocTwoes;
	}

	/**
	 * Keeps the caller's reference; a null argument is stored as is, and getRefDocTwoes then
	 * returns null.
	 */
	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}

	public Set getRefDocOnes() {
		return refDocOnes;
	}

	public void setRefDocOnes(Set refDocOnes) {
		this.refDocOnes = refDocOnes;
	}

    /**
     * Same sharing rule as the reference-document sets: the live set is returned.
     */
    public Set getAccountsReceivableItemManufacturer() {
        return accountsReceivableItemManufacturer;
    }

    /**
     * Replaces the set wholesale; the previous set is neither cleared nor merged.
     */
    public void setAccountsReceivableItemManufacturer(Set accountsReceivableItemManufacturer) {
        this.accountsReceivableItemManufacturer = accountsReceivableItemManufacturer;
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

    /**
     * Returns "" by default, so callers see empty text rather than null until setHsCode runs.
     */
    public String getHsCode() {
        return hsCode;
    }

    public void setHsCode(String hsCode) {
        this.hsCode = hsCode;
    }
}
