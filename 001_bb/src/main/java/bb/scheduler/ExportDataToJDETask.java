package bb.scheduler;

import java.io.IOException;

/**
 * Scheduler entry point for the drawing exports to JDE, DWG and DWF in one run; the four
 * parameters come from the task configuration.
 */
public class ExportDataToJDETask extends BB2BaseSchedulerTask
{
	public ExportDataToJDETask( TaskTime time, String system, String name, String description )
	{
		super( time, system, name, description );
	}

	@Override
	public BB2TaskResult doTask()
	{
		try
		{
			// DWG runs before DWF. An IOException from the DWG export skips the DWF export, and
			// the failed result carries that exception's message.
			ExportDWGData.export(getParameter("ftpServer"),getParameter("ftpPort"),getParameter("ftpUsername"),getParameter("ftpPassword"));
			ExportDWFData.export(getParameter("ftpServer"),getParameter("ftpPort"),getParameter("ftpUsername"),getParameter("ftpPassword"));
			return new BB2TaskResult(true);
		}
		catch( IOException e )
		{
			return new BB2TaskResult(false,e.getMessage());
		}
	}
}
