/*
 * Deletes stored messages up to a cut-off date through BB2CommonDao; the constructor fixes and
 * bounds the cut-off.
 */
package bb.biz.common.executer;

import bb.access.dao.BB2CommonDao;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

/**
 * @classDescription 删除很久以前的信息
 * 
 */
public class DeleteAllOldMessagesExecuter extends Executer {

	private Date endDate = null;

	/**
	 * @param endDate
	 *           截止时间
	 * @param account
	 *           登录账号
	 */
	public DeleteAllOldMessagesExecuter(Date endDate, BB2Account account)
			throws BizException {

		super(account);

		// A null cut-off defaults to BB2Util.getDateAfter(-6, 2).
		if (endDate == null)
			endDate = BB2Util.getDateAfter(-6, 2);

		// A cut-off later than getDateAfter(-1, 2) is refused with MESSAGE_IN_MONTH_NEED_REMAIN,
		// so messages newer than that bound are kept.
		if (endDate.after(BB2Util.getDateAfter(-1, 2)))
			throw new BizException("MESSAGE",
					BIZReason.MESSAGE_IN_MONTH_NEED_REMAIN);

		this.endDate = endDate;
	}

	/**
	 * @return 返回执行是否成功
	 * @throws BizException
	 *            抛出异常
	 * @see bb.biz.Executer#execute()
	 */
	public Object execute() throws BizException {
		// After construction endDate is never null, so this branch only reports success.
		if (endDate == null)
			return true;

		try {
			new BB2CommonDao(getAccount()).deleteMessages(endDate);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		return true;
	}

}
