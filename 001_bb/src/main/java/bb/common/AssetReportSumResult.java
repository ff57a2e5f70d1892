package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds summed amounts for an asset report, one BigDecimal per column. Every field starts at
 * BigDecimal.ZERO, so adding rows into a new instance needs no null checks. A setter given null
 * breaks that.
 */
public class AssetReportSumResult extends VO implements Serializable {

	private BigDecimal acquisitionCost = BigDecimal.ZERO;
	
	private BigDecimal initialDepreciateCost =  BigDecimal.ZERO;
	
	private BigDecimal currentMonthDepreciate= BigDecimal.ZERO;
	
	private BigDecimal netSalvage= BigDecimal.ZERO;
	
	private BigDecimal depreciatedAccm= BigDecimal.ZERO;
	
	/**
	 * The quantity is a BigDecimal, not an integer, so it can be summed the same way as the money
	 * columns.
	 */
	private BigDecimal qty = BigDecimal.ZERO;
	
	/**
	 * @return the netSalvage
	 */
	public BigDecimal getNetSalvage() {
		return netSalvage;
	}

	/**
	 * @param netSalvage the netSalvage to set
	 */
	public void setNetSalvage(BigDecimal netSalvage) {
		this.netSalvage = netSalvage;
	}

	/**
	 * @return the acquisitionCost
	 */
	public BigDecimal getAcquisitionCost() {
		return acquisitionCost;
	}

	/**
	 * @param acquisitionCost the acquisitionCost to set
	 */
	public void setAcquisitionCost(BigDecimal acquisitionCost) {
		this.acquisitionCost = acquisitionCost;
	}

	/**
	 * @return the currentMonthDepreciate
	 */
	public BigDecimal getCurrentMonthDepreciate() {
		return currentMonthDepreciate;
	}

	/**
	 * @param currentMonthDepreciate the currentMonthDepreciate to set
	 */
	public void setCurrentMonthDepreciate(BigDecimal currentMonthDepreciate) {
		this.currentMonthDepreciate = currentMonthDepreciate;
	}

	/**
	 * @return the depreciatedAccm
	 */
	public BigDecimal getDepreciatedAccm() {
		return depreciatedAccm;
	}

	/**
	 * @param depreciatedAccm the depreciatedAccm to set
	 */
	public void setDepreciatedAccm(BigDecimal depreciatedAccm) {
		this.depreciatedAccm = depreciatedAccm;
	}

	/**
	 * @return the initialDepreciateCost
	 */
	public BigDecimal getInitialDepreciateCost() {
		return initialDepreciateCost;
	}

	/**
	 * @param initialDepreciateCost the initialDepreciateCost to set
	 */
	public void setInitialDepreciateCost(BigDecimal initialDepreciateCost) {
		this.initialDepreciateCost = initialDepreciateCost;
	}

	/**
	 * @return the qty
	 */
	public BigDecimal getQty() {
		return qty;
	}

	/**
	 * @param qty the qty to set
	 */
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

}
