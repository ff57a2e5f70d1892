package bb.gui.acc.arcashier;

import bb.common.ARPaymentRunItemVO;
import bb.gui.base.BB2Node;

/**
 * A row of the payment run tree: an item (its record is the ARPaymentRunItemVO) or the customer
 * that groups the items, which has no record.
 */
public class ARPaymentRunItemVOAddNode extends BB2Node {

	public ARPaymentRunItemVOAddNode(ARPaymentRunItemVO item) {
		super();
		setUserObject(item);
		// The tree column shows this name, taken once from the item's receivable number; a
		// customer row shows its id instead.
		setName(getArNumber());
	}

	/**
	 * A customer row has no user object, which is how ARSetupWireAndPaymentRunTree keeps it
	 * read-only.
	 */
	public ARPaymentRunItemVOAddNode(String customerId) {
		super();
		setName(customerId);
	}

	/**
	 * The receivable (or prepayment) the item receives; empty for a customer row.
	 */
	public String getArNumber() {
		ARPaymentRunItemVO item = (ARPaymentRunItemVO) getUserObject();
		return item == null || item.getPk() == null ? "" : item.getPk().getArNumber();
	}

	/**
	 * The number of the payment (check or wire) that pays the item; empty for a customer row.
	 */
	public String getCheckNum() {
		ARPaymentRunItemVO item = (ARPaymentRunItemVO) getUserObject();
		return item == null ? "" : item.getPaymentNumber();
	}
}
