/*
 * Carries one purchase-order line for a list: order and item identifiers, vendor, buyer, shipping
 * values, three dates, a delay count, several quantities, a unit cost, a part reference and two
 * sets of related documents. Values go in through setters and come out unchanged through getters,
 * and no method derives one field from another. The ORDER_BY constants sit beside the data as
 * dotted property paths under the aliases po and poi; nothing in the class reads them.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class PurchaseOrderOpenDueListResult implements Serializable {
	/**
	 * The alias prefix is part of each value, so a caller ordering by these strings must define po
	 * and poi in its own query.
	 */
	public final static String ORDER_BY_PONUMBER ="poi.pk.purchaseOrderNumber";
	public final static String ORDER_BY_PODATE ="po.poDate";
	
	public final static String ORDER_BY_DUEDATE = "poi.arriveDate";
	/**
	 * This constant names poi.dateRequired while the matching field here is deleveryDate, so
	 * constant paths and field names do not line up one to one.
	 */
	public final static String ORDER_BY_DELEVERYDATE = "poi.dateRequired";
	
	public final static String ORDER_BY_PARTPK = "poi.partNumber";
	public final static String ORDER_BY_SHIPPINGSTATUS ="poi.shippingStatus";
	
	public final static String ORDER_BY_VENDORID = "po.vendorId";
	public final static String ORDER_BY_BUYER = "po.buyer";
	public final static String ORDER_BY_SHIPVIA = "poi.shipVia";
	
	private String poNumber = "";
	
	private String poItemNumber = "";
	
	private String vendorId ="";
	
	private String shippingStatus = "";
	
	private String shipVia = "";
	
	private String buyer = "";
	
	private String poItemDescription = "";
	
	/**
	 * Each Date field makes its own call to BB2TimeFactory.getBB2Time() at construction, so the
	 * three defaults are separate objects; setters keep the caller's Date itself, so later changes
	 * to it show through the getter.
	 */
	private Date poDate = BB2TimeFactory.getBB2Time();
	
	private Date dueDate =BB2TimeFactory.getBB2Time(); // duedate/expect receiverdate
	
	private Date deleveryDate = BB2TimeFactory.getBB2Time(); // required date / deliver date
	
	/**
	 * A primitive int, so it is 0 by default and never null; nothing here computes it from dueDate
	 * or deleveryDate.
	 */
	private int delayDays = 0;
	
	private BigDecimal poQty = BigDecimal.ZERO;
	
	/**
	 * No check ties quantityReceived to poQty, so a received amount above the ordered amount is
	 * stored as given.
	 */
	private BigDecimal quantityReceived = BigDecimal.ZERO;

	private BigDecimal onhandQty = BigDecimal.ZERO; // part that is gotten
	
	private BigDecimal onOrderQty = BigDecimal.ZERO; // part that is produced or in transaction
	
	private BigDecimal onDemandQty = BigDecimal.ZERO; // part that is required by PO
	
	private BigDecimal yearUsage = BigDecimal.ZERO; //part that is used in last 12 months
	
	/**
	 * partPk and relatedDoc have no non-null default, so readers must check them for null even on
	 * a fresh instance.
	 */
	private BB2Part partPk = null;
	
	private String relatedDoc;
	
	/**
	 * Raw sets that start empty; the getters return these same objects, so adding to what
	 * getRefDocOnes returns changes this result, and serializing it needs every element to be
	 * serializable.
	 */
	private Set refDocOnes = new HashSet();

	private Set refDocTwoes = new HashSet();
	
	private BigDecimal costPerUnit = BigDecimal.ZERO;
	
	public BigDecimal getCostPerUnit() {
		return costPerUnit;
	}

	public void setCostPerUnit(BigDecimal costPerUnit) {
		this.costPerUnit = costPerUnit;
	}

	public String getBuyer() {
		return buyer;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public String getVendorId() {
		return vendorId;
	}

	public BigDecimal getQuantityReceived() {
		return quantityReceived;
	}

	public BigDecimal getPoQty() {
		return poQty;
	}

	public String getPoItemDescription() {
		return poItemDescription;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public Date getPoDate() {
		return poDate;
	}

	public BB2Part getPartPk() {
		return partPk;
	}

	public String getPoItemNumber() {
		return poItemNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public void setQuantityReceived(BigDecimal quantityReceived) {
		this.quantityReceived = quantityReceived;
	}

	public void setPoQty(BigDecimal poQty) {
		this.poQty = poQty;
	}

	public void setPoItemDescription(String poItemDescription) {
		this.poItemDescription = poItemDescription;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public void setPoDate(Date poDate) {
		this.poDate = poDate;
	}

	public void setPartPk(BB2Part partPk) {
		this.partPk = partPk;
	}

	public void setPoItemNumber(String poItemNumber) {
		this.poItemNumber = poItemNumber;
	}

	public void setOnOrderQty(BigDecimal onOrderQty) {
		this.onOrderQty = onOrderQty;
	}

	public void setOnhandQty(BigDecimal onhandQty) {
		this.onhandQty = onhandQty;
	}

	public void setOnDemandQty(BigDecimal onDemandQty) {
		this.onDemandQty = onDemandQty;
	}

	public void setShippingStatus(String shippingStatus) {
		this.shippingStatus = shippingStatus;
	}

	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public BigDecimal getOnOrderQty() {
		return onOrderQty;
	}

	public BigDecimal getOnhandQty() {
		return onhandQty;
	}

	public BigDecimal getOnDemandQty() {
		return onDemandQty;
	}

	public String getShippingStatus() {
		return shippingStatus;
	}

	public String getShipVia() {
		return shipVia;
	}

	/**
	 * @return the deleveryDate
	 */
	public Date getDeleveryDate() {
		return deleveryDate;
	}

	/**
	 * @param deleveryDate the deleveryDate to set
	 */
	public void setDeleveryDate(Date deleveryDate) {
		this.deleveryDate = deleveryDate;
	}

	/**
	 * @return the delayDays
	 */
	public int getDelayDays() {
		return delayDays;
	}

	/**
	 * @param delayDays the delayDays to set
	 */
	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}

	/**
	 * @return the yearUsage
	 */
	public BigDecimal getYearUsage() {
		return yearUsage;
	}

	/**
	 * @param yearUsage the yearUsage to set
	 */
	public void setYearUsage(BigDecimal yearUsage) {
		this.yearUsage = yearUsage;
	}

	/**
	 * @return the relatedDoc
	 */
	public String getRelatedDoc() {
		return relatedDoc;
	}

	/**
	 * @param relatedDoc the relatedDoc to set
	 */
	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}

	public Set getRefDocOnes() {
		return refDocOnes;
	}

	/**
	 * Keeps the given set without copying and accepts null, after which getRefDocOnes returns null
	 * instead of an empty set.
	 */
	public void setRefDocOnes(Set refDocOnes) {
		this.refDocOnes = refDocOnes;
	}

	public Set getRefDocTwoes() {
		return refDocTwoes;
	}

	/**
	 * Works like setRefDocOnes: the caller's set becomes the one later changes go to.
	 */
	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}
	
}
