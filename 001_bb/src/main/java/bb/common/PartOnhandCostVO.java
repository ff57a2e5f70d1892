/*
 * Serves as a plain bean for one costed stock record of a part. It holds identifiers, vendor and
 * source, received and last-out dates, location, lot and serial data, on-hand and FIFO quantities,
 * and a unit cost with local and foreign currency values. Unlike the result classes beside it, no
 * field has a default, so every getter returns null until its setter runs. It adds no equals,
 * hashCode or toString of its own, so those come from VO or Object.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PartOnhandCostVO extends VO implements Serializable {
	/**
	 * Kept under its short name; the class only stores and returns it.
	 */
	private Long ii;
	private String partNumber;
	private String partType;
	private String partFrom;
	private String vendorId;
	private Date lastOutDate;
	private Date receivedDate;
	/**
	 * Received quantity is stored apart from onhand and fifoOnhand, and nothing here keeps the
	 * three consistent, so whoever fills the bean decides how they relate.
	 */
	private BigDecimal receivedQty;
	private String location;
	private BigDecimal onhand;
	private BigDecimal fifoOnhand;
	private Date fifoDate;
	/**
	 * The unit cost, exchange rate, foreign cost and both currency codes are independent values:
	 * nothing here converts foreignCost through exchangeRate or checks it against costPerUnit, so
	 * set all of them from the same source.
	 */
	private BigDecimal costPerUnit;
	private String localCurrency;
	private BigDecimal exchangeRate;
	private BigDecimal foreignCost;
	private String foreignCurrency;
	private String unit;
	private String serialNumber;
	private String lot;
	/**
	 * Both reference-document fields are stored exactly as given, with no trimming or validation.
	 */
	private String refDoc;
	private String refDocReceiver;

	public Long getIi() {
		return ii;
	}
	public void setIi(Long ii) {
		this.ii = ii;
	}
	public String getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public String getPartType() {
		return partType;
	}
	public void setPartType(String partType) {
		this.partType = partType;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public String getVendorId() {
		return vendorId;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public Date getLastOutDate() {
		return lastOutDate;
	}
	public void setLastOutDate(Date lastOutDate) {
		this.lastOutDate = lastOutDate;
	}
	public Date getReceivedDate() {
		return receivedDate;
	}
	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}
	public BigDecimal getReceivedQty() {
		return receivedQty;
	}
	public void setReceivedQty(BigDecimal receivedQty) {
		this.receivedQty = receivedQty;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public BigDecimal getOnhand() {
		return onhand;
	}
	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}
	public BigDecimal getCostPerUnit() {
		return costPerUnit;
	}
	public void setCostPerUnit(BigDecimal costPerUnit) {
		this.costPerUnit = costPerUnit;
	}
	public String getLocalCurrency() {
		return localCurrency;
	}
	public void setLocalCurrency(String localCurrency) {
		this.localCurrency = localCurrency;
	}
	public BigDecimal getExchangeRate() {
		return exchangeRate;
	}
	public void setExchangeRate(BigDecimal exchangeRate) {
		this.exchangeRate = exchangeRate;
	}
	public BigDecimal getForeignCost() {
		return foreignCost;
	}
	public void setForeignCost(BigDecimal foreignCost) {
		this.foreignCost = foreignCost;
	}
	public String getForeignCurrency() {
		return foreignCurrency;
	}
	public void setForeignCurrency(String foreignCurrency) {
		this.foreignCurrency = foreignCurrency;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public String getLot() {
		return lot;
	}
	public void setLot(String lot) {
		this.lot = lot;
	}
	public String getRefDoc() {
		return refDoc;
	}
	public void setRefDoc(String refDoc) {
		this.refDoc = refDoc;
	}
	public String getRefDocReceiver() {
		return refDocReceiver;
	}
	public void setRefDocReceiver(String refDocReceiver) {
		this.refDocReceiver = refDocReceiver;
	}
	/**
	 * The FIFO accessors sit after the others but behave the same way, as a plain read and write
	 * of the field.
	 */
	public BigDecimal getFifoOnhand() {
		return fifoOnhand;
	}
	public void setFifoOnhand(BigDecimal fifoOnhand) {
		this.fifoOnhand = fifoOnhand;
	}
	public Date getFifoDate() {
		return fifoDate;
	}
	public void setFifoDate(Date fifoDate) {
		this.fifoDate = fifoDate;
	}
}
