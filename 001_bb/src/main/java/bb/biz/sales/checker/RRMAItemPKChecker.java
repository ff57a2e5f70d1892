/*
 * Checks an RMA request's item keys. Each key must be present, must carry the request's number,
 * and must have an item number 3 or 4 characters long. The extra checks run only through executer;
 * calling execute runs just the parent's not-null check on the request.
 */
package bb.biz.sales.checker;

import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.RequestForRMAItemVO;
import bb.common.RequestForRMAVO;

import java.util.Iterator;

public class RRMAItemPKChecker extends NotNullChecker {

    private final int RRMA_ITEM_NUMBER_LENGTH = 3;

    public RRMAItemPKChecker(String name, RequestForRMAVO crtvVo) {
	super(name, crtvVo);

    }

    public void executer() throws BizException {
	super.execute();
	RequestForRMAVO crtvVo = (RequestForRMAVO) getValue();
	// A null request or an empty item list passes without any per-item check.
	if (crtvVo != null && crtvVo.getRrmaItem().size() > 0) {
	    Iterator iter = crtvVo.getRrmaItem().iterator();
	    while (iter.hasNext()) {
		RequestForRMAItemVO item = (RequestForRMAItemVO) iter.next();
		new NotNullChecker("ITEM_PK", item.getPk()).execute();
		if (!item.getPk().getRrmaNumber()
			.equals(crtvVo.getRrmaNumber())) {
		    throw new BizException("RRMA_ITEM",
			    BIZReason.RRMA_PK_WRONG);
		}
		// Item numbers such as "001" or "0001" pass, while "01" or "00001" fail with
		// RRMA_PK_WRONG.
		if (item.getPk().getRrmaItemNumber().length() != RRMA_ITEM_NUMBER_LENGTH 
			&& item.getPk().getRrmaItemNumber().length()!=4) {
		    throw new BizException("RRMA_ITEM", BIZReason.RRMA_PK_WRONG);
		}
	    }
	}
    }

}
