/*
 * Receives returned goods against an RMA through one window. setVO fills the header fields from a
 * ReceivingResult and builds one RmaReceiveItemPane per receiving item, also grouping the panes by
 * part in itemPanes. The first time the window is shown, it offers to copy the order's freight
 * into the freight field. The OK button builds a ReceiverAgent from the header and item panes and
 * sends it to makeRmaReceiver. Then it opens the new receiver, a list of the created receivers, or
 * an update view, and closes. setVO must run before OK or retrieveVO, since both read the stored
 * result.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.ware.receiving.rmareceiving.RMAReceiverActionManager;
import bb.app.lite2.ware.receiving.rmareceiving.RMAReceiverDetailUI;
import bb.app.lite2.ware.receiving.rmareceiving.RMAReceiverListResultListUI;
import bb.common.BB2Part;
import bb.common.BB2TimeFactory;
import bb.common.Constant;
import bb.common.RMAReceiverListResult;
import bb.common.RMAReceiverVO;
import bb.common.ReceiverAgent;
import bb.common.ReceiverItemAgent;
import bb.common.ReceivingItemResult;
import bb.common.ReceivingResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.VerticalLayout;
import bb.gui.swing.browserpane.AddressBrowserPane;
import bb.gui.swing.browserpane.SOBrowserPane;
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class RmaReceiveDetailUI extends ClientUI implements DetailUI {

    JPanel mainPane = new JPanel();

    ButtonPane buttonPane =
            ButtonPaneFactory.createButtonPane("help,refresh" +
                    "|okwithoutclose,addCancel");

    BorderLayout mainPaneLayout = new BorderLayout();

    // -2.0 = preferred size, -1.0 = fill
    double[] rows = {-2.0, -2.0};
    /**
     * Six columns hold three label/input pairs per row, with labels at preferred width and inputs
     * sharing the remaining space.
     */
    double[] columns =
            {-2.0, -1.0, -2.0,
            -1.0, -2.0, -1.0};
    TableLayoutEx generalInfoPaneLayout = new TableLayoutEx(columns, rows);
    double[] rows1 = {-2.0, -2.0};
    double[] columns1 =
            {-2.0, -1.0, -2.0,
            -1.0, -2.0, -1.0};
    /**
     * Uses the same grid as the top block but with a horizontal gap of 5 and no vertical gap. It
     * lays out the single row of invoice number, shipper and freight.
     */
    TableLayoutEx generalInfoPaneLayout1 = new TableLayoutEx(columns1,rows1,5,0);
    JPanel generalInfoPane = new JPanel(new BorderLayout(0, 10));

    JPanel centerPane = new JPanel();

    BorderLayout centerPaneLayout = new BorderLayout();

    JLabel jLabel2 = new JLabel();
    SOBrowserPane txtRmaNumber = new SOBrowserPane();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    DisplayTextField txtCustomerName = new DisplayTextField();
    AddressBrowserPane txtCustomer = new AddressBrowserPane(
            Constant.CVAddressType.
            CUSTOMER);
    JLabel jLabel6 = new JLabel();
    JTextField txtDebitAccount = new JTextField();
    JScrollPane scroll = new JScrollPane();
    JPanel pane = new JPanel();
    VerticalLayout paneLayout = new VerticalLayout(5);

    /**
     * Stays null until setVO receives a non-null value; getAgent and retrieveVO dereference it.
     */
    private ReceivingResult result = null;

    JLabel lbSep = new JLabel();

    JLabel lbCustomerShipper = new JLabel();
    JTextField txtCustomerShipper = new JTextField();
    JLabel lbShipDate = new JLabel();
    JDatePicker txtShipDate = new JDatePicker();
    JLabel lbInvoiceNumber = new JLabel();
    JTextField txtInvoiceNumber = new JTextField();
    JLabel lbInvoiceDate = new JLabel();
    JDatePicker txtInvoiceDate = new JDatePicker();
    JLabel lbFreight = new JLabel(WareHouseUtil.getString("RmaReceiveUI.Freight"));
    JTextField txtFreight = new JTextField("0.0000");

    /**
     * Keyed by part primary key plus part-from, so several receiving items for the same part share
     * one list, kept in the order setVO added them.
     */
    HashMap<BB2Part, ArrayList> itemPanes = new HashMap<BB2Part, ArrayList> ();

    /**
     * When null, a successful receive opens the new receiver(s). When set, it opens the update
     * view for this receiver instead.
     */
    private String receiverNumber;

    public RmaReceiveDetailUI() {
        init();
        setTitle(WareHouseUtil.getString("RmaReceiveUI.ReceiveRMA"));
        // The freight prompt waits until the window is shown, so the confirm dialog has a visible
        // parent. The flag makes it fire at most once per window.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                if(result != null && isFirstTimeSetUpFreight) {
                    isFirstTimeSetUpFreight = false;
                    // compareTo is used instead of equals, so a zero stored with any scale, such
                    // as 0.0000, counts as no freight.
                    boolean hasFreight = !(result.getFreight().compareTo(BigDecimal.ZERO) == 0);
                    if(hasFreight) {
                        String freight = ClientUtil.getNumberString(result.getFreight(),2);
                        String text = result.getOrderNumber() + " "
                                + WareHouseUtil.getString("PurchaseOrderReceiveUI.freightis") + " "
                                + freight + WareHouseUtil.getString("PurchaseOrderReceiveUI.Useit");
                        int answer = CommonUI.showWarningConfirm(RmaReceiveDetailUI.this, text, JOptionPane.YES_NO_OPTION);
                        if(answer == JOptionPane.YES_OPTION) {
                            txtFreight.setText(freight);
                        }
                    }
                }
            }
        });
    }

    /**
     * Field initialisers run before the constructor body, so this is already true when the
     * listener is registered, even though it is declared lower down.
     */
    private boolean isFirstTimeSetUpFreight = true;

    public void setVO(ReceivingResult result) {
        // A null result is ignored and leaves the current fields and item panes unchanged.
        if (result == null) {
            return;
        }
        this.result = result;
        setTitle(WareHouseUtil.getString("RmaReceiveUI.2ReceiveRMA") + result.getOrderNumber() + "'");
        txtCustomer.setText(result.getVendorId());
        txtCustomerName.setText(result.getVendorName());
        txtDebitAccount.setText(result.getDebitAccount());
        txtRmaNumber.setText(result.getOrderNumber());

        Collection items = result.getReceivingItems();
        // Clears the previous item panes before rebuilding, so calling setVO again does not
        // duplicate rows.
        pane.removeAll();
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            ReceivingItemResult item = (ReceivingItemResult) it.next();
            RmaReceiveItemPane itemPane = new RmaReceiveItemPane();
            ClientUtil.setTextFieldBorderAndTextAreaAction(itemPane);
            itemPane.setUIData(item);

            // The HashMap lookup below depends on BB2Part's equals and hashCode to group items of
            // the same part and part-from.
            BB2Part part = new BB2Part(item.getPartPk(), item.getPartFrom());

            // The first pane for a part creates its list, and later panes for the same part are
            // appended to it.
            if (itemPanes.get(part) == null) {
                ArrayList list = new ArrayList();
                list.add(itemPane);
                itemPanes.put(part, list);
            }
            else {
                itemPanes.get(part).add(itemPane);}
            pane.add(itemPane);
        }

        pane.revalidate();
        ClientUtil.scrollOnTop(scroll);
        WindowUtil.setBackground(scroll);
        ClientUtil.setupWindow(this);

    }

    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
        // Pushes the receiver number down to every item pane; the instanceof check skips any child
        // that is not an item pane.
        for(int i = 0; i < pane.getComponentCount(); i ++) {
            if(pane.getComponent(i) instanceof RmaReceiveItemPane) {
                ((RmaReceiveItemPane)pane.getComponent(i)).setReceiverNumber(receiverNumber);
            }
        }

    }

    /**
     * Returns null when the freight field fails the numeric check; the OK handler treats null as
     * "stop without sending".
     */
    private ReceiverAgent getAgent() {
        // Trimming first means both the freight check and every value read below see the trimmed
        // text.
        ClientUtil.trimWindowTextFields(this);
        if(!ClientUtil.isDoubleDigit(WareHouseUtil.getString("RmaReceiveUI.Freight"),txtFreight,this)){
            return null;
        }
        ReceiverAgent agent = new ReceiverAgent();
        agent.setOrderNumber(result.getOrderNumber());
        agent.setReceivedDate(BB2TimeFactory.getBB2Time());
        agent.setWareHouse("INVENTORY");
        agent.setVendorShipperNumber(txtCustomerShipper.getText());
        agent.setVendorShipDate(txtShipDate.getSelectedDate());
        agent.setVendorInvoice(txtInvoiceNumber.getText());
        agent.setVendorInvoiceDate(txtInvoiceDate.getSelectedDate());
        // Thousands separators are removed before parsing. For example, "1,234.50" becomes
        // "1234.50" and then goes through getStringNumber into a BigDecimal.
        agent.setFreight(new BigDecimal(ClientUtil.getStringNumber(txtFreight.getText().replaceAll(",",""))));

        Set<ReceiverItemAgent> items = new HashSet<ReceiverItemAgent>();
        // Each child of pane is cast without a check; this relies on setVO adding only item panes
        // to it.
        for (int i = 0; i < pane.getComponentCount(); i++ ) {
            RmaReceiveItemPane itemPane = (RmaReceiveItemPane)pane.
                    getComponent(i);
            ReceiverItemAgent item = itemPane.getItemFromUI();
            // Items with no received-to details, or a total received quantity of zero, are left
            // out. If every item is skipped, the set is empty and the OK handler shows the "no
            // items" message instead of calling the server.
            if (item.getReceivedToDetails().isEmpty() ||
                item.getTotalReceivedQty().compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            items.add(item);
        }
        agent.setItems(items);
        return agent;
    }

    private void init() {
        lbCustomerShipper.setText(
                WareHouseUtil.getString("RmaReceiveUI.CustomerShipper"));
        lbInvoiceDate.setText(
                WareHouseUtil.getString("RmaReceiveUI.CustomerInvoiceDate"));
        lbInvoiceNumber.setText(
                WareHouseUtil.getString("RmaReceiveUI.CustomerInvoiceDM"));
        lbShipDate.setText(
                WareHouseUtil.getString("RmaReceiveUI.CustomerShipperDate"));


        generalInfoPaneLayout.setHGap(5);

        mainPane.setLayout(mainPaneLayout);
        centerPane.setLayout(centerPaneLayout);
        JPanel generalCenterPane = new JPanel();
        generalCenterPane.setLayout(generalInfoPaneLayout);
        JPanel generalSouthPane = new JPanel(generalInfoPaneLayout1);
        generalInfoPane.setBorder(ClientUtil.createTitleBorder(
                WareHouseUtil.getString("RmaReceiveUI.Generalnformation")));

        jLabel2.setText(WareHouseUtil.getString("RmaReceiveUI.RMA"));
        jLabel3.setText(WareHouseUtil.getString("RmaReceiveUI.CustomerID"));
        jLabel4.setText(WareHouseUtil.getString("RmaReceiveUI.CustomerName"));
        jLabel6.setText(WareHouseUtil.getString("RmaReceiveUI.DebitAccount"));
        txtDebitAccount.setEditable(false);
        txtDebitAccount.setText("");

        mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
        mainPaneLayout.setVgap(5);

        centerPaneLayout.setVgap(3);
        pane.setLayout(paneLayout);
        pane.setBorder(BorderFactory.createEmptyBorder(3, 10, 10, 10));
        pane.setBackground(Color.gray);
        lbSep.setText("");

        add(mainPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
        mainPane.add(generalInfoPane, BorderLayout.NORTH);
        mainPane.add(centerPane, BorderLayout.CENTER);
        centerPane.add(scroll, BorderLayout.CENTER);
        centerPane.add(lbSep, BorderLayout.NORTH);
        scroll.getViewport().add(pane, null);
        scroll.getVerticalScrollBar().setUnitIncrement(10);

        generalInfoPane.add(generalCenterPane, BorderLayout.CENTER);
        generalInfoPane.add(generalSouthPane, BorderLayout.SOUTH);
        generalCenterPane.add(jLabel2, "0,0");
        generalCenterPane.add(txtRmaNumber, "1,0");
        generalCenterPane.add(jLabel3, "2,0");
        generalCenterPane.add(txtCustomer, "3,0");
        generalCenterPane.add(jLabel4, "4,0");
        generalCenterPane.add(txtCustomerName, "5,0");
        generalCenterPane.add( lbShipDate,"0,1");
        generalCenterPane.add( txtShipDate,"1,1");
        generalCenterPane.add( lbInvoiceDate,"2,1");
        generalCenterPane.add( txtInvoiceDate,"3,1");
        generalCenterPane.add( jLabel6,"4,1");
        generalCenterPane.add( txtDebitAccount,"5,1");

        generalSouthPane.add( lbInvoiceNumber,"0,0");
        generalSouthPane.add( txtInvoiceNumber,"1,0");
        generalSouthPane.add( lbCustomerShipper,"2,0");
        generalSouthPane.add( txtCustomerShipper,"3,0");
        generalSouthPane.add( lbFreight,"4,0");
        generalSouthPane.add( txtFreight,"5,0");

//Ok button
        buttonPane.getOkButton().setText(WareHouseUtil.getString("RmaReceiveUI.2Receive"));
        // Hovering gives the OK button focus, so any text field being edited loses focus before
        // the click.
        buttonPane.getOkButton().addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                buttonPane.getOkButton().requestFocus();
            }
        });

        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The button is disabled while the request runs to block repeated clicks. The
                // finally block re-enables it on every path inside the try, including the early
                // returns and a server exception.
                buttonPane.getOkButton().setEnabled(false);
                ReceiverAgent agent = getAgent();
                try {
                    if (agent == null)
                        return;
                    if (agent.getItems().isEmpty()) {
                        CommonUI.showMessage(RmaReceiveDetailUI.this,
                                WareHouseUtil.getString("RmaReceiveUI.NOItemstoreceive"));
                        return;
                    }

                    // This local result hides the result field inside the handler.
                    Collection<RMAReceiverListResult> result =
                            WarehouseServerActionManager.getInstance().makeRmaReceiver(agent);
                    if(receiverNumber == null) {
                        // Exactly one created receiver is reloaded in full and opened in its own
                        // tab; any other outcome goes to the list view below.
                        if(result != null && result.size() ==1) {
                            RMAReceiverVO receiver = WarehouseServerActionManager.getInstance().getRMAReceiver(result.iterator().next().getReceiverNumber());
                            RMAReceiverDetailUI ui = new RMAReceiverDetailUI();
                            ui.setVO(receiver);
                            AbstractMainUI.getInstance().showTab(ui);
                        }
                        else {
                            // This list returns the whole collection for every page request,
                            // whatever firstIndex and maxLength are, and uses the collection size
                            // as the total count.
                            RMAReceiverListResultListUI ui = new RMAReceiverListResultListUI() {
                                public int getTotalCount() throws ServerActionException {
                                    return result.size();
                                }

                                public Collection queryFromServer(int firstIndex, int maxLength) throws
                                        ServerActionException {
                                    return result;
                                }
                            };
                            ui.setHeaderTitle(WareHouseUtil.getString("ReceivingHomeSearchRmaPane.SearchRMAstoreceive"));
                            ui.setTitle(WareHouseUtil.getString("ReceivingHomeSearchRmaPane.SearchRMAstoreceive"));
                            AbstractMainUI.getInstance().showTab(ui);
                        }
                    }
                    else {
                        // For an existing receiver, it opens the update view for that number
                        // instead of a new result view.
                        RMAReceiverActionManager.createUpdateUI(RmaReceiveDetailUI.this, receiverNumber);
                    }

                    // The window closes only after a successful server call. A
                    // ServerActionException skips this, so the user's entries stay for another
                    // attempt.
                    dispose();
                }
                catch (ServerActionException se) {
                    ClientUtil.showException(RmaReceiveDetailUI.this, se);
                }
                finally {
                    buttonPane.getOkButton().setEnabled(true);
                }
            }
        }
                );
    }

    /**
     * Lookup by text is not supported; it always returns null.
     */
    public Object getLookUpPK(String text) {
        return null;
    }

    /**
     * Ignores pk and reloads the receiving data by the order number of the current result.
     */
    public Object retrieveVO(Object pk) throws ServerActionException {
        return WarehouseServerActionManager.getInstance().
                getRmaReceivingResult(result.getOrderNumber());
    }

    /**
     * Returns the live map itself, so callers see panes added by later setVO calls.
     */
    public HashMap<BB2Part, ArrayList> getItemPanes() {
        return itemPanes;
    }

}
