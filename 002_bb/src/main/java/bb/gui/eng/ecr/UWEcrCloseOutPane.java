/*
 * Builds the close-out step of the ECR update wizard: the engineer who made the change, the ECN
 * number, the close-out date and the private notes. When the constructor is given a value object,
 * it fills the fields from it. beforeLeave trims the text fields and writes all four values back
 * into that object. The step checks nothing, so blank fields and an empty date are accepted and it
 * never blocks the wizard.
 */
package bb.gui.eng.ecr;

import bb.common.EngineeringChangeRequestVO;
import bb.gui.ClientUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStepPane;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Update step of an ECR: who changed it, the ECN that carries the change, the close-out date and
 * the private notes of the close-out.
 */
public class UWEcrCloseOutPane extends UpdateStepPane
{
	private static final long serialVersionUID = 1L;

	JTextField txtChangedBy = new JTextField();

	JTextField txtEcnNumber = new JTextField();

	JDatePicker txtClosedOutDate = new JDatePicker();

	/**
	 * The notes area is six rows tall, and the constructor sets it to wrap and places it in a
	 * scroll pane.
	 */
	JTextArea txtNotes = new JTextArea(6, 40);

	private EngineeringChangeRequestVO vo = null;

	public UWEcrCloseOutPane(EngineeringChangeRequestVO vo)
	{
		this.vo = vo;
		setLayout(new TableLayout(5, 5, true));
		txtNotes.setLineWrap(true);
		add(new JLabel(EngineeringUtil.getString("UWEcrCloseOutPane.ChangedByEngineer")));
		add(txtChangedBy);
		add(new JLabel(EngineeringUtil.getString("UWEcrCloseOutPane.ECNNumber")));
		add(txtEcnNumber);
		add(new JLabel(EngineeringUtil.getString("UWEcrCloseOutPane.ClosedOutDate")));
		add(txtClosedOutDate);
		add(new JLabel(EngineeringUtil.getString("UWEcrCloseOutPane.PrivateNotes")));
		add(new JScrollPane(txtNotes));
		// With no value object the fields stay empty.
		if (vo != null)
		{
			txtChangedBy.setText(vo.getChangedByEngineer());
			txtEcnNumber.setText(vo.getEngineeringChangeNoticeNumber());
			txtClosedOutDate.setSelectedDate(vo.getClosedOutDate());
			txtNotes.setText(vo.getClosedOutPrivateNotes());
		}
	}

	public String getTitle()
	{
		return EngineeringUtil.getString("UWEcrCloseOutPane.Title");
	}

	public String getDescription()
	{
		// The header text includes the ECR number read from the value object.
		return EngineeringUtil.getString("UWEcrCloseOutPane.Description", vo.getEngineeringChangeRequestNumber());
	}

	public boolean beforeLeave()
	{
		// Trimming runs before the reads below, so the stored text carries no surrounding blanks.
		// The notes area is trimmed on its own line.
		ClientUtil.trimWindowTextFields(this);
		vo.setChangedByEngineer(txtChangedBy.getText());
		vo.setEngineeringChangeNoticeNumber(txtEcnNumber.getText());
		vo.setClosedOutDate(txtClosedOutDate.getDate());
		vo.setClosedOutPrivateNotes(txtNotes.getText().trim());
		return true;
	}
}
