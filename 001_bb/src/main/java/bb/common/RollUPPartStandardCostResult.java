/*
 * Holds a part key with its description and a standard cost as a mutable result row.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A part whose standard cost can be rolled up from its bill of materials.
 */
public class RollUPPartStandardCostResult implements Serializable {

	private PartPK pk = null;
	private String description = "";
	/**
	 * Starts at zero rather than null, so a row whose cost is never set reads as 0 instead of
	 * failing on arithmetic.
	 */
	private BigDecimal standardCost = BigDecimal.ZERO;

	public RollUPPartStandardCostResult() {
	}

	public PartPK getPk() {
		return pk;
	}

	public void setPk(PartPK pk) {
		this.pk = pk;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getStandardCost() {
		return standardCost;
	}

	public void setStandardCost(BigDecimal standardCost) {
		this.standardCost = standardCost;
	}
}
