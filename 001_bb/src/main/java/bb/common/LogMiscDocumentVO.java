/*
 * Carries one log entry about a miscellaneous document: the order, control number and part it
 * concerns, the action taken, who took it and when, the WAN IP, LAN IP and MAC address, and the
 * file's name, extension, description and length. The ORDER_BY constants give sort keys as plain
 * strings that echo the field names. The class only holds data and declares no equals, hashCode or
 * toString of its own.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class LogMiscDocumentVO extends VO implements Serializable {
	
	/**
	 * Each value matches a field name exactly, including the lowercase c in lastchangeDate, so
	 * renaming a field means changing its constant too. There is no constant for partFrom, wanIp,
	 * macAddress, yearCode or companyUnitId.
	 */
	public static final String ORDER_BY_DOCTYPE = "docType";
	public static final String ORDER_BY_ORDERNUMBER = "orderNumber";
	public static final String ORDER_BY_ORDERITEMNUMBER = "orderItemNumber";
	public static final String ORDER_BY_CONTROLNUMBER = "controlNumber";
	public static final String ORDER_BY_PARTNUMBER = "partNumber";
	public static final String ORDER_BY_PARTTYPE = "partType";
	public static final String ORDER_BY_RV = "rv";
	public static final String ORDER_BY_ACTION = "action";
	public static final String ORDER_BY_LASTCHANGEUSER = "lastChangeUser";
	public static final String ORDER_BY_LASTCHANGEDATE = "lastchangeDate";
	public static final String ORDER_BY_LANIP = "lanIp";
	public static final String ORDER_BY_DOCFILENAME = "docFileName";
	public static final String ORDER_BY_EXTENSION = "extension";
	public static final String ORDER_BY_DESCRIPTION = "description";
	public static final String ORDER_BY_DOCLENGTH = "docLength";
	
	/**
	 * Has no default, so ii is null until it is set.
	 */
	private Long ii;
	
	private String docType = "";

	private String orderNumber = "";
	
	private String orderItemNumber = "";
	
	/**
	 * controlNumber and docLength are primitives, so they read 0 when never set and can never be
	 * null.
	 */
	private long controlNumber;

	private String partNumber = "";

	private String partType = "";
	
	private String partFrom = "";
	
	private String rv = "";
	
	private String action = "";
	
	private String lastChangeUser = "";
	
	/**
	 * Apart from ii, the only field with no default; it stays null until setLastchangeDate is
	 * called.
	 */
	private Date lastchangeDate;
	
	private String wanIp = "";
	
	private String lanIp = "";
	
	private String macAddress = "";
	
	private String description = "";
	
	private String docFileName = "";
	
	private String extension = "";

	private long docLength;
	
	private String yearCode = "";
	
	/**
	 * Starts as the string "0" rather than empty, unlike every other String field here.
	 */
	private String companyUnitId = "0";
	
	/**
	 * Leaves every field at its declared default, so all values are assigned afterwards through
	 * the setters.
	 */
	public LogMiscDocumentVO() {
	}
	
	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderItemNumber() {
		return orderItemNumber;
	}

	public void setOrderItemNumber(String orderItemNumber) {
		this.orderItemNumber = orderItemNumber;
	}

	public long getControlNumber() {
		return controlNumber;
	}

	public void setControlNumber(long controlNumber) {
		this.controlNumber = controlNumber;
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

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getRv() {
		return rv;
	}

	public void setRv(String rv) {
		this.rv = rv;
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
	
	/**
	 * The accessor names keep the field's lowercase c, so bean lookups by property name use
	 * lastchangeDate, which matches ORDER_BY_LASTCHANGEDATE.
	 */
	public Date getLastchangeDate() {
		return lastchangeDate;
	}

	public void setLastchangeDate(Date lastchangeDate) {
		this.lastchangeDate = lastchangeDate;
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

	public String getDocFileName() {
		return docFileName;
	}

	public void setDocFileName(String docFileName) {
		this.docFileName = docFileName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public long getDocLength() {
		return docLength;
	}

	public void setDocLength(long docLength) {
		this.docLength = docLength;
	}

    public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	
	public String getYearCode() {
		return yearCode;
	}

	public void setYearCode(String yearCode) {
		this.yearCode = yearCode;
	}

}
