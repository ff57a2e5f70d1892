/*
 * Holds one issued-part transaction: order and work-order numbers, part, quantity, date, operator,
 * costs, unit, serial, lot, location, picker, transaction number and a map of trackings. Identity
 * rests on ii alone, which equals, hashCode and toString read, so two records with the same ii are
 * equal whatever else differs. Most text fields default to empty strings and quantities and costs
 * to zero; ii, orderNumber, itemNumber, woisii and note start null. getStdCostSubTotal is the only
 * computed value, multiplying stdCost by qtyIssued at a scale the caller chooses.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 零件發料記錄
 */
public class PartIssuedVO extends VO implements Serializable {
	/**
	 * Order-by fragments written against the alias pis. The order-number and work-order entries
	 * each sort on two columns.
	 */
	public static final String ORDER_BY_ORDERNUMBER="pis.orderNumber,pis.itemNumber";
	public static final String ORDER_BY_VENDORID="pis.vendorId";
	public static final String ORDER_BY_WORKORDERNUMBER="pis.workOrderNumber,pis.workOrderItemNumber";
	public static final String ORDER_BY_PARTNUMBER="pis.partNumber";
	public static final String ORDER_BY_DATEISSUED="pis.dateIssued";
	public static final String ORDER_BY_LOCATE="pis.locate";
	public static final String ORDER_BY_PICKER="pis.picker";
	public static final String ORDER_BY_TRANSACTIONNUMBER="pis.transactionNumber";
	
	/**
	 * The only key for equals, hashCode and toString. It starts null, and two records that both
	 * lack ii compare equal because EqualsBuilder treats two nulls as equal.
	 */
	private Integer ii;
	
	/**
	 * 訂購單號(開放未結單)
	 */
	private Integer orderNumber;
	
	/**
	 * 訂購單號項次(開放未結單)
	 */
	private Short itemNumber;

	
	
	/**
	 * 交易項次
	 */
	private Short woisii;
	
	/**
	 * (退貨廠商代號)
	 */
    private String vendorId="";
    
	/**
	 * 工令單號
	 */
	private String workOrderNumber="";
	
	/**
	 * 工令項次
	 */
	private String workOrderItemNumber="";
	
	/**
	 * 零件編號
	 */
	private String partNumber="";
	
	/**
	 * 庫存型態
	 */
	private String partType="";
	
	/**
	 * 庫存
	 */
	private String partFrom="";
	
	/**
	 * 說明
	 */
	private String description="";
	
    /**
	 * 數量(發料量)
	 */
	private BigDecimal qtyIssued=BigDecimal.ZERO;
	/**
	 * 發料日期
	 */
	private Date dateIssued=BB2TimeFactory.getBB2Time();
	/**
	 * 操作人員代號
	 */
	private String operator="";
	
	/**
	 * 平均成本
	 */
	private BigDecimal cost=BigDecimal.ZERO;
	
	/**
	 * 標準成本
	 */
	private BigDecimal stdCost=BigDecimal.ZERO;
	
	/**
	 * 單位
	 */
	private String unit="";
	
	/**
	 * 序號
	 */
	private String serial="";
	/**
	 * 批號
	 */
	private String lot="";
	/**
	 * 貨架編號
	 */
	private String locate="";
	
	/**
	 * 備註
	 */
	private String note;
	
	private String picker="";
	
	private String transactionNumber="";
	
	/**
	 * LinkedHashMap keeps its entries in insertion order. The map is raw, and setTrackings stores
	 * the caller's map itself rather than copying it.
	 */
	private Map trackings=new LinkedHashMap();
	
	
	public Integer  getIi() {
		return ii;
	}
	public void setIi(Integer ii) {
		this.ii = ii;
	}
	
	public Short getWoisii() {
		return woisii;
	}
	public void setWoisii(Short woisii) {
		this.woisii = woisii;
	}
	
	/**
	 * (退貨廠商代號)
	 */
	public String getVendorId() {
		return vendorId;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public String getWorkOrderNumber() {
		return workOrderNumber;
	}
	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}
	public String getWorkOrderItemNumber() {
		return workOrderItemNumber;
	}
	public void setWorkOrderItemNumber(String workOrderItemNumber) {
		this.workOrderItemNumber = workOrderItemNumber;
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BigDecimal getQtyIssued() {
		return qtyIssued;
	}
	public void setQtyIssued(BigDecimal qtyIssued) {
		this.qtyIssued = qtyIssued;
	}
	/**
	 * dateIssued is filled from BB2TimeFactory.getBB2Time() when the object is built, so it holds
	 * that Date until setDateIssued replaces it.
	 */
	public Date getDateIssued() {
		return dateIssued;
	}
	public void setDateIssued(Date dateIssued) {
		this.dateIssued = dateIssued;
	}

	
	public BigDecimal getCost() {
		return cost;
	}
	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}
	
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	
	public String getLot() {
		return lot;
	}
	
	public String getOperator() {
		return operator;
	}
	public void setLot(String lot) {
		this.lot = lot;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public Short getItemNumber() {
		return itemNumber;
	}
	public void setItemNumber(Short itemNumber) {
		this.itemNumber = itemNumber;
	}
	/**
	 * 貨架編號
	 */
	public String getLocate() {
		return locate;
	}
	
	public void setLocate(String locate) {
		this.locate = locate;
	}
	/**
	 * note has no default, so this can return null, while every other text getter here starts with
	 * an empty string.
	 */
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
	public Integer getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(Integer orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi() )
            .toString();
    }

    /**
     * The instanceof test rejects null and allows subclasses, so a PartIssuedListResult with the
     * same ii equals a plain PartIssuedVO.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof PartIssuedVO) ) return false;
        PartIssuedVO castOther = (PartIssuedVO) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Hashes only ii to stay consistent with equals. Changing ii while the record sits in a hash
     * set or map leaves it under the old hash, where lookups no longer find it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
	public String getPicker() {
		return picker;
	}
	public void setPicker(String picker) {
		this.picker = picker;
	}
	public String getTransactionNumber() {
		return transactionNumber;
	}
	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}
	public BigDecimal getStdCost() {
		return stdCost;
	}
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
	/**
	 * 標準成本小計
	 */
	public BigDecimal getStdCostSubTotal(int length){
		// Multiplies, then rounds half up to length places. For example, stdCost 1.255 and
		// qtyIssued 3 give 3.765, returned as 3.77 for length 2. If the setters have stored null
		// in stdCost or qtyIssued, this throws NullPointerException.
		return 	stdCost.multiply(qtyIssued).setScale(length,BigDecimal.ROUND_HALF_UP);
		
	}
	public Map getTrackings() {
		return trackings;
	}
	public void setTrackings(Map trackings) {
		this.trackings = trackings;
	}
	
	
}
