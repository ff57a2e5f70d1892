/*
 * Button bar shown at the south of the audit list view. Its OK button is relabelled Audit and
 * starts an AbstractDetailThread. That thread asks the server to audit all on-hand quantities,
 * then clicks the list's refresh button and shows a completion message. setData is empty, so the
 * pane keeps no data of its own.
 */
package bb.app.lite2.ware.inventory;

import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ListUIInfoPane;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PartOnHandAuditUIInfoPane extends JPanel implements ListUIInfoPane
{
	private ButtonPane				btnPane	= ButtonPaneFactory.createButtonPane("help|okWithoutClose,addCancel");

	/**
	 * The list view whose refresh button is clicked once the audit call returns.
	 */
	PartOnHandAuditListUI	ui;

	public PartOnHandAuditUIInfoPane(PartOnHandAuditListUI ui)
	{
		this.ui = ui;
		setLayout(new BorderLayout());
		this.btnPane.setBorder(BorderFactory.createEmptyBorder());

		add(this.btnPane, BorderLayout.CENTER);
		this.btnPane.getOkButton().setText(WareHouseUtil.getString("InventoryHomePage.Audit"));
		this.btnPane.getOkButton().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				PartOnHandAuditUIInfoPane.this.auditAction();
			}
		});
	}

	private void auditAction()
	{
		new AbstractDetailThread(this)
		{
			public void actionPerformed(Object vo) throws Exception
			{
				// The completion message is shown from actionPerformed, separate from the server
				// step in queryFromServer.
				CommonUI.showMessage(PartOnHandAuditUIInfoPane.this, WareHouseUtil.getString("InventoryHomePage.AuditComplete"));
			}

			public Object queryFromServer() throws ServerActionException
			{
				// The refresh click comes right after the audit call, so the list reloads audited
				// values; if auditAllOnHand throws, the refresh is skipped.
				WarehouseServerActionManager.getInstance().auditAllOnHand();
				PartOnHandAuditUIInfoPane.this.ui.getOperationPane().getRefreshButton().doClick();
				return null;
			}
		}.execute();
	}

	public void setData(Object data) throws Exception
	{
	}

	public String getLayoutLocation()
	{
		// "South" is the BorderLayout.SOUTH string, placing the buttons below the list.
		return "South";
	}
}
