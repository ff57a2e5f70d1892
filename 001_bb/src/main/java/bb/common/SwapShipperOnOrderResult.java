package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One line of a swap shipper shown with its part and quantities. Unlike SwapShipperListResult, no
 * field has a default, so every reference field is null until set.
 */
public class SwapShipperOnOrderResult implements Serializable{
	    private PartPK partPk;
	    private SwapShipperItemPK swapShipperItemPk;
	    private String description;
	    /**
	     * The quantities are BigDecimal and may be null; none of them is derived from another
	     * here, so callers supply on-order and shipped amounts consistently.
	     */
	    private BigDecimal swapQty;
	    private BigDecimal receivedQty;
	    private BigDecimal shippedQty;    
	    private BigDecimal quantityOnOrder;    
	    private String vendorId;
	    private Date shippedDate;
	    private String partFrom;
	    /**
	     * Raw, untyped map that starts empty, so callers can add entries without a null check. The
	     * setter replaces it, and a null passed there makes the getter return null.
	     */
	    private Map clientMap = new HashMap();
		/**
		 * @return Returns the partPk.
		 */
		public PartPK getPartPk() {
			return partPk;
		}
		/**
		 * @param partPk The partPk to set.
		 */
		public void setPartPk(PartPK partPk) {
			this.partPk = partPk;
		}
		/**
		 * @return Returns the swapShipperItemPk.
		 */
		public SwapShipperItemPK getSwapShipperItemPk() {
			return swapShipperItemPk;
		}
		/**
		 * @param swapShipperItemPk The swapShipperItemPk to set.
		 */
		public void setSwapShipperItemPk(
				SwapShipperItemPK swapShipperItemPk) {
			this.swapShipperItemPk = swapShipperItemPk;
		}
		/**
		 * @return Returns the description.
		 */
		public String getDescription() {
			return description;
		}
		/**
		 * @param description The description to set.
		 */
		public void setDescription(String description) {
			this.description = description;
		}
		/**
		 * @return Returns the swapQty.
		 */
		public BigDecimal getSwapQty() {
			return swapQty;
		}
		/**
		 * @param swapQty The swapQty to set.
		 */
		public void setSwapQty(BigDecimal swapQty) {
			this.swapQty = swapQty;
		}
		/**
		 * @return Returns the receivedQty.
		 */
		public BigDecimal getReceivedQty() {
			return receivedQty;
		}
		/**
		 * @param receivedQty The receivedQty to set.
		 */
		public void setReceivedQty(BigDecimal receivedQty) {
			this.receivedQty = receivedQty;
		}
		/**
		 * @return Returns the shippedQty.
		 */
		public BigDecimal getShippedQty() {
			return shippedQty;
		}
		/**
		 * @param shippedQty The shippedQty to set.
		 */
		public void setShippedQty(BigDecimal shippedQty) {
			this.shippedQty = shippedQty;
		}
		/**
		 * @return Returns the quantityOnOrder.
		 */
		public BigDecimal getQuantityOnOrder() {
			return quantityOnOrder;
		}
		/**
		 * @param quantityOnOrder The quantityOnOrder to set.
		 */
		public void setQuantityOnOrder(BigDecimal quantityOnOrder) {
			this.quantityOnOrder = quantityOnOrder;
		}
		/**
		 * @return Returns the vendorId.
		 */
		public String getVendorId() {
			return vendorId;
		}
		/**
		 * @param vendorId The vendorId to set.
		 */
		public void setVendorId(String vendorId) {
			this.vendorId = vendorId;
		}
		/**
		 * @return Returns the partFrom.
		 */
		public String getPartFrom() {
			return partFrom;
		}
		/**
		 * @param partFrom The partFrom to set.
		 */
		public void setPartFrom(String partFrom) {
			this.partFrom = partFrom;
		}
		/**
		 * @return Returns the shippedDate.
		 */
		public Date getShippedDate() {
			return shippedDate;
		}
		/**
		 * @param shippedDate The shippedDate to set.
		 */
		public void setShippedDate(Date shippedDate) {
			this.shippedDate = shippedDate;
		}
		/**
		 * @return Returns the clientMap.
		 */
		public Map getClientMap() {
			// Returns the live map itself, not a copy, so changes made by a caller show up in this
			// object.
			return clientMap;
		}
		/**
		 * @param clientMap The clientMap to set.
		 */
		public void setClientMap(Map clientMap) {
			this.clientMap = clientMap;
		}
}
