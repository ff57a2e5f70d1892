/*
 * Carries one row of a part listing that shows the quantity held in inSTOQty, together with the
 * part key, description, on-hand quantity, average and standard cost, list price, partFrom and
 * reference documents. The ORDER_BY constants give sort keys as dotted paths under the aliases ps
 * and pt. Every field except refDocDetails starts null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class PartWithSTOQtyListResult   implements Serializable {

	public static final String ORDER_BY_PARTPK          = "ps.pk.partNumber";
	/**
	 * The value is the path pt.inSTO; it does not match the constant's name.
	 */
	public static final String ORDER_BY_INQAQTY       = "pt.inSTO";
	public static final String ORDER_BY_AVGCOST       = "pt.averageCost";
	public static final String ORDER_BY_STDCOST       = "pt.standardCost";
	public static final String ORDER_BY_LISTPRICE       = "pt.listPrice";
	public static final String ORDER_BY_DESCRIPTION = "ps.description";


	private PartPK partPk;
	private String description;
	private BigDecimal onHand;
	private BigDecimal inSTOQty;
	private BigDecimal avgCost;
	private BigDecimal stdCost;
	private BigDecimal listPrice;
	private String partFrom;
	/**
	 * The only initialised field, so getRefDocDetails returns an empty set rather than null until
	 * the setter replaces it.
	 */
	private Set<RefdocVO>   refDocDetails = new HashSet<RefdocVO>();

	public PartPK getPartPk() {
		return partPk;
	}
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BigDecimal getOnHand() {
		return onHand;
	}
	public void setOnHand(BigDecimal onHand) {
		this.onHand = onHand;
	}

	public BigDecimal getAvgCost() {
		return avgCost;
	}
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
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
	/**
	 * Returns the same field that setInSTOQty writes, although the two accessor names differ.
	 */
	public BigDecimal getInTOQty() {
		return inSTOQty;
	}
	public void setInSTOQty(BigDecimal inTOQty) {
		this.inSTOQty = inTOQty;
	}
	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public Set<RefdocVO> getRefDocDetails() {
		return refDocDetails;
	}
	public void setRefDocDetails(Set<RefdocVO> refDocDetails) {
		this.refDocDetails = refDocDetails;
	}
}
