/*
 * Holds one row of a sales-order demand listing as a mutable, serializable bean: part and
 * order-item keys, quantities, reference documents, customer, shipping and date data, plus two
 * open maps. Nothing is computed here; every value comes in through a setter and is returned as
 * stored, so whoever fills the row keeps the quantities consistent. Object fields start null
 * except the two maps, which start empty, and delayDays starts at 0.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SalesOrderOnDemandResult implements Serializable {

    /**
     * Serializing the row also serializes this key and the item key, so both types must be
     * Serializable or writing throws NotSerializableException.
     */
    private PartPK partPk;
    private String partFrom;
    private SalesOrderItemPK salesOrderItemPk;
    private String description;
    private BigDecimal quantityOrdered;
    private BigDecimal quantityShipped;
    /**
     * Stored as given and not derived from the ordered and shipped quantities; like the other
     * BigDecimal fields it is null until set, so check for null before arithmetic.
     */
    private BigDecimal quantityOnDemand;
    private BigDecimal quantituInSip;   //(过程)+物流(在途)
    private String refDoc1; // 客户采购订单号
    private String refDoc2; // 原后台订单号
    private String customerId;
    private String shipVia;
    private Date deliveryDate;
    private Date arriveDate; // 物流相关
    /**
     * Primitive int, so an unset delay reads as 0 and looks the same as a real zero-day delay.
     */
    private int delayDays;
    private String customerPo; //数据库不存在
    /**
     * A LinkedHashMap, so iteration returns entries in the order they were put; the raw Map type
     * enforces no key or value types.
     */
    private Map locations = new LinkedHashMap(); //location set
    private Map clientMap = new HashMap(); //客户和订单号池
    
    /**
     * Returns the live map, not a copy, so entries the caller adds change this row directly.
     */
    public Map getLocations() {
		return locations;
	}

	/**
	 * Replaces the reference outright: a HashMap loses insertion order, and null makes later use
	 * of getLocations() throw NullPointerException.
	 */
	public void setLocations(Map locations) {
		this.locations = locations;
	}

	public String getCustomerPo() {
		return customerPo;
	}

	public void setCustomerPo(String customerPo) {
		this.customerPo = customerPo;
	}

    public SalesOrderOnDemandResult() {
        super();
    }

    public PartPK getPartPk() {
        return partPk;
    }

    public void setPartPk(PartPK partPk) {
        this.partPk = partPk;
    }

    public SalesOrderItemPK getSalesOrderItemPk() {
        return salesOrderItemPk;
    }

    public void setSalesOrderItemPk(SalesOrderItemPK salesOrderItemPk) {
        this.salesOrderItemPk = salesOrderItemPk;
    }

    public BigDecimal getQuantityOrdered() {
        return quantityOrdered;
    }

    public void setQuantityOrdered(BigDecimal quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
    }

    public BigDecimal getQuantityShipped() {
        return quantityShipped;
    }

    public void setQuantityShipped(BigDecimal quantityShipped) {
        this.quantityShipped = quantityShipped;
    }

    public BigDecimal getQuantityOnDemand() {
        return quantityOnDemand;
    }

    public void setQuantityOnDemand(BigDecimal quantityOnDemand) {
        this.quantityOnDemand = quantityOnDemand;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRefDoc1() {
        return refDoc1;
    }

    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }

    public String getRefDoc2() {
        return refDoc2;
    }

    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public int getDelayDays() {
        return delayDays;
    }

    public void setDelayDays(int delayDays) {
        this.delayDays = delayDays;
    }

    public String getShipVia() {
        return shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

	public Date getArriveDate() {
		return arriveDate;
	}

	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}

	public BigDecimal getQuantituInSip() {
		return quantituInSip;
	}

	public void setQuantituInSip(BigDecimal quantituInSip) {
		this.quantituInSip = quantituInSip;
	}

	/**
	 * Also hands back the live map, a HashMap whose iteration order is unspecified.
	 */
	public Map getClientMap() {
		return clientMap;
	}

	public void setClientMap(Map clientMap) {
		this.clientMap = clientMap;
	}
 
}
