/*
 * Carries one row of an on-time delivery result: an id and a name, both starting as "", plus three
 * BigDecimal figures starting at zero. The rate is stored, not computed: no method here divides
 * the on-time count by the total, so callers set it themselves, and a zero total raises no error
 * in this class.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class OntimeDeliveryRateListResult implements Serializable {
	
		private static final String ORDER_BY_ID = "ab.id";
		private static final String ORDER_BY_NAME = "ab.name";
	    
		private String id = "";
		private String name = "";
		
		/**
		 * Counts are BigDecimal rather than int, so they can be used directly in BigDecimal
		 * arithmetic with the rate.
		 */
		private BigDecimal totalItemCount = BigDecimal.ZERO;
		private BigDecimal onTimeDelivedItemCount = BigDecimal.ZERO;
		private BigDecimal onTimeDeliveryRate = BigDecimal.ZERO;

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
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
}
