/*
 * Carries one receivable line as plain private fields, each read and written through a
 * getter/setter pair with no calculation or validation between them. The fields cover order,
 * shipment, part, pricing, cost, margin and payment data. String fields start as empty strings,
 * amounts as BigDecimal.ZERO, dates as null and status as "OPEN", so a freshly built instance
 * reads as an empty open line. Identity rests wholly on the composite key object in pk. equals,
 * hashCode and toString look at nothing else, so the key must be set before instances are compared
 * or put in hash-based collections.
 */
package bb.access.po;

import bb.common.AccountsReceivableItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/** 
 * Bean for "AccountsReceivableItem" table
 */

public class AccountsReceivableItem extends PO implements Serializable {
    /**
     * Sole input to equals, hashCode and toString, and null until setPk runs. Two instances whose
     * keys are both null compare equal and hash alike, because EqualsBuilder treats a pair of
     * nulls as equal.
     */
    private AccountsReceivableItemPK pk;  // primary key
    private String salesOrderNumber = ""; 
    private String salesOrderItemNumber = ""; 
    private String shipperNumber = "";     
    private String shipperItemNumber = ""; 
    private String accountNumber = "";
    /**
     * The amount fields start at BigDecimal.ZERO rather than null, so a new instance can take part
     * in arithmetic such as add without a null check. Passing null to any of their setters removes
     * that guarantee for the field.
     */
    private BigDecimal arSub = BigDecimal.ZERO;  
    private BigDecimal arShip = BigDecimal.ZERO; 
    private BigDecimal arOpen = BigDecimal.ZERO;  
    private BigDecimal arDisc = BigDecimal.ZERO;  
    private BigDecimal arNet = BigDecimal.ZERO;   
    private BigDecimal arTax = BigDecimal.ZERO;    
    private BigDecimal arTotal = BigDecimal.ZERO; 
    /**
     * The four margin values are stored exactly as given; nothing in this class derives them from
     * listPrice, avgCost or stdCost. Whatever computes them must call these setters again after
     * any of those inputs change.
     */
    private BigDecimal margin = BigDecimal.ZERO;            
    private BigDecimal marginPercent = BigDecimal.ZERO;   
    private BigDecimal marginByStdCost = BigDecimal.ZERO;
    private BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
    private BigDecimal due = BigDecimal.ZERO;   
    private BigDecimal paid = BigDecimal.ZERO;   
    /**
     * The dates start null, unlike the strings and amounts, so readers of datePaid, dateShipped
     * and dateInvoiced must allow for an unset value.
     */
    private Date datePaid = null;
    private String checkNumber = "";   
    private String refDoc1 = "";
	private String refDoc2 = "";
    private Date dateShipped = null;
    private Date dateInvoiced = null;
    private String shipVia = "";  
    private String shipTo = "";
    /**
     * A new line starts in status "OPEN". setStatus accepts any string, with no check against a
     * fixed set of values.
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
     * Raw Set with no element type, so the compiler checks nothing about what is added. It starts
     * as an empty HashSet.
     */
    private Set refDocTwoes = new HashSet();
    /**
     * Unlike the other two sets, this one has no initialiser. getRefDocOnes returns null until
     * setRefDocOnes is called, so callers must test for null before iterating.
     */
    private Set refDocOnes;
    /**
     * Starts as an empty HashSet, so it can be iterated on a new instance without a null check.
     */
    private Set accountsReceivableItemManufacturer = new HashSet();
    private String productCode = "";
    private String countryOrigin = "";
    

     /**
      * Leaves every field at its declared default, pk included (null); callers fill the item
      * through the setters.
      */
     public AccountsReceivableItem()  {
     }


    // getters  and  setters	

	public AccountsReceivableItemPK getPk()  {
		return pk;
	}
	public void  setPk(AccountsReceivableItemPK value)  {
		// Replacing the key changes both equals and hashCode. An item already held in a HashSet,
		// or used as a HashMap key, must be removed before the key is replaced and added back
		// afterwards, or later lookups will miss it.
		this.pk= value;
	}
	public String getSalesOrderNumber()  {
		return salesOrderNumber;
	}
	public void  setSalesOrderNumber(String value)  {
		this.salesOrderNumber= value;
	}
	 
	public String getShipperNumber()  {
		return shipperNumber;
	}
	public void  setShipperNumber(String value)  {
		this.shipperNumber= value;
	}
	
	public String getShipperItemNumber()  {
		return shipperItemNumber;
	}
	public void  setShipperItemNumber(String value)  {
		this.shipperItemNumber= value;
	}
	
	public BigDecimal getArSub()  {
		return arSub;
	}
	public void  setArSub(BigDecimal value)  {
		this.arSub= value;
	}
	public BigDecimal getArShip()  {
		return arShip;
	}
	public void  setArShip(BigDecimal value)  {
		this.arShip= value;
	}
	
	public BigDecimal getArOpen()  {
		return arOpen;
	}
	public void  setArOpen(BigDecimal value)  {
		this.arOpen= value;
	}
	
	public BigDecimal getArDisc()  {
		return arDisc;
	}
	public void  setArDisc(BigDecimal value)  {
		this.arDisc= value;
	}
	
	public BigDecimal getArNet()  {
		return arNet;
	}
	public void  setArNet(BigDecimal value)  {
		this.arNet= value;
	}
	
	public BigDecimal getArTax()  {
		return arTax;
	}
	public void  setArTax(BigDecimal value)  {
		this.arTax= value;
	}
	
	public BigDecimal getArTotal()  {
		return arTotal;
	}
	public void  setArTotal(BigDecimal value)  {
		this.arTotal= value;
	}
	public String getRefDoc1()  {
		return refDoc1;
	}
	public void  setRefDoc1(String value)  {
		this.refDoc1= value;
	}
	public String getRefDoc2()  {
		return refDoc2;
	}
	public void  setRefDoc2(String value)  {
		this.refDoc2= value;
	}

	public Date getDateShipped()  {
		return dateShipped;
	}
	public void  setDateShipped(Date value)  {
		// Date is mutable and the reference is stored as passed. Later changes the caller makes to
		// that Date object show through getDateShipped; the same holds for the other Date setters
		// here.
		this.dateShipped= value;
	}
	
	public Date getDateInvoiced()  {
		return dateInvoiced;
	}
	public void  setDateInvoiced(Date value)  {
		this.dateInvoiced= value;
	}
	
	public String getShipVia()  {
		return shipVia;
	}
	public void  setShipVia(String value)  {
		this.shipVia= value;
	}

	public String getShipTo()  {
		return shipTo;
	}
	public void  setShipTo(String value)  {
		this.shipTo= value;
	}
	
	public String getStatus()  {
		return status;
	}
	public void  setStatus(String value)  {
		this.status= value;
	}
	
	public String getPartNumber()  {
		return partNumber;
	}
	public void  setPartNumber(String value)  {
		this.partNumber= value;
	}
	
	public String getPartType()  {
		return partType;
	}
	public void  setPartType(String value)  {
		this.partType= value;
	}
	
	public String getPartFrom()  {
		return partFrom;
	}
	public void  setPartFrom(String value)  {
		this.partFrom= value;
	}
	
	public String getModelNumber()  {
		return modelNumber;
	}
	public void  setModelNumber(String value)  {
		this.modelNumber= value;
	}
	
	public String getRevision()  {
		return revision;
	}
	public void  setRevision(String value)  {
		this.revision= value;
	}
	
	public String getLocate()  {
		return locate;
	}
	public void  setLocate(String value)  {
		this.locate= value;
	}

	public BigDecimal getQtyOrdered()  {
		return qtyOrdered;
	}
	public void  setQtyOrdered(BigDecimal value)  {
		this.qtyOrdered= value;
	}
	
	public BigDecimal getQtyShipped()  {
		return qtyShipped;
	}
	public void  setQtyShipped(BigDecimal value)  {
		this.qtyShipped= value;
	}

	public BigDecimal getListPrice()  {
		return listPrice;
	}
	public void  setListPrice(BigDecimal value)  {
		this.listPrice= value;
	}
	
	public BigDecimal getAvgCost()  {
		return avgCost;
	}
	public void  setAvgCost(BigDecimal value)  {
		this.avgCost= value;
	}
	
	public String getUnit()  {
		return unit;
	}
	public void  setUnit(String value)  {
		this.unit= value;
	}
	
	public BigDecimal getDiscount()  {
		return discount;
	}
	public void  setDiscount(BigDecimal value)  {
		this.discount= value;
	}
	
	public BigDecimal getTaxRate()  {
		return taxRate;
	}
	public void  setTaxRate(BigDecimal value)  {
		this.taxRate= value;
	}
	
	public String getDescription()  {
		return description;
	}
	public void  setDescription(String value)  {
		this.description= value;
	}
	public String getMfg()  {
		return mfg;
	}
	public void  setMfg(String value)  {
		this.mfg= value;
	}
	public String getMpn()  {
		return mpn;
	}
	public void  setMpn(String value)  {
		this.mpn= value;
	}
    public String getSerial()  {
        return serial;
    }
    public void  setSerial(String value)  {
        this.serial = value;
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


    /**
     * Stores the caller's set object itself, so changes made through either reference are seen by
     * both. Passing null returns the field to its initial null state.
     */
    public void setRefDocOnes(Set refDocOnes) {
        this.refDocOnes = refDocOnes;
    }


    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }


    public void setMarginPercent(BigDecimal marginPercent) {
        this.marginPercent = marginPercent;
    }


    public Set getAccountsReceivableItemManufacturer() {
        return accountsReceivableItemManufacturer;
    }


    public void setAccountsReceivableItemManufacturer(Set accountsReceivableItemManufacturer) {
        // Replaces the initial empty HashSet with the caller's own object; passing null makes
        // getAccountsReceivableItemManufacturer return null afterwards.
        this.accountsReceivableItemManufacturer = accountsReceivableItemManufacturer;
    }
    
    public String toString()  {
		// Shows only the key, so two items that differ in every other field but share a key print
		// the same.
		return (new ToStringBuilder(this)).append("pk", getPk()).toString();
	}
	public boolean equals(Object other)  {
		// instanceof returns false for null and for unrelated types but accepts subclasses, so
		// equality is decided by pk alone even across a subclass boundary.
		if ( !(other instanceof AccountsReceivableItem) )  return false;
		AccountsReceivableItem castOther = (AccountsReceivableItem) other;
		return (new EqualsBuilder()).append(getPk(), castOther.getPk()).isEquals();
	}
	public int hashCode()  {
		// Built from the same single field as equals, which keeps the equals/hashCode contract:
		// items that are equal by key always share a hash value.
		return (new HashCodeBuilder()).append(getPk()).toHashCode();
	}   
    public Set getRefDocTwoes() {
        return refDocTwoes;
    }


    public void setRefDocTwoes(Set refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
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
