/*
 * Delegates the whole export to ExportSalesBOMTransfer, passing the task's FTP and local-path
 * parameters by name along with the account's system and getIi().
 */
package bb.scheduler;

import java.io.IOException;

/**
 * Scheduler task that exports the saleable bills and parts
 **/
public class ExportSalesBOMTransferTask extends BB2BaseSchedulerTask {

	public ExportSalesBOMTransferTask(TaskTime time, String system, String name, String description) {
		super(time, system, name, description);
	}

	@Override
	public BB2TaskResult doTask() {
		try {
			System.out.println("ExportSalesBOMTransferTask System: " + getAccount().getSystem());
			return new ExportSalesBOMTransfer().export(getParameter("ftpServer"), getParameter("ftpPort"), getParameter("ftpUsername"),
					getParameter("ftpPassword"), getParameter("ftpPath"), getParameter("saveToFtp"), getParameter("localPath"),
					getAccount().getSystem(), getIi());
		} catch (IOException e) {
			e.printStackTrace();
			// An I/O failure of the export becomes a failed result carrying the exception's
			// message, rather than escaping the task.
			return new BB2TaskResult(false, e.getMessage());
		}
	}
}
