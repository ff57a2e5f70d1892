/*
 * Window listing files in a five-column read-only table (name, extension, path, size and date)
 * above a button pane. The caller fills it through setVO with TaskFileResult objects and the
 * taskIi they belong to.
 */
package bb.gui.company;

import bb.common.TaskFileResult;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * The files that a scheduled task has written to the FTP server.
 */
public class TaskFileListUI extends ClientUI
{
	private static final long serialVersionUID = 1L;

	HyperElementTable table = new HyperElementTable();

	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|close");

	private Long taskIi = null;

	public TaskFileListUI()
	{
		setLayout(new BorderLayout());
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.fileName", CompanySettingsUtil.getString("TaskFileListUI.FileName"),
				false);
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		attributes.add(HyperElementTable.createClientProperty("bb2.extension", CompanySettingsUtil.getString("TaskFileListUI.Extension"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.path", CompanySettingsUtil.getString("TaskFileListUI.Path"), false));
		// Size uses RightRenderer and the file date uses DateRenderer, while only the file name
		// column may take extra width.
		attributes.add(HyperElementTable.createClientProperty("bb2.size", CompanySettingsUtil.getString("TaskFileListUI.Size"), false,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.fileDate", CompanySettingsUtil.getString("TaskFileListUI.FileDate"), false,
				new DateRenderer()));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		JScrollPane scroll = new JScrollPane(table);
		// Margins of 10 on each side and 5 on top, with none at the bottom where the button pane
		// sits.
		scroll.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		add(scroll, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		setTitle(CompanySettingsUtil.getString("TaskFileListUI.Title"));
		// Called last, after the title and all components are in place.
		ClientUtil.setupWindow(this);
	}

	/**
	 * Shows the files (TaskFileResult) of the task.
	 */
	public void setVO(Collection<TaskFileResult> files, Long taskIi)
	{
		// Each call replaces both the stored taskIi and the table's rows.
		this.taskIi = taskIi;
		table.installTableData(files);
	}

	public Long getTaskIi()
	{
		// Returns the taskIi from the last setVO call, or null before the first one.
		return taskIi;
	}
}
