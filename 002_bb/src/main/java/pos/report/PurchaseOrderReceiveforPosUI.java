/*
 * Extends the purchase-order receiving screen for point-of-sale use: a part or manufacturer part
 * number typed into the search field brings up only the matching order items, and OK receives the
 * chosen items one at a time on a background thread while a progress bar advances. setVO picks the
 * receiver number and groups the order's items by part into dataItems, which searchItemPane then
 * reads. The cancel flag is shared by the worker thread, the stop button and the tab-close check.
 * receiverNumber is shared by setVO, the worker thread and the item panes.
 */
package pos.report;

import bb.common.BB2Part;
import bb.common.PartManufacturerVO;
import bb.common.PartPK;
import bb.common.ReceiverAgent;
import bb.common.ReceiverItemAgent;
import bb.common.ReceivingItemResult;
import bb.common.ReceivingResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.main.MainTabCloseListener;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.CloseButton;
import bb.gui.ware.WareHouseUtil;
import bb.app.lite2.ware.receiving.PurchaseOrderReceiveItemPane;
import bb.app.lite2.ware.receiving.PurchaseOrderReceiveUI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class PurchaseOrderReceiveforPosUI extends PurchaseOrderReceiveUI {
    /**
     * True while no receive run is active. The worker thread sets it to false when it starts and
     * checks it before each item, so setting it to true from the stop button or the tab-close
     * dialog halts the run after the item in progress.
     */
    private boolean cancel = true;

    /**
     * Number of items handled so far in the current run, shown as the progress bar value. setVO
     * resets it, and receivedItem raises it once per item, including items it then skips.
     */
    private int finishCount = 0;

    // key partnumber and it's mans Part number value later is ReceivingItemResult
    private HashMap<List<String>, List<ReceivingItemResult>> dataItems = new HashMap<List<String>, List<ReceivingItemResult>>();

    /**
     * Replaces the inherited cancel button with a close button and marks txtPart with the
     * NoListener client property. The close listener below blocks closing while a run is active
     * unless the user confirms.
     */
    public PurchaseOrderReceiveforPosUI() {
        txtPart.putClientProperty("NoListener", true);
        buttonPane.getCancelButton().setVisible(false);
        buttonPane.getRightButtonPane().add(new CloseButton());
        addTabCloseListener(new MainTabCloseListener() {
            public void tabClosed() {
            }

            // The dialog appears only while cancel is false. JOptionPane.OK_OPTION and YES_OPTION
            // share the value 0, so Yes takes the first branch: it sets cancel, so the worker
            // stops after its current item, and lets the tab close. No keeps the tab open.
            public boolean tabClosing() {
                if (!cancel) {
                    int option = JOptionPane.showConfirmDialog(
                            PurchaseOrderReceiveforPosUI.this, WareHouseUtil
                                    .getString("PRDetailUI.CanNotClose"),
                            BB2Translator.getString("CommonUI.Warning"),
                            JOptionPane.YES_NO_OPTION);
                    if (option == JOptionPane.OK_OPTION) {
                        cancel = true;
                        return true;
                    } else {
                        return false;
                    }
                }
                return true;
            }
        });
        // The focus request goes onto the event queue, so it runs after the events already queued
        // there.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                txtPart.requestFocus();
            }
        });
    }

    @Override
    public void setVO(ReceivingResult result) {
        super.setVO(result);
        try {
            this.receiverNumber = result.getReceiver();
            // 如果receiver number有值
            if (this.receiverNumber != null && !this.receiverNumber.isEmpty()) {
                setReceiverNumber(this.receiverNumber);
            } else {// 没有值
                List<String> receivers = WarehouseServerActionManager
                        .getInstance().findPoReceiverItemsByPoNumberWithoutAPorPA(
                                result.getOrderNumber());
                // A set collapses repeats, so a server list [R1, R1, R2] gives two choices and
                // opens the picker, while [R1, R1] is applied directly.
                HashSet<String> receiverNumbers = new HashSet<String>();
                for (String receiverNumber : receivers) {
                    receiverNumbers.add(receiverNumber);
                }
                if (receiverNumbers != null && !receiverNumbers.isEmpty()) {
                    if (receiverNumbers.size() == 1) {
                        String receiverNumber = receiverNumbers.iterator()
                                .next();
                        setReceiverNumber(receiverNumber);
                    } else {
                        DefaultListModel model = new DefaultListModel();
                        JList list = new JList(model);
                        for (String receiverNumber : receiverNumbers) {
                            model.addElement(receiverNumber);
                        }
                        list
                                .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                        if (model.getSize() > 0) {
                            list.setSelectedIndex(0);
                        }
                        int option = JOptionPane
                                .showConfirmDialog(
                                        this,
                                        new JScrollPane(list),
                                        WareHouseUtil
                                                .getString("PurchaseOrderReceiveforPosUI.SelectReceiver"),
                                        JOptionPane.OK_CANCEL_OPTION);
                        // OK with a selection applies that receiver. Cancel, or closing the
                        // dialog, leaves the receiver unset.
                        if (option == JOptionPane.OK_OPTION) {
                            Object value = list.getSelectedValue();
                            if (value != null) {
                                String receiverNumber = value.toString();
                                setReceiverNumber(receiverNumber);
                            }
                        }
                    }
                }
            }
            // Restarts the progress count for the next receive run.
            finishCount = 0;

            // Groups the order items by PartPK. For example, items A and B on part P1 and item C
            // on P2 give {P1: [A, B], P2: [C]}.
            HashMap<PartPK, List<ReceivingItemResult>> data = new HashMap<PartPK, List<ReceivingItemResult>>();
            Collection items = result.getReceivingItems();
            Iterator it = items.iterator();
            while (it.hasNext()) {
                ReceivingItemResult item = (ReceivingItemResult) it.next();
                List<ReceivingItemResult> itemResults = data.get(item
                        .getPartPk());
                if (itemResults == null) {
                    itemResults = new ArrayList<ReceivingItemResult>();
                }
                itemResults.add(item);
                data.put(item.getPartPk(), itemResults);
            }
            // 将List有按照part number的LIST分为同一partNumber的List
            Set<PartPK> keys = data.keySet();
            // Turns each group into a dataItems entry. The key is a list holding the part number
            // followed by the manufacturer part numbers of the group's first item, so
            // searchItemPane can match either kind of number. For P1 with manufacturer number M1
            // the key is [P1, M1].
            for (PartPK key : keys) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(key.getPartNumber());
                List<ReceivingItemResult> itemResult = data.get(key);
                if (itemResult != null && !itemResult.isEmpty()) {
                    ReceivingItemResult item = itemResult.get(0);
                    Set<PartManufacturerVO> partManus = item
                            .getPartManufacturers();
                    for (PartManufacturerVO manu : partManus) {
                        // 针对同一类的Part，将其manufactures Partnumber加在本PArt Number的List最后
                        list.add(manu.getManufacturerPartNumber());
                    }
                }
                dataItems.put(list, data.get(key));
            }
        } catch (ServerActionException e) {
            // A server failure is shown to the user, the grouping step is skipped, and focus is
            // still restored below.
            ClientUtil.showException(this, e);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                txtPart.requestFocus();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        btnCancel.setIcon(ClientUtil.getIcon("stop.png"));
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel = true;
                btnCancel.setEnabled(false);
                barPane.setVisible(false);
                buttonBarPane.invalidate();
                setAllComponentEnable(PurchaseOrderReceiveforPosUI.this.buttonPane, true);
                PurchaseOrderReceiveforPosUI.this.buttonPane.getRefreshButton().doClick();
            }
        });
    }

    @Override
    protected void okAction() {
        setReceiveAllItem(true);
        final ReceiverAgent agent = getAgent();
        if (agent == null) {
            return;
        }
        if (agent.getItems().isEmpty()) {
            CommonUI.showMessage(this, WareHouseUtil
                    .getString("PurchaseOrderReceiveUI.NOItemstoreceive"));
            return;
        }
        // The items are copied first because each pass of the loop replaces the agent's item set
        // with a one-item set.
        final Set<ReceiverItemAgent> items = new HashSet<ReceiverItemAgent>(agent.getItems());
        Thread t = new Thread() {
            public void run() {
                setAllComponentEnable(PurchaseOrderReceiveforPosUI.this.buttonPane, false);
                barPane.setVisible(true);
                btnCancel.setEnabled(true);
                buttonBarPane.invalidate();
                // From this point, closing the tab asks for confirmation and the stop button can
                // end the loop.
                cancel = false;
                // One progress step per item; receivedItem raises the value by one each time.
                bar.setMaximum(items.size());
                for (final ReceiverItemAgent item : items) {
                    if (cancel) {
                        break;
                    }                    
                    final Set<ReceiverItemAgent> newItemSet = new HashSet<ReceiverItemAgent>();
                    // Items without a receiver number join the current one. After the first
                    // successful call, that is the number the server returned, so one run fills a
                    // single receiver.
                    if(item.getReceiverNumber() == null || item.getReceiverNumber().isEmpty()){             
                        item.setReceiverNumber(receiverNumber);
                    }
                    newItemSet.add(item);
                    // The agent is narrowed to this item alone and refreshed before the server
                    // call, so each call carries exactly one item.
                    agent.setItems(newItemSet);                       
                    agent.refresh();
                    receivedItem(agent, item);
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        bar.setString(EngineeringUtil.getString("BatchUploadUI.Finished"));
                    }
                });
                PurchaseOrderReceiveforPosUI.this.setAllComponentEnable(PurchaseOrderReceiveforPosUI.this.buttonPane, true);
                barPane.setVisible(false);
                btnCancel.setEnabled(false);
                buttonBarPane.invalidate();
                // Returns to idle, so closing the tab no longer asks for confirmation.
                cancel = true;
                // With a single part group the screen closes after receiving; otherwise a refresh
                // reloads the order.
                if(islastItem()) {
                    PurchaseOrderReceiveforPosUI.this.dispose();
                } else {   
                    PurchaseOrderReceiveforPosUI.this.getButtonPane().getRefreshButton().doClick();
                }
            }
        };
        t.start();      
    }

    /**
     * Receives the single item the agent now holds and updates the progress bar. It returns early,
     * without an error, when checkPartHold rejects the agent, when no items remain, or when the
     * user declines a zero-cost item. In each of these cases the item still counts toward
     * finishCount.
     */
    private void receivedItem(ReceiverAgent agent, final ReceiverItemAgent item) {
        finishCount++;
        // The runnable reads finishCount when it runs on the event thread, so it may show a count
        // later than this item's.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                bar.setString(WareHouseUtil.getString("PRDetailUI.Receiving")+" " + item.getOrderItemNumber());
                bar.setValue(finishCount);
            }
        });
        if (!checkPartHold(agent)) {
            return;
        }
        try {
            if (agent.getItems().isEmpty()) {
                CommonUI.showMessage(this, WareHouseUtil
                        .getString("PurchaseOrderReceiveUI.NOItemstoreceive"));
                return;
            }
            Iterator<ReceiverItemAgent> iter = agent.getItems().iterator();
            while (iter.hasNext()) {
                ReceiverItemAgent itemAgent = iter.next();
                // When the company setting for zero-cost receiving is on, an item whose cost is
                // null or zero and that has received-to details needs a Yes. Any other answer
                // skips the server call for the whole agent.
                if (CompanySettingsUtil.isReceivingPOWithZeroCost()) {
                    if (itemAgent.getCost() == null
                            || itemAgent.getCost().compareTo(BigDecimal.ZERO) == 0) {
                        if (itemAgent.getReceivedToDetails() != null
                                && !itemAgent.getReceivedToDetails().isEmpty()) {
                            int option = JOptionPane
                                    .showConfirmDialog(
                                            this,
                                            WareHouseUtil
                                                    .getString(
                                                            "PurchaseOrderReceiveUI.ZeroCostConfirm",
                                                            itemAgent
                                                                    .getOrderItemNumber()),
                                            WareHouseUtil
                                                    .getString("PurchaseOrderReceiveUI.Confirm"),
                                            JOptionPane.YES_NO_OPTION);
                            if (option != JOptionPane.YES_OPTION) {
                                return;
                            }
                        }
                    }
                }
            }
            // The first receiver number the server returns is kept if none was set, so okAction
            // fills it into the later items of the run.
            final ArrayList<String> result = (ArrayList<String>) WarehouseServerActionManager
                    .getInstance().makePurchaseOrderReceiver(agent);
            if (result != null && !result.isEmpty()) {
                if (receiverNumber == null || receiverNumber.isEmpty()) {
                    receiverNumber = result.get(0);
                }
            }
        } catch (ServerActionException e) {
            // Re-enables OK after a server error; the loop in okAction then moves on to the next
            // item.
            buttonPane.getOkButton().setEnabled(true);
            ClientUtil.showException(this, e);
        }
    }

    /**
     * Enables or disables each component under pane, recursing into nested JPanels. The panels
     * themselves keep their own state, and containers that are not JPanels are switched as a whole
     * without recursing.
     */
    private void setAllComponentEnable(JComponent pane, boolean enable) {
        Component[] comps = pane.getComponents();
        for (Component comp : comps) {
            if (comp instanceof JPanel) {
                JPanel subPane = (JPanel) comp;
                setAllComponentEnable(subPane, enable);
            } else {
                comp.setEnabled(enable);
            }
        }
    }

    @Override
    protected PurchaseOrderReceiveItemPane getItemPane() {
        return new PurchaseOrderReceiveItemforPosPane(this);
    }

    @Override
    protected void searchItemPane(String number) {
        if (number == null || number.isEmpty()) {
            return;
        }
        String partNumber = getPartNumber(number);
        pane.removeAll();
        Set<List<String>> keys = dataItems.keySet();
        boolean existent = false;
        PurchaseOrderReceiveItemPane itemPaneFirst = null;
        boolean first = false;
        for (List<String> key : keys) {
            if (key.contains(partNumber)) {
                existent = true;
                List<ReceivingItemResult> items = dataItems.get(key);
                // Sorted and free of duplicates, so a group with two items of one part gives
                // searchPane a single entry.
                TreeSet<String> partNumbers = new TreeSet<String>();
                for (ReceivingItemResult item : items) {
                    PurchaseOrderReceiveItemPane itemPane = getItemPane();
                    if (!first){
                        itemPaneFirst = itemPane;
                        first = true;
                    }
                    itemPane.setUIData(item, result.getOrderNumber());
                    if(receiverNumber != null && !receiverNumber.isEmpty()) {
                        itemPane.setReceiverNumber(receiverNumber);
                    }
                    BB2Part part = new BB2Part(item.getPartPk(),
                            item.getPartFrom());
                    // Several panes can share one BB2Part, made from the part key and its origin,
                    // so itemPanes keeps a list per part.
                    if (itemPanes.get(part) == null) {
                        ArrayList list = new ArrayList();
                        list.add(itemPane);
                        itemPanes.put(part, list);
                    } else {
                        itemPanes.get(part).add(itemPane);
                    }
                    pane.add(itemPane);
                    searchPane.addPart(item.getPartPk().getPartNumber());
                    partNumbers.add(item.getPartPk().getPartNumber());
                }
                searchPane.initData(partNumbers);
            }
        }
        pane.revalidate();
        if(itemPaneFirst != null){
            ((PurchaseOrderReceiveItemforPosPane)itemPaneFirst).setFocusAndQtyIntoLocationTable();
        }
        if (!existent) {
            ClientUtil.showMessage(this, PurchasingUtil.getString(
                    "PurchaseOrderReceiveforPosUI.DonotContaintPart",
                    new String[] { result.getOrderNumber(), partNumber }));
        }
    }
    
    @Override
    protected boolean isShowPartSearchField() {
        return true;
    }

    /**
     * Input with a comma after its first character is treated as comma-separated fields, and the
     * trimmed second field is the part number, so "12,AB-1 ,3" gives "AB-1". Text with no comma,
     * or one at the start, is returned whole.
     */
    private String getPartNumber(String item) {
        if (item.indexOf(",") > 0) {
            String[] items = item.split(",");
            return items[1].trim();
        }
        return item;
    }
    /**
     * True when the order has exactly one part group; okAction then closes the screen instead of
     * refreshing it.
     */
    public boolean islastItem() {
        return dataItems.size() == 1;
    }

    @Override
    protected boolean needProgressBar() {
        return true;
    }
    @Override
    protected boolean needShowSOWOCheckBox() {
        return false;
    }

    @Override
    protected boolean initItemPaneFirst() {
        return false;
    }
}
