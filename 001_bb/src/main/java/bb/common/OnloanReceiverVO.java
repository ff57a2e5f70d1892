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
 * Value object for one receiver record. Most fields start non-null ("" for text, ZERO for amounts,
 * ONE for the exchange rate, the construction time for three dates), so code built through the
 * no-arg or two-arg constructors can read them without null checks. The full constructor copies
 * its arguments as given and may leave any field null.
 */
public class OnloanReceiverVO extends VO implements Serializable {


    // 主键
    private String receiverNumber = "";

    // 销售单号
    private String lnShipperNumber = "";

    // 发票号
    private String accountPayableNumber = "";

    // 客户号
    private String custID = "";

    // 批次
    private String batch = "";

    // 最后修改人
    private String lastChangeUser = "";

    // 来源模块
    private String origin = "";

    // 应付总净额
    private String apNetSet = "";

    // 应付税金
    private String apTaxSet = "";

    // 更改次数
    private String changeOrder = "00";

    // 状态
    private String status = "RECEIVED";

    // 运费已付
    private String collect = "";

    // 收货人
    private String receivedBy = "";

    // 收货地址
    private String deliveredTo = "";

    // 提单
    private String freightBill = "";

    // 航线
    private String shippedVia = "";

    // 承运人
    private String carrier = "";

    // 承运人账号
    private String carrierAccount = "";

    // 运单号
    private String tracking = "";

    // 贸易条款
    private String incoterm = "";

    // 贸易条款地点或港口
    private String incotermPlacePort = "";

    // 币种
    private String currency = "RMB";

    // 付款条款
    private String terms = "";

    // 申请人
    private String requester = "";

    // 采购人
    private String buyer = "";

    // 项目号
    private String projectName = "";

    // 相关单据
    private String relatedDoc = "";

    // 借方科目
    private String debitAccount = "";

    // 公司/部门
    private String companyUnitId = "0";

    // BP
    private String bp = "";

    // 备注
    private String comments = "";

    // 私有备注
    private String privateNotes = "";

    // 客户发票
    private String cusInvoice = "";

    // 客户包装
    private String cusPackage = "";

    // 支票号
    private String checkNo = "";

    // ITRAN
    private String itran = "";

    // ETRAN
    private String etran = "";

    // 代码备注
    private String coComments = "";

    // 最后修改时间
    private Date lastChangeDate = new Date();

    // 日期
    private Date adate = new Date();

    // 客户发票日期
    private Date cusInvoiceDate = null;

    // 客户出货日期
    private Date cusShipDate = null;

    // 账期
    private Date paydate = null;

    // 付款日期
    private Date datePaid = null;

    // 收货日期
    private Date dateReceived = new Date();

    // 已付金额
    private BigDecimal paid = BigDecimal.ZERO;

    // 客户总额
    private BigDecimal cusTotal = BigDecimal.ZERO;

    // 未付余额
    private BigDecimal due = BigDecimal.ZERO;

    // 汇率
    private BigDecimal exchange = BigDecimal.ONE;

    // 净额
    private BigDecimal apSub = BigDecimal.ZERO;

    // 收货数量
    private BigDecimal apReceived = BigDecimal.ZERO;

    // 开票数量
    private BigDecimal apOpen = BigDecimal.ZERO;

    // 扣款
    private BigDecimal totalDiscount = BigDecimal.ZERO;

    // 小计
    private BigDecimal subTotal = BigDecimal.ZERO;

    // 税金
    private BigDecimal totalTax = BigDecimal.ZERO;

    // 运费
    private BigDecimal totalFreight = BigDecimal.ZERO;

    // 合计
    private BigDecimal grantTotal = BigDecimal.ZERO;

    // 收货金额
    private BigDecimal apPaidReceived = BigDecimal.ZERO;

    // 账务结算
    private BigDecimal apPaidGl = BigDecimal.ZERO;

    // 一部记账
    private BigDecimal apGl1Recorded = BigDecimal.ZERO;

    // 二部付款
    private BigDecimal apGl2Paid = BigDecimal.ZERO;

    // 更改次数
    private int lastChangeTimes = 1;

    /**
     * Starts null under the no-arg and two-arg constructors; only the full constructor or the
     * setter assigns it.
     */
    private CustomerVendorAddressInfoVO customerAddressInfo;

    /**
     * Raw Set with no element type. It starts as an empty HashSet, but the full constructor and
     * setReceiverItem replace it with whatever Set the caller passes, null included.
     */
    private Set receiverItem = new HashSet();


    /* constructor */

    /**
     * @param receiverNumber
     * @param lnShipperNumber
     * @param accountPayableNumber
     * @param custID
     * @param lastChangeUser
     * @param lastChangeDate
     * @param adate
     * @param origin
     * @param apSub
     * @param apReceived
     * @param apOpen
     * @param totalDiscount
     * @param subTotal
     * @param totalTax
     * @param totalFreight
     * @param grantTotal
     * @param apPaidReceived
     * @param apPaidGl
     * @param apGl1Recorded
     * @param apGl2Paid
     * @param changeOrder
     * @param status
     * @param collect
     * @param receivedBy
     * @param dateReceived
     * @param deliveredTo
     * @param freightBill
     * @param shippedVia
     * @param carrier
     * @param carrierAccount
     * @param tracking
     * @param incoterm
     * @param incotermPlacePort
     * @param currency
     * @param terms
     * @param requester
     * @param projectName
     * @param relatedDoc
     * @param debitAccount
     * @param bp
     * @param receiverComments
     * @param receiverPrivateNotes
     * @param due
     * @param cusInvoice
     * @param cusPackage
     * @param cusTotal
     * @param cusInvoiceDate
     * @param paydate
     * @param datePaid
     * @param checkNo
     * @param paid
     * @param itran
     * @param etran
     * @param lastChangeTimes
     * @param customerAddressInfo
     * @param receiverItem
     */
    public OnloanReceiverVO(String receiverNumber, String lnShipperNumber,
                            String accountPayableNumber, String custID, String lastChangeUser,
                            Date lastChangeDate, Date adate,
                            String origin, BigDecimal apSub,
                            BigDecimal apReceived, BigDecimal apOpen,
                            BigDecimal totalDiscount, BigDecimal subTotal,
                            BigDecimal totalTax, BigDecimal totalFreight,
                            BigDecimal grantTotal, BigDecimal apPaidReceived,
                            BigDecimal apPaidGl, BigDecimal apGl1Recorded,
                            BigDecimal apGl2Paid, String changeOrder,
                            String status, String collect,
                            String receivedBy, Date dateReceived,
                            String deliveredTo,
                            String freightBill, String shippedVia,
                            String carrier, String carrierAccount,
                            String tracking, String incoterm,
                            String incotermPlacePort, String currency,
                            String terms, String requester,
                            String projectName, String relatedDoc,
                            String debitAccount, String bp,
                            String receiverComments, String receiverPrivateNotes,
                            BigDecimal due, String cusInvoice, String cusPackage,
                            BigDecimal cusTotal, Date cusInvoiceDate,
                            Date paydate, Date datePaid, String checkNo,
                            BigDecimal paid,
                            String itran, String etran, int lastChangeTimes,
                            CustomerVendorAddressInfoVO customerAddressInfo,
                            Set receiverItem) {
        // Every assignment overwrites the field's default, so passing null here gives a null
        // field, not the "" or ZERO default. Arguments must follow the declared order exactly,
        // because many neighbouring parameters share a type and a swap still compiles.
        this.receiverNumber = receiverNumber;
        this.lnShipperNumber = lnShipperNumber;
        this.accountPayableNumber = accountPayableNumber;
        this.custID = custID;
        this.lastChangeUser = lastChangeUser;
        this.lastChangeDate = lastChangeDate;
        this.adate = adate;
        this.origin = origin;
        this.apSub = apSub;
        this.apReceived = apReceived;
        this.apOpen = apOpen;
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
        // The parameter names differ from the field names here: receiverComments goes into
        // comments and receiverPrivateNotes into privateNotes.
        this.comments = receiverComments;
        this.privateNotes = receiverPrivateNotes;
        this.due = due;
        this.cusInvoice = cusInvoice;
        this.cusPackage = cusPackage;
        this.cusTotal = cusTotal;
        this.cusInvoiceDate = cusInvoiceDate;
        this.paydate = paydate;
        this.datePaid = datePaid;
        this.checkNo = checkNo;
        this.paid = paid;
        this.itran = itran;
        this.etran = etran;
        // Parameters cover most fields but not all. batch, apNetSet, apTaxSet, buyer, coComments,
        // cusShipDate, exchange and companyUnitId keep their declared defaults and need their
        // setters.
        this.lastChangeTimes = lastChangeTimes;
        this.customerAddressInfo = customerAddressInfo;
        this.receiverItem = receiverItem;
    }


    /**
     * Keeps every declared default, for example status "RECEIVED", currency "RMB", changeOrder
     * "00", companyUnitId "0" and lastChangeTimes 1.
     */
    public OnloanReceiverVO() {
    }


    /**
     * @param receiverNumber
     * @param lnShipperNumber
     */
    public OnloanReceiverVO(String receiverNumber, String lnShipperNumber) {

        // Only the two keys are set here; every other field keeps its declared default.
        this.receiverNumber = receiverNumber;
        this.lnShipperNumber = lnShipperNumber;
    }

    /**
     * Return the value associated with the column: RECEIVER_NUMBER
     */
    public String getReceiverNumber() {
        return this.receiverNumber;
    }

    /**
     * Set the value related to the column: RECEIVER_NUMBER
     *
     * @param receiverNumber the RECEIVER_NUMBER value
     */
    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    /**
     * Return the value associated with the column: ACCOUNT_PAYABLE_NUMBER
     */
    public String getAccountPayableNumber() {
        return this.accountPayableNumber;
    }

    /**
     * Set the value related to the column: ACCOUNT_PAYABLE_NUMBER
     *
     * @param accountPayableNumber the ACCOUNT_PAYABLE_NUMBER value
     */
    public void setAccountPayableNumber(String accountPayableNumber) {
        this.accountPayableNumber = accountPayableNumber;
    }

    /**
     * Return the value associated with the column: LAST_CHANGE_USER
     */
    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    /**
     * Set the value related to the column: LAST_CHANGE_USER
     *
     * @param lastChangeUser the LAST_CHANGE_USER value
     */
    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * Return the value associated with the column: LAST_CHANGE_DATE
     */
    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    /**
     * Set the value related to the column: LAST_CHANGE_DATE
     *
     * @param lastChangeDate the LAST_CHANGE_DATE value
     */
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    /**
     * Return the value associated with the column: ADATE
     */
    public Date getAdate() {
        return this.adate;
    }

    /**
     * Set the value related to the column: ADATE
     *
     * @param adate the ADATE value
     */
    public void setAdate(Date adate) {
        this.adate = adate;
    }

    /**
     * Return the value associated with the column: ORIGIN
     */
    public String getOrigin() {
        return this.origin;
    }

    /**
     * Set the value related to the column: ORIGIN
     *
     * @param origin the ORIGIN value
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Return the value associated with the column: AP_SUB
     */
    public BigDecimal getApSub() {
        return this.apSub;
    }

    /**
     * Set the value related to the column: AP_SUB
     *
     * @param apSub the AP_SUB value
     */
    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
    }

    /**
     * Return the value associated with the column: AP_RECEIVED
     */
    public BigDecimal getApReceived() {
        return this.apReceived;
    }

    /**
     * Set the value related to the column: AP_RECEIVED
     *
     * @param apReceived the AP_RECEIVED value
     */
    public void setApReceived(BigDecimal apReceived) {
        this.apReceived = apReceived;
    }

    /**
     * Return the value associated with the column: AP_OPEN
     */
    public BigDecimal getApOpen() {
        return this.apOpen;
    }

    /**
     * Set the value related to the column: AP_OPEN
     *
     * @param apOpen the AP_OPEN value
     */
    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
    }

    /**
     * Return the value associated with the column: TOTAL_DISCOUNT
     */
    public BigDecimal getTotalDiscount() {
        return this.totalDiscount;
    }

    /**
     * Set the value related to the column: TOTAL_DISCOUNT
     *
     * @param totalDiscount the TOTAL_DISCOUNT value
     */
    public void setTotalDiscount(BigDecimal totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    /**
     * Return the value associated with the column: SUB_TOTAL
     */
    public BigDecimal getSubTotal() {
        return this.subTotal;
    }

    /**
     * Set the value related to the column: SUB_TOTAL
     *
     * @param subTotal the SUB_TOTAL value
     */
    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    /**
     * Return the value associated with the column: TOTAL_TAX
     */
    public BigDecimal getTotalTax() {
        return this.totalTax;
    }

    /**
     * Set the value related to the column: TOTAL_TAX
     *
     * @param totalTax the TOTAL_TAX value
     */
    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }

    /**
     * Return the value associated with the column: TOTAL_FREIGHT
     */
    public BigDecimal getTotalFreight() {
        return this.totalFreight;
    }

    /**
     * Set the value related to the column: TOTAL_FREIGHT
     *
     * @param totalFreight the TOTAL_FREIGHT value
     */
    public void setTotalFreight(BigDecimal totalFreight) {
        this.totalFreight = totalFreight;
    }

    /**
     * Return the value associated with the column: GRANT_TOTAL
     */
    public BigDecimal getGrantTotal() {
        return this.grantTotal;
    }

    /**
     * Set the value related to the column: GRANT_TOTAL
     *
     * @param grantTotal the GRANT_TOTAL value
     */
    public void setGrantTotal(BigDecimal grantTotal) {
        this.grantTotal = grantTotal;
    }

    /**
     * Return the value associated with the column: AP_PAID_RECEIVED
     */
    public BigDecimal getApPaidReceived() {
        return this.apPaidReceived;
    }

    /**
     * Set the value related to the column: AP_PAID_RECEIVED
     *
     * @param apPaidReceived the AP_PAID_RECEIVED value
     */
    public void setApPaidReceived(BigDecimal apPaidReceived) {
        this.apPaidReceived = apPaidReceived;
    }

    /**
     * Return the value associated with the column: AP_PAID_GL
     */
    public BigDecimal getApPaidGl() {
        return this.apPaidGl;
    }

    /**
     * Set the value related to the column: AP_PAID_GL
     *
     * @param apPaidGl the AP_PAID_GL value
     */
    public void setApPaidGl(BigDecimal apPaidGl) {
        this.apPaidGl = apPaidGl;
    }

    /**
     * Return the value associated with the column: AP_GL1_RECORDED
     */
    public BigDecimal getApGl1Recorded() {
        return this.apGl1Recorded;
    }

    /**
     * Set the value related to the column: AP_GL1_RECORDED
     *
     * @param apGl1Recorded the AP_GL1_RECORDED value
     */
    public void setApGl1Recorded(BigDecimal apGl1Recorded) {
        this.apGl1Recorded = apGl1Recorded;
    }

    /**
     * Return the value associated with the column: AP_GL2_PAID
     */
    public BigDecimal getApGl2Paid() {
        return this.apGl2Paid;
    }

    /**
     * Set the value related to the column: AP_GL2_PAID
     *
     * @param apGl2Paid the AP_GL2_PAID value
     */
    public void setApGl2Paid(BigDecimal apGl2Paid) {
        this.apGl2Paid = apGl2Paid;
    }

    /**
     * Return the value associated with the column: CHANGE_ORDER
     */
    public String getChangeOrder() {
        return this.changeOrder;
    }

    /**
     * Set the value related to the column: CHANGE_ORDER
     *
     * @param changeOrder the CHANGE_ORDER value
     */
    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    /**
     * Return the value associated with the column: STATUS
     */
    public String getStatus() {
        return this.status;
    }

    /**
     * Set the value related to the column: STATUS
     *
     * @param status the STATUS value
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Return the value associated with the column: COLLECT
     */
    public String getCollect() {
        return this.collect;
    }

    /**
     * Set the value related to the column: COLLECT
     *
     * @param collect the COLLECT value
     */
    public void setCollect(String collect) {
        this.collect = collect;
    }

    /**
     * Return the value associated with the column: RECEIVED_BY
     */
    public String getReceivedBy() {
        return this.receivedBy;
    }

    /**
     * Set the value related to the column: RECEIVED_BY
     *
     * @param receivedBy the RECEIVED_BY value
     */
    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    /**
     * Return the value associated with the column: DATE_RECEIVED
     */
    public Date getDateReceived() {
        return this.dateReceived;
    }

    /**
     * Set the value related to the column: DATE_RECEIVED
     *
     * @param dateReceived the DATE_RECEIVED value
     */
    public void setDateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    /**
     * Return the value associated with the column: DELIVERED_TO
     */
    public String getDeliveredTo() {
        return this.deliveredTo;
    }

    /**
     * Set the value related to the column: DELIVERED_TO
     *
     * @param deliveredTo the DELIVERED_TO value
     */
    public void setDeliveredTo(String deliveredTo) {
        this.deliveredTo = deliveredTo;
    }

    /**
     * Return the value associated with the column: FREIGHT_BILL
     */
    public String getFreightBill() {
        return this.freightBill;
    }

    /**
     * Set the value related to the column: FREIGHT_BILL
     *
     * @param freightBill the FREIGHT_BILL value
     */
    public void setFreightBill(String freightBill) {
        this.freightBill = freightBill;
    }

    /**
     * Return the value associated with the column: SHIPPED_VIA
     */
    public String getShippedVia() {
        return this.shippedVia;
    }

    /**
     * Set the value related to the column: SHIPPED_VIA
     *
     * @param shippedVia the SHIPPED_VIA value
     */
    public void setShippedVia(String shippedVia) {
        this.shippedVia = shippedVia;
    }

    /**
     * Return the value associated with the column: CARRIER
     */
    public String getCarrier() {
        return this.carrier;
    }

    /**
     * Set the value related to the column: CARRIER
     *
     * @param carrier the CARRIER value
     */
    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * Return the value associated with the column: CARRIER_ACCOUNT
     */
    public String getCarrierAccount() {
        return this.carrierAccount;
    }

    /**
     * Set the value related to the column: CARRIER_ACCOUNT
     *
     * @param carrierAccount the CARRIER_ACCOUNT value
     */
    public void setCarrierAccount(String carrierAccount) {
        this.carrierAccount = carrierAccount;
    }

    /**
     * Return the value associated with the column: TRACKING
     */
    public String getTracking() {
        return this.tracking;
    }

    /**
     * Set the value related to the column: TRACKING
     *
     * @param tracking the TRACKING value
     */
    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    /**
     * Return the value associated with the column: INCOTERM
     */
    public String getIncoterm() {
        return this.incoterm;
    }

    /**
     * Set the value related to the column: INCOTERM
     *
     * @param incoterm the INCOTERM value
     */
    public void setIncoterm(String incoterm) {
        this.incoterm = incoterm;
    }

    /**
     * Return the value associated with the column: INCOTERM_PLACE_PORT
     */
    public String getIncotermPlacePort() {
        return this.incotermPlacePort;
    }

    /**
     * Set the value related to the column: INCOTERM_PLACE_PORT
     *
     * @param incotermPlacePort the INCOTERM_PLACE_PORT value
     */
    public void setIncotermPlacePort(String incotermPlacePort) {
        this.incotermPlacePort = incotermPlacePort;
    }

    /**
     * Return the value associated with the column: CURRENCY
     */
    public String getCurrency() {
        return this.currency;
    }

    /**
     * Set the value related to the column: CURRENCY
     *
     * @param currency the CURRENCY value
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Return the value associated with the column: TERMS
     */
    public String getTerms() {
        return this.terms;
    }

    /**
     * Set the value related to the column: TERMS
     *
     * @param terms the TERMS value
     */
    public void setTerms(String terms) {
        this.terms = terms;
    }

    /**
     * Return the value associated with the column: REQUESTER
     */
    public String getRequester() {
        return this.requester;
    }

    /**
     * Set the value related to the column: REQUESTER
     *
     * @param requester the REQUESTER value
     */
    public void setRequester(String requester) {
        this.requester = requester;
    }

    /**
     * Return the value associated with the column: PROJECT_NAME
     */
    public String getProjectName() {
        return this.projectName;
    }

    /**
     * Set the value related to the column: PROJECT_NAME
     *
     * @param projectName the PROJECT_NAME value
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Return the value associated with the column: RELATED_DOC
     */
    public String getRelatedDoc() {
        return this.relatedDoc;
    }

    /**
     * Set the value related to the column: RELATED_DOC
     *
     * @param relatedDoc the RELATED_DOC value
     */
    public void setRelatedDoc(String relatedDoc) {
        this.relatedDoc = relatedDoc;
    }

    /**
     * Return the value associated with the column: DEBIT_ACCOUNT
     */
    public String getDebitAccount() {
        return this.debitAccount;
    }

    /**
     * Set the value related to the column: DEBIT_ACCOUNT
     *
     * @param debitAccount the DEBIT_ACCOUNT value
     */
    public void setDebitAccount(String debitAccount) {
        this.debitAccount = debitAccount;
    }

    /**
     * Return the value associated with the column: BP
     */
    public String getBp() {
        return this.bp;
    }

    /**
     * Set the value related to the column: BP
     *
     * @param bp the BP value
     */
    public void setBp(String bp) {
        this.bp = bp;
    }

    /**
     * Return the value associated with the column: COMMENTS
     */
    public String getComments() {
        return this.comments;
    }

    /**
     * Set the value related to the column: COMMENTS
     *
     * @param comments the COMMENTS value
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Return the value associated with the column: PRIVATE_NOTES
     */
    public String getPrivateNotes() {
        return this.privateNotes;
    }

    /**
     * Set the value related to the column: PRIVATE_NOTES
     *
     * @param privateNotes the PRIVATE_NOTES value
     */
    public void setPrivateNotes(String privateNotes) {
        this.privateNotes = privateNotes;
    }

    /**
     * Return the value associated with the column: DUE
     */
    public BigDecimal getDue() {
        return this.due;
    }

    /**
     * Set the value related to the column: DUE
     *
     * @param due the DUE value
     */
    public void setDue(BigDecimal due) {
        this.due = due;
    }

    /**
     * Return the value associated with the column: PAYDATE
     */
    public Date getPaydate() {
        return this.paydate;
    }

    /**
     * Set the value related to the column: PAYDATE
     *
     * @param paydate the PAYDATE value
     */
    public void setPaydate(Date paydate) {
        this.paydate = paydate;
    }

    /**
     * Return the value associated with the column: DATE_PAID
     */
    public Date getDatePaid() {
        return this.datePaid;
    }

    /**
     * Set the value related to the column: DATE_PAID
     *
     * @param datePaid the DATE_PAID value
     */
    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    /**
     * Return the value associated with the column: CHECK_NO
     */
    public String getCheckNo() {
        return this.checkNo;
    }

    /**
     * Set the value related to the column: CHECK_NO
     *
     * @param checkNo the CHECK_NO value
     */
    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    /**
     * Return the value associated with the column: PAID
     */
    public BigDecimal getPaid() {
        return this.paid;
    }

    /**
     * Set the value related to the column: PAID
     *
     * @param paid the PAID value
     */
    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    /**
     * Return the value associated with the column: ITRAN
     */
    public String getItran() {
        return this.itran;
    }

    /**
     * Set the value related to the column: ITRAN
     *
     * @param itran the ITRAN value
     */
    public void setItran(String itran) {
        this.itran = itran;
    }

    /**
     * Return the value associated with the column: ETRAN
     */
    public String getEtran() {
        return this.etran;
    }

    /**
     * Set the value related to the column: ETRAN
     *
     * @param etran the ETRAN value
     */
    public void setEtran(String etran) {
        this.etran = etran;
    }


    /**
     * Return the value associated with the column: LAST_CHANGE_TIMES
     */
    public int getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    /**
     * Set the value related to the column: LAST_CHANGE_TIMES
     *
     * @param lastChangeTimes the LAST_CHANGE_TIMES value
     */
    public void setLastChangeTimes(int lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    /**
     * Return the value associated with the column: ONLOAN_RECEIVER_ITEM
     */
    public Set getReceiverItem() {
        // Returns the stored Set itself, so changes made through it change this object's items.
        return this.receiverItem;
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

    public String getCoComments() {
        return coComments;
    }

    /**
     * Set the value related to the column: ONLOAN_RECEIVER_ITEM
     *
     * @param receiverItem the ONLOAN_RECEIVER_ITEM value
     */
    public void setReceiverItem(Set receiverItem) {
        this.receiverItem = receiverItem;
    }

    /**
     * Set the value related to the column: APNET_SET
     *
     * @param apNetSet the APNET_SET value
     */
    public void setApNetSet(String apNetSet) {
        this.apNetSet = apNetSet;
    }

    /**
     * Set the value related to the column: APTAX_SET
     *
     * @param apTaxSet the APTAX_SET value
     */
    public void setApTaxSet(String apTaxSet) {
        this.apTaxSet = apTaxSet;
    }

    /**
     * Set the value related to the column: BATCH
     *
     * @param batch the BATCH value
     */
    public void setBatch(String batch) {
        this.batch = batch;
    }

    /**
     * Set the value related to the column: BUYER
     *
     * @param buyer the BUYER value
     */
    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    /**
     * Set the value related to the column: CO_COMMENTS
     *
     * @param coComments the CO_COMMENTS value
     */
    public void setCoComments(String coComments) {
        this.coComments = coComments;
    }

    /**
     * Defaults to ONE rather than ZERO, so a record whose rate was never set still multiplies
     * amounts by 1.
     */
    public BigDecimal getExchange() {
        return exchange;
    }

    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public String getCusInvoice() {
        return cusInvoice;
    }

    public void setCusInvoice(String cusInvoice) {
        this.cusInvoice = cusInvoice;
    }

    public Date getCusInvoiceDate() {
        return cusInvoiceDate;
    }

    public void setCusInvoiceDate(Date cusInvoiceDate) {
        this.cusInvoiceDate = cusInvoiceDate;
    }

    public String getCusPackage() {
        return cusPackage;
    }

    public void setCusPackage(String cusPackage) {
        this.cusPackage = cusPackage;
    }

    public Date getCusShipDate() {
        return cusShipDate;
    }

    public void setCusShipDate(Date cusShipDate) {
        this.cusShipDate = cusShipDate;
    }

    public String getCustID() {
        return custID;
    }

    public void setCustID(String custID) {
        this.custID = custID;
    }

    public BigDecimal getCusTotal() {
        return cusTotal;
    }

    public void setCusTotal(BigDecimal cusTotal) {
        this.cusTotal = cusTotal;
    }

    public String getLnShipperNumber() {
        return lnShipperNumber;
    }

    public void setLnShipperNumber(String lnShipperNumber) {
        this.lnShipperNumber = lnShipperNumber;
    }


    public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
        return customerAddressInfo;
    }

    public void setCustomerAddressInfo(CustomerVendorAddressInfoVO customerAddressInfo) {
        this.customerAddressInfo = customerAddressInfo;
    }

    /**
     * Only receiverNumber is printed, so two different records with the same number look the same
     * in logs.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("receiverNumber", getReceiverNumber())
                .toString();
    }

    /**
     * Equality rests on receiverNumber alone, and hashCode uses the same field, so the two stay
     * consistent. Two instances with the same number are equal even if every other field differs.
     * In a HashSet, changing receiverNumber after insertion strands the entry under its old hash.
     */
    @Override
    public boolean equals(Object other) {
        // Uses instanceof, so an instance of a subclass can equal an instance of this class when
        // the numbers match. A null argument returns false.
        if (!(other instanceof OnloanReceiverVO))
            return false;
        OnloanReceiverVO castOther = (OnloanReceiverVO) other;
        return new EqualsBuilder()
                .append(this.getReceiverNumber(), castOther.getReceiverNumber())
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.getReceiverNumber())
                .toHashCode();
    }


    public String getCompanyUnitId() {
        return companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

}
