package bb.scheduler;

import bb.common.Configure;
import bb.login.LoginUtil;
import bb.login.TransactionInvoker;

/**
 * Loads the scheduled tasks of every organization. The scheduler manager runs it first, and only
 * while it has a time; it clears its time after the run, so it runs once.
 */
public class ServerInitTask extends BB2BaseSchedulerTask {
	/**
	 * One shared instance, created lazily under the class lock in getInstance.
	 */
	private static ServerInitTask instance = null;

	public ServerInitTask(TaskTime time, String system, String name, String description) {
		super(time, system, name, description);
	}

	public static synchronized ServerInitTask getInstance() {
		if (instance == null)
			// a time without fields is due at once: the first run of the scheduler loads the tasks
			instance = new ServerInitTask(new TaskTime(), "", "ServerInitTask", "load the scheduled tasks of each organization");
		return instance;
	}

	public BB2TaskResult doTask() {
		final StringBuffer log = new StringBuffer();
		try {
			// the tasks are read in a transaction, as the server's calls read
			LoginUtil.invokeInTransaction(new TransactionInvoker() {
				public Object invoke() throws Exception {
					// An exception here ends the loop, so later organizations are not loaded in
					// this run.
					for (String system : Configure.Organization.organizations) {
						BB2RegisterTasksLoader.loadTasks(system);
						log.append(system).append('\n');
					}
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			return new BB2TaskResult(false, e.getMessage());
		} finally {
			// Cleared in finally, so a failed load is not retried. The log lists only the
			// organizations loaded before the failure.
			setTime(null);
		}
		return new BB2TaskResult(true, log.toString());
	}
}
