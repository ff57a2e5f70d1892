/*
 * Holds, for one part keyed by a PartPK, pairs of quantities: each system figure with the matching
 * audited one, for WIP, on-demand, on-order, yearly and quarterly usage and on-hand stock. It
 * neither extends VO nor overrides equals or hashCode, so instances are compared by identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

@SuppressWarnings("serial")
public class AuditOnDemandResult implements Serializable
{

	/**
	 * Sort-key strings for callers; this class never reads them.
	 */
	public static final String ORDER_BY_ONHANDQTY = "pt.onhand";
	/**
	 * Two keys joined by a comma, so sorting uses pt.pn first and then pt.pa.
	 */
	public static final String ORDER_BY_PARTPK = "pt.pn,pt.pa";
	
	/**
	 * Unlike the quantities, the part key has no default and is null until setPartPk is called.
	 */
	private PartPK partPk;
	private  String description = "";
	/**
	 * Every quantity starts at BigDecimal.ZERO, so an unfilled pair reads as 0 against 0 rather
	 * than null.
	 */
	private  BigDecimal systemWip = BigDecimal.ZERO;
	private  BigDecimal auditWip = BigDecimal.ZERO;
	private  BigDecimal systemOndemand = BigDecimal.ZERO;
	private  BigDecimal auditOndemand = BigDecimal.ZERO;
	private  BigDecimal systemOnorder = BigDecimal.ZERO;
	private  BigDecimal auditOnorder = BigDecimal.ZERO;
	private  BigDecimal systemYrUsage = BigDecimal.ZERO;
	private  BigDecimal auditYrUsage = BigDecimal.ZERO;
	private  BigDecimal systemQtrUsage = BigDecimal.ZERO;
	private  BigDecimal auditQtrUsage = BigDecimal.ZERO;
	/**
	 * The on-hand pair uses onhandQty for the system figure, not a "system" prefix like the other
	 * pairs.
	 */
	private  BigDecimal onhandQty = BigDecimal.ZERO;
	private  BigDecimal auditOnhandQty = BigDecimal.ZERO;
	public void setDescription(String description) {
		this.description = description;
	}
	public void setSystemWip(BigDecimal systemWip) {
		this.systemWip = systemWip;
	}
	public void setAuditWip(BigDecimal auditWip) {
		this.auditWip = auditWip;
	}
	public void setSystemOndemand(BigDecimal systemOndemand) {
		this.systemOndemand = systemOndemand;
	}
	public void setAuditOndemand(BigDecimal auditOndemand) {
		this.auditOndemand = auditOndemand;
	}
	public void setSystemOnorder(BigDecimal systemOnorder) {
		this.systemOnorder = systemOnorder;
	}
	public void setAuditOnorder(BigDecimal auditOnorder) {
		this.auditOnorder = auditOnorder;
	}
	public void setSystemYrUsage(BigDecimal systemYrUsage) {
		this.systemYrUsage = systemYrUsage;
	}
	public void setAuditYrUsage(BigDecimal auditYrUsage) {
		this.auditYrUsage = auditYrUsage;
	}
	public void setSystemQtrUsage(BigDecimal systemQtrUsage) {
		this.systemQtrUsage = systemQtrUsage;
	}
	public void setAuditQtrUsage(BigDecimal auditQtrUsage) {
		this.auditQtrUsage = auditQtrUsage;
	}
	public String getDescription() {
		return description;
	}
	public BigDecimal getSystemWip() {
		return systemWip;
	}
	public BigDecimal getAuditWip() {
		return auditWip;
	}
	public BigDecimal getSystemOndemand() {
		return systemOndemand;
	}
	public BigDecimal getAuditOndemand() {
		return auditOndemand;
	}
	public BigDecimal getSystemOnorder() {
		return systemOnorder;
	}
	public BigDecimal getAuditOnorder() {
		return auditOnorder;
	}
	public BigDecimal getSystemYrUsage() {
		return systemYrUsage;
	}
	public BigDecimal getAuditYrUsage() {
		return auditYrUsage;
	}
	public BigDecimal getSystemQtrUsage() {
		return systemQtrUsage;
	}
	public BigDecimal getAuditQtrUsage() {
		return auditQtrUsage;
	}
	public PartPK getPartPk() {
		return partPk;
	}
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	public BigDecimal getOnhandQty() {
		return onhandQty;
	}
	public void setOnhandQty(BigDecimal onhandQty) {
		this.onhandQty = onhandQty;
	}
	public BigDecimal getAuditOnhandQty() {
		return auditOnhandQty;
	}
	public void setAuditOnhandQty(BigDecimal auditOnhandQty) {
		this.auditOnhandQty = auditOnhandQty;
	}
	
	
}
