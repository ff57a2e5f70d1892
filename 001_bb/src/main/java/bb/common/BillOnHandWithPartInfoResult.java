/*
 * Extends the bill-with-part-info result with stock figures for the bill's part: onhand, onorder,
 * ondemand, a standard cost, the inWip, inSip and inSit amounts and a locationOnhand amount. The
 * ORDER_BY constants give sort paths for lists of these results.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class BillOnHandWithPartInfoResult extends BillWithPartInfoResult implements Serializable {

	/**
	 * Unlike the bare field names in BillLogVO, these are dotted paths with a bm or pt prefix;
	 * ORDER_BY_BILLPK lists two comma-separated paths, bill number then bill type, so it sorts on
	 * both key parts in that order.
	 */
	public final static String ORDER_BY_LASTCHANGEUSER = "bm.lastChangeUser";
	public static final String ORDER_BY_LASTCHANGEDATE = "bm.lastChangeDate";
	public static final String ORDER_BY_BILLPK = "bm.pk.billNumber,bm.pk.billType";
	public static final String ORDER_BY_ONHAND = "pt.onhand";
	public static final String ORDER_BY_ONORDER = "pt.onOrderQty";
	public static final String ORDER_BY_ONDEMAND = "pt.onDemandQty";
	
	/**
	 * All eight amounts default to BigDecimal.ZERO, so reading one that was never set gives zero,
	 * not null.
	 */
	private BigDecimal onhand = BigDecimal.ZERO;
	private BigDecimal onorder = BigDecimal.ZERO;
	private BigDecimal ondemand = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	private BigDecimal inWip = BigDecimal.ZERO;
	private BigDecimal inSip = BigDecimal.ZERO;
	private BigDecimal inSit = BigDecimal.ZERO;
	private BigDecimal locationOnhand = BigDecimal.ZERO;
	

	
	
	
	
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
	public BigDecimal getStdCost() {
		return stdCost;
	}
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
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
	public BigDecimal getLocationOnhand() {
		return locationOnhand;
	}
	public void setLocationOnhand(BigDecimal locationOnhand) {
		this.locationOnhand = locationOnhand;
	}


	
	
	
	
	
}
