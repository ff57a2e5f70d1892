/*
 * Shows a bill's BOM as a selectable tree, with a part-info header and an OK/cancel button row,
 * and turns the selected tree nodes into maps of parts to quantities or replacement text. Each
 * constructor loads the bill's on-hand data with part info from the server in the client's
 * language, builds the tree pane from it, lays out the window and fills the header. The caller's
 * listener is attached to the OK button and reads the selection through the getters. Keys built as
 * BB2Part carry the partFrom value, so setPartFrom should be called before those getters.
 */
package bb.app.lite2.eng.bom;

import bb.common.BB2Part;
import bb.common.BillOnHandWithPartInfoResult;
import bb.common.BillPK;
import bb.common.PartPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;

public class A2BomTreeSelectUI extends ClientUI {

	private BorderLayout borderLayout1 = new BorderLayout(5, 5);

	private BomTreeSelectPane pane = null;

	private PartGeneralInfoPane infoPane = new PartGeneralInfoPane();

	private ButtonPane windowButtonPane = ButtonPaneFactory
			.createButtonPane("okWithoutClose,addCancel");

	private String partFrom;

	public A2BomTreeSelectUI(BillPK pk, ActionListener l) {
		this(pk, l, true);
	}

	public A2BomTreeSelectUI(BillPK pk, ActionListener l, boolean showSpare) {

		super();

		// If the server call fails, the exception is shown and the remaining setup steps are
		// skipped.
		try {
			// init
			BillOnHandWithPartInfoResult result = EngServerActionManager
					.getInstance().getBillOnHandWithPartInfoResultByBillPk(pk,
							ClientContext.getLanguageCode());
			pane = new BomTreeSelectPane(result, showSpare);
			init();
			ClientUtil.setupWindow(this);
			this.setVO(result, l);
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}

	}

	/** 带replace判断标志。 */
	public A2BomTreeSelectUI(BillPK pk, ActionListener l, boolean showSpare,
			boolean replace) {

		super();

		try {
			// init
			BillOnHandWithPartInfoResult result = EngServerActionManager
			.getInstance().getBillOnHandWithPartInfoResultByBillPk(pk,
					ClientContext.getLanguageCode());
			pane = new BomTreeSelectPane(result, showSpare, replace);
			init();
			ClientUtil.setupWindow(this);
			this.setVO(result, l);
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * Header at the top, tree in the centre and buttons at the bottom, each with a 10-pixel empty
	 * border on its outer sides.
	 */
	private void init() {

		infoPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		pane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

		// main layout
		this.setLayout(borderLayout1);
		this.add(pane, BorderLayout.CENTER);
		this.add(windowButtonPane, BorderLayout.SOUTH);
		this.add(infoPane, BorderLayout.NORTH);

	}

	// 得到选中BOM中的零件的对象
	public Map getSelectedItem() {
		// A LinkedHashMap keeps parts in the order the selection model returns them, so callers
		// see the first-selected part first.
		LinkedHashMap result = new LinkedHashMap();
		Iterator it = pane.table.getDataBox().getSelectionModel()
				.getAllSelectedElement().iterator();
		while (it.hasNext()) {
			BB2Node node = (BB2Node) it.next();
			PartPK part = (PartPK) node.getClientProperty("bb2.partPk");
			// Nodes for equal PartPKs are merged by adding their quantities. For example, two
			// selected nodes of one part with 2 and 3 give a single entry of 5.
			if (result.containsKey(part)) {
				result.put(
						part,
						((BigDecimal) node
								.getClientProperty("bb2.partQuantity"))
								.add((BigDecimal) result.get(part)));
			} else {
				result.put(part, (BigDecimal) node
						.getClientProperty("bb2.partQuantity"));
			}
		}
		return result;
	}

	public LinkedHashMap<BB2Part, String> getSelectedBB2Replacement() {
		LinkedHashMap<BB2Part, String> result = new LinkedHashMap<BB2Part, String>();
		Iterator it = pane.table.getDataBox().getSelectionModel()
				.getAllSelectedElement().iterator();
		while (it.hasNext()) {
			BB2Node node = (BB2Node) it.next();
			// The key pairs the node's PartPK with the current partFrom, which is null until
			// setPartFrom is called.
			BB2Part part = new BB2Part(
					(PartPK) node.getClientProperty("bb2.partPk"), partFrom);
			// A repeated part prepends the new node's text with ";". For example, nodes reading
			// "A" and then "B" give "B;A".
			if (result.containsKey(part)) {
				result.put(part, (String) node.getClientProperty("replace") + ";"
						+ result.get(part));
			} else {
				// The first node of a part reads the client property "replace", as later nodes
				// do; the two keys match.
				result.put(part, (String) node.getClientProperty("replace"));
			}
		}
		return result;
	}

	/**
	 * Like getSelectedItem, but keyed by BB2Part, so equal PartPKs merge only when partFrom also
	 * matches.
	 */
	public LinkedHashMap<BB2Part, BigDecimal> getSelectedBB2PartItem() {
		LinkedHashMap<BB2Part, BigDecimal> result = new LinkedHashMap<BB2Part, BigDecimal>();
		Iterator it = pane.table.getDataBox().getSelectionModel()
				.getAllSelectedElement().iterator();
		while (it.hasNext()) {
			BB2Node node = (BB2Node) it.next();
			BB2Part part = new BB2Part((PartPK) node
					.getClientProperty("bb2.partPk"), partFrom);
			if (result.containsKey(part)) {
				result.put(part,
						((BigDecimal) node
								.getClientProperty("bb2.partQuantity"))
								.add(result.get(part)));
			} else {
				result.put(part, (BigDecimal) node
						.getClientProperty("bb2.partQuantity"));
			}
		}
		return result;
	}

	// 设置对象
	private void setVO(BillOnHandWithPartInfoResult bom, ActionListener l) {
		infoPane.setVO(bom);
		windowButtonPane.getOkButton().addActionListener(l);
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public BomWithInventoryTreeTable getTable() {
		return pane.table;
	}

}
