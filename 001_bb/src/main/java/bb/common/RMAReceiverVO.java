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
 * This is the full receiver record. Its identity is receiverNumber alone, which equals, hashCode
 * and toString all use; the other fields do not affect equality.
 */
public class RMAReceiverVO extends VO implements Serializable {
    private String receiverNumber = "";
    private String rmaNumber = "";
    private String creditMemoNumber = "";
    private String custID = "";
    private String billToId = "";
    private String shipToId = "";
    private String batch = "";
    private String lastChangeUser = "";
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private Date adate = BB2TimeFactory.getBB2Time();
    private String origin = "";
    private String cmNetSet = "";
    private String cmTaxSet = "";
    private BigDecimal cmSub = BigDecimal.ZERO;
    private BigDecimal cmRcvd = BigDecimal.ZERO;
    private BigDecimal cmOpen = BigDecimal.ZERO;
    private BigDecimal cmDisc = BigDecimal.ZERO;
    private BigDecimal cmNet = BigDecimal.ZERO;
    private BigDecimal cmTax = BigDecimal.ZERO;
    private BigDecimal cmFreight = BigDecimal.ZERO;
    private BigDecimal cmTotal = BigDecimal.ZERO;
    private BigDecimal cmPaidRcv = BigDecimal.ZERO;
    private BigDecimal cmPaidGl = BigDecimal.ZERO;
    private BigDecimal cmGl1Recorded = BigDecimal.ZERO;
    private BigDecimal cmGl2Paid = BigDecimal.ZERO;
    private String changeOrder = "";
    private String coComments = "";
    /**
     * A new receiver starts with the status "NOT APPROVED".
     */
    private String status = "NOT APPROVED";
    private String collect = "";
    private String receivedBy = "";
    private Date dateReceived = BB2TimeFactory.getBB2Time();
    private String deliveredTo = "";
    private String freightBill = "";
    private String shippedVia = "";
    private String carrier = "";
    private String carrierAcct = "";
    private String tracking = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    /**
     * The default currency and the exchange value of ONE go together. If one of them is changed,
     * the other should be checked too.
     */
    private String currency = "RMB"; // default to RMB
    private BigDecimal exchange = BigDecimal.ONE;
    private String terms = "";
    private String requestor = "";
    private String buyor = "";
    private String project = "";
    private String reldoc = "";
    private String debitAccount = "";
    private String bp = "";
    private String comments = "";
    private String notes = "";
    private BigDecimal due = BigDecimal.ZERO;
    private String customerDm = "";
    private String customerShipper = "";
    private BigDecimal customerDmTotal = BigDecimal.ZERO;
    
    /**
     * These dates start as null, unlike adate and dateReceived, which start from BB2TimeFactory.
     * Readers must handle null for them.
     */
    private Date customerShipperDate= null;
    private Date customerDmDate= null;

    private Date paydate;
    private Date datePaid;
    private String checkNo = "";
    private BigDecimal paid = BigDecimal.ZERO;

    private String itran = "";
    private String etran = "";
    /**
     * companyUnitId defaults to the text "0", not to an empty string.
     */
    private String companyUnitId = "0";
    /**
     * version has no default and stays null until it is set.
     */
    private Integer version;

    private String language = "";

    private Date productSaleDate = null;

    /**
     * items is a raw Set that starts out empty. setItems swaps in the caller's Set object itself,
     * so later changes to that set show through this record.
     */
    private Set items = new HashSet();

    private CustomerVendorAddressInfoVO customerAddressInfo;
    
    private CustomerVendorAddressInfoVO billToInfo;
    private CustomerVendorAddressInfoVO shipToInfo;

    public Date getProductSaleDate() {
        return productSaleDate;
    }

    public void setProductSaleDate(Date productSaleDate) {
        this.productSaleDate = productSaleDate;
    }

    /**
     * @return the customerAddressInfo
     */
    public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
        return customerAddressInfo;
    }

    /**
     * @param customerAddressInfo the customerAddressInfo to set
     */
    public void setCustomerAddressInfo(CustomerVendorAddressInfoVO customerAddressInfo) {
        this.customerAddressInfo = customerAddressInfo;
    }

    /**
     * @return Returns the receiverNumber.
     */
    public String getReceiverNumber() {
        return receiverNumber;
    }

    /**
     * @param receiverNumber
     *            The receiverNumber to set.
     */
    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    /**
     * @return Returns the rmaNumber.
     */
    public String getRmaNumber() {
        return rmaNumber;
    }

    /**
     * @param rmaNumber
     *            The rmaNumber to set.
     */
    public void setRmaNumber(String rmaNumber) {
        this.rmaNumber = rmaNumber;
    }

    /**
     * @return Returns the creditMemoNumber.
     */
    public String getCreditMemoNumber() {
        return creditMemoNumber;
    }

    /**
     * @param creditMemoNumber
     *            The creditMemoNumber to set.
     */
    public void setCreditMemoNumber(String creditMemoNumber) {
        this.creditMemoNumber = creditMemoNumber;
    }

    /**
     * @return Returns the custID.
     */
    public String getCustID() {
        return custID;
    }

    /**
     * @param custID
     *            The custID to set.
     */
    public void setCustID(String custID) {
        this.custID = custID;
    }

    /**
     * @return Returns the batch.
     */
    public String getBatch() {
        return batch;
    }

    /**
     * @param batch
     *            The batch to set.
     */
    public void setBatch(String batch) {
        this.batch = batch;
    }

    /**
     * @return Returns the lastChangeUser.
     */
    public String getLastChangeUser() {
        return lastChangeUser;
    }

    /**
     * @param lastChangeUser
     *            The lastChangeUser to set.
     */
    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * @return Returns the lastChangeDate.
     */
    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    /**
     * @param lastChangeDate
     *            The lastChangeDate to set.
     */
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    /**
     * @return Returns the adate.
     */
    public Date getAdate() {
        return adate;
    }

    /**
     * @param adate
     *            The adate to set.
     */
    public void setAdate(Date adate) {
        this.adate = adate;
    }

    /**
     * @return Returns the origin.
     */
    public String getOrigin() {
        return origin;
    }

    /**
     * @param origin
     *            The origin to set.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * @return Returns the cmNetSet.
     */
    public String getCmNetSet() {
        return cmNetSet;
    }

    /**
     * @param cmNetSet
     *            The cmNetSet to set.
     */
    public void setCmNetSet(String cmNetSet) {
        this.cmNetSet = cmNetSet;
    }

    /**
     * @return Returns the cmTaxSet.
     */
    public String getCmTaxSet() {
        return cmTaxSet;
    }

    /**
     * @param cmTaxSet
     *            The cmTaxSet to set.
     */
    public void setCmTaxSet(String cmTaxSet) {
        this.cmTaxSet = cmTaxSet;
    }

    /**
     * @return Returns the cmSub.
     */
    public BigDecimal getCmSub() {
        return cmSub;
    }

    /**
     * @param cmSub
     *            The cmSub to set.
     */
    public void setCmSub(BigDecimal cmSub) {
        this.cmSub = cmSub;
    }

    /**
     * @return Returns the cmRcvd.
     */
    public BigDecimal getCmRcvd() {
        return cmRcvd;
    }

    /**
     * @param cmRcvd
     *            The cmRcvd to set.
     */
    public void setCmRcvd(BigDecimal cmRcvd) {
        this.cmRcvd = cmRcvd;
    }

    /**
     * @return Returns the cmOpen.
     */
    public BigDecimal getCmOpen() {
        return cmOpen;
    }

    /**
     * @param cmOpen
     *            The cmOpen to set.
     */
    public void setCmOpen(BigDecimal cmOpen) {
        this.cmOpen = cmOpen;
    }

    /**
     * @return Returns the cmDisc.
     */
    public BigDecimal getCmDisc() {
        return cmDisc;
    }

    /**
     * @param cmDisc
     *            The cmDisc to set.
     */
    public void setCmDisc(BigDecimal cmDisc) {
        this.cmDisc = cmDisc;
    }

    /**
     * @return Returns the cmNet.
     */
    public BigDecimal getCmNet() {
        return cmNet;
    }

    /**
     * @param cmNet
     *            The cmNet to set.
     */
    public void setCmNet(BigDecimal cmNet) {
        this.cmNet = cmNet;
    }

    /**
     * @return Returns the cmTax.
     */
    public BigDecimal getCmTax() {
        return cmTax;
    }

    /**
     * @param cmTax
     *            The cmTax to set.
     */
    public void setCmTax(BigDecimal cmTax) {
        this.cmTax = cmTax;
    }

    /**
     * @return Returns the cmFreight.
     */
    public BigDecimal getCmFreight() {
        return cmFreight;
    }

    /**
     * @param cmFreight
     *            The cmFreight to set.
     */
    public void setCmFreight(BigDecimal cmFreight) {
        this.cmFreight = cmFreight;
    }

    /**
     * @return Returns the cmTotal.
     */
    public BigDecimal getCmTotal() {
        return cmTotal;
    }

    /**
     * @param cmTotal
     *            The cmTotal to set.
     */
    public void setCmTotal(BigDecimal cmTotal) {
        this.cmTotal = cmTotal;
    }

    /**
     * @return Returns the cmPaidRcv.
     */
    public BigDecimal getCmPaidRcv() {
        return cmPaidRcv;
    }

    /**
     * @param cmPaidRcv
     *            The cmPaidRcv to set.
     */
    public void setCmPaidRcv(BigDecimal cmPaidRcv) {
        this.cmPaidRcv = cmPaidRcv;
    }

    /**
     * @return Returns the cmPaidGl.
     */
    public BigDecimal getCmPaidGl() {
        return cmPaidGl;
    }

    /**
     * @param cmPaidGl
     *            The cmPaidGl to set.
     */
    public void setCmPaidGl(BigDecimal cmPaidGl) {
        this.cmPaidGl = cmPaidGl;
    }

    /**
     * @return Returns the cmGl1Recorded.
     */
    public BigDecimal getCmGl1Recorded() {
        return cmGl1Recorded;
    }

    /**
     * @param cmGl1Recorded
     *            The cmGl1Recorded to set.
     */
    public void setCmGl1Recorded(BigDecimal cmGl1Recorded) {
        this.cmGl1Recorded = cmGl1Recorded;
    }

    /**
     * @return Returns the cmGl2Paid.
     */
    public BigDecimal getCmGl2Paid() {
        return cmGl2Paid;
    }

    /**
     * @param cmGl2Paid
     *            The cmGl2Paid to set.
     */
    public void setCmGl2Paid(BigDecimal cmGl2Paid) {
        this.cmGl2Paid = cmGl2Paid;
    }

    /**
     * @return Returns the changeOrder.
     */
    public String getChangeOrder() {
        return changeOrder;
    }

    /**
     * @param changeOrder
     *            The changeOrder to set.
     */
    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    /**
     * @return Returns the coComments.
     */
    public String getCoComments() {
        return coComments;
    }

    /**
     * @param coComments
     *            The coComments to set.
     */
    public void setCoComments(String coComments) {
        this.coComments = coComments;
    }

    /**
     * @return Returns the status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status
     *            The status to set.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return Returns the collect.
     */
    public String getCollect() {
        return collect;
    }

    /**
     * @param collect
     *            The collect to set.
     */
    public void setCollect(String collect) {
        this.collect = collect;
    }

    /**
     * @return Returns the receivedBy.
     */
    public String getReceivedBy() {
        return receivedBy;
    }

    /**
     * @param receivedBy
     *            The receivedBy to set.
     */
    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    /**
     * @return Returns the dateReceived.
     */
    public Date getDateReceived() {
        return dateReceived;
    }

    /**
     * @param dateReceived
     *            The dateReceived to set.
     */
    public void setDateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    /**
     * @return Returns the deliveredTo.
     */
    public String getDeliveredTo() {
        return deliveredTo;
    }

    /**
     * @param deliveredTo
     *            The deliveredTo to set.
     */
    public void setDeliveredTo(String deliveredTo) {
        this.deliveredTo = deliveredTo;
    }

    /**
     * @return Returns the freightBill.
     */
    public String getFreightBill() {
        return freightBill;
    }

    /**
     * @param freightBill
     *            The freightBill to set.
     */
    public void setFreightBill(String freightBill) {
        this.freightBill = freightBill;
    }

    /**
     * @return Returns the shippedVia.
     */
    public String getShippedVia() {
        return shippedVia;
    }

    /**
     * @param shippedVia
     *            The shippedVia to set.
     */
    public void setShippedVia(String shippedVia) {
        this.shippedVia = shippedVia;
    }

    /**
     * @return Returns the carrier.
     */
    public String getCarrier() {
        return carrier;
    }

    /**
     * @param carrier
     *            The carrier to set.
     */
    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * @return Returns the carrierAcct.
     */
    public String getCarrierAcct() {
        return carrierAcct;
    }

    /**
     * @param carrierAcct
     *            The carrierAcct to set.
     */
    public void setCarrierAcct(String carrierAcct) {
        this.carrierAcct = carrierAcct;
    }

    /**
     * @return Returns the tracking.
     */
    public String getTracking() {
        return tracking;
    }

    /**
     * @param tracking
     *            The tracking to set.
     */
    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    /**
     * @return the incoterm
     */
    public String getIncoterm() {
        return incoterm;
    }

    /**
     * @param incoterm the incoterm to set
     */
    public void setIncoterm(String incoterm) {
        this.incoterm = incoterm;
    }

    /**
     * @return the incotermPlacePort
     */
    public String getIncotermPlacePort() {
        return incotermPlacePort;
    }

    /**
     * @param incotermPlacePort the incotermPlacePort to set
     */
    public void setIncotermPlacePort(String incotermPlacePort) {
        this.incotermPlacePort = incotermPlacePort;
    }

    /**
     * @return Returns the currency.
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * @param currency
     *            The currency to set.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

   

    /**
     * @return Returns the terms.
     */
    public String getTerms() {
        return terms;
    }

    /**
     * @param terms
     *            The terms to set.
     */
    public void setTerms(String terms) {
        this.terms = terms;
    }

    /**
     * @return Returns the requestor.
     */
    public String getRequestor() {
        return requestor;
    }

    /**
     * @param requestor
     *            The requestor to set.
     */
    public void setRequestor(String requestor) {
        this.requestor = requestor;
    }

    /**
     * @return Returns the buyor.
     */
    public String getBuyor() {
        return buyor;
    }

    /**
     * @param buyor
     *            The buyor to set.
     */
    public void setBuyor(String buyor) {
        this.buyor = buyor;
    }

    /**
     * @return Returns the project.
     */
    public String getProject() {
        return project;
    }

    /**
     * @param project
     *            The project to set.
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
     * @param reldoc
     *            The reldoc to set.
     */
    public void setReldoc(String reldoc) {
        this.reldoc = reldoc;
    }

    /**
     * @return Returns the debitAccount.
     */
    public String getDebitAccount() {
        return debitAccount;
    }

    /**
     * @param debitAccount
     *            The debitAccount to set.
     */
    public void setDebitAccount(String debitAccount) {
        this.debitAccount = debitAccount;
    }

    /**
     * @return Returns the bp.
     */
    public String getBp() {
        return bp;
    }

    /**
     * @param bp
     *            The bp to set.
     */
    public void setBp(String bp) {
        this.bp = bp;
    }

    /**
     * @return Returns the comments.
     */
    public String getComments() {
        return comments;
    }

    /**
     * @param comments
     *            The comments to set.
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
     * @param notes
     *            The notes to set.
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * @return Returns the due.
     */
    public BigDecimal getDue() {
        return due;
    }

    /**
     * @param due
     *            The due to set.
     */
    public void setDue(BigDecimal due) {
        this.due = due;
    }

    /**
     * @return Returns the paydate.
     */
    public Date getPaydate() {
        return paydate;
    }

    /**
     * @param paydate
     *            The paydate to set.
     */
    public void setPaydate(Date paydate) {
        this.paydate = paydate;
    }

    /**
     * @return Returns the datePaid.
     */
    public Date getDatePaid() {
        return datePaid;
    }

    /**
     * @param datePaid
     *            The datePaid to set.
     */
    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    /**
     * @return Returns the checkNo.
     */
    public String getCheckNo() {
        return checkNo;
    }

    /**
     * @param checkNo
     *            The checkNo to set.
     */
    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    /**
     * @return Returns the paid.
     */
    public BigDecimal getPaid() {
        return paid;
    }

    /**
     * @param paid
     *            The paid to set.
     */
    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    /**
     * @return Returns the itran.
     */
    public String getItran() {
        return itran;
    }

    /**
     * @param itran
     *            The itran to set.
     */
    public void setItran(String itran) {
        this.itran = itran;
    }

    /**
     * @return Returns the etran.
     */
    public String getEtran() {
        return etran;
    }

    /**
     * @param etran
     *            The etran to set.
     */
    public void setEtran(String etran) {
        this.etran = etran;
    }

    /**
     * @return Returns the version.
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * @param version
     *            The version to set.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * @return Returns the language.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @param language
     *            The language to set.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * @return Returns the items.
     */
    public Set getItems() {
        return items;
    }

    /**
     * @param items
     *            The items to set.
     */
    public void setItems(Set items) {
        this.items = items;
    }

    public String toString() {
        return new ToStringBuilder(this).append("receiverNumber", this.getReceiverNumber())
                .toString();
    }

    /**
     * Two receivers that are both left with the default empty receiverNumber compare as equal. In
     * a HashSet they therefore collapse into one entry.
     */
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof RMAReceiverVO))
            return false;
        RMAReceiverVO castOther = (RMAReceiverVO) other;
        return new EqualsBuilder().append(this.getReceiverNumber(), castOther.getReceiverNumber())
                .isEquals();
    }

    /**
     * The hash uses only receiverNumber, which matches equals. Changing receiverNumber while the
     * object sits in a hashed collection leaves it stored under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getReceiverNumber())
                .toHashCode();
    }

    /**
     * @return Returns the billToId.
     */
    public String getBillToId() {
        return billToId;
    }

    /**
     * @param billToId
     *            The billToId to set.
     */
    public void setBillToId(String billToId) {
        this.billToId = billToId;
    }

    /**
     * @return Returns the billToInfo.
     */
    public CustomerVendorAddressInfoVO getBillToInfo() {
        return billToInfo;
    }

    /**
     * @param billToInfo
     *            The billToInfo to set.
     */
    public void setBillToInfo(CustomerVendorAddressInfoVO billToInfo) {
        this.billToInfo = billToInfo;
    }

    /**
     * @return Returns the shipToId.
     */
    public String getShipToId() {
        return shipToId;
    }

    /**
     * @param shipToId
     *            The shipToId to set.
     */
    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

    /**
     * @return Returns the shipToInfo.
     */
    public CustomerVendorAddressInfoVO getShipToInfo() {
        return shipToInfo;
    }

    /**
     * @param shipToInfo
     *            The shipToInfo to set.
     */
    public void setShipToInfo(CustomerVendorAddressInfoVO shipToInfo) {
        this.shipToInfo = shipToInfo;
    }

    /**
     * @return the customerDm
     */
    public String getCustomerDm() {
        return customerDm;
    }

    /**
     * @param customerDm
     *            the customerDm to set
     */
    public void setCustomerDm(String customerDm) {
        this.customerDm = customerDm;
    }

    /**
     * @return the customerDmDate
     */
    public Date getCustomerDmDate() {
        return customerDmDate;
    }

    /**
     * @param customerDmDate
     *            the customerDmDate to set
     */
    public void setCustomerDmDate(Date customerDmDate) {
        this.customerDmDate = customerDmDate;
    }

    /**
     * @return the customerDmTotal
     */
    public BigDecimal getCustomerDmTotal() {
        return customerDmTotal;
    }

    /**
     * @param customerDmTotal
     *            the customerDmTotal to set
     */
    public void setCustomerDmTotal(BigDecimal customerDmTotal) {
        this.customerDmTotal = customerDmTotal;
    }

    /**
     * @return the customerShipper
     */
    public String getCustomerShipper() {
        return customerShipper;
    }

    /**
     * @param customerShipper
     *            the customerShipper to set
     */
    public void setCustomerShipper(String customerShipper) {
        this.customerShipper = customerShipper;
    }

    /**
     * @return the customerShipperDate
     */
    public Date getCustomerShipperDate() {
        return customerShipperDate;
    }

    /**
     * @param customerShipperDate
     *            the customerShipperDate to set
     */
    public void setCustomerShipperDate(Date customerShipperDate) {
        this.customerShipperDate = customerShipperDate;
    }

    /**
     * @return the exchange
     */
    public BigDecimal getExchange() {
        return exchange;
    }

    /**
     * @param exchange
     *            the exchange to set
     */
    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    /**
     * @return the companyUnitId
     */
    public String getCompanyUnitId() {
        return companyUnitId;
    }

    /**
     * @param companyUnitId
     *            the companyUnitId to set
     */
    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

  

}
