/*
 * Scheduler task that calls ExportDWGData.export with its FTP task parameters. It reports failure
 * only for an IOException thrown by export, and success otherwise.
 */
package bb.scheduler;

import java.io.IOException;

public class ExportDWGToJDETask extends BB2BaseSchedulerTask
{

	public ExportDWGToJDETask( TaskTime time, String system, String name, String description )
	{
		super( time, system, name, description );
	}

	@Override
	public BB2TaskResult doTask()
	{
		try
		{
			ExportDWGData.export(getParameter("ftpServer"),getParameter("ftpPort"),getParameter("ftpUsername"),getParameter("ftpPassword"));
			return new BB2TaskResult(true);
		}
		catch( IOException e )
		{
			return new BB2TaskResult(false,e.getMessage());
		}
	}

}
