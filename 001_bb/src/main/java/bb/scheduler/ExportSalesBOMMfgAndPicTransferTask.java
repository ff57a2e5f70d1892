/*
 * Scheduler task that reads its FTP or local-path settings from task parameters and runs a new
 * exporter each time. The account's system serves as the company, and the task id marks the last
 * successful run.
 */
package bb.scheduler;

import java.io.IOException;

/**
 * Scheduler task that exports the MFG documents and pictures of saleable parts
 **/

public class ExportSalesBOMMfgAndPicTransferTask  extends BB2BaseSchedulerTask {


	public ExportSalesBOMMfgAndPicTransferTask(TaskTime time, String system, String name, String description) {
		super(time, system, name, description);
	}

	
	@Override
	public BB2TaskResult doTask() {


		try {
			
			System.out.println("ExportSalesBOMMfgAndPicTransferTask System: " +getAccount().getSystem());
			BB2TaskResult result=	new ExportSalesBOMMfgAndPicTransfer().export(getParameter("ftpServer"),
					getParameter("ftpPort"),
					getParameter("ftpUsername"),getParameter("ftpPassword"),
					getParameter("ftpPath"),
					getParameter("saveToFtp"),getParameter("localPath"),
					getAccount().getSystem(),getIi());			
			
			return result;
			
			
		} catch (IOException e) {
			// Ftp failed
			
			e.printStackTrace();
			
			// Only an IOException escaping export reaches here; its message becomes the failed
			// result's context.
			return new BB2TaskResult(false,e.getMessage())	;
		}

	}





}
