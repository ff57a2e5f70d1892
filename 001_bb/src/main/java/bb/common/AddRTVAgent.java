/*
 * Serializable holder for a value string, a byVendor flag and an optional list of
 * PurchaseOrderItemPK keys.
 */
package bb.common;

import java.io.Serializable;
import java.util.List;

public class AddRTVAgent implements Serializable {

	private String value = "";
	private boolean byVendor = false;
	/**
	 * Starts null rather than empty. The setter keeps the caller's own list, so later changes to
	 * that list show through getPoItemPk.
	 */
	private List<PurchaseOrderItemPK> poItemPk = null;
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public boolean isByVendor() {
		return byVendor;
	}
	public void setByVendor(boolean byVendor) {
		this.byVendor = byVendor;
	}
	public List<PurchaseOrderItemPK> getPoItemPk() {
		return poItemPk;
	}
	public void setPoItemPk(List<PurchaseOrderItemPK> poItemPk) {
		this.poItemPk = poItemPk;
	}

}
