/*
 * Holds one receipt record as plain mutable state: identifiers, payable and payment amounts,
 * shipping and vendor invoice details, a vendor address object and a set of line items, each
 * reachable through a getter and setter pair. Most fields start with a non-null default (empty
 * string, zero, one, or the creation time), so an object built by the no-argument or two-argument
 * constructor is usable at once, while the long constructor overwrites most of them with whatever
 * it is given, nulls included. Identity rests on the receiver number alone: equals, hashCode and
 * toString all read only that field.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Receiver extends PO implements Serializable {

	
	/**
	 * Sole key for equals and hashCode, so changing it on an instance already held in a HashSet or
	 * HashMap leaves it filed under its old hash and lookups stop finding it.
	 */
	private String receiverNumber="";  //收货单号
	

	private String purchaseOrderNumber="";//采购单号
	
	private String accountPayableNumber="";//应付项目编号
	
	private String vendorId="";//供应商ID
	
	private String batch="";//批次号
	
	private String lastChangeUser="";//最后一次更新人
	
	/**
	 * Field initializers call new Date(), so this and the other dated fields default to the moment
	 * the object was constructed, not to any stored time.
	 */
	private Date lastChangeDate=new Date();//最后一次更新日期
	
	private Date adate=new Date();//创建日期
	
	private String origin="";//来源单据号
	
	private String apNetSet = "";//应付调账单
	
	private String apTaxSet = "";//应付调账单
	
	private BigDecimal apSub=BigDecimal.ZERO;//应付项目值
	
	private BigDecimal apReceived=BigDecimal.ZERO;//应付项目值
	
	private BigDecimal apOpen=BigDecimal.ZERO;//应付项目现值
	
	private BigDecimal totalDiscount=BigDecimal.ZERO;//折扣总金额
	
	private BigDecimal subTotal=BigDecimal.ZERO;//折扣前总金额(明细金额的小计)
	
	private BigDecimal totalTax=BigDecimal.ZERO;//税额总计
	
	private BigDecimal totalFreight=BigDecimal.ZERO;//运费总计
	
	private BigDecimal grantTotal=BigDecimal.ZERO;//该收货单的币制总金额
	
	private BigDecimal apPaidReceived=BigDecimal.ZERO;//已付
	
	private BigDecimal apPaidGl=BigDecimal.ZERO;//ERP已付
	
	private BigDecimal apGl1Recorded=BigDecimal.ZERO;//应付表ERP财务
	
	private BigDecimal apGl2Paid=BigDecimal.ZERO;//应付表ERP已付款
	
	/**
	 * Default applies only to the no-argument and two-argument constructors; the long constructor
	 * takes this and status as parameters and replaces both.
	 */
	private String changeOrder="00";
	
	private String status="RECEIVED";
	
	private String collect="";//代收代付
	
	private String receivedBy="";
	
	private Date dateReceived=new Date();//日期
	
	private String deliveredTo="";//目的地
	
	private String freightBill="";//舱单
	
	private String shippedVia="";//运输方式
	
	private String carrier="";//承运商
	
	private String carrierAccount="";//承运商代码
	
	private String tracking="";//运单号
	
	private String incoterm="";//贸易术语
	
	private String incotermPlacePort="";//物品发送地点
	
	/**
	 * The default currency and the exchange of one below are only starting values; no amount in
	 * this class is ever converted with the rate.
	 */
	private String currency="RMB";//货币种类
	
	private BigDecimal exchange=BigDecimal.ONE;
	
	private String terms="";//付款类型
	
	private String requester="";//业务请求人
	
	private String buyer="";//采购员
	
	private String projectName="";//工程号名称
	
	private String relatedDoc="";//相关文件
	
	private String debitAccount="";
	
	private String bp="";//业务伙伴
	
	private String comments="";//备注
	
	private String privateNotes="";//非程序字段的简短详细说明
	
	/**
	 * Unlike the other text fields this has no initializer, so it is null until setCoComments is
	 * called.
	 */
	private String coComments;//换货备注
	
	private BigDecimal due=BigDecimal.ZERO;
	
	private String vendorInvoice="";
	
	private String vendorPackage="";
	
	private BigDecimal vendorTotal=BigDecimal.ZERO;
	
	private Date vendorInvoiceDate=new Date();
	
	/**
	 * Null by default, unlike every other date here, and no constructor sets it, so callers must
	 * expect null from getVendorShipDate.
	 */
	private Date vendorShipDate=null;
	
	private Date paydate=new Date();
	
	private Date datePaid=new Date();
	
	private String checkNo="";
	
	private BigDecimal paid=BigDecimal.ZERO;
	
	private String itran="";
	
	private String etran="";
	
	/**
	 * Plain counter starting at one; nothing in this class increments it, so whatever code records
	 * a change must also set it.
	 */
	private int lastChangeTimes = 1;//最后变更次数，默认为1

	/**
	 * Stays null unless the long constructor or setVendorAddressInfo supplies an object.
	 */
	private CustomerVendorAddressInfo vendorAddressInfo;//供应商地址明细
	
	/**
	 * Raw Set, so element types are not checked; the getter hands back this same instance, and
	 * adding to or removing from it changes this record's items directly.
	 */
	private Set receiverItem=new HashSet();//采购收货单对应的明细
	
	private String companyUnitId="0";

	/**
	 * Not a parameter of any constructor; only setDeclarationNumber changes it from the empty
	 * default.
	 */
	private String declarationNumber="";//申报单号
	
	public String getDeclarationNumber() {
		return declarationNumber;
	}

	public void setDeclarationNumber(String declarationNumber) {
		this.declarationNumber = declarationNumber;
	}

	/**
	 * Copies each argument straight into its field with no null check or defensive copy, so a null
	 * amount, date or item set replaces the non-null default. receiverComments and
	 * receiverPrivateNotes land in comments and privateNotes. batch, apNetSet, apTaxSet, buyer,
	 * coComments, vendorShipDate, exchange, companyUnitId and declarationNumber are not parameters
	 * and keep their declared defaults.
	 */
	public Receiver(String receiverNumber, String purchaseOrderNumber,
			String accountPayableNumber, String vendorId,
			String lastChangeUser, Date lastChangeDate, Date adate,String origin,
			BigDecimal apSub, BigDecimal apReceived,BigDecimal apOpen, BigDecimal totalDiscount,
			BigDecimal subTotal, BigDecimal totalTax, BigDecimal totalFreight,BigDecimal grantTotal,
			BigDecimal apPaidReceived, BigDecimal apPaidGl,
			BigDecimal apGl1Recorded, BigDecimal apGl2Paid,
			String changeOrder, String status, String collect, String receivedBy,
			Date dateReceived, String deliveredTo, String freightBill,
			String shippedVia, String carrier, String carrierAccount,
			String tracking, String incoterm, String incotermPlacePort,
			String currency, String terms, String requester, String projectName,
			String relatedDoc, String debitAccount, String bp,
			String receiverComments, String receiverPrivateNotes,BigDecimal due, String vendorInvoice,
			String vendorPackage, BigDecimal vendorTotal,
			Date vendorInvoiceDate, Date paydate, Date datePaid,
			String checkNo, BigDecimal paid,
			String itran, String etran, int lastChangeTimes,
			CustomerVendorAddressInfo vendorAddressInfo,
			Set receiverItem) {
		// Field initializers run right after this call and before the assignments below, so every
		// default is assigned first and then overwritten by the matching argument.
		super();
		this.receiverNumber = receiverNumber;
		this.purchaseOrderNumber = purchaseOrderNumber;
		this.accountPayableNumber = accountPayableNumber;
		this.vendorId = vendorId;
		this.lastChangeUser = lastChangeUser;
		this.lastChangeDate = lastChangeDate;
		this.adate = adate;
		this.origin = origin;
		this.apSub = apSub;
		this.apReceived = apReceived;
		this.apOpen=apOpen;
		this.totalDiscount = totalDiscount;
		this.subTotal = subTotal;
		this.totalTax = totalTax;
		this.totalFreight = totalFreight;
		this.grantTotal = grantTotal;
		this.apPaidReceived = apPaidReceived;
		this.apPaidGl = apPaidGl;
		this.apGl1Recorded = apGl1Recorded;
		this.apGl2Paid = apGl2Paid;
		this.changeOrder = changeOrder;
		this.status = status;
		this.collect = collect;
		this.receivedBy = receivedBy;
		this.dateReceived = dateReceived;
		this.deliveredTo = deliveredTo;
		this.freightBill = freightBill;
		this.shippedVia = shippedVia;
		this.carrier = carrier;
		this.carrierAccount = carrierAccount;
		this.tracking = tracking;
		this.incoterm = incoterm;
		this.incotermPlacePort = incotermPlacePort;
		this.currency = currency;
		this.terms = terms;
		this.requester = requester;
		this.projectName = projectName;
		this.relatedDoc = relatedDoc;
		this.debitAccount = debitAccount;
		this.bp = bp;
		this.comments = receiverComments;
		this.privateNotes = receiverPrivateNotes;
		this.due=due;
		this.vendorInvoice = vendorInvoice;
		this.vendorPackage = vendorPackage;
		this.vendorTotal = vendorTotal;
		this.vendorInvoiceDate = vendorInvoiceDate;
		this.paydate=paydate;
		this.datePaid = datePaid;
		this.checkNo = checkNo;
		this.paid = paid;
		this.itran = itran;
		this.etran = etran;
		this.lastChangeTimes = lastChangeTimes;
		this.vendorAddressInfo = vendorAddressInfo;
		this.receiverItem = receiverItem;
	}

	/**
	 * Leaves every field at its declared default, including status RECEIVED, currency RMB,
	 * exchange one and an empty item set.
	 */
	public Receiver () {
		
	}

	/**
	 * Sets only the two document numbers; the implicit super call and the field initializers still
	 * run first, so every other field keeps its default exactly as with the no-argument
	 * constructor.
	 */
	public Receiver( String receiverNumber,
			String purchaseOrderNumber){		
			this.receiverNumber=receiverNumber;
			this.purchaseOrderNumber=purchaseOrderNumber;	
	}

	public String getReceiverNumber() {
		return this.receiverNumber;
	}

	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}

	public String getPurchaseOrderNumber() {
		return this.purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	public String getAccountPayableNumber() {
		return this.accountPayableNumber;
	}

	public void setAccountPayableNumber(String accountPayableNumber) {
		this.accountPayableNumber = accountPayableNumber;
	}

	public String getVendorId() {
		return this.vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getLastChangeUser() {
		return this.lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	/**
	 * Returns the stored Date itself, not a copy, so mutating the result changes this record's
	 * value; the same holds for every Date getter here.
	 */
	public Date getLastChangeDate() {
		return this.lastChangeDate;
	}

	/**
	 * No setter in this class touches this field or lastChangeUser, so callers that modify the
	 * record must update both themselves.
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

	public BigDecimal getApSub() {
		return this.apSub;
	}

	/**
	 * Accepts null, which replaces the zero default; code doing arithmetic on the BigDecimal
	 * getters cannot assume a value once a setter or the long constructor has passed null.
	 */
	public void setApSub(BigDecimal apSub) {
		this.apSub = apSub;
	}

	public BigDecimal getApReceived() {
		return this.apReceived;
	}

	public void setApReceived(BigDecimal apReceived) {
		this.apReceived = apReceived;
	}

	public BigDecimal getApOpen() {
		return apOpen;
	}

	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}

	public BigDecimal getTotalDiscount() {
		return this.totalDiscount;
	}

	public void setTotalDiscount(BigDecimal totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	public BigDecimal getSubTotal() {
		return this.subTotal;
	}

	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}

	public BigDecimal getTotalTax() {
		return this.totalTax;
	}

	public void setTotalTax(BigDecimal totalTax) {
		this.totalTax = totalTax;
	}

	public BigDecimal getTotalFreight() {
		return this.totalFreight;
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

	public BigDecimal getApPaidReceived() {
		return this.apPaidReceived;
	}

	public void setApPaidReceived(BigDecimal apPaidReceived) {
		this.apPaidReceived = apPaidReceived;
	}

	public BigDecimal getApPaidGl() {
		return this.apPaidGl;
	}

	public void setApPaidGl(BigDecimal apPaidGl) {
		this.apPaidGl = apPaidGl;
	}

	public BigDecimal getApGl1Recorded() {
		return this.apGl1Recorded;
	}

	public void setApGl1Recorded(BigDecimal apGl1Recorded) {
		this.apGl1Recorded = apGl1Recorded;
	}

	public BigDecimal getApGl2Paid() {
		return this.apGl2Paid;
	}

	public void setApGl2Paid(BigDecimal apGl2Paid) {
		this.apGl2Paid = apGl2Paid;
	}
	

	public String getChangeOrder() {
		return changeOrder;
	}

	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}

	/**
	 * Status is a free string; the class checks no allowed values and changes no other field when
	 * it is set.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public String getReceivedBy() {
		return this.receivedBy;
	}

	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
	}

	public Date getDateReceived() {
		return this.dateReceived;
	}

	public void setDateReceived(Date dateReceived) {
		this.dateReceived = dateReceived;
	}

	public String getDeliveredTo() {
		return this.deliveredTo;
	}

	public void setDeliveredTo(String deliveredTo) {
		this.deliveredTo = deliveredTo;
	}

	public String getFreightBill() {
		return this.freightBill;
	}

	public void setFreightBill(String freightBill) {
		this.freightBill = freightBill;
	}

	public String getShippedVia() {
		return shippedVia;
	}

	public void setShippedVia(String shippedVia) {
		this.shippedVia = shippedVia;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getCarrierAccount() {
		return this.carrierAccount;
	}

	public void setCarrierAccount(String carrierAccount) {
		this.carrierAccount = carrierAccount;
	}

	public String getTracking() {
		return this.tracking;
	}

	public void setTracking(String tracking) {
		this.tracking = tracking;
	}

	public String getIncoterm() {
		return this.incoterm;
	}

	public void setIncoterm(String incoterm) {
		this.incoterm = incoterm;
	}

	public String getIncotermPlacePort() {
		return this.incotermPlacePort;
	}

	public void setIncotermPlacePort(String incotermPlacePort) {
		this.incotermPlacePort = incotermPlacePort;
	}

	public String getCurrency() {
		return this.currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getTerms() {
		return this.terms;
	}

	public void setTerms(String terms) {
		this.terms = terms;
	}

	public String getRequester() {
		return this.requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getRelatedDoc() {
		return this.relatedDoc;
	}

	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}

	public String getDebitAccount() {
		return this.debitAccount;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public String getBp() {
		return this.bp;
	}

	public void setBp(String bp) {
		this.bp = bp;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getPrivateNotes() {
		return privateNotes;
	}

	public void setPrivateNotes(String privateNotes) {
		this.privateNotes = privateNotes;
	}

	public BigDecimal getDue() {
		return this.due;
	}

	public void setDue(BigDecimal due) {
		this.due = due;
	}

	public String getVendorInvoice() {
		return this.vendorInvoice;
	}

	public void setVendorInvoice(String vendorInvoice) {
		this.vendorInvoice = vendorInvoice;
	}

	public String getVendorPackage() {
		return vendorPackage;
	}

	public void setVendorPackage(String vendorPackage) {
		this.vendorPackage = vendorPackage;
	}

	/**
	 * Kept separate from grantTotal; the class never compares or reconciles the two amounts.
	 */
	public BigDecimal getVendorTotal() {
		return this.vendorTotal;
	}


	public void setVendorTotal(BigDecimal vendorTotal) {
		this.vendorTotal = vendorTotal;
	}

	public Date getVendorInvoiceDate() {
		return vendorInvoiceDate;
	}


	public void setVendorInvoiceDate(Date vendorInvoiceDate) {
		this.vendorInvoiceDate = vendorInvoiceDate;
	}


	public Date getPaydate() {
		return paydate;
	}


	public void setPaydate(Date paydate) {
		this.paydate = paydate;
	}


	public Date getDatePaid() {
		return this.datePaid;
	}

	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}

	public String getCheckNo() {
		return this.checkNo;
	}

	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}

	public BigDecimal getPaid() {
		return this.paid;
	}

	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}

	public String getItran() {
		return this.itran;
	}

	public void setItran(String itran) {
		this.itran = itran;
	}

	public String getEtran() {
		return this.etran;
	}

	public void setEtran(String etran) {
		this.etran = etran;
	}	

	/**
	 * Returns the stored count as is; see the field note on who must advance it.
	 */
	public int getLastChangeTimes() {
		return lastChangeTimes;
	}

	public void setLastChangeTimes(int lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	public CustomerVendorAddressInfo getVendorAddressInfo() {
		return vendorAddressInfo;
	}

	public void setVendorAddressInfo(CustomerVendorAddressInfo vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}

	/**
	 * Returns the live set, which is null if the long constructor or setReceiverItem was given
	 * null.
	 */
	public Set getReceiverItem() {
		return this.receiverItem;
	}

	

	/**
	 * This and the batch and buyer getters read fields that no constructor fills, so they return
	 * the empty default until their setters run.
	 */
	public String getApNetSet() {
		return apNetSet;
	}

	public String getApTaxSet() {
		return apTaxSet;
	}

	public String getBatch() {
		return batch;
	}

	public String getBuyer() {
		return buyer;
	}

	
	/**
	 * May return null, since the field has no initializer.
	 */
	public String getCoComments() {
		return coComments;
	}

	public Date getVendorShipDate() {
		return vendorShipDate;
	}

	/**
	 * Replaces the reference without copying, so later changes to the caller's set show through
	 * this record.
	 */
	public void setReceiverItem(Set receiverItem) {
		this.receiverItem = receiverItem;
	}

	
	public void setApNetSet(String apNetSet) {
		this.apNetSet = apNetSet;
	}

	public void setApTaxSet(String apTaxSet) {
		this.apTaxSet = apTaxSet;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}

	public void setVendorShipDate(Date vendorShipDate) {
		this.vendorShipDate = vendorShipDate;
	}

	/**
	 * Prints only the receiver number in ToStringBuilder's default style, the class name and
	 * identity hash followed by a bracket, so R001 renders as Receiver@hash[receiverNumber=R001]
	 * and two different records with the same number look alike in logs.
	 */
	@Override
    public String toString() {
        return new ToStringBuilder(this)
			.append("receiverNumber", getReceiverNumber())
			.toString();
    }
    
    
   /**
    * The instanceof test returns false for null and for unrelated types; EqualsBuilder treats two
    * null numbers as equal, and two objects made with the no-argument constructor share the same
    * default number, so they compare equal even when every other field differs.
    */
   @Override
   public boolean equals(Object other) {
        if ( !(other instanceof Receiver) ) return false;
        Receiver castOther = (Receiver) other;
        return new EqualsBuilder()
            .append(this.getReceiverNumber(), castOther.getReceiverNumber())
            .isEquals();
    }

    
    /**
     * Hashes the same single field that equals compares, keeping the equals and hashCode contract;
     * equal receiver numbers always give equal hashes.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getReceiverNumber())
            .toHashCode();
    }


	/**
	 * Only setExchange changes this from one, as no constructor takes a rate.
	 */
	public BigDecimal getExchange() {
		return exchange;
	}

	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	/**
	 * Free string whose default is "0"; no constructor sets it, so only this setter changes it.
	 */
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
}
