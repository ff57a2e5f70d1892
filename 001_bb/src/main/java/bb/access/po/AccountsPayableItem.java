package bb.access.po;

import bb.common.AccountsPayableItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountsPayableItem extends PO implements Serializable
{

     // instant variable
        private AccountsPayableItemPK pk; //composite-id key
	/**
	 * Field initializers run before any constructor body. A constructor argument of null therefore
	 * replaces these defaults with null, while a field the constructor does not assign keeps its
	 * default.
	 */
	private String poNumber= "";
	private BigDecimal apSub= BigDecimal.ZERO;
	private BigDecimal apReceived= BigDecimal.ZERO;
	private BigDecimal apOpen= BigDecimal.ZERO;
	private BigDecimal apDiscount= BigDecimal.ZERO;
	private BigDecimal apNet= BigDecimal.ZERO;
	private BigDecimal apTax= BigDecimal.ZERO;
	private BigDecimal apTotal= BigDecimal.ZERO;
	private BigDecimal due= BigDecimal.ZERO;
	private BigDecimal paid= BigDecimal.ZERO;;
	/**
	 * This holds the moment of construction, not a payment moment, so a new unpaid item already
	 * has a non-null datePaid. The second full constructor never assigns it, so items built that
	 * way keep this value.
	 */
	private Date datePaid= new Date();;
	private String checkNumber= "";
	private String refDoc1= "";
	private String refDoc2= "";
	private String qr= "";
	private String sentTo= "";
	private String receivedBy= "";
	private String condition= "";
	/**
	 * Every item starts in status OPEN unless a constructor or setStatus replaces it.
	 */
	private String status= "OPEN";
	private String partNumber= "";
	/**
	 * P/A and INVENTORY are the starting values for partType and partFrom. Both full constructors
	 * overwrite them with whatever is passed, including null.
	 */
	private String partType= "P/A"; // default
	private String partFrom ="INVENTORY"; // default
	private String moldeNumber= "";
	private String revision= "";
	private String location= "";

	private BigDecimal quantity= BigDecimal.ZERO;
	private BigDecimal qtyTraced= BigDecimal.ZERO;
	private BigDecimal qtyReceived= BigDecimal.ZERO;
	private BigDecimal cost= BigDecimal.ZERO;
	/**
	 * No constructor takes stdCost, so it stays ZERO until setStdCost is called.
	 */
	private BigDecimal stdCost= BigDecimal.ZERO;
	private String unit= "";
	private BigDecimal discount= BigDecimal.ZERO;;
	private BigDecimal taxRate= BigDecimal.ZERO;;
	private String description= "";
	private String mfg= "";
	private String mpn= "";
	private String serial= "";
	private String comments= "";
	private String notes= "";

    // relationship
	private Set refDocTwoes = new HashSet();
        private Set refDocOnes = new HashSet();
	private Set accountsPayableItemManufacturer = new HashSet();
        
	/**
	 * receiverItemNumber, accountNumber and productCode are not constructor parameters. They start
	 * empty and change only through their setters.
	 */
	private String receiverNumber= "";
	private String receiverItemNumber= "";
        
        private String accountNumber= ""; 
        
        private String productCode = "";

         /**
          * This full constructor also sets datePaid, comments and notes, which the shorter form
          * below leaves at their defaults. Fields stdCost, receiverItemNumber, accountNumber,
          * productCode and the three sets keep their initial values. Arguments are stored as
          * given, with no null check.
          */
         public AccountsPayableItem(AccountsPayableItemPK pk, String poNumber, String receiverNumber, BigDecimal apSub, BigDecimal apReceived, BigDecimal apOpen, BigDecimal apDiscount, BigDecimal apNet, BigDecimal apTax, BigDecimal apTotal, BigDecimal due, BigDecimal paid, Date datePaid, String checkNumber, String refDoc1, String refDoc2, String qr, String sentTo, String receivedBy, String condition, String status, String partNumber, String partType, String partFrom, String moldeNumber, String revision, String location, BigDecimal quantity, BigDecimal qtyTraced, BigDecimal qtyReceived, BigDecimal cost, String unit, BigDecimal discount, BigDecimal taxRate, String description, String mfg, String mpn, String serial, String comments, String notes) {
        this.pk = pk;
        this.poNumber = poNumber;
        this.receiverNumber = receiverNumber;
        this.apSub = apSub;
        this.apReceived = apReceived;
        this.apOpen = apOpen;
        this.apDiscount = apDiscount;
        this.apNet = apNet;
        this.apTax = apTax;
        this.apTotal = apTotal;
        this.due = due;
        this.paid = paid;
        this.datePaid = datePaid;
        this.checkNumber = checkNumber;
        this.refDoc1 = refDoc1;
        this.refDoc2 = refDoc2;
        this.qr = qr;
        this.sentTo = sentTo;
        this.receivedBy = receivedBy;
        this.condition = condition;
        this.status = status;
        this.partNumber = partNumber;
        this.partType = partType;
        this.partFrom = partFrom;
        this.moldeNumber = moldeNumber;
        this.revision = revision;
        this.location = location;
        this.quantity = quantity;
        this.qtyTraced = qtyTraced;
        this.qtyReceived = qtyReceived;
        this.cost = cost;
        this.unit = unit;
        this.discount = discount;
        this.taxRate = taxRate;
        this.description = description;
        this.mfg = mfg;
        this.mpn = mpn;
        this.serial = serial;
        this.comments = comments;
        this.notes = notes;
        
    }

	
	/**
	 * Every field keeps its initializer here, so pk is null. Equality and hashing stay unreliable
	 * until setPk is called.
	 */
	public AccountsPayableItem() {
	}
        
	/**
	 * This constructor matches the one above minus datePaid, comments and notes. Those keep the
	 * creation-time Date and empty strings. Keep the parameter order in step with callers, because
	 * many neighbouring parameters share a type and a swap still compiles.
	 */
	public AccountsPayableItem(
		AccountsPayableItemPK pk, 
		String poNumber, 
		String receiverNumber, 
		BigDecimal apSub, 
		BigDecimal apReceived, 
		BigDecimal apOpen, 
		BigDecimal apDiscount, 
		BigDecimal apNet, 
		BigDecimal apTax, 
		BigDecimal apTotal, 
		BigDecimal due, 
		BigDecimal paid, 
		String checkNumber, 
		String refDoc1, 
		String refDoc2, 
		String qr, 
		String sentTo, 
		String receivedBy, 
		String condition, 
		String status, 
		String partNumber, 
		String partType, 
		String partFrom, 
		String moldeNumber, 
		String revision, 
		String location, 
		BigDecimal quantity, 
		BigDecimal qtyTraced, 
		BigDecimal qtyReceived, 
		BigDecimal cost, 
		String unit, 
		BigDecimal discount, 
		BigDecimal taxRate, 
		String description, 
		String mfg, 
		String mpn, 
		String serial
	) {
		this.pk = pk;
		this.poNumber = poNumber;
                this.receiverNumber = receiverNumber;
		this.apSub = apSub;
		this.apReceived = apReceived;
		this.apOpen = apOpen;
		this.apDiscount = apDiscount;
		this.apNet = apNet;
		this.apTax = apTax;
		this.apTotal = apTotal;
		this.due = due;
		this.paid = paid;
		this.checkNumber = checkNumber;
		this.refDoc1 = refDoc1;
		this.refDoc2 = refDoc2;
		this.qr = qr;
		this.sentTo = sentTo;
		this.receivedBy = receivedBy;
		this.condition = condition;
		this.status = status;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.moldeNumber = moldeNumber;
		this.revision = revision;
		this.location = location;
		this.quantity = quantity;
		this.qtyTraced = qtyTraced;
		this.qtyReceived = qtyReceived;
		this.cost = cost;
		this.unit = unit;
		this.discount = discount;
		this.taxRate = taxRate;
		this.description = description;
		this.mfg = mfg;
		this.mpn = mpn;
		this.serial = serial;
	}	
	
	/**
	 * @return Returns the pk.
	 */
	public AccountsPayableItemPK getPk() {
		return this.pk;
	}
	/**
	 * @param pk The pk to set.
	 */
	public void setPk(AccountsPayableItemPK pk) {
		this.pk = pk;
	}	
	
	public String getPoNumber() {
		return poNumber;
	}
	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}
	/**
	 * @return Returns the apSub.
	 */
	public BigDecimal getApSub() {
		return apSub;
	}
	/**
	 * @param apSub The apSub to set.
	 */
	public void setApSub(BigDecimal apSub) {
		this.apSub = apSub;
	}
	/**
	 * @return Returns the apReceived.
	 */
	public BigDecimal getApReceived() {
		return apReceived;
	}
	/**
	 * @param apReceived The apReceived to set.
	 */
	public void setApReceived(BigDecimal apReceived) {
		this.apReceived = apReceived;
	}
	/**
	 * @return Returns the apOpen.
	 */
	public BigDecimal getApOpen() {
		return apOpen;
	}
	/**
	 * @param apOpen The apOpen to set.
	 */
	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}
	/**
	 * @return Returns the apDiscount.
	 */
	public BigDecimal getApDiscount() {
		return apDiscount;
	}
	/**
	 * @param apDiscount The apDiscount to set.
	 */
	public void setApDiscount(BigDecimal apDiscount) {
		this.apDiscount = apDiscount;
	}
	/**
	 * @return Returns the apNet.
	 */
	public BigDecimal getApNet() {
		return apNet;
	}
	/**
	 * @param apNet The apNet to set.
	 */
	public void setApNet(BigDecimal apNet) {
		this.apNet = apNet;
	}
	/**
	 * @return Returns the apTax.
	 */
	public BigDecimal getApTax() {
		return apTax;
	}
	/**
	 * @param apTax The apTax to set.
	 */
	public void setApTax(BigDecimal apTax) {
		this.apTax = apTax;
	}
	/**
	 * @return Returns the apTotal.
	 */
	public BigDecimal getApTotal() {
		return apTotal;
	}
	/**
	 * @param apTotal The apTotal to set.
	 */
	public void setApTotal(BigDecimal apTotal) {
		this.apTotal = apTotal;
	}
	/**
	 * @return Returns the due.
	 */
	public BigDecimal getDue() {
		return due;
	}
	/**
	 * @param due The due to set.
	 */
	public void setDue(BigDecimal due) {
		this.due = due;
	}
	/**
	 * @return Returns the paid.
	 */
	public BigDecimal getPaid() {
		return paid;
	}
	/**
	 * @param paid The paid to set.
	 */
	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}
	/**
	 * @return Returns the datePaid.
	 */
	public Date getDatePaid() {
		return datePaid;
	}
	/**
	 * @param datePaid The datePaid to set.
	 */
	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}
	/**
	 * @return Returns the checkNumber.
	 */
	public String getCheckNumber() {
		return checkNumber;
	}
	/**
	 * @param checkNumber The checkNumber to set.
	 */
	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}
	/**
	 * @return Returns the refDoc1.
	 */
	public String getRefDoc1() {
		return refDoc1;
	}
	/**
	 * @param refDoc1 The refDoc1 to set.
	 */
	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}
	/**
	 * @return Returns the refDoc2.
	 */
	public String getRefDoc2() {
		return refDoc2;
	}
	/**
	 * @param refDoc2 The refDoc2 to set.
	 */
	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}
	/**
	 * @return Returns the qr.
	 */
	public String getQr() {
		return qr;
	}
	/**
	 * @param qr The qr to set.
	 */
	public void setQr(String qr) {
		this.qr = qr;
	}
	/**
	 * @return Returns the sentTo.
	 */
	public String getSentTo() {
		return sentTo;
	}
	/**
	 * @param sentTo The sentTo to set.
	 */
	public void setSentTo(String sentTo) {
		this.sentTo = sentTo;
	}
	/**
	 * @return Returns the receivedBy.
	 */
	public String getReceivedBy() {
		return receivedBy;
	}
	/**
	 * @param receivedBy The receivedBy to set.
	 */
	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
	}
	/**
	 * @return Returns the condition.
	 */
	public String getCondition() {
		return condition;
	}
	/**
	 * @param condition The condition to set.
	 */
	public void setCondition(String condition) {
		this.condition = condition;
	}
	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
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
	 * @return Returns the moldeNumber.
	 */
	public String getMoldeNumber() {
		return moldeNumber;
	}
	/**
	 * @param moldeNumber The moldeNumber to set.
	 */
	public void setMoldeNumber(String moldeNumber) {
		this.moldeNumber = moldeNumber;
	}
	/**
	 * @return Returns the revision.
	 */
	public String getRevision() {
		return revision;
	}
	/**
	 * @param revision The revision to set.
	 */
	public void setRevision(String revision) {
		this.revision = revision;
	}
	/**
	 * @return Returns the location.
	 */
	public String getLocation() {
		return location;
	}
	/**
	 * @param location The location to set.
	 */
	public void setLocation(String location) {
		this.location = location;
	}
	/**
	 * @return Returns the quantity.
	 */
	public BigDecimal getQuantity() {
		return quantity;
	}
	/**
	 * @param quantity The quantity to set.
	 */
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	/**
	 * @return Returns the qtyTraced.
	 */
	public BigDecimal getQtyTraced() {
		return qtyTraced;
	}
	/**
	 * @param qtyTraced The qtyTraced to set.
	 */
	public void setQtyTraced(BigDecimal qtyTraced) {
		this.qtyTraced = qtyTraced;
	}
	/**
	 * @return Returns the qtyReceived.
	 */
	public BigDecimal getQtyReceived() {
		return qtyReceived;
	}
	/**
	 * @param qtyReceived The qtyReceived to set.
	 */
	public void setQtyReceived(BigDecimal qtyReceived) {
		this.qtyReceived = qtyReceived;
	}
	/**
	 * @return Returns the cost.
	 */
	public BigDecimal getCost() {
		return cost;
	}
	/**
	 * @param cost The cost to set.
	 */
	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}
	/**
	 * @return Returns the unit.
	 */
	public String getUnit() {
		return unit;
	}
	/**
	 * @param unit The unit to set.
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * @return Returns the discount.
	 */
	public BigDecimal getDiscount() {
		return discount;
	}
	/**
	 * @param discount The discount to set.
	 */
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	/**
	 * @return Returns the taxRate.
	 */
	public BigDecimal getTaxRate() {
		return taxRate;
	}
	/**
	 * @param taxRate The taxRate to set.
	 */
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}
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
	 * @return Returns the mfg.
	 */
	public String getMfg() {
		return mfg;
	}
	/**
	 * @param mfg The mfg to set.
	 */
	public void setMfg(String mfg) {
		this.mfg = mfg;
	}
	/**
	 * @return Returns the mpn.
	 */
	public String getMpn() {
		return mpn;
	}
	/**
	 * @param mpn The mpn to set.
	 */
	public void setMpn(String mpn) {
		this.mpn = mpn;
	}
	/**
	 * @return Returns the serial.
	 */
	public String getSerial() {
		return serial;
	}
	/**
	 * @param serial The serial to set.
	 */
	public void setSerial(String serial) {
		this.serial = serial;
	}
	/**
	 * @return Returns the comments.
	 */
	public String getComments() {
		return comments;
	}
	/**
	 * @param comments The comments to set.
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}
	/**
	 * @return Returns the notes.
	 */
	public String getNotes() {
		return notes;
	}
	/**
	 * @param notes The notes to set.
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
	/**
	 * @return Returns the refDocTwoes.
	 */
	public Set getRefDocTwoes() {
		return refDocTwoes;
	}
	/**
	 * @param refDocTwoes The refDocTwoes to set.
	 */
	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}
	/**
	 * @return Returns the refDocOnes.
	 */
	public Set getRefDocOnes() {
		return refDocOnes;
	}
	/**
	 * @param refDocOnes The refDocOnes to set.
	 */
	public void setRefDocOnes(Set refDocOnes) {
		this.refDocOnes = refDocOnes;
	}

	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Only pk is printed. This keeps the text short and avoids walking the three Set
		// relations.
		return new ToStringBuilder(this)		
			.append("pk", getPk() )
			.toString();
	}
	/**
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object other) {
		// Two items are equal exactly when their pk values are equal, and no other field is
		// compared. A null argument fails the instanceof test and returns false. Two items whose
		// pk is still null compare equal, so a HashSet holds only one of them until a key is set.
		if ( !(other instanceof AccountsPayableItem) ) return false;
		AccountsPayableItem castOther = (AccountsPayableItem) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk() )
			.isEquals();
	}
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// This hashes only pk, which matches equals so that equal items land in the same bucket.
		// Changing pk while the item sits in a HashSet or as a HashMap key strands it under the
		// old hash, so set the key before adding the item to a hashed collection.
		return new HashCodeBuilder()
			.append(getPk() )
			.toHashCode();
	}


	/**
	 * @return Returns the accountsPayableItemManufacturer.
	 */
	public Set getAccountsPayableItemManufacturer() {
		return accountsPayableItemManufacturer;
	}
	/**
	 * @param accountsPayableItemManufacturer The accountsPayableItemManufacturer to set.
	 */
	public void setAccountsPayableItemManufacturer(
			Set accountsPayableItemManufacturer) {
		this.accountsPayableItemManufacturer = accountsPayableItemManufacturer;
	}
	
	
	public BigDecimal getStdCost() {
		return stdCost;
	}
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
	
	/**
	 * @return Returns the receiverItemNumber.
	 */
	public String getReceiverItemNumber() {
		return receiverItemNumber;
	}
	/**
	 * @param receiverItemNumber The receiverItemNumber to set.
	 */
	public void setReceiverItemNumber(String receiverItemNumber) {
		this.receiverItemNumber = receiverItemNumber;
	}
	/**
	 * @return Returns the receiverNumber.
	 */
	public String getReceiverNumber() {
		return receiverNumber;
	}
	/**
	 * @param receiverNumber The receiverNumber to set.
	 */
	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}

        /**
         * @return the accountNumber
         */
        public String getAccountNumber() {
            return accountNumber;
        }

        /**
         * @param accountNumber the accountNumber to set
         */
        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }
 public String getProductCode() {
               return productCode;
       }

        public void setProductCode(String productCode) {
               this.productCode = productCode;
       }

}
