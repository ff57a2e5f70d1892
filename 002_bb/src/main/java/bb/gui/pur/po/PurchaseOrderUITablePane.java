/*
 * Builds the tabbed body of a purchase order window and exposes its parts through getters, so the
 * window can fill them. The constructor gets the items table from createItemsTable before init
 * runs, so an overriding subclass's table is the one placed in the Items tab; that override runs
 * before the subclass's own field initializers. init always builds two tabs: the items with a
 * totals strip under them, and the receiver lines with fixed columns. A review tab and comment
 * panes are added later, on demand, after those two.
 */
package bb.gui.pur.po;

import bb.common.OrderApprovalVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.ThemeManager;
import bb.gui.base.BB2Node;
import bb.gui.base.TotalNumbersPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.WorkOrderServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CommentNotePane;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.MapRenderer;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.swing.renderer.ReceiverRenderer;
import bb.gui.wo.workorder.orderapproval.OrderApprovalTreeTable;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import calralia.ElementAttribute;

/**
 * The tabs of a purchase order window: its items with the totals, its receiver items, its review
 * (when changed orders need approval) and the comment panes added later.
 */
@SuppressWarnings("serial")
public class PurchaseOrderUITablePane extends JPanel {

	PurchaseOrderUI ui = null;

	JTabbedPane tab = new JTabbedPane();

	JPanel itemPane = new JPanel(new BorderLayout());

	JScrollPane itemScroll = new JScrollPane();

	PurchaseOrderItemsTable itemsTable = null;

	TotalNumbersPane totalNumbersPane = new TotalNumbersPane(false, false, 1);

	JPanel receiversPane = new JPanel(new BorderLayout());

	HyperElementTable receiverTable = new HyperElementTable();

	/**
	 * Both stay null until instllReviewData first runs and are created together, so a non-null
	 * reviewTable means reviewScroll is already a tab.
	 */
	JScrollPane reviewScroll = null;

	OrderApprovalTreeTable reviewTable = null;

	public PurchaseOrderUITablePane(PurchaseOrderUI ui) {
		this.ui = ui;
		// Must be assigned before init, which puts this table into the item viewport.
		itemsTable = createItemsTable();
		init();
	}

	/**
	 * The items table; an edition may show other columns.
	 */
	protected PurchaseOrderItemsTable createItemsTable() {
		return new PurchaseOrderItemsTable(1, false);
	}

	private void init() {
		setLayout(new BorderLayout());
		add(tab, BorderLayout.CENTER);
		// The table goes into the viewport rather than the scroll pane's constructor, so the
		// scroll pane can be created with the field.
		itemScroll.getViewport().add(itemsTable);
		itemPane.add(itemScroll, BorderLayout.CENTER);
		itemPane.add(totalNumbersPane, BorderLayout.SOUTH);
		tab.add(itemPane, PurchasingUtil.getString("PurchaseOrderUITablePane.Items"));

		// Each entry pairs a client property of the row element with a localized heading and, for
		// most columns, a renderer.
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.receiverNumber", PurchasingUtil.getString("PurchaseOrderUITablePane.Receiver"), false, new ReceiverRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.itemNumber", PurchasingUtil.getString("PurchaseOrderUITablePane.Item"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.poItemNumber", PurchasingUtil.getString("PurchaseOrderUITablePane.POItem"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK(java.lang.String,java.lang.String):partNumber+partType", PurchasingUtil.getString("PurchaseOrderUITablePane.Part"), false, new PartRenderer()));
		ElementAttribute description = HyperElementTable.createClientProperty("bb2.description", PurchasingUtil.getString("PurchaseOrderUITablePane.Description"));
		// Description is the only column here marked to take leftover width, so the narrow numeric
		// and date columns keep their size when the window widens.
		description.setExtraWidthAssignable(true);
		attributes.add(description);
		attributes.add(HyperElementTable.createClientProperty("bb2.qtyOrdered", PurchasingUtil.getString("PurchaseOrderUITablePane.QtyOrdered"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.qtyReceived", PurchasingUtil.getString("PurchaseOrderUITablePane.QtyReceived"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.locations", PurchasingUtil.getString("PurchaseOrderUITablePane.Location"), false, new MapRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.receivedDate", PurchasingUtil.getString("PurchaseOrderUITablePane.ReceivedDate"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.status", PurchasingUtil.getString("PurchaseOrderUITablePane.Status"), false, new StatusRenderer()));
		// The columns apply to rows whose elements are BB2Node, the class the window's receiver
		// rows must use to show these properties.
		receiverTable.registerElementClassAttributes(BB2Node.class, attributes);
		receiverTable.initExtendColumn();
		receiversPane.add(new JScrollPane(receiverTable), BorderLayout.CENTER);
		tab.add(receiversPane, PurchasingUtil.getString("PurchaseOrderUITablePane.Receivers"));
	}

	public JScrollPane getItemScroll() {
		return itemScroll;
	}

	public PurchaseOrderItemsTable getItemsTable() {
		return itemsTable;
	}

	public TotalNumbersPane getTotalNumbersPane() {
		return totalNumbersPane;
	}

	public HyperElementTable getReceiverTable() {
		return receiverTable;
	}

	public JPanel getReceiversPane() {
		return receiversPane;
	}

	public JTabbedPane getTab() {
		return tab;
	}

	/**
	 * The shared CommentNotePane helper does the adding, so comment tabs land in the same tabbed
	 * pane after Items and Receivers.
	 */
	public void addCommentNotePane(CommentNotePane pane) {
		CommentNotePane.addCommentNotePane(tab, pane);
	}

	/**
	 * Shows the approvals of the order's changes in a review tab, added the first time.
	 */
	public void instllReviewData(String poNumber) {
		// The review tab is created only once; later calls reuse it and only reload its rows.
		if (reviewTable == null) {
			reviewTable = new OrderApprovalTreeTable();
			reviewScroll = new JScrollPane(reviewTable);
			tab.add(reviewScroll, PurchasingUtil.getString("PurchaseOrderUITablePane.Review"));
		}
		OrderApprovalVO vo = new OrderApprovalVO();
		vo.setOrderNumber(poNumber);
		// The same order type string is passed to setRoot below; the query and the tree must agree
		// on it.
		vo.setOrderType("PurchaseOrder");
		try {
			// Rows 0 to Integer.MAX_VALUE fetch every approval of the order in one call, with no
			// paging.
			Collection<OrderApprovalVO> data = WorkOrderServerActionManager.getInstance().findOrderApprovalByVO(vo, 0, Integer.MAX_VALUE);
			reviewTable.setRoot(data, "PurchaseOrder");
			// The tab is highlighted only when at least one approval came back; a null or empty
			// result leaves its colour as it was.
			if (data != null && !data.isEmpty()) {
				tab.setBackgroundAt(tab.indexOfComponent(reviewScroll), ThemeManager.getReviewBackground());
			}
		} catch (ServerActionException e) {
			// On a server failure setRoot is skipped, so the tab keeps whatever rows it showed
			// before.
			ClientUtil.showException(e);
		}
	}
}
