/*
 * Validates an edited quote, copies it onto the stored quote record, and saves it together with
 * its items' refdoc-two documents. Nearly all the work happens in the constructor. It registers
 * checks and upper-casing filters on the quote, its items and their manufacturers. It compares the
 * stored version with the caller's to detect a concurrent edit, loads the stored quote and
 * remembers its items, and refreshes the exchange rate when the currency changed. It then runs a
 * status-transition check and finally copies the value object into the loaded record. execute
 * deletes and re-adds the reference documents, writes the record, and returns the quote re-read by
 * number.
 */
package bb.biz.sales.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.RefDocDao;
import bb.access.po.PVFactory;
import bb.access.po.Quote;
import bb.access.po.QuoteItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.biz.sales.checker.LegalQuoteItemNumberChecker;
import bb.biz.sales.checker.QuoteDefaultValueFilter;
import bb.biz.sales.checker.QuoteExistChecker;
import bb.biz.sales.checker.QuoteItemMoneyFilter;
import bb.biz.sales.checker.QuoteItemPKChecker;
import bb.biz.sales.checker.QuoteItemStatusChecker;
import bb.biz.sales.checker.QuoteMoneyFilter;
import bb.biz.sales.checker.QuoteStatusFilter;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.QuoteItemManufacturerVO;
import bb.common.QuoteItemPK;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common.RefdocVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * <p>Title:update quote executer</p>
*/
public class UpdateQuoteExecuter extends Executer {

    private static Logger logger = Logger.getLogger(UpdateQuoteExecuter.class);
    private QuoteVO vo = null;
    private QuoteDao dao = null;
    /**
     * Stored quote record loaded in the constructor. It receives the edited values at the end of
     * the constructor and is what execute writes.
     */
    private Quote po;
	/**
	 * Stored items keyed by item key, used to look up each incoming item's previous status.
	 */
	private HashMap<QuoteItemPK, QuoteItem> itemsMap = new HashMap<QuoteItemPK, QuoteItem>();
	/**
	 * A separate set holding the stored items as loaded, so later changes to the record's own item
	 * set do not change what saveRefdoc2 iterates.
	 */
	private Set<QuoteItem> oldPoi = new HashSet<QuoteItem>();	

	public UpdateQuoteExecuter(QuoteVO qtVo, BB2Account account) throws BizException {
		this.setAccount(account);

		append(new NotNullChecker("QUOTE_VO", qtVo))
			.append(new QuoteExistChecker("QUOTE", qtVo.getQuoteNumber()))
			.append(new NotNullChecker("CUSTOMER_ID", qtVo.getCustomerId()))
			.append(new AddressIdExistChecker("CUSTOMER_ID", qtVo.getCustomerId()))
			.append(new AddressIdDeletedChecker("CUSTOMER_ID", qtVo.getCustomerId()))
			.append(new AddressIdIsCustomerChecker("CUSTOMER_ID", qtVo.getCustomerId()))
			;
		// The credit account is optional: only a non-empty value is upper-cased and checked for
		// existence.
		if(BB2Util.isNotEmptyString(qtVo.getCreditAccount())){
		    append(new ToUpcaseTextFilter(qtVo, "ACCOUNT_NUMBER", "setCreditAccount", qtVo.getCreditAccount()))
			       .append(new AccountNumberExistChecker( "ACCOUNT_NUMBER", qtVo.getCreditAccount()));
		    }
		// A company unit of "0", in any case, is treated like no unit, so neither the unit nor the
		// unit/account pair is checked.
		if(BB2Util.isNotEmptyString(qtVo.getCompanyUnitId()) && !qtVo.getCompanyUnitId().equalsIgnoreCase("0")){
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", qtVo.getCompanyUnitId()));	
			if(BB2Util.isNotEmptyString(qtVo.getCreditAccount())){
			    // The pair check applies only when both a real unit and a credit account are
			    // given.
			    append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(qtVo.getCompanyUnitId(), qtVo.getCreditAccount())));	
			}
		}
		dao = new QuoteDao(account);
		try {
	   	    // Optimistic locking: the stored version must equal the version the caller loaded. For
	   	    // example, stored 4 against submitted 3 throws SOMEONE_ELSE_HAVE_UPDATED_IT.
	   	    // getVersion wraps its own DB errors, so this catch only sees failures from loading
	   	    // the record.
	   	    int vension = this.getVersion(qtVo.getQuoteNumber());
		    if (vension != qtVo.getVersion().intValue()) {
			   throw new BizException("QUOTE", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
		    }
			po = dao.getQuotePoById(qtVo.getQuoteNumber());
		    // oldPoi is filled here, before the final copy at the end of the constructor touches
		    // the record.
		    oldPoi.addAll(po.getQuoteItems());				
		} catch (DBAccessException e) {
			throw new BizException("QUOTE",BIZReason.FIND_QUOTE_ERROR);
		}

		// Precondition: ship-to, bill-to and incoterm must be non-null, since trim() is called on
		// them. A blank value skips their checks.
		if(!qtVo.getShipToId().trim().equals("")){
			append(new AddressIdExistChecker("SHIP_TO_ID", qtVo.getShipToId()))
			.append(new AddressIdDeletedChecker("SHIP_TO_ID", qtVo.getShipToId()));
		}
		if(!qtVo.getBillToId().trim().equals("")){
			append(new AddressIdExistChecker("BILL_TO_ID", qtVo.getBillToId()))
			.append(new AddressIdDeletedChecker("BILL_TO_ID", qtVo.getBillToId()));
		}
		if(!qtVo.getIncoterm().trim().equals("")){
			append(new IncotermExistChecker("SO_INCOTERM", qtVo.getIncoterm()));
		 }
		 // The comparison is case-sensitive and runs before the upper-casing filter is registered.
		 // So "abc" submitted against a stored "ABC" counts as a customer change and registers
		 // QuoteDefaultValueFilter.
		 if(!qtVo.getCustomerId().equals(po.getCustomerId())){
			append(new QuoteDefaultValueFilter(qtVo, "CUSTOMER_ID_CHANGED", qtVo.getCustomerId()));
		}

		// Two entries here set the last user: one derived from the logged-in user name, and one
		// upper-casing the value on the quote.
		append(new ToUpcaseTextFilter(qtVo, "ID","setCustomerId",qtVo.getCustomerId()))
			.append(new UserNameToTrueNameFilter(qtVo, "USER_NAME", "setLastUser", this.getUserName()))
			.append(new ToUpcaseTextFilter(qtVo, "SHIP_TO_ID", "setShipToId", qtVo.getShipToId()))
			.append(new ToUpcaseTextFilter(qtVo, "BILL_TO_ID", "setBillToId", qtVo.getBillToId()))
			.append(new ToUpcaseTextFilter(qtVo, "CUSTOMER_PO", "setCustomerRefNumber", qtVo.getCustomerRefNumber()))
			.append(new ToUpcaseTextFilter(qtVo, "CUSTOMER_CONTRACT", "setContact", qtVo.getContact()))
			.append(new ToUpcaseTextFilter(qtVo, "CHANGE_ORDER", "setChangeOrder", qtVo.getChangeOrder()))
			.append(new ToUpcaseTextFilter(qtVo, "LAST_USER", "setLastUser", qtVo.getLastUser()))
			.append(new ToUpcaseTextFilter(qtVo, "SALES_MAN", "setSalesman", qtVo.getSalesman()))
			.append(new ToUpcaseTextFilter(qtVo, "REQUESTER", "setRequester", qtVo.getRequester()))
			.append(new ToUpcaseTextFilter(qtVo, "PROJECT_NAME", "setProjectName", qtVo.getProjectName()))
			.append(new ToUpcaseTextFilter(qtVo, "SHIP_VIA", "setShipVia", qtVo.getShipVia()))
			.append(new ToUpcaseTextFilter(qtVo, "INCOTERM", "setIncoterm", qtVo.getIncoterm()))
			.append(new ToUpcaseTextFilter(qtVo, "INCOTERM_PLACE_PORT", "setIncotermPlacePort", qtVo.getIncotermPlacePort()))
			.append(new ToUpcaseTextFilter(qtVo, "CARRIER", "setCarrier", qtVo.getCarrier()))
			.append(new ToUpcaseTextFilter(qtVo, "CARRIER_ACCOUNT", "setCarrierAccount", qtVo.getCarrierAccount()))
			.append(new ToUpcaseTextFilter(qtVo, "QT_STATUS", "setStatus", qtVo.getStatus()))
			.append(new ToUpcaseTextFilter(qtVo, "CURRENCY", "setCurrency", qtVo.getCurrency()))

			 ;

	   //当currency发生变化时候更新exchange(从DB中取回原来的Currency值, 然后比较, 判断是否currency发生了变化)
		try {
			// The stored currency is read and compared case-insensitively. Only on a change is a
			// rate looked up for the quote date, with 1 used when none is found. For example,
			// stored USD against submitted EUR sets the EUR rate for that date.
			String oldCurrency = dao.getQuoteCurrency(qtVo.getQuoteNumber().toUpperCase());
			if(!oldCurrency.equalsIgnoreCase(qtVo.getCurrency())){
				BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(qtVo.getQuoteDate(),qtVo.getCurrency(),this.getAccount());
				if(exchange != null){
				  qtVo.setExchange(exchange);
				 }else{
				  qtVo.setExchange(BigDecimal.ONE);
				  }
			  }
		} catch (DBAccessException e) {			
			throw new BizException("QUOTE",BIZReason.FIND_DB_ERROR);
		 }			

		boolean isAllItemClosed = true;
		boolean hasOpenItem = false;
		boolean hasNotApprovedItem = false;
		if (qtVo.getQuoteItems() == null || qtVo.getQuoteItems().isEmpty()) {
			isAllItemClosed = false;
		}
			
		//从数据库中取得原来QuoteItem的对应信息
		if (po.getQuoteItems() != null && !po.getQuoteItems().isEmpty()) {
				for (QuoteItem item : (Set<QuoteItem>) po.getQuoteItems()) {
					// Indexes stored items by key so each incoming item can find its previous
					// status. A new item has no match and passes a null old status to
					// QuoteItemStatusChecker.
					itemsMap.put(item.getPk(),item);
				}
		}
			
		if (qtVo.getQuoteItems() != null && qtVo.getQuoteItems().size() > 0){				
			for (Iterator iter = qtVo.getQuoteItems().iterator(); iter.hasNext();) {
				QuoteItemVO item = (QuoteItemVO) iter.next();
				QuoteItem itemPo = itemsMap.get(item.getPk());
				String oldStatus = null;
					
				// A missing delivery is normalized to an empty string before this item's entries
				// are registered.
				if (item.getDelivery() == null) {
						item.setDelivery("");
					}
				if (itemPo != null) {
					oldStatus = itemPo.getStatus();
				  }
					
				// Company settings are read from the database up to twice per item. Description
				// upper-casing is registered only when the setting equals "Y", which must not be
				// null.
				if(this.getCompanySettingsVO() != null && this.getCompanySettingsVO().getUpcaseDescription().equals("Y")){
					append(new ToUpcaseTextFilter(item, "QUOTE_ITEM_DESCRIPTION", "setDescription", item.getDescription()));
					}
					
				// The setter paths for the quote and item numbers start with getPk., naming fields
				// inside the item's key. QuoteItemMoneyFilter receives the exchange rate as it
				// stands after the currency refresh above.
				append(new ToUpcaseTextFilter(item, "QUOTE_NUMBER", "getPk.setQuoteNumber", item.getPk().getQuoteNumber()))
				    .append(new ToUpcaseTextFilter(item, "QUOTE_ITEM_NUMBER", "getPk.setQuoteItemNumber", item.getPk().getQuoteItemNumber()))
					.append(new ToUpcaseTextFilter(item, "QUOTE_ITEM_PART_NUMBER", "setPartNumber", item.getPartNumber()))
					.append(new ToUpcaseTextFilter(item, "QUOTE_ITEM_PART_TYPE", "setPartType", item.getPartType()))
					.append(new ToUpcaseTextFilter(item, "QUOTE_ITEM_PART_FROM", "setPartFrom", item.getPartFrom()))
					.append(new ToUpcaseTextFilter(item, "QUOTE_ITEM_STATUS", "setStatus", item.getStatus()))
					.append(new LegalPartNumberChecker("QUOTE_ITEM_PART_NUMBER", item.getPartNumber()))
					.append(new QuoteItemStatusChecker("QUOTE_ITEM_STATUS", item.getStatus(), oldStatus))
					.append(new QuoteItemMoneyFilter(item,"ITEM_MONEY_FILTER", qtVo.getExchange()))
					.append(new LegalQuoteItemNumberChecker("QUOTE_ITEM_NUMBER", item.getPk().getQuoteItemNumber()))
					;
						
					// Each manufacturer row on an item must carry a non-empty name and part
					// number.
					if (item.getQuoteItemManufacturer() != null && item.getQuoteItemManufacturer().size() > 0) {
						for (Iterator itemMfgs = item.getQuoteItemManufacturer().iterator(); itemMfgs.hasNext();) {
						  QuoteItemManufacturerVO itemMfg = (QuoteItemManufacturerVO) itemMfgs.next();
						  append(new ToUpcaseTextFilter(itemMfg, "QUOTE_ITEM_MFG_NAME", "setManufacturerName", itemMfg.getManufacturerName()))
						      .append(new ToUpcaseTextFilter(itemMfg, "QUOTE_ITEM_MFG_PART_NO", "setManufacturerPartNumber", itemMfg.getManufacturerPartNumber()))
						      .append(new NotEmptyStringChecker("QUOTE_ITEM_MFG_NAME", itemMfg.getManufacturerName()))
						      .append(new NotEmptyStringChecker("QUOTE_ITEM_MFG_PART_NO", itemMfg.getManufacturerPartNumber()))
						      ;
				         }
					 }					
				 }
				
			}
		
	    //检查状态的转换
		try {
			// The stored quote status is read fresh and checked against the submitted quote and
			// items. Any failure, including a DB error, is rethrown wrapped in a BizException.
			String poStatus = dao.getQuoteStatus(qtVo.getQuoteNumber());
			CommonUtil.checkStatus(qtVo, poStatus, qtVo.getQuoteItems(), null, null, null, true);
		} catch (Exception e) {			
			throw new BizException(e);
		}
			
			// These quote-level entries are registered after all item-level entries, so they are
			// the last ones appended.
			append(new QuoteItemPKChecker("QUOTE_ITEM_PK", qtVo))
			.append(new QuoteStatusFilter(qtVo, "QUOTE_ITEMS_STATUS", "setStatus", qtVo.getStatus()))
			.append(new QuoteMoneyFilter(qtVo,"MONEY"))
			;
			vo = qtVo;
			// The copy into the loaded record happens once, here; execute saves po without copying
			// again.
			PVFactory.getInstance().copyVOToPO(vo, po);
			
	}

    public Object execute() throws BizException {
		QuoteVO result = null;
		try {
			// Reference documents are saved before the quote itself. A DBAccessException in either
			// step becomes SAVE_TO_DB_ERROR.
			this.saveRefdoc2();
			dao.updateQuote( po );
			// Returns a fresh read of the quote by number rather than the submitted object.
			result = dao.getQuoteById(vo.getQuoteNumber());
		} catch (DBAccessException e) {
			throw new BizException(e, "QUOTE", BIZReason.SAVE_TO_DB_ERROR);
		}	
		return result;
	}

    /**
     * Reads the stored version through its own DAO instance; DB errors become FIND_DB_ERROR.
     */
    private int getVersion(String qtNumber) throws BizException {
	    try {
		   return new QuoteDao(this.getAccount()).getQuoteVersion(qtNumber);
	   } catch (DBAccessException ex) {
		   throw new BizException("QUOTE",
				BIZReason.FIND_DB_ERROR);
	   }
    }

    /**
     * Reads company settings on every call, with nothing cached. DB errors become
     * FIND_COMPANY_SETTINGS_ERROR.
     */
    private CompanyVO getCompanySettingsVO() throws BizException {
	     try {
		     return (new CompanySettingsDao(this.getAccount())).getCompanySettings();
		     } catch (DBAccessException ex) {
			    throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		  }

	}
	
	/**
	 * Works in two passes. First it clears the refdoc-two records of every item the quote had when
	 * loaded. Then, for each submitted item, it clears again and adds that item's documents. For
	 * example, stored items 1 and 2 with submitted items 2 and 3: items 1 and 2 are cleared, then
	 * 2 and 3 are cleared and refilled, leaving none for item 1.
	 */
	private void saveRefdoc2() throws DBAccessException {
		RefDocDao refDocDao = new RefDocDao(getAccount());
		
		Iterator<?> it = oldPoi.iterator();
		while(it.hasNext()) {
			QuoteItem item = (QuoteItem)it.next();
			refDocDao.deleteAllRefdocTwo(item.getPk().getQuoteNumber(), item.getPk().getQuoteItemNumber()); 
		}
		
		// Skipped when the quote has no item list; each item's documents are deleted again
		// before re-adding, so repeating the call does not create duplicates.
		if (vo.getQuoteItems() != null) {
		it = vo.getQuoteItems().iterator();
		while (it.hasNext()) {
			QuoteItemVO item = (QuoteItemVO) it.next();
			// save refdoc2
			refDocDao.deleteAllRefdocTwo(item.getPk().getQuoteNumber(), item.getPk().getQuoteItemNumber());
			// Precondition: getRefDocTwoes() must be non-null for every submitted item. An empty
			// collection simply leaves that item with no documents.
			Iterator<?> refIt = item.getRefDocTwoes().iterator();
			while (refIt.hasNext()) {
				RefdocVO refdoc = (RefdocVO) refIt.next();
				refDocDao.addRefdoc(refdoc);
			}
		}
		}
	}	
	
}
