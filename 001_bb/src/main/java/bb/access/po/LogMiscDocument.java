/*
 * Records one event on a document tied to an order line and a part: the action, who made the
 * change, network details, the file's name, extension and length, a year code and a company unit
 * id. It is a plain holder of values with no derived fields. It declares no equals, hashCode or
 * toString of its own, so comparison and text form come from PO or from Object.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

public class LogMiscDocument extends PO implements Serializable{

	/**
	 * Null until assigned; this is the only field that uses a wrapper type rather than a primitive
	 * or a string.
	 */
	private Long ii;

	private String docType = "";

	private String orderNumber = "";

	private String orderItemNumber = "";

	/**
	 * A primitive long with no initializer, so it starts at 0 and can never be null.
	 */
	private long controlNumber;

	private String partNumber = "";

	private String partType = "";

	private String partFrom = "";

	private String rv = "";

	private String action = "";

	private String lastChangeUser = "";

	/**
	 * Set to the time the object is constructed, so a record built ahead of saving carries that
	 * earlier time unless it is overwritten.
	 */
	private Date lastchangeDate = new Date();

	/**
	 * The WAN IP, LAN IP and MAC address are stored as plain strings with no format check and
	 * default to empty.
	 */
	private String wanIp = "";

	private String lanIp = "";

	private String macAddress = "";

	private String description = "";

	private String docFileName = "";

	private String extension = "";

	/**
	 * A primitive long that starts at 0; nothing here ties it to the actual size of any file.
	 */
	private long docLength = 0;

	private String yearCode = "";

	/**
	 * Defaults to the string "0" rather than the empty string used by the other text fields.
	 */
	private String companyUnitId = "0";

	public Long getIi() {
		return this.ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public String getDocType() {
		return this.docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getOrderNumber() {
		return this.orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderItemNumber() {
		return this.orderItemNumber;
	}

	public void setOrderItemNumber(String orderItemNumber) {
		this.orderItemNumber = orderItemNumber;
	}

	public long getControlNumber() {
		return this.controlNumber;
	}

	public void setControlNumber(long controlNumber) {
		this.controlNumber = controlNumber;
	}

	public String getPartNumber() {
		return this.partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return this.partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getPartFrom() {
		return this.partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getRv() {
		return this.rv;
	}

	public void setRv(String rv) {
		this.rv = rv;
	}

	public String getAction() {
		return this.action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getLastChangeUser() {
		return this.lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastchangeDate() {
		return this.lastchangeDate;
	}

	public void setLastchangeDate(Date lastchangeDate) {
		this.lastchangeDate = lastchangeDate;
	}

	public String getWanIp() {
		return this.wanIp;
	}

	public void setWanIp(String wanIp) {
		this.wanIp = wanIp;
	}

	public String getLanIp() {
		return this.lanIp;
	}

	public void setLanIp(String lanIp) {
		this.lanIp = lanIp;
	}

	public String getMacAddress() {
		return this.macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDocFileName() {
		return this.docFileName;
	}

	public void setDocFileName(String docFileName) {
		this.docFileName = docFileName;
	}

	public String getExtension() {
		return this.extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public long getDocLength() {
		return this.docLength;
	}

	public void setDocLength(long docLength) {
		this.docLength = docLength;
	}

	public String getCompanyUnitId() {
		return this.companyUnitId;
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
