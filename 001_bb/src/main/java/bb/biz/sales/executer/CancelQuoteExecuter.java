/*
 * Cancels a quote. The constructor registers an existence check and loads the quote, and execute
 * marks every item and the header CANCELLED, saves the quote and returns its number.
 */
package bb.biz.sales.executer;

import bb.access.dao.QuoteDao;
import bb.access.po.Quote;
import bb.access.po.QuoteItem;
import bb.biz.Executer;
import bb.biz.sales.checker.QuoteExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Collection;

public class CancelQuoteExecuter extends Executer{
	private Quote po;
	
	private QuoteDao dao ;
	
	public CancelQuoteExecuter(String qtNumber, BB2Account account) throws BizException {
		setAccount(account);
		append(new QuoteExistChecker("QUOTE",qtNumber));
		this.dao = new QuoteDao(this.getAccount());
		try {
			// The quote is read only here, so execute works on this loaded copy and does not read
			// it again.
			po = dao.getQuotePoById(qtNumber);
		} catch (DBAccessException e) {
			throw new BizException("QUOTE",BIZReason.FIND_QUOTE_ERROR);
		}
	}

	public Object execute() throws BizException {
		// If the quote was not found, execute returns null without touching the database.
		if(po == null) return null;
		Collection<QuoteItem> items = po.getQuoteItems();
		if(items != null && !items.isEmpty())	{
			for(QuoteItem item : items)
				item.setStatus("CANCELLED");
		}
		
		po.setStatus("CANCELLED");
		
		try {
			dao.updateQuote(po);
		} catch (DBAccessException e) {
			throw new BizException("QUOTE",BIZReason.SAVE_TO_DB_ERROR);
		}
		return po.getQuoteNumber();
	}

}
