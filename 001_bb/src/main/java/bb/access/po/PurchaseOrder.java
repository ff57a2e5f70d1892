/*
 * Holds the header of a purchase order as mutable fields, each read and written through its own
 * getter and setter, with the line items and boilerplates kept as sets alongside. Text fields
 * start empty, amounts start at BigDecimal.ZERO, the status starts as NOT APPROVED and the
 * last-change stamp takes the creation time. Most other dates and the three address objects stay
 * null until set. Identity rests on the purchase order number alone: equals, hashCode and toString
 * read only that field, so the number should be set before an order goes into any hash-based
 * collection.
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

/**
 * Persistent purchase order; PVFactory copies it to and from PurchaseOrderVO.
 */
public class PurchaseOrder extends PO implements Serializable {

    /**
     * Text fields start as empty strings rather than null, so a fresh order can be read and
     * concatenated without null checks. A setter can still store null, because none of them guard
     * their argument.
     */
    private String vendorId = "";
    private String changeOrder = "";
    private String currency = "";
    private String contact = "";
    private String requester = "";
    private String lastChangeUser = "";
    private String buyer = "";
    private String purchaseOrderNumber = "";
    /**
     * A new order starts as NOT APPROVED, and setStatus replaces it with whatever string it is
     * given, with no check against a fixed list.
     */
    private String status = "NOT APPROVED";
    /**
     * Starts as an empty HashSet, so callers can add items at once; duplicate detection depends on
     * the items' own equals and hashCode.
     */
    private Set<PurchaseOrderItem> purchaseOrderItem = new HashSet<PurchaseOrderItem>();
    private String projectName = "";
    private String shipToId = "";
    private String billToId = "";
    private String apTaxSet = "";
    private String apNetSet = "";
    private String approvedBy = "";
    private String incoterm = "";
    /**
     * Left null until set; unlike lastChangeDate, nothing stamps the order date at construction.
     */
    private Date poDate;
    private String language = "";
    /**
     * Money fields start at BigDecimal.ZERO, whose scale is 0, so a new order's zero prints as 0
     * rather than 0.00. Test amounts with compareTo when scales may differ, since
     * BigDecimal.equals treats 0 and 0.00 as different.
     */
    private BigDecimal grantTotal = BigDecimal.ZERO;
    private BigDecimal apNet = BigDecimal.ZERO;
    private BigDecimal subTotal = BigDecimal.ZERO;
    private BigDecimal totalDiscount = BigDecimal.ZERO;
    private BigDecimal totalTax = BigDecimal.ZERO;
    private BigDecimal totalFreight = BigDecimal.ZERO;
    private String purchaseOrderComments = "";
    private BigDecimal apOpen = BigDecimal.ZERO;
    private BigDecimal apReceived = BigDecimal.ZERO;
    private String debitAccount = "";
    private String companyUnitId = "";
    private String terms = "";
    /**
     * The three address objects start null, so reading anything from them on an order whose
     * addresses were never set needs a null check first.
     */
    private CustomerVendorAddressInfo billToAddressInfo;
    private String carrier = "";
    private CustomerVendorAddressInfo vendorAddressInfo;
    private CustomerVendorAddressInfo shipToAddressInfo;
    private Date dateRequired;
    private String coComments = "";
    private String carrierAccount = "";
    /**
     * The exchange value starts at zero like the other amounts, so any product of an amount and
     * this default is zero.
     */
    private BigDecimal exchange = BigDecimal.ZERO;
    private String incotermPlacePort = "";
    private String buyerGroup = "";
    private String vendorAcknowledge = "";
    private BigDecimal apPrepay = BigDecimal.ZERO;
    private String appNumber = "";
    private Date contractDate;
    private Date acknowledgeDate;
    private String poRequestionNumber = "";
    private BigDecimal budgetAmount = BigDecimal.ZERO;
    private String purchaseMethod = "";
    private String poType = "";
    private Date submitDate;
    private String accountFreight = "";
    private String accountTax = "";
    /**
     * Not on hold by default; as a primitive boolean it can never be null.
     */
    private boolean hold = false;
    private String vendorSalesOrder = "";
    private Date approvedDate;
    private String relatedDoc = "";
    private BigDecimal apPrepayApply = BigDecimal.ZERO;
    private String purchaseOrderPrivateNotes = "";
    /**
     * Boilerplates, like items, start as an empty set that the caller can fill directly.
     */
    private Set<OrderBoilerplate> boilerplates = new HashSet<OrderBoilerplate>();
    /**
     * Stamped once with the construction time. Nothing in this class refreshes it on later setter
     * calls, so whoever changes the order must call setLastChangeDate.
     */
    private Date lastChangeDate = new Date();
    private Date actual;
    private Date adate;
    private BigDecimal apPaidReceived = BigDecimal.ZERO;
    private String bp = "";
    /**
     * Both counters are plain ints starting at zero, and their setters accept any int, negatives
     * included.
     */
    private int delayDays = 0;
    private int lastChangeTimes = 0;
    private String locate = "";
    /**
     * Another date left null until set.
     */
    private Date original;
    private String priority = "";
    private String salesOrderNumber = "";
    private String shipVia = "";
    private BigDecimal apPrepayGl = BigDecimal.ZERO;
    private BigDecimal apPrepayDue = BigDecimal.ZERO;
    private String origin = "";

    /**
     * No-argument constructor; every field keeps the default given in its declaration.
     */
    public PurchaseOrder() {
    }

    public String getVendorId() {
        return this.vendorId;
    }

    /**
     * Stores the reference without trimming or validation, so an empty or null vendor id is
     * accepted.
     */
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getChangeOrder() {
        return this.changeOrder;
    }

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getRequester() {
        return this.requester;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getBuyer() {
        return this.buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getPurchaseOrderNumber() {
        return this.purchaseOrderNumber;
    }

    /**
     * Changing the number changes what equals and hashCode return, because both read it; set it
     * before the order is stored as a HashSet element or HashMap key.
     */
    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored set itself, not a copy, so adding to or removing from the result changes
     * this order's items directly.
     */
    public Set<PurchaseOrderItem> getPurchaseOrderItem() {
        return this.purchaseOrderItem;
    }

    /**
     * Replaces the whole set reference; passing null leaves a null set, which getPurchaseOrderItem
     * then returns.
     */
    public void setPurchaseOrderItem(Set<PurchaseOrderItem> purchaseOrderItem) {
        this.purchaseOrderItem = purchaseOrderItem;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getShipToId() {
        return this.shipToId;
    }

    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

    public String getBillToId() {
        return this.billToId;
    }

    public void setBillToId(String billToId) {
        this.billToId = billToId;
    }

    public String getApTaxSet() {
        return this.apTaxSet;
    }

    public void setApTaxSet(String apTaxSet) {
        this.apTaxSet = apTaxSet;
    }

    public String getApNetSet() {
        return this.apNetSet;
    }

    public void setApNetSet(String apNetSet) {
        this.apNetSet = apNetSet;
    }

    public String getApprovedBy() {
        return this.approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getIncoterm() {
        return this.incoterm;
    }

    public void setIncoterm(String incoterm) {
        this.incoterm = incoterm;
    }

    /**
     * Hands back the stored Date object, so calling setTime on the result alters this order's date
     * too.
     */
    public Date getPoDate() {
        return this.poDate;
    }

    /**
     * Keeps the caller's Date object, so later changes the caller makes to it show through this
     * order.
     */
    public void setPoDate(Date poDate) {
        this.poDate = poDate;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Returns the stored BigDecimal; BigDecimal is immutable, so callers cannot change the total
     * through the returned value.
     */
    public BigDecimal getGrantTotal() {
        return this.grantTotal;
    }

    /**
     * Stores the given reference as is, null included, with no rounding or scale change.
     */
    public void setGrantTotal(BigDecimal grantTotal) {
        this.grantTotal = grantTotal;
    }

    public BigDecimal getApNet() {
        return this.apNet;
    }

    public void setApNet(BigDecimal apNet) {
        this.apNet = apNet;
    }

    public BigDecimal getSubTotal() {
        return this.subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    public BigDecimal getTotalDiscount() {
        return this.totalDiscount;
    }

    public void setTotalDiscount(BigDecimal totalDiscount) {
        this.totalDiscount = totalDiscount;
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

    public String getPurchaseOrderComments() {
        return this.purchaseOrderComments;
    }

    public void setPurchaseOrderComments(String purchaseOrderComments) {
        this.purchaseOrderComments = purchaseOrderComments;
    }

    public BigDecimal getApOpen() {
        return this.apOpen;
    }

    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
    }

    public BigDecimal getApReceived() {
        return this.apReceived;
    }

    public void setApReceived(BigDecimal apReceived) {
        this.apReceived = apReceived;
    }

    public String getDebitAccount() {
        return this.debitAccount;
    }

    public void setDebitAccount(String debitAccount) {
        this.debitAccount = debitAccount;
    }

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public String getTerms() {
        return this.terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public CustomerVendorAddressInfo getBillToAddressInfo() {
        return this.billToAddressInfo;
    }

    /**
     * Stores the address object by reference, so the order and the caller share it afterwards.
     */
    public void setBillToAddressInfo(CustomerVendorAddressInfo billToAddressInfo) {
        this.billToAddressInfo = billToAddressInfo;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public CustomerVendorAddressInfo getVendorAddressInfo() {
        return this.vendorAddressInfo;
    }

    public void setVendorAddressInfo(CustomerVendorAddressInfo vendorAddressInfo) {
        this.vendorAddressInfo = vendorAddressInfo;
    }

    public CustomerVendorAddressInfo getShipToAddressInfo() {
        return this.shipToAddressInfo;
    }

    public void setShipToAddressInfo(CustomerVendorAddressInfo shipToAddressInfo) {
        this.shipToAddressInfo = shipToAddressInfo;
    }

    public Date getDateRequired() {
        return this.dateRequired;
    }

    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }

    public String getCoComments() {
        return this.coComments;
    }

    public void setCoComments(String coComments) {
        this.coComments = coComments;
    }

    public String getCarrierAccount() {
        return this.carrierAccount;
    }

    public void setCarrierAccount(String carrierAccount) {
        this.carrierAccount = carrierAccount;
    }

    public BigDecimal getExchange() {
        return this.exchange;
    }

    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public String getIncotermPlacePort() {
        return this.incotermPlacePort;
    }

    public void setIncotermPlacePort(String incotermPlacePort) {
        this.incotermPlacePort = incotermPlacePort;
    }

    public String getBuyerGroup() {
        return this.buyerGroup;
    }

    public void setBuyerGroup(String buyerGroup) {
        this.buyerGroup = buyerGroup;
    }

    public String getVendorAcknowledge() {
        return this.vendorAcknowledge;
    }

    public void setVendorAcknowledge(String vendorAcknowledge) {
        this.vendorAcknowledge = vendorAcknowledge;
    }

    public BigDecimal getApPrepay() {
        return this.apPrepay;
    }

    public void setApPrepay(BigDecimal apPrepay) {
        this.apPrepay = apPrepay;
    }

    public String getAppNumber() {
        return this.appNumber;
    }

    public void setAppNumber(String appNumber) {
        this.appNumber = appNumber;
    }

    public Date getContractDate() {
        return this.contractDate;
    }

    public void setContractDate(Date contractDate) {
        this.contractDate = contractDate;
    }

    public Date getAcknowledgeDate() {
        return this.acknowledgeDate;
    }

    public void setAcknowledgeDate(Date acknowledgeDate) {
        this.acknowledgeDate = acknowledgeDate;
    }

    public String getPoRequestionNumber() {
        return this.poRequestionNumber;
    }

    public void setPoRequestionNumber(String poRequestionNumber) {
        this.poRequestionNumber = poRequestionNumber;
    }

    public BigDecimal getBudgetAmount() {
        return this.budgetAmount;
    }

    public void setBudgetAmount(BigDecimal budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public String getPurchaseMethod() {
        return this.purchaseMethod;
    }

    public void setPurchaseMethod(String purchaseMethod) {
        this.purchaseMethod = purchaseMethod;
    }

    public String getPoType() {
        return this.poType;
    }

    public void setPoType(String poType) {
        this.poType = poType;
    }

    public Date getSubmitDate() {
        return this.submitDate;
    }

    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    public String getAccountFreight() {
        return this.accountFreight;
    }

    public void setAccountFreight(String accountFreight) {
        this.accountFreight = accountFreight;
    }

    public String getAccountTax() {
        return this.accountTax;
    }

    public void setAccountTax(String accountTax) {
        this.accountTax = accountTax;
    }

    /**
     * The is prefix follows the JavaBeans convention for a primitive boolean property.
     */
    public boolean isHold() {
        return this.hold;
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    public String getVendorSalesOrder() {
        return this.vendorSalesOrder;
    }

    public void setVendorSalesOrder(String vendorSalesOrder) {
        this.vendorSalesOrder = vendorSalesOrder;
    }

    public Date getApprovedDate() {
        return this.approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public String getRelatedDoc() {
        return this.relatedDoc;
    }

    public void setRelatedDoc(String relatedDoc) {
        this.relatedDoc = relatedDoc;
    }

    public BigDecimal getApPrepayApply() {
        return this.apPrepayApply;
    }

    public void setApPrepayApply(BigDecimal apPrepayApply) {
        this.apPrepayApply = apPrepayApply;
    }

    public String getPurchaseOrderPrivateNotes() {
        return this.purchaseOrderPrivateNotes;
    }

    public void setPurchaseOrderPrivateNotes(String purchaseOrderPrivateNotes) {
        this.purchaseOrderPrivateNotes = purchaseOrderPrivateNotes;
    }

    /**
     * Returns the live boilerplate set, so changes made to it show up in this order without a
     * setter call.
     */
    public Set<OrderBoilerplate> getBoilerplates() {
        return this.boilerplates;
    }

    public void setBoilerplates(Set<OrderBoilerplate> boilerplates) {
        this.boilerplates = boilerplates;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    /**
     * No method in this class calls this setter, so the construction-time stamp stays unless other
     * code replaces it.
     */
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Date getActual() {
        return this.actual;
    }

    public void setActual(Date actual) {
        this.actual = actual;
    }

    public Date getAdate() {
        return this.adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public BigDecimal getApPaidReceived() {
        return this.apPaidReceived;
    }

    public void setApPaidReceived(BigDecimal apPaidReceived) {
        this.apPaidReceived = apPaidReceived;
    }

    public String getBp() {
        return this.bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    /**
     * delayDays is not derived from any of the order's dates; it only holds what setDelayDays last
     * stored.
     */
    public int getDelayDays() {
        return this.delayDays;
    }

    public void setDelayDays(int delayDays) {
        this.delayDays = delayDays;
    }

    public int getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    public void setLastChangeTimes(int lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    public String getLocate() {
        return this.locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public Date getOriginal() {
        return this.original;
    }

    public void setOriginal(Date original) {
        this.original = original;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public BigDecimal getApPrepayGl() {
        return this.apPrepayGl;
    }

    public void setApPrepayGl(BigDecimal apPrepayGl) {
        this.apPrepayGl = apPrepayGl;
    }

    public BigDecimal getApPrepayDue() {
        return this.apPrepayDue;
    }

    public void setApPrepayDue(BigDecimal apPrepayDue) {
        this.apPrepayDue = apPrepayDue;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Only the purchase order number goes into the text, in commons-lang's default style, for
     * example bb.access.po.PurchaseOrder@1b6d3586[purchaseOrderNumber=PO1001]. Every other field
     * is left out.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("purchaseOrderNumber", getPurchaseOrderNumber())
            .toString();
    }

    /**
     * Two orders are equal when their numbers are equal, whatever their other fields hold, and an
     * instance of a subclass passes the instanceof test as well. Null on the other side fails
     * instanceof and gives false. Two orders whose numbers are both still empty, as on new orders,
     * compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PurchaseOrder)) return false;
        PurchaseOrder castOther = (PurchaseOrder) other;
        return new EqualsBuilder()
            .append(this.getPurchaseOrderNumber(), castOther.getPurchaseOrderNumber())
            .isEquals();
    }

    /**
     * Built from the number alone, which keeps it consistent with equals. HashCodeBuilder starts
     * at 17 and multiplies by 37, so the result is 17 × 37 + number.hashCode(); for an empty
     * number that is 629 + 0 = 629. Changing the number after the order is in a HashSet or HashMap
     * leaves it filed under the old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPurchaseOrderNumber())
            .toHashCode();
    }
}
