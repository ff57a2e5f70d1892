/*
 * Lays out the item area of an RTV shipper screen. A tabbed pane has a single Items tab, which
 * holds the scrollable item table above a strip with totals and a comment pane. The constructor
 * calls init once to assemble the field-initialized parts.
 */
package bb.app.lite2.ware.shipping;

import bb.gui.base.TotalNumbersPane;
import bb.gui.swing.CommentNotePane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class RTVShipperUITablePane extends JPanel {
    BorderLayout layout = new BorderLayout();
    JTabbedPane tab = new JTabbedPane();
    JScrollPane scroll = new JScrollPane();
    RTVShipperItemTable table = new RTVShipperItemTable(false);
    JPanel pane = new JPanel();
    BorderLayout paneLayout = new BorderLayout();
    RTVShipperDetailUI ui = null;

    public RTVShipperUITablePane() {
        this(null);
    }

    /**
     * The detail UI may be null, as the no-argument constructor passes. An exception during
     * assembly is printed, and the pane is left partly built.
     */
    public RTVShipperUITablePane(RTVShipperDetailUI ui) {
        this.ui = ui;
        try {
            init();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init() {
        this.setLayout(layout);
        pane.setLayout(paneLayout);
        this.add(tab, BorderLayout.CENTER);
        tab.add(pane, WareHouseUtil.getString("ShipperUITablePane.Items"));
        pane.add(scroll, BorderLayout.CENTER);
        scroll.getViewport().add(table, null);

        // Fields declared below are still initialized before the constructor body runs, so they
        // exist here. The comment pane, added without a constraint, fills the center of the strip
        // under the totals.
        pane.add(botommPane, BorderLayout.SOUTH);
        botommPane.add(totalNumbersPane, BorderLayout.NORTH);
        botommPane.add(commentPane);
    }
    CommentNotePane commentPane = new CommentNotePane();
    TotalNumbersPane totalNumbersPane = new TotalNumbersPane(0);
    JPanel botommPane = new JPanel(new BorderLayout());

    void btnDetail_actionPerformed(ActionEvent e) {

    }

    void btnPart_actionPerformed(ActionEvent e) {


    }

}
