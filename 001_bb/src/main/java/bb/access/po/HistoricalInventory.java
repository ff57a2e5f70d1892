/*
 * Records one part's inventory snapshot: quantities in the various stock states, list, average and
 * standard cost, and the latest in and out dates, each with a plain getter and setter. Identity is
 * the Long ii alone; equals, hashCode and toString read nothing else, so two snapshots of the same
 * part count as distinct only when their ii values differ. Every quantity and cost starts at
 * BigDecimal.ZERO so unset figures read as zero rather than null, while the two last-movement
 * dates start null.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class HistoricalInventory extends PO  implements Serializable{
	/**
	 * ii has no initializer and is null until setIi, and until then all such instances are equal
	 * to one another.
	 */
	private Long ii;
	/**
	 * date defaults to the moment the object is constructed, so a snapshot that never calls
	 * setDate carries its creation time.
	 */
	private Date date = new Date( );
	private String partNumber = "";
	private String partType = "";
	private String description = "";
	//庫存總成本,
	// 理應是在庫有效日期沒有過期的庫存+在檢區,因為已理公帳,其成本應該是跟庫存一樣,但在某些考量不算在內
	private BigDecimal onhand = BigDecimal.ZERO;
	//在製數(未入庫的量;所有未關單的量
	private BigDecimal workInProcessQty = BigDecimal.ZERO;
	//出貨在製直發量(已出貨,最後一筆
	private BigDecimal shipInProcessQty = BigDecimal.ZERO;
	//出貨在製在轉運量
	private BigDecimal shipInTransactionQty = BigDecimal.ZERO;	
	//轉出量(已出貨,最後一筆且未入庫TD
	private BigDecimal inTOQty = BigDecimal.ZERO;
	//借出量(已借出,未歸還的量
	private BigDecimal onloanQty = BigDecimal.ZERO;
	//售出寄賣量(已賣出,未付款的量
	private BigDecimal consignedQty = BigDecimal.ZERO;
	//在檢在庫量(已進貨,在檢區中物件的量
	private BigDecimal inQualityCheckingQty = BigDecimal.ZERO;
	//需求量
	private BigDecimal onDemandQty = BigDecimal.ZERO;
	//訂購量
	private BigDecimal onOrderQty = BigDecimal.ZERO;
	/**
	 * The three price fields are independent values; nothing here derives one from another or from
	 * the quantities.
	 */
	private BigDecimal listPrice = BigDecimal.ZERO;
	private BigDecimal averageCost = BigDecimal.ZERO;
	private BigDecimal standardCost = BigDecimal.ZERO;
	//最近出貨的日期
	private Date lastOutDate = null;
	//最近入庫的日期
	private Date lastInDate = null;
	/**
	 * Getters hand back the stored BigDecimal itself; BigDecimal is immutable, so callers cannot
	 * alter the snapshot through the returned value.
	 */
	public BigDecimal getAverageCost() {
		return averageCost;
	}
	public void setAverageCost(BigDecimal averageCost) {
		this.averageCost = averageCost;
	}
	public BigDecimal getConsignedQty() {
		return consignedQty;
	}
	public void setConsignedQty(BigDecimal consignedQty) {
		this.consignedQty = consignedQty;
	}
	public Date getDate() {
		return date;
	}
	/**
	 * Stores the given Date reference as it is, so a caller that later mutates that Date object
	 * changes this snapshot too.
	 */
	public void setDate(Date date) {
		this.date = date;
	}
	public Long getIi() {
		return ii;
	}
	public void setIi(Long ii) {
		this.ii = ii;
	}
	public BigDecimal getInQualityCheckingQty() {
		return inQualityCheckingQty;
	}
	public void setInQualityCheckingQty(BigDecimal inQualityCheckingQty) {
		this.inQualityCheckingQty = inQualityCheckingQty;
	}
	public BigDecimal getListPrice() {
		return listPrice;
	}
	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}
	public BigDecimal getOnDemandQty() {
		return onDemandQty;
	}
	public void setOnDemandQty(BigDecimal onDemandQty) {
		this.onDemandQty = onDemandQty;
	}
	public BigDecimal getOnhand() {
		return onhand;
	}
	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}
	public BigDecimal getOnloanQty() {
		return onloanQty;
	}
	public void setOnloanQty(BigDecimal onloanQty) {
		this.onloanQty = onloanQty;
	}
	public BigDecimal getOnOrderQty() {
		return onOrderQty;
	}
	public void setOnOrderQty(BigDecimal onOrderQty) {
		this.onOrderQty = onOrderQty;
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BigDecimal getShipInProcessQty() {
		return shipInProcessQty;
	}
	public void setShipInProcessQty(BigDecimal shipInProcessQty) {
		this.shipInProcessQty = shipInProcessQty;
	}
	public BigDecimal getShipInTransactionQty() {
		return shipInTransactionQty;
	}
	public void setShipInTransactionQty(BigDecimal shipInTransactionQty) {
		this.shipInTransactionQty = shipInTransactionQty;
	}
	public BigDecimal getInTOQty() {
		return inTOQty;
	}
	public void setInTOQty(BigDecimal inTOQty) {
		this.inTOQty = inTOQty;
	}
	public BigDecimal getStandardCost() {
		return standardCost;
	}
	public void setStandardCost(BigDecimal standardCost) {
		this.standardCost = standardCost;
	}
	public BigDecimal getWorkInProcessQty() {
		return workInProcessQty;
	}
	public void setWorkInProcessQty(BigDecimal workInProcessQty) {
		this.workInProcessQty = workInProcessQty;
	}
	/**
	 * lastInDate and lastOutDate start null and may still be null when read, so callers need a
	 * null check before comparing or formatting them.
	 */
	public Date getLastInDate() {
		return lastInDate;
	}
	public void setLastInDate(Date lastInDate) {
		this.lastInDate = lastInDate;
	}
	public Date getLastOutDate() {
		return lastOutDate;
	}
	public void setLastOutDate(Date lastOutDate) {
		this.lastOutDate = lastOutDate;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
			.append("ii", getIi() )
			.toString();
	}
	
	/**
	 * Matches on ii via EqualsBuilder, so equal ii values mean equal snapshots even when every
	 * quantity differs.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof HistoricalInventory) ) return false;
		HistoricalInventory castOther = (HistoricalInventory) other;
		return new EqualsBuilder()
		.append(this.getIi(), castOther.getIi() )
			.isEquals();
	}
	
	/**
	 * Hashes ii alone so it agrees with equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.getIi() )
		.toHashCode();
	}

	

}
