package bb.common;

/**
 * Record of an operation on a DWF or DWG file.
 */
public class DwfOrDwg {

	/**
	 * Wrapped Long, so it can be null before a value is assigned.
	 */
	private Long ii;
	private String pn;
	private String pa;
	private String pnFrom;
	private String rv;
	private String description;
	private String action;
	private String wanIp;
	private String lanIp;
	private String macAddr;
	private String ext;
	private String luser;
	/**
	 * Held as a String, so no date format is checked here.
	 */
	private String ldate;
	/**
	 * A primitive float, so it defaults to 0 and can never be null, unlike the other fields.
	 */
	private float length;
	/**
	 * @return the ii
	 */
	public Long getIi() {
		return ii;
	}

	/**
	 * @param ii the ii to set
	 */
	public void setIi(Long ii) {
		this.ii = ii;
	}

	/**
	 * @return the pn
	 */
	public String getPn() {
		return pn;
	}

	/**
	 * @param pn the pn to set
	 */
	public void setPn(String pn) {
		this.pn = pn;
	}

	/**
	 * @return the pa
	 */
	public String getPa() {
		return pa;
	}

	/**
	 * @param pa the pa to set
	 */
	public void setPa(String pa) {
		this.pa = pa;
	}

	/**
	 * @return the pnFrom
	 */
	public String getPnFrom() {
		return pnFrom;
	}

	/**
	 * @param pnFrom the pnFrom to set
	 */
	public void setPnFrom(String pnFrom) {
		this.pnFrom = pnFrom;
	}

	/**
	 * @return the rv
	 */
	public String getRv() {
		return rv;
	}

	/**
	 * @param rv the rv to set
	 */
	public void setRv(String rv) {
		this.rv = rv;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * @return the wanIp
	 */
	public String getWanIp() {
		return wanIp;
	}

	/**
	 * @param wanIp the wanIp to set
	 */
	public void setWanIp(String wanIp) {
		this.wanIp = wanIp;
	}

	/**
	 * @return the lanIp
	 */
	public String getLanIp() {
		return lanIp;
	}

	/**
	 * @param lanIp the lanIp to set
	 */
	public void setLanIp(String lanIp) {
		this.lanIp = lanIp;
	}

	/**
	 * @return the macAddr
	 */
	public String getMacAddr() {
		return macAddr;
	}

	/**
	 * @param macAddr the macAddr to set
	 */
	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	/**
	 * @return the ext
	 */
	public String getExt() {
		return ext;
	}

	/**
	 * @param ext the ext to set
	 */
	public void setExt(String ext) {
		this.ext = ext;
	}

	/**
	 * @return the luser
	 */
	public String getLuser() {
		return luser;
	}

	/**
	 * @param luser the luser to set
	 */
	public void setLuser(String luser) {
		this.luser = luser;
	}

	/**
	 * @return the ldate
	 */
	public String getLdate() {
		return ldate;
	}

	/**
	 * @param ldate the ldate to set
	 */
	public void setLdate(String ldate) {
		this.ldate = ldate;
	}
	
	/**
	 * @return the length
	 */
	public float getLength() {
		return length;
	}
	
	/**
	 * @param length the length to set
	 */
	public void setLength(float length) {
		this.length = length;
	}

	/**
	 * Takes arguments in field order; several adjacent parameters are Strings, so swapped
	 * arguments still compile.
	 */
	public DwfOrDwg(Long ii, String pn, String pa, String pnFrom, String rv,
			String description, String action, String wanIp, String lanIp,
			String macAddr, String ext, String luser, String ldate, float length) {
		super();
		this.ii = ii;
		this.pn = pn;
		this.pa = pa;
		this.pnFrom = pnFrom;
		this.rv = rv;
		this.description = description;
		this.action = action;
		this.wanIp = wanIp;
		this.lanIp = lanIp;
		this.macAddr = macAddr;
		this.ext = ext;
		this.luser = luser;
		this.ldate = ldate;
		this.length = length;
	}
	
	/**
	 * Leaves every field null, except length, which is 0.
	 */
	public DwfOrDwg() {
		super();
	}
	
}
