/*
 * A modal dialog with three choices for one shipper. Make unbilled builds an invoice agent from
 * the head of the shipper and the keys of all its items, asks the accounting server to book them
 * as unbilled, and on success closes and shows the GL entry whose number the server returned; on a
 * server error the dialog stays open and shows the error. Make invoice closes the dialog and, if a
 * window for the shipper number comes back, shows it in a tab of the main window. Cancel only
 * closes.
 */
package bb.gui.ware.shipping;

import bb.common.MakeInvoiceAgent;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * For a shipper that has no invoice yet and is not unbilled: the user either books all its items
 * as unbilled (a GL entry, shown when made) or makes the invoice of it.
 */
public class MakeUnbilledOrInvoiceDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	private Component parent;

	private ShipperVO vo;

	public MakeUnbilledOrInvoiceDialog(Component parent, ShipperVO vo)
	{
		// APPLICATION_MODAL blocks input to the other windows of the application until the dialog
		// is disposed; the shipper number is filled into the title text.
		super(ClientUtil.getWindowForComponent(parent), WareHouseUtil.getString("MakeUnbilledOrInvoiceDialog.Title", vo.getShipperNumber()),
				ModalityType.APPLICATION_MODAL);
		this.parent = parent;
		this.vo = vo;
		JPanel content = new JPanel(new BorderLayout(0, 10));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(new JLabel(WareHouseUtil.getString("MakeUnbilledOrInvoiceDialog.Message", vo.getShipperNumber())), BorderLayout.CENTER);
		BB2UIButton btnUnbilled = new BB2UIButton(WareHouseUtil.getString("MakeUnbilledOrInvoiceDialog.MakeUnbilled"));
		BB2UIButton btnInvoice = new BB2UIButton(WareHouseUtil.getString("MakeUnbilledOrInvoiceDialog.MakeInvoice"));
		BB2UIButton btnCancel = new BB2UIButton(WareHouseUtil.getString("MakeUnbilledOrInvoiceDialog.Cancel"));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnUnbilled);
		buttons.add(btnInvoice);
		buttons.add(btnCancel);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		btnUnbilled.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				makeUnbilled();
			}
		});
		btnInvoice.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The dialog is disposed before the invoice window is built, so it is gone even
				// when no window comes back.
				dispose();
				ClientUI ui = bb.app.lite2.ware.shipping.ShipperActionManager.getMakeInvoiceUI(MakeUnbilledOrInvoiceDialog.this.parent,
						MakeUnbilledOrInvoiceDialog.this.vo.getShipperNumber());
				if (ui != null)
					AbstractMainUI.getInstance().showTab(ui);
			}
		});
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		pack();
		setLocationRelativeTo(parent);
	}

	void makeUnbilled()
	{
		MakeInvoiceAgent agent = new MakeInvoiceAgent();
		agent.setShipperNumber(vo.getShipperNumber());
		// The invoice date is the current time of the client.
		agent.setDateInvoiced(new Date());
		agent.setCurrency(vo.getCurrency());
		agent.setTerms(vo.getTerms());
		agent.setCompanyUnitId(vo.getCompanyUnitId());
		agent.setCustomId(vo.getCustomerId());
		agent.setBillToId(vo.getBillToId());
		agent.setShipToId(vo.getShipToId());
		// Every item of the shipper is sent, in the order its collection iterates; a shipper
		// without an item collection sends an empty list.
		ArrayList<ShipperItemPK> items = new ArrayList<ShipperItemPK>();
		if (vo.getShipperItems() != null)
		{
			for (Iterator it = vo.getShipperItems().iterator(); it.hasNext();)
				items.add(((ShipperItemVO) it.next()).getPk());
		}
		agent.setShipperItemPks(items);
		try
		{
			String glNumber = AccountingServerActionManager.getInstance().makeUnbilledWithShipperItems(agent);
			// The dialog is disposed only after the server call returns, so a failure leaves it
			// open for another try.
			dispose();
			GLActionManager.showGLDetailUI(parent, glNumber);
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
		}
	}
}
