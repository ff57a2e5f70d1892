package bb.gui.eng.bom;

import bb.common.PartPK;
import bb.common.PartWhereUsedResult;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import javax.swing.JComponent;

/**
 * Replaces a part with another in the BOMs that use it: the old part and the new one are given,
 * both must exist and differ, and the old part must be used in some BOM. The screen that does the
 * replacing, given the BOM items of the old part, is the subclass's.
 */
public abstract class BomHomePageReplacePartPane extends HomePageMultiRowSearchPane
{
	private static final long serialVersionUID = 1L;

	public BomHomePageReplacePartPane()
	{
		// The input indexes are fixed: 0 old part number, 1 its type, 2 new part number, 3 its
		// type. getText and the casts below rely on this order.
		super(new String[] { EngineeringUtil.getString("BomHomePageReplacePartPane.OldPart"),
				EngineeringUtil.getString("BomHomePageReplacePartPane.OldPartType"),
				EngineeringUtil.getString("BomHomePageReplacePartPane.NewPart"),
				EngineeringUtil.getString("BomHomePageReplacePartPane.NewPartType") }, new JComponent[] { new PartNumberBrowsePane(),
				new PartTypeComboBox(), new PartNumberBrowsePane(), new PartTypeComboBox() },
				EngineeringUtil.getString("BomHomePageReplacePartPane.SearchButton"));
		((PartNumberBrowsePane) getInputComponent(0)).setPartTypeComboBox((PartTypeComboBox) getInputComponent(1));
		((PartNumberBrowsePane) getInputComponent(2)).setPartTypeComboBox((PartTypeComboBox) getInputComponent(3));
	}

	/**
	 * The trimmed text of one input, or "" when it is unset, so the checks below never see null.
	 */
	private String getText(int index)
	{
		Object value = getValue(index);
		return value == null ? "" : value.toString().trim();
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		PartPK oldPartPk = new PartPK(getText(0), getText(1));
		PartPK newPartPk = new PartPK(getText(2), getText(3));
		// Only the part numbers are required; an empty type is passed on as "".
		if (oldPartPk.getPartNumber().equals("") || newPartPk.getPartNumber().equals(""))
		{
			EngineeringUtil.showMissPartNumber(this);
			return null;
		}
		if (!PartActionManager.isPartExistent(oldPartPk))
		{
			EngineeringUtil.showPartNotExist(this, oldPartPk);
			return null;
		}
		if (!PartActionManager.isPartExistent(newPartPk))
		{
			EngineeringUtil.showPartNotExist(this, newPartPk);
			return null;
		}
		// Number and type are both compared ignoring case, so "ab"/"x" and "AB"/"X" count as the
		// same part.
		if (oldPartPk.getPartNumber().equalsIgnoreCase(newPartPk.getPartNumber())
				&& oldPartPk.getPartType().equalsIgnoreCase(newPartPk.getPartType()))
		{
			CommonUI.showMessage(this, EngineeringUtil.getString("BomHomePageReplacePartPane.SamePart"));
			return null;
		}
		// The server is asked only after every input check has passed.
		PartWhereUsedResult result = EngServerActionManager.getInstance().findPartWhereIsUsed(oldPartPk);
		// A null result, a null item list and an empty one all show "no data" and keep the user on
		// this pane.
		if (result == null || result.getPartWhereUsedItemResult() == null || result.getPartWhereUsedItemResult().isEmpty())
		{
			CommonUI.showNoData(this);
			return null;
		}
		return getFollowClientUI(oldPartPk, newPartPk, result);
	}

	/**
	 * The screen that replaces the old part with the new one in the BOM items found.
	 */
	protected abstract ClientUI getFollowClientUI(PartPK oldPartPk, PartPK newPartPk, PartWhereUsedResult vo);
}
