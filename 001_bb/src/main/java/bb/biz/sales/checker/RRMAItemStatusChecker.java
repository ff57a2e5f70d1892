/*
 * Checks a status change on a saved RMA item against the stored row. Once the stored status is
 * "NOT REVIEWED" or "OPEN", the only change allowed is to "CLOSED". The parent first rejects an
 * empty status, then the stored item is read by its key and compared.
 */
package bb.biz.sales.checker;

import bb.access.dao.SGSaleDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RRMAItemListResult;
import bb.common.RequestForRMAItemPK;
import bb.common.RequestForRMAItemVO;

import org.apache.log4j.Logger;

/**
 * Once a saved crtvItem is 'NOT REVIEWED' or 'OPEN', its status can only be
 * changed to 'CLOSED'
 */
public class RRMAItemStatusChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger
			.getLogger(RRMAItemStatusChecker.class);

	RequestForRMAItemVO crtvItemVo = null;

	public RRMAItemStatusChecker(String name, RequestForRMAItemVO crtvItemVo) {
		// The item's status becomes the value that the parent's not-empty check inspects.
		super(name, crtvItemVo.getStatus());
		this.crtvItemVo = crtvItemVo;
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		RRMAItemListResult oldItem = getOldRrmaItemInfo(crtvItemVo.getPk());
		// A missing stored item, which is the case for a new item, passes, and so does an
		// unchanged status. For example, OPEN to CLOSED passes and OPEN to VOID throws, while any
		// change from a stored status other than those two passes.
		if (oldItem != null
				&& !crtvItemVo.getStatus().equals(oldItem.getStatus())
				&& (oldItem.getStatus().equals("NOT REVIEWED") || oldItem
						.getStatus().equals("OPEN"))
				&& !crtvItemVo.getStatus().equals("CLOSED")) {
			throw new BizException(this.getName(),
					BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE);
		}
	}

	private RRMAItemListResult getOldRrmaItemInfo(RequestForRMAItemPK pk)
			throws BizException {
		try {
			return new SGSaleDao(this.getAccount()).getRrmaItemInfo(pk);
		} catch (DBAccessException e) {
			throw new BizException(e, "RRMA_ITEM",
					BIZReason.FIND_RRMA_ITEM_ERROR);
		}
	}
}
