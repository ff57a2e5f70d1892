/*
 * Builds a popup button for a part detail screen. Its menu offers the part's where-used view,
 * then, after a separator, lists of purchase orders, sales orders, RMAs and receivers for that
 * part. Each item reads partUI.vo.getPk() only when clicked and hands it to an action manager, so
 * it acts on the part the detail UI holds at that moment, not at construction.
 */
package bb.app.lite2.eng.part;

import bb.app.lite2.pur.po.PurchaseOrderItemActionManager;
import bb.app.lite2.sales.rma.RmaActionManager;
import bb.app.lite2.sales.so.SalesOrderItemActionManager;
import bb.app.lite2.ware.receiving.ReceiverItemActionManager;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.JPopupButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class PartUIWhereUsedPopupButton extends JPopupButton {
    /**
     * Must be non-null, with a loaded vo, by the time any menu item is clicked, because every
     * handler dereferences partUI.vo.
     */
    private PartDetailUI partUI = null;
    public PartUIWhereUsedPopupButton(PartDetailUI partUI) {
        this.partUI = partUI;
        init();
    }

    private void init() {
        JMenuItem whereUsedMenuItem = new JMenuItem(EngineeringUtil.getString( "PartUIWhereUsedPopupButton.MenuItem.WhereUsed"), IconStore.BB2UIBUTTON_ICON);
        whereUsedMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The detail UI itself is passed along with the key here; the four listing items
                // pass only the key.
                PartActionManager.showWhereUsedOfPart(partUI, partUI.vo.getPk());
            }
        });
        // Where-used is added first and followed by a separator, which keeps it apart from the
        // four listing items appended at the end of init.
        this.getPopupMenu().add(whereUsedMenuItem);
        this.getPopupMenu().addSeparator();
        JMenuItem poMenuItem = new JMenuItem(EngineeringUtil.getString( "PartUIWhereUsedPopupButton.MenuItem.All_PO"), IconStore.BB2UIBUTTON_ICON);
        poMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // The false argument is passed through unchanged; its meaning is defined by
                // PurchaseOrderItemActionManager.
                PurchaseOrderItemActionManager.showPurchaseOrderItemsOfPart(
                        partUI.vo.getPk(),false);
            }
        });

        JMenuItem soMenuItem = new JMenuItem(EngineeringUtil.getString( "PartUIWhereUsedPopupButton.MenuItem.All_SO"), IconStore.BB2UIBUTTON_ICON);
        soMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                SalesOrderItemActionManager.showSalesOrderItemsOfPart(
                        partUI.vo.getPk());
            }
        });

        JMenuItem rmaMenuItem = new JMenuItem(EngineeringUtil.getString( "PartUIWhereUsedPopupButton.MenuItem.All_RMA"), IconStore.BB2UIBUTTON_ICON);
        rmaMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                RmaActionManager.showRMAOfPart(
                        partUI.vo.getPk());
            }
        });

        JMenuItem receiverMenuItem = new JMenuItem(EngineeringUtil.getString( "PartUIWhereUsedPopupButton.MenuItem.All_Receiver"), IconStore.BB2UIBUTTON_ICON);
        receiverMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ReceiverItemActionManager.showReceiversOfPart(partUI.vo.getPk());
            }
        });


        this.getPopupMenu().add(poMenuItem);
        this.getPopupMenu().add(soMenuItem);
        this.getPopupMenu().add(rmaMenuItem);
        this.getPopupMenu().add(receiverMenuItem);

        setMnemonic('R');
        setText(EngineeringUtil.getString( "PartUIWhereUsedPopupButton.Button.Related_Informations"));
        ClientUtil.setupWindow(this);
    }
}
