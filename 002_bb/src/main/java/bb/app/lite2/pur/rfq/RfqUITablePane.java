/*
 * Wraps the RFQ items table in a single-tab tabbed pane, with a scroll area for the table and a
 * totals strip under it. The constructor runs init and reports any exception through ClientUtil
 * instead of throwing it, so a failure leaves a partly built panel.
 */
package bb.app.lite2.pur.rfq;

import bb.gui.ClientUtil;
import bb.gui.base.TotalNumbersPane;
import bb.gui.pur.PurchasingUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class RfqUITablePane extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel itemPane = new JPanel();
	RfqItemsTable itemTable = new RfqItemsTable();
	BorderLayout itemPaneLayout = new BorderLayout();
	JScrollPane itemScroll = new JScrollPane();
	JTabbedPane tab = new JTabbedPane();
	TotalNumbersPane totalNumbersPane = new TotalNumbersPane(
			JLabel.HORIZONTAL);
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();

	public RfqUITablePane() {
		try {
			init();
		} catch (Exception ex) {
			ClientUtil.showException(ex);
		}
	}

	private void init() {
		this.setLayout(borderLayout1);
		itemPane.setLayout(itemPaneLayout);

		// 300x300 is only a default; RfqUIGeneralPane replaces it with 300x200 when it embeds this
		// pane.
		this.setPreferredSize(new Dimension(300, 300));
		jPanel7.setLayout(borderLayout6);
		this.add(tab, BorderLayout.CENTER);
		tab.add(itemPane, PurchasingUtil.getString("RfqUITablePane.PurchaseOrderItems"));
		itemPane.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(itemScroll, BorderLayout.CENTER);
		// At SOUTH, the totals strip stays visible while the scroll pane above it takes the
		// remaining height.
		jPanel7.add(totalNumbersPane, BorderLayout.SOUTH);
		itemScroll.getViewport().add(itemTable, null);
	}

}
