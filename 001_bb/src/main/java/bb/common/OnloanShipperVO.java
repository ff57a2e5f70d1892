/*
 * Holds one shipper record as a flat bean: identifiers and party codes as strings, several dates,
 * money amounts as BigDecimal, three address objects and a set of item objects. Callers fill it
 * through the setters and read it back through the getters. No method computes one field from
 * another, so totals, balances, dates and status stay exactly as the caller stored them. Identity
 * rests on lnShipperNumber alone, which equals, hashCode, toString and uniqueStr all read, so that
 * number should be set before the object goes into a hash-based collection and left unchanged
 * while it is there.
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
 * 上架单
 */
public class OnloanShipperVO extends VO implements Serializable {
	/**
	 * 上架单号码
	 */
	private String lnShipperNumber = "";
	/**
	 * 装货单单号
	 */
	private String loanNumber = "";
	/**
	 * Like the other string fields with an initializer, this starts as "" so its getter returns an
	 * empty string rather than null until a value is stored.
	 */
	private String arInvoiceNumber = "";
	/**
	 * 客户代码
	 */
	private String customerId = "";

	private String batch = "";
	
	/**
	 * 账单至代码
	 */
	private String billToId = "";
	/**
	 * 客户采购单号
	 */
	private String customerPo = "";
	/**
	 * 最后更新人
	 */
	private String lastChangeUser = "";
	/**
	 * 来源
	 */
	private String origin = "";
	/**
	 * arNetSet and arTaxSet are strings kept apart from the BigDecimal arNet and arTax amounts;
	 * nothing in this class links a flag to its amount.
	 */
	private String arNetSet = "";
	private String arTaxSet = "";
	private String changeOrder = "";
	/**
	 * 状态
	 */
	private String status = "OPEN";
	/**
	 * 业务员
	 */
	private String salesman = "";
	/**
	 * 送货人
	 */
	private String shippedBy = "";
	/**
	 * 开发票人
	 */
	private String invoicedBy = "";	
	
	/**
	 * 送货至代码
	 */
	private String shipToId = "";
	/**
	 * 缴款至代码
	 */
	private String remitId = "";
	/**
	 * 运输方式
	 */
	private String shipVia = "";
	/**
	 * 承运商
	 */
	private String carrier = "";
	private String carrierAccount = "";
	private String freightRateCode = "";	
	
	/**
	 * Gross weight is held as text, not as a number, so any parsing or unit handling falls to the
	 * caller.
	 */
	private String grossWeight = "";
	private String tracking = "";
	/**
	 * 整合贸易合约
	 */
	private String incoterm = "";
	/**
	 * Incoterm 地点
	 */
	private String incotermPlacePort = "";
	
	private String freightBill = "";
	/**
	 * 币别
	 */
	private String currency = "RMB";	
	/**
	 * A new object starts with language "en_US" and companyUnitId "0", and currency above as
	 * "RMB", so a record that is never given these values carries the defaults rather than blanks.
	 */
	private String language = "en_US";
	private String terms = "";
	private String relatedDoc = "";
	private String debitAccount = "";
	private String companyUnitId = "0";
	private String bp = "";
	private String shipperBp = "";
	private String shipperComments = "";
	private String shipperPrivateNotes = "";
	private String checkNumber = "";
	private String oTran = "";
	private String rTran = "";
	/**
	 * coComments has no initializer, so unlike the other strings it is null until setCoComments is
	 * called.
	 */
	private String coComments;
	
	
	/**
	 * payDate, datePaid, invoicedDate and dateInvoiced start null, so readers must allow for a
	 * missing date; the four dates taken from BB2TimeFactory.getBB2Time() are filled once, when
	 * the object is created.
	 */
	private Date payDate = null;
	private Date datePaid = null;
	/**
	 * shippedDate and dateShipped are separate fields, as are invoicedDate and dateInvoiced; no
	 * setter copies one into the other, so each pair can hold different values.
	 */
	private Date shippedDate = BB2TimeFactory.getBB2Time();
	private Date invoicedDate = null;
	private Date dateShipped = BB2TimeFactory.getBB2Time();
	private Date dateInvoiced = null;
	/**
	 * lastChangedate is stamped only at construction; setLastChangeUser and the other setters do
	 * not refresh it.
	 */
	private Date lastChangedate = BB2TimeFactory.getBB2Time();
	private Date adate = BB2TimeFactory.getBB2Time();
	
	
	/**
	 * 小计
	 */
	private BigDecimal arSub = BigDecimal.ZERO;
	/**
	 * 运费
	 */
	private BigDecimal arShip = BigDecimal.ZERO ;
	/**
	 * Every amount starts at BigDecimal.ZERO, so sums over a fresh object need no null checks; the
	 * setters store whatever is passed, null included, and after a null is stored that guarantee
	 * no longer holds.
	 */
	private BigDecimal arOpen = BigDecimal.ZERO ;
	/**
	 * 折扣
	 */
	private BigDecimal arDiscount = BigDecimal.ZERO;
	
	private BigDecimal arNet = BigDecimal.ZERO;
	private BigDecimal arTax = BigDecimal.ZERO;
	private BigDecimal arFreight = BigDecimal.ZERO;
	/**
	 * arTotal is stored, not derived: nothing here adds arSub, arShip, arTax or arFreight or
	 * subtracts arDiscount, so the caller must keep it consistent with those amounts.
	 */
	private BigDecimal arTotal = BigDecimal.ZERO;
	private BigDecimal arPaidInvoice = BigDecimal.ZERO;
	private BigDecimal arPaidGl = BigDecimal.ZERO;
	private BigDecimal arGl1Recorded = BigDecimal.ZERO;
	private BigDecimal arGl2Paid = BigDecimal.ZERO;
	/**
	 * due and paid are independent of arOpen and arPaidInvoice; no method moves a value between
	 * them.
	 */
	private BigDecimal due = BigDecimal.ZERO;
	private BigDecimal paid = BigDecimal.ZERO;
	/**
	 * lastChangeTime is an int, separate from the lastChangedate Date, and starts at 0.
	 */
	private int lastChangeTime = 0;
	/**
	 * 客户地址信息。
	 */
	private CustomerVendorAddressInfoVO customerAddressInfo;
	/**
	 * 送货至地址信息。
	 */
	private CustomerVendorAddressInfoVO shipToAddressInfo;
	/**
	 * 账单至地址信息。
	 */
	private CustomerVendorAddressInfoVO billToAddressInfo;
	/**
	 * Raw Set of item objects, starting as an empty HashSet; getOnloanShipperItems returns this
	 * same instance, so adding to or removing from the returned set changes this shipper.
	 */
	private Set onloanShipperItems = new HashSet();

	//Methods **************************************************************************************
	/**
	 * @return 上架单号码
	 */
	public String getLnShipperNumber() {
		return lnShipperNumber;
	}
	/**
	 * Changing the number changes equals and hashCode, so an object already held in a HashSet or
	 * used as a HashMap key can no longer be found under its old hash.
	 */
	public void setLnShipperNumber(String lnShipperNumber) {
		this.lnShipperNumber = lnShipperNumber;
	}

	public String getLoanNumber() {
		return loanNumber;
	}
	public void setLoanNumber(String loanNumber) {
		this.loanNumber = loanNumber;
	}

	public String getArInvoiceNumber() {
		return arInvoiceNumber;
	}
	public void setArInvoiceNumber(String arInvoiceNumber) {
		this.arInvoiceNumber = arInvoiceNumber;
	}

	/**
	 * @return 客户代码
	 */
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

	/**
	 * @return 客户采购单号
	 */
	public String getCustomerPo() {
		return customerPo;
	}
	public void setCustomerPo(String customerPo) {
		this.customerPo = customerPo;
	}	
	/**
	 * @return 最后更新人
	 */
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	
	/**
	 * @return 最后更新时间
	 */
	public Date getLastChangedate() {
		return lastChangedate;
	}
	public void setLastChangedate(Date lastChangedate) {
		this.lastChangedate = lastChangedate;
	}
	/**
	 * @return 日期
	 */
	public Date getAdate() {
		return adate;
	}
	public void setAdate(Date adate) {
		this.adate = adate;
	}
	/**
	 * @return 来源
	 */
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	
	
	public BigDecimal getArSub() {
		return arSub;
	}
	public void setArSub(BigDecimal arSub) {
		this.arSub = arSub;
	}
	/**
	 * @return 运费
	 */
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
	/**
	 * @return 折扣
	 */
	public BigDecimal getArDiscount() {
		return arDiscount;
	}
	public void setArDiscount(BigDecimal arDiscount) {
		this.arDiscount = arDiscount;
	}
	public BigDecimal getArNet() {
		return arNet;
	}
	public void setArNet(BigDecimal arNet) {
		this.arNet = arNet;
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
	public BigDecimal getArPaidInvoice() {
		return arPaidInvoice;
	}
	public void setArPaidInvoice(BigDecimal arPaidInvoice) {
		this.arPaidInvoice = arPaidInvoice;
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
	/**
	 * @return 状态
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * Stores any string; the class neither checks it against a set of codes nor ties it to the
	 * dates or amounts, and a new object starts with "OPEN".
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return 业务员
	 */
	public String getSalesman() {
		return salesman;
	}
	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}
	public Date getShippedDate() {
		return shippedDate;
	}
	public void setShippedDate(Date shippedDate) {
		this.shippedDate = shippedDate;
	}
	public String getShippedBy() {
		return shippedBy;
	}
	public void setShippedBy(String shippedBy) {
		this.shippedBy = shippedBy;
	}
	public Date getInvoicedDate() {
		return invoicedDate;
	}
	public void setInvoicedDate(Date invoicedDate) {
		this.invoicedDate = invoicedDate;
	}
	/**
	 * @return 开发票人
	 */
	public String getInvoicedBy() {
		return invoicedBy;
	}
	public void setInvoicedBy(String invoicedBy) {
		this.invoicedBy = invoicedBy;
	}
	
	
	/**
	 * @return 送货至代码
	 */
	public String getShipToId() {
		return shipToId;
	}
	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
	}
	/**
	 * @return 缴款至代码
	 */
	public String getRemitId() {
		return remitId;
	}
	public void setRemitId(String remitId) {
		this.remitId = remitId;
	}
	/**
	 * @return 运输方式  
	 */
	public String getShipVia() {
		return shipVia;
	}
	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}
	/**
	 * @return 承运商
	 */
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
	public String getFreightRateCode() {
		return freightRateCode;
	}
	public void setFreightRateCode(String freightRateCode) {
		this.freightRateCode = freightRateCode;
	}	
	public String getGrossWeight() {
		return grossWeight;
	}
	public void setGrossWeight(String grossWeight) {
		this.grossWeight = grossWeight;
	}	
	public String getTracking() {
		return tracking;
	}
	public void setTracking(String tracking) {
		this.tracking = tracking;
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
	public Date getDateShipped() {
		return dateShipped;
	}
	public void setDateShipped(Date dateShipped) {
		this.dateShipped = dateShipped;
	}
	public Date getDateInvoiced() {
		return dateInvoiced;
	}
	public void setDateInvoiced(Date dateInvoiced) {
		this.dateInvoiced = dateInvoiced;
	}	
	public String getFreightBill() {
		return freightBill;
	}
	public void setFreightBill(String freightBill) {
		this.freightBill = freightBill;
	}

	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getTerms() {
		return terms;
	}
	public void setTerms(String terms) {
		this.terms = terms;
	}
	public String getRelatedDoc() {
		return relatedDoc;
	}
	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}
	public String getDebitAccount() {
		return debitAccount;
	}
	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}	
	public String getBp() {
		return bp;
	}
	public void setBp(String bp) {
		this.bp = bp;
	}
	public String getShipperComments() {
		return shipperComments;
	}
	public void setShipperComments(String shipperComments) {
		this.shipperComments = shipperComments;
	}
	public String getShipperPrivateNotes() {
		return shipperPrivateNotes;
	}
	public void setShipperPrivateNotes(String shipperPrivateNotes) {
		this.shipperPrivateNotes = shipperPrivateNotes;
	}
	public BigDecimal getDue() {
		return due;
	}
	public void setDue(BigDecimal due) {
		this.due = due;
	}


	public Date getPayDate() {
		return payDate;
	}
	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}
	public Date getDatePaid() {
		return datePaid;
	}
	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}
	public String getCheckNumber() {
		return checkNumber;
	}
	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}
	public BigDecimal getPaid() {
		return paid;
	}
	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}
	public String getOTran() {
		return oTran;
	}
	public void setOTran(String oTran) {
		this.oTran = oTran;
	}
	public String getRTran() {
		return rTran;
	}
	public void setRTran(String rTran) {
		this.rTran = rTran;
	}
	public int getLastChangeTime() {
		return lastChangeTime;
	}
	public void setLastChangeTime(int lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}
	
	
	
	/**
	 * The customer, ship-to and bill-to address objects all start null and stay null until set, so
	 * callers must check before reading through them.
	 */
	public CustomerVendorAddressInfoVO getShipToAddressInfo() {
		return shipToAddressInfo;
	}
	public void setShipToAddressInfo(CustomerVendorAddressInfoVO shipToAddressInfo) {
		this.shipToAddressInfo = shipToAddressInfo;
	}
	public CustomerVendorAddressInfoVO getBillToAddressInfo() {
		return billToAddressInfo;
	}
	public void setBillToAddressInfo(CustomerVendorAddressInfoVO billToAddressInfo) {
		this.billToAddressInfo = billToAddressInfo;
	}
	
	
	

	public String getArTaxSet() {
		return arTaxSet;
	}
	
	public String getArNetSet() {
		return arNetSet;
	}
	
	public String getBatch() {
		return batch;
	}
	
	public String getShipperBp() {
		return shipperBp;
	}
	
	public String getCoComments() {
		return coComments;
	}
	
	public void setArTaxSet(String arTaxSet) {
		this.arTaxSet = arTaxSet;
	}
	
	public void setArNetSet(String arNetSet) {
		this.arNetSet = arNetSet;
	}
	
	public void setBatch(String batch) {
		this.batch = batch;
	}
	
	public void setShipperBp(String shipperBp) {
		this.shipperBp = shipperBp;
	}

	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}

	/**
	 * Prints only the shipper number, under the label shipperNumber rather than the field name; no
	 * other field appears in the output.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("shipperNumber", getLnShipperNumber()).toString();
	}

	/**
	 * Compares only the shipper numbers, so two shippers with different items, amounts or dates
	 * are equal when their numbers match, and two objects still holding the default number compare
	 * equal. A null argument fails the instanceof test and gives false, and an instance of a
	 * subclass with the same number counts as equal.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof OnloanShipperVO) ) return false;
		OnloanShipperVO castOther = (OnloanShipperVO) other;
		return new EqualsBuilder().append(getLnShipperNumber(), castOther.getLnShipperNumber()).isEquals();
	}

	/**
	 * Built from the shipper number alone, matching equals, so equal objects share a hash code; a
	 * null number is accepted by HashCodeBuilder.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getLnShipperNumber()).toHashCode();
	}
	
	/**
	 * Joins the runtime class name and the shipper number with '#'. For example, number "S100"
	 * gives "bb.common.OnloanShipperVO#S100", a subclass instance uses its own class name, and a
	 * null number appears as "null".
	 */
	public String uniqueStr() {
		return getClass().getName() + "#" + getLnShipperNumber();
	}	
	public Set getOnloanShipperItems() {
		return onloanShipperItems;
	}
	/**
	 * Stores the passed set itself, not a copy; after passing null, getOnloanShipperItems returns
	 * null.
	 */
	public void setOnloanShipperItems(Set onloanShipperItems) {
		this.onloanShipperItems = onloanShipperItems;
	}
	public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
		return customerAddressInfo;
	}
	public void setCustomerAddressInfo(CustomerVendorAddressInfoVO customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
}
