/*
 * Groups a transaction number, month-year and company-unit strings, a GL summary string, a map
 * from AssetDepreciatePK keys to AccountCreditVO values, and a raw list. The strings default to
 * empty, while the map and list start null until set. Both are stored and returned as the caller's
 * own instances.
 */
package bb.common;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ExchangeAuditResult implements Serializable{
	private String transactionNumber = "";
	private String monthYear = "";
	private String companyUnitId = "";
	private Map<AssetDepreciatePK,AccountCreditVO> map;
	/**
	 * Raw List with no element type, so nothing checks what is stored in it.
	 */
	private List list;
	private String glSummary = "";
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	public String getMonthYear() {
		return monthYear;
	}
	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}
	public List getList() {
		return list;
	}
	public void setList(List list) {
		this.list = list;
	}
	public String getTransactionNumber() {
		return transactionNumber;
	}
	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}
	public Map<AssetDepreciatePK, AccountCreditVO> getMap() {
		return map;
	}
	public void setMap(Map<AssetDepreciatePK, AccountCreditVO> map) {
		this.map = map;
	}
	public String getGlSummary() {
		return glSummary;
	}
	public void setGlSummary(String glSummary) {
		this.glSummary = glSummary;
	}
	
}
