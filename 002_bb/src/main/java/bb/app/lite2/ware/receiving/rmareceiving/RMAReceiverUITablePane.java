/*
 * Shows an RMA receiver's line items in a single Items tab, with the credit-memo subtotal, tax,
 * freight and grand total beneath. setValue loads the items into the table and writes each total
 * using its toString text.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.common.RMAReceiverVO;
import bb.gui.base.TotalNumbersPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class RMAReceiverUITablePane extends JPanel {
    BorderLayout layout = new BorderLayout(0, 3);
    JTabbedPane tab = new JTabbedPane();
    JScrollPane scroll = new JScrollPane();
    private RMAReceiverItemTable table = new RMAReceiverItemTable(false);
    JPanel pane = new JPanel();
    BorderLayout paneLayout = new BorderLayout();
    private TotalNumbersPane totalNumbersPane = new TotalNumbersPane(1);
    public RMAReceiverUITablePane() {
        // An exception from init is printed and swallowed, leaving the panel partly built.
        try {
            init();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setValue(RMAReceiverVO vo) {
        // installTableData receives the receiver's item collection as it is.
        table.installTableData(vo.getItems());
        // Each cm amount is read with toString, so setValue needs all four amounts to be non-null.
        totalNumbersPane.setSubTotal(vo.getCmSub().toString());
        totalNumbersPane.setTax(vo.getCmTax().toString());
        totalNumbersPane.setFreight(vo.getCmFreight().toString());
        totalNumbersPane.setGrantTotal(vo.getCmTotal().toString());
    }

    private void init() {
        setLayout(layout);
        pane.setLayout(paneLayout);
        add(tab, BorderLayout.CENTER);
        tab.add(pane, WareHouseUtil.getString("ReceiverUITablePane.Items"));
        pane.add(scroll, BorderLayout.CENTER);
        // The table sits in a scroll pane inside the tab, so long item lists scroll while the
        // totals stay visible below.
        scroll.getViewport().add(table, null);
        add(totalNumbersPane, BorderLayout.SOUTH);
    }
}
