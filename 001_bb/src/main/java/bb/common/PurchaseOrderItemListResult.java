package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Helper class holding one row of a PO item list
 */
public class PurchaseOrderItemListResult implements Serializable{
    /**
     * Sort keys are property paths under the aliases "poi" (PO item) and "po" (PO header), so any
     * query that sorts by one of these constants must use those two aliases.
     */
    public final static String ORDER_BY_PONUMBER = "poi.pk.purchaseOrderNumber";
    public final static String ORDER_BY_POITEMNUMBER = "poi.pk.purchaseOrderItemNumber";
    public final static String ORDER_BY_PODATE = "po.poDate";
    public final static String ORDER_BY_DELEVERYDATE = "poi.dateRequired";
    public final static String ORDER_BY_ARRIVEDATE = "poi.arriveDate";
    public final static String ORDER_BY_VENDORID = "po.vendorId";
    /**
     * Sorting by part goes through the item's partNumber path, not the partPk field held in this
     * row.
     */
    public final static String  ORDER_BY_PARTPK = "poi.partNumber";
    public final static String ORDER_BY_BUYER = "po.buyer";
    public final static String ORDER_BY_PROJECT = "po.projectName";
    public final static String ORDER_BY_REQUESTER = "po.requester";
    public final static String ORDER_BY_SHIPTO = "po.shipToId";
    public final static String ORDER_BY_ORDERQTY = "poi.quantityOrdered";
    public final static String ORDER_BY_RECEIVEDQTY = "poi.quantityReceived";
    public final static String ORDER_BY_COSTPERUNIT = "poi.costPerUnit";
    public final static String ORDER_BY_DISCOUNT = "poi.discount";
    /**
     * The extended price column sorts on apNet, so the value given to setExtendPrice should come
     * from the same source for the order to match.
     */
    public final static String ORDER_BY_EXTENDPRICE = "poi.apNet";
    public final static String ORDER_BY_APOPEN = "poi.apOpen";
    public final static String ORDER_BY_APRECEIVED = "poi.apReceived";
    public final static String ORDER_BY_RELATEDDOC = "po.relatedDoc";
    /**
     * The last receive date column sorts on the item's "actual" property.
     */
    public final static String ORDER_BY_LASTRECEIVEDATE = "poi.actual";
    public final static String ORDER_BY_ACCOUNTNUMBER = "po.debitAccount";
    public final static String ORDER_BY_COMPANYNUITID = "po.companyUnitId";
    public final static String ORDER_BY_CURRENCY = "po.currency";
    public final static String ORDER_BY_PRODUCTCODE = "poi.productCode";
    /**
     * The original date column sorts on the item's "original" property.
     */
    public final static String ORDER_BY_ORIGINALDATE = "poi.original";
    public final static String ORDER_BY_SHIPVIA = "poi.shipVia";
    private String poNumber;
    private String poItemNumber;
    private BB2Part partPk;
    private String itemDescription;

    private BigDecimal orderQty;
    private BigDecimal receivedQty;
    /**
     * Starts at zero so callers that never set it read a zero, not null.
     */
    private BigDecimal receivedToWo = BigDecimal.ZERO; //receivedQty a part received to Wo
    /**
     * Starts at zero for the same reason as receivedToWo.
     */
    private BigDecimal receivedToWoTotal = BigDecimal.ZERO; //total a part received to Wo
    private BigDecimal costPerUnit;
    private BigDecimal itemTotalTax;
    private BigDecimal discount;
    private BigDecimal extendPrice;
    private String vendorId;
    private Date deleveryDate;
    private Date arriveDate;
    private Integer delayDays;
    private String poItemStatus;
    private Date poDate;
    private String unit;
    private String buyer;
    private String project;
    private String requester;
    private BigDecimal apOpen;
    private BigDecimal apReceived;
    private String shipto;
    private String currency;
    private String relatedDoc;
    private Date lastReceiveDate;
    private String accountNumber;
    private String companyUnitId;
    /**
     * Starts empty rather than null so the product code can be shown or compared without a null
     * check.
     */
    private String productCode="";
    private BigDecimal onHandQty;
    private BigDecimal onOrderQty;
    private BigDecimal onDemandQty;
    private BigDecimal sipQty;
    private BigDecimal sitQty;
    private BigDecimal wipQty;
    /**
     * Both reference document sets start empty so a fresh row can be iterated at once; the setters
     * may still replace them with null.
     */
    private Set refDocOnes = new HashSet();
    private Set refDocTwoes = new HashSet();
    private Date originalDate;
    /**
     * The two yearly averages start at zero, so the growth methods always pass a number to
     * BB2Util.getAvgCostGrowth even when no history was loaded.
     */
    private BigDecimal avgCostLastYear = BigDecimal.ZERO;
    private BigDecimal avgCostYearBeforeLast = BigDecimal.ZERO;
    /**
     * Starts at one, so dividing the unit cost by it leaves the cost unchanged until a real rate
     * is set.
     */
    private BigDecimal exchange = BigDecimal.ONE;
    private String shipVia;

    public PurchaseOrderItemListResult(){

    }

    /**
     * Return the original date
     * @return original date
     */
    public Date getOriginalDate() {
        return originalDate;
    }

    /**
     * Set the original date
     * @param originalDate
     */
    public void setOriginalDate(Date originalDate) {
        this.originalDate = originalDate;
    }

    /**
     * Return the PO IT status
     * @return
     */
    public String getPoItemStatus() {
        return poItemStatus;
    }

    /**
     * Return the delevery date
     * @return
     */
    public Date getDeleveryDate() {
        return deleveryDate;
    }

    /**
     * Return the vendor Id
     * @return
     */
    public String getVendorId() {
        return vendorId;
    }

    /**
     * Return the exended Price
     * @return
     */
    public BigDecimal getExtendPrice() {
        return extendPrice;
    }

    /**
     * Return the cost per upit
     * @return
     */
    public BigDecimal getCostPerUnit() {
        return costPerUnit;
    }

    /**
     * Return received QTY
     * @return
     */
    public BigDecimal getReceivedQty() {
        return receivedQty;
    }

    /**
     * Return the Itme Total Tax
     * @return
     */
    public BigDecimal getItemTotalTax() {
        return itemTotalTax;
    }

    /**
     * Return order QTY
     * @return
     */
    public BigDecimal getOrderQty() {
        return orderQty;
    }

    /**
     * Return the description
     * @return
     */
    public String getItemDescription() {
        return itemDescription;
    }

    /**
     * Return the part PK
     * @return
     */
    public BB2Part getPartPk() {
        return partPk;
    }

    /**
     * Return the PO IT number
     * @return
     */
    public String getPoItemNumber() {
        return poItemNumber;
    }

    /**
     * Set the PO number
     * @param poNumber
     */
    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }
    

    /**
     * Set the itme Total tax
     * @param itemTotalTax
     */
    public void setItemTotalTax(BigDecimal itemTotalTax) {
        this.itemTotalTax = itemTotalTax;
    }

    /**
     * Set the PO IT status
     * @param poItemStatus
     */
    public void setPoItemStatus(String poItemStatus) {
        this.poItemStatus = poItemStatus;
    }

    /**
     * Set the delevery date
     * @param deleveryDate
     */
    public void setDeleveryDate(Date deleveryDate) {
        this.deleveryDate = deleveryDate;
    }

    /**
     * Set the vendor id
     * @param vendorId
     */
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Set the extended price
     * @param extendPrice
     */
    public void setExtendPrice(BigDecimal extendPrice) {
        this.extendPrice = extendPrice;
    }

    /**
     * set the cost per unit
     * @param costPerUnit
     */
    public void setCostPerUnit(BigDecimal costPerUnit) {
        this.costPerUnit = costPerUnit;
    }

    /**
     * Set the received QTY
     * @param receivedQty
     */
    public void setReceivedQty(BigDecimal receivedQty) {
        this.receivedQty = receivedQty;
    }

    /**
     * Set the order QTY
     * @param orderQty
     */
    public void setOrderQty(BigDecimal orderQty) {
        this.orderQty = orderQty;
    }

    /**
     * Set the iem description
     * @param itemDescription
     */
    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    /**
     * Set the Part PK
     * @param partPk
     */
    public void setPartPk(BB2Part partPk) {
        this.partPk = partPk;
    }

    /**
     * Set the PO ITME NO
     * @param poItemNumber
     */
    public void setPoItemNumber(String poItemNumber) {
        this.poItemNumber = poItemNumber;
    }

    /**
     * Set the discout
     * @param discount
     */
    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    /**
     * Set the PO date
     * @param poDate
     */
    public void setPoDate(Date poDate) {
        this.poDate = poDate;
    }

    /**
     * Set the byer
     * @param buyer
     */
    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    /**
     * Set the unit
     * @param unit
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Set the projec
     * @param project
     */
    public void setProject(String project) {
        this.project = project;
    }

    /**
     * Set the requester
     * @param requester
     */
    public void setRequester(String requester) {
        this.requester = requester;
    }

    /**
     * Set the delay days
     * @param delayDays
     */
    public void setDelayDays(Integer delayDays) {
        this.delayDays = delayDays;
    }

    /**
     * Get the PO number
     * @return POnumber
     */
    public String getPoNumber() {
        return poNumber;
    }

    /**
     * Get discount
     * @return
     */
    public BigDecimal getDiscount() {
        return discount;
    }

    /**
     * Get PO date
     * @return
     */
    public Date getPoDate() {
        return poDate;
    }

    /**
     * Get Byer
     * @return
     */
    public String getBuyer() {
        return buyer;
    }

    /**
     * Get unit
     * @return
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Get project
     * @return
     */
    public String getProject() {
        return project;
    }

    /**
     * Get the requester
     * @return
     */
    public String getRequester() {
        return requester;
    }

    /**
     * Get delay days
     * @return
     */
    public Integer getDelayDays() {
        return delayDays;
    }

    /**
     * Get ap open
     * @return
     */
    public BigDecimal getApOpen() {
        return apOpen;
    }

    /**
     * Set ap open
     * @param openQty
     */
    public void setApOpen(BigDecimal openQty) {
        this.apOpen = openQty;
    }

    /**
     * Get ap received
     * @return
     */
    public BigDecimal getApReceived() {
        return apReceived;
    }

    /**
     * Set ap received
     * @param receivedQty
     */
    public void setApReceived(BigDecimal receivedQty) {
        this.apReceived = receivedQty;
    }

    /**
     * Get ship to
     * @return
     */
    public String getShipto() {
        return shipto;
    }

    /**
     * Set ship to 
     * @param shipto
     */
    public void setShipto(String shipto) {
        this.shipto = shipto;
    }

    /**
     * Get currency
     * @return
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Set currency
     * @param currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Get arrive date
     * @return
     */
    public Date getArriveDate() {
        return arriveDate;
    }

    /**
     *  Set arrive date
     * @param arriveDate
     */
    public void setArriveDate(Date arriveDate) {
        this.arriveDate = arriveDate;
    }

    /**
     * Get related Document
     * @return
     */
    public String getRelatedDoc() {
        return relatedDoc;
    }

    /**
     * Set related document
     * @param relatedDoc
     */
    public void setRelatedDoc(String relatedDoc) {
        this.relatedDoc = relatedDoc;
    }

    /**
     * get last rece8ive date
     * @return
     */
    public Date getLastReceiveDate() {
        return lastReceiveDate;
    }

    /**
     * Set last received date
     * @param lastReceiveDate
     */
    public void setLastReceiveDate(Date lastReceiveDate) {
        this.lastReceiveDate = lastReceiveDate;
    }

    /**
     * get account number
     * @return
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Set account number
     * @param accountNumber
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Get company unit id
     * @return
     */
    public String getCompanyUnitId() {
        return companyUnitId;
    }

    /**
     * set company unit id
     * @param companyUnitId
     */
    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    /**
     * get product code
     * @return
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     * Set product code
     * @param productCode
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * get on demand QTY
     * @return
     */
    public BigDecimal getOnDemandQty() {
        return onDemandQty;
    }

    /**
     * set on demand QTY
     * @param onDemandQty
     */
    public void setOnDemandQty(BigDecimal onDemandQty) {
        this.onDemandQty = onDemandQty;
    }

    /**
     * Get on Hand qty
     * @return
     */
    public BigDecimal getOnHandQty() {
        return onHandQty;
    }

    /**
     * set on Hand QTY
     * @param onHandQty
     */
    public void setOnHandQty(BigDecimal onHandQty) {
        this.onHandQty = onHandQty;
    }

    /**
     * get on ORDER QTY
     * @return
     */
    public BigDecimal getOnOrderQty() {
        return onOrderQty;
    }

    /**
     * Set on ORDER qty
     * @param onOrderQty
     */
    public void setOnOrderQty(BigDecimal onOrderQty) {
        this.onOrderQty = onOrderQty;
    }

    /**
     * Get sip qty
     * @return
     */
    public BigDecimal getSipQty() {
        return sipQty;
    }

    /**
     * Set sip qty
     * @param sipQty
     */
    public void setSipQty(BigDecimal sipQty) {
        this.sipQty = sipQty;
    }

    /**
     * get sit QTY
     * @return
     */
    public BigDecimal getSitQty() {
        return sitQty;
    }

    /**
     * set sit qty
     * @param sitQty
     */
    public void setSitQty(BigDecimal sitQty) {
        this.sitQty = sitQty;
    }

    /**
     * get wip qty
     * @return
     */
    public BigDecimal getWipQty() {
        return wipQty;
    }

    /**
     * set wip qty
     * @param wipQty
     */
    public void setWipQty(BigDecimal wipQty) {
        this.wipQty = wipQty;
    }

    /**
     * get rel doc one
     * @return
     */
    public Set getRefDocOnes() {
        // Returns the held set itself, so changes made by the caller show up in this row.
        return refDocOnes;
    }

    /**
     * set ref doc 1
     * @param refDocOnes
     */
    public void setRefDocOnes(Set refDocOnes) {
        this.refDocOnes = refDocOnes;
    }

    /**
     * get ref doc 2
     * @return
     */
    public Set getRefDocTwoes() {
        // Returns the held set itself, so changes made by the caller show up in this row.
        return refDocTwoes;
    }

    /**
     * set ref doc 2
     * @param refDocTwoes
     */
    public void setRefDocTwoes(Set refDocTwoes) {
        this.refDocTwoes = refDocTwoes;
    }

    /**
     * get received to wo - Part received to Workorder
     * @return
     */
    public BigDecimal getReceivedToWo() {
        return receivedToWo;
    }

    /**
     * set received to wo
     * @param receivedToWo
     */
    public void setReceivedToWo(BigDecimal receivedToWo) {
        this.receivedToWo = receivedToWo;
    }

    /**
     * Get total a part received to workorder
     * @return
     */
    public BigDecimal getReceivedToWoTotal() {
        return receivedToWoTotal;
    }

    /**
     * Set total a part received to Workorder
     * @param receivedToWoTotal
     */
    public void setReceivedToWoTotal(BigDecimal receivedToWoTotal) {
        this.receivedToWoTotal = receivedToWoTotal;
    }

    /**
     * get avg cost last year
     * @return
     */
    public BigDecimal getAvgCostLastYear() {
        return avgCostLastYear;
    }

    /**
     * set avg cost last year
     * @param avgCostLastYear
     */
    public void setAvgCostLastYear(BigDecimal avgCostLastYear) {
        this.avgCostLastYear = avgCostLastYear;
    }

    /**
     * get avg cost year before last
     * @return
     */
    public BigDecimal getAvgCostYearBeforeLast() {
        return avgCostYearBeforeLast;
    }

    /**
     * set avg cost year before last
     * @param avgCostYearBeforeLast
     */
    public void setAvgCostYearBeforeLast(BigDecimal avgCostYearBeforeLast) {
        this.avgCostYearBeforeLast = avgCostYearBeforeLast;
    }

    /**
     * get avg cost growth last year
     * @return
     */
    public BigDecimal getAvgCostGrowthLastYear() {
        // The unit cost is divided by the rate to 40 decimal places, rounding half up; for example
        // 10 / 3 gives 3.333... with 40 digits. A null costPerUnit or exchange throws
        // NullPointerException. A zero exchange throws ArithmeticException.
        BigDecimal newPrice = this.costPerUnit.divide(exchange, 40, BigDecimal.ROUND_HALF_UP);
        return BB2Util.getAvgCostGrowth(newPrice, avgCostLastYear);
    }

    /**
     * get avg cost growth year before last
     * @return
     */
    public BigDecimal getAvgCostGrowthYearBeforeLast() {
        // Uses the same scale and rounding as the last-year growth, so the two figures stay
        // comparable.
        BigDecimal newPrice = this.costPerUnit.divide(exchange, 40, BigDecimal.ROUND_HALF_UP);
        return BB2Util.getAvgCostGrowth(newPrice, avgCostYearBeforeLast);
    }

    /**
     * get exchange
     * @return
     */
    public BigDecimal getExchange() {
        return exchange;
    }

    /**
     * set exchange
     * @param exchange
     */
    public void setExchange(BigDecimal exchange) {
        // Must stay non-zero and non-null for the growth getters to work.
        this.exchange = exchange;
    }

    /**
     * Get ship via
     * @return
     */
    public String getShipVia() {
        return shipVia;
    }

    /**
     * Set ship via 
     * @param shipVia
     */
    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }
}
