/*
 * Carries summary warehouse figures from the code that computes them to the code that reads them:
 * twelve Integer counts and two Money totals. Each field has a plain setter and getter, and
 * nothing is computed, validated or cross-checked here.
 */
package bb.common;

import java.io.Serializable;

public class WareHousingInfoCenterResult implements Serializable {
	
	/**
	 * Every count starts as Integer 0 rather than null, so a figure that is never set reads as 0.
	 * A setter given null replaces that 0, and unboxing the getter's result to int would then
	 * throw NullPointerException.
	 */
	private Integer currentMonthShipperCount = new Integer(0);;
	private Integer currentMonthShipperItemCount = new Integer(0);;
	private Integer currentMonthReceiverCount = new Integer(0);;
	private Integer currentMonthReceiverItemCount = new Integer(0);;
	private Integer dueSOCount = new Integer(0);;
	private Integer soWithPartOnHoldCount = new Integer(0);;
	private Integer fyShippperCount = new Integer(0);;
	private Integer fyReceiverCount = new Integer(0);;
	private Integer ytdShipperCount = new Integer(0);;
	private Integer ytdReceiverCount = new Integer(0);;
	private Integer inSipCount = new Integer(0);
	/**
	 * Each instance gets its own new Money for both totals, so two results never share a total
	 * object unless a setter passes in the same one.
	 */
	private Money inSipTotal = new Money();
	private Integer inSitCount = new Integer(0);
	private Money inSitTotal = new Money();
	

	

	
	public void setCurrentMonthShipperCount(Integer count) {
		this.currentMonthShipperCount = count;
	}
	
	public void setCurrentMonthShipperItemCount(Integer count) {
		this.currentMonthShipperItemCount = count;
	}	
	public void setCurrentMonthReceiverCount(Integer count) {
		this.currentMonthReceiverCount = count;
	}
	public void setCurrentMonthReceiverItemCount(Integer count) {
		this.currentMonthReceiverItemCount = count;
	}
	public void setDueSOCount(Integer count) {
		dueSOCount = count;
	}
	public void setSoWithPartOnHoldCount(Integer count) {
		soWithPartOnHoldCount = count;
	}
	public void setFyShippperCount(Integer count) {
		fyShippperCount = count;
	}
	public void setFyReceiverCount(Integer count) {
		fyReceiverCount = count;
	}
	public void setYtdShipperCount(Integer count) {
		ytdShipperCount = count;
	}
	public void setYtdReceiverCount(Integer count) {
		ytdReceiverCount = count;
	}
	/**
	 * The Sip count and total are set independently, and so are the Sit count and total; nothing
	 * keeps a count in step with its total.
	 */
	public void setInSipCount(Integer count) {
		inSipCount = count;
	}
	public void setInSipTotal(Money total) {
		inSipTotal = total;
	}
	public void setInSitCount(Integer count) {
		inSitCount = count;
	}
	public void setInSitTotal(Money total) {
		inSitTotal = total;
	}




	
public Integer getCurrentMonthShipperCount() {
	return currentMonthShipperCount;
}

public Integer getCurrentMonthShipperItemCount() {
	return currentMonthShipperItemCount;
}

public Integer getCurrentMonthReceiverCount() {
	return currentMonthReceiverCount;
}

public Integer getCurrentMonthReceiverItemCount() {
	return currentMonthReceiverItemCount;
}

public Integer getDueSOCount() {
	return dueSOCount;
}

public Integer getSoWithPartOnHoldCount() {
	return soWithPartOnHoldCount;
}

public Integer getFyShippperCount() {
	return fyShippperCount;
}

public Integer getFyReceiverCount() {
	return fyReceiverCount;
}

public Integer getYtdShipperCount() {
	return ytdShipperCount;
}

public Integer getYtdReceiverCount() {
	return ytdReceiverCount;
}

public Integer getInSipCount() {
	return inSipCount;
}

public Money getInSipTotal() {
	return inSipTotal;
}

public Integer getInSitCount() {
	return inSitCount;
}

public Money getInSitTotal() {
	return inSitTotal;
}




}
