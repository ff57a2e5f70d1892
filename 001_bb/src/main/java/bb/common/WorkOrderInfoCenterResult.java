/*
 * Holds dashboard totals for work orders: amounts for open and past-due orders, and counts of
 * open, past-due and part-hold orders. Every field starts at zero (BigDecimal.ZERO or a boxed 0),
 * so a result with nothing set reads as zeros rather than nulls. The setters accept null, which
 * would replace that zero.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class WorkOrderInfoCenterResult implements Serializable {

	private BigDecimal openWOAccount = BigDecimal.ZERO;
	
	private BigDecimal pastDueWOAccount = BigDecimal.ZERO;
	
	/**
	 * The literal 0 is autoboxed to Integer. Because the counts are boxed, a caller that unboxes
	 * one after a null was set gets a NullPointerException.
	 */
	private Integer openWOCount = 0;
	
	private Integer pastDueWOCount = 0;
	
	private Integer withPartHoldWOCount = 0;

	public BigDecimal getOpenWOAccount() {
		return openWOAccount;
	}

	public void setOpenWOAccount(BigDecimal openWOAccount) {
		this.openWOAccount = openWOAccount;
	}

	public Integer getOpenWOCount() {
		return openWOCount;
	}

	public void setOpenWOCount(Integer openWOCount) {
		this.openWOCount = openWOCount;
	}

	public BigDecimal getPastDueWOAccount() {
		return pastDueWOAccount;
	}

	public void setPastDueWOAccount(BigDecimal pastDueWOAccount) {
		this.pastDueWOAccount = pastDueWOAccount;
	}

	public Integer getPastDueWOCount() {
		return pastDueWOCount;
	}

	public void setPastDueWOCount(Integer pastDueWOCount) {
		this.pastDueWOCount = pastDueWOCount;
	}

	public Integer getWithPartHoldWOCount() {
		return withPartHoldWOCount;
	}

	public void setWithPartHoldWOCount(Integer withPartHoldWOCount) {
		this.withPartHoldWOCount = withPartHoldWOCount;
	}

	
}
