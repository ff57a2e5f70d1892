/*
 * Popup button for a part screen whose menu opens lists of records that refer to the part:
 * where-used, then purchase, sales, work, RMA, quote, invoice, NCR, receiver and ECR lists. Each
 * listener reads partUI.vo.getPk() at click time, so it acts on whatever part the screen holds
 * when the item is chosen. All listeners delegate to static show methods on other managers, except
 * the invoice item, which uses the local helper that builds an AR invoice list with no date
 * limits. Menu items are created first and added in a fixed order at the end of init.
 */
package bb.gui.eng.part;

import bb.app.lite2.acc.ar.ARInvoiceItemBYPartAndDateListUI;
import bb.app.lite2.pur.po.PurchaseOrderItemActionManager;
import bb.app.lite2.sales.quote.QuoteItemActionManager;
import bb.app.lite2.sales.rma.RmaActionManager;
import bb.app.lite2.sales.so.SalesOrderItemActionManager;
import bb.app.lite2.ware.receiving.ReceiverItemActionManager;
import bb.common.BB2Part;
import bb.common.PartPK;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;

import bb.gui.eng.EngineeringUtil;
import bb.gui.quality.ncr.NcrActionManager;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.JPopupButton;
import bb.gui.wo.workorder.WorkOrderItemActionManager;

import java.util.Collection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class PartUIWhereUsedPopupButton extends JPopupButton {

	/**
	 * Part screen whose current value object supplies the part key for every menu action; set once
	 * by the constructor.
	 */
	private PartUI partUI = null;

	/**
	 * partUI must be set before init runs, because the listeners close over this field and
	 * dereference it on every click.
	 */
	public PartUIWhereUsedPopupButton(PartUI partUI) {
		super();
		this.partUI = partUI;
		init();
	}

	private void init() {

		JMenuItem whereUsedMenuItem = new JMenuItem(
				EngineeringUtil.getString("PartUIWhereUsedPopupButton.MenuItem.WhereUsed"),
				IconStore.BB2UIBUTTON_ICON);
		whereUsedMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes the part screen itself as well as the key, unlike the other items, which
				// pass only the key.
				PartActionManager.showWhereUsedOfPart(partUI, partUI.vo
						.getPk());
			}
		});
		// Where-used is added straight away and then a separator, so it sits above all the
		// related-document items added at the end.
		this.getPopupMenu().add(whereUsedMenuItem);

		this.getPopupMenu().addSeparator();

		// Each related-document item uses the same button icon and a localized label.
		JMenuItem poMenuItem = new JMenuItem(
				EngineeringUtil.getString("PartUIWhereUsedPopupButton.MenuItem.All_PO"),
				IconStore.BB2UIBUTTON_ICON);
		poMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The false argument is the second parameter of the purchase-order item list call.
				PurchaseOrderItemActionManager.showPurchaseOrderItemsOfPart(
						partUI.vo.getPk(), false);
			}
		});

		JMenuItem soMenuItem = new JMenuItem(
				EngineeringUtil.getString("PartUIWhereUsedPopupButton.MenuItem.All_SO"),
				IconStore.BB2UIBUTTON_ICON);
		soMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SalesOrderItemActionManager.showSalesOrderItemsOfPart(partUI
						.vo.getPk());
			}
		});

		JMenuItem woMenuItem = new JMenuItem(
				EngineeringUtil.getString("PartUIWhereUsedPopupButton.MenuItem.All_WO"),
				IconStore.BB2UIBUTTON_ICON);
		woMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				WorkOrderItemActionManager.showWorkOrderItemsOfPart(partUI
						.vo.getPk());
			}
		});

		JMenuItem rmaMenuItem = new JMenuItem(
				EngineeringUtil.getString("PartUIWhereUsedPopupButton.MenuItem.All_RMA"),
				IconStore.BB2UIBUTTON_ICON);
		rmaMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				RmaActionManager.showRMAOfPart(partUI.vo.getPk());
			}
		});

		JMenuItem qtMenuItem = new JMenuItem(
				EngineeringUtil.getString("PartUIWhereUsedPopupButton.MenuItem.All_QT"),
				IconStore.BB2UIBUTTON_ICON);
		qtMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				QuoteItemActionManager.showQuoteItemsOfPart(partUI.vo
						.getPk());
			}
		});

		JMenuItem invoiceMenuItem = new JMenuItem(
				EngineeringUtil.getString("PartUIWhereUsedPopupButton.MenuItem.All_Invoice"),
				IconStore.BB2UIBUTTON_ICON);
		invoiceMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Goes through the local helper, not another manager, so the invoice list is built
				// here with no date bounds.
				showArInvoiceItemsOfPart(partUI.vo.getPk());
			}
		});

		JMenuItem ncrMenuItem = new JMenuItem(
				EngineeringUtil.getString("PartUIWhereUsedPopupButton.MenuItem.All_Ncr"),
				IconStore.BB2UIBUTTON_ICON);
		ncrMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				NcrActionManager.showNCRsOfPart(partUI.vo.getPk());
			}
		});

		JMenuItem receiverMenuItem = new JMenuItem(
				EngineeringUtil.getString("PartUIWhereUsedPopupButton.MenuItem.All_Receiver"),
				IconStore.BB2UIBUTTON_ICON);
		receiverMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ReceiverItemActionManager.showReceiversOfPart(partUI.vo
						.getPk());
			}
		});

		JMenuItem ecrMenuItem = new JMenuItem(
				EngineeringUtil.getString("PartUIWhereUsedPopupButton.MenuItem.All_ECR"),
				IconStore.BB2UIBUTTON_ICON);
		ecrMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens the open-ECR list for the part, which carries its own button for all ECRs.
				PartECRActionManger.showECRsOfPart(partUI.vo.getPk());
			}
		});

		// These add calls fix the menu order; creating an item without adding it here would leave
		// it off the menu.
		this.getPopupMenu().add(poMenuItem);
		this.getPopupMenu().add(soMenuItem);
		this.getPopupMenu().add(woMenuItem);
		this.getPopupMenu().add(rmaMenuItem);
		this.getPopupMenu().add(qtMenuItem);
		this.getPopupMenu().add(invoiceMenuItem);
		this.getPopupMenu().add(ncrMenuItem);
		this.getPopupMenu().add(receiverMenuItem);
		this.getPopupMenu().add(ecrMenuItem);

		// Alt+R opens the button; the button label is set from a resource string.
		this.setMnemonic('R');
		this.setText(EngineeringUtil.getString("PartUIWhereUsedPopupButton.Button.Related_Informations"));
		// Runs the shared ClientUtil window setup on the finished button.
		ClientUtil.setupWindow(this);
	}


	/**
	 * Lists the AR invoice items of the part, of all dates (no date bounds are given to the
	 * server).
	 */
	private static void showArInvoiceItemsOfPart(final PartPK pk) {
		// A new BB2Part is built from the key on each count and query; both pass null for the two
		// date bounds, so their totals and pages agree.
		ARInvoiceItemBYPartAndDateListUI ui = new ARInvoiceItemBYPartAndDateListUI() {
			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getARItemCountByPartAndDate(null, null, new BB2Part(pk));
			}

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findARItemByPartAndDate(null, null, new BB2Part(pk), firstIndex,
						maxLength);
			}

			public String getHeaderTitle() {
				// With part number "ABC-1" the header is the invoice label, a space, then "ABC-1".
				return EngineeringUtil.getString("PartUIWhereUsedPopupButton.MenuItem.All_Invoice") + " " + pk.getPartNumber();
			}
		};
		AbstractMainUI.getInstance().showTab(ui);
	}
}
