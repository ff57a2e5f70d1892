/*
 * Holds one log entry tied to a part, with dwfExtension and dwfLength describing a file: part
 * number, type, revision and language, the action, user and time, the WAN IP, LAN IP and MAC
 * address, a description and a count. It declares no constructor and no equals, hashCode or
 * toString of its own. The default constructor leaves every reference field null except partFrom,
 * and all values come in through setters.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class LogPartDwfVO extends VO implements Serializable {
	
	/**
	 * The sort key "count" names the property exposed by getCount and setCount, not the field
	 * bb2count behind them.
	 */
	public static final String ORDER_BY_BB2COUNT = "count";
	public static final String ORDER_BY_PARTNUMBER = "partNumber";
	public static final String ORDER_BY_PARTFROM = "partFrom";
	public static final String ORDER_BY_LASTCHANGEUSER = "lastChangeUser";
	public static final String ORDER_BY_DWGLENGTH = "dwgLength";
	public static final String ORDER_BY_ACTION = "action";
	public static final String ORDER_BY_WANIP = "wanIp";
	public static final String ORDER_BY_LANIP = "lanIp";
	public static final String ORDER_BY_MACADDRESS = "macAddress";
	public static final String ORDER_BY_DESCRIPTION = "description";
	public static final String ORDER_BY_DWFEXTENSION = "dwfExtension";
	public static final String ORDER_BY_DWFLENGTH = "dwfLength";
	public static final String ORDER_BY_REVISION = "revision";
	public static final String ORDER_BY_LASTCHANGEDATE = "lastChangeDate";
	
	/**
	 * Has no default, so ii is null until it is set.
	 */
	private Long ii;
	private String partNumber;
	private String partType;
	private String revision;
	private String language;
	/**
	 * The only field with an initializer; every other reference field starts null.
	 */
	private String partFrom = "INVENTORY";
	private String action;
	private String lastChangeUser;
	private Date lastChangeDate;
	private String wanIp;
	private String lanIp;
	private String macAddress;
	private String description;
	private String dwfExtension;
	/**
	 * A primitive, so it reads 0 until set.
	 */
	private long dwfLength;
	/**
	 * Exposed only as count. getCount returns null until setCount is called, so unboxing it
	 * without a check throws NullPointerException.
	 */
	private Integer bb2count;
	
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
	public String getDwfExtension() {
		return dwfExtension;
	}
	public void setDwfExtension(String dwfExtension) {
		this.dwfExtension = dwfExtension;
	}
	public String getPartFrom() {
		return partFrom;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public Integer getCount() {
		return bb2count;
	}
	public void setCount(Integer count) {
		this.bb2count = count;
	}
	public long getDwfLength() {
		return dwfLength;
	}
	public void setDwfLength(long dwfLength) {
		this.dwfLength = dwfLength;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}

}
