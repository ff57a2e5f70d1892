/*
 * Holds the full header of a sales order: identifiers, customer and address data, shipping and
 * trade terms, currency, review and hold state, accounting and prepayment amounts. It also carries
 * sets of items, boilerplates, documents and one more raw set. Every value is stored and returned
 * exactly as given, and no amount is derived from another here, so callers must keep related
 * totals consistent themselves. Identity rests on salesOrderNumber alone, which toString, equals,
 * hashCode and uniqueStr all read. The collections are handed out live, so a change made through a
 * getter changes this object.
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
 * Implements Serializable, so every non-transient field must itself be serializable for a whole
 * order to serialize. That includes the address objects and every element placed in the four sets.
 */
public class SalesOrderVO extends VO  implements Serializable{

    /**
     * Starts null and is the only input to equals and hashCode. Set it before putting the order
     * into a hash-based collection: changing it afterwards moves the hash, and the collection can
     * no longer find the entry.
     */
    private String salesOrderNumber;
    private String lastUser;
    /**
     * Initialised by a call to BB2TimeFactory.getBB2Time() during construction. original and
     * salesOrderDate are initialised the same way, each through its own call.
     */
    private java.util.Date lastChangeDate = BB2TimeFactory.getBB2Time();
    /**
     * Has no initializer, so it stays null until set, as do salesOrderNumber, lastUser and
     * coComments.
     */
    private java.util.Date adate;
    private String origin = "";
    private String arNetSet = "";
    private String arTaxSet = "";
    /**
     * The accounting amounts start at BigDecimal.ZERO, so arithmetic on a new order needs no null
     * checks. They are only stored: setting subTotal to 100, for example, leaves grantTotal at
     * whatever it held before.
     */
    private BigDecimal arSub = BigDecimal.ZERO;
    private BigDecimal totalDiscount = BigDecimal.ZERO;
    private BigDecimal subTotal = BigDecimal.ZERO;
    private BigDecimal arShip = BigDecimal.ZERO;
    private BigDecimal arOpen = BigDecimal.ZERO;
    private BigDecimal totalTax = BigDecimal.ZERO;
    private BigDecimal totalFreight = BigDecimal.ZERO;
    private BigDecimal grantTotal = BigDecimal.ZERO;
    private BigDecimal margin = BigDecimal.ZERO;
    private BigDecimal marginPercent = BigDecimal.ZERO;
    private BigDecimal totalCost = BigDecimal.ZERO;
    private BigDecimal marginByStdCost = BigDecimal.ZERO;
    private BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
    private BigDecimal totalStdCost = BigDecimal.ZERO;
    private BigDecimal totalPaidInvoice = BigDecimal.ZERO;
    private BigDecimal arPaidGl = BigDecimal.ZERO;
    private BigDecimal arGl1Recorded = BigDecimal.ZERO;
    private BigDecimal arGl2Paid = BigDecimal.ZERO;

    private String arpNumber = "";
    /**
     * The prepayment amounts are separate stored values, and nothing here keeps arPrepayDue or
     * arPrepayApply in step with arPrepay. A new order has all four at zero and an empty
     * arpNumber.
     */
    private BigDecimal arPrepay = BigDecimal.ZERO;
    private BigDecimal arPrepayDue = BigDecimal.ZERO;
    private BigDecimal arPrepayGl = BigDecimal.ZERO;
    private BigDecimal arPrepayApply = BigDecimal.ZERO;

    /**
     * Defaults to the text 00. Because it is a string, any numeric stepping of it has to be done
     * by the caller.
     */
    private String changeOrder = "00";
    private String customerId = "";
    private String billToId = "";
    private String customerPo = "";
    private String customerEmail = "";
    private String contact = "";
    /**
     * A new order starts with status NOT REVIEWED, reviewedDate null and reviewedBy empty. Setting
     * one of these does not update the others.
     */
    private String status = "NOT REVIEWED";
    private String shippingStatus = "";
    private java.util.Date reviewedDate = null;
    private String reviewedBy = "";
    /**
     * delivery, desired and actual start null, unlike original, which gets a time during
     * construction. Code reading these three must allow for null.
     */
    private java.util.Date delivery = null;
    private java.util.Date desired = null;
    /**
     * This is a byte, so it holds only -128 to 127. A wider int narrowed into it wraps: (byte) 200
     * gives -56.
     */
    private byte delay = 0;
    private String priority = "";
    private java.util.Date original = BB2TimeFactory.getBB2Time();
    private java.util.Date actual = null;
    private String shipToId = "";
    private String shipVia = "";
    private String carrier = "";
    private String carrierAccount = "";
 
    /**
     * Defaults to EXW, while the place or port field beside it starts empty.
     */
    private String incoterm = "EXW";
    private String incotermPlacePort = "";

    private String shipAccout = "";
    private String locate = "";
    private String language = "";
    private String currency = "";
    /**
     * Starts at BigDecimal.ONE, unlike every other BigDecimal field here, all of which start at
     * zero. The setter takes any value, including null, and replaces that default.
     */
    private BigDecimal exchange = BigDecimal.ONE;    
    private String terms = "";

    private java.util.Date salesOrderDate = BB2TimeFactory.getBB2Time();
    private String salesman = "";
    /**
     * This is a short, so it holds only -32768 to 32767. It is stored apart from the salesman
     * string, and setting one never updates the other.
     */
    private short salesmanId = 0;
    private String salesCodeId = "";
    private String quoteNumber = "";
    private String referenceSalesOrder = "";
    private String requester = "";
    private String projectName = "";
    private String relatedDocument = "";

    private String creditAccount = "";
    private String bp = "";

    private String salesOrderBoilerplate = "";
    private String salesOrderComments = "";
    private String salesOrderPrivateNotes = "";
    /**
     * Starts at 1 and is only stored: nothing in this class increments it when other fields
     * change.
     */
    private Integer version = new Integer(1);
    
    /**
     * Both boolean flags, hold and byPos, start false. Their setters simply overwrite them.
     */
    private boolean hold = false ;
    private String opinion = "";
    
    /**
     * The three address objects start null and are independent references. Setting the ship-to
     * address does not fill the bill-to or customer address.
     */
    private CustomerVendorAddressInfoVO customerAddressInfo;
    private CustomerVendorAddressInfoVO shipToAddressInfo;
    private CustomerVendorAddressInfoVO billToAddressInfo;
    /**
     * Only this set is typed. boilerplates, salesOrderDocuments and ciDescribeSet are raw Sets, so
     * the compiler checks nothing about their elements, and reads from them need casts.
     */
    private Set<SalesOrderItemVO> salesOrderItems = new HashSet<SalesOrderItemVO>();
    private Set boilerplates = new HashSet();
    private Set salesOrderDocuments = new HashSet();
    private String coComments;
    private Set ciDescribeSet = new HashSet();
    /**
     * Held as the string 0, not as a number, so comparisons against it are text comparisons.
     */
    private String companyUnitId = "0";
    private boolean byPos = false;
    private String receiptNumber = "";

    private String accountTax = "";
    private String accountFreight = "";

    public String getSalesOrderNumber() {
        return salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public java.util.Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(java.util.Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public java.util.Date getAdate() {
        return adate;
    }

    public void setAdate(java.util.Date adate) {
        this.adate = adate;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getArNetSet() {
        return arNetSet;
    }

    public void setArNetSet(String arNetSet) {
        this.arNetSet = arNetSet;
    }

    public String getArTaxSet() {
        return arTaxSet;
    }

    public void setArTaxSet(String arTaxSet) {
        this.arTaxSet = arTaxSet;
    }

    public BigDecimal getArSub() {
        return arSub;
    }

    public void setArSub(BigDecimal arSub) {
        this.arSub = arSub;
    }

    public BigDecimal getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(BigDecimal totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public BigDecimal getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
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

    public BigDecimal getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }

    public BigDecimal getTotalFreight() {
        return totalFreight;
    }

    public void setTotalFreight(BigDecimal totalFreight) {
        this.totalFreight = totalFreight;
    }

    public BigDecimal getGrantTotal() {
        return grantTotal;
    }

    public void setGrantTotal(BigDecimal grantTotal) {
        this.grantTotal = grantTotal;
    }

    

    public BigDecimal getTotalPaidInvoice() {
        return totalPaidInvoice;
    }

    public void setTotalPaidInvoice(BigDecimal totalPaidInvoice) {
        this.totalPaidInvoice = totalPaidInvoice;
    }

    public BigDecimal getArPaidGl() {
        return arPaidGl;
    }

    public void setArPaidGl(BigDecimal arPaidGl) {
        this.arPaidGl = arPaidGl;
    }

    public BigDecimal getArGl1Recorded() {
        return arGl1Recorded;
    }

    public void setArGl1Recorded(BigDecimal arGl1Recorded) {
        this.arGl1Recorded = arGl1Recorded;
    }

    public BigDecimal getArGl2Paid() {
        return arGl2Paid;
    }

    public void setArGl2Paid(BigDecimal arGl2Paid) {
        this.arGl2Paid = arGl2Paid;
    }

    

    public String getChangeOrder() {
        return changeOrder;
    }

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBillToId() {
        return billToId;
    }

    public void setBillToId(String billToId) {
        this.billToId = billToId;
    }

    public String getCustomerPo() {
        return customerPo;
    }

    public void setCustomerPo(String customerPo) {
        this.customerPo = customerPo;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public java.util.Date getReviewedDate() {
        return reviewedDate;
    }

    public void setReviewedDate(java.util.Date reviewedDate) {
        this.reviewedDate = reviewedDate;
    }

    public String getReviewedBy() {
        return reviewedBy;
    }

    public void setReviewedBy(String reviewedBy) {
        this.reviewedBy = reviewedBy;
    }

    public java.util.Date getDelivery() {
        return delivery;
    }

    public void setDelivery(java.util.Date delivery) {
        this.delivery = delivery;
    }

    public java.util.Date getDesired() {
        return desired;
    }

    public void setDesired(java.util.Date desired) {
        this.desired = desired;
    }

    public byte getDelay() {
        return delay;
    }

    public void setDelay(byte delay) {
        this.delay = delay;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public java.util.Date getOriginal() {
        return original;
    }

    public void setOriginal(java.util.Date original) {
        this.original = original;
    }

    public java.util.Date getActual() {
        return actual;
    }

    public void setActual(java.util.Date actual) {
        this.actual = actual;
    }

    public String getShipToId() {
        return shipToId;
    }

    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

    public String getShipVia() {
        return shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrierAccount() {
        return carrierAccount;
    }

    public void setCarrierAccount(String carrierAccount) {
        this.carrierAccount = carrierAccount;
    }

    

    public String getIncoterm() {
        return incoterm;
    }

    public void setIncoterm(String incoterm) {
        this.incoterm = incoterm;
    }

    public String getIncotermPlacePort() {
        return incotermPlacePort;
    }

    public void setIncotermPlacePort(String incotermPlacePort) {
        this.incotermPlacePort = incotermPlacePort;
    }

    
    public String getShipAccout() {
        return shipAccout;
    }

    public void setShipAccout(String shipAccout) {
        this.shipAccout = shipAccout;
    }

    public String getLocate() {
        return locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public java.util.Date getSalesOrderDate() {
        return salesOrderDate;
    }

    public void setSalesOrderDate(java.util.Date salesOrderDate) {
        this.salesOrderDate = salesOrderDate;
    }

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public short getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(short salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getQuoteNumber() {
        return quoteNumber;
    }

    public void setQuoteNumber(String quoteNumber) {
        this.quoteNumber = quoteNumber;
    }

    public String getReferenceSalesOrder() {
        return referenceSalesOrder;
    }

    public void setReferenceSalesOrder(String referenceSalesOrder) {
        this.referenceSalesOrder = referenceSalesOrder;
    }

    public String getRequester() {
        return requester;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getRelatedDocument() {
        return relatedDocument;
    }

    public void setRelatedDocument(String relatedDocument) {
        this.relatedDocument = relatedDocument;
    }

    public String getCreditAccount() {
        return creditAccount;
    }

    public void setCreditAccount(String creditAccount) {
        this.creditAccount = creditAccount;
    }

    public String getBp() {
        return bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

  

    public String getSalesOrderComments() {
        return salesOrderComments;
    }

    public void setSalesOrderComments(String salesOrderComments) {
        this.salesOrderComments = salesOrderComments;
    }

    public String getSalesOrderPrivateNotes() {
        return salesOrderPrivateNotes;
    }

    public void setSalesOrderPrivateNotes(String salesOrderPrivateNotes) {
        this.salesOrderPrivateNotes = salesOrderPrivateNotes;
    }

    
    public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
        return customerAddressInfo;
    }

    public void setCustomerAddressInfo(
            CustomerVendorAddressInfoVO customerAddressInfo) {
        this.customerAddressInfo = customerAddressInfo;
    }

    public CustomerVendorAddressInfoVO getShipToAddressInfo() {
        return shipToAddressInfo;
    }

    public void setShipToAddressInfo(CustomerVendorAddressInfoVO shipToAddressInfo) {
        this.shipToAddressInfo = shipToAddressInfo;
    }

    public CustomerVendorAddressInfoVO getBillToAddressInfo() {
        return billToAddressInfo;
    }

    public void setBillToAddressInfo(
            CustomerVendorAddressInfoVO billToAddressInfo) {
        this.billToAddressInfo = billToAddressInfo;
    }

	/**
	 * Returns the live set, not a copy. Adding or removing through the returned set changes this
	 * order's items directly.
	 */
	public Set<SalesOrderItemVO> getSalesOrderItems() {
		return salesOrderItems;
	}

	public Integer getVersion() {
		return version;
	}

	public String getSalesOrderBoilerplate() {
		return salesOrderBoilerplate;
	}

	public String getShippingStatus() {
		return shippingStatus;
	}

	/**
	 * Returns the raw live set, so elements of any type can be added through it without a
	 * compile-time check.
	 */
	public Set getBoilerplates() {
		return boilerplates;
	}

	public Set getCiDescribeSet() {
		return ciDescribeSet;
	}

	public void setCiDescribeSet(Set ciDescribeSet) {
		this.ciDescribeSet = ciDescribeSet;
	}

	public String getCoComments() {
		return coComments;
	}

	/**
	 * Stores the caller's set reference itself. Later changes to that set show up in this order,
	 * and passing null makes getSalesOrderItems return null.
	 */
	public void setSalesOrderItems(Set<SalesOrderItemVO> salesOrderItem) {
		this.salesOrderItems = salesOrderItem;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public void setSalesOrderBoilerplate(String salesOrderBoilerplate) {
		this.salesOrderBoilerplate = salesOrderBoilerplate;
	}

        
	public void setShippingStatus(String shippingStatus) {
		this.shippingStatus = shippingStatus;
	}

	/**
	 * Replaces the reference with no copy and no null check, as the other set setters also do.
	 */
	public void setBoilerplates(Set boilerplates) {
		this.boilerplates = boilerplates;
	}

	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}

	
	/**
	 * Only the order number is printed. ToStringBuilder's default style gives the full class name,
	 * an @ with the identity hash, then [salesOrderNumber=value].
	 */
	public String toString() {
        return new ToStringBuilder(this).append("salesOrderNumber",
                getSalesOrderNumber()).toString();
    }

    /**
     * Any SalesOrderVO, or any subclass, with the same order number counts as equal, whatever its
     * other fields hold. A null argument fails the instanceof test and returns false. Two orders
     * whose numbers are both null compare equal, because EqualsBuilder treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SalesOrderVO))
            return false;
        SalesOrderVO castOther = (SalesOrderVO) other;
        return new EqualsBuilder().append(this.getSalesOrderNumber(),
                castOther.getSalesOrderNumber()).isEquals();
    }

    /**
     * Uses the same single field as equals, so equal orders always share a hash. A null order
     * number still yields a fixed hash rather than throwing.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getSalesOrderNumber()).toHashCode();
    }

    
  
      /**
       * Joins the runtime class name, a #, and the order number; for example, order 1001 gives
       * bb.common.SalesOrderVO#1001. A subclass instance gives its own class name, and a null
       * number produces the text null after the #.
       */
      public String uniqueStr() {
        return getClass().getName() + "#" + getSalesOrderNumber();
    } 
    /**
     * margin, marginPercent and the std-cost variants are stored values. They are not recomputed
     * here from totalCost or totalStdCost.
     */
    public BigDecimal getMargin() {
        return margin;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

    public BigDecimal getMarginPercent() {
        return marginPercent;
    }

    public void setMarginPercent(BigDecimal marginPercent) {
        this.marginPercent = marginPercent;
    }

    

    public BigDecimal getExchange() {
        return exchange;
    }

    /**
     * Replaces the default of one with whatever is passed, null included, without any check.
     */
    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }

    public Set getSalesOrderDocuments() {
        return salesOrderDocuments;
    }

    public void setSalesOrderDocuments(Set salesOrderDocuments) {
        this.salesOrderDocuments = salesOrderDocuments;
    }

    public String getArpNumber() {
        return arpNumber;
    }

    public void setArpNumber(String arpNumber) {
        this.arpNumber = arpNumber;
    }

    public BigDecimal getArPrepay() {
        return arPrepay;
    }

    public void setArPrepay(BigDecimal arPrepay) {
        this.arPrepay = arPrepay;
    }

    public BigDecimal getArPrepayGl() {
        return arPrepayGl;
    }

    public void setArPrepayGl(BigDecimal arPrepayGl) {
        this.arPrepayGl = arPrepayGl;
    }

    public String getSalesCodeId() {
        return salesCodeId;
    }

    public void setSalesCodeId(String salesCodeId) {
        this.salesCodeId = salesCodeId;
    }

    public BigDecimal getArPrepayDue() {
        return arPrepayDue;
    }

    public void setArPrepayDue(BigDecimal arPrepayDue) {
        this.arPrepayDue = arPrepayDue;
    }

    public String getCompanyUnitId() {
        return companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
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

    public BigDecimal getTotalStdCost() {
        return totalStdCost;
    }

    public void setTotalStdCost(BigDecimal totalStdCost) {
        this.totalStdCost = totalStdCost;
    }

    public BigDecimal getArPrepayApply() {
        return arPrepayApply;
    }

    public void setArPrepayApply(BigDecimal arPrepayApply) {
        this.arPrepayApply = arPrepayApply;
    }

    /**
     * hold is a plain stored flag, and setting it does not change status or opinion.
     */
    public boolean isHold() {
        return hold;
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    /**
     * byPos and receiptNumber are separate fields, and setting one has no effect on the other.
     */
    public boolean isByPos() {
        return byPos;
    }

    public void setByPos(boolean byPos) {
        this.byPos = byPos;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    /**
     * accountTax and accountFreight start empty and are stored as given. They are not tied to
     * totalTax or totalFreight.
     */
    public String getAccountTax() {
        return accountTax;
    }

    public void setAccountTax(String accountTax) {
        this.accountTax = accountTax;
    }

    public String getAccountFreight() {
        return accountFreight;
    }

    public void setAccountFreight(String accountFreight) {
        this.accountFreight = accountFreight;
    }
}
