/*
 * Builds the first step of the wizard that edits an ECN. The change number and the part are shown
 * for reference, and the revisions, status, due date, originator and description can be edited.
 * The constructor lays out label and field pairs and, when it is given a value object, copies that
 * object's values into the fields. When the user leaves the step, beforeLeave requires a due date,
 * trims the text fields and writes the editable values back into the same value object, which the
 * wizard shares.
 */
package bb.gui.eng.ecn;

import bb.common.EngineeringChangeVO;
import bb.gui.ClientUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStepPane;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * First update step of an ECN: the part and its revisions, the status, the due date, the
 * originator and the description of the change.
 */
public class UWEcnOverviewPane extends UpdateStepPane
{
	private static final long serialVersionUID = 1L;

	/**
	 * beforeLeave never reads this field back, so the ECN number stays as it was loaded.
	 */
	JTextField txtEcnNumber = new DisplayTextField(true);

	/**
	 * Joins the part number and the part type with a comma; for example, number P100 and type A
	 * show as "P100,A". beforeLeave does not read this text back.
	 */
	JTextField txtPart = new DisplayTextField();

	JTextField txtOldRev = new JTextField();

	JTextField txtNewRev = new JTextField();

	/**
	 * The only status choices are these three, and the value object's status is selected among
	 * them when the pane opens.
	 */
	GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[] { "OPEN", "CLOSED", "CANCELLED" });

	JDatePicker txtDueDate = new JDatePicker();

	JTextField txtOriginator = new JTextField();

	JTextArea txtDescription = new JTextArea(5, 40);

	private EngineeringChangeVO vo = null;

	public UWEcnOverviewPane(EngineeringChangeVO vo)
	{
		this.vo = vo;
		setLayout(new TableLayout(5, 5, true));
		// Wraps long descriptions at the width of the area instead of scrolling sideways inside
		// the scroll pane.
		txtDescription.setLineWrap(true);
		// Labels and fields are added alternately, so keep each label directly before its field
		// when adding or moving a row.
		add(new JLabel(EngineeringUtil.getString("EcnUI.Ecn")));
		add(txtEcnNumber);
		add(new JLabel(EngineeringUtil.getString("EcnUI.PartNumber")));
		add(txtPart);
		add(new JLabel(EngineeringUtil.getString("EcnUI.OldRev")));
		add(txtOldRev);
		add(new JLabel(EngineeringUtil.getString("EcnUI.NewRev")));
		add(txtNewRev);
		add(new JLabel(EngineeringUtil.getString("EcnUI.Status")));
		add(txtStatus);
		add(new JLabel(EngineeringUtil.getString("EcnUI.DueDate")));
		add(txtDueDate);
		add(new JLabel(EngineeringUtil.getString("EcnUI.Originator")));
		add(txtOriginator);
		add(new JLabel(EngineeringUtil.getString("EcnUI.Description")));
		add(new JScrollPane(txtDescription));
		// With no value object the fields stay empty.
		if (vo != null)
		{
			txtEcnNumber.setText(vo.getEngineeringChangeNumber());
			txtPart.setText(vo.getPartNumber() + "," + vo.getPartType());
			txtOldRev.setText(vo.getOldRev());
			txtNewRev.setText(vo.getNewRev());
			txtStatus.setSelectedItem(vo.getStatus());
			txtDueDate.setSelectedDate(vo.getDueDate());
			txtOriginator.setText(vo.getOriginator());
			txtDescription.setText(vo.getDescription());
		}
	}

	public String getTitle()
	{
		return EngineeringUtil.getString("UWEcnOverviewPane.Title");
	}

	public String getDescription()
	{
		return EngineeringUtil.getString("UWEcnOverviewPane.Description", vo.getEngineeringChangeNumber());
	}

	public boolean beforeLeave()
	{
		// isNullString receives the label text, the date picker and this pane. When no due date is
		// picked, returning false keeps the user on this step.
		if (ClientUtil.isNullString(EngineeringUtil.getString("UWEcnGeneralPane.DueDate"), txtDueDate, this))
		{
			return false;
		}
		// Trimming runs before the reads below, so the revisions and the originator are stored
		// without surrounding blanks. The description is trimmed on its own line.
		ClientUtil.trimWindowTextFields(this);
		vo.setOldRev(txtOldRev.getText());
		vo.setNewRev(txtNewRev.getText());
		// The combo box holds the status strings, so the selected item is cast back to one of the
		// three values given at construction.
		vo.setStatus((String) txtStatus.getSelectedItem());
		vo.setDueDate(txtDueDate.getDate());
		vo.setOriginator(txtOriginator.getText());
		vo.setDescription(txtDescription.getText().trim());
		return true;
	}
}
