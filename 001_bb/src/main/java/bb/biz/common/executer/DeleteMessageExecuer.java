/*
 * Deletes a message by id for one side of a conversation. The constructor registers a not-null
 * check on the id. execute loads the PO and either removes it for the receiver or, for the sender,
 * calls removeAllSendMessageBySendFrom with it.
 */
package bb.biz.common.executer;

import bb.access.dao.BB2CommonDao;
import bb.access.po.Message;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * @classDescription 删除信息
 * 
 */
public class DeleteMessageExecuer extends Executer {

	private Long id = null;

	private BB2CommonDao dao = null;

	private boolean isReceiver = true;

	/**
	 * @param id
	 *           信息ID
	 * @param isReceiver
	 *           是否为接收方
	 * @param account
	 *           登录账号
	 * @throws BizException
	 *            抛出异常
	 */
	public DeleteMessageExecuer(Long id, boolean isReceiver,
			BB2Account account) throws BizException {

		super(account);

		this.isReceiver = isReceiver;
		append(new NotNullChecker("MESSAGE_ID", id));
		this.id = id;
		this.dao = new BB2CommonDao(getAccount());

	}

	/**
	 * @return					Boolean
	 * @throws BizException		抛出异常
	 * @see bb.biz.Executer#execute()
	 */
	public Object execute() throws BizException {
		// A null or non-positive id, or an id with no stored message, counts as already deleted
		// and returns true.
		if (id != null && id > 0) {

			try {

				Message po = dao.getMessagePO(id);
				if (po == null)
					return true;

				if (isReceiver)
					dao.removeMessage(po);
				else
					dao.removeAllSendMessageBySendFrom(po);

				return true;

			} catch (DBAccessException e) {
				throw new BizException(e);
			}
		}

		return true;
	}
}
