/*
 * Carries one row of a part listing with quantities: the key, description, on-hand quantity, a
 * separate qty, unit costs, list price, two total-cost fields, partFrom and reference documents.
 * Unlike the other listing rows, every field except partPk starts non-null: numbers at
 * BigDecimal.ZERO and strings at "". This means a partly filled row can be summed or printed
 * without null checks, but pk can still be null. The ORDER_BY constants give sort keys as dotted
 * paths under the aliases ps and pt.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class PartWithQtyListResult   implements Serializable {
	
	/**
	 * None of these sort keys covers qty, totalAvgCost or totalStdCost.
	 */
	public static final String ORDER_BY_PARTPK          = "ps.pk.partNumber";
	public static final String ORDER_BY_ONHAND          = "pt.onhand";
	public static final String ORDER_BY_AVGCOST       = "pt.averageCost";
	public static final String ORDER_BY_DESCRIPTION = "ps.description";
	public static final String ORDER_BY_STDCOST       = "pt.standardCost";
	public static final String ORDER_BY_LISTPRICE       = "pt.listPrice";



	
	private PartPK partPk = null;
	private String description = "";
	private BigDecimal onHand = BigDecimal.ZERO;
	private BigDecimal qty = BigDecimal.ZERO;
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	private BigDecimal listPrice = BigDecimal.ZERO;

	/**
	 * Stored, not derived: with qty 3 and avgCost 2.50, totalAvgCost stays ZERO until
	 * setTotalAvgCost is called, because no code here multiplies the two.
	 */
	private BigDecimal totalAvgCost = BigDecimal.ZERO;
	private BigDecimal totalStdCost = BigDecimal.ZERO;
	private String partFrom = "";
	/**
	 * Starts as an empty set; the setter and getter pass the same set reference in and out, so
	 * edits made by a caller are seen here.
	 */
	private Set<RefdocVO>   refDocDetails = new HashSet<RefdocVO>();
	public void setDescription(String description) {
		this.description = description;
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

	public BigDecimal getAvgCost() {
		return avgCost;
	}
	public String getPartFrom() {
		return partFrom;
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
	public BigDecimal getQty() {
		return qty;
	}
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public Set<RefdocVO> getRefDocDetails() {
		return refDocDetails;
	}
	public void setRefDocDetails(Set<RefdocVO> refDocDetails) {
		this.refDocDetails = refDocDetails;
	}
	public BigDecimal getTotalAvgCost() {
		return totalAvgCost;
	}
	public void setTotalAvgCost(BigDecimal totalAvgCost) {
		this.totalAvgCost = totalAvgCost;
	}
	public BigDecimal getTotalStdCost() {
		return totalStdCost;
	}
	public void setTotalStdCost(BigDecimal totalStdCost) {
		this.totalStdCost = totalStdCost;
	}

}
