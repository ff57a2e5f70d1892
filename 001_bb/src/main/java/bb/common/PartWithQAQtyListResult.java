/*
 * Carries one row of a part listing that shows the quantity in quality checking, together with the
 * part key, description, on-hand quantity, average and standard cost, list price, a partFrom
 * string and reference documents. The ORDER_BY constants give sort keys as dotted paths under the
 * aliases ps and pt. Every field except refDocDetails starts null, so a row built without its
 * setters returns null values.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class PartWithQAQtyListResult   implements Serializable {

	/**
	 * Each constant is a path under the alias ps or pt, so it can only be used as a sort key in a
	 * query that binds those aliases; no constant here sorts by onHand or partFrom.
	 */
	public static final String ORDER_BY_PARTPK          = "ps.pk.partNumber";
	public static final String ORDER_BY_INQAQTY       = "pt.inQualityCheckingQty";
	public static final String ORDER_BY_AVGCOST       = "pt.averageCost";
	public static final String ORDER_BY_STDCOST       = "pt.standardCost";
	public static final String ORDER_BY_LISTPRICE       = "pt.listPrice";
	public static final String ORDER_BY_DESCRIPTION = "ps.description";



	private PartPK partPk;
	private String description;
	private BigDecimal onHand;
	private BigDecimal inQAQty;
	private BigDecimal avgCost;
	private BigDecimal stdCost;
	private BigDecimal listPrice;
	private String partFrom;
	/**
	 * The only initialised field, so getRefDocDetails returns an empty set rather than null until
	 * the setter replaces it by reference.
	 */
	private Set<RefdocVO>   refDocDetails = new HashSet<RefdocVO>();
	
	public void setDescription(String description) {
		this.description = description;
	}
	public void setInQAQty(BigDecimal inQAQty) {
		this.inQAQty = inQAQty;
	}
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public String getDescription() {
		return description;
	}
	public BigDecimal getInQAQty() {
		return inQAQty;
	}
	public BigDecimal getAvgCost() {
		return avgCost;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public BigDecimal getListPrice() {
		return listPrice;
	}
	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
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
	public void setRefDocDetails(Set<RefdocVO> refDocDetails) {
		this.refDocDetails = refDocDetails;
	}
	public Set<RefdocVO> getRefDocDetails() {
		return refDocDetails;
	}
}
