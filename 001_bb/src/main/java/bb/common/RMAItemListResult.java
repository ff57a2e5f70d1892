package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of an RMA item listing, holding the RMA header fields and one item's part, quantities
 * and stock figures.
 */
public class RMAItemListResult implements Serializable
{

    /**
     * The ORDER_BY values are property paths using the aliases rma and rmai, so they only work in
     * a query that defines both aliases with these property names.
     */
    public static final String ORDER_BY_RMANUMBER = "rmai.pk.rmaNumber,rmai.pk.rmaItemNumber";

    public static final String ORDER_BY_RMADATE = "rma.rmaDate";

    public static final String ORDER_BY_CUSTOMERID = "rma.customerId";

    public static final String ORDER_BY_INVOICENUMBER = "rma.invoiceNumber";

    public static final String ORDER_BY_SALESORDERNUMBER = "rma.salesOrderNumber";

    public static final String ORDER_BY_NCRNUMBER = "rmai.ncrNumber";

    /**
     * Named for the part key but sorts on the item's part number only.
     */
    public static final String ORDER_BY_PARTPK = "rmai.partNumber";

    public static final String ORDER_BY_ITEMDESCRIPTION = "rmai.description";

    /**
     * The delivery sort uses the item's delivery property, which fills deliveryDate here.
     */
    public static final String ORDER_BY_DELIVERYDATE = "rmai.delivery";

    public static final String ORDER_BY_STATUS = "rmai.status";

    public static final String ORDER_BY_DEBITACCOUNT = "rma.debitAccount";
    
    public static final String ORDER_BY_COMPANYUNITID = "rma.companyUnitId";

    private String rmaNumber = "";

    private String rmaItemNumber = "";

    /**
     * The part key has no default and is null until set.
     */
    private PartPK partPk;

    private String itemDescription = "";

    private Date rmaDate = null;

    private Date deliveryDate = null;

    /**
     * The quantity, cost and discount fields have no default and stay null until set; only
     * salesCost starts at zero.
     */
    private BigDecimal orderedQty;
    
    private BigDecimal receivedQty;
    
    private BigDecimal costPerUnit;

    private BigDecimal discount;

    private String customerId = "";

    private String invoiceNumber = "";

    private String salesOrderNumber = "";
    
    private String ncrNumber = "";

    private String status = "";
    
    private String salesman = "";
    
    private BigDecimal onhandQty;

    private BigDecimal onorderQty;

    private BigDecimal onDemandQty;
    
    private String partFrom = "";
    
    /**
     * The debitAccount for this RMA
     */
    private String debitAccount = "";
    
    /**
     * The CompanyUnit for this RMA
     */
    private String companyUnitId = "";
    
    /**
     * Starts at zero instead of null, so adding to it works without a null check.
     */
    private BigDecimal salesCost = BigDecimal.ZERO;


    /**
     * Default constructor
     */
    public RMAItemListResult()
    {
        super();
    }

    /**
     * @return the onDemandQty
     */
    public BigDecimal getOnDemandQty()
    {
        return onDemandQty;
    }

    /**
     * @return the onorder
     */
    public BigDecimal getOnorderQty()
    {
        return onorderQty;
    }

    /**
     * @return the onhand
     */
    public BigDecimal getOnhandQty()
    {
        return onhandQty;
    }

    /**
     * @return the status of the rma item
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * @return the customerId
     */
    public String getCustomerId()
    {
        return customerId;
    }

    /**
     * @return the discount
     */
    public BigDecimal getDiscount()
    {
        return discount;
    }

    /**
     * @return the orderedQty
     */
    public BigDecimal getOrderedQty()
    {
        return orderedQty;
    }

    /**
     * @return the deliveryDate
     */
    public Date getDeliveryDate()
    {
        return deliveryDate;
    }

    /**
     * @return the rmaDate
     */
    public Date getRmaDate()
    {
        return rmaDate;
    }

    /**
     * @return the itemDescription
     */
    public String getItemDescription()
    {
        return itemDescription;
    }

    /**
     * @return the partPk
     */
    public PartPK getPartPk()
    {
        return partPk;
    }

    /**
     * @return the rmaItemNumber
     */
    public String getRmaItemNumber()
    {
        return rmaItemNumber;
    }

    /**
     * @param rmaNumber the rmaNumber to set
     */
    public void setRmaNumber(String rmaNumber)
    {
        this.rmaNumber = rmaNumber;
    }

    /**
     * @param onDemandQty the onDemandQty to set
     */
    public void setOnDemandQty(BigDecimal onDemandQty)
    {
        this.onDemandQty = onDemandQty;
    }

    /**
     * @param onorderQty the onorderQty to set
     */
    public void setOnorderQty(BigDecimal onorderQty)
    {
        this.onorderQty = onorderQty;
    }

    /**
     * @param onhandQty the onhandQty to set
     */
    public void setOnhandQty(BigDecimal onhandQty)
    {
        this.onhandQty = onhandQty;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * @param customerId the customerId to set
     */
    public void setCustomerId(String customerId)
    {
        this.customerId = customerId;
    }

    /**
     * @param discount the discount to set
     */
    public void setDiscount(BigDecimal discount)
    {
        this.discount = discount;
    }

    /**
     * @param orderedQty the orderedQty to set
     */
    public void setOrderedQty(BigDecimal orderedQty)
    {
        this.orderedQty = orderedQty;
    }

    /**
     * @param deliveryDate the deliveryDate to set
     */
    public void setDeliveryDate(Date deliveryDate)
    {
        this.deliveryDate = deliveryDate;
    }

    /**
     * @param rmaDate the rmaDate to set
     */
    public void setRmaDate(Date rmaDate)
    {
        this.rmaDate = rmaDate;
    }

    /**
     * @param itemDescription the itemDescription to set
     */
    public void setItemDescription(String itemDescription)
    {
        this.itemDescription = itemDescription;
    }

    /**
     * @param partPk the partPk to set
     */
    public void setPartPk(PartPK partPk)
    {
        this.partPk = partPk;
    }

    /**
     * @param rmaItemNumber the rmaItemNumber to set
     */
    public void setRmaItemNumber(String rmaItemNumber)
    {
        this.rmaItemNumber = rmaItemNumber;
    }

    /**
     * @param partFrom the partFrom to set
     */
    public void setPartFrom(String partFrom)
    {
        this.partFrom = partFrom;
    }

    /**
     * @param invoiceNumber the invoiceNumber to set
     */
    public void setInvoiceNumber(String invoiceNumber)
    {
        this.invoiceNumber = invoiceNumber;
    }
    
    /**
     * @param receivedQty The received quantity
     */
    
    public void setReceivedQty(BigDecimal receivedQty)
    {
        this.receivedQty = receivedQty;
    }
    
    /**
     * @param costPerUnit The cost per unit
     */
    public void setCostPerUnit(BigDecimal costPerUnit)
    {
        this.costPerUnit = costPerUnit;
    }
    
    /**
     * @param salesOrderNumber the salesOrderNumber to set
     */
    public void setSalesOrderNumber(String salesOrderNumber)
    {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getRmaNumber()
    {
        return rmaNumber;
    }

    /**
     * @return partFrom
     */
    public String getPartFrom()
    {
        return partFrom;
    }
    
    /**
     * @return invoiceNumber
     */
    public String getInvoiceNumber()
    {
        return invoiceNumber;
    }
    
    /**
     * @return receivedQty
     */
    public BigDecimal getReceivedQty()
    {
        return receivedQty;
    }
    
    /**
     * @return costPerUnit
     */
    public BigDecimal getCostPerUnit()
    {
        return costPerUnit;
    }
    
    /**
     * @return salesOrderNumber
     */
    public String getSalesOrderNumber()
    {
        return salesOrderNumber;
    }

    public String getNcrNumber()
    {
        return ncrNumber;
    }

    public void setNcrNumber(String ncrNumber)
    {
        this.ncrNumber = ncrNumber;
    }

    /**
     * @return salesman
     */
    public String getSalesman()
    {
        return salesman;
    }
    
    public void setSalesman(String salesman)
    {
        this.salesman = salesman;
    }

    public String getCompanyUnitId()
    {
        return companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId)
    {
        this.companyUnitId = companyUnitId;
    }

    public String getDebitAccount()
    {
        return debitAccount;
    }

    public void setDebitAccount(String debitAccount)
    {
        this.debitAccount = debitAccount;
    }

    public BigDecimal getSalesCost()
    {
        return salesCost;
    }

    public void setSalesCost(BigDecimal salesCost)
    {
        this.salesCost = salesCost;
    }

}
