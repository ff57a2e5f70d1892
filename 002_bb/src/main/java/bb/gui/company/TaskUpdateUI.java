package bb.gui.company;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;

/**
 * The one step of the task editor, which also saves the task when the editor finishes and then
 * refreshes the task window it came from.
 */
public class TaskUpdateUI extends TaskGeneralPane implements UpdateStep, UpdateFinishAction
{
	private static final long serialVersionUID = 1L;

	private TaskDetailUI taskUI = null;

	public TaskUpdateUI()
	{
		setTextFiledEditable(true);
	}

	public void setTaskUI(TaskDetailUI taskUI)
	{
		this.taskUI = taskUI;
	}

	public String getTitle()
	{
		return CompanySettingsUtil.getString("TaskUpdateUI.Title");
	}

	public void afterActive()
	{
	}

	public boolean beforeLeave()
	{
		// Saving on leaving and on finishing puts the edits in vo before finish sends it.
		saveToVO();
		return true;
	}

	public boolean beforeFinish()
	{
		saveToVO();
		return true;
	}

	public void doHelp()
	{
	}

	public boolean isCancelable()
	{
		return true;
	}

	public boolean isFinishable()
	{
		return true;
	}

	public boolean finish()
	{
		try
		{
			// Needs setVO to have been called; the task is sent as edited by saveToVO.
			CompanySettingServerActionManager.getInstance().updateTask(vo.getVO());
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
			// On failure the editor stays open and the task window is not refreshed.
			return false;
		}
		// Refreshed only when a task window was given.
		if (taskUI != null)
			taskUI.refresh();
		return true;
	}
}
