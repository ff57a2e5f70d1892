package bb.gui.company;

import bb.common.BB2Task;
import bb.common.TaskVO;
import bb.gui.ClientUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.server.CompanySettingServerActionManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The fields of a new scheduled task: one of the tasks the server offers (tasks.xml), when it runs,
 * its parameters (in the format the task reads) and whom it mails.
 */
public class TaskAddPane extends AddActionPane
{
	private static final long serialVersionUID = 1L;

	private JComboBox cbTask = new JComboBox();

	private TaskGeneralPane pane = new TaskGeneralPane();

	/**
	 * A TreeMap, so the task names appear sorted in the box.
	 */
	private Map<String, BB2Task> tasks = new TreeMap<String, BB2Task>();

	public TaskAddPane()
	{
		super();
		setLayout(new BorderLayout(0, 10));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel top = new JPanel(new BorderLayout(10, 0));
		top.add(new JLabel(CompanySettingsUtil.getString("TaskGeneralPane.Name")), BorderLayout.WEST);
		top.add(cbTask, BorderLayout.CENTER);
		add(top, BorderLayout.NORTH);
		add(pane, BorderLayout.CENTER);
		pane.setTextFiledEditable(true);
		try
		{
			// If the list cannot be read, the box stays empty. pane.vo then stays null and add
			// refuses.
			tasks.putAll(CompanySettingServerActionManager.getInstance().getAllTasksList());
		}
		catch (Exception e)
		{
			ClientUtil.showException(e);
		}
		for (String name : tasks.keySet())
		{
			cbTask.addItem(name);
		}
		cbTask.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				taskChanged();
			}
		});
		// The listener reacts only to later changes, so this fills the pane for the first task.
		taskChanged();
	}

	/**
	 * A new task of the chosen kind, its parameters as the kind lists them.
	 */
	private void taskChanged()
	{
		BB2Task task = tasks.get(cbTask.getSelectedItem());
		if (task == null)
			return;
		TaskVO vo = new TaskVO();
		vo.setName(task.getName());
		vo.setDescription(task.getDescription());
		// The task's parameter list is both the starting value and the format shown beside it.
		vo.setParams(task.getParams());
		TaskResult result = new TaskResult();
		result.setVO(vo);
		result.setTaskClass(task.getTaskClass());
		result.setParamsFormat(task.getParams());
		pane.setVO(result);
	}

	public boolean add() throws Exception
	{
		// Null when no task could be chosen.
		if (pane.vo == null)
			return false;
		pane.saveToVO();
		CompanySettingServerActionManager.getInstance().addTask(pane.vo.getVO());
		return true;
	}

	/**
	 * The list of the tasks, the new one with them.
	 */
	public ClientUI getFollowingUI() throws Exception
	{
		return new CompanySettingHomePage.AllTaskSearchPane().getSearchResultUI();
	}
}
