/*
 * Holds one line of an on-loan shipment as a mutable bean: part identity, quantities, prices,
 * receivable amounts, shipment and payment dates, a manufacturer set and two insertion-ordered
 * maps. Identity rests wholly on the composite key in pk, because equals, hashCode and toString
 * read nothing else, so two instances with the same key compare equal whatever else they hold. The
 * three constructors fill different subsets of fields and leave the rest at their declared
 * defaults. No method derives one amount from another; every accessor just reads or replaces one
 * field, so callers keep the amounts consistent.
 */
package bb.access.po;

import bb.common.OnloanShipperItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OnloanShipperItem extends PO implements Serializable {

    /**
     * Sole input to equals, hashCode and toString. While it is null, as after the no-arg
     * constructor, all instances with a null key compare equal to each other and share one hash
     * code.
     */
    private OnloanShipperItemPK pk;

    private String loanNumber = "";

    /**
     * No constructor sets this, so it stays empty until setCheckNumber is called.
     */
    private String checkNumber = "";


    private String referenceDoc1 = "";

    private String referenceDoc2 = "";


    private String shipVia = "";

    private String shipToId = "";

    /**
     * The no-arg constructor keeps this default; both other constructors overwrite it with their
     * argument, null included.
     */
    private String status = "OPEN";

    private String partNumber = "";

    /**
     * This default and the one on the next line survive only the no-arg constructor; the other two
     * constructors always assign the passed values.
     */
    private String partType = "P/A";

    private String partFrom = "INVENTORY";

    private String modelNumber = "";

    private String revision = "";

    private String location = "";

    private String unit = "";

    private BigDecimal discount = BigDecimal.ZERO;

    private BigDecimal taxRate = BigDecimal.ZERO;

    private String description = "";

    private String mfg = "";

    private String mpn = "";

    private String serialNumber = "";

    private String shipperItemComments = "";

    private String shipperItemPrivateNotes = "";

    /**
     * No constructor takes a payment date, so this stays null until setDatePaid is called.
     */
    private Date datePaid = null;

    /**
     * Set to the moment the instance is created, so the no-arg and short constructors leave that
     * time here; only the full constructor or setDateShipped replaces it, possibly with null.
     */
    private Date dateShipped = new Date();

    private Date dateInvoiced = null;

    /**
     * The receivable amounts from here down to arTotal are stored exactly as given; nothing in
     * this class computes net, tax or total from sub, ship, discount or taxRate, so a caller that
     * changes one must update the dependent amounts itself.
     */
    private BigDecimal arSub = BigDecimal.ZERO;

    private BigDecimal arShip = BigDecimal.ZERO;

    private BigDecimal arOpen = BigDecimal.ZERO;

    private BigDecimal arDiscount = BigDecimal.ZERO;


    private BigDecimal arNet = BigDecimal.ZERO;


    private BigDecimal arTax = BigDecimal.ZERO;

    private BigDecimal arTotal = BigDecimal.ZERO;

    /**
     * Neither this nor paid below is set by any constructor; both start at zero and change only
     * through their setters.
     */
    private BigDecimal due = BigDecimal.ZERO;

    private BigDecimal paid = BigDecimal.ZERO;

    private BigDecimal loanQuantity = BigDecimal.ZERO;

    private BigDecimal quantityShip = BigDecimal.ZERO;


    /**
     * Not among the full constructor's arguments, unlike loanQuantity and quantityShip, so it
     * starts at zero and changes only through setQuantityRec.
     */
    private BigDecimal quantityRec = BigDecimal.ZERO;

    private BigDecimal listPrice = BigDecimal.ZERO;

    private BigDecimal averageCost = BigDecimal.ZERO;

    /**
     * Raw, unordered set handed out by reference, so elements added through
     * getShipperItemManufacturer land in this item directly.
     */
    private Set shipperItemManufacturer = new HashSet();

    /**
     * LinkedHashMap iterates in the order entries were put; like trackings below, it is returned
     * and replaced by reference with no copy.
     */
    private Map locations = new LinkedHashMap();

    private Map trackings = new LinkedHashMap();

    /**
     * Sets every field except checkNumber, datePaid, due, paid, quantityRec and the three
     * collections, which keep their declared defaults. Arguments are stored as passed, so a null
     * here replaces the zero or empty default. Many neighbouring parameters share a type, such as
     * the seven BigDecimal amounts, so two swapped arguments still compile.
     */
    public OnloanShipperItem(OnloanShipperItemPK pk, String loanNumber, BigDecimal arSub, BigDecimal arShip, BigDecimal arOpen,
                             BigDecimal arDiscount, BigDecimal arNet, BigDecimal arTax, BigDecimal arTotal, String referenceDoc1,
                             String referenceDoc2, Date dateShipped, Date dateInvoiced, String shipVia,
                             String shipToId, String status, String partNumber, String partType, String partFrom,
                             String modelNumber, String revision, String location, BigDecimal loanQuantity, BigDecimal quantityShip,
                             BigDecimal listPrice, BigDecimal averageCost, String unit, BigDecimal discount,
                             BigDecimal taxRate, String description, String mfg, String mpn,
                             String serialNumber, String shipperItemComments, String shipperItemPrivateNotes) {
        this.pk = pk;
        this.loanNumber = loanNumber;
        this.arSub = arSub;
        this.arShip = arShip;
        this.arOpen = arOpen;
        this.arDiscount = arDiscount;
        this.arNet = arNet;
        this.arTax = arTax;
        this.arTotal = arTotal;
        this.referenceDoc1 = referenceDoc1;
        this.referenceDoc2 = referenceDoc2;
        this.dateShipped = dateShipped;
        this.dateInvoiced = dateInvoiced;
        this.shipVia = shipVia;
        this.shipToId = shipToId;
        this.status = status;
        this.partNumber = partNumber;
        this.partType = partType;
        this.partFrom = partFrom;
        this.modelNumber = modelNumber;
        this.revision = revision;
        this.location = location;
        this.loanQuantity = loanQuantity;
        this.quantityShip = quantityShip;
        this.listPrice = listPrice;
        this.averageCost = averageCost;
        this.unit = unit;
        this.discount = discount;
        this.taxRate = taxRate;
        this.description = description;
        this.mfg = mfg;
        this.mpn = mpn;
        this.serialNumber = serialNumber;
        this.shipperItemComments = shipperItemComments;
        this.shipperItemPrivateNotes = shipperItemPrivateNotes;
    }

    /**
     * Leaves every field at its declared default, including a null pk and a dateShipped equal to
     * the construction time; all other values then come only from setters.
     */
    public OnloanShipperItem() {
    }

    /**
     * Sets only the key, loan number, status and the three part fields; amounts stay zero, other
     * strings empty, and dateShipped keeps the construction time.
     */
    public OnloanShipperItem(OnloanShipperItemPK pk, String loanNumber, String status, String partNumber, String partType, String partFrom) {
        this.pk = pk;
        this.loanNumber = loanNumber;
        this.status = status;
        this.partNumber = partNumber;
        this.partType = partType;
        this.partFrom = partFrom;
    }

    public BigDecimal getArSub() {
        return arSub;
    }

    public void setArSub(BigDecimal arSub) {
        this.arSub = arSub;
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

    public BigDecimal getArTotal() {
        return arTotal;
    }

    public void setArTotal(BigDecimal arTotal) {
        this.arTotal = arTotal;
    }


    public String getReferenceDoc1() {
        return referenceDoc1;
    }

    public void setReferenceDoc1(String referenceDoc1) {
        this.referenceDoc1 = referenceDoc1;
    }

    public String getReferenceDoc2() {
        return referenceDoc2;
    }

    public void setReferenceDoc2(String referenceDoc2) {
        this.referenceDoc2 = referenceDoc2;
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

    public String getShipVia() {
        return shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getShipToId() {
        return shipToId;
    }

    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public BigDecimal getQuantityShip() {
        return quantityShip;
    }

    public void setQuantityShip(BigDecimal quantityShip) {
        this.quantityShip = quantityShip;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getAverageCost() {
        return averageCost;
    }

    public void setAverageCost(BigDecimal averageCost) {
        this.averageCost = averageCost;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMfg() {
        return mfg;
    }

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public String getMpn() {
        return mpn;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getShipperItemComments() {
        return shipperItemComments;
    }

    public void setShipperItemComments(String shipperItemComments) {
        this.shipperItemComments = shipperItemComments;
    }

    public String getShipperItemPrivateNotes() {
        return shipperItemPrivateNotes;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public BigDecimal getDue() {
        return due;
    }

    public Date getDatePaid() {
        return datePaid;
    }

    public BigDecimal getPaid() {
        return paid;
    }

    public void setShipperItemPrivateNotes(String shipperItemPrivateNotes) {
        this.shipperItemPrivateNotes = shipperItemPrivateNotes;
    }


    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }


    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }



    public Set getShipperItemManufacturer() {
        return shipperItemManufacturer;
    }

    /**
     * Replaces the whole set reference; the passed set, possibly null, is what the getter returns
     * afterwards.
     */
    public void setShipperItemManufacturer(Set shipperItemManufacturer) {
        this.shipperItemManufacturer = shipperItemManufacturer;
    }


    /**
     * Prints only the key, so two items with the same pk but different contents render
     * identically.
     */
    public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }


    /**
     * Compares keys only. The instanceof test rejects null and unrelated types, and a subclass
     * instance can equal this one when the keys match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof OnloanShipperItem)) return false;
        OnloanShipperItem castOther = (OnloanShipperItem) other;
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }


    /**
     * Built from the key alone so it agrees with equals; two items sharing one pk but differing in
     * arTotal give the same hash.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

    public String getLoanNumber() {
        return loanNumber;
    }

    public void setLoanNumber(String loanNumber) {
        this.loanNumber = loanNumber;
    }

    /**
     * Changes the identity seen by equals and hashCode, so it should not run while the item sits
     * in a hash-based set or serves as a map key.
     */
    public void setPk(OnloanShipperItemPK pk) {
        this.pk = pk;
    }

    public OnloanShipperItemPK getPk() {
        return pk;
    }

    public BigDecimal getLoanQuantity() {
        return loanQuantity;
    }

    public void setLoanQuantity(BigDecimal loanQuantity) {
        this.loanQuantity = loanQuantity;
    }

    public BigDecimal getQuantityRec() {
        return quantityRec;
    }

    public void setQuantityRec(BigDecimal quantityRec) {
        this.quantityRec = quantityRec;
    }

    public Map getLocations() {
        return locations;
    }

    /**
     * The map passed is stored by reference; iteration stays in insertion order only if that map
     * itself keeps order, as a LinkedHashMap does.
     */
    public void setLocations(Map locations) {
        this.locations = locations;
    }

    public Map getTrackings() {
        return trackings;
    }

    /**
     * Same rule as setLocations: whatever map is passed, null included, replaces the default
     * ordered map.
     */
    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }
}
