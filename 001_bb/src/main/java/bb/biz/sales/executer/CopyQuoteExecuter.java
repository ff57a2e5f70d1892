/*
 * Builds a new quote from an existing one and saves it. The constructor registers checks and
 * filters on the agent and the new quote, reads the source quote, and fills vo from both. That
 * covers the header fields, item copies set to NOT REVIEWED and rekeyed to the new quote number,
 * and a validity date. execute only stores vo with QuoteDao.addQuote and returns its quote number.
 */
package bb.biz.sales.executer;

import bb.access.dao.QuoteDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.NewQuoteNumberFilter;
import bb.biz.sales.checker.QuoteDefaultValueFilter;
import bb.biz.sales.checker.QuoteExistChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.Quote2QuoteAgent;
import bb.common.QuoteItemManufacturerVO;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class CopyQuoteExecuter extends Executer{
	private static Logger logger = Logger.getLogger(CopySalesOrderExecuter.class);
	private QuoteDao dao = null;
	/**
	 * vo is the new quote. The filters registered below receive this same object, and the
	 * constructor fills its fields.
	 */
	private QuoteVO vo=new QuoteVO();
	
	public CopyQuoteExecuter(Quote2QuoteAgent agent,BB2Account account) throws BizException {
		super(account);
		dao=new QuoteDao(this.getAccount());
		append(new NotNullChecker("AGENT",agent))
			.append(new NotNullChecker("QUOTE_NUMBER",agent.getQuoteNumber()))
			.append(new QuoteExistChecker("QUOTE_NUMBER",agent.getQuoteNumber()))
			.append(new NotNullChecker("BILL_TO_ID",agent.getBillToId()))
			.append(new NotNullChecker("SHIP_TO_ID",agent.getShipToId()))
			.append(new UserNameToTrueNameFilter(vo,"USER_NAME","setSalesman",this.getUserName()))
			.append(new ToUpcaseTextFilter(agent,"CUSTOMER_ID","setCustomerId",agent.getCustomerId()))
			.append(new ToUpcaseTextFilter(agent,"SHIP_TO_ID","setShipToId",agent.getShipToId()))
			.append(new ToUpcaseTextFilter(agent,"BILL_TO_ID","setBillToId",agent.getBillToId()))
			.append(new AddressIdDeletedChecker("CUSTOMER_ID",agent.getCustomerId()))
			.append(new AddressIdDeletedChecker("SHIP_TO_ID",agent.getShipToId()))
			.append(new AddressIdDeletedChecker("BILL_TO_ID",agent.getBillToId()))
			.append(new ToUpcaseTextFilter(vo,"SALES_MAN","setSalesman",vo.getSalesman()));
		// The quote number filter gets vo.getQuoteNumber() as it reads at this moment, before the
		// constructor sets any other field of vo.
		append(new NewQuoteNumberFilter(vo,"QUOTE_NUMBER","setQuoteNumber",vo.getQuoteNumber()));
		try {
			QuoteVO orderVO=dao.getQuoteById(agent.getQuoteNumber());
			// Because the source is read here in the constructor, a missing quote is rejected at
			// once with QUOTE_NOT_EXIST.
			if(orderVO==null){
				throw new BizException("QUOTE",BIZReason.QUOTE_NOT_EXIST,agent.getQuoteNumber());
			}else{
			
			// A null or blank customer id on the agent keeps the source quote's customer. For
			// example, an agent id of spaces only falls back to the original.
			if(agent.getCustomerId()!=null&&!agent.getCustomerId().trim().equals("")){
				vo.setCustomerId(agent.getCustomerId());
			}else{
				vo.setCustomerId(orderVO.getCustomerId());
			}
			// This is registered after the customer id is settled, so the default-value filter
			// receives the final id.
			append(new QuoteDefaultValueFilter(vo,"DEFAULT_VALUE",vo.getCustomerId()));
			vo.setShipToId(agent.getShipToId());
			vo.setBillToId(agent.getBillToId());
			vo.setLastUser(vo.getSalesman());
			vo.setLastChangeDate(new Date());
			vo.setQuoteDate(new Date());
			vo.setCreditAccount(orderVO.getCreditAccount());
			vo.setCompanyUnitId(orderVO.getCompanyUnitId());
			vo.setContact(orderVO.getContact());
			vo.setCustomerRefNumber(orderVO.getCustomerRefNumber());
			vo.setBp(orderVO.getBp());
			
			Set voItems=new HashSet();
			Iterator it=orderVO.getQuoteItems().iterator();
			while(it.hasNext()){
				QuoteItemVO voItem=(QuoteItemVO)it.next();
				voItem.setStatus("NOT REVIEWED");
				// The items are the source quote's own VO objects, rekeyed in place with the new
				// quote number as held in vo at this point.
				voItem.getPk().setQuoteNumber(vo.getQuoteNumber());

				if(voItem.getQuoteItemManufacturer()!=null&&!voItem.getQuoteItemManufacturer().isEmpty()){
					Set voMs=new HashSet();
					Iterator itM=voItem.getQuoteItemManufacturer().iterator();
					while(itM.hasNext()){
						QuoteItemManufacturerVO voM=(QuoteItemManufacturerVO)itM.next();
						// Manufacturer entries get the same new quote number, so their keys match
						// their item.
						voM.getPk().setQuoteNumber(vo.getQuoteNumber());
						voMs.add(voM);
					}
					voItem.setQuoteItemManufacturer(voMs);
				}
				
				/**
				 * 清空参照信息
				 */
				voItem.getRefDocTwoes().clear();
				voItems.add(voItem);
			}
			vo.setQuoteItems(voItems);
			// The valid-through date is derived from the new quote date by passing 30 to
			// BB2Util.getDateAfter.
			vo.setValidThru(BB2Util.getDateAfter(vo.getQuoteDate(), 30));
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	public Object execute() throws BizException {
		try {
			if(this.vo==null){
				return null;
			}
			this.dao.addQuote(vo);
			// The number returned is the one held in vo after addQuote.
			return this.vo.getQuoteNumber();
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

}
