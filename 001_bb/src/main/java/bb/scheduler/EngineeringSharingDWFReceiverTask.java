/*
 * Scheduled task that runs EngineeringSharingDWFReceiver for the account's system with its FTP and
 * local-path parameters. An IOException from the run becomes a failed result carrying the
 * exception message.
 */
package bb.scheduler;

import java.io.IOException;

public class EngineeringSharingDWFReceiverTask extends BB2BaseSchedulerTask {

	public EngineeringSharingDWFReceiverTask(TaskTime time, String system, String name, String description) {
		super(time, system, name, description);
	}

	public BB2TaskResult doTask() {
		try {
			System.out.println("Receive DWF to update 2bizbox System: " + this.getAccount().getSystem());
			// Parameters are passed unchanged; the receiver itself defaults a blank port to 21 and
			// picks FTP for any saveToFtp value except "".
			BB2TaskResult result = new EngineeringSharingDWFReceiver().export(this.getAccount().getSystem(),
					this.getParameter("ftpServer"), this.getParameter("ftpPort"), this.getParameter("ftpUsername"),
					this.getParameter("ftpPassword"), this.getParameter("ftpPath"), this.getParameter("saveToFtp"),
					this.getParameter("localPath"));
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return new BB2TaskResult(false, e.getMessage());
		}
	}
}
