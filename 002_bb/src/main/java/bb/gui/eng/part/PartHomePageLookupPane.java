package bb.gui.eng.part;

import bb.app.lite2.eng.part.PartHomePageBaseSearchPane;
import bb.common.PartPK;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;

/**
 * Looks up one part by number and type and opens it; a part that does not exist is reported.
 */
public class PartHomePageLookupPane extends PartHomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public PartHomePageLookupPane()
	{
		super(EngineeringUtil.getString("PartHomePageLookupSearchPane.SearchButton"), false);
	}

	protected ClientUI getSearchResultUI(PartPK partPK) throws ServerActionException
	{
		// Checked by the PartActionManager of this package. On failure, the message is shown and
		// null is returned in place of a window.
		if (!PartActionManager.isPartExistent(partPK))
		{
			EngineeringUtil.showPartNotExist(this, partPK);
			return null;
		}
		// The qualified PartActionManager builds the part window.
		return bb.app.lite2.eng.part.PartActionManager.createPartUI(this, partPK);
	}
}
