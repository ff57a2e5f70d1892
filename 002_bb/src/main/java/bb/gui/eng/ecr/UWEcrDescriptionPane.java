/*
 * Builds the wizard step that edits an ECR's change request text and its disposition of change in
 * two wrapped, scrolling text areas. When the constructor is given a value object, it copies both
 * texts from it. beforeLeave trims both texts and writes them back into that same object. It never
 * refuses to leave, so empty text is accepted.
 */
package bb.gui.eng.ecr;

import bb.common.EngineeringChangeRequestVO;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStepPane;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Update step of an ECR: the change requested and the disposition of the change.
 */
public class UWEcrDescriptionPane extends UpdateStepPane
{
	private static final long serialVersionUID = 1L;

	JLabel lbChangeRequest = new JLabel(EngineeringUtil.getString("UWEcrDescriptionPane.ChangeRequest"));

	JLabel lbDisposition = new JLabel(EngineeringUtil.getString("UWEcrDescriptionPane.Disposition"));

	JTextArea txtChangeRequest = new JTextArea(6, 40);

	JTextArea txtDisposition = new JTextArea(6, 40);

	private EngineeringChangeRequestVO vo = null;

	public UWEcrDescriptionPane(EngineeringChangeRequestVO vo)
	{
		this.vo = vo;
		setLayout(new TableLayout(5, 5, true));
		// Wrapping lets long paragraphs flow inside the 40-column areas instead of scrolling
		// sideways.
		txtChangeRequest.setLineWrap(true);
		txtDisposition.setLineWrap(true);
		add(lbChangeRequest);
		add(new JScrollPane(txtChangeRequest));
		add(lbDisposition);
		add(new JScrollPane(txtDisposition));
		if (vo != null)
		{
			// The change request area shows and edits the object's description property.
			txtChangeRequest.setText(vo.getDescription());
			txtDisposition.setText(vo.getDispositionOfChange());
		}
	}

	public String getTitle()
	{
		return EngineeringUtil.getString("UWEcrDescriptionPane.Title");
	}

	public String getDescription()
	{
		return EngineeringUtil.getString("UWEcrDescriptionPane.Description", vo.getEngineeringChangeRequestNumber());
	}

	public boolean beforeLeave()
	{
		// The step has only the two text areas, so each is trimmed directly and no window-wide
		// trim is called.
		vo.setDescription(txtChangeRequest.getText().trim());
		vo.setDispositionOfChange(txtDisposition.getText().trim());
		return true;
	}
}
