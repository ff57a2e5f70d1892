package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Result row for a part's use. Quantity and cost start at zero and dateUsed starts at the time
 * given by BB2TimeFactory, so an unset row still reads as a valid record.
 */
public class partUsedInfoResult implements Serializable {
	
	private String partNumber = "";	
	private BigDecimal qty = BigDecimal.ZERO;
	private BigDecimal cost = BigDecimal.ZERO;
	private Date dateUsed = BB2TimeFactory.getBB2Time();
	
	public partUsedInfoResult() {
		super();
	}

	/**
	 * @param partNumber The partNumber to set.
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	/**
	 * @param qty The qty to set.
	 */
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	/**
	 * @param cost The cost to set.
	 */
	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	/**
	 * @param dateUsed The dateUsed to set.
	 */
	public void setDateUsed(Date dateUsed) {
		this.dateUsed = dateUsed;
	}

	/**
	 * @return Returns the partNumber.
	 */
	public String getPartNumber() {
		return partNumber;
	}

	/**
	 * @return Returns the qty.
	 */
	public BigDecimal getQty() {
		return qty;
	}

	/**
	 * @return Returns the cost.
	 */
	public BigDecimal getCost() {
		return cost;
	}

	/**
	 * @return Returns the dateUsed.
	 */
	public Date getDateUsed() {
		return dateUsed;
	}

}
