/*
 * Holds one loan record as a mutable bean: header strings, money amounts, dates, a status, three
 * address objects, and two sets for the loan's items and attached documents. Each field has a
 * plain getter and setter with no validation or derived values, so any totals, status changes or
 * date stamping happen in callers. Identity rests on loanNumber alone, because equals, hashCode
 * and toString each read only that field through its getter. Most fields start non-null (empty
 * strings, BigDecimal.ZERO, or dates from BB2TimeFactory.getBB2Time() at construction), while
 * loanNumber, reviewed and the address objects start null.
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

public class OnLoanVO extends VO implements Serializable {

	/**
	 * Starts null, unlike the string fields below that default to empty. It is the only field that
	 * equals, hashCode and toString look at, so give each loan a number before comparing it or
	 * putting it in a hash-based set.
	 */
	private String  loanNumber;
	private String  lastChangeUser = "";
	/**
	 * Each Date field initialised with BB2TimeFactory.getBB2Time() gets its own call when the
	 * object is constructed, so a fresh instance already holds a date here rather than null.
	 */
	private Date    lastChangeDate = BB2TimeFactory.getBB2Time();
	private Date    adate  = BB2TimeFactory.getBB2Time();
	private String  origin = "";
	private String  arNetSet = "";
	private String  arTaxSet = "";
	/**
	 * The ar amounts all default to BigDecimal.ZERO, so arithmetic on a fresh object does not meet
	 * null. The setters store whatever they are given, including null or any scale, and nothing in
	 * this class keeps arTotal consistent with the other amounts.
	 */
	private BigDecimal  arSub=BigDecimal.ZERO;
	private BigDecimal  arDisc=BigDecimal.ZERO;
	private BigDecimal  arNet=BigDecimal.ZERO;
	private BigDecimal  arShip=BigDecimal.ZERO;
	private BigDecimal  arOpen=BigDecimal.ZERO;
	private BigDecimal  arTax=BigDecimal.ZERO;
	private BigDecimal  arFreight=BigDecimal.ZERO;
	private BigDecimal  arTotal=BigDecimal.ZERO;
	private BigDecimal  arPaidInv=BigDecimal.ZERO;
	private BigDecimal  arPaidGl=BigDecimal.ZERO;
	private BigDecimal  arGl1Recorded=BigDecimal.ZERO;
	private BigDecimal  arGl2Paid=BigDecimal.ZERO;
	/**
	 * Kept as a two-character string rather than a number, defaulting to "00", so any increment
	 * has to parse and reformat it outside this class.
	 */
	private String  changeOrder = "00";
	private String  customerId = "";
	private String  billtoId = "";
	private String  customerPo = "";
	private String  customerEmail= "";
	private String  contact   = "";
	/**
	 * A new loan starts with the status text "NOT REVIEWED". setStatus accepts any string, so the
	 * values are not limited to a fixed set here.
	 */
	private String  status    = "NOT REVIEWED";
	/**
	 * Unlike the other dates, this one starts null, so code reading getReviewed() on a loan that
	 * was never reviewed must handle null.
	 */
	private Date    reviewed  = null;
	private String  reviewedBy    = "";
	private Date    delivery  = BB2TimeFactory.getBB2Time();
	private Date    desired  =BB2TimeFactory.getBB2Time();
	/**
	 * A byte holds -128 to 127. A caller passing a wider int must cast it, and a value such as 200
	 * would wrap to -56.
	 */
	private byte    delay    = 0;
	private String  priority = "";
	private Date    original = BB2TimeFactory.getBB2Time();
	private Date    actual   = BB2TimeFactory.getBB2Time();
	private String  shiptoId = "";
	private String  shipVia  = "";
	private String  carrier  = "";
	private String  carrierAcct  = "";
	private String  incoterm = "";
	private String  incotermPlacePort = "";
	private String  shipAcct = "";
	private String  freightWho = "";
	private String  fob = "";
	private String  locate   = "";
	private String  language = "";
	private String  currency = "";
	private String  terms    = "";
	private Date    loanDate  = BB2TimeFactory.getBB2Time();
	private String  salesman = "";
	/**
	 * Stored as a short (-32768 to 32767) alongside the free-text salesman name. The two are set
	 * independently, and nothing here keeps them in step.
	 */
	private short    salesmanId = 0;
	private String  qt = "";
	private String  sgSo = "";
	private String  requestor = "";
	private String  project = "";
	private String  reldoc  = "";
	private String  debitAccount  = "";
	private String  bp       = "";
	private String  loanComments   = "";
	private String  loanNotes= "";
	/**
	 * The company unit is kept as text with the default "0", not as an integer.
	 */
	private String  companyUnitId = "0";
	/**
	 * Starts at 0 as a boxed Integer, so setVersion(null) is possible, and unboxing that null
	 * later would throw NullPointerException.
	 */
	private Integer version = new Integer(0);
	
	
	/**
	 * This is a raw Set, so element types are not checked at compile time. It starts as an empty
	 * HashSet, and the element class's own equals and hashCode decide what counts as a duplicate.
	 */
	private Set onLoanItems = new HashSet();
	/**
	 * The three address objects start null and are separate references. Setting one does not fill
	 * the others, even when ids such as billtoId and shiptoId hold the same value.
	 */
	private CustomerVendorAddressInfoVO customerAddressInfo;
	private CustomerVendorAddressInfoVO shipToAddressInfo;
	private CustomerVendorAddressInfoVO billToAddressInfo;
	
	// documents attached to the loan
	private Set onLoanDocuments = new HashSet();
	
	public String getLoanNumber() {
		return loanNumber;
	}

	public void setLoanNumber(String loanNumber) {
		this.loanNumber = loanNumber;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	/**
	 * Only the caller sets this value. None of the other setters refresh lastChangeDate or
	 * lastChangeUser.
	 */
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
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

	public BigDecimal getArDisc() {
		return arDisc;
	}

	public void setArDisc(BigDecimal arDisc) {
		this.arDisc = arDisc;
	}

	public BigDecimal getArNet() {
		return arNet;
	}

	public void setArNet(BigDecimal arNet) {
		this.arNet = arNet;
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

	public BigDecimal getArTax() {
		return arTax;
	}

	public void setArTax(BigDecimal arTax) {
		this.arTax = arTax;
	}

	public BigDecimal getArFreight() {
		return arFreight;
	}

	public void setArFreight(BigDecimal arFreight) {
		this.arFreight = arFreight;
	}

	public BigDecimal getArTotal() {
		return arTotal;
	}

	public void setArTotal(BigDecimal arTotal) {
		this.arTotal = arTotal;
	}

	public BigDecimal getArPaidInv() {
		return arPaidInv;
	}

	public void setArPaidInv(BigDecimal arPaidInv) {
		this.arPaidInv = arPaidInv;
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

	public String getBilltoId() {
		return billtoId;
	}

	public void setBilltoId(String billtoId) {
		this.billtoId = billtoId;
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

	public Date getReviewed() {
		return reviewed;
	}

	public void setReviewed(Date reviewed) {
		this.reviewed = reviewed;
	}

	public String getReviewedBy() {
		return reviewedBy;
	}

	public void setReviewedBy(String reviewedBy) {
		this.reviewedBy = reviewedBy;
	}

	public Date getDelivery() {
		return delivery;
	}

	public void setDelivery(Date delivery) {
		this.delivery = delivery;
	}

	public Date getDesired() {
		return desired;
	}

	public void setDesired(Date desired) {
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

	public Date getOriginal() {
		return original;
	}

	public void setOriginal(Date original) {
		this.original = original;
	}

	public Date getActual() {
		return actual;
	}

	public void setActual(Date actual) {
		this.actual = actual;
	}

	public String getShiptoId() {
		return shiptoId;
	}

	public void setShiptoId(String shiptoId) {
		this.shiptoId = shiptoId;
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

	public String getCarrierAcct() {
		return carrierAcct;
	}

	public void setCarrierAcct(String carrierAcct) {
		this.carrierAcct = carrierAcct;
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

	public String getShipAcct() {
		return shipAcct;
	}

	public void setShipAcct(String shipAcct) {
		this.shipAcct = shipAcct;
	}

	public String getFreightWho() {
		return freightWho;
	}

	public void setFreightWho(String freightWho) {
		this.freightWho = freightWho;
	}

	public String getFob() {
		return fob;
	}

	public void setFob(String fob) {
		this.fob = fob;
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

	/**
	 * @return Returns the qt.
	 */
	public String getQt() {
		return qt;
	}

	/**
	 * @param qt The qt to set.
	 */
	public void setQt(String qt) {
		this.qt = qt;
	}

	/**
	 * @return Returns the sgSo.
	 */
	public String getSgSo() {
		return sgSo;
	}

	/**
	 * @param sgSo The sgSo to set.
	 */
	public void setSgSo(String sgSo) {
		this.sgSo = sgSo;
	}

	/**
	 * @return Returns the requestor.
	 */
	public String getRequestor() {
		return requestor;
	}

	/**
	 * @param requestor The requestor to set.
	 */
	public void setRequestor(String requestor) {
		this.requestor = requestor;
	}

	/**
	 * @return Returns the project.
	 */
	public String getProject() {
		return project;
	}

	/**
	 * @param project The project to set.
	 */
	public void setProject(String project) {
		this.project = project;
	}

	/**
	 * @return Returns the reldoc.
	 */
	public String getReldoc() {
		return reldoc;
	}

	/**
	 * @param reldoc The reldoc to set.
	 */
	public void setReldoc(String reldoc) {
		this.reldoc = reldoc;
	}

	/**
	 * @return Returns the bp.
	 */
	public String getBp() {
		return bp;
	}

	/**
	 * @param bp The bp to set.
	 */
	public void setBp(String bp) {
		this.bp = bp;
	}

	/**
	 * @return Returns the loanComments.
	 */
	public String getLoanComments() {
		return loanComments;
	}

	/**
	 * @param loanComments The loanComments to set.
	 */
	public void setLoanComments(String loanComments) {
		this.loanComments = loanComments;
	}

	/**
	 * @return Returns the loanNotes.
	 */
	public String getLoanNotes() {
		return loanNotes;
	}

	/**
	 * @param loanNotes The loanNotes to set.
	 */
	public void setLoanNotes(String loanNotes) {
		this.loanNotes = loanNotes;
	}

	/**
	 * @return Returns the version.
	 */
	public Integer getVersion() {
		return version;
	}

	/**
	 * @param version The version to set.
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}
	/**
	 * @return Returns the onLoanItems.
	 */
	public Set getOnLoanItems() {
		// Returns the live set, not a copy, so adding or removing through the result changes this
		// loan directly.
		return onLoanItems;
	}
	/**
	 * @return Returns the loanDate.
	 */
	public Date getLoanDate() {
		return loanDate;
	}
	/**
	 * @return Returns the customerId.
	 */
	public String getCustomerId() {
		return customerId;
	}
	/**
	 * @return Returns the customerPo.
	 */
	public String getCustomerPo() {
		return customerPo;
	}

	/**
	 * @return Returns the billToAddressInfo.
	 */
	public CustomerVendorAddressInfoVO getBillToAddressInfo() {
		return billToAddressInfo;
	}

	/**
	 * @return Returns the customerAddressInfo.
	 */
	public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	/**
	 * @return Returns the shipToAddressInfo.
	 */
	public CustomerVendorAddressInfoVO getShipToAddressInfo() {
		return shipToAddressInfo;
	}
	/**
	 * @param onLoanItems The onLoanItems to set.
	 */
	public void setOnLoanItems(Set onLoanItems) {
		// Replaces the whole set reference. Passing null makes getOnLoanItems() return null, and
		// this object no longer holds the previous set.
		this.onLoanItems = onLoanItems;
	}
	/**
	 * @param loanDate The loanDate to set.
	 */
	public void setLoanDate(Date loanDate) {
		this.loanDate = loanDate;
	}
	/**
	 * @param customerId The customerId to set.
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	/**
	 * @param customerPo The customerPo to set.
	 */
	public void setCustomerPo(String customerPo) {
		this.customerPo = customerPo;
	}

	/**
	 * @param billToAddressInfo The billToAddressInfo to set.
	 */
	public void setBillToAddressInfo(
			CustomerVendorAddressInfoVO billToAddressInfo) {
		this.billToAddressInfo = billToAddressInfo;
	}

	/**
	 * @param customerAddressInfo The customerAddressInfo to set.
	 */
	public void setCustomerAddressInfo(
			CustomerVendorAddressInfoVO customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}

	/**
	 * @param shipToAddressInfo The shipToAddressInfo to set.
	 */
	public void setShipToAddressInfo(
			CustomerVendorAddressInfoVO shipToAddressInfo) {
		this.shipToAddressInfo = shipToAddressInfo;
	}
	public String toString() {
        // The default ToStringBuilder style prints the class name and identity hash followed by
        // [loanNumber=...]. No other field appears in output from this method.
        return new ToStringBuilder(this)
        	.append("loanNumber", getLoanNumber())
            .toString();
    }
	
	public boolean equals(Object other) {
        // The instanceof test rejects null and unrelated types. It also lets a subclass instance
        // compare equal when the loan numbers match.
        if ( !(other instanceof OnLoanVO) )
        	return false;
        OnLoanVO castOther = (OnLoanVO) other;
        // EqualsBuilder treats two null references as equal, so two loans that have no number yet
        // are equal to each other.
        return new EqualsBuilder().append(getLoanNumber(), castOther.getLoanNumber()).isEquals();
    }
 
    public int hashCode() {
        // Uses the same single field as equals, so equal loans share a hash. HashCodeBuilder's
        // defaults start at 17 and multiply by 37, so loanNumber "A" (String hash 65) gives 17*37
        // + 65 = 694, and null gives 629. Changing loanNumber while the object sits in a HashSet
        // or serves as a HashMap key changes its hash, and it can no longer be found.
        return new HashCodeBuilder().append(getLoanNumber()).toHashCode();
    }

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	/**
	 * Like the items set, this returns the live set of attached documents, so changes made through
	 * it affect this loan.
	 */
	public Set getOnLoanDocuments() {
		return onLoanDocuments;
	}

	public void setOnLoanDocuments(Set onLoanDocuments) {
		this.onLoanDocuments = onLoanDocuments;
	}

}
