/*
 * Holds a whole proforma invoice: header fields for customer, billing, shipping, currency, terms
 * and carrier, the sets of its items and packing boxes, receivable amounts, shipment dates and a
 * ship-to address object. It is a mutable bean whose only logic is identity: equals, hashCode and
 * toString use only pfInvoiceNumber. The collections start as empty HashSets that the getters hand
 * out directly, so callers fill them in place, and the setters replace the references without
 * copying. Amounts start at BigDecimal.ZERO, texts start as empty strings, and lastChangeDate is
 * filled at construction.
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
 * Value object of the proforma invoice, copied to and from bb.access.po.ProformaInvoice by PVFactory.
 */
public class ProformaInvoiceVO extends VO implements Serializable {

    /**
     * The only field used for identity. It starts as an empty string, so two new invoices compare
     * equal until each gets a number. If a setter passes null, two invoices with null numbers also
     * compare equal.
     */
    private String pfInvoiceNumber = "";
    private String status = "";
    /**
     * Typed to ProformaInvoiceItemVO. Because the items live in a HashSet, their own equals and
     * hashCode decide which duplicates collapse, so set whatever those methods read before adding
     * an item.
     */
    private Set<ProformaInvoiceItemVO> proformaInvoiceItems = new HashSet<ProformaInvoiceItemVO>();
    private BigDecimal arFreight = BigDecimal.ZERO;
    private BigDecimal paid = BigDecimal.ZERO;
    private String customerId = "";
    private String language = "";
    private String shipVia = "";
    private String customerPO = "";
    private String billTo = "";
    private String shipTo = "";
    private String shipFromId = "";
    private String currency = "";
    private String incoterm = "";
    /**
     * Separate from packingBoxNumbers; adding a box here does not change that count.
     */
    private Set<PackingBoxVO> packingBoxes = new HashSet<PackingBoxVO>();
    /**
     * The receivable figures arSub through arTotal, together with arFreight, paid, due and arOpen,
     * are plain stored values. Nothing in this class computes one from the others, so changing
     * arSub leaves arTotal as it was.
     */
    private BigDecimal arSub = BigDecimal.ZERO;
    private BigDecimal arDisc = BigDecimal.ZERO;
    private BigDecimal arNet = BigDecimal.ZERO;
    private BigDecimal arShip = BigDecimal.ZERO;
    private BigDecimal arOpen = BigDecimal.ZERO;
    private BigDecimal arTax = BigDecimal.ZERO;
    private BigDecimal arTotal = BigDecimal.ZERO;
    /**
     * A primitive int that starts at 0 and is set on its own. It is not derived from
     * packingBoxes.size(), so a set of 3 boxes can sit beside a count of 0.
     */
    private int packingBoxNumbers = 0;
    private String lastChangeUser = "";
    /**
     * Evaluated once for each new object from BB2TimeFactory.getBB2Time(), before the constructor
     * body runs. No setter here other than its own refreshes it, so callers must set it again when
     * they record a change.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private BigDecimal due = BigDecimal.ZERO;
    private String carrier = "";
    private String carrierAccount = "";
    private String incotermPlacePort = "";
    private String terms = "";
    /**
     * shipped, estimatedArrival and dateShipped start null with no default. shipped and
     * dateShipped are separate fields, and nothing here keeps them equal.
     */
    private Date shipped;
    private Date estimatedArrival;
    private String comments = "";
    private String changeOrder = "";
    private Date dateShipped;
    private String notes = "";
    /**
     * Starts null, unlike billTo and shipTo, which start as empty strings. The getter returns the
     * same object, so changes made to it are seen through this invoice.
     */
    private CustomerVendorAddressInfoVO shipToAddressInfo;

    public ProformaInvoiceVO() {
    }

    public String getPfInvoiceNumber() {
        return this.pfInvoiceNumber;
    }

    public void setPfInvoiceNumber(String pfInvoiceNumber) {
        this.pfInvoiceNumber = pfInvoiceNumber;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Set<ProformaInvoiceItemVO> getProformaInvoiceItems() {
        return this.proformaInvoiceItems;
    }

    public void setProformaInvoiceItems(Set<ProformaInvoiceItemVO> proformaInvoiceItems) {
        this.proformaInvoiceItems = proformaInvoiceItems;
    }

    public BigDecimal getArFreight() {
        return this.arFreight;
    }

    public void setArFreight(BigDecimal arFreight) {
        this.arFreight = arFreight;
    }

    public BigDecimal getPaid() {
        return this.paid;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getCustomerPO() {
        return this.customerPO;
    }

    public void setCustomerPO(String customerPO) {
        this.customerPO = customerPO;
    }

    public String getBillTo() {
        return this.billTo;
    }

    public void setBillTo(String billTo) {
        this.billTo = billTo;
    }

    public String getShipTo() {
        return this.shipTo;
    }

    public void setShipTo(String shipTo) {
        this.shipTo = shipTo;
    }

    public String getShipFromId() {
        return this.shipFromId;
    }

    public void setShipFromId(String shipFromId) {
        this.shipFromId = shipFromId;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getIncoterm() {
        return this.incoterm;
    }

    public void setIncoterm(String incoterm) {
        this.incoterm = incoterm;
    }

    public Set<PackingBoxVO> getPackingBoxes() {
        return this.packingBoxes;
    }

    public void setPackingBoxes(Set<PackingBoxVO> packingBoxes) {
        this.packingBoxes = packingBoxes;
    }

    public BigDecimal getArSub() {
        return this.arSub;
    }

    public void setArSub(BigDecimal arSub) {
        this.arSub = arSub;
    }

    public BigDecimal getArDisc() {
        return this.arDisc;
    }

    public void setArDisc(BigDecimal arDisc) {
        this.arDisc = arDisc;
    }

    public BigDecimal getArNet() {
        return this.arNet;
    }

    public void setArNet(BigDecimal arNet) {
        this.arNet = arNet;
    }

    public BigDecimal getArShip() {
        return this.arShip;
    }

    public void setArShip(BigDecimal arShip) {
        this.arShip = arShip;
    }

    public BigDecimal getArOpen() {
        return this.arOpen;
    }

    public void setArOpen(BigDecimal arOpen) {
        this.arOpen = arOpen;
    }

    public BigDecimal getArTax() {
        return this.arTax;
    }

    public void setArTax(BigDecimal arTax) {
        this.arTax = arTax;
    }

    public BigDecimal getArTotal() {
        return this.arTotal;
    }

    public void setArTotal(BigDecimal arTotal) {
        this.arTotal = arTotal;
    }

    public int getPackingBoxNumbers() {
        return this.packingBoxNumbers;
    }

    public void setPackingBoxNumbers(int packingBoxNumbers) {
        this.packingBoxNumbers = packingBoxNumbers;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public BigDecimal getDue() {
        return this.due;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public String getCarrier() {
        return this.carrier;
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

    public String getIncotermPlacePort() {
        return this.incotermPlacePort;
    }

    public void setIncotermPlacePort(String incotermPlacePort) {
        this.incotermPlacePort = incotermPlacePort;
    }

    public String getTerms() {
        return this.terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public Date getShipped() {
        return this.shipped;
    }

    public void setShipped(Date shipped) {
        this.shipped = shipped;
    }

    public Date getEstimatedArrival() {
        return this.estimatedArrival;
    }

    public void setEstimatedArrival(Date estimatedArrival) {
        this.estimatedArrival = estimatedArrival;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getChangeOrder() {
        return this.changeOrder;
    }

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public Date getDateShipped() {
        return this.dateShipped;
    }

    public void setDateShipped(Date dateShipped) {
        this.dateShipped = dateShipped;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public CustomerVendorAddressInfoVO getShipToAddressInfo() {
        return this.shipToAddressInfo;
    }

    public void setShipToAddressInfo(CustomerVendorAddressInfoVO shipToAddressInfo) {
        this.shipToAddressInfo = shipToAddressInfo;
    }

    /**
     * Prints only the invoice number, so logs show no amounts, items or addresses.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pfInvoiceNumber", getPfInvoiceNumber())
            .toString();
    }

    /**
     * Example: two objects both numbered PF100, one with three items and status OPEN and the other
     * empty with another status, are equal, so a HashSet of invoices keeps only one of them.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ProformaInvoiceVO)) return false;
        ProformaInvoiceVO castOther = (ProformaInvoiceVO) other;
        return new EqualsBuilder()
            .append(this.getPfInvoiceNumber(), castOther.getPfInvoiceNumber())
            .isEquals();
    }

    /**
     * Hashes the same single field that equals compares. Changing pfInvoiceNumber on an invoice
     * already stored in a hash-based set or map leaves it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPfInvoiceNumber())
            .toHashCode();
    }
}
