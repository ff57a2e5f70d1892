/*
 * Shows a receiver's items in a table on a single Items tab, with a totals panel below it. init()
 * nests the table in a scroll pane inside the tab, and setValue loads the item list into the table
 * and writes the four totals as text.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceiverVO;
import bb.gui.base.TotalNumbersPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * A GUI contains tabbed pane and a table to show receiver items and total panel.
 */
public class ReceiverUITablePane extends JPanel {
    // GUI filelds
    BorderLayout layout = new BorderLayout(0, 3);
    JTabbedPane tab = new JTabbedPane();
    JScrollPane scroll = new JScrollPane();
    ReceiverItemTable table = new ReceiverItemTable(false);
    JPanel pane = new JPanel();
    BorderLayout paneLayout = new BorderLayout();
    TotalNumbersPane totalNumbersPane = new TotalNumbersPane(0);

    /**
    * The default constructor.
    */
    public ReceiverUITablePane() {
        init();
    }

    /**
     * Set up GUI.
     */
    private void init() {
        this.setLayout(layout);
        pane.setLayout(paneLayout);
        // The tab fills the centre and the totals stay at the bottom; the layout leaves a 3-pixel
        // vertical gap between them.
        this.add(tab, BorderLayout.CENTER);
        tab.add(pane, WareHouseUtil.getString("ReceiverUITablePane.Items"));
        pane.add(scroll, BorderLayout.CENTER);
        scroll.getViewport().add(table, null);
        this.add(totalNumbersPane, BorderLayout.SOUTH);
    }

    /**
     * Set value to GUI.
     * @param vo ReceiverVO
     */
    public void setValue(ReceiverVO vo) {
        // vo and each of its four totals must be non-null, because each total is converted with
        // toString().
        table.installTableData(vo.getReceiverItem());
        totalNumbersPane.setSubTotal(vo.getSubTotal().toString());
        totalNumbersPane.setTax(vo.getTotalTax().toString());
        totalNumbersPane.setFreight(vo.getTotalFreight().toString());
        totalNumbersPane.setGrantTotal(vo.getGrantTotal().toString());
    }
}
