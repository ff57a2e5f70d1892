/*
 * Changes the type of one existing part. The inputs are built in the order part number, present
 * type and new type, and are read by those indexes. Pressing search runs checks in order, stopping
 * at the first that fails: a part number was given, the part exists, the new type differs, and no
 * part already has that number with the new type; then the user confirms, the server changes the
 * type and the part is opened under its new key.
 */
package bb.gui.eng.part;

import bb.common.PartPK;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import javax.swing.JComponent;

/**
 * Changes the type of a part: the part (number and present type) and the new type. The part must
 * exist and must not exist with the new type yet; the user confirms the change.
 */
public class PartHomePageChangePartType extends HomePageMultiRowSearchPane
{
	private static final long serialVersionUID = 1L;

	/**
	 * The number picker at index 0 is linked to the type combo at index 1, tying the part chosen
	 * to the present type.
	 */
	public PartHomePageChangePartType()
	{
		super(new String[] { EngineeringUtil.getString("PartHomePageChangePartType.PartNumber"),
				EngineeringUtil.getString("PartHomePageChangePartType.PartType"),
				EngineeringUtil.getString("PartHomePageChangePartType.NewPartType") }, new JComponent[] { new PartNumberBrowsePane(),
				new PartTypeComboBox(), new PartTypeComboBox() }, EngineeringUtil.getString("PartHomePageChangePartType.SearchButton"));
		((PartNumberBrowsePane) getInputComponent(0)).setPartTypeComboBox((PartTypeComboBox) getInputComponent(1));
	}

	/**
	 * Returns the input at index as trimmed text, with null giving "".
	 */
	private String getText(int index)
	{
		Object value = getValue(index);
		return value == null ? "" : value.toString().trim();
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		String partNumber = getText(0);
		if (partNumber.equals(""))
		{
			EngineeringUtil.showMissPartNumber(this);
			return null;
		}
		PartPK pk = new PartPK(partNumber, getText(1));
		String newType = getText(2);
		if (!PartActionManager.isPartExistent(pk))
		{
			EngineeringUtil.showPartNotExist(this, pk);
			return null;
		}
		// The comparison ignores case, so part X1 of type "A" with new type "a" is rejected as the
		// same type.
		if (newType.equalsIgnoreCase(pk.getPartType()))
		{
			CommonUI.showMessage(this, EngineeringUtil.getString("PartHomePageChangePartType.SameType"));
			return null;
		}
		PartPK newPk = new PartPK(partNumber, newType);
		// Refusing a number and type pair that is already in use keeps the change from producing
		// two parts with one key.
		if (PartActionManager.isPartExistent(newPk))
		{
			CommonUI.showMessage(this, EngineeringUtil.getString("PartHomePageChangePartType.NewPartExists", partNumber + "," + newType));
			return null;
		}
		if (!CommonUI.showYesNoConfirm(this, EngineeringUtil.getString("PartHomePageChangePartType.Confirm", new String[] { partNumber,
				pk.getPartType(), newType })))
			return null;
		// The new part key is opened only after the server update returns; if it throws, the
		// method ends before the part is opened.
		EngServerActionManager.getInstance().updatePartTypeByPartPk(pk, newType);
		// Fully qualified because the bare PartActionManager name resolves to the class in this
		// package, not to the one that builds the part view.
		return bb.app.lite2.eng.part.PartActionManager.createPartUI(this, newPk);
	}
}
