package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class SalesOrderItemCustomerTotalResult implements Serializable{
	/**
	 * These constants are column names qualified by the aliases so and ab. They only work in a
	 * query that defines both aliases.
	 */
	public static final String ORDER_BY_CUSTOMERID= "so.customerId";
	public static final String ORDER_BY_NAME= "ab.name";
	
	/**
	 * The strings default to "" and total to ZERO, so a fresh result returns no null unless a
	 * setter is handed one.
	 */
	private String customerId = "";
	private String name = "";
	private String currency = "";
	private BigDecimal total = BigDecimal.ZERO;
	private int numOfItems = 0;

	/**
	 * @param customerId
	 *            the customerId to set
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param currency
	 *            the currency to set
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	/**
	 * @param numOfItems
	 *            the numOfItems to set
	 */
	public void setNumOfItems(int numOfItems) {
		this.numOfItems = numOfItems;
	}

	/**
	 * @return the customerId
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * @return the total
	 */
	public BigDecimal getTotal() {
		return total;
	}

	/**
	 * @return the numOfItems
	 */
	public int getNumOfItems() {
		return numOfItems;
	}

}
