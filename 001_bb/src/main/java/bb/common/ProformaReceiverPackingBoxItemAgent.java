/*
 * Wraps one packing-box item together with the purchase-order item keys it relates to, its
 * PrPackingBoxItemVO counterpart and two existence flags, and serves as the list element in
 * ProformaReceiverPackingBoxAgent.
 */
package bb.common;

import java.io.Serializable;
import java.util.LinkedHashSet;

public class ProformaReceiverPackingBoxItemAgent implements Serializable {
	private PackingBoxItemVO pBItem;
	/**
	 * A LinkedHashSet keeps the keys in insertion order and drops any key already present under
	 * its equals.
	 */
	private LinkedHashSet<PurchaseOrderItemPK> pOItems = new LinkedHashSet<PurchaseOrderItemPK>();
	private PrPackingBoxItemVO prPBItem;
	/**
	 * Both flags read false until their setters run.
	 */
	private boolean vendPartExist;
	private boolean partExist;

	public boolean isPartExist() {
		return this.partExist;
	}

	public void setPartExist(boolean partExist) {
		this.partExist = partExist;
	}

	public PackingBoxItemVO getPBItem() {
		return pBItem;
	}

	public void setPBItem(PackingBoxItemVO item) {
		pBItem = item;
	}

	public LinkedHashSet<PurchaseOrderItemPK> getPOItems() {
		return pOItems;
	}

	public void setPOItems(LinkedHashSet<PurchaseOrderItemPK> items) {
		pOItems = items;
	}

	public PrPackingBoxItemVO getPrPBItem() {
		return prPBItem;
	}

	public void setPrPBItem(PrPackingBoxItemVO prPBItem) {
		this.prPBItem = prPBItem;
	}

	public boolean isVendPartExist() {
		return vendPartExist;
	}

	public void setVendPartExist(boolean vendPartExist) {
		this.vendPartExist = vendPartExist;
	}
}
