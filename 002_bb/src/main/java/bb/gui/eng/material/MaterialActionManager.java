/*
 * Shows and edits a part's material record through static helpers. showMaterial opens a read-only
 * tab, and createUpdateUI returns a one-step wizard. Both fetch the record from the server by part
 * key and report no data when it is missing. The nested pane serves both uses, either read-only or
 * editable. In the wizard, leaving the step parses the three measurements and copies the fields
 * into the record. The finish action then sends the record to the server and builds the detail
 * view from it.
 */
package bb.gui.eng.material;

import bb.common.PartMaterialVO;
import bb.common.PartPK;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateStepPane;
import bb.gui.swing.UpdateUIFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Shows and edits the material of a part: the material and its type, the inner and outer diameter
 * and the length, each with its unit.
 */
public class MaterialActionManager
{
	/**
	 * Opens the material of the part, or tells that it has none.
	 */
	public static void showMaterial(Component parent, PartPK pk)
	{
		try
		{
			// A null record means the part has no material, so the user sees the no-data notice
			// instead of an empty tab.
			PartMaterialVO vo = EngServerActionManager.getInstance().getPartMaterial(pk);
			if (vo == null)
			{
				CommonUI.showNoData(parent);
				return;
			}
			AbstractMainUI.getInstance().showTab(createDetailUI(vo));
		}
		catch (ServerActionException e)
		{
			// Server errors are shown to the user, and no tab is opened.
			ClientUtil.showException(parent, e);
		}
	}

	private static ClientUI createDetailUI(PartMaterialVO vo)
	{
		ClientUI ui = new ClientUI();
		ui.setLayout(new BorderLayout());
		MaterialPane pane = new MaterialPane(vo, false);
		// Placing the pane at the top (NORTH) keeps the fields at their preferred height instead
		// of stretching them.
		ui.add(pane, BorderLayout.NORTH);
		// The title includes the part number from the record's key.
		ui.setTitle(EngineeringUtil.getString("MaterialActionManager.Title", vo.getPk().getPartNumber()));
		ClientUtil.setupWindow(ui);
		return ui;
	}

	/**
	 * The wizard that edits the material of the part; null when the server has none.
	 */
	public static ClientUI createUpdateUI(final Component c, PartPK pk)
	{
		try
		{
			// The record is fetched on every call, so the wizard starts from the server's current
			// values.
			PartMaterialVO vo = EngServerActionManager.getInstance().getPartMaterial(pk);
			if (vo == null)
			{
				CommonUI.showNoData(c);
				return null;
			}
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			// The wizard has a single step, created editable.
			steps.add(new MaterialPane(vo, true));
			AbstractFinishAction finishAction = new AbstractFinishAction(vo, c)
			{
				// The action's vo is cast back to PartMaterialVO and sent as the update. The
				// detail view after finishing is built from the same vo.
				protected Object submitToServer() throws Exception
				{
					EngServerActionManager.getInstance().updatePartMaterial((PartMaterialVO) this.vo);
					return this.vo;
				}

				protected ClientUI getDetailUI() throws Exception
				{
					return createDetailUI((PartMaterialVO) this.vo);
				}
			};
			return UpdateUIFactory.createUpdateUI(EngineeringUtil.getString("MaterialActionManager.UpdateTitle", pk.getPartNumber()), steps,
					finishAction);
		}
		catch (ServerActionException e)
		{
			// On a server error the caller gets null, just as it does when no record exists.
			ClientUtil.showException(c, e);
			return null;
		}
	}

	/**
	 * The fields of a material; editable in the wizard, where leaving the step writes them back.
	 */
	static class MaterialPane extends UpdateStepPane
	{
		private static final long serialVersionUID = 1L;

		private PartMaterialVO vo;

		JTextField txtMaterial = new JTextField();

		JTextField txtType = new JTextField();

		JTextField txtInnerDiameter = new JTextField();

		JTextField txtInnerDiameterUnit = new JTextField();

		JTextField txtOuterDiameter = new JTextField();

		JTextField txtOuterDiameterUnit = new JTextField();

		JTextField txtLength = new JTextField();

		JTextField txtLengthUnit = new JTextField();

		/**
		 * false gives the read-only detail view, and true gives the wizard form. The vo must not
		 * be null because its getters are called directly.
		 */
		MaterialPane(PartMaterialVO vo, boolean editable)
		{
			this.vo = vo;
			setLayout(new TableLayout(5, 5));
			addRow("MaterialActionManager.Material", txtMaterial, editable);
			addRow("MaterialActionManager.Type", txtType, editable);
			addRow("MaterialActionManager.InnerDiameter", txtInnerDiameter, editable);
			addRow("MaterialActionManager.InnerDiameterUnit", txtInnerDiameterUnit, editable);
			addRow("MaterialActionManager.OuterDiameter", txtOuterDiameter, editable);
			addRow("MaterialActionManager.OuterDiameterUnit", txtOuterDiameterUnit, editable);
			addRow("MaterialActionManager.Length", txtLength, editable);
			addRow("MaterialActionManager.LengthUnit", txtLengthUnit, editable);
			txtMaterial.setText(vo.getMaterial());
			txtType.setText(vo.getType());
			// Numbers are shown in plain notation; for example, a value of 1E+3 shows as 1000.
			txtInnerDiameter.setText(toText(vo.getInnerDiameter()));
			txtInnerDiameterUnit.setText(vo.getInnerDiameterUnit());
			txtOuterDiameter.setText(toText(vo.getOuterDiameter()));
			txtOuterDiameterUnit.setText(vo.getOuterDiameterUnit());
			txtLength.setText(toText(vo.getLength()));
			txtLengthUnit.setText(vo.getLengthUnit());
		}

		private void addRow(String key, JTextField field, boolean editable)
		{
			// Each row's label comes from its resource key, and the field's editability is set
			// here.
			field.setEditable(editable);
			add(new JLabel(EngineeringUtil.getString(key)));
			add(field);
		}

		private static String toText(BigDecimal value)
		{
			// A null measurement shows as empty text, and toNumber turns empty text back into
			// null, so a missing value stays missing after editing.
			return value == null ? "" : value.toPlainString();
		}

		private BigDecimal toNumber(JTextField field)
		{
			// Commas are removed before parsing, so "1,250.5" becomes 1250.5. Text such as "12mm"
			// throws NumberFormatException, which beforeLeave catches.
			String text = field.getText().trim().replaceAll(",", "");
			// Text that is empty after trimming gives null, not zero.
			return text.length() == 0 ? null : new BigDecimal(text);
		}

		public String getTitle()
		{
			return EngineeringUtil.getString("MaterialActionManager.StepTitle");
		}

		public boolean beforeLeave()
		{
			ClientUtil.trimWindowTextFields(this);
			try
			{
				// The numbers are parsed and stored in this order. If one fails, the ones before
				// it are already set on the record and the text fields below are not written.
				vo.setInnerDiameter(toNumber(txtInnerDiameter));
				vo.setOuterDiameter(toNumber(txtOuterDiameter));
				vo.setLength(toNumber(txtLength));
			}
			catch (NumberFormatException e)
			{
				// Returning false keeps the user on the step to correct the number.
				CommonUI.showMessage(this, EngineeringUtil.getString("MaterialActionManager.InvalidNumber"));
				return false;
			}
			vo.setMaterial(txtMaterial.getText());
			vo.setType(txtType.getText());
			vo.setInnerDiameterUnit(txtInnerDiameterUnit.getText());
			vo.setOuterDiameterUnit(txtOuterDiameterUnit.getText());
			vo.setLengthUnit(txtLengthUnit.getText());
			return true;
		}
	}
}
