/*
 * Groups the processed debit and credit lines for one order number and currency. Both lists start
 * empty rather than null, so lines can be added at once; the getters hand out the held lists, and
 * the setters replace them outright.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DebitsCreditsResult implements Serializable {
	/**
	 * The only field left null by default; currency starts as an empty string.
	 */
	private String orderNumber;
	private String currency = "";
	//处理后的采购(借)
	private List<AccountsCreditDebitListResult> debits = new ArrayList<AccountsCreditDebitListResult>();
	//处理后的付款(贷)
	private List<AccountsCreditDebitListResult> credits = new ArrayList<AccountsCreditDebitListResult>();	
	
	public List<AccountsCreditDebitListResult> getCredits() {
		return credits;
	}
	public void setCredits(List<AccountsCreditDebitListResult> credits) {
		this.credits = credits;
	}
	public List<AccountsCreditDebitListResult> getDebits() {
		return debits;
	}
	public void setDebits(List<AccountsCreditDebitListResult> debits) {
		this.debits = debits;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
}
