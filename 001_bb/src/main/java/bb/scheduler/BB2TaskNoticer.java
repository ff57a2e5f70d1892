package bb.scheduler;

import bb.access.dao.BB2CommonDao;
import bb.access.po.Message;
import bb.common2.BB2Account;

import java.util.HashMap;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

/**
 * Leaves the notices of scheduled tasks as messages in the users' inboxes, within a user
 * transaction, one noticer per system.
 */
public class BB2TaskNoticer {
	private static HashMap<String, BB2TaskNoticer> noticers = new HashMap<String, BB2TaskNoticer>();

	private String system = "";

	private BB2TaskNoticer(String system) {
		this.system = system.trim().toLowerCase();
	}

	public BB2Account getAccount() {
		return BB2Account.getInstance(this.system);
	}

	public static synchronized BB2TaskNoticer getMailer(String system) {
		// The map is keyed by the name as given, so names differing in case or spaces get separate
		// noticers for one account.
		if (!noticers.containsKey(system))
			noticers.put(system, new BB2TaskNoticer(system));
		return noticers.get(system);
	}

	/**
	 * A failure is printed and does not stop the task.
	 */
	public void send(Message message) {
		UserTransaction tx = null;
		try {
			tx = (UserTransaction) new InitialContext().lookup("UserTransaction");
			tx.begin();
			// Each message is committed in its own transaction, independent of the task's work.
			new BB2CommonDao(getAccount()).addMessage(message);
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// tx is still null if the lookup failed.
				if (tx != null)
					tx.rollback();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
