package bb.gui.ware.warehouse;

import bb.common.PartOnhandResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;

/**
 * List of the stock of parts by location (PartOnhandResult); subclasses give the query and the
 * columns. Opening a row shows the stock of its part.
 */
public abstract class OnHandByLocationListUI extends AbstractListUI
{
	private static final long serialVersionUID = 1L;

	public OnHandByLocationListUI()
	{
		super(false);
	}

	protected Class getVOClass()
	{
		return PartOnhandResult.class;
	}

	protected AbstractActionManager createActionManager()
	{
		return new DefaultActionManager(this)
		{
			// Reloads the part with its stock from the server by the row's part key, so the detail
			// covers the whole part and not only the row's location.
			protected ClientUI getDetailUI(Object vo) throws ServerActionException
			{
				PartOnhandResult result = (PartOnhandResult) vo;
				bb.app.lite2.ware.inventory.PartOnHandDetailUI ui = new bb.app.lite2.ware.inventory.PartOnHandDetailUI();
				ui.setVO(bb.gui.server.EngServerActionManager.getInstance().getPartWithOnhands(result.getPart().getPartPk()));
				return ui;
			}
		};
	}
}
