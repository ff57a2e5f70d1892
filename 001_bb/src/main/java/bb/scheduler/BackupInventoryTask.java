package bb.scheduler;

import bb.access.dao.CustomReportDao;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

/**
 * Copies the inventory of every part that has stock or moved since the last copy into the
 * inventory backup table.
 */
public class BackupInventoryTask extends BB2BaseSchedulerTask {

	public BackupInventoryTask(TaskTime time, String system, String name, String description) {
		super(time, system, name, description);
	}

	public BB2TaskResult doTask() {
		UserTransaction tx = null;
		try {
			// The copy runs in one container transaction, so a failure partway rolls back every
			// row this run wrote.
			tx = (UserTransaction) new InitialContext().lookup("UserTransaction");
			tx.begin();
			new CustomReportDao(getAccount()).backupInventory();
			tx.commit();
			return new BB2TaskResult(true, "inventory backed up");
		} catch (Exception e) {
			e.printStackTrace();
			// A failed rollback is only printed, so the result still carries the first failure's
			// message.
			try {
				if (tx != null)
					tx.rollback();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return new BB2TaskResult(false, e.getMessage());
		}
	}
}
