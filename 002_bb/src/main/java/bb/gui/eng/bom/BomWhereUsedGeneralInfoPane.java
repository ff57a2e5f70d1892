/*
 * Shows the general facts of one part in read-only fields on a grid of three rows of label and
 * value pairs. setVO(PartPK) fetches the PartBasicInfo through PartActionManager and hands it to
 * setVO(PartBasicInfo), which copies the fields in. The flag given at construction decides whether
 * the revision and drawing row is laid out and filled.
 */
package bb.gui.eng.bom;

import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.TableLayoutEx;

import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The general facts of the part whose use in BOMs is shown: number, unit, make or buy and
 * description, and, when asked for, its revision and drawing.
 */
public class BomWhereUsedGeneralInfoPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	private PartPKPane txtPart = new PartPKPane();

	private JTextField txtUnit = new DisplayTextField();

	private JTextField txtMakeBuy = new DisplayTextField();

	private JTextField txtRevision = new DisplayTextField();

	private JTextField txtDrawing = new DisplayTextField();

	private JTextField txtDescription = new DisplayTextField();

	/**
	 * This is set only in the constructor. setVO reads it, so the revision and drawing fields are
	 * filled only when they were laid out.
	 */
	private boolean showRevAndDraw = true;

	public BomWhereUsedGeneralInfoPane()
	{
		this(true);
	}

	public BomWhereUsedGeneralInfoPane(boolean showRevAndDraw)
	{
		this.showRevAndDraw = showRevAndDraw;
		double p = TableLayoutEx.PREFERRED;
		double f = TableLayoutEx.FILL;
		// Six columns alternate between preferred-width labels and filling fields, across three
		// preferred-height rows with gaps of 5.
		setLayout(new TableLayoutEx(new double[] { p, f, p, f, p, f }, new double[] { p, p, p }, 5, 5));
		add(new JLabel(EngineeringUtil.getString("PartGeneralInfoPane.PartNumber")), "0,0");
		add(txtPart, "1,0");
		add(new JLabel(EngineeringUtil.getString("PartGeneralInfoPane.Unit")), "2,0");
		add(txtUnit, "3,0");
		add(new JLabel(EngineeringUtil.getString("BomWhereUsedGeneralInfoPane.MakeBuy")), "4,0");
		add(txtMakeBuy, "5,0");
		// When the flag is false, nothing is placed in row 1.
		if (showRevAndDraw)
		{
			add(new JLabel(EngineeringUtil.getString("BomWhereUsedGeneralInfoPane.Revision")), "0,1");
			add(txtRevision, "1,1");
			add(new JLabel(EngineeringUtil.getString("BomWhereUsedGeneralInfoPane.Drawing")), "2,1");
			add(txtDrawing, "3,1");
		}
		add(new JLabel(EngineeringUtil.getString("PartGeneralInfoPane.Description")), "0,2");
		// The description spans columns 1 to 5 of row 2, the full width after its label.
		add(txtDescription, "1,2,5,2");
	}

	public void setBorderTitle(String title)
	{
		setBorder(ClientUtil.createTitleBorder(title, new Insets(0, 10, 0, 10)));
	}

	/**
	 * Shows the part of that key as the server has it; nothing changes when it is not found.
	 */
	public void setVO(PartPK pk)
	{
		setVO(PartActionManager.getPartBasicInfo(pk));
	}

	public void setVO(PartBasicInfo vo)
	{
		// A null, as when the part is not found, leaves every field showing the previous part.
		if (vo == null)
			return;
		txtPart.setPK(vo.getPartPk());
		txtUnit.setText(vo.getPartUnit());
		txtMakeBuy.setText(vo.getMakeBuy());
		txtDescription.setText(vo.getDescription());
		if (showRevAndDraw)
		{
			txtRevision.setText(vo.getRevision());
			txtDrawing.setText(vo.getDrawing());
		}
	}
}
