/*
 * Builds an unsaved request for quote (RFQ) from an existing sales order for a chosen vendor, then
 * saves it when executed. The constructor runs createRfq and then setRfqItems. createRfq loads the
 * sales order into soVo and fills the rfqVo header, including its new RFQ number. setRfqItems
 * reads both fields and must therefore come second. execute only persists rfqVo and returns the
 * stored result. Vendor and address checkers are registered through append alongside this work.
 */
package bb.biz.sales.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.RfqDao;
import bb.access.dao.SalesOrderDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.pur.checker.LegalRequestForQuoteNumberChecker;
import bb.common.AccountingSettingsVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.RequestForQuoteItemManufacturerPK;
import bb.common.RequestForQuoteItemManufacturerVO;
import bb.common.RequestForQuoteItemPK;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteVO;
import bb.common.SalesOrderItemManufacturerVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.util.HashSet;
import java.util.Iterator;

public class CopySOToRFQExecuter extends Executer {
	private String vendorId = "";
	private String soNumber = "";
	private SalesOrderDao soDao = null;
	private RfqDao rfqDao = null;
	private SalesOrderVO soVo = null;
	private RequestForQuoteVO rfqVo = null;
	/**
	 * When true, manufacturer rows and the item mfg/mpn values are copied onto each RFQ item; when
	 * false they are left unset.
	 */
	private boolean isCopyMpn = false;
	
	public CopySOToRFQExecuter(String vendorId, String soNumber, boolean copyMpn, BB2Account account) throws BizException {
		super(account);
		this.vendorId = vendorId;
		this.soNumber = soNumber;
		
		this.soDao = new SalesOrderDao(account);
		this.rfqDao = new RfqDao(account);
		this.isCopyMpn = copyMpn;
		
		// The id is upper-cased for both the vendor checkers below and the field used later for
		// vendor info.
		if(vendorId != null) {
			vendorId = vendorId.toUpperCase();
			this.vendorId = vendorId;
		}
	
		// These checkers get the upper-cased id; a null vendorId is passed to them unchanged.
		this.append(new AddressIdIsVendorChecker("VENDOR_ID", vendorId))
			.append(new AddressIdDeletedChecker("VENDOR_ID", vendorId));
		
		createRfq();
		setRfqItems();
	}
	
	private void createRfq() throws BizException {
		try {
			// A missing order stops construction with SALES_ORDER_NOT_EXIST, so setRfqItems can
			// rely on soVo being set.
			soVo = soDao.getSalesOrderById(soNumber);
			if(soVo == null)
				throw new BizException("SALES_ORDER_NUMBER", BIZReason.SALES_ORDER_NOT_EXIST, soNumber);
			CompanySettingsDao companyDao = new CompanySettingsDao(getAccount());
			AccountingSettingsVO accoVo = companyDao.getAccountingSettings();
			CompanyVO company = companyDao.getCompanySettings();
			if(company == null) 
				throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			
			// A null or empty company bill-to or ship-to id gets no deleted-address check.
			if(company.getBillToId() != null && !company.getBillToId().equalsIgnoreCase(""))
				this.append(new AddressIdDeletedChecker("BILL_TO_ID", company.getBillToId()));
			
			if(company.getShipToId() != null && !company.getShipToId().equalsIgnoreCase(""))
				this.append(new AddressIdDeletedChecker("SHIP_TO_ID", company.getShipToId()));
			
			CompanyUnitVO companyUnitVo = new CompanyUnitDao(getAccount()).getCompanyUnitByPk(getCompanyUnitId());
			if(companyUnitVo == null)
				throw new BizException("COMPANY_UNIT", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			
			rfqVo = new RequestForQuoteVO();
			// setVendorInfo returns the VO to keep, so the freshly created one is replaced by its
			// result.
			rfqVo = rfqDao.setVendorInfo(rfqVo, vendorId);
			rfqVo.setRequestForQuoteNumber(
						rfqDao.getNextRequestForQuoteNumber(false));
			rfqVo.setCompanyUnitId(getCompanyUnitId());
			
			if(accoVo != null) rfqVo.setDebitAccount(accoVo.getPoDebitAccount());
			
			// Unit id "0" takes the company-wide ship-to and bill-to; any other unit, e.g. "2",
			// uses that unit's own addresses.
			if(companyUnitVo.getId().equals("0")) {
				rfqVo.setShipToId(company.getShipToId());
				rfqVo.setBillToId(company.getBillToId());
			} else {
				rfqVo.setShipToId(companyUnitVo.getShipto());
				rfqVo.setBillToId(companyUnitVo.getBillto());
			}
			
			// Buyer, last change user and requester are all the caller's legal name.
			rfqVo.setBuyer(getLegalName());
			rfqVo.setLastChangeUser(getLegalName());
			rfqVo.setRequester(getLegalName());
			this.append(new LegalRequestForQuoteNumberChecker("REQUEST_FOR_QUOTE_NUMBER", rfqVo.getRequestForQuoteNumber()));
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(e);
		}
	}
	
	private void setRfqItems() throws BizException {
		try {
			for(Iterator<SalesOrderItemVO> it = soVo.getSalesOrderItems().iterator(); it.hasNext(); ) {
				SalesOrderItemVO item = it.next();
				RequestForQuoteItemVO rfqItem = new RequestForQuoteItemVO();
				RequestForQuoteItemPK pk = new RequestForQuoteItemPK();
				
				pk.setRequestForQuoteNumber(rfqVo.getRequestForQuoteNumber());
				// Each RFQ item keeps its sales order item number, so sales item 3 becomes RFQ
				// item 3 under the new RFQ number.
				pk.setRequestForQuoteItemNumber(item.getPk().getSalesOrderItemNumber());
				
				rfqItem.setPk(pk);
				rfqItem.setPartFrom(item.getPartFrom());
				rfqItem.setPartNumber(item.getPartNumber());
				rfqItem.setPartType(item.getPartType());
				rfqItem.setQuantity(item.getQuantityOrdered());
				rfqItem.setRfqItemComments(item.getSalesOrderItemComments());
				rfqItem.setRfqItemPrivateNotes(item.getSalesOrderItemPrivateNotes());
				rfqItem.setDiscount(item.getDiscount());
				rfqItem.setTaxRate(item.getTaxRate());
				rfqItem.setDescription(item.getSalesItemDescription());
				rfqItem.setRevision(item.getRevision());
				rfqItem.setDwg(item.getDwg());
				rfqItem.setUnit(item.getUnit());
				
				// Manufacturer rows are copied only when isCopyMpn is set and the item has at
				// least one.
				if(isCopyMpn && item.getSalesOrderItemManufacturer() != null && !item.getSalesOrderItemManufacturer().isEmpty()){
					HashSet<RequestForQuoteItemManufacturerVO> rfqItemManufacturer = new HashSet<RequestForQuoteItemManufacturerVO>();
					for(Object obj : item.getSalesOrderItemManufacturer()){
						SalesOrderItemManufacturerVO soM = (SalesOrderItemManufacturerVO) obj;
						RequestForQuoteItemManufacturerVO poM = new RequestForQuoteItemManufacturerVO();
						RequestForQuoteItemManufacturerPK poPK = new RequestForQuoteItemManufacturerPK();
						poPK.setRequestForQuoteNumber(pk.getRequestForQuoteNumber());
						poPK.setRequestForQuoteItemNumber(pk.getRequestForQuoteItemNumber());
						// The ii part of each manufacturer key is carried over from the sales
						// order row unchanged.
						poPK.setIi(soM.getPk().getIi());
						poM.setPk(poPK);
						poM.setManufacturerName(soM.getManufacturerName());
						poM.setManufacturerPartNumber(soM.getManufacturerPartNumber());
						rfqItemManufacturer.add(poM);
					}
					
					rfqItem.setMfg(item.getMfg());
					rfqItem.setMpn(item.getMpn());
					rfqItem.setRequestForQuoteItemManufacturer(rfqItemManufacturer);
				}
				
				// countAccount runs on each item before it is added, and on the header only after
				// every item is in place.
				rfqDao.countAccount(rfqItem);
				rfqVo.getRequestForQuoteItem().add(rfqItem);
			}
			
			rfqDao.countAccount(rfqVo);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
	
	@Override
	public Object execute() throws BizException {
		try {
			// The stored RFQ returned by the DAO replaces rfqVo and is what the caller receives.
			rfqVo = rfqDao.addRequestForQuote(rfqVo);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(e);
		}
		
		return rfqVo;
	}
}
