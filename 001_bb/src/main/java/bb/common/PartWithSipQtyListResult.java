/*
 * Carries one row of a part listing that shows the quantity held in inSipQty, together with the
 * part key, description, on-hand quantity, average and standard cost, list price, product code,
 * partFrom and reference documents. The ORDER_BY constants give sort keys as dotted paths under
 * the aliases ps and pt, and they can sort on on-hand, ship-in-process quantity and product code.
 * Every field except refDocDetails starts null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class PartWithSipQtyListResult   implements Serializable {

	public static final String ORDER_BY_PARTPK          = "ps.pk.partNumber";
	public static final String ORDER_BY_ONHAND          = "pt.onhand";
	/**
	 * This sort key reads the path pt.shipInProcessQty, the inventory-side value that this row's
	 * inSipQty field is sorted by.
	 */
	public static final String ORDER_BY_SHIPINPROCESSQTY       = "pt.shipInProcessQty";
	public static final String ORDER_BY_AVGCOST       = "pt.averageCost";
	public static final String ORDER_BY_STDCOST       = "pt.standardCost";
	public static final String ORDER_BY_LISTPRICE       = "pt.listPrice";
	public static final String ORDER_BY_DESCRIPTION = "ps.description";
	public static final String ORDER_BY_PRODUCTCODE = "ps.productCode";





	private PartPK partPk;
	private String description;
	private BigDecimal onHand;
	private BigDecimal inSipQty;
	private BigDecimal avgCost;
	private BigDecimal stdCost;
	private BigDecimal listPrice;
	private String partFrom;
	private String productCode;
	/**
	 * The only initialised field, so an unfilled row returns an empty set here but null from every
	 * other getter.
	 */
	private Set<RefdocVO>   refDocDetails = new HashSet<RefdocVO>();

	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setInSipQty(BigDecimal inSipQty) {
		this.inSipQty = inSipQty;
	}
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	/**
	 * Keeps the caller's set by reference, null included, with no copy.
	 */
	public void setRefDocDetails(Set<RefdocVO> refDocDetails) {
		this.refDocDetails = refDocDetails;
	}
	public String getDescription() {
		return description;
	}
	public BigDecimal getInSipQty() {
		return inSipQty;
	}
	public BigDecimal getAvgCost() {
		return avgCost;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public Set<RefdocVO> getRefDocDetails() {
		return refDocDetails;
	}
	public BigDecimal getOnHand() {
		return onHand;
	}
	public void setOnHand(BigDecimal onHand) {
		this.onHand = onHand;
	}
	public PartPK getPartPk() {
		return partPk;
	}
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	public BigDecimal getStdCost() {
		return stdCost;
	}
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
	public BigDecimal getListPrice() {
		return listPrice;
	}
	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}
}
