package bb.scheduler;

/**
 * A task that the scheduler manager starts on every run, with no time or date check.
 */
public abstract class ServerRealTimeTask extends BB2SchedulerNaming implements Runnable {

	/**
	 * Holds only a name and a description. The work is in run().
	 */
	public ServerRealTimeTask(String name, String description) {
		super(name, description);
	}
}
