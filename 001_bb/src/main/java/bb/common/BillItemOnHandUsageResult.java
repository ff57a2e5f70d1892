/*
 * Extends BillItemUsageResult with six inventory quantities, each starting at zero, and a raw
 * collection of on-hand locations that starts as an empty ArrayList. Every member is a plain
 * accessor, with no computation.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

public class BillItemOnHandUsageResult extends BillItemUsageResult implements Serializable{
	/**
	 * Starting at zero rather than null lets callers add these quantities with BigDecimal.add
	 * without null checks, until a setter stores null.
	 */
	private BigDecimal onhand = BigDecimal.ZERO;
	private BigDecimal onorder = BigDecimal.ZERO;
	private BigDecimal ondemand = BigDecimal.ZERO;
	private BigDecimal inWip = BigDecimal.ZERO;
	private BigDecimal inSip = BigDecimal.ZERO;
	private BigDecimal inSit = BigDecimal.ZERO;
	/**
	 * The getter returns this live collection, so callers can append locations directly.
	 * setOnhandLocation replaces it and accepts null, after which the getter returns null.
	 */
	private Collection onhandLocation = new ArrayList();
	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}
	public void setOnorder(BigDecimal onorder) {
		this.onorder = onorder;
	}
	public void setOndemand(BigDecimal ondemand) {
		this.ondemand = ondemand;
	}
	public void setInWip(BigDecimal inWip) {
		this.inWip = inWip;
	}
	public BigDecimal getOnhand() {
		return onhand;
	}
	public BigDecimal getOnorder() {
		return onorder;
	}
	public BigDecimal getOndemand() {
		return ondemand;
	}
	public BigDecimal getInWip() {
		return inWip;
	}
	public BigDecimal getInSip() {
		return inSip;
	}
	public void setInSip(BigDecimal inSip) {
		this.inSip = inSip;
	}
	public BigDecimal getInSit() {
		return inSit;
	}
	public void setInSit(BigDecimal inSit) {
		this.inSit = inSit;
	}
	public Collection getOnhandLocation() {
		return onhandLocation;
	}
	public void setOnhandLocation(Collection onhandLocation) {
		this.onhandLocation = onhandLocation;
	}
}
