/*
 * Scheduled task that passes the account's system name and the ftpServer, ftpPort, ftpUsername,
 * ftpPassword, ftpPath, saveToFtp and localPath task parameters to a new
 * EngineeringSharingPartReceiver and returns its result.
 */
package bb.scheduler;

import java.io.IOException;

public class EngineeringSharingPartReceiverTask extends BB2BaseSchedulerTask {
	public EngineeringSharingPartReceiverTask(TaskTime time, String taskName,
			String account, String memo) {
		super(time, taskName, account, memo);
	}

	public BB2TaskResult doTask() {
		try {
			System.out.println("Receive DWF to update 2bizbox System: "
					+ getAccount().getSystem());
			BB2TaskResult result = new EngineeringSharingPartReceiver()
					.receiver(getAccount().getSystem(),
							getParameter("ftpServer"),
							getParameter("ftpPort"),
							getParameter("ftpUsername"),
							getParameter("ftpPassword"),
							getParameter("ftpPath"),
							getParameter("saveToFtp"),
							getParameter("localPath"));
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return new BB2TaskResult(false, e.getMessage());
		}

	}

}
