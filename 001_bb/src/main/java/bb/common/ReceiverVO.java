/*
 * Holds the header of a goods receipt as a mutable, serializable value object: document numbers,
 * vendor and shipping details, payable totals, payment data and a set of line items. Each field is
 * read and written through a plain getter and setter, and none of them validates or converts its
 * argument, so no call order is required. String and amount fields start from non-null defaults,
 * and most dates start from BB2TimeFactory.getBB2Time() at construction, so a fresh instance can
 * be read at once. Identity rests on receiverNumber alone: equals, hashCode, toString and
 * uniqueStr all read only that field.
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
 * The class is Serializable and none of its fields is transient. Serializing a receiver therefore
 * also writes the vendorAddressInfo object and every element of receiverItem, so those objects
 * must be serializable as well or writing fails.
 */
public class ReceiverVO extends VO implements Serializable {
	/**
	 * 报关单号
	 */
	private String declarationNumber = "";

    /**
     * 收货单号
     */
    private String receiverNumber = "";

    /**
     * 采购单号
     */
    private String purchaseOrderNumber = "";

    /**
     * 应付号
     */
    private String accountPayableNumber = "";

    /**
     * 供应商号
     */
    private String vendorId = "";

    /**
     * 最近修改员工号
     */
    private String lastChangeUser = "";

    /**
     * 最近修改时间
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();

    /**
     * 应付日期
     */
    private Date adate = BB2TimeFactory.getBB2Time();

    /**
     * 来源
     */
    private String origin = "";

    /**
     * 应付账款净值
     */
    private BigDecimal apSub = BigDecimal.ZERO;

    /**
     * 已交货的净数量
     */
    private BigDecimal apReceived = BigDecimal.ZERO;

    /**
     * Like every amount here, this starts at BigDecimal.ZERO and is only stored, never derived.
     * Nothing in this class recomputes apOpen, due, grantTotal or any other total when a related
     * amount changes, so callers must keep these figures consistent themselves.
     */
    private BigDecimal apOpen = BigDecimal.ZERO;

    /**
     * 折扣总计
     */
    private BigDecimal totalDiscount = BigDecimal.ZERO;

    /**
     * 小计
     */
    private BigDecimal subTotal = BigDecimal.ZERO;

    /**
     * 总税
     */
    private BigDecimal totalTax = BigDecimal.ZERO;

    /**
     * 总运费
     */
    private BigDecimal totalFreight = BigDecimal.ZERO;

    /**
     * 总合计
     */
    private BigDecimal grantTotal = BigDecimal.ZERO;

    /**
     * 已付金额
     */
    private BigDecimal apPaidReceived = BigDecimal.ZERO;

    /**
     * GL记录
     */
    private BigDecimal apPaidGl = BigDecimal.ZERO;

    /**
     * GL税记录
     */
    private BigDecimal apGl1Recorded = BigDecimal.ZERO;

    /**
     * GL付款记录
     */
    private BigDecimal apGl2Paid = BigDecimal.ZERO;

    /**
     * 变更码
     */
    private String changeOrder = "00";

    /**
     * 开单状态 RECEIVED=已交货
     */
    private String status = "RECEIVED";

    /**
     * 到付
     */
    private String collect = "";

    /**
     * 接收人
     */
    private String receivedBy = "";

    /**
     * 收货日期
     */
    private Date dateReceived = BB2TimeFactory.getBB2Time();

    /**
     * 送货交
     */
    private String deliveredTo = "";

    /**
     * 运单号
     */
    private String freightBill = "";

    /**
     * 通过
     */
    private String shippedVia = "";

    /**
     * 承运公司
     */
    private String carrier = "";

    /**
     * 承运帐号
     */
    private String carrierAccount = "";

    /**
     * 追踪号
     */
    private String tracking = "";

    /**
     * 国际贸易术语
     */
    private String incoterm = "";

    /**
     * 国际贸易术语指定的装运地（或目的地）
     */
    private String incotermPlacePort = "";

    /**
     * 币种
     */
    private String currency = "RMB";

    /**
     * 汇率
     */
    private BigDecimal exchange = BigDecimal.ONE;

    /**
     * 付款条款
     */
    private String terms = "";

    /**
     * 申请人
     */
    private String requester = "";

    /**
     * 工程项目
     */
    private String projectName = "";

    /**
     * 相关单号
     */
    private String relatedDoc = "";

    /**
     * 借记帐号
     */
    private String debitAccount = "";

    /**
     * 采购业务伙伴
     */
    private String bp = "";

    /**
     * 交货备注
     */
    private String comments = "";

    /**
     * 内部备注
     */
    private String privateNotes = "";

    /**
     * 欠款
     */
    private BigDecimal due = BigDecimal.ZERO;

    /**
     * 供应商发票号, 由供应商产生
     */
    private String vendorInvoice = "";

    /**
     * 供应商包装单号
     */
    private String vendorPackage = "";

    /**
     * 供应商合计
     */
    private BigDecimal vendorTotal = BigDecimal.ZERO;

    /**
     * 供应商发票日期
     */
    private Date vendorInvoiceDate = BB2TimeFactory.getBB2Time();

    /**
     * 供应商发运日期, 由供应商填写
     */
    private Date vendorShipDate = null;

    /**
     * 到期日
     */
    private Date paydate = BB2TimeFactory.getBB2Time();

    /**
     * 付款日
     */
    private Date datePaid = BB2TimeFactory.getBB2Time();

    /**
     * 支票号
     */
    private String checkNo = "";

    /**
     * 已支付
     */
    private BigDecimal paid = BigDecimal.ZERO;

    /**
     * 国内交易号
     */
    private String itran = "";

    /**
     * 海外交易号
     */
    private String etran = "";

    /**
     * Unlike the other identifiers, which start empty, this defaults to the string "0", so an
     * instance whose unit was never set still carries that value.
     */
    private String companyUnitId = "0";

    /**
     * 最后修改的次数
     */
    private int lastChangeTimes = 1;

    /**
     * 供应商详细资料
     */
    private CustomerVendorAddressInfoVO vendorAddressInfo;

    /**
     * 收货单明细
     */
    private Set receiverItem = new HashSet();

	/**
	 * This field has no initializer, so unlike the other String fields it reads as null until
	 * setCoComments is called. Code that concatenates, trims or compares it must allow for that.
	 */
	private String coComments;

	public String getCoComments() {
		return coComments;
	}

	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}

	public String getDeclarationNumber() {
		return declarationNumber;
	}

	public void setDeclarationNumber(String declarationNumber) {
		this.declarationNumber = declarationNumber;
	}

	public String getReceiverNumber() {
        return receiverNumber;
    }

    /**
     * receiverNumber is the only field that equals and hashCode consult. Changing it while the
     * object is held in a HashSet or used as a HashMap key leaves the object filed under its old
     * hash, where lookups no longer find it.
     */
    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public String getAccountPayableNumber() {
        return accountPayableNumber;
    }

    public void setAccountPayableNumber(String accountPayableNumber) {
        this.accountPayableNumber = accountPayableNumber;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * This returns the stored Date object itself, so calling setTime on the result changes this
     * receiver's value too. The same holds for every Date getter in the class.
     */
    public Date getLastChangeDate() {
        return lastChangeDate;
    }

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
        return apSub;
    }

    /**
     * Amount setters store the reference as given, null included. A getter that starts out
     * returning BigDecimal.ZERO can therefore return null afterwards.
     */
    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
    }

    public BigDecimal getApReceived() {
        return apReceived;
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

    public BigDecimal getApPaidReceived() {
        return apPaidReceived;
    }

    public void setApPaidReceived(BigDecimal apPaidReceived) {
        this.apPaidReceived = apPaidReceived;
    }

    public BigDecimal getApPaidGl() {
        return apPaidGl;
    }

    public void setApPaidGl(BigDecimal apPaidGl) {
        this.apPaidGl = apPaidGl;
    }

    public BigDecimal getApGl1Recorded() {
        return apGl1Recorded;
    }

    public void setApGl1Recorded(BigDecimal apGl1Recorded) {
        this.apGl1Recorded = apGl1Recorded;
    }

    public BigDecimal getApGl2Paid() {
        return apGl2Paid;
    }

    public void setApGl2Paid(BigDecimal apGl2Paid) {
        this.apGl2Paid = apGl2Paid;
    }

    public String getChangeOrder() {
        return changeOrder;
    }

    /**
     * changeOrder is stored as text, starting at "00". The setter neither increments it nor checks
     * its format.
     */
    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status starts as "RECEIVED". Any string is accepted here, and no transition between states
     * is checked.
     */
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
        return receivedBy;
    }

    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    public Date getDateReceived() {
        return dateReceived;
    }

    public void setDateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    public String getDeliveredTo() {
        return deliveredTo;
    }

    public void setDeliveredTo(String deliveredTo) {
        this.deliveredTo = deliveredTo;
    }

    public String getFreightBill() {
        return freightBill;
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
        return carrierAccount;
    }

    public void setCarrierAccount(String carrierAccount) {
        this.carrierAccount = carrierAccount;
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
        return due;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public String getVendorInvoice() {
        return vendorInvoice;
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

    public BigDecimal getVendorTotal() {
        return vendorTotal;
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
        return datePaid;
    }

    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public BigDecimal getPaid() {
        return paid;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public String getItran() {
        return itran;
    }

    public void setItran(String itran) {
        this.itran = itran;
    }

    public String getEtran() {
        return etran;
    }

    public void setEtran(String etran) {
        this.etran = etran;
    }


    public int getLastChangeTimes() {
        return lastChangeTimes;
    }

    /**
     * The count starts at 1 for a new receiver. Nothing in this class increments it; the setter
     * just stores the caller's number.
     */
    public void setLastChangeTimes(int lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }
    


	/**
	 * vendorAddressInfo has no default, so this returns null until setVendorAddressInfo is called.
	 */
	public CustomerVendorAddressInfoVO getVendorAddressInfo() {
		return vendorAddressInfo;
	}

	public void setVendorAddressInfo(CustomerVendorAddressInfoVO vendorAddressInfo) {
		this.vendorAddressInfo = vendorAddressInfo;
	}

	/**
	 * This returns the live set, not a copy, so items added or removed through it change this
	 * receiver directly. The raw Set type accepts elements of any class.
	 */
	public Set getReceiverItem() {
        return receiverItem;
    }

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
	 * Unlike the other dates, vendorShipDate starts as null and stays null until setVendorShipDate
	 * is called. Callers must check it before formatting or comparing it.
	 */
	public Date getVendorShipDate() {
		return vendorShipDate;
	}

	/**
	 * This replaces the set reference wholesale. Passing null makes getReceiverItem return null
	 * rather than an empty set.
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

	public void setVendorShipDate(Date vendorShipDate) {
		this.vendorShipDate = vendorShipDate;
	}

	/**
	 * The output shows only receiverNumber. For number R001 it is the full class name, an @, the
	 * identity hash in hex, then [receiverNumber=R001], so two receivers with the same number
	 * print alike even if their other fields differ.
	 */
	public String toString() {
        return new ToStringBuilder(this)
            .append("receiverNumber", getReceiverNumber())
            .toString();
    }

    /**
     * Any ReceiverVO is accepted, subclasses included, and null returns false because instanceof
     * fails on it. Only receiverNumber is compared, through EqualsBuilder, which treats two nulls
     * as equal. Two instances whose numbers were never set therefore compare equal, since both
     * keep the same default.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof ReceiverVO) ) {
            return false;
        }

        ReceiverVO castOther = (ReceiverVO) other;

        return new EqualsBuilder()
            .append(getReceiverNumber(), castOther.getReceiverNumber())
            .isEquals();
    }

    /**
     * The hash is built from the same single field that equals uses, so any two receivers that are
     * equal by number also get the same hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getReceiverNumber())
            .toHashCode();
    }

    /**
     * The key is the runtime class name joined to the number with "#"; receiver number R001 gives
     * bb.common.ReceiverVO#R001. A subclass instance yields its own class name, so two objects
     * that equals treats as the same can still get different keys here.
     */
    public String uniqueStr() {
        return this.getClass().getName() + "#" + getReceiverNumber();
    }

    public BigDecimal getExchange() {
        return exchange;
    }

    /**
     * exchange starts at BigDecimal.ONE and currency at "RMB". Neither setter touches the other
     * field, so changing the currency leaves the rate as it was.
     */
    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public String getCompanyUnitId() {
        return companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    /**
     * These four fields are declared after the methods, but Java still runs their initializers,
     * together with the others in textual order, before any constructor body. Their empty-string
     * defaults are therefore in place on a fresh object.
     */
    private String apNetSet = "";

    private String apTaxSet = "";

    /**
     * 批次
     */
    private String batch = "";

    /**
     * 采购
     */
    private String buyer = "";

}
