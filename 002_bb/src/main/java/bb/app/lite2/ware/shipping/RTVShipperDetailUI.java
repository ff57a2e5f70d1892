/*
 * Shows one RtvShipperVO: the general pane above, the items, comments and totals pane in the
 * centre and the window buttons below. setVO fills the panes and keeps the VO in the vo field,
 * which the edit button and retrieveVO read later; the edit button opens the update UI from
 * RTVShipperActionManager as a main window tab, and retrieveVO reloads a shipper from the server
 * by number.
 */
package bb.app.lite2.ware.shipping;

import bb.app.lite2.ware.shipping.rtvshipper.RTVShipperActionManager;
import bb.common.RtvShipperVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Read-only detail view of one RTV shipper: its general data, its items and totals.
 */
public class RTVShipperDetailUI extends ClientUI implements DetailUI {

    private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,refresh,edit,lookup|close");
    private RTVShipperUIGeneralPane generalPane = new RTVShipperUIGeneralPane();
    private RTVShipperUITablePane tablePane = new RTVShipperUITablePane(this);
    /**
     * Null until setVO receives a non-null shipper; setVO never clears it.
     */
    RtvShipperVO vo = null;

    public RTVShipperDetailUI() {
        windowButtonPane.setDetailUI(this);
        setTitle(WareHouseUtil.getString("RTVShipperDetailUI.Title"));
        JPanel mainPane = new JPanel(new BorderLayout(10, 0));
        mainPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        mainPane.add(generalPane, BorderLayout.NORTH);
        mainPane.add(tablePane, BorderLayout.CENTER);
        add(mainPane, BorderLayout.CENTER);
        add(windowButtonPane, BorderLayout.SOUTH);
        windowButtonPane.getUpdateButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Before any shipper is shown the edit button does nothing.
                if (vo == null)
                    return;
                ClientUI ui = RTVShipperActionManager.createUpdateUI(RTVShipperDetailUI.this, vo.getRtvShipperNumber());
                // A null UI from createUpdateUI opens no tab.
                if (ui != null)
                    AbstractMainUI.getInstance().showTab(ui);
            }
        });
        ClientUtil.setupWindow(this);
    }

    public Object retrieveVO(Object key) throws ServerActionException {
        // A null key reloads the shown shipper, so it needs setVO to have run first.
        String pk = key == null ? vo.getRtvShipperNumber() : (String) key;
        return WarehouseServerActionManager.getInstance().getRtvShipperById(pk);
    }

    public Object getLookUpPK(String text) {
        return text;
    }

    public void setVO(RtvShipperVO vo) {
        if (vo == null)
            return;
        this.vo = vo;
        windowButtonPane.getLookUpPane().setLookupText(vo.getRtvShipperNumber());
        // Editing stays off for a status of "CLOSED" in any letter case.
        windowButtonPane.getUpdateButton().setEnabled(!"CLOSED".equalsIgnoreCase(vo.getStatus()));
        setTitle(vo.getRtvShipperNumber() + " " + WareHouseUtil.getString("RTVShipperDetailUI.Title"));
        generalPane.setVO(vo);
        tablePane.commentPane.setComments(vo.getComments());
        tablePane.commentPane.setPrivateNote(vo.getNotes());
        // Each amount is turned to text with toString(), so all four totals must be non-null here.
        tablePane.totalNumbersPane.setSubTotal(vo.getApNet().toString());
        tablePane.totalNumbersPane.setTax(vo.getApTax().toString());
        tablePane.totalNumbersPane.setFreight(vo.getApFreight().toString());
        tablePane.totalNumbersPane.setGrantTotal(vo.getApTotal().toString());
        // The items go into the table last, after the header fields and totals.
        tablePane.table.installTableData(vo.getRtvShipperItems());
    }
}
