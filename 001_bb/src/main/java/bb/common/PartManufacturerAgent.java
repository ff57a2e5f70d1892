/*
 * Groups a manufacturer, its part number and that number's revision as three strings that start
 * null. It neither extends VO nor overrides equals, so two instances are equal only when they are
 * the same object.
 */
package bb.common;

/**
 * Part Manufacturer & Agent
 */
public class PartManufacturerAgent   {
	/**
	 * 廠商
	 */
	private  String mfg;
	
	/**
	 * 廠商Part Number
	 */
	private String mpn;
	
	private String mpnRev;
	
	public String getMfg() {
		return mfg;
	}
	public void setMfg(String mfg) {
		this.mfg = mfg;
	}
	public String getMpn() {
		return mpn;
	}
	public void setMpn(String mpn) {
		this.mpn = mpn;
	}
	public String getMpnRev() {
		return mpnRev;
	}
	public void setMpnRev(String mpnRev) {
		this.mpnRev = mpnRev;
	}
	
	
}
