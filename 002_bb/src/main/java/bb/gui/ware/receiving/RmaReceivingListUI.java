package bb.gui.ware.receiving;

import bb.common.RMAListResult;
import bb.gui.base.AbstractListUI;

/**
 * List of the RMAs that goods may be received for (RMAListResult); subclasses give the query, the
 * columns (with the property names under prefix) and the actions.
 */
public abstract class RmaReceivingListUI extends AbstractListUI
{
	private static final long serialVersionUID = 1L;

	/**
	 * The start of the column keys that name a property of the row.
	 */
	protected static final String prefix = "bb2.";

	public RmaReceivingListUI()
	{
		super(false);
	}

	protected Class getVOClass()
	{
		// Every row is an RMAListResult, and the queries of subclasses must return that type.
		return RMAListResult.class;
	}
}
