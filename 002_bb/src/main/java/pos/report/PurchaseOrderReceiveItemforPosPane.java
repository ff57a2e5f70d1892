/*
 * Receives one purchase-order line at a time inside the POS receiving window. Pressing Enter in
 * the location table clicks the parent's OK button. receivedItem checks part revision, holds,
 * quantities and zero cost before asking the server to create the receiver. It then closes the
 * parent after the last line, or refreshes it otherwise. receivedItem casts parent to
 * PurchaseOrderReceiveforPosUI, the constructor's parameter type.
 */
package pos.report;

import bb.common.BB2Part;
import bb.common.ReceiverAgent;
import bb.common.ReceiverItemAgent;
import bb.common.ReceivingItemResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.ware.ReceivingLocationsPane;
import bb.gui.ware.WareHouseUtil;
import bb.app.lite2.ware.receiving.PurchaseOrderReceiveItemPane;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pos.PosUtil;

public class PurchaseOrderReceiveItemforPosPane extends PurchaseOrderReceiveItemPane
{

    public PurchaseOrderReceiveItemforPosPane(PurchaseOrderReceiveforPosUI parent)
    {
        super(parent);
    }

    public void setUIData(ReceivingItemResult item, String orderNumber)
    {
        super.setUIData(item, orderNumber);
        // consume() marks the Enter press as handled, so the table's own Enter key binding does
        // not also act on it.
        receiveTable.addKeyListener(new KeyAdapter()
        {

            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {

                    parent.getButtonPane().getOkButton().doClick();
                    e.consume();
                }
            }
        });
    }

    /**
     * Each guard returns without receiving. The empty check comes after getAgent, because getAgent
     * replaces the agent's items with at most the current line.
     */
    protected void receivedItem()
    {
        if (!this.parent.checkPartRevision(getReceivingItemResult()))
        {
            return;
        }
        ReceiverAgent agent = getAgent();
        if (agent == null)
        {
            return;
        }
        if (!checkPartHold())
        {
            return;
        }
        try
        {
            // Empty when getAgent left out the line because it had no location details or a total
            // quantity of zero.
            if (agent.getItems().isEmpty())
            {
                CommonUI.showMessage(this, WareHouseUtil.getString("PurchaseOrderReceiveUI.NOItemstoreceive"));
                return;
            }
            for (Iterator<ReceiverItemAgent> iter = agent.getItems().iterator(); iter.hasNext();)
            {
                ReceiverItemAgent itemAgent = iter.next();
                // Runs only when receiving at zero cost is enabled; a null cost counts as zero.
                // Only lines with location details are confirmed, and answering anything but Yes
                // cancels the whole receive.
                if ((CompanySettingsUtil.isReceivingPOWithZeroCost())
                        && ((itemAgent.getCost() == null) || (itemAgent.getCost().compareTo(BigDecimal.ZERO) == 0)))
                {
                    if ((itemAgent.getReceivedToDetails() != null) && (!itemAgent.getReceivedToDetails().isEmpty()))
                    {
                        int option = JOptionPane.showConfirmDialog(this, WareHouseUtil.getString(
                                "PurchaseOrderReceiveUI.ZeroCostConfirm", itemAgent.getOrderItemNumber()),
                                WareHouseUtil.getString("PurchaseOrderReceiveUI.Confirm"), JOptionPane.YES_NO_OPTION);

                        if (option != JOptionPane.YES_OPTION)
                        {
                            return;
                        }
                    }
                }
            }

            ArrayList<String> result = (ArrayList) WarehouseServerActionManager.getInstance().makePurchaseOrderReceiver(
                    agent);

            if ((result != null) && (!result.isEmpty()))
            {
                // Only the first receiver number is kept; once the parent has one, later receipts
                // do not replace it.
                if ((this.parent.getReceiverNumber() == null) || (this.parent.getReceiverNumber().isEmpty()))
                {
                    this.parent.setReceiverNumber(result.get(0));
                }
            }
            // After the last line the window closes; otherwise the refresh button reloads the
            // remaining lines.
            if (((PurchaseOrderReceiveforPosUI) this.parent).islastItem())
            {
                this.parent.dispose();
            }
            else
            {
                this.parent.getButtonPane().getRefreshButton().doClick();
            }

        } catch (ServerActionException e)
        {
            ClientUtil.showException(this, e);
        }
    }

    private boolean checkPartHold()
    {

        ArrayList<BB2Part> holdParts = new ArrayList<BB2Part>();
        // A false result from getHoldParts stops the receive; otherwise the collected hold parts
        // go to the parent for its decision.
        if (!this.parent.getHoldParts(holdParts, getItemFromUI()))
            return false;
        return this.parent.checkHoldParts(holdParts);
    }

    private ReceiverAgent getAgent()
    {

        // Marks this as a single-line receive before taking the parent's shared agent, whose item
        // set is then replaced. The line is added only with location details and a non-zero total.
        // For example, a total quantity of 0 leaves the set empty.
        this.parent.setReceiveAllItem(false);

        ReceiverAgent agent = this.parent.getAgent();
        Set items = new HashSet();
        ReceiverItemAgent item = getItemFromUI();
        if ((!item.getReceivedToDetails().isEmpty()) && (item.getTotalReceivedQty().compareTo(new BigDecimal(0)) != 0))
        {
            items.add(item);
        }
        agent.setItems(items);
        agent.refresh();
        return agent;
    }

    /**
     * Puts the outstanding quantity into the first location row, for example 10 ordered minus 4
     * received gives 6. It then places the caret in the new-quantity column. invokeLater delays
     * the caret move until pending Swing events have run.
     */
    public void setFocusAndQtyIntoLocationTable()
    {
        Set set = this.receiveTable.getAllObject();
        if ((set != null) && (!set.isEmpty()))
        {
            this.receiveTable.getElementByRowIndex(0).getUserObject();

            BB2Node node = (BB2Node) this.receiveTable.getElementByRowIndex(0);
            node.getClientProperty(ReceivingLocationsPane.NEW_QUANTITY);
            node.putClientProperty(ReceivingLocationsPane.NEW_QUANTITY,
                    (item.getQuantity().subtract(item.getQuantityReceived())));

            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    PosUtil.setCaretPosition(receiveTable, 0, receiveTable.getColumnByName(
                            ReceivingLocationsPane.NEW_QUANTITY).getModelIndex());
                }
            });
        }
    }

}
