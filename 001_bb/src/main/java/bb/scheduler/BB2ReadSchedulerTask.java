package bb.scheduler;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

/**
 * A task that reads the database (and may mail what it read): a task runs on a thread of its own
 * without a transaction, so read() runs inside one, which is rolled back as nothing is written.
 */
public abstract class BB2ReadSchedulerTask extends BB2BaseSchedulerTask {

	public BB2ReadSchedulerTask(TaskTime time, String system, String name, String description) {
		super(time, system, name, description);
	}

	protected abstract BB2TaskResult read();

	public BB2TaskResult doTask() {
		UserTransaction tx = null;
		try {
			// The transaction is looked up under the JNDI name "UserTransaction".
			tx = (UserTransaction) new InitialContext().lookup("UserTransaction");
			tx.begin();
			// The result is returned first, and the finally block then rolls the transaction back.
			return read();
		} catch (Exception e) {
			e.printStackTrace();
			// A failure is reported as an unsuccessful result and is not thrown.
			return new BB2TaskResult(false, e.getMessage());
		} finally {
			try {
				if (tx != null)
					tx.rollback();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
