/*
 * Turns an open quote into a QOExchange object holding its header fields and items. All loading
 * and mapping happens in the constructor. It throws if the quote is missing or its status is not
 * "OPEN" in any letter case. execute only returns the prepared object and does no database access.
 */
package bb.biz.sales.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.QuoteDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.QOExchange;
import bb.common.QOExchangeItem;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common2.BB2Account;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class CreateQOExchangeExecuter extends Executer {
	private QuoteDao dao = null;
	private QOExchange exchange = null;
	private CompanySettingsDao coDao = null;

	public CreateQOExchangeExecuter(String qoNumber, BB2Account account)
		throws BizException {
		this.setAccount(account);
		this.dao = new QuoteDao(this.getAccount());
		this.coDao = new CompanySettingsDao(this.getAccount());
		
		this.append(new NotEmptyStringChecker("QUOTE_ORDER", qoNumber));
			
		try {
			QuoteVO vo = this.dao.getQuoteById(qoNumber);
			
			if (vo == null)
				throw new BizException("QUOTE_ORDER",
					BIZReason.QUOTE_ORDER_NOT_EXIST, qoNumber);
			
			// Any status other than "OPEN", compared ignoring case, is rejected with
			// QUOTE_ORDER_NOT_OPEN.
			if (!vo.getStatus().equalsIgnoreCase("OPEN"))
				throw new BizException("QUOTE_ORDER",
					BIZReason.QUOTE_ORDER_NOT_OPEN, qoNumber);
			
			coDao.getCompanySettings();
			this.exchange = new QOExchange();
			
			exchange.setCarrier(vo.getCarrier());
			exchange.setQuoteComments(vo.getQuoteComments());
			exchange.setIncoterm(vo.getIncoterm());
			exchange.setQuoteDate(vo.getQuoteDate());
			exchange.setQuoteNumber(vo.getQuoteNumber());
			exchange.setTerms(vo.getTerms());
			
			// With no quote items, setItems is never called and the exchange keeps whatever items
			// value it starts with.
			if (vo.getQuoteItems() != null) {
				// A LinkedHashSet keeps the items in the order the quote returns them.
				LinkedHashSet items = new LinkedHashSet();
				Iterator iter = vo.getQuoteItems().iterator();
				QuoteItemVO qoItem;
				while (iter.hasNext()) {
					qoItem = (QuoteItemVO) iter.next();
					// Items without a key are skipped because the exchange item number comes from
					// that key.
					if (qoItem == null || qoItem.getPk() == null)
						continue;
					QOExchangeItem item = new QOExchangeItem();

					// set part info
					PartPK pk = new PartPK();
					
					pk.setPartNumber(qoItem.getPartNumber());
					pk.setPartType(qoItem.getPartType());
					
					item.setPricePerUnit(qoItem.getPricePerUnit());
					item.setDelayDays(qoItem.getDelayDays());
					item.setDiscount(qoItem.getDiscount());
					item.setQuoteItemComments(qoItem.getQuoteItemComments());
					item.setQuoteItemNumber(qoItem.getPk().getQuoteItemNumber());
					item.setPartDescription(qoItem.getDescription());
					item.setQuoteItemPrivateNotes(qoItem.getQuoteItemPrivateNotes());
					item.setPartFrom(qoItem.getPartFrom());
					// The part key is built from the quote item's part number and part type.
					item.setPartPK(new PartPK(qoItem.getPartNumber(), qoItem.getPartType()));
					item.setQuoteQuantity(qoItem.getQuoteQuantity());
					item.setDesiredDate(qoItem.getDesiredDate());
					item.setShipVia(qoItem.getShipVia());
					item.setTaxRate(qoItem.getTaxRate());
					item.setRevision(qoItem.getRevision());
					item.setUnit(qoItem.getUnit());
					
					items.add(item);
				}
				exchange.setItems(items);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	@Override
	public Object execute() throws BizException {
		return this.exchange;
	}
}
