/*
 * Shows and edits a scheduled task held in a TaskResult. setVO copies the TaskVO's fields, plus
 * the result's parameter format, into text fields. saveToVO writes the editable values back into
 * that same TaskVO, so setVO must come first. Callers such as an add pane switch editing on with
 * setTextFiledEditable before the user types.
 */
package bb.gui.company;

import bb.common.TaskVO;
import bb.gui.ClientUtil;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The fields of a scheduled task: what it is, when it runs (minute, hour, day, month, day of
 * week), its parameters, and whom it mails on success and on failure. The parameters are shown
 * with the FTP password masked.
 */
public class TaskGeneralPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	JTextField txtName = new JTextField();

	JTextField txtDescription = new JTextField();

	JTextField txtMinute = new JTextField();

	JTextField txtHour = new JTextField();

	JTextField txtDate = new JTextField();

	JTextField txtMonth = new JTextField();

	JTextField txtDay = new JTextField();

	TaskDetailUI.DisplayWithPassWordTextField txtParams = new TaskDetailUI.DisplayWithPassWordTextField();

	JTextField txtParamsFormat = new JTextField();

	JTextField txtEmailTo = new JTextField();

	JTextField txtFailEmailTo = new JTextField();

	JTextField txtComments = new JTextField();

	/**
	 * Set by setVO and visible to subclasses and to this package. saveToVO writes into its TaskVO.
	 */
	protected TaskResult vo = null;

	public TaskGeneralPane()
	{
		setLayout(new TableLayout(10, 5));
		// Rows are added as label and field pairs in this fixed order, each label being the
		// resource string for its key.
		addRow("TaskGeneralPane.Name", txtName);
		addRow("TaskGeneralPane.Description", txtDescription);
		addRow("TaskGeneralPane.Minute", txtMinute);
		addRow("TaskGeneralPane.Hour", txtHour);
		addRow("TaskGeneralPane.Date", txtDate);
		addRow("TaskGeneralPane.Month", txtMonth);
		addRow("TaskGeneralPane.Day", txtDay);
		addRow("TaskGeneralPane.Params", txtParams);
		addRow("TaskGeneralPane.ParamsFormat", txtParamsFormat);
		addRow("TaskGeneralPane.EmailTo", txtEmailTo);
		addRow("TaskGeneralPane.FailEmailTo", txtFailEmailTo);
		addRow("TaskGeneralPane.Comments", txtComments);
		txtName.setEditable(false);
		txtParamsFormat.setEditable(false);
	}

	private void addRow(String key, JTextField field)
	{
		add(new JLabel(CompanySettingsUtil.getString(key)));
		add(field);
	}

	/**
	 * Lets the schedule, parameters, mails and comments be edited or not; name and parameter
	 * format are never edited.
	 */
	public void setTextFiledEditable(boolean editable)
	{
		txtDescription.setEditable(editable);
		txtMinute.setEditable(editable);
		txtHour.setEditable(editable);
		txtDate.setEditable(editable);
		txtMonth.setEditable(editable);
		txtDay.setEditable(editable);
		txtParams.setEditable(editable);
		txtEmailTo.setEditable(editable);
		txtFailEmailTo.setEditable(editable);
		txtComments.setEditable(editable);
	}

	public void setVO(TaskResult vo)
	{
		this.vo = vo;
		// The reference is stored even when it is null. The fields are updated only when the
		// TaskResult holds a TaskVO; otherwise they keep their previous text.
		if (vo == null || vo.getVO() == null)
			return;
		TaskVO task = vo.getVO();
		// The name field shows the resource string for "TaskEditPane." followed by the task name,
		// not the raw name.
		txtName.setText(CompanySettingsUtil.getString("TaskEditPane." + task.getName()));
		txtDescription.setText(task.getDescription());
		txtMinute.setText(task.getTmin());
		txtHour.setText(task.getThrs());
		txtDate.setText(task.getTdate());
		txtMonth.setText(task.getTmonth());
		txtDay.setText(task.getTday());
		txtParams.setText(task.getParams());
		// The parameter format comes from the TaskResult, not from the TaskVO.
		txtParamsFormat.setText(vo.getParamsFormat());
		txtEmailTo.setText(task.getEmailto());
		txtFailEmailTo.setText(task.getFailEmailto());
		txtComments.setText(task.getComments());
	}

	/**
	 * Writes the editable fields back into the task.
	 */
	protected void saveToVO()
	{
		ClientUtil.trimWindowTextFields(this);
		// Requires an earlier setVO call with a TaskResult whose TaskVO is set, because otherwise
		// this line throws NullPointerException.
		TaskVO task = vo.getVO();
		// The name and parameter format are not written back, since their fields show a translated
		// label and a read-only format.
		task.setDescription(txtDescription.getText());
		task.setTmin(txtMinute.getText());
		task.setThrs(txtHour.getText());
		task.setTdate(txtDate.getText());
		task.setTmonth(txtMonth.getText());
		task.setTday(txtDay.getText());
		task.setParams(txtParams.getText());
		task.setEmailto(txtEmailTo.getText());
		task.setFailEmailto(txtFailEmailTo.getText());
		task.setComments(txtComments.getText());
	}
}
