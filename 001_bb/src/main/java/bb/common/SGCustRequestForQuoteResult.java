/*
 * Extends the list row with the customer's purchase order reference and the request's items,
 * giving a full view of one request.
 */
package bb.common;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A request for quote of a shopping guide customer with its items.
 */
public class SGCustRequestForQuoteResult extends SGCustRequestForQuoteListResult implements Serializable {

	private String customerPO = "";
	/**
	 * A LinkedHashSet, so items iterate in the order they were added. The item row type has no
	 * equals or hashCode of its own, so two item rows with identical content are both kept.
	 */
	private Set<SGCustRequestForQuoteItemResult> items = new LinkedHashSet<SGCustRequestForQuoteItemResult>();

	public SGCustRequestForQuoteResult() {
	}

	public String getCustomerPO() {
		return customerPO;
	}

	public void setCustomerPO(String customerPO) {
		this.customerPO = customerPO;
	}

	/**
	 * Returns the live set, not a copy: adding to or clearing the returned set changes this result
	 * directly.
	 */
	public Set<SGCustRequestForQuoteItemResult> getItems() {
		return items;
	}

	public void setItems(Set<SGCustRequestForQuoteItemResult> items) {
		this.items = items;
	}
}
