/*
 * Shows a payable or debit memo in tabs. The items, with their totals below, share one tab area
 * with either the ledger entries or a payment pane. The constructor builds both tables for the
 * chosen kind, and init lays them out and starts in the payable view. setVO fills the totals and
 * item rows from the VO and reloads the ledger entries from the server. The two show methods
 * rebuild the tabs around the same itemPane, using the payable kept in vo. Before any setVO,
 * switching views only rearranges empty tabs.
 */
package bb.app.lite2.acc.ap;

import bb.common.AccountsPayableItemVO;
import bb.common.AccountsPayableVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GLTable;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.ChartOfAccountRenderer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import calralia.ElementAttribute;

/**
 * Lower part of the detail UI of a payable or of a debit memo: an Items tab with the totals of the
 * payable under the item table, and a Transactions tab with its general ledger entries. The
 * accounting-info view (showAccountingInfoPane) replaces the transactions by the payments of the
 * payable, with the button that adds a payment.
 */
public class APDetailUITablePane extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Chooses the debit-memo variants: the returned-quantity title of the item table, the "DM"
	 * type of the ledger table and the server lookup by DM number.
	 */
	private final boolean isDM;

	/**
	 * Cleared and refilled by both view methods, so its tabs always reflect the last view chosen.
	 */
	private final JTabbedPane tab = new JTabbedPane();

	/**
	 * One instance added by each view after removeAll, so the item table and totals are never
	 * rebuilt when the view changes.
	 */
	private final JPanel itemPane = new JPanel(new BorderLayout());

	/**
	 * Package-private, so classes of bb.app.lite2.acc.ap can reach the item table directly.
	 */
	final APItemTable itemTable;

	private final JPanel transactionPane = new JPanel(new BorderLayout());

	/**
	 * Its type argument is "DM" or "AP", following isDM.
	 */
	private final GLTable transactionTable;

	/**
	 * Display fields for the totals, right aligned by total() and filled by setVO with two decimal
	 * digits.
	 */
	private final JTextField txtSubTotal = new DisplayTextField();
	private final JTextField txtDiscount = new DisplayTextField();
	private final JTextField txtNet = new DisplayTextField();
	private final JTextField txtTax = new DisplayTextField();
	private final JTextField txtFreight = new DisplayTextField();
	private final JTextField txtGrandTotal = new DisplayTextField();
	private final JTextField txtAmountDue = new DisplayTextField();
	private final JTextField txtPaid = new DisplayTextField();

	/**
	 * The payable shown last; null until setVO. The view methods use it to fill a new payment pane
	 * or to reload ledger entries.
	 */
	private AccountsPayableVO vo;

	/**
	 * isDM: the pane shows a debit memo (returned quantities, DM ledger entries).
	 */
	public APDetailUITablePane(boolean isDM) {
		this.isDM = isDM;
		// Both tables are built here, before init puts them into scroll panes.
		itemTable = new APItemTable(isDM);
		transactionTable = new GLTable(isDM ? "DM" : "AP");
		init();
	}

	/**
	 * Builds the tab contents once; showPayablePane then adds them as tabs. vo is still null at
	 * that point, so no server call is made.
	 */
	private void init() {
		setLayout(new BorderLayout());
		// Two rows of four totals: sub total, discount, net, tax; freight, grand total, due, paid.
		JPanel totalPane = new JPanel(new GridLayout(2, 4, 10, 0));
		totalPane.add(total("APDetailUITablePane.SubTotal", txtSubTotal));
		totalPane.add(total("APDetailUITablePane.Discount", txtDiscount));
		totalPane.add(total("APDetailUITablePane.NetTotal", txtNet));
		totalPane.add(total("APDetailUITablePane.Tax", txtTax));
		totalPane.add(total("APDetailUITablePane.Freight", txtFreight));
		totalPane.add(total("APDetailUITablePane.GrandTotal", txtGrandTotal));
		totalPane.add(total("APDetailUITablePane.AmountDue", txtAmountDue));
		totalPane.add(total("APDetailUITablePane.Paid", txtPaid));

		// The totals sit inside itemPane under the table, so they move with it between the two
		// views.
		itemPane.add(new JScrollPane(itemTable), BorderLayout.CENTER);
		itemPane.add(totalPane, BorderLayout.SOUTH);
		transactionPane.add(new JScrollPane(transactionTable), BorderLayout.CENTER);
		add(tab, BorderLayout.CENTER);
		showPayablePane();
	}

	/**
	 * Makes one labelled cell: the localized text of the key on the left, and the field, right
	 * aligned, filling the rest.
	 */
	private static JPanel total(String key, JTextField field) {
		JPanel pane = new JPanel(new BorderLayout(10, 0));
		field.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(new JLabel(AccountingUtil.getString(key)), BorderLayout.WEST);
		pane.add(field, BorderLayout.CENTER);
		return pane;
	}

	public void setVO(AccountsPayableVO vo) {
		this.vo = vo;
		// A null payable is stored, but the fields, item rows and ledger rows keep what they
		// showed, and later view switches skip loading.
		if (vo == null)
			return;
		txtSubTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getApSub()));
		txtDiscount.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getApDiscount()));
		txtNet.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getApNet()));
		txtTax.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getApTax()));
		txtFreight.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getApFreight()));
		txtGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getApTotal()));
		txtAmountDue.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getDue()));
		txtPaid.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getPaid()));
		// Item rows come from the VO; the ledger rows come from a separate server call below.
		itemTable.installTableData(vo.getAccountsPayableItems());
		// Runs even in the accounting-info view, where the transactions tab is not shown.
		initTransactionTable();
	}

	/**
	 * Loads all ledger entries of the payable (voided ones too, struck through by the table).
	 */
	private void initTransactionTable() {
		// Stays null if the server call fails, and the table is then emptied rather than keeping
		// the previous payable's rows.
		Collection trans = null;
		try {
			AccountingServerActionManager server = AccountingServerActionManager.getInstance();
			// Both lookups use the payable's apNumber; only the kind of document searched differs.
			if (isDM)
				trans = server.findTransactionByDMNumber(vo.getApNumber(), true, 0, Integer.MAX_VALUE);
			else
				trans = server.findTransactionByAPNumber(vo.getApNumber(), true, 0, Integer.MAX_VALUE);
		}
		catch (ServerActionException e) {
			ClientUtil.showException(this, e);
		}
		transactionTable.installTableData(trans == null ? new ArrayList() : trans);
	}

	/**
	 * Shows the payments of the payable, then the items; the transactions tab is hidden.
	 */
	public void showAccountingInfoPane() {
		// Drops transactionPane and any earlier payment pane before the tabs are added again.
		tab.removeAll();
		// A new payment pane on each call, kept only by this tab; the Runnable can use it because
		// it is final.
		final APPaymentTablePane paymentPane = new APPaymentTablePane();
		tab.add(paymentPane, AccountingUtil.getString("APDetailUITablePane.AccountingInfo"));
		if (vo != null)
			paymentPane.setVO(vo);
		tab.add(itemPane, AccountingUtil.getString("APDetailUITablePane.Items"));
		// Packing is queued on the Swing event thread, so it runs after the current event, once
		// the new tab has been added.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				paymentPane.table.packColumns();
				ClientUtil.packTable(paymentPane);
			}
		});
	}

	/**
	 * Shows the items and the transactions of the payable.
	 */
	public void showPayablePane() {
		// Each call reloads the ledger entries when a payable is set, so switching back shows
		// entries added since the last load.
		tab.removeAll();
		tab.add(itemPane, AccountingUtil.getString("APDetailUITablePane.Items"));
		tab.add(transactionPane, AccountingUtil.getString("APDetailUITablePane.Transactions"));
		if (vo != null)
			initTransactionTable();
	}

	/**
	 * The items of a payable or debit memo (AccountsPayableItemVO rows). For a debit memo the
	 * quantity column is titled as returned quantity.
	 */
	public static class APItemTable extends HyperElementWithDescriptionTable {
		private static final long serialVersionUID = 1L;

		/**
		 * Registers one column per row property for BB2Node rows. Each column has a property key,
		 * a localized title and the renderer that draws it.
		 */
		public APItemTable(boolean isDM) {
			ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
			attributes.add(HyperElementTable.createClientProperty("bb2.pk.apItemNumber",
					getI18N("Item"), false, new CenteredRenderer()));
			attributes.add(HyperElementTable.createClientProperty(
					"bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom", getI18N("PartNumber"), false,
					new BB2PartWithoutPARenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.partType", getI18N("PartType"), false,
					new CenteredRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.revision", getI18N("Revision"), false,
					new CenteredRenderer()));
			// The same property backs both kinds; only the column title changes for a debit memo.
			attributes.add(HyperElementTable.createClientProperty("bb2.qtyReceived",
					getI18N(isDM ? "QtyReturned" : "QtyReceived"), false, new RightRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.unit", getI18N("Unit"), false,
					new CenteredRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.cost", getI18N("PriceUnit"), false,
					new ControlledDecimalRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.discount", getI18N("Disc"), false,
					new RightRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.taxRate", getI18N("TaxRate"), false,
					new RightRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.apNet", getI18N("ExtPrice"), false,
					new NumberwithTwoRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.receiverNumber", getI18N("Receiver"), false,
					new CenteredRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.accountNumber", getI18N("Account"), false,
					new ChartOfAccountRenderer()));
			attributes.add(HyperElementTable.createClientProperty("bb2.status", getI18N("Status"), false,
					new StatusRenderer()));
			registerElementClassAttributes(BB2Node.class, attributes);
			initExtendColumn();
		}

		/**
		 * Prefixes the key, so "Item" becomes "APDetailUITablePane.Item" in the accounting bundle.
		 */
		private static String getI18N(String key) {
			return AccountingUtil.getString("APDetailUITablePane." + key);
		}

		/**
		 * Builds the text shown for a row. The description is always included; comments, notes and
		 * serials only when ClientUtil.isNullObject finds them set. The row's user object must be
		 * an AccountsPayableItemVO, or the cast throws.
		 */
		public Map<String, String> getDescriptionForRow(BB2Node node) {
			AccountsPayableItemVO item = (AccountsPayableItemVO) node.getUserObject();
			Map<String, String> result = new HashMap<String, String>();
			result.put(description, item.getDescription());
			if (!ClientUtil.isNullObject(item.getComments()))
				result.put(comments, item.getComments());
			if (!ClientUtil.isNullObject(item.getNotes()))
				result.put(notes, item.getNotes());
			if (!ClientUtil.isNullObject(item.getSerial()))
				result.put(serials, item.getSerial());
			return result;
		}
	}
}
