/*
 * Adds a refDoc1 string, starting empty rather than null, to PurchaseOrderItemListResult.
 */
package bb.common;

public class POItemByRefDoc1ListResult extends PurchaseOrderItemListResult {
	private String refDoc1 = "";

	public POItemByRefDoc1ListResult() {
		super();
	}

	public String getRefDoc1() {
		return refDoc1;
	}

	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}
}
