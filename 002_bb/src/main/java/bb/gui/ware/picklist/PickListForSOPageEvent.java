package bb.gui.ware.picklist;

import bb.gui.print.PrintPageEvents;

/**
 * The page head of the pick list of a sales order: the title on landscape pages, without the
 * address block.
 */
public class PickListForSOPageEvent extends PrintPageEvents
{
	public PickListForSOPageEvent(String title)
	{
		super(title, false, true, false, true);
	}
}
