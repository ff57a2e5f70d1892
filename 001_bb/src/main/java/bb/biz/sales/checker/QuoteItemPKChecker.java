/*
 * Checks the keys of a quote and its items once the quote itself passes the not-null check. Every
 * item key must carry the quote's number and a three-character item number. Each of an item's
 * manufacturer rows must carry that item's quote and item numbers. Any mismatch throws a
 * BizException with QUOTE_ITEM_PK_WRONG.
 */
package bb.biz.sales.checker;

import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.QuoteItemManufacturerVO;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;

import java.util.Iterator;

public class QuoteItemPKChecker extends NotNullChecker{

	private final int QUOTE_ITEM_NUMBER_LENGTH = 3;
	public QuoteItemPKChecker(String name, QuoteVO quoteVo) {
		super(name, quoteVo);
	}
	
	public void executer() throws BizException{
		super.execute();
		QuoteVO quoteVo = (QuoteVO)getValue();
		if(quoteVo != null && quoteVo.getQuoteItems().size() > 0){
			Iterator iter = quoteVo.getQuoteItems().iterator();
			while(iter.hasNext()){
				QuoteItemVO item = (QuoteItemVO)iter.next();
				// A null item key fails here, before the comparisons below read its fields.
				new NotNullChecker("ITEM_PK", item.getPk()).execute();
				if(!item.getPk().getQuoteNumber().equals(quoteVo.getQuoteNumber()))
					throw new BizException("QUOTE_ITEM", BIZReason.QUOTE_ITEM_PK_WRONG);
				if(item.getPk().getQuoteItemNumber().length() != QUOTE_ITEM_NUMBER_LENGTH)
					throw new BizException("QUOTE_ITEM", BIZReason.QUOTE_ITEM_PK_WRONG);
				if(item.getQuoteItemManufacturer() != null && item.getQuoteItemManufacturer().size() > 0){
					Iterator mfgIt = item.getQuoteItemManufacturer().iterator();
					while(mfgIt.hasNext()){
						QuoteItemManufacturerVO mfgItem = (QuoteItemManufacturerVO)mfgIt.next();
						new NotNullChecker("MFG_ITEM_PK", mfgItem.getPk()).execute();
						// Manufacturer rows are checked against the item's key, not the quote's,
						// so both numbers are compared separately.
						if(!mfgItem.getPk().getQuoteItemNumber().equals(item.getPk().getQuoteItemNumber()))
							throw new BizException("QUOTE_ITEM_MFG", BIZReason.QUOTE_ITEM_PK_WRONG);
						if(!mfgItem.getPk().getQuoteNumber().equals(item.getPk().getQuoteNumber()))
							throw new BizException("QUOTE_ITEM_MFG", BIZReason.QUOTE_ITEM_PK_WRONG);
					}
				}
			}
		}
	}
}
