package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The amounts of a customer by month; the keys are year-months as YearMonthManager writes them
 * (e.g. "JAN15").
 */
public class MonthSoOrArByCustomerResult implements Serializable {

	private String customerId = "";
	/**
	 * A LinkedHashMap, so months come back in the order they were put; setMonthAmountMap replaces
	 * it, and the order then follows the given map.
	 */
	private Map<String, BigDecimal> monthAmountMap = new LinkedHashMap<String, BigDecimal>();

	public MonthSoOrArByCustomerResult() {
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public Map<String, BigDecimal> getMonthAmountMap() {
		return monthAmountMap;
	}

	public void setMonthAmountMap(Map<String, BigDecimal> monthAmountMap) {
		this.monthAmountMap = monthAmountMap;
	}
}
