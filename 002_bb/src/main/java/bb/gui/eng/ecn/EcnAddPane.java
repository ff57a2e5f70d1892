/*
 * Form that creates an ECN from a part number and type. When isMECN is false, the part must exist,
 * the ECN's source is set to "INVENTORY" and the engineering server adds it. When isMECN is true,
 * the existence check is skipped, the source is set to "TOOL ROOM" and the manufacturing server
 * adds it. The ECN returned by add is kept, so getFollowingUI can open the update UI for its
 * number.
 */
package bb.gui.eng.ecn;

import bb.common.EngineeringChangeVO;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.ManServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;

/**
 * Add pane for a new ECN (or, for a tool, a manufacturing ECN): the part number and type are
 * required and the part must exist. After adding, the update wizard of the new ECN opens.
 */
public class EcnAddPane extends AddActionPane
{
	private static final long serialVersionUID = 1L;

	JLabel lbPartNumber = new JLabel(EngineeringUtil.getString("EcnAddPane.PartNumber"));

	PartNumberBrowsePane txtPartNumber = new PartNumberBrowsePane();

	JLabel lbPartType = new JLabel(EngineeringUtil.getString("EcnAddPane.PartType"));

	PartTypeComboBox txtPartType = new PartTypeComboBox();

	/**
	 * Chooses the manufacturing path in add; the no-argument constructor sets it to false.
	 */
	private boolean isMECN = false;

	/**
	 * ECN returned by the server. It is null until add succeeds, and getFollowingUI then opens
	 * nothing.
	 */
	EngineeringChangeVO ecn = null;

	public EcnAddPane()
	{
		this(false);
	}

	public EcnAddPane(boolean isMECN)
	{
		this.isMECN = isMECN;
		setLayout(new TableLayout(5, 5));
		add(lbPartNumber);
		add(txtPartNumber);
		add(lbPartType);
		add(txtPartType);
		// Both labels are marked as required, but only the part number is checked in add.
		ClientUtil.setRequisiteLabel(lbPartNumber);
		ClientUtil.setRequisiteLabel(lbPartType);
	}

	public boolean add() throws Exception
	{
		ClientUtil.trimWindowTextFields(this);
		String pn = txtPartNumber.getText().trim();
		// An empty part number shows a message, moves the focus back and keeps the form open.
		if (pn.equals(""))
		{
			EngineeringUtil.showMissPartNumber(this);
			txtPartNumber.requestFocus();
			return false;
		}
		// With no type selected, an empty type is used.
		String pa = txtPartType.getSelectedItem() == null ? "" : txtPartType.getSelectedItem().toString();
		PartPK pk = new PartPK(pn, pa);
		// The existence check runs only on the engineering path.
		if (!isMECN && !PartActionManager.isPartExistent(pk))
		{
			EngineeringUtil.showPartNotExist(this, pk);
			return false;
		}
		EngineeringChangeVO vo = new EngineeringChangeVO();
		vo.setPartNumber(pn);
		vo.setPartType(pa);
		if (isMECN)
		{
			vo.setPartFrom("TOOL ROOM");
			ecn = ManServerActionManager.getInstance().addManufacturerEngineeringChange(vo);
		}
		else
		{
			vo.setPartFrom("INVENTORY");
			ecn = EngServerActionManager.getInstance().addEngineeringChange(vo);
		}
		return true;
	}

	public ClientUI getFollowingUI() throws Exception
	{
		if (ecn == null)
			return null;
		// Opens the update UI for the number the server gave the new ECN.
		return EcnActionManager.createUpdateUI(this, ecn.getEngineeringChangeNumber());
	}
}
