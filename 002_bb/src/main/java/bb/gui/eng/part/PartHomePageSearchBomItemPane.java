package bb.gui.eng.part;

import bb.app.lite2.eng.part.PartHomePageBaseSearchPane;
import bb.common.PartPK;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;

/**
 * Shows the BOM items that hold the part given, that is, where it is used.
 */
public class PartHomePageSearchBomItemPane extends PartHomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartHomePageSearchBomItemPane()
	{
		super(EngineeringUtil.getString("PartHomePageSearchBomItemPane.SearchButton"), false);
	}

	protected ClientUI getSearchResultUI(PartPK pk) throws ServerActionException
	{
		if (!PartActionManager.isPartExistent(pk))
		{
			EngineeringUtil.showPartNotExist(this, pk);
			return null;
		}
		// Shows the where-used list itself, so null is returned and there is no ClientUI for the
		// caller.
		PartActionManager.showWhereUsedOfPart(this, pk);
		return null;
	}
}
