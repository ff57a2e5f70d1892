/*
 * Scheduled task that runs EngineeringSharingDWFtransfer for the account's system. Besides the FTP
 * and local-path parameters, it passes addressId, daysBefore and getIi(), which the transfer uses
 * as the task id when looking up its last successful run.
 */
package bb.scheduler;

import java.io.IOException;

public class EngineeringSharingDWFTransferTask extends BB2BaseSchedulerTask {

	public EngineeringSharingDWFTransferTask(TaskTime time, String system, String name, String description) {
		super(time, system, name, description);
	}

	public BB2TaskResult doTask() {
		try {
			System.out.println("ExportDataToJDETask System: " + this.getAccount().getSystem());
			// An IOException from the transfer is turned into a failed result with its message
			// instead of escaping the task.
			BB2TaskResult result = new EngineeringSharingDWFtransfer().export(this.getParameter("addressId"),
					this.getAccount().getSystem(), this.getParameter("ftpServer"), this.getParameter("ftpPort"),
					this.getParameter("ftpUsername"), this.getParameter("ftpPassword"), this.getParameter("ftpPath"),
					this.getParameter("saveToFtp"), this.getParameter("localPath"), this.getParameter("daysBefore"),
					this.getIi());
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return new BB2TaskResult(false, e.getMessage());
		}
	}
}
