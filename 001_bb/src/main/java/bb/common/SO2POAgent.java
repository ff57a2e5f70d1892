/*
 * A plain bean carrying a sales order number, a vendor id and a copyMpn switch; text starts empty
 * and copyMpn starts false.
 */
package bb.common;

import java.io.Serializable;

/**
 * Makes a purchase order for the vendor from the sales order soNumber.
 */
public class SO2POAgent implements Serializable {

	private String soNumber = "";
	private String vendorId = "";
	/**
	 * False unless setCopyMpn(true) is called; isCopyMpn follows the bean naming for boolean
	 * properties.
	 */
	private boolean copyMpn = false;

	public SO2POAgent() {
	}

	public String getSoNumber() {
		return soNumber;
	}

	public void setSoNumber(String soNumber) {
		this.soNumber = soNumber;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public boolean isCopyMpn() {
		return copyMpn;
	}

	public void setCopyMpn(boolean copyMpn) {
		this.copyMpn = copyMpn;
	}
}
