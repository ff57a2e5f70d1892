/*
 * Holds one row of a swap order item listing as a flat serializable bean that pairs item values
 * with values from the order that owns the item. Each property is a plain field behind a getter
 * and setter with no checks, so any value, including null, is stored as given. The ORDER_BY
 * constants pair properties with query paths. Paths under swoi follow the item's layout
 * (pk.swapOrder, partNumber, status), and paths under swo follow the order's layout (vendorId,
 * swapDate, buyer).
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class SwapOrderItemListResult implements Serializable {
	/**
	 * Sort key for swoNumber; the path goes through the item's composite key, matching the
	 * pk.swapOrder property of SwapOrderItemVO rather than a plain column.
	 */
	private static final String ORDER_BY_SWONUMBER = "swoi.pk.swapOrder";
	public final static String ORDER_BY_SWOITEMNUMBER = "swoi.pk.swapOrderItem";
	private static final String ORDER_BY_PARTPK = "swoi.partNumber";
	public final static String ORDER_BY_PARTTYPE = "swoi.partType";
	public final static String ORDER_BY_PARTFROM = "swoi.partFrom";
	public final static String ORDER_BY_DESCRIPTION = "swoi.description";
	private static final String ORDER_BY_ITEMCOMMENTS = "swoi.itemComments";
	private static final String ORDER_BY_SWAPQTY = "swoi.swapQty";
	private static final String ORDER_BY_SHIPPEDQTY = "swoi.shippedQty";
	private static final String ORDER_BY_RECEIVEDQTY = "swoi.receivedQty";
	/**
	 * Sort key for itemStatus: the path uses the item property name status, so here the bean name
	 * and the query name differ.
	 */
	private static final String ORDER_BY_STATUS = "swoi.status";
	private static final String ORDER_BY_AVGCOST = "swoi.avgCost";
	private static final String ORDER_BY_STDCOST = "swoi.stdCost";
	private static final String ORDER_BY_DELIVERYDATE = "swoi.deliveryDate";
	private static final String ORDER_BY_DESIREDDATE = "swoi.desiredDate";
	private static final String ORDER_BY_DELAYDAYS = "swoi.delayDays";
	private static final String ORDER_BY_ARRIVEDATE = "swoi.arriveDate";
	/**
	 * From here on the paths start with swo instead of swoi, so they sort on the owning order's
	 * properties (vendorId, swapDate, buyer and so on) rather than on the item's.
	 */
	private static final String ORDER_BY_VENDORID = "swo.vendorId";
	private static final String ORDER_BY_SWAPDATE = "swo.swapDate";
	private static final String ORDER_BY_BUYER = "swo.buyer";
	private static final String ORDER_BY_BUYERGROUP = "swo.buyerGroup";
	private static final String ORDER_BY_PROJECTNAME = "swo.projectName";
	private static final String ORDER_BY_RELATEDDOC = "swo.relatedDoc";
	
	private String swoNumber = "";   //pk.swapOrder
	private String swoItemNumber = "";  //pk.swapOrderItem
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	/**
	 * Unlike the other strings, description has no initializer, so it is null until set; every
	 * other String field starts empty.
	 */
	private String description;
	private String itemComments = "";
	/**
	 * Quantities and costs start at BigDecimal.ZERO rather than null, so a row that is never
	 * filled in still adds and compares without a null check.
	 */
	private BigDecimal swapQty = BigDecimal.ZERO;
	private BigDecimal shippedQty = BigDecimal.ZERO;
	private BigDecimal receivedQty = BigDecimal.ZERO;
	private String itemStatus = "";
	private BigDecimal avgCost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	/**
	 * Each date field makes its own call to BB2TimeFactory.getBB2Time() when the row is built.
	 */
	private Date deliveryDate = BB2TimeFactory.getBB2Time();
	private Date desiredDate = BB2TimeFactory.getBB2Time();
	/**
	 * Zero is the starting delay; the class stores whatever count it is given and does not derive
	 * it from deliveryDate or desiredDate.
	 */
	private int delayDays = 0;
	private Date arriveDate = BB2TimeFactory.getBB2Time();
	private String vendorId = "";
	private Date swapDate = BB2TimeFactory.getBB2Time();
	private String buyer = "";
	private String buyerGroup = "";
	private String projectName = "";
	private String relatedDoc = "";


	public String getSwoNumber() {
		return swoNumber;
	}
	public void setSwoNumber(String swoNumber) {
		this.swoNumber = swoNumber;
	}
	public String getSwoItemNumber() {
		return swoItemNumber;
	}
	public void setSwoItemNumber(String swoItemNumber) {
		this.swoItemNumber = swoItemNumber;
	}
	public String getItemComments() {
		return itemComments;
	}
	public void setItemComments(String itemComments) {
		this.itemComments = itemComments;
	}
	public BigDecimal getSwapQty() {
		return swapQty;
	}
	public void setSwapQty(BigDecimal swapQty) {
		this.swapQty = swapQty;
	}
	public BigDecimal getShippedQty() {
		return shippedQty;
	}
	public void setShippedQty(BigDecimal shippedQty) {
		this.shippedQty = shippedQty;
	}
	public BigDecimal getReceivedQty() {
		return receivedQty;
	}
	public void setReceivedQty(BigDecimal receivedQty) {
		this.receivedQty = receivedQty;
	}

	public BigDecimal getAvgCost() {
		return avgCost;
	}
	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}
	public BigDecimal getStdCost() {
		return stdCost;
	}
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
	/**
	 * Returns the stored Date itself, and Date is mutable, so a caller that changes it changes
	 * this row; the same holds for the other date getters and setters.
	 */
	public Date getDeliveryDate() {
		return deliveryDate;
	}
	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}
	public Date getDesiredDate() {
		return desiredDate;
	}
	public void setDesiredDate(Date desiredDate) {
		this.desiredDate = desiredDate;
	}
	public int getDelayDays() {
		return delayDays;
	}
	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}
	public Date getArriveDate() {
		return arriveDate;
	}
	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}
	public String getVendorId() {
		return vendorId;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public Date getSwapDate() {
		return swapDate;
	}
	public void setSwapDate(Date swapDate) {
		this.swapDate = swapDate;
	}
	public String getBuyer() {
		return buyer;
	}
	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}
	public String getBuyerGroup() {
		return buyerGroup;
	}
	public void setBuyerGroup(String buyerGroup) {
		this.buyerGroup = buyerGroup;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getRelatedDoc() {
		return relatedDoc;
	}
	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}
	public String getItemStatus() {
		return itemStatus;
	}
	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}
	/**
	 * Can return null on a row where setDescription was never called.
	 */
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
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
				
	
}
