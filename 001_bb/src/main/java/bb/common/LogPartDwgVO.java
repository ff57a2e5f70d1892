/*
 * Holds one log row about a part drawing: who changed which part revision, when, and from which
 * network addresses, plus the drawing's extension, its length and a separate count. Three
 * constructors build it whole, or it can be filled field by field through plain getters and
 * setters. The ORDER_BY constants are string sort keys kept next to the fields they name.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class LogPartDwgVO extends VO implements Serializable {
	/**
	 * Sort key for the count value; "count" matches the property exposed by getCount and setCount,
	 * not the field name bb2count.
	 */
	public static final String ORDER_BY_BB2COUNT = "count";
	public static final String ORDER_BY_PARTNUMBER = "partNumber";
	public static final String ORDER_BY_PARTFROM ="partFrom";
	public static final String ORDER_BY_LASTCHANGEUSER = "lastChangeUser";
	public static final String ORDER_BY_DWGLENGTH = "dwgLength";
	public static final String ORDER_BY_ACTION = "action";
	public static final String ORDER_BY_LASTCHANGEDATE = "lastChangeDate";
	public static final String ORDER_BY_WANIP = "wanIp";
	public static final String ORDER_BY_LANIP = "lanIp";
	public static final String ORDER_BY_MACADDRESS = "macAddress";
	public static final String ORDER_BY_DESCRIPTION = "description";
	public static final String ORDER_BY_DWGEXTENSION = "dwgExtension";	
	public static final String ORDER_BY_REVISION = "revision";

	
	/**
	 * No constructor sets it, so it stays null until setIi is called.
	 */
	private Long ii;
	private String partNumber;
	private String partType;
	private String revision;
	/**
	 * INVENTORY survives only with the no-argument constructor; both other constructors overwrite
	 * it with whatever is passed, null included.
	 */
	private String partFrom = "INVENTORY";
	private String action;
	private String lastChangeUser;
	private Date lastChangeDate;					
	private String wanIp;		
	private String lanIp;			
	private String macAddress;	
	private String description;
	private String dwgExtension;
	/**
	 * Primitive, so it reads 0 when never set and can never be null, unlike the boxed fields.
	 */
	private long dwgLength;
	/**
	 * Reached only through getCount and setCount; no constructor sets it, so it starts null.
	 */
	private Integer bb2count;

	/**
	 * Sets every field except ii and bb2count, including lastChangeDate.
	 */
	public LogPartDwgVO(String partNumber, String partType, String revision, String partFrom, String action, String lastChangeUser, Date lastChangeDate, String wanIp, String lanIp, String macAddress, String description, String dwgExtension, long dwgLength){
		this.partNumber = partNumber;
		this.partType = partType;
		this.revision = revision;
		this.partFrom = partFrom;
		this.action = action;
		this.lastChangeUser = lastChangeUser;
		this.lastChangeDate = lastChangeDate;
		this.wanIp = wanIp;
		this.lanIp = lanIp;
		this.macAddress = macAddress;
		this.description = description;
		this.dwgExtension = dwgExtension;
		this.dwgLength = dwgLength;
	}
	/**
	 * Same as the constructor above but without a date parameter, so lastChangeDate stays null;
	 * the explicit super() call is what Java would insert anyway.
	 */
	public LogPartDwgVO(String partNumber, String partType, String revision,
			String partFrom, String action, String lastChangeUser,
			String wanIp, String lanIp, String macAddress, String description,
			String dwgExtension, long dwgLength) {
		super();
		this.partNumber = partNumber;
		this.partType = partType;
		this.revision = revision;
		this.partFrom = partFrom;
		this.action = action;
		this.lastChangeUser = lastChangeUser;
		this.wanIp = wanIp;
		this.lanIp = lanIp;
		this.macAddress = macAddress;
		this.description = description;
		this.dwgExtension = dwgExtension;
		this.dwgLength = dwgLength;
	}	
	/**
	 * Leaves every object field null except partFrom, which keeps INVENTORY, and dwgLength, which
	 * is 0.
	 */
	public LogPartDwgVO(){}
	public Long getIi() {
		return ii;
	}
	public void setIi(Long ii) {
		this.ii = ii;
	}
	public String getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public String getPartType() {
		return partType;
	}
	public void setPartType(String partType) {
		this.partType = partType;
	}
	public String getRevision() {
		return revision;
	}
	public void setRevision(String revision) {
		this.revision = revision;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	public String getWanIp() {
		return wanIp;
	}
	public void setWanIp(String wanIp) {
		this.wanIp = wanIp;
	}
	public String getLanIp() {
		return lanIp;
	}
	public void setLanIp(String lanIp) {
		this.lanIp = lanIp;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDwgExtension() {
		return dwgExtension;
	}
	public void setDwgExtension(String dwgExtension) {
		this.dwgExtension = dwgExtension;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	/**
	 * Exposes bb2count under the property name count.
	 */
	public Integer getCount() {
		return bb2count;
	}
	public void setCount(Integer count) {
		this.bb2count = count;
	}
	public long getDwgLength() {
		return dwgLength;
	}
	public void setDwgLength(long dwgLength) {
		this.dwgLength = dwgLength;
	}

}
