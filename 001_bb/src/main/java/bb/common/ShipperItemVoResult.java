package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Serializable value object for one shipper line. Each monetary and quantity field defaults to
 * BigDecimal.ZERO and each text field to the empty string, so a new instance can be summed or
 * concatenated without null checks. The setters and the full constructor assign whatever they are
 * given, null included, so that guarantee holds only until a caller passes null.
 */
public class ShipperItemVoResult implements Serializable {

    /**
     * The key is the only field with no default, so it stays null on a no-argument instance until
     * setPk or the full constructor sets it.
     */
    private ShipperItemPK pk;
    private String salesOrder = "";
    private BigDecimal arSub = BigDecimal.ZERO;
    private BigDecimal arShip = BigDecimal.ZERO;
    private BigDecimal arOpen = BigDecimal.ZERO;
    private BigDecimal arDiscount = BigDecimal.ZERO;
    private BigDecimal arNet = BigDecimal.ZERO;
    private BigDecimal arTax = BigDecimal.ZERO;
    private BigDecimal arTotal = BigDecimal.ZERO;
    private BigDecimal due = BigDecimal.ZERO;
    private BigDecimal paid = BigDecimal.ZERO;
    /**
     * Unlike the shipped and invoiced dates, the paid date starts null, so callers must treat a
     * null datePaid as the normal state of an unpaid line.
     */
    private Date datePaid = null;
    private String checkNumber = "";

    /**
     * @return the arSub
     */
    public BigDecimal getArSub() {
        return arSub;
    }

    /**
     * @param arSub
     *            the arSub to set
     */
    public void setArSub(BigDecimal arSub) {
        this.arSub = arSub;
    }

    /**
     * @return the arShip
     */
    public BigDecimal getArShip() {
        return arShip;
    }

    /**
     * @param arShip
     *            the arShip to set
     */
    public void setArShip(BigDecimal arShip) {
        this.arShip = arShip;
    }

    /**
     * @return the arOpen
     */
    public BigDecimal getArOpen() {
        return arOpen;
    }

    /**
     * @param arOpen
     *            the arOpen to set
     */
    public void setArOpen(BigDecimal arOpen) {
        this.arOpen = arOpen;
    }

    /**
     * @return the arDiscount
     */
    public BigDecimal getArDiscount() {
        return arDiscount;
    }

    /**
     * @param arDiscount
     *            the arDiscount to set
     */
    public void setArDiscount(BigDecimal arDiscount) {
        this.arDiscount = arDiscount;
    }

    /**
     * @return the arNet
     */
    public BigDecimal getArNet() {
        return arNet;
    }

    /**
     * @param arNet
     *            the arNet to set
     */
    public void setArNet(BigDecimal arNet) {
        this.arNet = arNet;
    }

    /**
     * @return the arTax
     */
    public BigDecimal getArTax() {
        return arTax;
    }

    /**
     * @param arTax
     *            the arTax to set
     */
    public void setArTax(BigDecimal arTax) {
        this.arTax = arTax;
    }

    /**
     * @return the arTotal
     */
    public BigDecimal getArTotal() {
        return arTotal;
    }

    /**
     * @param arTotal
     *            the arTotal to set
     */
    public void setArTotal(BigDecimal arTotal) {
        this.arTotal = arTotal;
    }

    /**
     * @return the due
     */
    public BigDecimal getDue() {
        return due;
    }

    /**
     * @param due
     *            the due to set
     */
    public void setDue(BigDecimal due) {
        this.due = due;
    }

    /**
     * @return the paid
     */
    public BigDecimal getPaid() {
        return paid;
    }

    /**
     * @param paid
     *            the paid to set
     */
    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    /**
     * @return the datePaid
     */
    public Date getDatePaid() {
        return datePaid;
    }

    /**
     * @param datePaid
     *            the datePaid to set
     */
    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    /**
     * @return the checkNumber
     */
    public String getCheckNumber() {
        return checkNumber;
    }

    /**
     * @param checkNumber
     *            the checkNumber to set
     */
    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    /**
     * @return the referenceDoc1
     */
    public String getReferenceDoc1() {
        return referenceDoc1;
    }

    /**
     * @param referenceDoc1
     *            the referenceDoc1 to set
     */
    public void setReferenceDoc1(String referenceDoc1) {
        this.referenceDoc1 = referenceDoc1;
    }

    /**
     * @return the referenceDoc2
     */
    public String getReferenceDoc2() {
        return referenceDoc2;
    }

    /**
     * @param referenceDoc2
     *            the referenceDoc2 to set
     */
    public void setReferenceDoc2(String referenceDoc2) {
        this.referenceDoc2 = referenceDoc2;
    }

    /**
     * @return the dateShipped
     */
    public Date getDateShipped() {
        return dateShipped;
    }

    /**
     * @param dateShipped
     *            the dateShipped to set
     */
    public void setDateShipped(Date dateShipped) {
        this.dateShipped = dateShipped;
    }

    /**
     * @return the dateInvoiced
     */
    public Date getDateInvoiced() {
        return dateInvoiced;
    }

    /**
     * @param dateInvoiced
     *            the dateInvoiced to set
     */
    public void setDateInvoiced(Date dateInvoiced) {
        this.dateInvoiced = dateInvoiced;
    }

    /**
     * @return the shipVia
     */
    public String getShipVia() {
        return shipVia;
    }

    /**
     * @param shipVia
     *            the shipVia to set
     */
    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    /**
     * @return the shipToId
     */
    public String getShipToId() {
        return shipToId;
    }

    /**
     * @param shipToId
     *            the shipToId to set
     */
    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the partNumber
     */
    public String getPartNumber() {
        return partNumber;
    }

    /**
     * @param partNumber
     *            the partNumber to set
     */
    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    /**
     * @return the partType
     */
    public String getPartType() {
        return partType;
    }

    /**
     * @param partType
     *            the partType to set
     */
    public void setPartType(String partType) {
        this.partType = partType;
    }

    /**
     * @return the partFrom
     */
    public String getPartFrom() {
        return partFrom;
    }

    /**
     * @param partFrom
     *            the partFrom to set
     */
    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    /**
     * @return the modelNumber
     */
    public String getModelNumber() {
        return modelNumber;
    }

    /**
     * @param modelNumber
     *            the modelNumber to set
     */
    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    /**
     * @return the revision
     */
    public String getRevision() {
        return revision;
    }

    /**
     * @param revision
     *            the revision to set
     */
    public void setRevision(String revision) {
        this.revision = revision;
    }

    /**
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location
     *            the location to set
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return the soQuantity
     */
    public BigDecimal getSoQuantity() {
        return soQuantity;
    }

    /**
     * @param soQuantity
     *            the soQuantity to set
     */
    public void setSoQuantity(BigDecimal soQuantity) {
        this.soQuantity = soQuantity;
    }

    /**
     * @return the bb2SoShippedQty
     */
    public BigDecimal getBb2SoShippedQty() {
        return bb2SoShippedQty;
    }

    /**
     * @param bb2SoShippedQty
     *            the bb2SoShippedQty to set
     */
    public void setBb2SoShippedQty(BigDecimal bb2SoShippedQty) {
        this.bb2SoShippedQty = bb2SoShippedQty;
    }

    /**
     * @return the bb2BackOrderQty
     */
    public BigDecimal getBb2BackOrderQty() {
        return bb2BackOrderQty;
    }

    /**
     * @param bb2BackOrderQty
     *            the bb2BackOrderQty to set
     */
    public void setBb2BackOrderQty(BigDecimal bb2BackOrderQty) {
        this.bb2BackOrderQty = bb2BackOrderQty;
    }

    /**
     * @return the quantityShip
     */
    public BigDecimal getQuantityShip() {
        return quantityShip;
    }

    /**
     * @param quantityShip
     *            the quantityShip to set
     */
    public void setQuantityShip(BigDecimal quantityShip) {
        this.quantityShip = quantityShip;
    }

    /**
     * @return the listPrice
     */
    public BigDecimal getListPrice() {
        return listPrice;
    }

    /**
     * @param listPrice
     *            the listPrice to set
     */
    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    /**
     * @return the averageCost
     */
    public BigDecimal getAverageCost() {
        return averageCost;
    }

    /**
     * @param averageCost
     *            the averageCost to set
     */
    public void setAverageCost(BigDecimal averageCost) {
        this.averageCost = averageCost;
    }

    /**
     * @return the stdCost
     */
    public BigDecimal getStdCost() {
        return stdCost;
    }

    /**
     * @param stdCost
     *            the stdCost to set
     */
    public void setStdCost(BigDecimal stdCost) {
        this.stdCost = stdCost;
    }

    /**
     * @return the unit
     */
    public String getUnit() {
        return unit;
    }

    /**
     * @param unit
     *            the unit to set
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * @return the discount
     */
    public BigDecimal getDiscount() {
        return discount;
    }

    /**
     * @param discount
     *            the discount to set
     */
    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    /**
     * @return the taxRate
     */
    public BigDecimal getTaxRate() {
        return taxRate;
    }

    /**
     * @param taxRate
     *            the taxRate to set
     */
    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the mfg
     */
    public String getMfg() {
        return mfg;
    }

    /**
     * @param mfg
     *            the mfg to set
     */
    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    /**
     * @return the mpn
     */
    public String getMpn() {
        return mpn;
    }

    /**
     * @param mpn
     *            the mpn to set
     */
    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

    /**
     * @return the invoiceNumber
     */
    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    /**
     * @param invoiceNumber
     *            the invoiceNumber to set
     */
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * @return the serialNumber
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * @param serialNumber
     *            the serialNumber to set
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * @return the shipperItemComments
     */
    public String getShipperItemComments() {
        return shipperItemComments;
    }

    /**
     * @param shipperItemComments
     *            the shipperItemComments to set
     */
    public void setShipperItemComments(String shipperItemComments) {
        this.shipperItemComments = shipperItemComments;
    }

    /**
     * @return the shipperItemPrivateNotes
     */
    public String getShipperItemPrivateNotes() {
        return shipperItemPrivateNotes;
    }

    /**
     * @param shipperItemPrivateNotes
     *            the shipperItemPrivateNotes to set
     */
    public void setShipperItemPrivateNotes(String shipperItemPrivateNotes) {
        this.shipperItemPrivateNotes = shipperItemPrivateNotes;
    }

    /**
     * @return the refDocTwoes
     */
    public Set getRefDocTwoes() {
        return refDocTwoes;
    }

    /**
     * @param refDocTwoes
     *            the refDocTwoes to set
     */
    public void setRefDocTwoes(Set refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }

    /**
     * @return the refDocOnes
     */
    public Set getRefDocOnes() {
        return refDocOnes;
    }

    /**
     * @param refDocOnes
     *            the refDocOnes to set
     */
    public void setRefDocOnes(Set refDocOnes) {
        this.refDocOnes = refDocOnes;
    }

    /**
     * @return the shipperItemManufacturer
     */
    public Set getShipperItemManufacturer() {
        return shipperItemManufacturer;
    }

    /**
     * @param shipperItemManufacturer
     *            the shipperItemManufacturer to set
     */
    public void setShipperItemManufacturer(Set shipperItemManufacturer) {
        this.shipperItemManufacturer = shipperItemManufacturer;
    }

    /**
     * @return the glNumber
     */
    public String getGlNumber() {
        return glNumber;
    }

    /**
     * @param glNumber
     *            the glNumber to set
     */
    public void setGlNumber(String glNumber) {
        this.glNumber = glNumber;
    }

    /**
     * @return the offsetUnbilledGLNumber
     */
    public String getOffsetUnbilledGLNumber() {
        return offsetUnbilledGLNumber;
    }

    /**
     * @param offsetUnbilledGLNumber
     *            the offsetUnbilledGLNumber to set
     */
    public void setOffsetUnbilledGLNumber(String offsetUnbilledGLNumber) {
        this.offsetUnbilledGLNumber = offsetUnbilledGLNumber;
    }

    /**
     * @return the unbilledExchange
     */
    public BigDecimal getUnbilledExchange() {
        return unbilledExchange;
    }

    /**
     * @param unbilledExchange
     *            the unbilledExchange to set
     */
    public void setUnbilledExchange(BigDecimal unbilledExchange) {
        this.unbilledExchange = unbilledExchange;
    }

    /**
     * @return the productCode
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     * @param productCode
     *            the productCode to set
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * @return the hsCode
     */
    public String getHsCode() {
        return hsCode;
    }

    /**
     * @param hsCode
     *            the hsCode to set
     */
    public void setHsCode(String hsCode) {
        this.hsCode = hsCode;
    }

    /**
     * @return the locations
     */
    public Map getLocations() {
        return locations;
    }

    /**
     * @param locations
     *            the locations to set
     */
    public void setLocations(Map locations) {
        this.locations = locations;
    }
    /**
     * Returns the live map held by this object, not a copy, so changes the caller makes alter this
     * object's trackings directly.
     */
    public Map getTrackings() {
        return trackings;
    }
    /**
     * Replaces the map reference, so any ordering guarantee comes from the map passed in, not from
     * the LinkedHashMap default.
     */
    public void setTrackings(Map trackings) {
        this.trackings = trackings;
    }

    /**
     * These fields are declared after the accessors. Java still runs all field initializers before
     * any constructor body, so both constructors see the defaults below.
     */
    private String referenceDoc1 = "";
    private String referenceDoc2 = "";
    /**
     * Each new instance stamps both dates from BB2TimeFactory at creation time. The full
     * constructor then overwrites them, so the factory value lasts only on the no-argument path.
     */
    private Date dateShipped = BB2TimeFactory.getBB2Time();
    private Date dateInvoiced = BB2TimeFactory.getBB2Time();
    private String shipVia = "";
    private String shipToId = "";
    /**
     * A new line starts as "OPEN", part type "P/A" and source "INVENTORY". Code that checks these
     * strings must match this exact spelling and case.
     */
    private String status = "OPEN";
    private String partNumber = "";
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    private String modelNumber = "";
    private String revision = "";
    private String location = "";
    private BigDecimal soQuantity = BigDecimal.ZERO;
    private BigDecimal bb2SoShippedQty = BigDecimal.ZERO;
    private BigDecimal bb2BackOrderQty = BigDecimal.ZERO;
    private BigDecimal quantityShip = BigDecimal.ZERO;
    private BigDecimal listPrice = BigDecimal.ZERO;
    private BigDecimal averageCost = BigDecimal.ZERO;
    private BigDecimal stdCost = BigDecimal.ZERO;
    private String unit = "";
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    private String description = "";
    private String mfg = "";
    private String mpn = "";
    private String invoiceNumber = "";
    private String serialNumber = "";
    private String shipperItemComments = "";
    private String shipperItemPrivateNotes = "";
    /**
     * Each instance gets its own new collections, so no-argument instances never share a mutable
     * set or map with each other.
     */
    private Set refDocTwoes = new HashSet();
    private Set refDocOnes = new HashSet();
    private Set shipperItemManufacturer = new HashSet();
    private String glNumber = "";
    private String offsetUnbilledGLNumber = "";
    private BigDecimal unbilledExchange = BigDecimal.ZERO;
    private String productCode = "";
    private String hsCode = "";
    /**
     * LinkedHashMap keeps locations and trackings in the order they were added, which matters
     * wherever they are listed or displayed.
     */
    private Map locations = new LinkedHashMap();
    private Map trackings = new LinkedHashMap();

    /**
     * Keeps every field default above, including the creation-time dates and the empty
     * collections.
     */
    public ShipperItemVoResult() {
    }

    /**
     * Positional constructor with 53 parameters. Many adjacent parameters share a type, such as
     * the run of BigDecimal amounts and the String fields, so swapping two of them still compiles
     * but silently puts values in the wrong fields. Arguments must follow the declared field order
     * exactly.
     */
    public ShipperItemVoResult(ShipperItemPK pk, String salesOrder, BigDecimal arSub, BigDecimal arShip,
            BigDecimal arOpen, BigDecimal arDiscount, BigDecimal arNet, BigDecimal arTax, BigDecimal arTotal,
            BigDecimal due, BigDecimal paid, Date datePaid, String checkNumber, String referenceDoc1,
            String referenceDoc2, Date dateShipped, Date dateInvoiced, String shipVia, String shipToId, String status,
            String partNumber, String partType, String partFrom, String modelNumber, String revision, String location,
            BigDecimal soQuantity, BigDecimal bb2SoShippedQty, BigDecimal bb2BackOrderQty, BigDecimal quantityShip,
            BigDecimal listPrice, BigDecimal averageCost, BigDecimal stdCost, String unit, BigDecimal discount,
            BigDecimal taxRate, String description, String mfg, String mpn, String invoiceNumber, String serialNumber,
            String shipperItemComments, String shipperItemPrivateNotes, Set refDocTwoes, Set refDocOnes,
            Set shipperItemManufacturer, String glNumber, String offsetUnbilledGLNumber, BigDecimal unbilledExchange,
            String productCode, String hsCode, Map locations, Map trackings) {
        // Each argument is stored as given, with no null check and no copy. A null argument
        // replaces the non-null default, and the collections passed in remain shared with the
        // caller.
        this.pk = pk;
        this.salesOrder = salesOrder;
        this.arSub = arSub;
        this.arShip = arShip;
        this.arOpen = arOpen;
        this.arDiscount = arDiscount;
        this.arNet = arNet;
        this.arTax = arTax;
        this.arTotal = arTotal;
        this.due = due;
        this.paid = paid;
        this.datePaid = datePaid;
        this.checkNumber = checkNumber;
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
        this.soQuantity = soQuantity;
        this.bb2SoShippedQty = bb2SoShippedQty;
        this.bb2BackOrderQty = bb2BackOrderQty;
        this.quantityShip = quantityShip;
        this.listPrice = listPrice;
        this.averageCost = averageCost;
        this.stdCost = stdCost;
        this.unit = unit;
        this.discount = discount;
        this.taxRate = taxRate;
        this.description = description;
        this.mfg = mfg;
        this.mpn = mpn;
        this.invoiceNumber = invoiceNumber;
        this.serialNumber = serialNumber;
        this.shipperItemComments = shipperItemComments;
        this.shipperItemPrivateNotes = shipperItemPrivateNotes;
        this.refDocTwoes = refDocTwoes;
        this.refDocOnes = refDocOnes;
        this.shipperItemManufacturer = shipperItemManufacturer;
        this.glNumber = glNumber;
        this.offsetUnbilledGLNumber = offsetUnbilledGLNumber;
        this.unbilledExchange = unbilledExchange;
        this.productCode = productCode;
        this.hsCode = hsCode;
        this.locations = locations;
        this.trackings = trackings;
    }

    /**
     * @return the pk
     */
    public ShipperItemPK getPk() {
        return pk;
    }

    /**
     * @param pk
     *            the pk to set
     */
    public void setPk(ShipperItemPK pk) {
        this.pk = pk;
    }

    /**
     * @return the salesOrder
     */
    public String getSalesOrder() {
        return salesOrder;
    }

    /**
     * @param salesOrder
     *            the salesOrder to set
     */
    public void setSalesOrder(String salesOrder) {
        this.salesOrder = salesOrder;
    }

}
