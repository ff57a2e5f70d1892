/*
 * A plain bean with no equals or hashCode of its own, so two agents compare by reference; text
 * starts empty and qty starts at BigDecimal.ZERO.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A quantity of a part to put into a shopping guide cart.
 */
public class SGPartCartAgent implements Serializable {

	private String partNumber = "";
	private String partType = "";
	/**
	 * Zero unless set; setQty stores whatever it is given, null or negative included.
	 */
	private BigDecimal qty = BigDecimal.ZERO;

	public SGPartCartAgent() {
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

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
}
