package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Selection criteria for a prepayment check run. The fields are vendors to include, vendors to
 * exclude, a date range and explicit item keys. Every field starts as null, so a missing criterion
 * reads as null, not as an empty array.
 */
public class ApPrepaymentCheckRunItemAgent implements Serializable {
	
		
	//选中的放入的供应商
	private String[] includeVendorId;
	
	
	//选中的排除的供应商
	private String[] excludeVendorId;
	
	
	//查询条件的起始时间
	private Date fromDate;
	
	
	//查询条件的截至时间
	private Date toDate;

	
	
	/**
	 * Keys of the chosen prepayment items. The array is stored and returned without copying.
	 */
	private ApPrepayItemPK[] appiPk; 


	/**
	 * @return 返回 appiPk。
	 */
	public ApPrepayItemPK[] getAppiPk() {
		return appiPk;
	}
	/**
	 * @param appiPk 要设置的 appiPk。
	 */
	public void setAppiPk(ApPrepayItemPK[] appiPk) {
		this.appiPk = appiPk;
	}
	
	
	/**
	 * @return 返回 excludeVendorId。
	 */
	public String[] getExcludeVendorId() {
		return excludeVendorId;
	}

	/**
	 * @param excludeVendorId 要设置的 excludeVendorId。
	 */
	public void setExcludeVendorId(String[] excludeVendorId) {
		this.excludeVendorId = excludeVendorId;
	}

	/**
	 * @return 返回 fromDate。
	 */
	public Date getFromDate() {
		return fromDate;
	}

	/**
	 * @param fromDate 要设置的 fromDate。
	 */
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	/**
	 * @return 返回 includeVendorId。
	 */
	public String[] getIncludeVendorId() {
		return includeVendorId;
	}

	/**
	 * @param includeVendorId 要设置的 includeVendorId。
	 */
	public void setIncludeVendorId(String[] includeVendorId) {
		this.includeVendorId = includeVendorId;
	}

	/**
	 * @return 返回 toDate。
	 */
	public Date getToDate() {
		return toDate;
	}

	/**
	 * @param toDate 要设置的 toDate。
	 */
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
	
}
