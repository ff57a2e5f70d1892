package bb.scheduler;

import java.io.IOException;

/**
 * Scheduled task that calls EngineeringSharingPartTransfer.export with the account's system as the
 * company, its addressId, FTP, saveToFtp, localPath and daysBefore parameters, and the task id
 * from getIi(), then returns its result.
 */
public class EngineeringSharingPartTransferTask extends BB2BaseSchedulerTask {
	public EngineeringSharingPartTransferTask(TaskTime time, String taskName,
			String account, String memo) {
		super(time, taskName, account, memo);
	}

	public BB2TaskResult doTask() {
		try {
			System.out.println("Transfer Part Info : "
					+ getAccount().getSystem());
			BB2TaskResult result = new EngineeringSharingPartTransfer().export(
					getParameter("addressId"), getAccount().getSystem(),
					getParameter("ftpServer"), getParameter("ftpPort"),
					getParameter("ftpUsername"), getParameter("ftpPassword"),
					getParameter("ftpPath"), getParameter("saveToFtp"),
					getParameter("localPath"), getParameter("daysBefore"),
					getIi());
			return result;
		} catch (IOException e) {
			// Only an IOException is turned into a failed result with its message; unchecked
			// exceptions from export pass through.
			e.printStackTrace();
			return new BB2TaskResult(false, e.getMessage());
		}

	}

}
