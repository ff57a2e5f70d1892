package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds purchasing and receiving totals; every field starts at zero so unset figures read as zero
 * rather than null.
 */
public class PurchasingInfoCenterResult implements Serializable {
	
	/**
	 * Amount of orders placed this month.
	 */
	private BigDecimal currentMonthPurchaseAccount = BigDecimal.ZERO; //本月下单金额
	/**
	 * Integer fields start at boxed zero via autoboxing; a setter may still store null, so readers
	 * should not assume non-null.
	 */
	private Integer currentMonthPoAddedCount = 0;
	private Integer currentMonthPoiAddedCount = 0;
	
	/**
	 * Amount of orders placed last month.
	 */
	private BigDecimal lastMonthPurchaseAccount = BigDecimal.ZERO; //上个月下单金额
	
	/**
	 * Year-to-date total; the avg field next to it holds a monthly average.
	 */
	private BigDecimal fyPurchaserAccount = BigDecimal.ZERO;
	/**
	 * Monthly average order amount; stored as-is, never derived from the total here.
	 */
	private BigDecimal avgFyPurchaserAccount = BigDecimal.ZERO;   //月平均下单金额
	
	private Integer lastMonthPoAddedCount = 0;
	private Integer lastMonthPoiAddedCount = 0;
	private Integer fyPoAddedCount = 0;
	private Integer fyPoiAddedCount = 0;
	/**
	 * Averages are BigDecimal while the counts they summarise are Integer, since an average of
	 * whole counts can be fractional.
	 */
	private BigDecimal avgFyPoAddedCount = BigDecimal.ZERO;
	private BigDecimal avgFyPoiAddedCount = BigDecimal.ZERO;
	
	
	/**
	 * Receiving counters follow the same current month, last month, year and average pattern as
	 * the order counters above.
	 */
	private Integer currentMonthReceiverCount = 0;
	private Integer currentMonthReceiverItemCount = 0;
	private Integer lastMonthReceiverCount = 0;
	private Integer lastMonthReceiverItemCount = 0;
	private Integer fyReceiverCount = 0;
	private Integer fyReceiverItemCount = 0;
	private BigDecimal avgFyReceiverCount = BigDecimal.ZERO;
	private BigDecimal avgFyReceiverItemCount = BigDecimal.ZERO;
	
	/**
	 * Receiving amounts in the same four periods as the order amounts.
	 */
	private BigDecimal currentMonthReceiverAccount = BigDecimal.ZERO;
	private BigDecimal lastMonthReceiverAccount = BigDecimal.ZERO;
	private BigDecimal fyReceiverAccount = BigDecimal.ZERO;
	private BigDecimal avgFyReceiverAccount = BigDecimal.ZERO;
	
	/**
	 * Open and due totals describe a current state, not a period.
	 */
	private BigDecimal openPurchaseAccount = BigDecimal.ZERO;
	private BigDecimal duePurchaseAccount = BigDecimal.ZERO;
	private Integer duePurchaseCount = 0;
	/**
	 * Kept apart from duePurchaseAccount; both are supplied by the caller, with no link enforced
	 * here.
	 */
	private BigDecimal dueOriginalPromisePurchaseAccount = BigDecimal.ZERO;
	
	/**
	 * Starts at zero like the other counts.
	 */
	private Integer purchaseWithPartOnHoldCount = 0;
	
	
	/**
	 * @param currentMonthPurchaseAccount the currentMonthPurchaseAccount to set
	 */
	public void setCurrentMonthPurchaseAccount(BigDecimal currentMonthPurchaseAccount)
	{
		this.currentMonthPurchaseAccount = currentMonthPurchaseAccount;
	}
	/**
	 * @param currentMonthPoAddedCount the currentMonthPoAddedCount to set
	 */
	public void setCurrentMonthPoAddedCount(Integer currentMonthPoAddedCount)
	{
		this.currentMonthPoAddedCount = currentMonthPoAddedCount;
	}
	/**
	 * @param currentMonthPoiAddedCount the currentMonthPoiAddedCount to set
	 */
	public void setCurrentMonthPoiAddedCount(Integer currentMonthPoiAddedCount)
	{
		this.currentMonthPoiAddedCount = currentMonthPoiAddedCount;
	}
	/**
	 * @param lastMonthPurchaseAccount the lastMonthPurchaseAccount to set
	 */
	public void setLastMonthPurchaseAccount(BigDecimal lastMonthPurchaseAccount)
	{
		this.lastMonthPurchaseAccount = lastMonthPurchaseAccount;
	}
	/**
	 * @param fyPurchaserAccount the fyPurchaserAccount to set
	 */
	public void setFyPurchaserAccount(BigDecimal fyPurchaserAccount)
	{
		this.fyPurchaserAccount = fyPurchaserAccount;
	}
	/**
	 * @param avgFyPurchaserAccount the avgFyPurchaserAccount to set
	 */
	public void setAvgFyPurchaserAccount(BigDecimal avgFyPurchaserAccount)
	{
		this.avgFyPurchaserAccount = avgFyPurchaserAccount;
	}
	/**
	 * @param lastMonthPoAddedCount the lastMonthPoAddedCount to set
	 */
	public void setLastMonthPoAddedCount(Integer lastMonthPoAddedCount)
	{
		this.lastMonthPoAddedCount = lastMonthPoAddedCount;
	}
	/**
	 * @param lastMonthPoiAddedCount the lastMonthPoiAddedCount to set
	 */
	public void setLastMonthPoiAddedCount(Integer lastMonthPoiAddedCount)
	{
		this.lastMonthPoiAddedCount = lastMonthPoiAddedCount;
	}
	/**
	 * @param fyPoAddedCount the fyPoAddedCount to set
	 */
	public void setFyPoAddedCount(Integer fyPoAddedCount)
	{
		this.fyPoAddedCount = fyPoAddedCount;
	}
	/**
	 * @param fyPoiAddedCount the fyPoiAddedCount to set
	 */
	public void setFyPoiAddedCount(Integer fyPoiAddedCount)
	{
		this.fyPoiAddedCount = fyPoiAddedCount;
	}
	/**
	 * @param avgFyPoAddedCount the avgFyPoAddedCount to set
	 */
	public void setAvgFyPoAddedCount(BigDecimal avgFyPoAddedCount)
	{
		this.avgFyPoAddedCount = avgFyPoAddedCount;
	}
	/**
	 * @param avgFyPoiAddedCount the avgFyPoiAddedCount to set
	 */
	public void setAvgFyPoiAddedCount(BigDecimal avgFyPoiAddedCount)
	{
		this.avgFyPoiAddedCount = avgFyPoiAddedCount;
	}
	/**
	 * @param currentMonthReceiverCount the currentMonthReceiverCount to set
	 */
	public void setCurrentMonthReceiverCount(Integer currentMonthReceiverCount)
	{
		this.currentMonthReceiverCount = currentMonthReceiverCount;
	}
	/**
	 * @param currentMonthReceiverItemCount the currentMonthReceiverItemCount to set
	 */
	public void setCurrentMonthReceiverItemCount(Integer currentMonthReceiverItemCount)
	{
		this.currentMonthReceiverItemCount = currentMonthReceiverItemCount;
	}
	/**
	 * @param lastMonthReceiverCount the lastMonthReceiverCount to set
	 */
	public void setLastMonthReceiverCount(Integer lastMonthReceiverCount)
	{
		this.lastMonthReceiverCount = lastMonthReceiverCount;
	}
	/**
	 * @param lastMonthReceiverItemCount the lastMonthReceiverItemCount to set
	 */
	public void setLastMonthReceiverItemCount(Integer lastMonthReceiverItemCount)
	{
		this.lastMonthReceiverItemCount = lastMonthReceiverItemCount;
	}
	/**
	 * @param fyReceiverCount the fyReceiverCount to set
	 */
	public void setFyReceiverCount(Integer fyReceiverCount)
	{
		this.fyReceiverCount = fyReceiverCount;
	}
	/**
	 * @param fyReceiverItemCount the fyReceiverItemCount to set
	 */
	public void setFyReceiverItemCount(Integer fyReceiverItemCount)
	{
		this.fyReceiverItemCount = fyReceiverItemCount;
	}
	/**
	 * @param avgFyReceiverCount the avgFyReceiverCount to set
	 */
	public void setAvgFyReceiverCount(BigDecimal avgFyReceiverCount)
	{
		this.avgFyReceiverCount = avgFyReceiverCount;
	}
	/**
	 * @param avgFyReceiverItemCount the avgFyReceiverItemCount to set
	 */
	public void setAvgFyReceiverItemCount(BigDecimal avgFyReceiverItemCount)
	{
		this.avgFyReceiverItemCount = avgFyReceiverItemCount;
	}
	/**
	 * @param currentMonthReceiverAccount the currentMonthReceiverAccount to set
	 */
	public void setCurrentMonthReceiverAccount(BigDecimal currentMonthReceiverAccount)
	{
		this.currentMonthReceiverAccount = currentMonthReceiverAccount;
	}
	/**
	 * @param lastMonthReceiverAccount the lastMonthReceiverAccount to set
	 */
	public void setLastMonthReceiverAccount(BigDecimal lastMonthReceiverAccount)
	{
		this.lastMonthReceiverAccount = lastMonthReceiverAccount;
	}
	/**
	 * @param fyReceiverAccount the fyReceiverAccount to set
	 */
	public void setFyReceiverAccount(BigDecimal fyReceiverAccount)
	{
		this.fyReceiverAccount = fyReceiverAccount;
	}
	/**
	 * @param avgFyReceiverAccount the avgFyReceiverAccount to set
	 */
	public void setAvgFyReceiverAccount(BigDecimal avgFyReceiverAccount)
	{
		this.avgFyReceiverAccount = avgFyReceiverAccount;
	}
	/**
	 * @param openPurchaseAccount the openPurchaseAccount to set
	 */
	public void setOpenPurchaseAccount(BigDecimal openPurchaseAccount)
	{
		this.openPurchaseAccount = openPurchaseAccount;
	}
	/**
	 * @param duePurchaseAccount the duePurchaseAccount to set
	 */
	public void setDuePurchaseAccount(BigDecimal duePurchaseAccount)
	{
		this.duePurchaseAccount = duePurchaseAccount;
	}
	/**
	 * @param duePurchaseCount the duePurchaseCount to set
	 */
	public void setDuePurchaseCount(Integer duePurchaseCount)
	{
		this.duePurchaseCount = duePurchaseCount;
	}
	/**
	 * @param purchaseWithPartOnHoldCount the purchaseWithPartOnHoldCount to set
	 */
	public void setPurchaseWithPartOnHoldCount(Integer purchaseWithPartOnHoldCount)
	{
		this.purchaseWithPartOnHoldCount = purchaseWithPartOnHoldCount;
	}
	/**
	 * @return the currentMonthPurchaseAccount
	 */
	public BigDecimal getCurrentMonthPurchaseAccount()
	{
		return currentMonthPurchaseAccount;
	}
	/**
	 * @return the currentMonthPoAddedCount
	 */
	public Integer getCurrentMonthPoAddedCount()
	{
		return currentMonthPoAddedCount;
	}
	/**
	 * @return the currentMonthPoiAddedCount
	 */
	public Integer getCurrentMonthPoiAddedCount()
	{
		return currentMonthPoiAddedCount;
	}
	/**
	 * @return the lastMonthPurchaseAccount
	 */
	public BigDecimal getLastMonthPurchaseAccount()
	{
		return lastMonthPurchaseAccount;
	}
	/**
	 * @return the fyPurchaserAccount
	 */
	public BigDecimal getFyPurchaserAccount()
	{
		return fyPurchaserAccount;
	}
	/**
	 * @return the avgFyPurchaserAccount
	 */
	public BigDecimal getAvgFyPurchaserAccount()
	{
		return avgFyPurchaserAccount;
	}
	/**
	 * @return the lastMonthPoAddedCount
	 */
	public Integer getLastMonthPoAddedCount()
	{
		return lastMonthPoAddedCount;
	}
	/**
	 * @return the lastMonthPoiAddedCount
	 */
	public Integer getLastMonthPoiAddedCount()
	{
		return lastMonthPoiAddedCount;
	}
	/**
	 * @return the fyPoAddedCount
	 */
	public Integer getFyPoAddedCount()
	{
		return fyPoAddedCount;
	}
	/**
	 * @return the fyPoiAddedCount
	 */
	public Integer getFyPoiAddedCount()
	{
		return fyPoiAddedCount;
	}
	/**
	 * @return the avgFyPoAddedCount
	 */
	public BigDecimal getAvgFyPoAddedCount()
	{
		return avgFyPoAddedCount;
	}
	/**
	 * @return the avgFyPoiAddedCount
	 */
	public BigDecimal getAvgFyPoiAddedCount()
	{
		return avgFyPoiAddedCount;
	}
	/**
	 * @return the currentMonthReceiverCount
	 */
	public Integer getCurrentMonthReceiverCount()
	{
		return currentMonthReceiverCount;
	}
	/**
	 * @return the currentMonthReceiverItemCount
	 */
	public Integer getCurrentMonthReceiverItemCount()
	{
		return currentMonthReceiverItemCount;
	}
	/**
	 * @return the lastMonthReceiverCount
	 */
	public Integer getLastMonthReceiverCount()
	{
		return lastMonthReceiverCount;
	}
	/**
	 * @return the lastMonthReceiverItemCount
	 */
	public Integer getLastMonthReceiverItemCount()
	{
		return lastMonthReceiverItemCount;
	}
	/**
	 * @return the fyReceiverCount
	 */
	public Integer getFyReceiverCount()
	{
		return fyReceiverCount;
	}
	/**
	 * @return the fyReceiverItemCount
	 */
	public Integer getFyReceiverItemCount()
	{
		return fyReceiverItemCount;
	}
	/**
	 * @return the avgFyReceiverCount
	 */
	public BigDecimal getAvgFyReceiverCount()
	{
		return avgFyReceiverCount;
	}
	/**
	 * @return the avgFyReceiverItemCount
	 */
	public BigDecimal getAvgFyReceiverItemCount()
	{
		return avgFyReceiverItemCount;
	}
	/**
	 * @return the currentMonthReceiverAccount
	 */
	public BigDecimal getCurrentMonthReceiverAccount()
	{
		return currentMonthReceiverAccount;
	}
	/**
	 * @return the lastMonthReceiverAccount
	 */
	public BigDecimal getLastMonthReceiverAccount()
	{
		return lastMonthReceiverAccount;
	}
	/**
	 * @return the fyReceiverAccount
	 */
	public BigDecimal getFyReceiverAccount()
	{
		return fyReceiverAccount;
	}
	/**
	 * @return the avgFyReceiverAccount
	 */
	public BigDecimal getAvgFyReceiverAccount()
	{
		return avgFyReceiverAccount;
	}
	/**
	 * @return the openPurchaseAccount
	 */
	public BigDecimal getOpenPurchaseAccount()
	{
		return openPurchaseAccount;
	}
	/**
	 * @return the duePurchaseAccount
	 */
	public BigDecimal getDuePurchaseAccount()
	{
		return duePurchaseAccount;
	}
	/**
	 * @return the duePurchaseCount
	 */
	public Integer getDuePurchaseCount()
	{
		return duePurchaseCount;
	}
	/**
	 * @return the purchaseWithPartOnHoldCount
	 */
	public Integer getPurchaseWithPartOnHoldCount()
	{
		return purchaseWithPartOnHoldCount;
	}
	/**
	 * Zero unless set; its accessors sit apart from the others but act the same.
	 */
	public BigDecimal getDueOriginalPromisePurchaseAccount()
	{
		return dueOriginalPromisePurchaseAccount;
	}
	public void setDueOriginalPromisePurchaseAccount(BigDecimal dueOriginalPromisePurchaseAccount)
	{
		this.dueOriginalPromisePurchaseAccount = dueOriginalPromisePurchaseAccount;
	}
	
}
