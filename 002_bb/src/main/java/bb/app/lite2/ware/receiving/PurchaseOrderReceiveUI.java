/*
 * Builds and runs a Swing window that receives the lines of one purchase order into stock. setVO
 * fills the header fields from a ReceivingResult and builds one item pane per order line, with
 * panes grouped by part in itemPanes and their part numbers registered with the search tab pane.
 * The OK button runs okAction, which takes one of two paths. If a receive-all box is enabled and
 * ticked, getShipAgent builds a single ReceiverShipAgent for the whole order. Otherwise getAgent
 * gathers only the lines the user filled in. Either way the server makes the receiver, a window
 * showing the result opens, and this window is disposed. Subclasses change the layout and
 * behaviour through the protected boolean hooks and getItemPane.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.BB2Part;
import bb.common.BB2TimeFactory;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.ReceiverAgent;
import bb.common.ReceiverItemAgent;
import bb.common.ReceiverShipAgent;
import bb.common.ReceiverVO;
import bb.common.ReceivingItemResult;
import bb.common.ReceivingResult;
import bb.common.ToolBasicInfo;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.ManServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.ReceiverSearchPartTabPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.VerticalLayout;
import bb.gui.swing.browserpane.POBrowserPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import calralia.table.TTable;

public class PurchaseOrderReceiveUI
  extends ClientUI
  implements DetailUI
{
  BorderLayout layout = new BorderLayout();
  JPanel mainPane = new JPanel();
  protected ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh|okWithoutClose,addCancel");
  JButton btnReceive = new JButton(WareHouseUtil.getString("PurchaseOrderReceiveUI.2Receive"));
  BorderLayout mainPaneLayout = new BorderLayout();
  /**
   * Two rows and eight columns, so the header holds four label and field pairs per row, addressed
   * in init as "column,row" from "0,0" to "7,1".
   */
  double[] rows = { -2.0D, -2.0D };
  double[] columns = { -2.0D, -1.0D, -2.0D, -1.0D, -2.0D, -1.0D, -2.0D, -1.0D };
  
  TableLayoutEx generalInfoPaneLayout = new TableLayoutEx(this.columns, this.rows);
  JPanel generalInfoPane = new JPanel(this.generalInfoPaneLayout);
  JPanel centerPane = new JPanel();
  BorderLayout centerPaneLayout = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField txtChangeOrder = new JTextField();
  POBrowserPane txtPONumber = new POBrowserPane();
  JLabel jLabel3 = new JLabel();
  JPanel customerPane = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  DisplayTextField txtVendorID = new DisplayTextField();
  JButton btnCustomerDetail = new BrowserButton();
  JLabel jLabel6 = new JLabel();
  JTextField txtDebitAccount = new JTextField();
  JScrollPane scroll = new JScrollPane();
  protected JPanel pane = new JPanel();
  VerticalLayout paneLayout = new VerticalLayout(5);
  /**
   * Order data loaded by setVO. It stays null until then, and okAction, getAgent, getShipAgent and
   * retrieveVO all dereference it, so setVO must run before the user can press OK.
   */
  protected ReceivingResult result = null;
  JLabel lbSep = new JLabel();
  JCheckBox cbReceiveALL = new JCheckBox();
  JCheckBox cbSO = new JCheckBox();
  JCheckBox cbWO = new JCheckBox();
  
  JLabel lbVendorInvoiceNumber = new JLabel();
  JTextField txtVendorInvoiceNumber = new JTextField(8);
  JTextField txtVendorShipperNumber = new JTextField();
  JLabel lbVendorInvoiceDate = new JLabel();
  JDatePicker txtVendorInvoiceDate = new JDatePicker();
  JLabel lbFreightCost = new JLabel();
  JTextField txtFreightCost = new JTextField();
  
  JLabel lbVendorShipDate = new JLabel(WareHouseUtil.getString("PurchaseOrderReceiveUI.VendorShipDate"));
  JDatePicker txtVendorShipDate = new JDatePicker();
  
  protected ReceiverSearchPartTabPane searchPane;
  /**
   * Makes sure the offer to copy the order's freight comes up at most once. It is cleared only on
   * a showing that happens after setVO.
   */
  private boolean isFirstTimeSetUpFreight = true;
  protected String receiverNumber;
  /**
   * Order lines are keyed by part and source, so two lines for the same part share one list of
   * panes. setVO adds to this map but does not clear it.
   */
  protected HashMap<BB2Part, ArrayList> itemPanes = new HashMap();
  /** The part (or manufacturer part) number to receive, shown when isShowPartSearchField. */
  protected JTextField txtPart = new JTextField(15);
  /** The progress of a batch receive with its stop button, shown when needProgressBar. */
  protected JProgressBar bar = new JProgressBar();
  protected JButton btnCancel = new JButton();
  protected JPanel barPane = new JPanel(new BorderLayout(5, 0));
  protected JPanel buttonBarPane = new JPanel(new BorderLayout());
  /** Whether getAgent takes the lines of all item panes. */
  private boolean receiveAllItem = true;
  
  /**
   * The listener is added after init, so the layout exists before the first componentShown event
   * arrives.
   */
  public PurchaseOrderReceiveUI()
  {
    init();
    addComponentListener(new ComponentAdapter()
    {
      public void componentShown(ComponentEvent e)
      {
        // If the window is shown before setVO, the flag stays set and the offer is made on a later
        // showing instead.
        if ((PurchaseOrderReceiveUI.this.result != null) && (PurchaseOrderReceiveUI.this.isFirstTimeSetUpFreight)) {
          PurchaseOrderReceiveUI.this.isFirstTimeSetUpFreight = false;
        } else {
          return;
        }
        // compareTo is used rather than equals so that a scale difference does not count as
        // freight. For example, 0.00 and 0 compare as equal, so no prompt is shown for either.
        boolean hasFreight = PurchaseOrderReceiveUI.this.result.getFreight().compareTo(BigDecimal.ZERO) != 0;
        if (hasFreight)
        {
          // The freight is formatted to two decimals, and the same text goes both into the
          // question and into the freight field. For example, 12.5 becomes "12.50" in both places.
          String soFreight = ClientUtil.getNumberString(PurchaseOrderReceiveUI.this.result.getFreight(), 2);
          String text = PurchaseOrderReceiveUI.this.result.getOrderNumber() + " " + WareHouseUtil.getString("PurchaseOrderReceiveUI.freightis") + " " + soFreight + WareHouseUtil.getString("PurchaseOrderReceiveUI.Useit");
          int answer = CommonUI.showWarningConfirm(PurchaseOrderReceiveUI.this, text, JOptionPane.YES_NO_OPTION);
          if (answer == JOptionPane.YES_OPTION) {
            PurchaseOrderReceiveUI.this.txtFreightCost.setText(soFreight);
          }
        }
      }
    });
  }
  
  /**
   * A null argument leaves the window unchanged.
   */
  public void setVO(ReceivingResult result)
  {
    if (result == null) {
      return;
    }
    this.result = result;
    // The search pane's part list is cleared before the new lines add their parts, so parts from
    // an earlier order do not remain listed.
    this.searchPane.clearPart();
    setTitle(WareHouseUtil.getString("PurchaseOrderReceiveUI.ReceivePurchasOrder") + " '" + result.getOrderNumber() + "'");
    this.txtChangeOrder.setText(result.getChangeOrder());
    String vendorValue = "[" + result.getVendorId() + "], " + result.getVendorName();
    this.txtVendorID.setText(vendorValue);
    this.txtDebitAccount.setText(result.getDebitAccount());
    this.txtPONumber.setText(result.getOrderNumber());
    // Old panes are removed from the view so that reloading does not stack a second set of panes
    // under the first.
    this.pane.removeAll();
    // When the initItemPaneFirst hook returns false, no panes are built here, and the search pane
    // is initialised with an empty set of part numbers.
    Collection items = initItemPaneFirst() ? result.getReceivingItems() : new ArrayList();
    TreeSet<String> partNumbers = new TreeSet();
    for (Iterator it = items.iterator(); it.hasNext();)
    {
      ReceivingItemResult item = (ReceivingItemResult)it.next();
      PurchaseOrderReceiveItemPane itemPane = getItemPane();
      itemPane.setUIData(item, result.getOrderNumber());
      BB2Part part = new BB2Part(item.getPartPk(), item.getPartFrom());
      // This is the first pane for this part and source, so a new list is started. Later lines for
      // the same part are appended to it.
      if (this.itemPanes.get(part) == null)
      {
        ArrayList list = new ArrayList();
        list.add(itemPane);
        this.itemPanes.put(part, list);
      }
      else
      {
        this.itemPanes.get(part).add(itemPane);
      }
      // Any line whose receive-to target is not "REFDOC" disables all three receive-all boxes. One
      // such line is enough to force okAction onto the line-by-line path.
      String txtReceiveTo = itemPane.receivingToPane.getReceivingToOrdersPane().getNaRecTo();
      if (!"REFDOC".equals(txtReceiveTo))
      {
        this.cbReceiveALL.setEnabled(false);
        this.cbSO.setEnabled(false);
        this.cbWO.setEnabled(false);
      }
      this.pane.add(itemPane);
      this.searchPane.addPart(item.getPartPk().getPartNumber());
      partNumbers.add(item.getPartPk().getPartNumber());
    }
    // The TreeSet hands the search pane each part number once, in sorted order, even when several
    // lines share a part.
    this.searchPane.initData(partNumbers);
    this.pane.revalidate();
    // With company tracking switched on, the receive-all boxes are disabled whatever the lines
    // say.
    if (CompanySettingServerActionManager.getInstance().isEnableTracking())
    {
      this.cbReceiveALL.setEnabled(false);
      this.cbSO.setEnabled(false);
      this.cbWO.setEnabled(false);
    }
    ClientUtil.scrollOnTop(this.scroll);
    WindowUtil.setBackground(this.scroll);
    ClientUtil.setupWindow(this);
  }
  
  public String getReceiverNumber()
  {
    return this.receiverNumber;
  }

  /**
   * Every item pane receives the same receiver number. okAction later uses a non-null number to
   * open the update window instead of a new receiver.
   */
  public void setReceiverNumber(String receiverNumber)
  {
    this.receiverNumber = receiverNumber;
    for (int i = 0; i < this.pane.getComponentCount(); i++) {
      if ((this.pane.getComponent(i) instanceof PurchaseOrderReceiveItemPane)) {
        ((PurchaseOrderReceiveItemPane)this.pane.getComponent(i)).setReceiverNumber(receiverNumber);
      }
    }
  }
  
  /**
   * Builds the line-by-line receipt. It returns null when the freight text fails validation, and
   * returns an agent with an empty item set when no line qualifies or receiveAllItem is false.
   */
  public ReceiverAgent getAgent()
  {
    ClientUtil.trimWindowTextFields(this);
    // Text fields are trimmed first, so surrounding spaces do not fail this check or end up in the
    // agent.
    if (!ClientUtil.isDoubleDigit(WareHouseUtil.getString("PurchaseOrderReceiveUI.FreightCost"), this.txtFreightCost, this)) {
      return null;
    }
    ReceiverAgent agent = new ReceiverAgent();
    agent.setOrderNumber(this.result.getOrderNumber());
    agent.setReceivedDate(BB2TimeFactory.getBB2Time());
    // Orders whose number starts with "MP" go to the tool room, and all others go to inventory.
    // getShipAgent applies the same rule.
    String warehouse = this.result.getOrderNumber().startsWith("MP") ? "TOOL ROOM" : "INVENTORY";
    agent.setWareHouse(warehouse);
    
    agent.setVendorInvoice(this.txtVendorInvoiceNumber.getText());
    agent.setVendorInvoiceDate(this.txtVendorInvoiceDate.getSelectedDate());
    // Thousands separators are removed before parsing. For example, "1,250.50" becomes 1250.50.
    agent.setFreight(new BigDecimal(this.txtFreightCost.getText().replaceAll(",", "")));
    agent.setVendorShipDate(this.txtVendorShipDate.getSelectedDate());
    agent.setVendorShipperNumber(this.txtVendorShipperNumber.getText());
    
    Set<ReceiverItemAgent> items = new HashSet();
    // Every component in the pane is cast to the item pane type, so the pane must hold nothing
    // else. When receiveAllItem is false, the loop condition is false from the start.
    for (int i = 0; this.receiveAllItem && i < this.pane.getComponentCount(); i++)
    {
      PurchaseOrderReceiveItemPane itemPane = (PurchaseOrderReceiveItemPane)this.pane.getComponent(i);
      ReceiverItemAgent item = itemPane.getItemFromUI();
      // A line is included only when it has at least one receive-to detail and a nonzero total
      // quantity. A line with details but a quantity of 0 is left out.
      if ((!item.getReceivedToDetails().isEmpty()) && (item.getTotalReceivedQty().compareTo(BigDecimal.ZERO) != 0)) {
        items.add(item);
      }
    }
    agent.setItems(items);
    agent.refresh();
    return agent;
  }
  
  /**
   * Builds the whole-order receipt used when a receive-all box is ticked. It returns null on an
   * invalid freight value, the same way getAgent does.
   */
  public ReceiverShipAgent getShipAgent()
  {
    ClientUtil.trimWindowTextFields(this);
    if (!ClientUtil.isDoubleDigit(WareHouseUtil.getString("PurchaseOrderReceiveUI.FreightCost"), this.txtFreightCost, this)) {
      return null;
    }
    ReceiverShipAgent agent = new ReceiverShipAgent();
    agent.setOrderNumber(this.result.getOrderNumber());
    agent.setFreight(new BigDecimal(this.txtFreightCost.getText().replaceAll(",", "")));
    agent.setVendorInvoice(this.txtVendorInvoiceNumber.getText());
    agent.setVendorInvoiceDate(this.txtVendorInvoiceDate.getSelectedDate());
    agent.setVendorShipperNumber(this.txtVendorShipperNumber.getText());
    String warehouse = this.result.getOrderNumber().startsWith("MP") ? "TOOL ROOM" : "INVENTORY";
    agent.setWareHouse(warehouse);
    agent.setReceivedDate(BB2TimeFactory.getBB2Time());
    // The three box states are passed as flags. Which lines they cover is then settled by the
    // agent and the server.
    agent.setReceiveAll(new Boolean(this.cbReceiveALL.isSelected()));
    agent.setReceiveAllSo(new Boolean(this.cbSO.isSelected()));
    agent.setReceiveAllWo(new Boolean(this.cbWO.isSelected()));
    // Every item pane is handed the shared agent, so each can add its own line data to it.
    for (int i = 0; i < this.pane.getComponentCount(); i++)
    {
      PurchaseOrderReceiveItemPane itemPane = (PurchaseOrderReceiveItemPane)this.pane.getComponent(i);
      itemPane.setReceiverShipAgent(agent);
    }
    return agent;
  }
  
  /**
   * Returns the first non-null flag from the item panes, in display order. Null means no line
   * objects to a receive-all.
   */
  public String getCanReceiveAllFlag()
  {
    for (int i = 0; i < this.pane.getComponentCount(); i++)
    {
      PurchaseOrderReceiveItemPane itemPane = (PurchaseOrderReceiveItemPane)this.pane.getComponent(i);
      if (itemPane.receivingToPane.getCanReceiveAllFlag() != null) {
        return itemPane.receivingToPane.getCanReceiveAllFlag();
      }
    }
    return null;
  }
  
  /**
   * This runs from the constructor, so the hooks it calls (needProgressBar, isShowPartSearchField,
   * needShowSOWOCheckBox) execute before any subclass field initialisers. Overrides must not read
   * subclass fields.
   */
  protected void init()
  {
    // The search pane is created here because setVO uses it. It is given the scroll pane and the
    // item container so that it can act on the item panes.
    this.searchPane = new ReceiverSearchPartTabPane(this.scroll, this.pane, true);
    this.buttonPane.getLeftButtonPane().add(this.searchPane);
    
    this.generalInfoPaneLayout.setHGap(5);
    
    // Both dates start empty, so a date is passed to the server only when the user picks one.
    this.txtVendorShipDate.setSelectedDate(null);
    this.txtVendorInvoiceDate.setSelectedDate(null);
    
    this.txtFreightCost.setText("0.0000");
    
    setLayout(this.layout);
    this.mainPane.setLayout(this.mainPaneLayout);
    this.centerPane.setLayout(this.centerPaneLayout);
    
    this.generalInfoPane.setBorder(ClientUtil.createTitleBorder(WareHouseUtil.getString("PurchaseOrderReceiveUI.GeneralInformation")));
    
    this.cbReceiveALL.setText(WareHouseUtil.getString("PurchaseOrderReceiveUI.ReceiveALL"));
    
    this.cbSO.setText(WareHouseUtil.getString("PurchaseOrderReceiveUI.SO"));
    
    this.cbWO.setText(WareHouseUtil.getString("PurchaseOrderReceiveUI.WO"));
    this.lbVendorInvoiceNumber.setText(WareHouseUtil.getString("PurchaseOrderReceiveUI.VendorInvoice"));
    this.lbVendorInvoiceDate.setText(WareHouseUtil.getString("PurchaseOrderReceiveUI.VendorInvoiceDate"));
    this.lbFreightCost.setText(WareHouseUtil.getString("PurchaseOrderReceiveUI.FreightCost"));
    
    this.jLabel1.setText(WareHouseUtil.getString("PurchaseOrderReceiveUI.CO"));
    this.jLabel2.setText(WareHouseUtil.getString("PurchaseOrderReceiveUI.PO"));
    
    this.txtChangeOrder.setEditable(false);
    this.jLabel3.setText(WareHouseUtil.getString("PurchaseOrderReceiveUI.VendorID"));
    this.customerPane.setLayout(this.borderLayout5);
    
    this.btnCustomerDetail.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PurchaseOrderReceiveUI.this.btnCustomerDetail_actionPerformed(e);
      }
    });
    this.jLabel6.setText(WareHouseUtil.getString("PurchaseOrderReceiveUI.DebitAccount"));
    this.txtDebitAccount.setEditable(false);
    
    this.mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
    
    this.layout.setVgap(0);
    this.mainPaneLayout.setVgap(5);
    this.centerPaneLayout.setVgap(3);
    
    this.pane.setLayout(this.paneLayout);
    
    add(this.mainPane, BorderLayout.CENTER);
    
    this.buttonBarPane.add(this.buttonPane, BorderLayout.CENTER);
    // The progress bar and its stop button are built hidden, and only when a subclass asks for
    // them.
    if (needProgressBar())
    {
      this.bar.setStringPainted(true);
      this.btnCancel.setEnabled(false);
      this.barPane.add(this.bar, BorderLayout.CENTER);
      this.barPane.add(this.btnCancel, BorderLayout.EAST);
      this.barPane.setVisible(false);
      this.buttonBarPane.add(this.barPane, BorderLayout.NORTH);
    }
    add(this.buttonBarPane, BorderLayout.SOUTH);
    // Pressing Enter in the part field shows the panes for the typed number, with surrounding
    // spaces removed.
    if (isShowPartSearchField())
    {
      this.buttonPane.getLeftButtonPane().add(this.txtPart);
      this.txtPart.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          PurchaseOrderReceiveUI.this.searchItemPane(PurchaseOrderReceiveUI.this.txtPart.getText().trim());
        }
      });
    }
    
    this.mainPane.add(this.generalInfoPane, BorderLayout.NORTH);
    this.mainPane.add(this.centerPane, BorderLayout.CENTER);
    
    this.centerPane.add(this.scroll, BorderLayout.CENTER);
    this.centerPane.add(this.lbSep, BorderLayout.NORTH);
    
    this.scroll.getViewport().add(this.pane, null);
    this.scroll.getVerticalScrollBar().setUnitIncrement(10);
    
    this.pane.setBackground(Color.GRAY);
    this.pane.setBorder(BorderFactory.createEmptyBorder(3, 10, 10, 10));
    
    this.generalInfoPane.add(this.jLabel2, "0,0");
    
    this.generalInfoPane.add(this.txtPONumber, "1,0");
    this.generalInfoPane.add(this.jLabel6, "2,0");
    this.generalInfoPane.add(this.txtDebitAccount, "3,0");
    this.generalInfoPane.add(this.jLabel3, "4,0");
    
    this.generalInfoPane.add(this.customerPane, "5,0");
    this.generalInfoPane.add(this.lbFreightCost, "6,0");
    this.generalInfoPane.add(this.txtFreightCost, "7,0");
    
    this.generalInfoPane.add(this.lbVendorShipDate, "0,1");
    this.generalInfoPane.add(this.txtVendorShipDate, "1,1");
    
    this.generalInfoPane.add(this.lbVendorInvoiceDate, "2,1");
    this.generalInfoPane.add(this.txtVendorInvoiceDate, "3,1");
    this.generalInfoPane.add(this.lbVendorInvoiceNumber, "4,1");
    this.generalInfoPane.add(this.txtVendorInvoiceNumber, "5,1");
    this.generalInfoPane.add(new JLabel(WareHouseUtil.getString("ReceiverUIGeneralPane.VendorShipper")), "6,1");
    this.generalInfoPane.add(this.txtVendorShipperNumber, "7,1");
    
    this.customerPane.add(this.txtVendorID, BorderLayout.CENTER);
    this.customerPane.add(this.btnCustomerDetail, BorderLayout.EAST);
    
    // Only the all and SO boxes are placed in the button bar.
    if (needShowSOWOCheckBox())
    {
      this.buttonPane.getRightLeftButtonPane().add(this.cbReceiveALL);
      this.buttonPane.getRightLeftButtonPane().add(this.cbSO);
    }
    
    this.buttonPane.getOkButton().setText(WareHouseUtil.getString("PurchaseOrderReceiveUI.2Receive"));
    ClientUtil.addMouseEnteredRequesetFocusListener(this.buttonPane.getOkButton());
    
    // The button is disabled while okAction runs, to block a second click. It is re-enabled
    // afterwards even when okAction has already returned early.
    this.buttonPane.getOkButton().addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PurchaseOrderReceiveUI.this.buttonPane.getOkButton().setEnabled(false);
        PurchaseOrderReceiveUI.this.okAction();
        PurchaseOrderReceiveUI.this.buttonPane.getOkButton().setEnabled(true);
      }
    });
  }
  
  /**
   * Every order line must first pass the revision check. One declined or failed check stops the
   * whole receipt before anything is sent.
   */
  protected void okAction()
  {
    Collection items = this.result.getReceivingItems();
    for (Iterator it = items.iterator(); it.hasNext();)
    {
      if (!checkPartRevision((ReceivingItemResult)it.next())) {
        return;
      }
    }
    // The whole-order path is taken only when the receive-all box is enabled and at least one of
    // the three boxes is ticked. A ticked box on a disabled set sends the receipt down the
    // line-by-line path.
    if ((this.cbReceiveALL.isEnabled()) && ((this.cbReceiveALL.isSelected()) || (this.cbSO.isSelected()) || (this.cbWO.isSelected())))
    {
      // A non-null flag names the reason some line cannot be taken by a receive-all, so the user
      // is shown it and nothing is received.
      String flag = getCanReceiveAllFlag();
      if (flag != null)
      {
        CommonUI.showMessage(this, WareHouseUtil.getString("PurchaseOrderReceiveUI.Itemcannotbereceived", new Object[] { flag }));
        
        return;
      }
      ReceiverShipAgent agent = getShipAgent();
      if (agent == null) {
        return;
      }
      try
      {
        for (Iterator<ReceivingItemResult> iter = items.iterator(); iter.hasNext();)
        {
          ReceivingItemResult itemAgent = iter.next();
          // With zero-cost checking on, each order line whose unit cost is null or zero needs a
          // yes. Any no cancels the whole receipt.
          if ((CompanySettingsUtil.isReceivingPOWithZeroCost()) && ((itemAgent.getCostPerUnit() == null) || (itemAgent.getCostPerUnit().compareTo(BigDecimal.ZERO) == 0)))
          {
            int option = JOptionPane.showConfirmDialog(this, WareHouseUtil.getString("PurchaseOrderReceiveUI.ZeroCostConfirm", new Object[] { itemAgent.getOrderItemNumber() }), WareHouseUtil.getString("PurchaseOrderReceiveUI.Confirm"), JOptionPane.YES_NO_OPTION);
            if (option != JOptionPane.YES_OPTION) {
              return;
            }
          }
        }
        // A null receiver number means the server had nothing to receive on this order.
        String receiverNumber = WarehouseServerActionManager.getInstance().makePurchaseOrderReceiver(agent);
        if (receiverNumber == null)
        {
          CommonUI.showMessage(this, WareHouseUtil.getString("PurchaseOrderReceiveUI.NOItemstoreceive"));
          return;
        }
        ReceiverVO receiver = WarehouseServerActionManager.getInstance().getReceiverById(receiverNumber);
        ReceiverDetailUI ui = new ReceiverDetailUI();
        ui.setVO(receiver);
        AbstractMainUI.getInstance().showTab(ui);
        
        // The window is closed only after the receiver tab is open. A server error keeps it open
        // with the user's input intact.
        dispose();
      }
      catch (ServerActionException e)
      {
        this.buttonPane.getOkButton().setEnabled(true);
        ClientUtil.showException(this, e);
        return;
      }
    }
    else
    {
      ReceiverAgent agent = getAgent();
      if (agent == null) {
        return;
      }
      // Lines whose part or tool is on hold need the user's consent. A failed lookup also stops
      // the receipt.
      if (!checkPartHold(agent))
      {
        return;
      }
      try
      {
        // This covers the case where getAgent found no qualifying line, or receiveAllItem was
        // false.
        if (agent.getItems().isEmpty())
        {
          CommonUI.showMessage(this, WareHouseUtil.getString("PurchaseOrderReceiveUI.NOItemstoreceive"));
          
          return;
        }
        for (Iterator<ReceiverItemAgent> iter = agent.getItems().iterator(); iter.hasNext();)
        {
          ReceiverItemAgent itemAgent = iter.next();
          // Unlike the whole-order path, the zero-cost question here is asked only for lines that
          // are actually being received, that is, lines with receive-to details.
          if ((CompanySettingsUtil.isReceivingPOWithZeroCost()) && ((itemAgent.getCost() == null) || (itemAgent.getCost().compareTo(BigDecimal.ZERO) == 0)) && (itemAgent.getReceivedToDetails() != null) && (!itemAgent.getReceivedToDetails().isEmpty()))
          {
            int option = JOptionPane.showConfirmDialog(this, WareHouseUtil.getString("PurchaseOrderReceiveUI.ZeroCostConfirm", new Object[] { itemAgent.getOrderItemNumber() }), WareHouseUtil.getString("PurchaseOrderReceiveUI.Confirm"), JOptionPane.YES_NO_OPTION);
            if (option != JOptionPane.YES_OPTION) {
              return;
            }
          }
        }
        // In this path the server returns a list of receiver numbers. The local name result hides
        // the field of the same name from here to the end of the block.
        final ArrayList<String> result = (ArrayList)WarehouseServerActionManager.getInstance().makePurchaseOrderReceiver(agent);
        if (this.receiverNumber == null)
        {
          // With exactly one receiver, it opens directly. With none or several, a list window
          // opens instead.
          if ((result != null) && (result.size() == 1))
          {
            ClientUI ui = ReceiverActionManager.createReceiver(this, result.get(0));
            AbstractMainUI.getInstance().showTab(ui);
          }
          else
          {
            // The anonymous list window is limited to the receivers just made. Its initialiser
            // removes the quick search pane, which this fixed set does not need.
            ReceiverListUI ui = new ReceiverListUI()
            {
              {
                getOperationPane().deleteQuickSearchPane();
              }
              
              public int getTotalCount()
                throws ServerActionException
              {
                return WarehouseServerActionManager.getInstance().getReceiverInfoCountByReceiverNumber(result);
              }
              
              // firstIndex and length are ignored here, and the query returns every receiver in
              // the list at once.
              public Collection queryFromServer(int firstIndex, int length)
                throws ServerActionException
              {
                return WarehouseServerActionManager.getInstance().findReceiverInfoByReceiverNumber(result);
              }
              
              protected TTable createTable()
              {
                return super.createTable();
              }
            };
            // this.result is the field holding the order, not the local list of receiver numbers.
            ui.setTitle(WareHouseUtil.getString("PurchaseOrderReceiveUI.PurchaseOrderResult", new Object[] { this.result.getOrderNumber() }));
            ui.setHeaderTitle(WareHouseUtil.getString("PurchaseOrderReceiveUI.PurchaseOrderResult", new Object[] { this.result.getOrderNumber() }));
            
            AbstractMainUI.getInstance().showTab(ui);
          }
        }
        else {
          // When a receiver number was set in advance, the existing receiver is updated instead of
          // a new one being shown.
          ReceiverActionManager.createUpdateUI(this, this.receiverNumber);
        }
        dispose();
      }
      catch (ServerActionException se)
      {
        this.buttonPane.getOkButton().setEnabled(true);
        
        ClientUtil.showException(this, se);
        return;
      }
    }
  }
  
  /**
   * Checks the revision of the order line against its part (or tool): false when they differ
   * and the user does not go on, or when the lookup fails.
   */
  public boolean checkPartRevision(ReceivingItemResult result)
  {
    // Lines from inventory are checked against engineering part data, and any other source is
    // checked against the manufacturing tool data.
    if ("INVENTORY".equalsIgnoreCase(result.getPartFrom())) {
      try
      {
        PartBasicInfo info = EngServerActionManager.getInstance().getPartBasicInfo(result.getPartPk());
        // A missing part or tool record passes the check. A differing revision asks the user, and
        // anything but yes fails the line.
        if ((info != null) && 
          (!result.getRevision().equals(info.getRevision())) && 
          (JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(this, WareHouseUtil.getString("PurchaseOrderReceiveUI.Continue", new Object[] { result.getOrderItemNumber() }), WareHouseUtil.getString("PurchaseOrderReceiveUI.Confirm"), JOptionPane.YES_NO_OPTION)))
        {
          return false;
        }
      }
      catch (ServerActionException e)
      {
        // The OK button is re-enabled before the error is shown, so the user can retry after a
        // failed lookup.
        this.buttonPane.getOkButton().setEnabled(true);
        ClientUtil.showException(e);
        return false;
      }
    } else {
      try
      {
        ToolBasicInfo info = ManServerActionManager.getInstance().getToolBasicInfo(result.getPartPk());
        if ((info != null) && 
          (!result.getRevision().equals(info.getRevision())) && 
          (JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(this, WareHouseUtil.getString("PurchaseOrderReceiveUI.Continue", new Object[] { result.getOrderItemNumber() }), WareHouseUtil.getString("PurchaseOrderReceiveUI.Confirm"), JOptionPane.YES_NO_OPTION)))
        {
          return false;
        }
      }
      catch (ServerActionException e)
      {
        this.buttonPane.getOkButton().setEnabled(true);
        ClientUtil.showException(e);
        return false;
      }
    }
    return true;
  }

  /**
   * Returns false when held parts were found and the user declined, or when a lookup failed; the
   * failure is shown and nothing is received.
   */
  protected boolean checkPartHold(ReceiverAgent agent)
  {
    // Held parts are collected over all lines first, so the user answers a single question for the
    // whole receipt.
    ArrayList<BB2Part> holdParts = new ArrayList();
    for (Iterator<ReceiverItemAgent> it = agent.getItems().iterator(); it.hasNext();)
    {
      if (!getHoldParts(holdParts, it.next())) {
        return false;
      }
    }
    return checkHoldParts(holdParts);
  }

  /**
   * Adds the part of the order line to holdParts when it is on hold; false when the lookup
   * failed.
   */
  public boolean getHoldParts(ArrayList<BB2Part> holdParts, ReceiverItemAgent itemAgent)
  {
    try
    {
      // The order line is looked up by the loaded order number plus the line number taken from the
      // agent.
      PurchaseOrderItemPK pk = new PurchaseOrderItemPK(this.result.getOrderNumber(), itemAgent.getOrderItemNumber());
      PurchaseOrderItemVO item = PurchasingServerActionManager.getInstance().getPurchaseOrderItemByPk(pk);
      // An order line the server does not return adds no hold, and the check goes on.
      if (item == null) {
        return true;
      }
      // Lines whose part number is "NA" have no part to check.
      if (!"NA".equalsIgnoreCase(item.getPartNumber()))
      {
        PartPK partPk = new PartPK(item.getPartNumber(), item.getPartType());
        if ("INVENTORY".equalsIgnoreCase(item.getPartFrom()))
        {
          PartBasicInfo info = EngServerActionManager.getInstance().getPartBasicInfo(partPk);
          // Any non-empty hold value counts as on hold.
          if (!"".equalsIgnoreCase(info.getHold())) {
            holdParts.add(new BB2Part(partPk, item.getPartFrom()));
          }
        }
        else
        {
          ToolBasicInfo info = ManServerActionManager.getInstance().getToolBasicInfo(partPk);
          if (!"".equalsIgnoreCase(info.getHold())) {
            holdParts.add(new BB2Part(partPk, item.getPartFrom()));
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any exception from the lookups, not only a server error, is shown as its text and stops
      // the check.
      CommonUI.showMessage(this, String.valueOf(e));
      return false;
    }
    return true;
  }

  /**
   * Asks whether to go on with the held parts; false when the user declines.
   */
  public boolean checkHoldParts(ArrayList<BB2Part> holdParts)
  {
    // With no held parts, the method returns true without asking.
    if (!holdParts.isEmpty())
    {
      String message = EngineeringUtil.getString("Partshold,continue");
      for (Iterator pit = holdParts.iterator(); pit.hasNext();)
      {
        BB2Part part = (BB2Part)pit.next();
        // The message is compared with the header to tell whether any part has been added yet. The
        // first part follows a line break and later parts follow " ; ". For example, parts A and B
        // give header, a line break, "A,type,source ; B,type,source".
        if (message.equalsIgnoreCase(EngineeringUtil.getString("Partshold,continue"))) {
          message = message + "\n" + part.getPartNumber() + "," + part.getPartType() + "," + part.getPartFrom();
        } else {
          message = message + " ; " + part.getPartNumber() + "," + part.getPartType() + "," + part.getPartFrom();
        }
      }
      boolean option = CommonUI.showYesNoConfirm(this, message);
      if (!option) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Does nothing until setVO has loaded an order. After that it opens the vendor's address window.
   */
  private void btnCustomerDetail_actionPerformed(ActionEvent e)
  {
    if (this.result == null) {
      return;
    }
    String vendorId = this.result.getVendorId();
    CVAddressActionManager.showCustomerVendorAddress(this, vendorId, false);
  }
  
  public Object getLookUpPK(String text)
  {
    return null;
  }
  
  /**
   * The key is ignored, and the receiving data is reloaded for the order already shown.
   */
  public Object retrieveVO(Object key)
    throws ServerActionException
  {
    return WarehouseServerActionManager.getInstance().getPurchaseOrderReceivingResult(this.result.getOrderNumber());
  }
  
  public ButtonPane getButtonPane()
  {
    return this.buttonPane;
  }

  /**
   * Whether getAgent takes the lines of all item panes (true) or leaves the line to the caller.
   */
  public void setReceiveAllItem(boolean receiveAllItem)
  {
    this.receiveAllItem = receiveAllItem;
  }

  /**
   * A new pane for one order line of this window.
   */
  protected PurchaseOrderReceiveItemPane getItemPane()
  {
    return new PurchaseOrderReceiveItemPane(this);
  }

  /**
   * Shows the item panes of the part number typed in the part field.
   */
  protected void searchItemPane(String number)
  {
    this.searchPane.showSelectedItem(number);
  }

  /**
   * These hook defaults leave out the part field and the progress bar and show the receive-all
   * boxes. Subclasses override them to change what init builds.
   */
  protected boolean isShowPartSearchField()
  {
    return false;
  }

  protected boolean needProgressBar()
  {
    return false;
  }

  protected boolean needShowSOWOCheckBox()
  {
    return true;
  }

  /**
   * Whether setVO builds the panes of all order lines at once.
   */
  protected boolean initItemPaneFirst()
  {
    return true;
  }

  /**
   * Returns the live map, not a copy, so callers see and can change the panes grouped by part.
   */
  public HashMap<BB2Part, ArrayList> getItemPanes()
  {
    return this.itemPanes;
  }
}
