package bb.gui.ware.receiving;

import bb.common.PurchaseOrderListResult;
import bb.gui.base.AbstractListUI;
import bb.gui.ware.WareHouseUtil;

/**
 * List of the purchase orders that goods may be received for (PurchaseOrderListResult);
 * subclasses give the query, the columns (with the property names under prefix) and the actions.
 */
public abstract class PurchaseOrderReceivingListUI extends AbstractListUI
{
	private static final long serialVersionUID = 1L;

	/**
	 * The start of the column keys that name a property of the row.
	 */
	protected static final String prefix = "bb2.";

	public PurchaseOrderReceivingListUI()
	{
		super(false);
	}

	protected Class getVOClass()
	{
		// Every row of the list is a PurchaseOrderListResult, and the queries of subclasses must
		// return that type.
		return PurchaseOrderListResult.class;
	}

	public String getHeaderTitle()
	{
		return WareHouseUtil.getString("PurchaseOrderReceivingListUI.HeaderTitle");
	}
}
