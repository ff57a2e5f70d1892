/*
 * Holds one return-to-vendor document as a mutable bean: a key number, amount totals, shipping,
 * approval and buyer data, a raw set of items, three address records and a list of shipper item
 * results. Getters and setters only store and hand back values, with no validation and no
 * recalculation between fields. Every field starts with a non-null default except approvedDate,
 * coComments and the three address records, and several Date fields are stamped from
 * BB2TimeFactory when the object is built. Identity rests on returnToVendorNumber alone: equals,
 * hashCode, toString and uniqueStr all read that one field, so it should be set before an instance
 * goes into a hash-based collection.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ReturnToVendorVO extends VO implements Serializable {

    // primary key
    private String returnToVendorNumber = "";

    // driver fields
    private String lastChangeUser = "";

    // addition info
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    /**
     * Like lastChangeDate above, this field and original, actual and dateEntered each take their
     * value from a separate getBB2Time call made when the object is built, not when it is saved.
     */
    private Date adate = BB2TimeFactory.getBB2Time();
    private String origin = "";
    private String apNetSet = "";
    private String apTaxSet = "";
    /**
     * The amount fields all start at zero, since new BigDecimal(0.0) is 0 with scale 0, and none
     * is derived from the others: grantTotal stays zero unless a caller sets it, and every setter
     * stores whatever it is given, null included.
     */
    private BigDecimal subTotal = new BigDecimal(0.0);
    private BigDecimal apDisc = new BigDecimal(0.0);
    private BigDecimal apNet = new BigDecimal(0.0);
    private BigDecimal apRcvd = new BigDecimal(0.0);
    private BigDecimal apOpen = new BigDecimal(0.0);
    private BigDecimal totalTax = new BigDecimal(0.0);
    private BigDecimal totalFreight = new BigDecimal(0.0);
    private BigDecimal grantTotal = new BigDecimal(0.0);
    private BigDecimal apPaidRcv = new BigDecimal(0.0);
    private BigDecimal apPaidGl = new BigDecimal(0.0);
    private BigDecimal apGl1Recorded = new BigDecimal(0.0);
    private BigDecimal apGl2Paid = new BigDecimal(0.0);
    /**
     * Stored as the two-character text "00", not as a number, so any comparison or increment is up
     * to callers.
     */
    private String changeOrder = "00";
    /**
     * The only text field here that starts as null instead of the empty string, so readers of
     * getCoComments must handle null.
     */
    private String coComments = null;

    // 单据扩展字段
    private String vendorId = "";
    /**
     * Field initializers run in declaration order, so this copies vendorId while it still holds
     * its initial empty string; a later setVendorId does not change billToId, which must be set on
     * its own.
     */
    private String billToId = vendorId; //供应商发票地址
    private String contact = ""; //供应商负责人
    private String po = "";
    /**
     * Starts as "NOT APPROVED" while approvedDate stays null; setStatus does not touch
     * approvedDate or approvedBy, so callers keep the three in step.
     */
    private String status = "NOT APPROVED";
    private Date approvedDate;
    private String approvedBy = "";
    /**
     * The offset is int arithmetic: 8640000 * 100 = 864,000,000 milliseconds, ten days, which fits
     * below Integer.MAX_VALUE, so the default required date is ten days after the factory time.
     */
    private Date dateRequired = new Date(BB2TimeFactory.getBB2Time().getTime() +
                                         8640000 * 100);
  /**
   * A byte only holds -128 to 127, so a larger delay has to be narrowed by the caller before
   * setDelayDays accepts it.
   */
  private byte delayDays = 0;
    private String priority = "";
    private Date original = BB2TimeFactory.getBB2Time();
    private Date actual = BB2TimeFactory.getBB2Time();
    /**
     * Same ordering rule as billToId: shipTo takes vendorId's initial value at construction and is
     * not updated by setVendorId.
     */
    private String shipTo = vendorId; //收货供应商地址
    private String shipVia = "";
    private String carrier = ""; // 运输公司 in bb2 shipper
    private String carrierAccount = ""; // 车牌 trailer in bb2 shipper
    private String incoterm = ""; // 贸易条款 in bb2 shipper
    private String incotermPlacePort = ""; // 贸易条款 in bb2 shipper
    private String shipAccount = ""; // 车牌 container in bb2 shipper
    private String locate = "";
    private String language = "";
    private String currency = "";
    private String terms = "";
    private Date dateEntered = BB2TimeFactory.getBB2Time();
    private String enterBy = "";
    /**
     * Copies lastChangeUser's initial value once at construction; setLastChangeUser does not
     * change buyor afterwards.
     */
    private String buyor = lastChangeUser;
    private String buyorGroup = "";
    private String requestor = "";
    private String project = "";
    private String reldoc = "";
    private String debitAccount = "";
    private String bp = "";
    private String rtvComments = "";
    private String rtvPrivateNotes = "";
    private String buyer = "";
    /**
     * Kept as text with the default "0", not as a number.
     */
    private String companyUnitId = "0";

    /**
     * Starts at zero; this class only stores the value passed to setLastChangeTimes and never
     * counts changes itself.
     */
    private Integer lastChangeTimes = new Integer(0);

    // relation
    private Set rtvItems = new HashSet();
    /**
     * The address records start null and are filled only through their setters; they are not kept
     * in step with the vendorId, billToId or shipTo strings.
     */
    private CustomerVendorAddressInfoVO billToAddressInfo = null;
    private CustomerVendorAddressInfoVO shipToAddressInfo = null;
    private CustomerVendorAddressInfoVO vendorAddressInfo = null;
    /**
     * Starts as an empty list, and the getter returns this same list object, so elements a caller
     * adds become part of this document.
     */
    private List<RtvShipperItemListResult> bb2ShipperItems = new ArrayList<RtvShipperItemListResult> ();

    /**
     * In Java the super() call runs before the field initializers above, so every default and time
     * stamp is assigned after VO's constructor returns.
     */
    public ReturnToVendorVO() {
        super();
    }

    public String getReturnToVendorNumber() {
        return returnToVendorNumber;
    }

    /**
     * Accepts any value with no check; the value becomes the identity used by equals, hashCode,
     * toString and uniqueStr.
     */
    public void setReturnToVendorNumber(String returnToVendorNumber) {
        this.returnToVendorNumber = returnToVendorNumber;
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

    public String getApNetSet() {
        return apNetSet;
    }

    public void setApNetSet(String apNetSet) {
        this.apNetSet = apNetSet;
    }

    public String getApTaxSet() {
        return apTaxSet;
    }

    public void setApTaxSet(String apTaxSet) {
        this.apTaxSet = apTaxSet;
    }

    public BigDecimal getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    public BigDecimal getApDisc() {
        return apDisc;
    }

    public void setApDisc(BigDecimal apDisc) {
        this.apDisc = apDisc;
    }

    public BigDecimal getApNet() {
        return apNet;
    }

    public void setApNet(BigDecimal apNet) {
        this.apNet = apNet;
    }

    public BigDecimal getApRcvd() {
        return apRcvd;
    }

    public void setApRcvd(BigDecimal apRcvd) {
        this.apRcvd = apRcvd;
    }

    public BigDecimal getApOpen() {
        return apOpen;
    }

    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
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

    public BigDecimal getApPaidRcv() {
        return apPaidRcv;
    }

    public void setApPaidRcv(BigDecimal apPaidRcv) {
        this.apPaidRcv = apPaidRcv;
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

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getBillToId() {
        return billToId;
    }

    public void setBillToId(String billToId) {
        this.billToId = billToId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPo() {
        return po;
    }

    public void setPo(String po) {
        this.po = po;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    /**
     * Only stores the date; status and approvedBy are not changed here.
     */
    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Date getDateRequired() {
        return dateRequired;
    }

    /**
     * Replaces the ten-day default outright; nothing else in the class moves this date.
     */
    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }


    public byte getDelayDays() {
        return delayDays;
    }

    public void setDelayDays(byte delayDays) {
        this.delayDays = delayDays;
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

    public String getShipTo() {
        return shipTo;
    }

    public void setShipTo(String shipTo) {
        this.shipTo = shipTo;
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

    public String getShipAccount() {
        return shipAccount;
    }

    public void setShipAccount(String shipAccount) {
        this.shipAccount = shipAccount;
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

    public Date getDateEntered() {
        return dateEntered;
    }

    public void setDateEntered(Date dateEntered) {
        this.dateEntered = dateEntered;
    }

    public String getBuyor() {
        return buyor;
    }

    public void setBuyor(String buyor) {
        this.buyor = buyor;
    }

    public String getBuyorGroup() {
        return buyorGroup;
    }

    public void setBuyorGroup(String buyorGroup) {
        this.buyorGroup = buyorGroup;
    }

    public String getRequestor() {
        return requestor;
    }

    public void setRequestor(String requestor) {
        this.requestor = requestor;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getReldoc() {
        return reldoc;
    }

    public void setReldoc(String reldoc) {
        this.reldoc = reldoc;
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

    public String getRtvComments() {
        return rtvComments;
    }

    public void setRtvComments(String rtvComments) {
        this.rtvComments = rtvComments;
    }

    public String getRtvPrivateNotes() {
        return rtvPrivateNotes;
    }

    public void setRtvPrivateNotes(String rtvPrivateNotes) {
        this.rtvPrivateNotes = rtvPrivateNotes;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public Integer getLastChangeTimes() {
        return lastChangeTimes;
    }

    public void setLastChangeTimes(Integer lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    public void setShipToAddressInfo(CustomerVendorAddressInfoVO shipToAddressInfo) {
        this.shipToAddressInfo = shipToAddressInfo;
    }

    public void setBillToAddressInfo(CustomerVendorAddressInfoVO
                                     billToAddressInfo) {
        this.billToAddressInfo = billToAddressInfo;
    }

    /**
     * Returns the field itself, not a copy, and the set is raw, so the element type is not checked
     * when callers add to it.
     */
    public Set getRtvItems() {
        return rtvItems;
    }

    public CustomerVendorAddressInfoVO getBillToAddressInfo() {
        return billToAddressInfo;
    }

    public CustomerVendorAddressInfoVO getShipToAddressInfo() {
        return shipToAddressInfo;
    }

    public CustomerVendorAddressInfoVO getVendorAddressInfo() {
        return vendorAddressInfo;
    }

    /**
     * Stores the given reference as is; passing null makes getRtvItems return null afterwards.
     */
    public void setRtvItems(Set rtvItems) {
        this.rtvItems = rtvItems;
    }

    public void setVendorAddressInfo(CustomerVendorAddressInfoVO
                                     vendorAddressInfo) {
        this.vendorAddressInfo = vendorAddressInfo;
    }

    /**
     * Prints only the document number through ToStringBuilder's default style, so two objects with
     * equal numbers look the same in logs.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("returnToVendorNumber", getReturnToVendorNumber())
                .toString();
    }

    /**
     * The instanceof test turns away null and unrelated types but lets subclasses through;
     * EqualsBuilder compares the numbers with equals and counts two nulls as equal, so two
     * documents numbered "R1" are equal even when their totals differ.
     */
    public boolean equals(Object other) {
        if (! (other instanceof ReturnToVendorVO)) {
            return false;
        }
        ReturnToVendorVO castOther = (ReturnToVendorVO) other;
        return new EqualsBuilder().append(this.getReturnToVendorNumber(),
                                          castOther.getReturnToVendorNumber()).
                isEquals();
    }

    /**
     * Hashes the same single field that equals compares, so equal documents always land in the
     * same bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getReturnToVendorNumber())
                .toHashCode();
    }

    /**
     * Joins the runtime class name and the number with "#": number "R1" gives
     * "bb.common.ReturnToVendorVO#R1", and a subclass would put its own class name in front.
     */
    @Override
    public String uniqueStr() {
        return this.getClass().getName() + "#" + this.getReturnToVendorNumber();
    }

    public List<RtvShipperItemListResult> getBb2ShipperItems() {
        return bb2ShipperItems;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setBb2ShipperItems(List<RtvShipperItemListResult> bb2ShipperItems) {
        this.bb2ShipperItems = bb2ShipperItems;
    }
   public String getCoComments() {
      return coComments;
   }

   public void setCoComments(String coComments) {
      this.coComments = coComments;
   }

	public String getEnterBy() {
		return enterBy;
	}

	public void setEnterBy(String enterBy) {
		this.enterBy = enterBy;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

}
