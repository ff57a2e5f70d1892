/*
 * Serializable holder for a vendor id, a prDate and an insertion-ordered set of item agents.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashSet;

public class AddProformaReceiverAgent implements Serializable {

	private String vendorId;
	private Date prDate;
	/**
	 * Items compare by key only, so adding a second item with an existing key keeps the first and
	 * discards the new one. getItems returns this live set, so additions through it change the
	 * agent.
	 */
	private LinkedHashSet<AddProformaReceiverItemAgent> items = new LinkedHashSet<AddProformaReceiverItemAgent>();

	public AddProformaReceiverAgent() {
	}
	
	public AddProformaReceiverAgent(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorId() {
		return vendorId;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public Date getPrDate() {
		return prDate;
	}
	public void setPrDate(Date prDate) {
		this.prDate = prDate;
	}
	public LinkedHashSet<AddProformaReceiverItemAgent> getItems() {
		return items;
	}
	public void setItems(LinkedHashSet<AddProformaReceiverItemAgent> items) {
		this.items = items;
	}

}
