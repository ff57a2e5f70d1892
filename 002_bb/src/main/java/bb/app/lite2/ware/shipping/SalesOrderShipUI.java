/*
 * Builds the window for shipping one sales order. setVO fills the order and customer header, reads
 * the customer's credit-limit and hold flags from the server, and adds one SalesOrderShipItemPane
 * per shipping item to a vertical pane inside a scroll pane. setShipperNumber passes an optional
 * shipper number down to the item panes already shown. The Ship button gathers the item panes into
 * a ShipperAgent, checks the customer and part holds again, and asks the warehouse server to make
 * the shipper. It then opens the resulting shipper and closes this window. setVO must run before
 * Ship or retrieveVO, because both read result.
 */
package bb.app.lite2.ware.shipping;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.common.BB2Part;
import bb.common.CustomerCLimitResult;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.ShipperAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShipperVO;
import bb.common.ShippingItemResult;
import bb.common.ShippingResult;
import bb.common.ToolBasicInfo;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.ManServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.VerticalLayout;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class SalesOrderShipUI extends ClientUI implements DetailUI {
    
    JPanel mainPane = new JPanel();
    ButtonPane buttonPane = ButtonPaneFactory.createButtonPane(
        "help,refresh@false|okWithoutClose,addCancel");
    
    JPanel generalInfoPane = new JPanel();
    
    JPanel centerPane = new JPanel();
    
    JPanel soPane = new JPanel();
    JTextField txtSONumber = new JTextField();
    JButton btnSODetail = new BrowserButton();
    
    JPanel customerPane = new JPanel();
    DisplayTextField txtCustomerName = new DisplayTextField();
    JTextField txtCustomerID = new JTextField();
    JButton btnCustomerDetail = new BrowserButton();
    
    JScrollPane scroll = new JScrollPane();
    JPanel pane = new JPanel(new VerticalLayout(5));
    
    /**
     * Set by setVO and null until then; getAgent, checkPartHold and retrieveVO dereference it
     * without a check.
     */
    ShippingResult result = null;
    /**
     * When null, a successful ship opens the shipper the server just created; otherwise it opens
     * an update view for this number.
     */
    String shipperNumber = null;
    
    /**
     * Shared by setVO and the Ship handler; when the server returns no result, both flags keep
     * their previous values, which start as false.
     */
    boolean isTotalDue = false;
    boolean isHold = false;
    
    public SalesOrderShipUI() {
        init();
        ClientUtil.setupWindow(this);
    }
    
    /**
     * A null argument leaves the window unchanged, while a non-null one rebuilds all item panes
     * from scratch.
     */
    public void setVO(ShippingResult result) {
        if (result == null) {
            return;
        }
        
        this.result = result;
        setTitle(WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.ShipSalesOrder") + result.getOrderNumber() + "'");
        
        txtCustomerID.setText(result.getCustomerId());
        txtCustomerName.setText(result.getCustomerName());
        txtSONumber.setText(result.getOrderNumber());
        
        try{
            // If the lookup fails, the error is shown and the flags keep their old values; the
            // item panes are still built below.
            CustomerCLimitResult customerCLimitResult = AddressServerActionManager.getInstance().isCustomerHold(txtCustomerID.getText());
            if(customerCLimitResult !=null){
                isTotalDue = customerCLimitResult.isCclimit();
                isHold = customerCLimitResult.isCHold();
            }

        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }

        if (isTotalDue) {
            txtCustomerID.setBackground(Color.red);
            txtCustomerID.setBorder(null);
            txtCustomerID.setToolTipText(SalesUtil.getString("SalesOrderUI.Customerovercreditlimit"));
        }
        // This check runs after the credit-limit check, so when both flags are set the hold
        // message replaces the credit-limit tooltip.
        if(isHold){
            txtCustomerID.setBackground(Color.red);
            txtCustomerID.setBorder(null);
            txtCustomerID.setToolTipText(SalesUtil.getString("SalesOrderUI.CustomerIsHold"));
        }
        
        Collection items = result.getShippingItems();
        // Clearing first keeps a repeated setVO call from stacking a second set of item panes
        // under the first.
        pane.removeAll();
        
        for(Iterator it = items.iterator(); it.hasNext();) {
            ShippingItemResult item = (ShippingItemResult) it.next();
            
            SalesOrderShipItemPane itemPane = new SalesOrderShipItemPane();
            itemPane.setUIData(item, result.getOrderNumber());
            pane.add(itemPane);
        }
        // Revalidation is needed because the children change after the window may already be laid
        // out.
        pane.revalidate();
        
        ClientUtil.scrollOnTop(scroll);
        WindowUtil.setBackground(scroll);
    }
    
    /**
     * Only panes that exist now receive the number, so call this after setVO; a later setVO
     * creates new panes that do not get it.
     */
    public void setShipperNumber(String shipperNumber) {
        this.shipperNumber = shipperNumber;
        for (int i = 0; i < pane.getComponentCount(); i++)
            if (pane.getComponent(i) instanceof  SalesOrderShipItemPane) {
                (( SalesOrderShipItemPane) pane.getComponent(i)).setShipperNumber(shipperNumber);
            }
    }
    
    /**
     * Text fields are trimmed first, so values typed with spaces are read without them. Every
     * child of pane is cast to SalesOrderShipItemPane, which holds because setVO adds nothing
     * else. An item is kept only when it has at least one detail and a nonzero total shipped
     * quantity. For example, an item with details but a total of 0 is dropped. Items equal to each
     * other collapse into one entry in the HashSet.
     */
    private ShipperAgent getAgent() {
        ClientUtil.trimWindowTextFields(this);
        ShipperAgent agent = new ShipperAgent();
        agent.setOrderNumber(result.getOrderNumber());
        
        Set<ShipperItemAgent> items = new HashSet<ShipperItemAgent>();
        for (int i = 0; i < pane.getComponentCount(); i++) {
            SalesOrderShipItemPane itemPane = (SalesOrderShipItemPane) pane.getComponent(i);
            ShipperItemAgent item = itemPane.getItemFromUI();
            
            if (!item.getShipperItemDetails().isEmpty()
                && item.getTotalShippedQty().compareTo(BigDecimal.ZERO) != 0)
                items.add(item);
        }
        
        agent.setItems(items);
        agent.refresh();
        return agent;
    }
    
    private void init() {
        
        soPane.setLayout(new BorderLayout());
        txtSONumber.setEditable(false);
        
        customerPane.setLayout(new BorderLayout());
        txtCustomerID.setEditable(false);
        
        btnCustomerDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CVAddressActionManager.showCustomerVendorAddress(
                    SalesOrderShipUI.this, txtCustomerID.getText(), false);
            }
        });
        
        btnSODetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SalesOrderActionManager.showSalesOrder(
                    SalesOrderShipUI.this, txtSONumber.getText());
            }
        });
        
        buttonPane.getOkButton().setText(WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.2Ship"));
        ClientUtil.addMouseEnteredRequesetFocusListener(buttonPane.getOkButton());
        // The button is disabled for the whole handler to stop a second click from submitting
        // again. The finally block re-enables it on every exit, including the early returns and
        // exceptions.
        buttonPane.getOkButton().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonPane.getOkButton().setEnabled(false);
                try {
                    ShipperAgent agent = getAgent();
                    if(agent==null)return;
                    // Showing a message when nothing qualifies avoids sending an empty shipper to
                    // the server.
                    if (agent.getItems().isEmpty()) {
                        CommonUI.showMessage(SalesOrderShipUI.this, WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.Norecordstoship"));
                        return;
                    }

                    // The flags are read again at ship time, so a hold placed after setVO is still
                    // caught; a null result leaves the values from setVO in force.
                    CustomerCLimitResult result = AddressServerActionManager.getInstance().isCustomerHold(txtCustomerID.getText());
                    if(result !=null){
                        isTotalDue = result.isCclimit();
                        isHold = result.isCHold();
                    }
                    // A customer hold stops shipping outright, while being over the credit limit
                    // only asks for a yes/no confirmation.
                    if(isHold){
                        CommonUI.showMessage(SalesOrderShipUI.this,
                                SalesUtil.getString("SalesOrderUI.CustomerIsHold") + ","+
                                SalesUtil.getString("SalesOrderUI.CantShipPleaseContactAccounting"));
                        return;
                    }
                    if (isTotalDue) {
                        int option = CommonUI.showWarningConfirm(SalesOrderShipUI.this,
                            SalesUtil.getString("SalesOrderUI.Customerovercreditlimit")+","+
                            SalesUtil.getString("SalesOrderAddPane.Continue"),JOptionPane.YES_NO_OPTION);
                        if (option != JOptionPane.YES_OPTION) {
                            return;
                        }
                    }
                    // Part holds are checked only after both customer checks pass, and that step
                    // may prompt the user as well.
                    if(!checkPartHold(agent))return;
                    // The returned shipper id is used only when no shipper number was given.
                    String sn = WarehouseServerActionManager.getInstance().makeSaleOrderShipper(agent);

                    if(shipperNumber==null){
                        ShipperVO shipperVo = WarehouseServerActionManager.getInstance().getShipperById(sn);
                        ShipperUI ui = new ShipperUI();
                        ui.setVO(shipperVo);
                        AbstractMainUI.getInstance().showTab(ui);
                    } else {
                        AbstractMainUI.getInstance().showTab(
                            ShipperActionManager.createUpdateUI(SalesOrderShipUI.this, shipperNumber));
                    }
                    // The window closes only on the success path; every return above leaves it
                    // open for correction.
                    dispose();
                } catch (ServerActionException se) {
                    ClientUtil.showException(SalesOrderShipUI.this, se);
                } finally {
                    buttonPane.getOkButton().setEnabled(true);
                }
            }
        });
        
        // -2.0 = preferred size, -1.0 = fill remaining space
        generalInfoPane.setLayout(
            new TableLayoutEx(new double[] { -2.0, -2.0, -2.0, -2.0, -2.0,
            -1.0}, new double[] { -2.0 }, 5, 5));
        
        soPane.add(txtSONumber, BorderLayout.CENTER);
        soPane.add(btnSODetail, BorderLayout.EAST);
        
        customerPane.add(txtCustomerID, BorderLayout.CENTER);
        customerPane.add(btnCustomerDetail, BorderLayout.EAST);
        
        // Label and field pairs fill columns 0 to 5 of the single row; the customer name sits in
        // the last column, which takes the remaining width.
        generalInfoPane.add(new JLabel(WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.SO")), "0,0");
        generalInfoPane.add(soPane, "1,0");
        generalInfoPane.add(new JLabel(WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.CustomerID")), "2,0");
        generalInfoPane.add(customerPane, "3,0");
        generalInfoPane.add(new JLabel(WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.CustomerName")), "4,0");
        generalInfoPane.add(txtCustomerName, "5,0");
        
        generalInfoPane.setBorder(ClientUtil.createGeneralTitleBorder());
        
        mainPane.setLayout(new BorderLayout(0, 5));
        centerPane.setLayout(new BorderLayout(0, 5));
        add(mainPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
        
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        
        mainPane.add(generalInfoPane, BorderLayout.NORTH);
        mainPane.add(centerPane, BorderLayout.CENTER);
        
        centerPane.add(scroll, BorderLayout.CENTER);
        // The item pane becomes the scroll view, so a long list of items scrolls instead of
        // growing the window.
        scroll.getViewport().add(pane);
        scroll.getVerticalScrollBar().setUnitIncrement(10);
        
        pane.setBackground(Color.gray);
        pane.setBorder(BorderFactory.createEmptyBorder(3, 10, 10, 10));
    }
    
    /**
     * For each item to ship, this fetches its sales order line by order number and item number.
     * Missing lines and lines whose part number is "NA" in any case are skipped. Parts from
     * "INVENTORY" are checked through engineering part info, and all others through tool info.
     * Returns false if any lookup throws or the user declines the hold prompt.
     */
    private boolean checkPartHold(ShipperAgent agent){
        ArrayList<BB2Part> holdParts= new ArrayList<BB2Part>();
        try {
            for(Iterator<ShipperItemAgent> it = agent.getItems().iterator();it.hasNext();) {
                ShipperItemAgent itemAgent = it.next();
                SalesOrderItemPK pk=new SalesOrderItemPK(result.getOrderNumber(),itemAgent.getItemNumber());
                SalesOrderItemVO item =SalesServerActionManager.getInstance().getSalesOrderItemByPk(pk);
                if(item==null||"NA".equalsIgnoreCase(item.getPartNumber()))continue;
                PartPK partPk=new PartPK(item.getPartNumber(),item.getPartType());
                if("INVENTORY".equalsIgnoreCase(item.getPartFrom())){
                    PartBasicInfo info = EngServerActionManager.getInstance().getPartBasicInfo(partPk);
                    // Any hold value other than the empty string counts as held, and a null value
                    // counts too, since "".equalsIgnoreCase(null) is false.
                    if(! "".equalsIgnoreCase(info.getHold())){
                        holdParts.add(new BB2Part(partPk,item.getPartFrom()));
                    }
                } else{
                    ToolBasicInfo info = ManServerActionManager.getInstance().getToolBasicInfo(partPk);
                    if(! "".equalsIgnoreCase(info.getHold())){
                        holdParts.add(new BB2Part(partPk,item.getPartFrom()));
                    }
                }
            }
        } catch (Exception e) {
            // lookup failures are reported and stop the shipment
            CommonUI.showMessage(this, String.valueOf(e));
            return false;
        }
        // With no held parts found, shipping proceeds without a prompt.
        if(holdParts.isEmpty()) return true;
        // Each held part adds one line of number, type and source. For example, one held inventory
        // part yields the base text plus "\nP1,T,INVENTORY".
        String message = EngineeringUtil.getString("Partshold,continue");
        
        for(Iterator pit = holdParts.iterator();pit.hasNext();){
            BB2Part part =(BB2Part) pit.next();
            message+= "\n" + part.getPartNumber() + "," +
                    part.getPartType()+ "," +
                    part.getPartFrom();
        }
        boolean option = CommonUI.showYesNoConfirm(this, message);
        if (!option)
            return false;
        
        return true;
    }
    
    /**
     * The key is ignored; this refetches the shipping result for the order that setVO loaded.
     */
    public Object retrieveVO(Object key) throws ServerActionException {
        return WarehouseServerActionManager.getInstance().
            getSalesOrderShippingResult(result.getOrderNumber());
    }
    
    /**
     * Always null, so this window offers no lookup key.
     */
    public Object getLookUpPK(String text) {
        return null;
    }
}
