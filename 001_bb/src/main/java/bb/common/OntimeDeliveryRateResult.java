/*
 * Holds on-time delivery figures for one party, identified by an address object instead of an id
 * and a name. The address starts null and the three figures start at zero. As in the list result,
 * the rate is a stored value that callers must keep in line with the two counts.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class OntimeDeliveryRateResult implements Serializable {
		
    	/**
    	 * These fields have package access, so classes in bb.common can read and write them
    	 * directly without going through the setters.
    	 */
    	CustomerVendorAddressInfoVO addressInfo = null;
		BigDecimal totalItemCount = BigDecimal.ZERO;
		BigDecimal onTimeDelivedItemCount = BigDecimal.ZERO;
		BigDecimal onTimeDeliveryRate = BigDecimal.ZERO;
		
		public CustomerVendorAddressInfoVO getAddressInfo() {
			return addressInfo;
		}
		public void setAddressInfo(CustomerVendorAddressInfoVO addressInfo) {
			this.addressInfo = addressInfo;
		}
		public BigDecimal getOnTimeDelivedItemCount() {
			return onTimeDelivedItemCount;
		}
		public void setOnTimeDelivedItemCount(BigDecimal onTimeDelivedItemCount) {
			this.onTimeDelivedItemCount = onTimeDelivedItemCount;
		}
		public BigDecimal getOnTimeDeliveryRate() {
			return onTimeDeliveryRate;
		}
		public void setOnTimeDeliveryRate(BigDecimal onTimeDeliveryRate) {
			this.onTimeDeliveryRate = onTimeDeliveryRate;
		}
		public BigDecimal getTotalItemCount() {
			return totalItemCount;
		}
		public void setTotalItemCount(BigDecimal totalItemCount) {
			this.totalItemCount = totalItemCount;
		}
		
}
