/*
 * Turns a quote into a request for quote addressed to a vendor. The constructor upper-cases the
 * vendor id and registers vendor checks. Then createRfq builds the RFQ header from vendor, company
 * and company-unit settings, and setRfqItems copies each quote item into it. They must run in that
 * order, because the items take the RFQ number set in createRfq. execute saves the RFQ and returns
 * the object from addRequestForQuote rather than a number.
 */
package bb.biz.sales.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.RfqDao;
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
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common.RequestForQuoteItemPK;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteVO;
import bb.common2.BB2Account;

import java.util.Iterator;

public class CopyQuoteToRFQExecuter extends Executer {
	
	private String 				vendorId = "";
	private String 				quoteNumber = "";
	private QuoteDao			qtDao = null;
	private RfqDao				rfqDao = null;
	private QuoteVO				qtVo =null;
	private RequestForQuoteVO 	rfqVo = null;
	/**
	 * @param vendorId
	 * @param quoteNumber
	 * @param account
	 * @throws BizException
	 */
	public CopyQuoteToRFQExecuter(String vendorId, String quoteNumber, BB2Account account) throws BizException {
		super(account);
		// When vendorId is null the field stays null; otherwise it is replaced by the upper-cased
		// id just below.
		this.vendorId = vendorId;
		this.quoteNumber = quoteNumber;
		this.qtDao = new QuoteDao(account);
		this.rfqDao = new RfqDao(account);
		// The id is upper-cased for both the checkers and the field used later for vendor info.
		if(vendorId!=null){
			vendorId = vendorId.toUpperCase();
			this.vendorId = vendorId;
		}
		append(new AddressIdIsVendorChecker("VENDOR_ID",vendorId))
			.append(new AddressIdDeletedChecker("VENDOR_ID",vendorId));
		
		createRfq();
		setRfqItems();
	}
	
	private void createRfq() throws BizException {
		try {
			// The source quote is read here, and setRfqItems uses its items later.
			qtVo = qtDao.getQuoteById(quoteNumber);
			// 设置rfqNumber，debit_account等
			CompanySettingsDao companyDao = new CompanySettingsDao(getAccount());
			AccountingSettingsVO accoVo = companyDao.getAccountingSettings();
			CompanyVO company = companyDao.getCompanySettings();
			// Missing company settings stop construction, while missing accounting settings only
			// leave the debit account unset.
			if (company == null) throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			// Address checks for the company's bill-to and ship-to are registered only when those
			// ids are non-empty.
			if(company.getBillToId() != null && !company.getBillToId().equalsIgnoreCase("")){
				append(new AddressIdDeletedChecker("BILL_TO_ID",company.getBillToId()));
			}
			if(company.getShipToId() != null && !company.getShipToId().equalsIgnoreCase("")){
				append(new AddressIdDeletedChecker("SHIP_TO_ID",company.getShipToId()));
			}
			
			// The company unit is looked up by the account's unit id and is required, because its
			// id decides where ship-to and bill-to come from.
			CompanyUnitVO companyUnitVo = new CompanyUnitDao(getAccount()).getCompanyUnitByPk(getCompanyUnitId());
			if(companyUnitVo == null) {
				throw new BizException("COMPANY_UNIT", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			}
			
			this.rfqVo = new RequestForQuoteVO();
			// rfqVo is replaced by the object that setVendorInfo returns, so the setters below act
			// on that object.
			rfqVo = rfqDao.setVendorInfo(rfqVo,vendorId);
			rfqVo.setRequestForQuoteNumber(rfqDao.getNextRequestForQuoteNumber(false));
			rfqVo.setCompanyUnitId(this.getCompanyUnitId());
			
			if(accoVo!=null)
			rfqVo.setDebitAccount(accoVo.getPoDebitAccount());
			// Unit id "0" takes ship-to and bill-to from the company settings; any other unit uses
			// its own ship-to and bill-to.
			if(companyUnitVo.getId().equals("0")){
				rfqVo.setShipToId(company.getShipToId());
				rfqVo.setBillToId(company.getBillToId());
			}else{
				rfqVo.setShipToId(companyUnitVo.getShipto());
				rfqVo.setBillToId(companyUnitVo.getBillto());
			}
			
			rfqVo.setBuyer(this.getLegalName());
			rfqVo.setLastChangeUser(this.getLegalName());
			rfqVo.setRequester(this.getLegalName());
			// The checker gets the number just drawn from getNextRequestForQuoteNumber.
			append(new LegalRequestForQuoteNumberChecker("REQUEST_FOR_QUOTE_NUMBER",rfqVo.getRequestForQuoteNumber()));
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(e);
		}
	}

	private void setRfqItems() throws BizException {
		try {
			Iterator<QuoteItemVO> it = qtVo.getQuoteItems().iterator();
			while (it.hasNext()) {
				QuoteItemVO item = it.next();
				RequestForQuoteItemVO rfqItem = new RequestForQuoteItemVO();
				RequestForQuoteItemPK pk = new RequestForQuoteItemPK();
				pk.setRequestForQuoteNumber(rfqVo.getRequestForQuoteNumber());
				// Each RFQ item keeps its quote item's number under the new RFQ number, so quote
				// item 2 becomes RFQ item 2.
				pk.setRequestForQuoteItemNumber(item.getPk().getQuoteItemNumber());
	
				rfqItem.setPk(pk);
				rfqItem.setPartFrom(item.getPartFrom());
				rfqItem.setPartNumber(item.getPartNumber());
				rfqItem.setPartType(item.getPartType());
				rfqItem.setUnit(item.getUnit());
				rfqItem.setDwg(item.getDwg());
				rfqItem.setRevision(item.getRevision());
	
				rfqItem.setQuantity(item.getQuoteQuantity());
				rfqItem.setRfqItemComments(item.getQuoteItemComments());
				rfqItem.setRfqItemPrivateNotes(item.getQuoteItemPrivateNotes());
				rfqItem.setDiscount(item.getDiscount());
				rfqItem.setTaxRate(item.getTaxRate());
				rfqItem.setDescription(item.getDescription());
				
				// Each item goes through countAccount before it is added, and the header's
				// countAccount runs only after all items are in the list.
				rfqDao.countAccount(rfqItem);
				this.rfqVo.getRequestForQuoteItem().add(rfqItem);
			}
			rfqDao.countAccount(rfqVo);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	public Object execute() throws BizException {
		try {
			// rfqVo is replaced by the object the DAO returns, and that object is what execute
			// gives back.
			this.rfqVo = rfqDao.addRequestForQuote(rfqVo);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(e);
		}
		return rfqVo;
	}
}
