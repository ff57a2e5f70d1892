package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 借用标识.
 *
 */
public class BB2PartOnLoanItemResult implements Serializable {
	/**
	 * Apart from pk, every field has a non-null default. A new item has zero quantity, empty
	 * strings, and the time of construction as its ship date.
	 */
	private OnloanShipperItemPK pk  = null;
	private BigDecimal qty = BigDecimal.ZERO;
	private String status = ""; // 借用单身的状态
	private String customerId = "";
	private Date shipDate = new Date();

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * @return the customerId
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId the customerId to set
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return the shipDate
	 */
	public Date getShipDate() {
		return shipDate;
	}

	/**
	 * @param shipDate the shipDate to set
	 */
	public void setShipDate(Date shipDate) {
		this.shipDate = shipDate;
	}

	/**
	 * @return the pk
	 */
	public OnloanShipperItemPK getPk() {
		return pk;
	}

	/**
	 * @param pk the pk to set
	 */
	public void setPk(OnloanShipperItemPK pk) {
		this.pk = pk;
	}

}
