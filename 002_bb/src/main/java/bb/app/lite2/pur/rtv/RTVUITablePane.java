/*
 * Shows a return-to-vendor record's items and totals in an Items tab and its shipper items in a
 * Shipper tab. setVO formats the freight, grand total, subtotal and tax into the totals pane and
 * loads the item table. It also shows or hides the Shipper tab depending on whether the record has
 * shipper items.
 */
package bb.app.lite2.pur.rtv;

import bb.common.ReturnToVendorVO;
import bb.gui.ClientUtil;
import bb.gui.base.TotalNumbersPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class RTVUITablePane extends JTabbedPane {
    JPanel itemPane = new JPanel();

    BorderLayout itemPaneLayout = new BorderLayout();

    JPanel tablePane = new JPanel();

    BorderLayout tablePaneLayout = new BorderLayout();

    TotalNumbersPane totalNumberPane = new TotalNumbersPane(0);

    RTVItemTable table = new RTVItemTable(false);
 
    JPanel receiversPane = new JPanel();

    BorderLayout receiverPaneLayout = new BorderLayout();

    JScrollPane receiverScroll = new JScrollPane();

    /**
     * Shipper item table whose columns are defined by the named XML resource.
     */
    HyperElementTable receiverTable = new HyperElementTable("/bb/gui/conf/resource/RtvShipperItemListResult.xml");
    
    JScrollPane tableScroll = new JScrollPane();

    RTVUI ui = null;

    public RTVUITablePane(RTVUI ui) {
        this.ui = ui;
        init();
    }

    private void init() {
        itemPane.setLayout(itemPaneLayout);
        tablePane.setLayout(tablePaneLayout);

        add(itemPane, PurchasingUtil.getString("RTVUITablePane.Items"));
        itemPane.add(tablePane, BorderLayout.CENTER);
        // The item table scrolls in the centre of the Items tab, with the totals pane fixed below
        // it.
        tableScroll.getViewport().add(table, null);

        tablePane.add(totalNumberPane, BorderLayout.SOUTH);
        receiversPane.setLayout(receiverPaneLayout);
        receiverScroll.getViewport().add(receiverTable, null);
        receiversPane.add(receiverScroll, BorderLayout.CENTER);
        add(receiversPane, PurchasingUtil.getString("RTVUITablePane.Shipper"));
        tablePane.add(tableScroll, BorderLayout.CENTER);
    }

    /**
     * The shipper tab is shown only while the record has shipper items: it is removed for a record
     * without them and added back for a later record that has them.
     */
    public void setVO(ReturnToVendorVO vo) {
        // The totals are formatted with two decimal digits through ClientUtil; the helper's name
        // suggests it also allows empty values.
        totalNumberPane.setFreight(ClientUtil.getNumberStringWithTwoDigitsWithEmpty(vo.getTotalFreight()));
        totalNumberPane.setGrantTotal(ClientUtil.getNumberStringWithTwoDigitsWithEmpty(vo.getGrantTotal()));
        totalNumberPane.setSubTotal(ClientUtil.getNumberStringWithTwoDigitsWithEmpty(vo.getApNet()));
        totalNumberPane.setTax(ClientUtil.getNumberStringWithTwoDigitsWithEmpty(vo.getTotalTax()));
        table.installTableData(vo.getRtvItems());
        // The shipper tab is dropped when there are no shipper items
        if(vo.getBb2ShipperItems()==null||vo.getBb2ShipperItems().size()==0){
            // If the tab was already removed for an earlier record, removing it again does
            // nothing.
            this.remove(receiversPane);
        } else {
            // A tab removed earlier is added back at the end, after Items, so the tab order stays
            // the same.
            if (indexOfComponent(receiversPane) < 0) {
                add(receiversPane, PurchasingUtil.getString("RTVUITablePane.Shipper"));
            }
            // Shipper rows are reloaded only when the tab is shown; a hidden tab keeps its earlier
            // rows until the next record with shipper items.
            receiverTable.installTableData(vo.getBb2ShipperItems());
        }
    }
}
