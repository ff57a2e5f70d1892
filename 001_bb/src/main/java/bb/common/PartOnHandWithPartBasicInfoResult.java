/*
 * Holds one result row that pairs the part information inherited from PartBasicInfo with inventory
 * quantities and a list price, all kept as BigDecimal values that start at zero. The ORDER_BY
 * constants give sort keys as alias-qualified property paths. The ps prefix covers the descriptive
 * part fields, and the pt prefix covers the on-hand, on-demand and on-order quantities.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PartOnHandWithPartBasicInfoResult extends PartBasicInfo implements Serializable {
	/**
	 * Names two comma-separated paths, so sorting by this key orders by part number first and part
	 * type second.
	 */
	public static final String ORDER_BY_PARTPK 				= "ps.pk.partNumber,ps.pk.partType";
	public static final String ORDER_BY_DESCRIPTION 		= "ps.description";
	public static final String ORDER_BY_WEIGHT 				= "ps.shippingWeight";
	public static final String ORDER_BY_BUYERCODE 			= "ps.buyerCode";
	public static final String ORDER_BY_HOLD 				= "ps.hold";
	public static final String ORDER_BY_DRAWING 			= "ps.drawing";
	public static final String ORDER_BY_MODELNUMBER			= "ps.modelNumber";
	public static final String ORDER_BY_COMMODITYCODE		= "ps.commodityCode";
	public static final String ORDER_BY_PARTUNIT			= "ps.partUnit";
	/**
	 * The key is named for organization but points at the engGroup path.
	 */
	public static final String ORDER_BY_ORGANIZATION 		= "ps.engGroup";
	public static final String ORDER_BY_SECURITYLEVEL 		= "ps.securityLevel";
    public static final String ORDER_BY_ONHAND				= "pt.onhand";
    public static final String ORDER_BY_ONDEMANDQTY			= "pt.onDemandQty";
    public static final String ORDER_BY_ONORDERQTY			= "pt.onOrderQty";

	/**
	 * Every amount starts at BigDecimal.ZERO, so a getter returns null only after its setter was
	 * given null, and callers can do arithmetic on fresh instances without a null check.
	 */
	private BigDecimal listPrice = BigDecimal.ZERO;
    private BigDecimal onhand = BigDecimal.ZERO;
    private BigDecimal onDemandQty = BigDecimal.ZERO;
    private BigDecimal onOrderQty = BigDecimal.ZERO;

    /**
     * Neither listPrice above nor these four quantities has a matching ORDER_BY constant in this
     * class, so they cannot be picked as a sort key through it.
     */
    private BigDecimal shipInProcessQty = BigDecimal.ZERO;
	private BigDecimal workInProcessQty = BigDecimal.ZERO;
	private BigDecimal shipInTransactionQty = BigDecimal.ZERO;
	private BigDecimal posOnhand = BigDecimal.ZERO;

	public BigDecimal getListPrice() {
		return listPrice;
	}
	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}
	public BigDecimal getOnDemandQty() {
		return onDemandQty;
	}
	public void setOnDemandQty(BigDecimal onDemandQty) {
		this.onDemandQty = onDemandQty;
	}
	public BigDecimal getOnhand() {
		return onhand;
	}
	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}
	public BigDecimal getOnOrderQty() {
		return onOrderQty;
	}
	public void setOnOrderQty(BigDecimal onOrderQty) {
		this.onOrderQty = onOrderQty;
	}
	public BigDecimal getShipInProcessQty() {
		return shipInProcessQty;
	}
	public void setShipInProcessQty(BigDecimal shipInProcessQty) {
		this.shipInProcessQty = shipInProcessQty;
	}
	public BigDecimal getShipInTransactionQty() {
		return shipInTransactionQty;
	}
	public void setShipInTransactionQty(BigDecimal shipInTransactionQty) {
		this.shipInTransactionQty = shipInTransactionQty;
	}
	public BigDecimal getWorkInProcessQty() {
		return workInProcessQty;
	}
	public void setWorkInProcessQty(BigDecimal workInProcessQty) {
		this.workInProcessQty = workInProcessQty;
	}
	public BigDecimal getPosOnhand() {
		return posOnhand;
	}
	public void setPosOnhand(BigDecimal posOnhand) {
		this.posOnhand = posOnhand;
	}

}
