package bb.scheduler;

import bb.access.dao.TaskDao;
import bb.common.DBAccessException;
import bb.common.LogTaskVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashMap;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

/**
 * Writes the log rows of scheduled tasks within a user transaction, one logger per system.
 */
public class BB2TaskLogger {
	private static HashMap<String, BB2TaskLogger> loggers = new HashMap<String, BB2TaskLogger>();

	private String system = "";

	private BB2TaskLogger(String system) {
		// A null system fails here.
		this.system = system.trim().toLowerCase();
	}

	public BB2Account getAccount() {
		return BB2Account.getInstance(this.system);
	}

	public static synchronized BB2TaskLogger getLogger(String system) {
		// The map is keyed by the name as given, but the logger uses its trimmed lower-case form,
		// so "Abc" and "abc" get two loggers for one account.
		if (!loggers.containsKey(system))
			loggers.put(system, new BB2TaskLogger(system));
		return loggers.get(system);
	}

	/**
	 * A null row is ignored; a failure is printed and does not stop the task.
	 */
	public void log(LogTaskVO vo) {
		if (vo == null)
			return;
		UserTransaction tx = null;
		try {
			tx = (UserTransaction) new InitialContext().lookup("UserTransaction");
			tx.begin();
			new TaskDao(getAccount()).addLogTask(vo);
			// Each row is committed on its own, so it stays even when the task's own work is
			// rolled back.
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// tx is still null if the lookup failed, and then there is nothing to roll back.
				if (tx != null)
					tx.rollback();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The end of the last successful run of the task with this id, or null.
	 */
	public Date getLastestSuccessDateById(Long id) throws DBAccessException {
		// This runs in the caller's transaction, if there is one; it does not open its own.
		return new TaskDao(getAccount()).getLastestSuccessDateById(id);
	}
}
