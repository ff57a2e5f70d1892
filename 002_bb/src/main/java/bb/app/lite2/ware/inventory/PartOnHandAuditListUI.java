/*
 * Abstract base list view for AuditOnDemandResult rows. It always shows its rows in a
 * PartOnHandAuditTable and always has the audit button pane as its info pane.
 */
package bb.app.lite2.ware.inventory;

import bb.common.AuditOnDemandResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ListUIInfoPane;

import calralia.table.TTable;

public abstract class PartOnHandAuditListUI extends AbstractListUI
{
	public PartOnHandAuditListUI()
	{
		super(false);
	}

	protected Class getVOClass()
	{
		return AuditOnDemandResult.class;
	}

	protected boolean hasInfoPane()
	{
		return true;
	}

	public ListUIInfoPane getInfoPane()
	{
		return new PartOnHandAuditUIInfoPane(this);
	}

	public Object getInfoPaneData() throws ServerActionException
	{
		// A placeholder object is returned because the audit pane's setData does nothing with its
		// argument.
		return new Object();
	}

	protected TTable createTable()
	{
		return new PartOnHandAuditTable();
	}
}
