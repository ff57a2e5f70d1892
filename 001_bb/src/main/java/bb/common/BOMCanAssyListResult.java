/*
 * Serializable holder for one result row: a key of type PartPK, a description and four decimal
 * quantities, each read and written through plain getters and setters with no checks.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class BOMCanAssyListResult implements Serializable{
	/**
	 * Starts null, so a row read before setPk has no key, while the description starts empty and
	 * every quantity starts at zero rather than null.
	 */
	private PartPK pk = null;
	private String description = "";
	private BigDecimal onhand = BigDecimal.ZERO;
	private BigDecimal ondemand = BigDecimal.ZERO;
	private BigDecimal onOrder = BigDecimal.ZERO;
	private BigDecimal qty = BigDecimal.ZERO;
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BigDecimal getOndemand() {
		return ondemand;
	}
	public void setOndemand(BigDecimal ondemand) {
		this.ondemand = ondemand;
	}
	public BigDecimal getOnhand() {
		return onhand;
	}
	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}
	public BigDecimal getOnOrder() {
		return onOrder;
	}
	public void setOnOrder(BigDecimal onOrder) {
		this.onOrder = onOrder;
	}
	public PartPK getPk() {
		return pk;
	}
	public void setPk(PartPK pk) {
		this.pk = pk;
	}
	public BigDecimal getQty() {
		return qty;
	}
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
}
