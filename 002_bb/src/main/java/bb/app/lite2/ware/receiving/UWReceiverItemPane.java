/*
 * Shows a receiver's items in a table with totals, and lets the user edit, remove or split single
 * item rows or jump to the linked purchase order to add more items. The constructor fills the
 * totals, PO number and table from the ReceiverVO once init has built the layout, and beforeLeave
 * later writes the freight and the table's current rows back into that same vo. Splitting moves
 * part of an item's quantity onto a copied row whose key gets a lettered suffix from getSplitItem.
 * addAction requires the overview, general, item and description panes to all pass beforeLeave
 * before it saves the receiver and opens the purchase order receiving tab.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceiverItemPK;
import bb.common.ReceiverItemVO;
import bb.common.ReceiverVO;
import bb.common.ReceivingResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.base.TotalNumbersPane;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUI;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import calralia.DataBoxSelectionEvent;
import calralia.DataBoxSelectionListener;

public class UWReceiverItemPane extends JPanel implements UpdateStep{
    BorderLayout layout = new BorderLayout();
    JPanel mainPane = new JPanel();
    JTabbedPane tab = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel tablePane = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane scroll = new JScrollPane();
    ReceiverItemTable table = new ReceiverItemTable(true);
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel southPane = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    TotalNumbersPane numberPane = new TotalNumbersPane(true, false,0);
    GridLayout gridLayout1 = new GridLayout();
    BB2UIButton btnAdd = new BB2UIButton(StringUtil.removeLastColon( WareHouseUtil.getString("UWReceiverItemPane.2GoToPO")),null);
    DisplayTextField txtPONumber = new DisplayTextField();
    /**
     * Receiver being edited; when null the constructor leaves every field empty and beforeLeave
     * copies nothing back.
     */
    ReceiverVO vo = null;
    /**
     * The other step panes are kept only so addAction can run their beforeLeave checks before
     * saving.
     */
    UWReceiverOverviewPane overviewPane;
    UWReceiverGeneralPane generalPane;
    UWReceiverDescriptionPane desPane;

    /**
     * Starts disabled in init and is then switched on and off by the table's selection listener.
     */
    BB2UIButton btnSplitItem = new BB2UIButton();

    public UWReceiverItemPane(ReceiverVO vo, UWReceiverOverviewPane overviewPane, UWReceiverGeneralPane generalPane, UWReceiverDescriptionPane desPane) {
        // init runs before the fields are assigned, so the layout and listeners exist before any
        // data is installed.
        init();
        this.vo = vo;
        this.overviewPane = overviewPane;
        this.generalPane = generalPane;
        this.desPane = desPane;
        if (vo != null) {
            txtPONumber.setText(vo.getPurchaseOrderNumber());
            // A null total shows as 0.000; for example a receiver with no tax yet shows tax 0.000
            // while the subtotal shows its stored value.
            numberPane.setSubTotal(vo.getSubTotal() == null ? "0.000" : vo.getSubTotal().toString());
            numberPane.setTax(vo.getTotalTax() == null ? "0.000" : vo.getTotalTax().toString());
            numberPane.setFreight(vo.getTotalFreight() == null ? "0.000" : vo.getTotalFreight().toString());
            numberPane.setGrantTotal(vo.getGrantTotal() == null ? "0.000" : vo.getGrantTotal().toString());
            table.installTableData(vo.getReceiverItem());
        }

    }

    private void init() {
        this.setLayout(layout);
        mainPane.setLayout(borderLayout1);
        tablePane.setLayout(borderLayout2);
        layout.setVgap(10);
        southPane.setLayout(borderLayout6);

        JButton btnEdit = new BB2UIButton(IconStore.UPDATE_ICON);
        JButton btnRemove = new BB2UIButton(IconStore.DELETE_ICON);

        btnEdit.setText(WareHouseUtil.getString("UWReceiverItemPane.Edit"));
        btnEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnEdit_actionPerformed(e);
            }
        });
        btnRemove.setText(WareHouseUtil.getString("UWReceiverItemPane.Remove"));
        btnRemove.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                btnRemove_actionPerformed(e);
            }
        });

        btnSplitItem.setText(WareHouseUtil.getString("UWReceiverItemPane.SplitItem"));
        btnSplitItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                splitItem();
            }
        });

        JPanel operationPane = new JPanel();
        operationPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        operationPane.add(btnEdit, null);
        operationPane.add(btnRemove, null);
        operationPane.add(btnSplitItem,null);

        borderLayout6.setHgap(5);
        numberPane.setLayout(gridLayout1);
        gridLayout1.setColumns(4);
        gridLayout1.setHgap(10);
        numberPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        this.add(mainPane, BorderLayout.CENTER);
        mainPane.add(tab, BorderLayout.CENTER);
        tab.add(tablePane,  WareHouseUtil.getString("UWReceiverItemPane.Items"));
        tablePane.add(scroll, BorderLayout.CENTER);
        tablePane.add(southPane, BorderLayout.SOUTH);
        scroll.getViewport().add(table, null);
        southPane.add(numberPane, BorderLayout.CENTER);
        southPane.add(operationPane, BorderLayout.EAST);

        JPanel addPane = new JPanel(new GridLayout(1, 2, 10, 0));
        this.add(addPane, BorderLayout.SOUTH);

        // columns: preferred, fill, preferred; one preferred row
        JPanel addSOPane = new JPanel(new TableLayoutEx(new double[]{-2.0, -1.0, -2.0}, new double[]{-2.0}, 5, 5));
        addSOPane.setBorder(ClientUtil.createTitleBorder( WareHouseUtil.getString("UWReceiverItemPane.2AddItemsfromPO"), new Insets(0, 0, 0, 0)));
        addSOPane.add(new JLabel(WareHouseUtil.getString("UWReceiverItemPane.2GoToPO")), "0,0");
        addSOPane.add(txtPONumber, "1,0");
        addSOPane.add(btnAdd, "2,0");
        addPane.add(addSOPane, null);

        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addAction();
            }
        });


        table.setUpdateButton(btnEdit);
        table.setDeleteButton(btnRemove);

        // splitting is only allowed for a single open item that is not yet on a payable
        btnSplitItem.setEnabled(false);
        table.getDataBox().getSelectionModel().addDataBoxSelectionListener(new DataBoxSelectionListener() {
            @Override
            public void selectionChanged(DataBoxSelectionEvent event) {
                // Any selection other than exactly one row disables splitting, an empty selection
                // included.
                if(table.getSelectedRowCount() != 1){

                    btnSplitItem.setEnabled(false);

                }
                else
                {
                    BB2Node node = (BB2Node)table.getDataBox().getSelectionModel().lastElement();
                    // If the last selected node is null, the button keeps whatever state it
                    // already had.
                    if(node != null){

                        ReceiverItemVO item = (ReceiverItemVO)node.getUserObject();

                        // The status match ignores case, so closed or Closed also block a split.
                        if("CLOSED".equalsIgnoreCase(item.getStatus())){
                            btnSplitItem.setEnabled(false);
                            return;
                        }

                        // An empty payable number counts the same as no payable number.
                        if(item.getAccountPayableNumber()!= null && !item.getAccountPayableNumber().isEmpty()){
                            btnSplitItem.setEnabled(false);
                            return;

                        }

                        btnSplitItem.setEnabled(true);
                    }

                }
            }
        });

    }


    /**
     * Repeats the listener's checks on the last selected node, then asks for a quantity, moves
     * that much from the selected item onto a copy and adds the copy as a new row.
     */
    private void splitItem() {
        if (table.getSelectedRowCount() < 0)
            return;
        BB2Node node = (BB2Node) table.getDataBox().getSelectionModel().lastElement();

        ReceiverItemVO item = (ReceiverItemVO) node.getUserObject();

        if("CLOSED".equalsIgnoreCase(item.getStatus()))
            return;

        if(item.getAccountPayableNumber() != null && !item.getAccountPayableNumber().isEmpty())
            return;

        BigDecimal qtyrec = item.getQuantityReceived();

        // The prompt shows the current received quantity as the limit and offers 0 as the default
        // input.
        String qtyStr = CommonUI.getInputText(this, WareHouseUtil.getString("UWReceiverItemPane.InputSplitItemQtyRecCantbebiggerthan",qtyrec+""),"0");
        BigDecimal qty = ClientUtil.getStringBigDeciaml(qtyStr);
        // A null result from the prompt ends the split with no change.
        if(qtyStr == null)
            return;

        // Accepted input is numeric, non-zero and strictly below the received quantity: with 10
        // received, 4 passes while 10 or 0 are rejected.
        if(qtyStr.isEmpty() || !ClientUtil.isDoubleDigit(qtyStr,false) || qty.compareTo(qtyrec) >=0 || qty.compareTo( BigDecimal.ZERO ) ==0) {

            CommonUI.showMessage(this, GeneralUtil.getString("General.InvalidInput"));
            return;
        }
        String itemNumber =  item.getPk().getReceiverItemNumber();

        ReceiverItemVO newItem = new ReceiverItemVO();
        ClientUtil.copyVO(item,newItem);
        // oldQty is taken before the subtraction so the location and tracking split below still
        // sees the pre-split quantity.
        BigDecimal oldQty =  item.getQuantityReceived();

        // Worked example: 10 received and input 4 leaves 6 on the original row and 4 on the new
        // one, so the total stays 10.
        item.setQuantityReceived(item.getQuantityReceived().subtract(qty));

        newItem.setQuantityReceived(qty);


        // Fresh maps are set on the copy, then the helper fills them from the original's locations
        // and trackings, given the split quantity and oldQty.
        newItem.setLocations(new HashMap<>());
        newItem.setTrackings(new HashMap<>());

        ClientUtil.splitMapDataByRate(item.getLocations(),newItem.getLocations(),qty, oldQty);
        ClientUtil.splitMapDataByRate(item.getTrackings(),newItem.getTrackings(),qty, oldQty);

        BB2Node newNode = new BB2Node();
        newNode.setUserObject(newItem);

        // A new key replaces the one copied by copyVO, keeping the receiver number and taking a
        // suffixed item number from getSplitItem.
        newItem.setPk(new ReceiverItemPK());
        newItem.getPk().setReceiverNumber(item.getPk().getReceiverNumber());
        newItem.getPk().setReceiverItemNumber(getSplitItem(itemNumber));

        // The new node is appended to the data box and the original node is refreshed so its
        // reduced quantity shows.
        table.getDataBox().addElement(newNode);
        node.updateUI();

    }

    // Builds "<base>_<letter>" with the letter after the highest suffix already used for this base.
    private String  getSplitItem(String itemNumber) {
        // Any existing suffix is dropped first, so splitting 3_B works from base 3.
        if(itemNumber.contains("_")){
            itemNumber = itemNumber.substring(0,itemNumber.indexOf("_"));
        }

        Iterator it = table.getDataBox().getAllElementsReverse().iterator();

        // Starting at 'A' makes the first split of a base give _A; each suffixed match lifts c to
        // one past its suffix letter, so with 3_A and 3_B present A gives B, B gives C and the
        // result is 3_C.
        char c = 'A';

        while(it.hasNext()){
            BB2Node node = (BB2Node) it.next();
            ReceiverItemVO item = (ReceiverItemVO) node.getUserObject();
            String itemNum = item.getPk().getReceiverItemNumber();
            if(itemNum.startsWith(itemNumber)){
                if(itemNum.contains("_")){
                    char ch = itemNum.charAt(itemNum.indexOf("_")+1);
                    ch ++;
                    if(ch>c)
                        c = ch;
                }
            }

        }
        return itemNumber+"_"+c;
    }

    void btnRemove_actionPerformed(ActionEvent e) {
        // Rows leave only the table model here; the vo sees the change when beforeLeave copies the
        // table rows back.
        table.getTableModel().removeSelectedRows();
    }

    void btnEdit_actionPerformed(ActionEvent e) {
        if (table.getSelectedRow() < 0)
            return;
        ReceiverItemVO item = (ReceiverItemVO) table.getSelectedObject();
        // Opens the edit tab with the selected item and this pane.
        AbstractMainUI.getInstance().showTab(new UpdateReceiverItemUI(item, this));
    }
    private void addAction() {
        // The chain stops at the first pane whose check fails, so the panes after it are not
        // collected, while each pane that passed has already written its fields into its vo.
        if (!(overviewPane.beforeLeave() && generalPane.beforeLeave() && beforeLeave() && desPane.beforeLeave()))
            return;
        try {
            // The receiver is saved before the receiving result is fetched, so the lookup runs
            // after the current edits reach the server.
            WarehouseServerActionManager.getInstance().updateReceiver(vo);
            ReceivingResult result = WarehouseServerActionManager.getInstance().getPurchaseOrderReceivingResult(vo.getPurchaseOrderNumber());
            if (result != null) {
                PurchaseOrderReceiveUI ui = new PurchaseOrderReceiveUI();
                ui.setVO(result);
                ui.setReceiverNumber(vo.getReceiverNumber());
                AbstractMainUI.getInstance().showTab(ui);
                // After the receive tab opens, the window holding this pane is closed, and an
                // UpdateUI is flagged as a normal close first.
                ClientUI updateUi = ClientUtil.getClientUIForComponent(this);
                if (updateUi != null) {
                    if (updateUi instanceof UpdateUI)
                        ((UpdateUI) updateUi).setNormalClose(true);
                    updateUi.dispose();
                }
            } else {
                // Without a result the no-data message shows and the window stays open.
                CommonUI.showNoData(this);
            }
            return;

        } catch (ServerActionException e) {
            // An error from either server call is shown and the window stays open.
            ClientUtil.showException(this, e);
        }

    }

    public void afterActive() {
    }

    public boolean beforeFinish() {

        return true;
    }

    public String getDescription() {
        // Inserts the receiver number, so this needs a non-null vo.
        return WareHouseUtil.getString("UWReceiverItemPane.Description", vo.getReceiverNumber());
    }

    public String getTitle() {
        return WareHouseUtil.getString("UWReceiverItemPane.ReturnText");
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
        // Trims text fields, then validates the totals; only freight is copied from the totals
        // pane, not subtotal, tax or grand total, and the table's current rows replace the vo's
        // item list.
        ClientUtil.trimWindowTextFields(this);
        if (vo != null) {
            if (!numberPane.checkInput())
                return false;
            vo.setTotalFreight(numberPane.getFreight());
            vo.setReceiverItem(table.getAllObject());
        }
        return true;
    }


}
