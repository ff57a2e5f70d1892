/*
 * Scheduler task that runs ExportDWFData.export with its FTP task parameters. It reports failure
 * only when export throws an IOException and reports success otherwise.
 */
package bb.scheduler;

import java.io.IOException;

public class ExportDWFToJDETask extends BB2BaseSchedulerTask
{
	public ExportDWFToJDETask( TaskTime time, String system, String name, String description )
	{
		super( time, system, name, description );
	}
	
	@Override
	public BB2TaskResult doTask()
	{
		try
		{
			ExportDWFData.export(getParameter("ftpServer"),getParameter("ftpPort"),getParameter("ftpUsername"),getParameter("ftpPassword"));
			return new BB2TaskResult(true);
		}
		catch( IOException e )
		{
			return new BB2TaskResult(false,e.getMessage());
		}
	}
}
