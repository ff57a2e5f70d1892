package bb.gui.eng.part;

import bb.common.PartPK;
import bb.common.PartVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.PartUnitComboBox;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Adds a part: number, type, revision, unit and description. The number must be new for the type.
 * A subclass may do something else with the input in doAction (copy a part, for one); setData and
 * setOriginalPart fill the pane from a part for that.
 */
public class AddPartPane extends AddActionPane
{
	private static final long serialVersionUID = 1L;

	JLabel lbPartNumber = new JLabel(EngineeringUtil.getString("AddPartPane.PartNumber"));

	JTextField txtPartNumber = new JTextField();

	JLabel lbPartType = new JLabel(EngineeringUtil.getString("AddPartPane.PartType"));

	PartTypeComboBox txtPartType = new PartTypeComboBox();

	JLabel lbRev = new JLabel(EngineeringUtil.getString("AddPartPane.Revision"));

	/**
	 * New parts start at revision "A".
	 */
	JTextField txtRev = new JTextField("A");

	JLabel lbUnit = new JLabel(EngineeringUtil.getString("AddPartPane.Unit"));

	PartUnitComboBox txtUnit = new PartUnitComboBox();

	JLabel lbDescription = new JLabel(EngineeringUtil.getString("AddPartPane.Description"));

	JTextField txtDescription = new JTextField();

	private PartVO vo = new PartVO();

	private PartPK originalPart = null;

	public AddPartPane() throws Exception
	{
		setLayout(new TableLayout(5, 5));
		add(lbPartNumber);
		add(txtPartNumber);
		add(lbPartType);
		add(txtPartType);
		add(lbRev);
		add(txtRev);
		add(lbUnit);
		add(txtUnit);
		add(lbDescription);
		add(txtDescription);
		ClientUtil.setRequisiteLabel(lbPartNumber);
		ClientUtil.setRequisiteLabel(lbPartType);
		ClientUtil.setRequisiteLabel(lbDescription);
	}

	public boolean add() throws Exception
	{
		// The checks run in order: part number, description, then whether that number and type
		// already exist. Only then is vo filled and doAction run.
		ClientUtil.trimWindowTextFields(this);
		if (!EngineeringUtil.checkPartNumberInput(txtPartNumber, false))
			return false;
		if (ClientUtil.isNullString(EngineeringUtil.getString("AddPartPane.Description"), txtDescription, this))
			return false;
		PartPK pk = getPartPK();
		if (EngServerActionManager.getInstance().isPartExistent(pk))
		{
			// The message names the key as number and type joined by a comma, e.g. "P100,STD".
			CommonUI.showMessage(this, EngineeringUtil.getString("AddPartPane.PartExists", pk.getPartNumber() + "," + pk.getPartType()));
			return false;
		}
		vo.setPk(pk);
		vo.setRevision(getRev());
		vo.setPartUnit(getPartUnit());
		vo.setDescription(getDescription());
		doAction();
		return true;
	}

	/**
	 * Adds the part of the input; vo is then the part the server keeps.
	 */
	protected void doAction() throws Exception
	{
		// A null answer from the server keeps the input as vo.
		PartVO added = EngServerActionManager.getInstance().addPart(vo);
		if (added != null)
			vo = added;
	}

	public PartVO getVO()
	{
		return vo;
	}

	/**
	 * Fills the pane from a part, as the start of a copy.
	 */
	public void setData(PartVO part)
	{
		// A null part leaves the pane as it is. A part that is given must have its key set.
		if (part == null)
			return;
		txtPartNumber.setText(part.getPk().getPartNumber());
		txtPartType.setSelectedItem(part.getPk().getPartType());
		txtRev.setText(part.getRevision());
		txtUnit.setSelectedItem(part.getPartUnit());
		txtDescription.setText(part.getDescription());
	}

	public void setOriginalPart(PartPK originalPart)
	{
		this.originalPart = originalPart;
	}

	/**
	 * True when the part typed is the original part with another type only.
	 */
	protected boolean onlyChangePartType()
	{
		// Both sides compare ignoring case. Original ("ab-1", "X") with typed ("AB-1", "Y") gives
		// true; with typed ("AB-1", "x") it gives false.
		return originalPart != null && originalPart.getPartNumber().equalsIgnoreCase(getPartPK().getPartNumber())
				&& !originalPart.getPartType().equalsIgnoreCase(getPartPK().getPartType());
	}

	protected PartPK getPartPK()
	{
		// With no type chosen the type is empty text. The number is trimmed.
		Object type = txtPartType.getSelectedItem();
		return new PartPK(txtPartNumber.getText().trim(), type == null ? "" : type.toString());
	}

	protected String getRev()
	{
		return txtRev.getText().trim();
	}

	protected String getPartUnit()
	{
		Object unit = txtUnit.getSelectedItem();
		return unit == null ? "" : unit.toString();
	}

	protected String getDescription()
	{
		return txtDescription.getText().trim();
	}
}
