/*
 * Carries one row of a part listing: the part key, a description, on-hand and work-in-progress
 * quantities, average, standard and list cost figures, a part-from text and a set of reference
 * documents. It is a plain serializable holder with getters and setters and no logic of its own.
 * The ORDER_BY constants supply sort expressions for such listings.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class PartWithWipQtyListResult implements Serializable {
	/**
	 * Each value is query text with a short alias prefix, such as ps, wois or pt, except
	 * ORDER_BY_INWIPQTY, which is a bare name.
	 */
	public static final String ORDER_BY_PARTPK = "ps.pn";
	public static final String ORDER_BY_INWIPQTY = "wip";
	public static final String ORDER_BY_AVGCOST = "wois.cost";
	public static final String ORDER_BY_DESCRIPTION = "ps.ed";
	public static final String ORDER_BY_STDCOST = "pt.std_cost";
	public static final String ORDER_BY_LISTPRICE = "pt.list_price";

	private PartPK partPk;
	private String description;
	private BigDecimal onHand;
	private BigDecimal inWipQty;
	private BigDecimal avgCost;
	private BigDecimal stdCost;
	private BigDecimal listPrice;
	private String partFrom;
	/**
	 * Starts as an empty HashSet, so the getter gives a usable set before any setter call;
	 * setRefDocDetails replaces the set itself, and passing null makes the getter return null from
	 * then on.
	 */
	private Set<RefdocVO> refDocDetails = new HashSet<RefdocVO>();
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setInWipQty(BigDecimal inWipQty) {
		this.inWipQty = inWipQty;
	}
	
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public void setRefDocDetails(Set<RefdocVO> refDocDetails) {
		this.refDocDetails = refDocDetails;
	}

	public String getDescription() {
		return description;
	}
	
	public BigDecimal getInWipQty() {
		return inWipQty;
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

}
