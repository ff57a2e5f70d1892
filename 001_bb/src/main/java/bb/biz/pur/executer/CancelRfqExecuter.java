/*
 * Cancels a request for quote. The constructor loads the RFQ, and execute marks each item and the
 * header CANCELLED, saves them through the DAO, and returns the RFQ number.
 */
package bb.biz.pur.executer;

import bb.access.dao.RfqDao;
import bb.access.po.RequestForQuote;
import bb.access.po.RequestForQuoteItem;
import bb.biz.Executer;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Set;

public class CancelRfqExecuter extends Executer {
	
	private RfqDao dao;
	private RequestForQuote po;
	public CancelRfqExecuter(String rfqNumber, BB2Account account) throws BizException {
		setAccount(account);
		dao = new RfqDao(getAccount());
		try {
			po = dao.getRequestForQuotePOByRfqNumber(rfqNumber);
		} catch (DBAccessException e) {
			throw new BizException(e, "REQUEST_FOR_QUOTE");
		}
		
	}

	@Override
	public Object execute() throws BizException {
		// A missing RFQ yields an empty string, not null.
		if (po == null) 
			return "";
		Set<RequestForQuoteItem> items = po.getRequestForQuoteItem();
		// With a null item set, the number is returned without changing any status or saving
		// anything.
		if (items == null)
			return po.getRequestForQuoteNumber();
		
		for (RequestForQuoteItem item : items) {
			item.setStatus("CANCELLED");
			
		}
		
		po.setStatus("CANCELLED");
		try {
			dao.updateRequestForQuote(po);
		} catch (DBAccessException e) {
			throw new BizException(e, "REQUEST_FOR_QUOTE");
		}
		
		return po.getRequestForQuoteNumber();		
	}

}
