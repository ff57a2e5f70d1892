/*
 * Wizard step that shows an RTV shipper's items in a table, with a totals panel below and edit and
 * remove buttons beside it. The constructor builds the layout, fills the totals panel from the
 * object's subtotal, tax, freight and total, and loads the object's item list into the table. Edit
 * opens an UpdateRTVShipperItemUI for the selected row in a main-window tab, and remove deletes
 * the selected row from the table. beforeLeave validates the totals panel and writes the freight
 * and the table's current rows back to the shipper object, so table changes reach the object only
 * then.
 */
package bb.app.lite2.ware.shipping.rtvshipper;

import bb.app.lite2.ware.shipping.RTVShipperItemTable;
import bb.common.RtvShipperVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.base.ClientUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.sales.AddBomItemPane;
import bb.gui.sales.AddPartItemPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Un Ware Shipper Item Pane lists and edits the items of an RTV shipper
 * 
 */
public class UWRTVShipperItemPane extends JPanel implements UpdateStep {

    BorderLayout layout = new BorderLayout();

    JPanel mainPane = new JPanel();

    JPanel addPane = new JPanel();

    JTabbedPane tab = new JTabbedPane();

    BorderLayout borderLayout1 = new BorderLayout();

    JPanel tablePane = new JPanel();

    BorderLayout borderLayout2 = new BorderLayout();

    JScrollPane scroll = new JScrollPane();

    /**
     * Holds the working copy of the item rows until beforeLeave copies them back with
     * getAllObject.
     */
    RTVShipperItemTable table = new RTVShipperItemTable(false);

    GridLayout addPaneLayout = new GridLayout();

    JPanel addPartItem = null;

    JPanel addBomItem = new AddBomItemPane(this) {

		public void operationAfterCheck() throws Exception {
		}
    };

    BorderLayout borderLayout3 = new BorderLayout();

    BorderLayout borderLayout4 = new BorderLayout();

    /**
     * Shared with the caller: it is read in the constructor and written in beforeLeave.
     */
    RtvShipperVO vo = null;

    JPanel southPane = new JPanel();

    BorderLayout borderLayout6 = new BorderLayout();

    FlowLayout flowLayout1 = new FlowLayout();

    JButton btnEdit = new BB2UIButton(IconStore.UPDATE_ICON);

    JButton btnRemove = new BB2UIButton(IconStore.DELETE_ICON);

    JPanel operationPane = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));

    TotalNumbersPane numberPane = new TotalNumbersPane(true, false, 0);

    GridLayout gridLayout1 = new GridLayout();
    
    public UWRTVShipperItemPane(RtvShipperVO vo) {
    	init();
    	// vo is set after init, and loading is skipped for null; getDescription still dereferences
    	// vo, so it needs a non-null object.
    	this.vo = vo;
        if (vo != null) {
        	// Each amount is formatted through ClientUtil.getNumberStringWithTwoDigits before it
        	// is shown.
        	numberPane.setSubTotal(ClientUtil.getNumberStringWithTwoDigits(vo.getApSub()));
            numberPane.setTax(ClientUtil.getNumberStringWithTwoDigits(vo.getApTax()));
            numberPane.setFreight(ClientUtil.getNumberStringWithTwoDigits(vo.getApFreight()));
            numberPane.setGrantTotal(ClientUtil.getNumberStringWithTwoDigits(vo.getApTotal()));
            table.installTableData(vo.getRtvShipperItems());
        }
    }

    private void init() {
        this.setLayout(layout);
        mainPane.setLayout(borderLayout1);
        tablePane.setLayout(borderLayout2);
        addPane.setLayout(addPaneLayout);
        addPaneLayout.setColumns(2);
        addPaneLayout.setHgap(10);
        layout.setVgap(10);
        scroll.setPreferredSize(new Dimension(600, 300));
        southPane.setLayout(borderLayout6);
        btnEdit.setText(WareHouseUtil.getString("UWShipperItemPane.Edit"));
        btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnEdit_actionPerformed(e);
            }
        });
        btnRemove.setText(WareHouseUtil.getString("UWShipperItemPane.Remove"));
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnRemove_actionPerformed(e);
            }
        });
        borderLayout6.setHgap(5);
        numberPane.setLayout(gridLayout1);
        gridLayout1.setColumns(4);
        gridLayout1.setHgap(10);
        numberPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.add(mainPane, BorderLayout.CENTER);
        addPartItem = new AddPartItemPane(this, false, true, false, false) {

			public void operationAfterCheck() throws Exception {
			}
		};
        addPane.add(addPartItem, null);
        addPane.add(addBomItem, null);
        mainPane.add(tab, BorderLayout.CENTER);
        tab.add(tablePane, WareHouseUtil.getString("UWShipperItemPane.Items"));
        tablePane.add(scroll, BorderLayout.CENTER);
        tablePane.add(southPane, BorderLayout.SOUTH);
        scroll.getViewport().add(table, null);
        operationPane.add(btnEdit, null);
        operationPane.add(btnRemove, null);
        southPane.add(numberPane, BorderLayout.CENTER);
        southPane.add(operationPane, BorderLayout.EAST);
        // Both buttons are handed to the table, and RTVShipperItemTable decides how it uses them.
        table.setUpdateButton(btnEdit);
        table.setDeleteButton(btnRemove);
    }

    void btnRemove_actionPerformed(ActionEvent e) {
        // Only the table's rows change here; the shipper object sees the removal when beforeLeave
        // copies getAllObject.
        table.deleteSelectedRow();
    }

    void btnEdit_actionPerformed(ActionEvent e) {
        // A negative row means nothing is selected, so editing is skipped.
        if (table.getSelectedRow() < 0) {
            return;
        }

        // The last element of the data box's selection model is the row handed to the editor,
        // along with this pane, and the editor opens as a tab in the main window.
        ClientUI ui = new UpdateRTVShipperItemUI(table.getDataBox().getSelectionModel().lastElement(), this);
        AbstractMainUI.getInstance().showTab(ui);
    }

    public void afterActive() {

    }

    public boolean beforeFinish() {
        return true;
    }
    
    public String  getDescription(){
        // Needs a non-null vo, since the description embeds its shipper number.
        return WareHouseUtil.getString("UWShipperItemPane.Description",vo.getRtvShipperNumber());
    }

    public String getTitle() {
        return WareHouseUtil.getString("UWShipperItemPane.Title");
    }

    public void doHelp() {

    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    public boolean beforeLeave() {
        ClientUtil.trimWindowTextFields(this);
        if (vo != null) {
            // A failed check of the totals input returns false, which keeps the wizard on this
            // step and leaves the object unchanged.
            if (!numberPane.checkInput())
                return false;
            // Only the freight is written back from the totals panel; the subtotal, tax and total
            // shown there are not copied to the object.
            vo.setApFreight(numberPane.getFreight());
            vo.setRtvShipperItems(table.getAllObject());
        }
        return true;
    }
}
