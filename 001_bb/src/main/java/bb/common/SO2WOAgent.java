/*
 * Holds a soNumber, a vendorId and a copy-MPN flag in a Serializable bean. The strings start empty
 * and the flag starts false, so the getters return non-null values until a setter is passed null.
 */
package bb.common;

import java.io.Serializable;

public class SO2WOAgent implements Serializable {
	private String soNumber = "";
	private String vendorId = "";
	private boolean isCopyMpn = false;
	
	public SO2WOAgent(){
		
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
		return isCopyMpn;
	}
	public void setCopyMpn(boolean isCopyMpn) {
		this.isCopyMpn = isCopyMpn;
	}
}
