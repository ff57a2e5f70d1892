/*
 * Derives a quote's status from its items instead of returning a stored value. getValue reports
 * OPEN if any item is open, CLOSED if every item is closed, and otherwise the quote's own status.
 */
package bb.biz.sales.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;

import java.util.Iterator;

public class QuoteStatusFilter extends BaseFilter {
	public QuoteStatusFilter(Object quoteVo, String name, String methodName, String oldStatus) {
		super(quoteVo, name, methodName, oldStatus);
	}
	@Override
	public Object getValue() throws BizException{
		QuoteVO qtVo = (QuoteVO)getSource();
		int openItems = 0;
		int closedItems = 0;
		// A NOT REVIEWED quote, or one with no items, keeps its own status unchanged.
		String filtedStatus = qtVo.getStatus();
            // derive the quote status from its items' statuses
            if (!qtVo.getStatus().equals("NOT REVIEWED")) {
                if (qtVo.getQuoteItems() != null && qtVo.getQuoteItems().size() > 0) {
                    Iterator iter = qtVo.getQuoteItems().iterator();
                    while (iter.hasNext()) {
                        QuoteItemVO soiVo = (QuoteItemVO) iter.next();
                        if (soiVo.getStatus().equals("CLOSED")) {
                            closedItems++;
                            continue;
                        }
                        if (soiVo.getStatus().equals("OPEN")) {
                            openItems++;
                        }
                    }

                    if (openItems > 0) {
                        filtedStatus = "OPEN";
                    } else {
                        // Example: three items, two CLOSED and one CANCELLED, count 2 closed out
                        // of 3, so the quote's own status is returned.
                        if (closedItems > 0 && closedItems == qtVo.getQuoteItems().size()) {
                            filtedStatus = "CLOSED";
                        }
                    }
                }
            }
		return filtedStatus;
	}
}
