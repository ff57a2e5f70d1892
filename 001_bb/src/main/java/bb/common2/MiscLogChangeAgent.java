/*
 * Builds a serializable log record of an action on a stored document, gathering document fields,
 * client network details and the acting user's legal name. Each document-specific constructor
 * first runs the base constructor to fill defaults, then overwrites the fields its source
 * provides, so any field that a source lacks keeps its default. The orderNumber field carries
 * whichever identifier the source document has, and docType is either a fixed code or read from
 * the source.
 */
package bb.common2;

import bb.access.po.AccountingInfoDocument;
import bb.access.po.AddressQualityDocuments;
import bb.access.po.CustomerServiceIncidentItem;
import bb.access.po.DesignControlDocument;
import bb.access.po.DisassembleWorkOrderDocument;
import bb.access.po.EmployeeRecords;
import bb.access.po.OrderDocument;
import bb.access.po.QuoteDocument;
import bb.access.po.ReturnMaterialAuthorizationDocument;
import bb.access.po.SalesOrderDocument;
import bb.access.po.WorkInstructionDocument;
import bb.access.po.WorkOrderDocument;
import bb.common.MiscDocAgent;

import java.io.Serializable;
import java.util.Date;

public class MiscLogChangeAgent implements Serializable {

	private String action;
	private Long controlNumber;
	private String description;
	private String docFileName;
	private String docType;
	private String lanIp;
	/**
	 * No constructor here sets this date; it stays null until setLastchangeDate is called.
	 */
	private Date lastchangeDate;
	private String lastChangeUser;
	private String macAddress;
	private String orderItemNumber;
	private String orderNumber;
	private String partFrom;
	private String partNumber;
	private String partType;
	private String companyUnitId;
	private String yearCode;
	private String rv;
	private String wanIp;
	private long docLength;
	private String extension;

	/**
	 * Sets every field to a default: empty strings for most text, null for controlNumber and
	 * lastchangeDate, zero for docLength, "INVENTORY" for partFrom and "0" for companyUnitId.
	 */
	public MiscLogChangeAgent(BB2Account bb2Account) {
		action = "";
		controlNumber = null;
		description = "";
		docFileName = "";
		docType = "";
		lastchangeDate = null;
		lanIp = "";
		lastChangeUser = "";
		macAddress = "";
		orderItemNumber = "";
		orderNumber = "";
		partFrom = "INVENTORY";
		partNumber = "";
		partType = "";
		rv = "";
		wanIp = "";
		docLength = 0L;
		extension = "";
		companyUnitId = "0";
		yearCode = "";

	}

	public MiscLogChangeAgent(MiscDocAgent docAgent, String action,
			QuoteDocument quoteDocument, BB2Account bb2Account) {
		// Fills the defaults first, so the assignments below only need to replace the fields this
		// source provides.
		this(bb2Account);
		this.action = action;
		// The source's getIi value becomes the control number; each document overload takes it the
		// same way.
		this.controlNumber = quoteDocument.getIi();
		this.description = quoteDocument.getDocumentDescription();
		this.docFileName = quoteDocument.getDocName();
		// Fixed type code for quote documents; other overloads use their own codes or read the
		// type from the source.
		this.docType = "QT_DOC";
		// The LAN address and MAC come from the doc agent, while the WAN address below comes from
		// the account.
		this.lanIp = docAgent.getLanIp();
		// The recorded user is the legal name that CommonUtil derives from the account.
		this.lastChangeUser = bb.biz.CommonUtil.getLegalName(bb2Account);
		this.macAddress = docAgent.getMacAdd();
		// For quotes the quote number fills orderNumber, the field each overload uses for its
		// document's main reference.
		this.orderNumber = quoteDocument.getQuoteNumber();
		this.wanIp = bb2Account.getRemoteAddress();
		this.docLength = quoteDocument.getDocLength();
		this.extension = quoteDocument.getExtension();
	}

	/**
	 * Follows the quote pattern with the assignments in a different order; the order does not
	 * matter because each field is set once, after the defaults.
	 */
	public MiscLogChangeAgent(MiscDocAgent docAgent, String action,
			SalesOrderDocument salesOrderDocument, BB2Account bb2Account) {
		this(bb2Account);
		this.action = action;
		// The sales order number fills the reference field; orderItemNumber stays empty in this
		// and every other overload.
		this.orderNumber = salesOrderDocument.getSoNumber();
		this.description = salesOrderDocument.getDocDescription();
		this.controlNumber = salesOrderDocument.getIi();
		this.docFileName = salesOrderDocument.getDocFileName();
		this.docLength = salesOrderDocument.getDocLength();
		this.docType = "SO_DOC";
		this.extension = salesOrderDocument.getExtension();
		this.lanIp = docAgent.getLanIp();
		this.lastChangeUser = bb.biz.CommonUtil.getLegalName(bb2Account);
		this.macAddress = docAgent.getMacAdd();
		this.wanIp = bb2Account.getRemoteAddress();

	}

	public MiscLogChangeAgent(MiscDocAgent docAgent, String action,
			DesignControlDocument designControlDocument, BB2Account bb2Account) {
		this(bb2Account);
		this.action = action;
		// The design control number takes the place of an order number here.
		this.orderNumber = designControlDocument.getDesignControlNumber();
		this.description = designControlDocument.getDescription();
		this.controlNumber = designControlDocument.getIi();
		this.docFileName = designControlDocument.getDocName();
		this.docLength = designControlDocument.getDocLength();
		this.docType = "EDC_DOC";
		this.extension = designControlDocument.getExtension();
		this.lanIp = docAgent.getLanIp();
		this.lastChangeUser = bb.biz.CommonUtil.getLegalName(bb2Account);
		this.macAddress = docAgent.getMacAdd();
		this.wanIp = bb2Account.getRemoteAddress();

	}

	public MiscLogChangeAgent(MiscDocAgent docAgent, String action,
			CustomerServiceIncidentItem cselogCsItem, BB2Account bb2Account) {
		this(bb2Account);
		this.action = action;
		// The incident number stands in the reference field for customer service items.
		this.orderNumber = cselogCsItem.getIncidentNumber();
		this.controlNumber = cselogCsItem.getIi();
		this.description = cselogCsItem.getDescription();
		this.docFileName = cselogCsItem.getDocName();
		this.docLength = cselogCsItem.getDocLength();
		this.docType = "CS_ITEM_DOC";
		this.extension = cselogCsItem.getExtension();
		this.lanIp = docAgent.getLanIp();
		this.lastChangeUser = bb.biz.CommonUtil.getLegalName(bb2Account);
		this.macAddress = docAgent.getMacAdd();
		this.wanIp = bb2Account.getRemoteAddress();

	}

	public MiscLogChangeAgent(MiscDocAgent docAgent, String action,
			AddressQualityDocuments addressDoc, BB2Account bb2Account) {
		this(bb2Account);
		this.action = action;
		this.orderNumber = addressDoc.getAddressId();
		this.description = addressDoc.getDocumentDescription();
		this.controlNumber = addressDoc.getIi();
		this.docFileName = addressDoc.getDocName();
		// Length and extension come from differently named getters on this source but land in the
		// same fields as in the other overloads.
		this.docLength = addressDoc.getDocumentLength();
		// Unlike the fixed-code overloads, the type for address quality documents is taken from
		// the doc agent, so the caller decides it.
		this.docType = docAgent.getDocType();
		this.extension = addressDoc.getDocumentExtension();
		this.lanIp = docAgent.getLanIp();
		this.lastChangeUser = bb.biz.CommonUtil.getLegalName(bb2Account);
		this.macAddress = docAgent.getMacAdd();
		this.wanIp = bb2Account.getRemoteAddress();
	}
	
	public MiscLogChangeAgent(MiscDocAgent docAgent, String action,
			EmployeeRecords employeeRecords, BB2Account bb2Account) {
		this(bb2Account);
		this.action = action;
		this.orderNumber = employeeRecords.getEmployeeId();
		this.controlNumber = employeeRecords.getIi();
		this.description = employeeRecords.getDescription();
		this.docFileName = employeeRecords.getDocName();
		this.docLength = employeeRecords.getDocLength();
		this.docType = "EMP_RECORDS_DOC";
		this.extension = employeeRecords.getExtension();
		this.lanIp = docAgent.getLanIp();
		this.lastChangeUser = bb.biz.CommonUtil.getLegalName(bb2Account);
		this.macAddress = docAgent.getMacAdd();
		this.wanIp = bb2Account.getRemoteAddress();

	}

	public MiscLogChangeAgent(MiscDocAgent docAgent, String action,
			WorkOrderDocument workOrderDocument, BB2Account bb2Account) {
		this(bb2Account);
		this.action = action;
		// Work order documents supply their file name through getDocFileName rather than
		// getDocName, which the quote and design control overloads use.
		this.orderNumber = workOrderDocument.getWoNumber();
		this.controlNumber = workOrderDocument.getIi();
		this.description = workOrderDocument.getDocDescription();
		this.docFileName = workOrderDocument.getDocFileName();
		this.docLength = workOrderDocument.getDocLength();
		this.docType = "WO_DOC";
		this.extension = workOrderDocument.getExtension();
		this.lanIp = docAgent.getLanIp();
		this.lastChangeUser = bb.biz.CommonUtil.getLegalName(bb2Account);
		this.macAddress = docAgent.getMacAdd();
		this.wanIp = bb2Account.getRemoteAddress();

	}

	public MiscLogChangeAgent(MiscDocAgent docAgent, String action,
			WorkInstructionDocument workInstructionDocument, BB2Account bb2Account) {
		this(bb2Account);
		this.action = action;
		// Only this overload fills the part fields, replacing the "INVENTORY" default of partFrom
		// with the source's value; the set id becomes the reference.
		this.partNumber = workInstructionDocument.getPartNumber();
		this.partType = workInstructionDocument.getPartType();
		this.partFrom = workInstructionDocument.getPartFrom();
		this.orderNumber = workInstructionDocument.getSetId();
		this.controlNumber = workInstructionDocument.getIi();
		this.description = workInstructionDocument.getDocDescription();
		this.docFileName = workInstructionDocument.getDocFileName();
		this.docLength = workInstructionDocument.getDocLength();
		this.docType = "WI_DOC";
		this.extension = workInstructionDocument.getExtension();
		this.lanIp = docAgent.getLanIp();
		this.lastChangeUser = bb.biz.CommonUtil.getLegalName(bb2Account);
		this.macAddress = docAgent.getMacAdd();
		this.wanIp = bb2Account.getRemoteAddress();

	}

	public MiscLogChangeAgent(MiscDocAgent docAgent, String action,
			AccountingInfoDocument accountingInfoDocument, BB2Account bb2Account) {
		this(bb2Account);
		this.action = action;
		// Accounting documents set no orderNumber, which stays empty; they fill yearCode and
		// companyUnitId instead, replacing the "0" default.
		this.controlNumber = accountingInfoDocument.getIi();
		this.yearCode = accountingInfoDocument.getYearCode();
		this.companyUnitId = accountingInfoDocument.getCompanyUnitId();
		this.docFileName = accountingInfoDocument.getDocName();
		// The report type serves as docType and also selects the description below, so it must not
		// be null or the equalsIgnoreCase call throws NullPointerException.
		this.docType = accountingInfoDocument.getAccountingReportType();
		this.lanIp = docAgent.getLanIp();
		this.lastChangeUser = bb.biz.CommonUtil.getLegalName(bb2Account);
		this.macAddress = docAgent.getMacAdd();
		this.wanIp = bb2Account.getRemoteAddress();
		// Length and extension are set after the network fields here; the order has no effect
		// because no step reads another field.
		this.docLength =  accountingInfoDocument.getDocLength();
		this.extension =  accountingInfoDocument.getExtension();
		// Only profit-and-loss reports, matched case-insensitively so "profit_loss" also
		// qualifies, get a description listing the current and prior period bounds; other report
		// types keep the empty default.
		if( accountingInfoDocument.getAccountingReportType().equalsIgnoreCase("PROFIT_LOSS")){
			// The period values are joined through their string forms, so a null bound appears as
			// "null" in the text.
			this.description = "Current Period From: " + accountingInfoDocument.getCurrentPeriodFrom() +" to: " + accountingInfoDocument.getCurrentPeriodTo()  +
			";Prior Period From: " + accountingInfoDocument.getPriorPeriodFrom() +" to: " + accountingInfoDocument.getPriorPeriodTo();
		}

	}
	
	public MiscLogChangeAgent(MiscDocAgent docAgent, String action,
			ReturnMaterialAuthorizationDocument returnMaterialAuthorizationDocument, BB2Account bb2Account) {
		this(bb2Account);
		this.action = action;
		// The RMA number fills the reference field for return authorization documents.
		this.orderNumber = returnMaterialAuthorizationDocument.getRmaNumber();
		this.description = returnMaterialAuthorizationDocument.getDocumentDescription();
		this.controlNumber = returnMaterialAuthorizationDocument.getIi();
		this.docFileName = returnMaterialAuthorizationDocument.getDocName();
		this.docLength = returnMaterialAuthorizationDocument.getDocLength();
		this.docType = "RMA_DOC";
		this.extension = returnMaterialAuthorizationDocument.getExtension();
		this.lanIp = docAgent.getLanIp();
		this.lastChangeUser = bb.biz.CommonUtil.getLegalName(bb2Account);
		this.macAddress = docAgent.getMacAdd();
		this.wanIp = bb2Account.getRemoteAddress();

	}
	
	public MiscLogChangeAgent(MiscDocAgent docAgent, String action,
			DisassembleWorkOrderDocument disassembleWorkOrderDocument, BB2Account bb2Account) {
		this(bb2Account);
		this.action = action;
		this.orderNumber = disassembleWorkOrderDocument.getDwoNumber();
		this.controlNumber = disassembleWorkOrderDocument.getIi();
		this.description = disassembleWorkOrderDocument.getDocDescription();
		this.docFileName = disassembleWorkOrderDocument.getDocFileName();
		this.docLength = disassembleWorkOrderDocument.getDocLength();
		this.docType = "DWO_DOC";
		this.extension = disassembleWorkOrderDocument.getExtension();
		this.lanIp = docAgent.getLanIp();
		this.lastChangeUser = bb.biz.CommonUtil.getLegalName(bb2Account);
		this.macAddress = docAgent.getMacAdd();
		this.wanIp = bb2Account.getRemoteAddress();

	}
	
	public MiscLogChangeAgent(MiscDocAgent docAgent, String action,
			OrderDocument orderDocument, BB2Account bb2Account) {
		this(bb2Account);
		this.action = action;
		this.orderNumber = orderDocument.getOrderNumber();
		this.description = orderDocument.getDocDescription();
		this.controlNumber = orderDocument.getIi();
		this.docFileName = orderDocument.getDocFileName();
		this.docLength = orderDocument.getDocLength();
		// As with address and accounting documents, the type here is read from the source instead
		// of being a fixed code.
		this.docType = orderDocument.getDocType();
		this.extension = orderDocument.getExtension();
		this.lanIp = docAgent.getLanIp();
		this.lastChangeUser = bb.biz.CommonUtil.getLegalName(bb2Account);
		this.macAddress = docAgent.getMacAdd();
		this.wanIp = bb2Account.getRemoteAddress();

	}

	/**
	 * None of the accessors below validates its argument, so a setter can replace a constructor
	 * default with null.
	 */
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Long getControlNumber() {
		return controlNumber;
	}

	public void setControlNumber(Long controlNumber) {
		this.controlNumber = controlNumber;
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

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getLanIp() {
		return lanIp;
	}

	public void setLanIp(String lanIp) {
		this.lanIp = lanIp;
	}

	public Date getLastchangeDate() {
		return lastchangeDate;
	}

	/**
	 * The only way the change date gets a value, since every constructor leaves it null.
	 */
	public void setLastchangeDate(Date lastchangeDate) {
		this.lastchangeDate = lastchangeDate;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getOrderItemNumber() {
		return orderItemNumber;
	}

	public void setOrderItemNumber(String orderItemNumber) {
		this.orderItemNumber = orderItemNumber;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getPartFrom() {
		return partFrom;
	}

	/**
	 * Overrides the "INVENTORY" default; among the constructors only the work instruction one
	 * changes it.
	 */
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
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

	public String getRv() {
		return rv;
	}

	public void setRv(String rv) {
		this.rv = rv;
	}

	/**
	 * The WAN address is read from the account once, at construction.
	 */
	public String getWanIp() {
		return wanIp;
	}

	public void setWanIp(String wanIp) {
		this.wanIp = wanIp;
	}

	public long getDocLength() {
		return docLength;
	}

	public void setDocLength(long docLength) {
		this.docLength = docLength;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	/**
	 * Held as a string; it defaults to "0" and only the accounting constructor replaces it.
	 */
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public String getYearCode() {
		return yearCode;
	}

	/**
	 * Empty by default and filled only by the accounting constructor.
	 */
	public void setYearCode(String yearCode) {
		this.yearCode = yearCode;
	}

}
