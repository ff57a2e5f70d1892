/*
 * Stops a loan line item whose stored status is NOT REVIEWED or OPEN from changing to any status
 * but CLOSED. The constructor passes the new status to the empty-string check and keeps the item.
 * execute runs that check, loads the stored item by its key and compares the two statuses.
 */
package bb.biz.war.checker;

import bb.access.dao.OnLoanDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OnLoanItemListResult;
import bb.common.OnLoanItemPK;
import bb.common.OnLoanItemVO;

public class OnLoanItemStatusChecker extends NotEmptyStringChecker {

	OnLoanItemVO lniVo = null;

	public OnLoanItemStatusChecker(String name, OnLoanItemVO lniVo) {
		// The item is read before the field is set, so a null item fails in the constructor.
		super(name, lniVo.getStatus());
		this.lniVo = lniVo;
	}

	public void execute() throws BizException {
		super.execute();

		OnLoanItemListResult oldItem = getOldOnLoanItemInfo(lniVo.getPk());

		// With no stored item, any status is accepted. OPEN to CLOSED and OPEN to OPEN pass, OPEN
		// to SHIPPED is rejected, and stored statuses other than the two named allow any change.
		if (oldItem != null) {
			if (!lniVo.getStatus().equals(oldItem.getStatus())
					&& (oldItem.getStatus().equals("NOT REVIEWED") || oldItem
							.getStatus().equals("OPEN"))
					&& !lniVo.getStatus().equals("CLOSED")) {
				throw new BizException(this.getName(),
						BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE);
			}
		}
	}

	private OnLoanItemListResult getOldOnLoanItemInfo(OnLoanItemPK pk)
			throws BizException {
		try {
			return (new OnLoanDao(this.getAccount())).getOnLoanItemInfo(pk);
		} catch (DBAccessException e) {
			throw new BizException(e, "ON_LOAN_ITEM",
					BIZReason.FIND_ON_LOAN_ITEM_ERROR);
		}
	}
}
