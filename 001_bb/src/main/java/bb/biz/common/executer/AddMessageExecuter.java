/*
 * Turns one MessageAgent into stored messages, one per distinct receiver. The constructor
 * registers checkers for the agent and its context and rejects a blank receiver string at once.
 * execute then builds the messages with getMessages and inserts each one through BB2CommonDao,
 * wrapping database failures in BizException.
 */
package bb.biz.common.executer;

import bb.access.dao.BB2CommonDao;
import bb.access.po.Message;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MessageAgent;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * @classDescription 增加信息
 * 
 */
public class AddMessageExecuter extends Executer {
	
	private BB2CommonDao dao = null;

	private MessageAgent agent = null;

	/**
	 * @param agent			要发送的信息
	 * @param account		登录账号
	 * @throws BizException	抛出异常
	 */
	public AddMessageExecuter(MessageAgent agent, BB2Account account)
			throws BizException {

		super(account);

		dao = new BB2CommonDao(getAccount());
		append(new NotNullChecker("MESSAGE_AGENT", agent)).append(
				new NotEmptyStringChecker("MESSAGE_AGENT",
						agent.getContext()));

		// A null or blank receiver string fails here with NO_RECEIVERS, so no executer is built
		// for it.
		if ((agent.getReceivers() == null)
				|| (agent.getReceivers().trim().equals("")))
			throw new BizException("MESSAGE", BIZReason.NO_RECEIVERS);
		this.agent = agent;

	}

	/**
	 * @return					Boolean
	 * @throws BizException		抛出异常
	 * @see bb.biz.Executer#execute()
	 */
	public Object execute() throws BizException {
		try {
			List<Message> messages = getMessages(agent);
			// Messages are inserted one at a time; a DBAccessException on any insert ends the loop
			// and is rethrown as BizException.
			for (Iterator<Message> it = messages.iterator(); it.hasNext();) {
				Message message = it.next();
				dao.addMessage(message);
			}
			return Boolean.TRUE;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	private List<Message> getMessages(MessageAgent agent) {

		// Entries are separated by ';'. Empty pieces, such as the one after a trailing ';', are
		// dropped, and the HashSet removes duplicate entries, so message order does not follow the
		// receiver string.
		String[] receivers = agent.getReceivers().split(";");

		Set<String> receiverSet = new HashSet<String>();
		for (String receiver : receivers) {
			if (BB2Util.isNotEmptyString(receiver)) {
				receiverSet.add(receiver);
			}
		}

		List<Message> messages = new ArrayList<Message>();

		for (String receiverAndUserName : receiverSet) {

			// Each entry is read as name<receiver>: for "ops<u01>" the receiver is "u01" (from
			// after the first '<' up to, but not including, the last character) and the username
			// is "ops". An entry with no '<' makes the username substring throw
			// StringIndexOutOfBoundsException.
			String receiver = receiverAndUserName.substring(receiverAndUserName
					.indexOf("<") + 1, receiverAndUserName.length() - 1);

			String receiverUsername = receiverAndUserName.substring(0,
					receiverAndUserName.indexOf("<"));

			Message po = new Message();
			
			po.setContext(agent.getContext());
			po.setSendDate(new Date());
			po.setSendFrom(this.getLegalName());
			po.setSendUsername(this.getUserName());
			
			String status ="0";
			BB2Util.initMessageStatus(agent.getReceivers());
			po.setStatus(status);
			po.setReceiver(receiver);
			po.setReceiverUserName(receiverUsername);
			po.setSubject(agent.getSubject());
			po.setRefId(agent.getRefId());
			// Every message also keeps the full, unsplit receiver string.
			po.setAllReceiver(agent.getReceivers());

			messages.add(po);

		}
		return messages;
	}

}
