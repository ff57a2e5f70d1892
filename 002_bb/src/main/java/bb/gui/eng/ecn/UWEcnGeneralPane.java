/*
 * Edits the stock disposition of an ECN as one step of an update sequence. The constructor lays
 * out eleven label and field rows and fills them from the given notice when it is not null.
 * beforeLeave trims the text fields and writes every field back into that same notice object, so
 * changes reach the caller through the shared vo. beforeLeave returns true in every case, so
 * leaving the step is never blocked here.
 */
package bb.gui.eng.ecn;

import bb.common.EngineeringChangeVO;
import bb.gui.ClientUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStepPane;
import bb.gui.swing.YesNoComboBox;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Second update step of an ECN: what is done with the parts on hand and on order (used as they
 * are, modified or scrapped), the effective date and whether the drawing was revised.
 */
public class UWEcnGeneralPane extends UpdateStepPane
{
	private static final long serialVersionUID = 1L;

	JTextField txtInventoryAction = new JTextField();

	JTextField txtInventoryUseAsIs = new JTextField();

	JTextField txtInventoryModify = new JTextField();

	JTextField txtInventoryScrap = new JTextField();

	JTextField txtOnorderAction = new JTextField();

	JTextField txtOnorderUseAsIs = new JTextField();

	JTextField txtOnorderModify = new JTextField();

	JTextField txtOnorderScrap = new JTextField();

	JDatePicker txtEffectiveDate = new JDatePicker();

	YesNoComboBox txtDrawingRevised = new YesNoComboBox();

	JDatePicker txtDrawingRevisedDate = new JDatePicker();

	private EngineeringChangeVO vo = null;

	public UWEcnGeneralPane(EngineeringChangeVO vo)
	{
		this.vo = vo;
		setLayout(new TableLayout(5, 5));
		// addRow adds the label before its field, so the rows appear in exactly this order.
		addRow("UWEcnGeneralPane.InventoryAction", txtInventoryAction);
		addRow("UWEcnGeneralPane.InventoryUseAsIs", txtInventoryUseAsIs);
		addRow("UWEcnGeneralPane.InventoryModify", txtInventoryModify);
		addRow("UWEcnGeneralPane.InventoryScrap", txtInventoryScrap);
		addRow("UWEcnGeneralPane.OnorderAction", txtOnorderAction);
		addRow("UWEcnGeneralPane.OnorderUseAsIs", txtOnorderUseAsIs);
		addRow("UWEcnGeneralPane.OnorderModify", txtOnorderModify);
		addRow("UWEcnGeneralPane.OnorderScrap", txtOnorderScrap);
		addRow("UWEcnGeneralPane.EffectiveDate", txtEffectiveDate);
		addRow("UWEcnGeneralPane.DrawingRevised", txtDrawingRevised);
		addRow("UWEcnGeneralPane.DrawingRevisedDate", txtDrawingRevisedDate);
		// With a null notice the fields stay empty, but getDescription and beforeLeave still read
		// vo.
		if (vo != null)
		{
			txtInventoryAction.setText(vo.getInventoryAction());
			txtInventoryUseAsIs.setText(vo.getInventoryUseAsIs());
			txtInventoryModify.setText(vo.getInventoryModify());
			txtInventoryScrap.setText(vo.getInventoryScrap());
			txtOnorderAction.setText(vo.getOnorderAction());
			txtOnorderUseAsIs.setText(vo.getOnorderUseAsIs());
			txtOnorderModify.setText(vo.getOnorderModify());
			txtOnorderScrap.setText(vo.getOnorderScrap());
			txtEffectiveDate.setSelectedDate(vo.getEffectiveDate());
			txtDrawingRevised.setSelectedItem(vo.getHaveDrawingRevised());
			txtDrawingRevisedDate.setSelectedDate(vo.getDrawingRevisedDate());
		}
	}

	private void addRow(String key, java.awt.Component field)
	{
		// Each label's text comes from the same key that names its row.
		add(new JLabel(EngineeringUtil.getString(key)));
		add(field);
	}

	public String getTitle()
	{
		return EngineeringUtil.getString("UWEcnGeneralPane.Title");
	}

	public String getDescription()
	{
		// The ECN number is substituted into the localized step description.
		return EngineeringUtil.getString("UWEcnGeneralPane.Description", vo.getEngineeringChangeNumber());
	}

	public boolean beforeLeave()
	{
		// Trimming runs before the fields are read, so values are stored without surrounding
		// spaces.
		ClientUtil.trimWindowTextFields(this);
		vo.setInventoryAction(txtInventoryAction.getText());
		vo.setInventoryUseAsIs(txtInventoryUseAsIs.getText());
		vo.setInventoryModify(txtInventoryModify.getText());
		vo.setInventoryScrap(txtInventoryScrap.getText());
		vo.setOnorderAction(txtOnorderAction.getText());
		vo.setOnorderUseAsIs(txtOnorderUseAsIs.getText());
		vo.setOnorderModify(txtOnorderModify.getText());
		vo.setOnorderScrap(txtOnorderScrap.getText());
		vo.setEffectiveDate(txtEffectiveDate.getDate());
		// The selected item is stored as a String, the same type setSelectedItem received from
		// getHaveDrawingRevised.
		vo.setHaveDrawingRevised((String) txtDrawingRevised.getSelectedItem());
		vo.setDrawingRevisedDate(txtDrawingRevisedDate.getDate());
		return true;
	}
}
