/*
 * Shows the ship window for one RTV and submits it as a shipper. setVO fills the RTV number and
 * vendor fields, and adds one RTVShipItemPane per shipping item to a vertical scrolling pane. The
 * first time the window is shown with a result, it offers to copy the RTV freight into the freight
 * field. On OK, getAgent validates the freight and gathers each item pane's ShipperItemAgent,
 * keeping only items with details and a non-zero shipped quantity. doRTVMakeShipper sends that to
 * the server, opens the created shipper in a detail tab and closes this window; the freight
 * prompt, getAgent and retrieveVO all need the result set by setVO.
 */
package bb.app.lite2.ware.shipping;

import bb.app.lite2.pur.rtv.RTVActionManager;
import bb.common.RtvShipperVO;
import bb.common.ShipperAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShippingItemResult;
import bb.common.ShippingResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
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
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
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

/**
 * RTV 的 Ship 界面
 */
public class RTVShipUI extends ClientUI implements DetailUI
{
    JPanel mainPane = new JPanel();
    ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh@false|okWithoutClose,addCancel");
    JPanel generalInfoPane = new JPanel();
    JPanel centerPane = new JPanel();
    JPanel soPane = new JPanel(new BorderLayout());
    JTextField txtSONumber = new JTextField();
    JButton btnSODetail = new BrowserButton();
    JPanel customerPane = new JPanel();
    DisplayTextField txtCustomerName = new DisplayTextField();
    JTextField txtCustomerID = new JTextField();
    JButton btnCustomerDetail = new BrowserButton();
    JScrollPane scroll = new JScrollPane();
    /**
     * Holds only RTVShipItemPane children, one per item, and getAgent casts each component to that
     * type.
     */
    JPanel pane = new JPanel(new VerticalLayout(5));
    /**
     * Starts at 0.0000 and is overwritten only when the user accepts the RTV's freight.
     */
    JTextField txtFreightTotal = new JTextField("0.0000");
    ShippingResult result = null;
    /**
     * Cleared the first time the window is shown with a result, so the freight question is asked
     * at most once.
     */
    boolean isFirstTimeSetUpFreight = true;

    public RTVShipUI()
    {
        init();
        addComponentListener(new ComponentAdapter()
            {
                public void componentShown(ComponentEvent e)
                {
                    // If the window is shown before setVO, nothing happens and the flag stays set,
                    // so the question waits for a later show that has a result.
                    if (result != null && isFirstTimeSetUpFreight)//only ask the first time the window is shown
                    {
                        isFirstTimeSetUpFreight = false;
                        // Uses compareTo rather than equals, so a zero freight at any scale, such
                        // as 0.0000, counts as no freight and no question is asked.
                        boolean hasFreight = !(result.getFreight().compareTo(BigDecimal.ZERO) == 0);
                        if (hasFreight)
                        {
                            // The two-decimal string appears in the question and becomes the field
                            // value on Yes; on No the field keeps its previous text.
                            String soFreight = ClientUtil.getNumberString(result.getFreight(), 2);
                            String text = result.getOrderNumber() + " " + WareHouseUtil.getString("PurchaseOrderReceiveUI.freightis") + " " + soFreight + WareHouseUtil.getString("PurchaseOrderReceiveUI.Useit");
                            int answer = CommonUI.showWarningConfirm(RTVShipUI.this, text, JOptionPane.YES_NO_OPTION);
                            if (answer == JOptionPane.YES_OPTION)
                            {
                                txtFreightTotal.setText(soFreight);
                            }
                        }
                    }
                }
            });
        ClientUtil.setupWindow(this);
    }

    /**
     * @param result -
     */
    public void setVO(ShippingResult result)
    {
        // A null result changes nothing.
        if (result == null)
            return;
        this.result = result;
        setTitle(WareHouseUtil.getString("RTVShipUI.Ship") + " '" + result.getOrderNumber() + "'");
        txtCustomerID.setText(result.getCustomerId());
        txtCustomerName.setText(result.getCustomerName());
        txtSONumber.setText(result.getOrderNumber());
        //shippingItem
        pane.removeAll();
        // Create Pane
        Collection items = result.getShippingItems();
        // Adds one item pane per shipping item, in the collection's iteration order.
        for (Iterator it = items.iterator(); it.hasNext();)
        {
            ShippingItemResult item = (ShippingItemResult) it.next();
            RTVShipItemPane itemPane = new RTVShipItemPane();
            itemPane.setUIData(item, result.getOrderNumber());
            pane.add(itemPane);
        }
        // revalidate lays out the new children, and the scroll pane is then moved back to the top.
        pane.revalidate();
        ClientUtil.scrollOnTop(scroll);
        WindowUtil.setBackground(scroll);
    }

    private ShipperAgent getAgent()
    {
        ClientUtil.trimWindowTextFields(this);
        // When the freight text fails the numeric check, getAgent returns null and
        // doRTVMakeShipper stops without calling the server.
        if(!ClientUtil.isDoubleDigit(WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.FreightTotal"), txtFreightTotal,this))
            return null;
        
        ShipperAgent agent = new ShipperAgent();
        // Thousands separators are stripped before parsing, so "1,250.00" becomes 1250.00.
        agent.setArFreight(new BigDecimal(txtFreightTotal.getText().replaceAll(",", "")));
        agent.setOrderNumber(result.getOrderNumber());
        Set<ShipperItemAgent> items = new HashSet<ShipperItemAgent>();

        // Each child is cast to RTVShipItemPane, which holds because setVO adds nothing else to
        // pane.
        for (int i = 0; i < pane.getComponentCount(); i++)
        {
            RTVShipItemPane itemPane = (RTVShipItemPane)pane.getComponent(i);
            ShipperItemAgent item = itemPane.getItemFromUI();
            // An item is sent only when it has at least one detail and its total shipped quantity
            // is not zero; for example, a pane whose locations all ship 0 is left out.
            if(!item.getShipperItemDetails().isEmpty())
            {
                if(item.getTotalShippedQty().compareTo(BigDecimal.ZERO)!=0)
                    items.add(item);
            }
        }
        agent.setItems(items);

        agent.refresh();
        return agent;
    }

    private void init()
    {
        setLayout(new BorderLayout());
        mainPane.setLayout(new BorderLayout(0, 5));
        centerPane.setLayout(new BorderLayout(0, 3));
        txtSONumber.setEditable(false);
        customerPane.setLayout(new BorderLayout());
        txtCustomerID.setEditable(false);
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        pane.setBackground(Color.gray);
        pane.setBorder(BorderFactory.createEmptyBorder(3, 10, 10, 10));

        add(mainPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);

        mainPane.add(generalInfoPane, BorderLayout.NORTH);
        mainPane.add(centerPane, BorderLayout.CENTER);

        centerPane.add(scroll, BorderLayout.CENTER);

        scroll.getViewport().add(pane);
        // The item list scrolls 10 pixels per arrow step.
        scroll.getVerticalScrollBar().setUnitIncrement(10);
        soPane.add(txtSONumber, BorderLayout.CENTER);
        soPane.add(btnSODetail, BorderLayout.EAST);

        customerPane.add(txtCustomerID, BorderLayout.CENTER);
        customerPane.add(btnCustomerDetail, BorderLayout.EAST);

        btnCustomerDetail.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    CVAddressActionManager.showCustomerVendorAddress(RTVShipUI.this, txtCustomerID.getText(), false);
                }
            });

        btnSODetail.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    RTVActionManager.showRtv(RTVShipUI.this, txtSONumber.getText());
                }
            });

        // ButtonPane
        buttonPane.getOkButton().addMouseListener(new MouseAdapter()
            {
                // Focus moves to OK as soon as the pointer enters it, before any click.
                public void mouseEntered(MouseEvent e)
                {
                    buttonPane.getOkButton().requestFocus();
                }
            });

        buttonPane.getOkButton().addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // OK is disabled while doRTVMakeShipper runs synchronously on this event, and
                    // re-enabled once it returns.
                    buttonPane.getOkButton().setEnabled(false);
                    doRTVMakeShipper(); 
                    buttonPane.getOkButton().setEnabled(true);
                }
            });

        // General Info Pane (-2.0 = preferred size, -1.0 = fill the rest)
        generalInfoPane.setLayout(new TableLayoutEx(new double[]{-2.0, -1.0, -2.0, -1.0, -2.0, -1.0},
            new double[]{-2.0, -2.0}, 5, 5));

        // The grid has six columns holding three label/field pairs on row 0 (RTV, vendor ID,
        // vendor name); row 1 holds only the freight total.
        generalInfoPane.add(new JLabel(WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.RTV")), "0,0");
        generalInfoPane.add(soPane, "1,0");
        generalInfoPane.add(new JLabel(WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.VendorID")), "2,0");
        generalInfoPane.add(customerPane, "3,0");
        generalInfoPane.add(new JLabel(WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.VendorName")), "4,0");
        generalInfoPane.add(txtCustomerName, "5,0");
        generalInfoPane.add(new JLabel(WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.FreightTotal")), "0,1");
        generalInfoPane.add(txtFreightTotal, "1,1");
        generalInfoPane.setBorder(ClientUtil.createGeneralTitleBorder());
    }

    private void doRTVMakeShipper()
    {
        
        ShipperAgent agent = getAgent();
        // A null agent means the freight check failed, and nothing is sent.
        if (agent == null)
            return;
        // No item passed the filter in getAgent, so the user is told there is nothing to ship.
        if (agent.getItems().isEmpty())
        {
            CommonUI.showMessage(this, WareHouseUtil.getString("ShippingHomeLookUpShipBySOPane.Norecordstoship"));
            return;
        }
        try
        {
            // The server returns the new shipper's number, which is used at once to fetch the
            // stored shipper for the detail tab.
            String rtvShipperNumber = WarehouseServerActionManager.getInstance().makeRtvShipper(agent);
            RtvShipperVO shipperVo = WarehouseServerActionManager.getInstance().getRtvShipperById(rtvShipperNumber);
            RTVShipperDetailUI ui = new RTVShipperDetailUI();
            ui.setVO(shipperVo);
            AbstractMainUI.getInstance().showTab(ui);
            // The window closes only after the detail tab is shown; on a ServerActionException it
            // stays open with the user's entries.
            dispose();
        }
        catch (ServerActionException e)
        {
            ClientUtil.showException(this, e);
            return;
        }
        finally
        {
            // Re-enables OK on every path out of the try, including the return after an error.
            buttonPane.getOkButton().setEnabled(true);
        }
    }

    public Object retrieveVO(Object key) throws ServerActionException
    {
        // Ignores key and reloads using the order number of the current result, so setVO must have
        // run first.
        return WarehouseServerActionManager.getInstance().getRtvShippingResult(result.getOrderNumber());
    }

    public Object getLookUpPK(String text)
    {
        // This window offers no lookup key.
        return null;
    }
}
