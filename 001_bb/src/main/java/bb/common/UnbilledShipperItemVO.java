/*
 * Stores the fields of one unbilled shipper item: sales order link, receivable amounts, due and
 * paid amounts, payment and invoice data, ship dates and carrier, part identity, costs and prices,
 * text notes, a manufacturer set, an offset account number, an exchange value, and maps of
 * locations and trackings. The class only stores values, and no method derives one amount from
 * another. The ar amounts, due and paid therefore stay consistent only as far as callers keep them
 * so. Identity is pk alone, because equals, hashCode and toString read only getPk().
 */
package bb.common;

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

/**
 * Value object of the unbilled shipper item, copied to and from bb.access.po.UnbilledShipperItem by PVFactory.
 */
public class UnbilledShipperItemVO extends VO implements Serializable {

    /**
     * Sole identity field, starting null. A null key hashes to 629, the HashCodeBuilder seed 17
     * times 37, while a set key hashes to 629 plus pk.hashCode(). Changing it while the item sits
     * in a HashSet makes the item unreachable there.
     */
    private UnbilledShipperItemPK pk;
    private String salesOrder = "";
    /**
     * Each amount starts at BigDecimal.valueOf(0), a zero of scale 0. Test amounts with compareTo
     * or signum rather than equals, since equals also checks scale and finds 0.00 unequal to 0.
     */
    private BigDecimal arSub = BigDecimal.valueOf(0);
    private BigDecimal arShip = BigDecimal.valueOf(0);
    private BigDecimal arOpen = BigDecimal.valueOf(0);
    private BigDecimal arDiscount = BigDecimal.valueOf(0);
    private BigDecimal arNet = BigDecimal.valueOf(0);
    private BigDecimal arTax = BigDecimal.valueOf(0);
    private BigDecimal arTotal = BigDecimal.valueOf(0);
    private BigDecimal due = BigDecimal.valueOf(0);
    private BigDecimal paid = BigDecimal.valueOf(0);
    /**
     * Starts null, unlike dateShipped and dateInvoiced, so getDatePaid returns null until a
     * payment date is set.
     */
    private Date datePaid = null;
    private String checkNumber = "";
    private String referenceDoc1 = "";
    private String referenceDoc2 = "";
    /**
     * Both dates are stamped at construction and returned as the same objects, so changing a
     * returned Date changes this item.
     */
    private Date dateShipped = new Date();
    private Date dateInvoiced = new Date();
    private String shipVia = "";
    private String shipToId = "";
    /**
     * status, partType and partFrom start at the fixed strings "OPEN", "P/A" and "INVENTORY"
     * rather than empty ones, so a new item already reads as having all three set.
     */
    private String status = "OPEN";
    private String partNumber = "";
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    private String modelNumber = "";
    private String revision = "";
    private String location = "";
    private BigDecimal soQuantity = BigDecimal.valueOf(0);
    private BigDecimal quantityShip = BigDecimal.valueOf(0);
    private BigDecimal listPrice = BigDecimal.valueOf(0);
    private BigDecimal averageCost = BigDecimal.valueOf(0);
    private BigDecimal stdCost = BigDecimal.valueOf(0);
    private String unit = "";
    private BigDecimal discount = BigDecimal.valueOf(0);
    /**
     * Stored as given. Nothing in this class applies the tax rate or discount to listPrice or to
     * the ar amounts.
     */
    private BigDecimal taxRate = BigDecimal.valueOf(0);
    private String description = "";
    private String mfg = "";
    private String mpn = "";
    private String serialNumber = "";
    private String invoiceNumber = "";
    private String shipperItemComments = "";
    private String shipperItemPrivateNotes = "";
    /**
     * Raw HashSet that starts empty, so its element type is unchecked, and elements that are equal
     * under their own equals collapse to one entry.
     */
    private Set shipperItemManufacturer = new HashSet();
    private String offsetUnbilledGLNumber = "";
    private BigDecimal unbilledExchange = BigDecimal.valueOf(0);
    private String productCode = "";
    /**
     * LinkedHashMap keeps insertion order, so iterating getLocations yields entries in the order
     * they were put. Putting an existing key again replaces its value but keeps its first
     * position.
     */
    private Map locations = new LinkedHashMap();
    /**
     * Ordered the same way as locations, and likewise starts empty rather than null.
     */
    private Map trackings = new LinkedHashMap();

    public UnbilledShipperItemVO() {
    }

    public UnbilledShipperItemPK getPk() {
        return this.pk;
    }

    public void setPk(UnbilledShipperItemPK pk) {
        this.pk = pk;
    }

    public String getSalesOrder() {
        return this.salesOrder;
    }

    public void setSalesOrder(String salesOrder) {
        this.salesOrder = salesOrder;
    }

    public BigDecimal getArSub() {
        return this.arSub;
    }

    public void setArSub(BigDecimal arSub) {
        this.arSub = arSub;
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

    public BigDecimal getArDiscount() {
        return this.arDiscount;
    }

    public void setArDiscount(BigDecimal arDiscount) {
        this.arDiscount = arDiscount;
    }

    public BigDecimal getArNet() {
        return this.arNet;
    }

    public void setArNet(BigDecimal arNet) {
        this.arNet = arNet;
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

    public BigDecimal getDue() {
        return this.due;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public BigDecimal getPaid() {
        return this.paid;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public Date getDatePaid() {
        return this.datePaid;
    }

    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    public String getCheckNumber() {
        return this.checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public String getReferenceDoc1() {
        return this.referenceDoc1;
    }

    public void setReferenceDoc1(String referenceDoc1) {
        this.referenceDoc1 = referenceDoc1;
    }

    public String getReferenceDoc2() {
        return this.referenceDoc2;
    }

    public void setReferenceDoc2(String referenceDoc2) {
        this.referenceDoc2 = referenceDoc2;
    }

    public Date getDateShipped() {
        return this.dateShipped;
    }

    public void setDateShipped(Date dateShipped) {
        this.dateShipped = dateShipped;
    }

    public Date getDateInvoiced() {
        return this.dateInvoiced;
    }

    public void setDateInvoiced(Date dateInvoiced) {
        this.dateInvoiced = dateInvoiced;
    }

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getShipToId() {
        return this.shipToId;
    }

    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public BigDecimal getSoQuantity() {
        return this.soQuantity;
    }

    public void setSoQuantity(BigDecimal soQuantity) {
        this.soQuantity = soQuantity;
    }

    public BigDecimal getQuantityShip() {
        return this.quantityShip;
    }

    public void setQuantityShip(BigDecimal quantityShip) {
        this.quantityShip = quantityShip;
    }

    public BigDecimal getListPrice() {
        return this.listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BigDecimal getAverageCost() {
        return this.averageCost;
    }

    public void setAverageCost(BigDecimal averageCost) {
        this.averageCost = averageCost;
    }

    public BigDecimal getStdCost() {
        return this.stdCost;
    }

    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getDiscount() {
        return this.discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getTaxRate() {
        return this.taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMfg() {
        return this.mfg;
    }

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public String getMpn() {
        return this.mpn;
    }

    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getShipperItemComments() {
        return this.shipperItemComments;
    }

    public void setShipperItemComments(String shipperItemComments) {
        this.shipperItemComments = shipperItemComments;
    }

    public String getShipperItemPrivateNotes() {
        return this.shipperItemPrivateNotes;
    }

    public void setShipperItemPrivateNotes(String shipperItemPrivateNotes) {
        this.shipperItemPrivateNotes = shipperItemPrivateNotes;
    }

    public Set getShipperItemManufacturer() {
        return this.shipperItemManufacturer;
    }

    public void setShipperItemManufacturer(Set shipperItemManufacturer) {
        this.shipperItemManufacturer = shipperItemManufacturer;
    }

    public String getOffsetUnbilledGLNumber() {
        return this.offsetUnbilledGLNumber;
    }

    public void setOffsetUnbilledGLNumber(String offsetUnbilledGLNumber) {
        this.offsetUnbilledGLNumber = offsetUnbilledGLNumber;
    }

    public BigDecimal getUnbilledExchange() {
        return this.unbilledExchange;
    }

    public void setUnbilledExchange(BigDecimal unbilledExchange) {
        this.unbilledExchange = unbilledExchange;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * Returns the live map, so entries added by a caller become part of this item.
     */
    public Map getLocations() {
        return this.locations;
    }

    /**
     * Stores the given reference as is. Passing a plain HashMap gives up the insertion ordering
     * that the default map provides, and passing null makes getLocations return null.
     */
    public void setLocations(Map locations) {
        this.locations = locations;
    }

    public Map getTrackings() {
        return this.trackings;
    }

    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }

    /**
     * Only the class name and pk are printed, so amounts and notes stay out of the output.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * A null argument fails the instanceof test and returns false. A subclass instance with the
     * same pk counts as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof UnbilledShipperItemVO)) return false;
        UnbilledShipperItemVO castOther = (UnbilledShipperItemVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Uses pk alone so that equal items hash alike; every item with a null pk hashes to 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
