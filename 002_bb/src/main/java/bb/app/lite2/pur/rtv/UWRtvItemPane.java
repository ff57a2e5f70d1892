/*
 * Shows the item step of the RTV update wizard and edits the items in a table. A new part and
 * quantity from the bottom add pane go to addItem, which builds an item and opens UpdateRtvItemUI
 * on it. Edit opens the same UI on the selected row, and Remove deletes that row. TotalCalculate
 * recomputes the totals pane from each row's costPerUnit and quantity. The RTV value object vo is
 * shared by the constructor, addItem and beforeLeave: it fills the table at the start and gets the
 * table's rows back when the step is left.
 */
package bb.app.lite2.pur.rtv;

import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.ReturnToVendorItemPK;
import bb.common.ReturnToVendorItemVO;
import bb.common.ReturnToVendorVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.base.TotalNumbersPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.AbstractPOSOItemAddPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DefaultUIUpdateItemPane;
import bb.gui.swing.ItemTotalObject;
import bb.gui.swing.TotalCalculate;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Item step of the RTV update wizard: the items of the RTV, which can be added by part and
 * quantity, edited or removed; the table goes back into the RTV when the step is left.
 */
public class UWRtvItemPane extends DefaultUIUpdateItemPane {

    /**
     * Holds the items while the step is open; the RTV's own item set is replaced from it only in
     * beforeLeave.
     */
    RTVItemTable table = new RTVItemTable(false);

    /**
     * May be null: then the table starts empty, addItem shows no data, and beforeLeave writes
     * nothing.
     */
    ReturnToVendorVO vo = null;

    private JButton btnEdit = new BB2UIButton(IconStore.UPDATE_ICON);
    private JButton btnRemove = new BB2UIButton(IconStore.DELETE_ICON);
    private TotalNumbersPane numberPane = new TotalNumbersPane(true, false, 0);

    public UWRtvItemPane(ReturnToVendorVO vo) {
        this.vo = vo;
        setLayout(new BorderLayout(0, 10));
        JTabbedPane tab = new JTabbedPane();
        JPanel tablePane = new JPanel(new BorderLayout(0, 2));
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(680, 200));
        tablePane.add(scroll, BorderLayout.CENTER);
        JPanel operationPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        btnEdit.setText(PurchasingUtil.getString("UWRtvItemPane.Edit"));
        btnRemove.setText(PurchasingUtil.getString("UWRtvItemPane.Remove"));
        operationPane.add(btnEdit);
        operationPane.add(btnRemove);
        JPanel southPane = new JPanel(new BorderLayout(5, 0));
        southPane.add(numberPane, BorderLayout.CENTER);
        southPane.add(operationPane, BorderLayout.EAST);
        tablePane.add(southPane, BorderLayout.SOUTH);
        tab.add(tablePane, PurchasingUtil.getString("UWRtvItemPane.Items"));
        add(tab, BorderLayout.CENTER);
        // The bottom add pane hands its part, quantity, discount, tax and ship date to addItem.
        add(new AbstractPOSOItemAddPane(false, true) {
            public void operationAfterCheck() throws Exception {
                addItem(getPartPK(), getQuantity(), getDiscount(), getTax(), getShipDate());
            }
        }, BorderLayout.SOUTH);

        btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With no row selected nothing opens. The flag passed here is false, where addItem
                // passes true for a new item.
                ReturnToVendorItemVO item = (ReturnToVendorItemVO) table.getSelectedObject();
                if (item != null)
                    AbstractMainUI.getInstance().showTab(new UpdateRtvItemUI(item, UWRtvItemPane.this, false));
            }
        });
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                table.deleteSelectedRow();
            }
        });
        table.setUpdateButton(btnEdit);
        table.setDeleteButton(btnRemove);
        // the totals follow the lines as they are added, edited and removed
        new TotalCalculate(table, "RTV") {
            public void doSetTotal(ItemTotalObject total) {
                numberPane.setSubTotal(ClientUtil.getNumberStringWithTwoDigits(total.getSubTotal()));
                numberPane.setTax(ClientUtil.getNumberStringWithTwoDigits(total.getTaxTotal()));
                numberPane.setGrantTotal(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal()));
                numberPane.reCalculateFreight();
            }

            // Property names that TotalCalculate reads from each row; costPerUnit is the field
            // addItem fills from the part's average cost.
            public String getPricePerUnitProperty() {
                return "costPerUnit";
            }

            public String getQuantityOrdered() {
                return "quantity";
            }
        };

        // Until lines change, the totals come from the stored RTV; any null total shows as 0.000.
        if (vo != null) {
            numberPane.setSubTotal(vo.getSubTotal() == null ? "0.000" : vo.getSubTotal().toString());
            numberPane.setTax(vo.getTotalTax() == null ? "0.000" : vo.getTotalTax().toString());
            numberPane.setFreight(vo.getTotalFreight() == null ? "0.000" : vo.getTotalFreight().toString());
            numberPane.setGrantTotal(vo.getGrantTotal() == null ? "0.000" : vo.getGrantTotal().toString());
            // A null item set leaves the table empty.
            if (vo.getRtvItems() != null)
                table.installTableData(vo.getRtvItems());
        }
    }

    /**
     * Opens the item editor on a new item of the part, numbered after the table's last one.
     */
    private void addItem(PartPK partPk, BigDecimal qty, BigDecimal discount, BigDecimal tax, Date shipDate) throws Exception {
        // The part is read from the server to fill the description, revision, unit and cost of the
        // new item.
        PartVO part = EngServerActionManager.getInstance().findPart(partPk);
        if (part == null || vo == null) {
            CommonUI.showNoData(this);
            return;
        }
        ReturnToVendorItemVO item = new ReturnToVendorItemVO();
        // The key pairs the RTV's number with the next item number found in the
        // pk.returnToVendorItemNumber column of the table.
        item.setPk(new ReturnToVendorItemPK(vo.getReturnToVendorNumber(), table.getNextItemNumber("pk.returnToVendorItemNumber", 3)));
        item.setPartNumber(partPk.getPartNumber());
        item.setPartType(partPk.getPartType());
        item.setPartFrom("INVENTORY");
        item.setDescription(part.getDescription());
        item.setRevision(part.getRevision());
        item.setUnit(part.getPartUnit());
        item.setQuantity(qty);
        // Shipped and received quantities, net and grand total all start at zero for a new line.
        item.setShip(BigDecimal.ZERO);
        item.setReceivedQty(BigDecimal.ZERO);
        // The cost is the part's inventory average cost, or zero when the part has no inventory
        // record.
        item.setCostPerUnit(part.getPartInventory() == null ? BigDecimal.ZERO : part.getPartInventory().getAverageCost());
        item.setDiscount(discount == null ? BigDecimal.ZERO : discount);
        item.setTaxRate(tax == null ? BigDecimal.ZERO : tax);
        item.setApNet(BigDecimal.ZERO);
        item.setItemGrandTotal(BigDecimal.ZERO);
        // Without a ship date the delivery date is the current date and time.
        item.setDelivery(shipDate == null ? new Date() : shipDate);
        item.setStatus("NOT APPROVED");
        // The item is not put into the table here; it is handed to UpdateRtvItemUI together with
        // this pane.
        AbstractMainUI.getInstance().showTab(new UpdateRtvItemUI(item, this, true));
    }

    public String getTitle() {
        return PurchasingUtil.getString("UWRtvItemPane.Items");
    }

    public boolean beforeLeave() {
        // The RTV's items are replaced by a new set of all table rows, so removed rows drop out
        // and added or edited ones are kept. Leaving the step is never blocked.
        if (vo != null)
            vo.setRtvItems(new HashSet(table.getAllObject()));
        return true;
    }
}
