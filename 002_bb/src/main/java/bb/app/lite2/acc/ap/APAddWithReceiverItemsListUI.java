/*
 * Lets the user build an accounts-payable entry, or an estimated payable when isEP is set, from a
 * vendor's receivers and their items shown in a checkable tree table. setVO loads the receivers
 * and vendor name and copies matching prepayment data onto receiver nodes as client properties.
 * Each change to a node's "selected" property recomputes the freight and the item total, caching
 * the total for addAP. addAP validates the header fields and selection, fills the shared
 * MakeAccountPayableAgent and sends it to the server, then opens the new payable and closes the
 * window. setVO must run before addAP, which reads currency from the loaded data.
 */
package bb.app.lite2.acc.ap;

import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.MakeAccountPayableAgent;
import bb.common.ReceiverItemPK;
import bb.common.ReceiverItemVO;
import bb.common.ReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.browserpane.AddressBrowserPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import calralia.CheckableFilter;
import calralia.Element;

public class APAddWithReceiverItemsListUI extends ClientUI {
  /**
   * Vendor ID field; setVO fills it, and addAP sends its text as the vendor ID.
   */
  AddressBrowserPane txtId = new AddressBrowserPane(Constant.CVAddressType.VENDOR);

  JTextField txtVendorName = new DisplayTextField();
  JTextField txtVendorInvoice = new JTextField();
  JDatePicker txtVendorInvoiceDate = new JDatePicker();
  TermsBrowsePane txtTerms = new TermsBrowsePane();
  NumberTextField txtVendorInvoiceTotal = new NumberTextField();
  JTextField txtTotal = new DisplayTextField();
  JTextField txtTotalFreight = new DisplayTextField();
  JCheckBox cbAPPrepayApply = new JCheckBox();

  ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|okWithoutClose,addCancel");

  JPanel mainPane = new JPanel(new BorderLayout(0, 0));
  JPanel generalInfoPane = new JPanel();
  JPanel tablePane = new JPanel();
  /**
   * Built in the constructor, before init, because init registers listeners on its data box and
   * the layout needs isEP to be known.
   */
  ReceiverWithItemsTreeTable table = null;
  JTabbedPane tab = new JTabbedPane();
  JCheckBox btnSelectAll = new JCheckBox(AccountingUtil.getString("ARPaymentRunAddListUI.SelectAll"));
  JCheckBox btnUnSelectAll = new JCheckBox(AccountingUtil.getString("ARPaymentRunAddListUI.SelectNone"));

  /**
   * One agent is reused across OK clicks; addAP overwrites each field it uses before every server
   * call.
   */
  MakeAccountPayableAgent agent = new MakeAccountPayableAgent();

  /**
   * Set by setVO; addAP reads its currency, so it must not be null when OK is pressed.
   */
  APAddWithReceiverItemsListUIData data = null;
  /**
   * Last value from calculateTotal, which includes freight; addAP sends it as the pay-this total
   * when rbReceiver is selected.
   */
  private BigDecimal total = BigDecimal.ZERO;
  private boolean isEP = false; // for estimated payables

  /**
   * rbVendorInvoice and rbReceiver share one group, so exactly one pay-this source is chosen; in
   * estimated mode neither is shown and rbReceiver stays selected.
   */
  JRadioButton rbVendorInvoice = new JRadioButton(WareHouseUtil.getString("UWMakePayableOverviewPane.Paythis"));
  JRadioButton rbReceiver = new JRadioButton(WareHouseUtil.getString("UWMakePayableOverviewPane.Paythis"));
  ButtonGroup group = new ButtonGroup();

  public APAddWithReceiverItemsListUI() {
    this(false);
  }

  public APAddWithReceiverItemsListUI(boolean isEP) {
    this.isEP = isEP;
    table = new ReceiverWithItemsTreeTable(isEP);
    init();
  }

  /**
   * Lays out a four-column header grid whose rows depend on isEP, then wires the OK button,
   * checkbox and selection listeners.
   */
  private void init() {
    this.setTitle(APAddWithReceiverItemsPane.getAddTitle());
    if (isEP)
      setTitle(AccountingUtil.getString("APAddWithReceiverItemsPane.AddPAWithReceiverItems"));
    this.setLayout(new BorderLayout());
    this.add(mainPane, BorderLayout.CENTER);
    this.add(buttonPane, BorderLayout.SOUTH);
    mainPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
    mainPane.add(generalInfoPane, BorderLayout.NORTH);
    tab.addTab(AccountingUtil.getString("UWApPrepayItemPane.Items"), new JScrollPane(table));
    mainPane.add(tab);
    // -2.0 = preferred size, -1.0 = fill
    TableLayoutEx layout = new TableLayoutEx(new double[] {
        -2.0, -1.0, -2.0, -1.0
    }, new double[] {
        -2.0, -2.0, -2.0, -2.0, -2.0
    }, 5, 5);
    generalInfoPane.setBorder(ClientUtil.createGeneralTitleBorder());
    generalInfoPane.setLayout(layout);
    generalInfoPane.add(new JLabel(WareHouseUtil.getString("UWReceiverOverviewPane.VendorID")), "0,0");
    generalInfoPane.add(txtId, "1,0");
    generalInfoPane.add(new JLabel(WareHouseUtil.getString("UWReceiverOverviewPane.VendorName")), "2,0");
    generalInfoPane.add(txtVendorName, "3,0");
    group.add(rbReceiver);
    group.add(rbVendorInvoice);
    rbReceiver.setSelected(true);
    buttonPane.getLeftButtonPane().add(btnSelectAll);
    buttonPane.getLeftButtonPane().add(btnUnSelectAll);
    // Makes Select All and Select None mutually exclusive toggles; it is separate from the
    // pay-this radio group field.
    ButtonGroup group = new ButtonGroup();
    group.add(btnSelectAll);
    group.add(btnUnSelectAll);
    // A normal payable asks for invoice number and date, puts Terms on row 2 and Total on row 3
    // with the receiver radio; estimated mode instead puts Terms on row 1 and Total at column 3 of
    // row 3.
    if (!isEP) {
      generalInfoPane.add(new JLabel(ClientUtil.getRequisiteLabelString(WareHouseUtil
          .getString("UWReceiverOverviewPane.VendorInvoice"))), "0,1");
      generalInfoPane.add(txtVendorInvoice, "1,1");
      generalInfoPane.add(new JLabel(ClientUtil.getRequisiteLabelString(WareHouseUtil
          .getString("UWReceiverOverviewPane.VendorInvoiceDate"))), "2,1");
      generalInfoPane.add(txtVendorInvoiceDate, "3,1");


      JPanel totalPane = new JPanel(new BorderLayout());
      totalPane.add(txtTotal);
      totalPane.add(rbReceiver, BorderLayout.WEST);
      generalInfoPane.add(new JLabel(AccountingUtil.getString("UWReceiverOverviewPane.Total")), "0,3");
      generalInfoPane.add(totalPane, "1,3");
      generalInfoPane.add(new JLabel(ClientUtil.getRequisiteLabelString(WareHouseUtil
          .getString("UWReceiverGeneralPane.Terms"))), "2,2");
      generalInfoPane.add(txtTerms, "3,2");
    }
    else {
      generalInfoPane.add(new JLabel(ClientUtil.getRequisiteLabelString(WareHouseUtil
          .getString("UWReceiverGeneralPane.Terms"))), "0,1");
      generalInfoPane.add(txtTerms, "1,1");
      generalInfoPane.add(new JLabel(AccountingUtil.getString("UWReceiverOverviewPane.Total")), "2,3");
      generalInfoPane.add(txtTotal, "3,3");
    }
    generalInfoPane.add(new JLabel(BB2Translator.getString("TotalNumbersPane.Freight")), "0,2");
    generalInfoPane.add(txtTotalFreight, "1,2");
    // The invoice total with its radio button and the prepay-apply checkbox appear only for a
    // normal payable.
    if (!isEP) {
      JPanel vendorInvoiceTotalPane = new JPanel(new BorderLayout());
      vendorInvoiceTotalPane.add(txtVendorInvoiceTotal);
      vendorInvoiceTotalPane.add(rbVendorInvoice, BorderLayout.WEST);
      generalInfoPane.add(new JLabel(ClientUtil.getRequisiteLabelString(WareHouseUtil
          .getString("UWReceiverOverviewPane.VendorInvoiceTotal"))), "0,4");
      generalInfoPane.add(vendorInvoiceTotalPane, "1,4");
      generalInfoPane.add(new JLabel(WareHouseUtil.getString("APAddWithReceiverItemsListUI.APPrepayApply")
          ), "2,3");
      generalInfoPane.add(cbAPPrepayApply, "3,3");
    }
    buttonPane.getOkButton().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        addAP();
      }
    });
    // Any checkbox change in the tree fires this, so the total and freight fields always match the
    // current selection.
    table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        if ("selected".equalsIgnoreCase(evt.getPropertyName())) {
          calculateTotal();
          calculateFreight();
        }
      }
    });
    cbAPPrepayApply.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        checkPrepayApply();
      }
    });
    btnSelectAll.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        selectAll();
      }
    });
    btnUnSelectAll.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        unSelectAll();
      }
    });
    ClientUtil.setupWindow(this);
  }

  /**
   * Checks each table row element and its direct children; the data box fires "selected" changes,
   * so totals are recomputed through the listener in init.
   */
  private void selectAll() {
    for (int i = 0; i < table.getRowCount(); i++) {
      table.getElementByRowIndex(i).setSelected(true);
      Iterator iter = table.getElementByRowIndex(i).children();
      while (iter.hasNext()) {
        BB2Node childrenNode = (BB2Node)iter.next();
        childrenNode.setSelected(true);
      }
    }
  }

  /**
   * Mirror of selectAll that clears each row element and its direct children.
   */
  private void unSelectAll() {
    for (int i = 0; i < table.getRowCount(); i++) {
      table.getElementByRowIndex(i).setSelected(false);
      Iterator iter = table.getElementByRowIndex(i).children();
      while (iter.hasNext()) {
        BB2Node childrenNode = (BB2Node)iter.next();
        childrenNode.setSelected(false);
      }
    }
  }

  /**
   * Locks the selection for a payable made from a purchase order: everything is checked, the
   * select buttons are hidden and the filter makes no element checkable. Call it after setVO,
   * since selectAll only checks rows that already exist.
   */
  public void addFromPurchaseOrder() {
    selectAll();
    btnSelectAll.setVisible(false);
    btnUnSelectAll.setVisible(false);
    table.getTree().setCheckableFilter(new CheckableFilter() {
      @Override
      public boolean isCheckable(Element element) {
        return false;
      }
    });
    table.getTree().setUncheckableStyle(3);
    setTitle(APAddWithPOPane.getAddTitle());
  }

  /**
   * Copies the checkbox state into "prepayApplyCheck" on every receiver node that has a non-empty
   * appNumber and a non-zero apPrepay, and whose apPrepayApply is missing or differs from
   * apPrepayGl. These properties come from the prepay maps that setVO copies onto each node. Other
   * nodes keep their previous value.
   */
  private void checkPrepayApply() {
    boolean check = cbAPPrepayApply.isSelected();
    Iterator<BB2Node> it = table.getDataBox().getAllElementsReverse().iterator();
    while (it.hasNext()) {
      BB2Node node = it.next();
      ReceiverVO vo = (ReceiverVO)node.getClientProperty("receiver");
      String appNumber = (String)node.getClientProperty("appNumber");
      BigDecimal apPrepayGl = (BigDecimal)node.getClientProperty("apPrepayGl");
      BigDecimal apPrepay = (BigDecimal)node.getClientProperty("apPrepay");
      BigDecimal apPrepayApply = (BigDecimal)node.getClientProperty("apPrepayApply");
      if (vo != null &&
          appNumber != null && !appNumber.isEmpty() &&
          apPrepay != null && apPrepay.compareTo(BigDecimal.ZERO) != 0 &&
          (apPrepayApply == null || apPrepayApply.compareTo(apPrepayGl) != 0)) {
        node.putClientProperty("prepayApplyCheck", check);
      }
    }
  }

  /**
   * Sums getApTotal over every selected node whose user object is a ReceiverItemVO, then adds
   * calculateFreight. For example, selected items of 100.00 and 50.00 under a receiver with
   * freight 10.00 whose visible items are all checked give 160.00, shown with two decimals.
   */
  private BigDecimal calculateTotal() {
    BigDecimal total = BigDecimal.ZERO;
    Iterator<BB2Node> it = table.getDataBox().getSelectionModel().getAllSelectedElement().iterator();
    while (it.hasNext()) {
      BB2Node node = it.next();
      if (node.getUserObject() instanceof ReceiverItemVO) {
        ReceiverItemVO item = (ReceiverItemVO)node.getUserObject();
        BigDecimal subTotal = item.getApTotal();
        total = total.add(subTotal);
      }
    }
    total = total.add(calculateFreight());
    this.total = total;
    txtTotal.setText(ClientUtil.getNumberString(total, 2));
    return total;
  }

  /**
   * Adds a root receiver's non-zero freight only when none of its visible children is unchecked,
   * so freight is billed only with a whole receiver. For example, freight 25 with one of three
   * visible items unchecked adds nothing. A receiver with no children, or only hidden ones, always
   * counts its freight.
   */
  private BigDecimal calculateFreight() {
    BigDecimal totalFreight = BigDecimal.ZERO;
    Iterator<BB2Node> it = table.getDataBox().getRootElementsReverse().iterator();
    while (it.hasNext()) {
      BB2Node node = it.next();
      BigDecimal freight = (BigDecimal)node.getClientProperty("freight");
      if (freight != null && freight.compareTo(BigDecimal.ZERO) != 0) {
        Iterator<BB2Node> childIt = node.children();
        boolean calculate = true;
        while (childIt.hasNext()) {
          BB2Node child = childIt.next();
          if (!child.isSelected() && child.isVisible()) {
            calculate = false;
            break;
          }
        }
        if (calculate) {
          totalFreight = totalFreight.add(freight);
        }
      }
    }
    txtTotalFreight.setText(ClientUtil.getNumberString(totalFreight));
    return totalFreight;
  }

  /**
   * Fills the table and vendor fields, then copies prepayment data onto receiver nodes. The
   * getAddressVO result is dereferenced at once, so the vendor ID must resolve to an address.
   */
  public void setVO(APAddWithReceiverItemsListUIData data) throws Exception {
    this.data = data;
    table.setVO(data.getReceivers());
    txtId.setText(data.getVendorId());
    CustomerVendorAddressVO cvvo = CVAddressActionManager.getAddressVO(this,
        Constant.CVAddressType.VENDOR, data.getVendorId());
    txtVendorName.setText(cvvo.getName());

    Collection<Map> apPrepays = data.getApPrepays();
    // Indexes prepayment maps by purchase order number; entries with no number are skipped, and a
    // later map with the same number replaces an earlier one.
    Map<String, Map> apPrepayMap = new HashMap<String, Map>();
    Iterator<Map> mapIt = apPrepays.iterator();
    while (mapIt.hasNext()) {
      Map map = mapIt.next();
      String poNumber = (String)map.get("purchaseOrderNumber");
      if (poNumber != null && !"".equalsIgnoreCase(poNumber)) {
        apPrepayMap.put(poNumber, map);
      }
    }
    // Every node first gets prepayApplyCheck reset to false. A node whose receiver's purchase
    // order number matches a prepay map gets all of that map's entries as client properties.
    // checkPrepayApply and getPrepayApplyPoNumbers read these properties later.
    if (apPrepays != null && !apPrepays.isEmpty()) {
      Iterator<BB2Node> it = table.getDataBox().iterator();
      while (it.hasNext()) {
        BB2Node node = it.next();
        node.putClientProperty("prepayApplyCheck", false);
        ReceiverVO vo = (ReceiverVO)node.getClientProperty("receiver");
        if (vo == null)
          continue;
        String soNumber = vo.getPurchaseOrderNumber();
        Map map = apPrepayMap.get(soNumber);
        if (map != null) {
          Iterator<String> keyIt = map.keySet().iterator();
          while (keyIt.hasNext()) {
            String key = keyIt.next();
            node.putClientProperty(key, map.get(key));
          }
        }
      }
    }

  }

  /**
   * Collects the primary keys of selected item nodes only; receiver nodes carry no ReceiverItemVO
   * and are skipped.
   */
  private ArrayList<ReceiverItemPK> getSelectItemPks() {
    ArrayList<ReceiverItemPK> itemPks = new ArrayList<ReceiverItemPK>();
    Iterator<BB2Node> it = table.getDataBox().getSelectionModel().getAllSelectedElement().iterator();
    while (it.hasNext()) {
      BB2Node node = it.next();
      if (node.getUserObject() instanceof ReceiverItemVO) {
        ReceiverItemVO item = (ReceiverItemVO)node.getUserObject();
        itemPks.add(item.getPk());
      }
    }
    return itemPks;
  }

  /**
   * Lists selected items with zero unit cost as receiverNumber.itemNumber separated by spaces, for
   * example "R10.1 R10.3 ". If any exist it asks the user, and only a Yes answer lets the payable
   * proceed.
   */
  private boolean checkData() {
    String itemNumbers = "";
    Iterator<BB2Node> it = table.getDataBox().getSelectionModel().getAllSelectedElement().iterator();
    while (it.hasNext()) {
      BB2Node node = it.next();
      if (node.getUserObject() instanceof ReceiverItemVO) {
        ReceiverItemVO item = (ReceiverItemVO)node.getUserObject();
        if (item.getCostPerUnit().compareTo(BigDecimal.ZERO) == 0) {
          itemNumbers += item.getPk().getReceiverNumber() + "." + item.getPk().getReceiverItemNumber() + " ";
        }
      }
    }
    if (!itemNumbers.equalsIgnoreCase("") &&
        JOptionPane.YES_OPTION != CommonUI.showWarningConfirm(this, WareHouseUtil.getString("UWMakePayableItemPane.TheCostisZero", itemNumbers),
            JOptionPane.YES_NO_OPTION)) {
      return false;
    }
    return true;
  }

  /**
   * Returns the purchase order number of each selected node that has a receiver and
   * prepayApplyCheck set to true. addAP passes the list to the agent.
   */
  private ArrayList<String> getPrepayApplyPoNumbers() {
    ArrayList<String> list = new ArrayList<String>();
    Iterator<BB2Node> it = table.getDataBox().getSelectionModel().getAllSelectedElement().iterator();
    while (it.hasNext()) {
      BB2Node node = it.next();
      ReceiverVO vo = (ReceiverVO)node.getClientProperty("receiver");
      Boolean prepayApplyCheck = (Boolean)node.getClientProperty("prepayApplyCheck");
      if (vo != null && prepayApplyCheck != null && prepayApplyCheck) {
        list.add(vo.getPurchaseOrderNumber());
      }
    }
    return list;
  }

  /**
   * Validation stops at the first problem in this order: terms; then, for a normal payable only,
   * invoice number, invoice total and its number format, and invoice date; then at least one
   * checked item; then the zero-cost confirmation. Each failed check returns and leaves the window
   * open.
   */
  private void addAP() {
    try {
      if (txtTerms.getText() == null || txtTerms.getText().toString().isEmpty()) {
        CommonUI.showInputRequied(txtTerms, WareHouseUtil.getString("UWReceiverGeneralPane.Terms"));
        return;
      }
      if (!isEP) {
        if (txtVendorInvoice.getText().isEmpty()) {
          CommonUI.showInputRequied(txtVendorInvoice, WareHouseUtil.getString("UWReceiverOverviewPane.VendorInvoice"));
          return;
        }
        if (txtVendorInvoiceTotal.getText().isEmpty()) {
          CommonUI.showInputRequied(txtVendorInvoiceTotal, WareHouseUtil.getString("UWReceiverOverviewPane.VendorInvoiceTotal"));
          return;
        }
        if (!ClientUtil.isDoubleDigit(WareHouseUtil.getString("UWReceiverOverviewPane.VendorInvoiceTotal"), txtVendorInvoiceTotal, this))
          return;
        if (txtVendorInvoiceDate.getSelectedDate() == null) {
          CommonUI.showInputRequied(txtVendorInvoiceDate, WareHouseUtil.getString("UWReceiverOverviewPane.VendorInvoiceDate"));
          return;
        }
      }
      if (getSelectItemPks() == null || getSelectItemPks().isEmpty()) {
        CommonUI.showMessage(this, AccountingUtil.getString("APAddWithReceiverItemsListUI.Noitemchecked"));
        return;
      }
      boolean checked = checkData();
      if (!checked) {
        return;
      }
      // Estimated payables have no invoice total field in the layout, so zero is used for the
      // pay-this choice.
      BigDecimal vendorInvoiceTotal = isEP ? BigDecimal.ZERO : new BigDecimal(ClientUtil.getStringNumber(txtVendorInvoiceTotal.getText()));
      agent.setFreight(ClientUtil.getStringBigDeciaml(txtTotalFreight.getText()));
      // The radio choice decides what to pay: the computed receiver total with freight, or the
      // amount the user typed from the vendor invoice.
      if (rbReceiver.isSelected()) {
        agent.setPayThisTotal(total);
      } else {
        agent.setPayThisTotal(vendorInvoiceTotal);
      }
      agent.setCurrency(data.getCurrency());
      agent.setReceiverItems(getSelectItemPks());
      agent.setPrepayApplyPoNumbers(getPrepayApplyPoNumbers());
      agent.setVendorId(txtId.getText());
      agent.setVendorInvoiceTotal(vendorInvoiceTotal);
      String apNumber = "";
      // The two branches call different server actions, and only a normal payable sends the vendor
      // invoice number and date.
      if (!isEP) {
        agent.setTerms(txtTerms.getText());
        agent.setVendorInvoiceNumber(txtVendorInvoice.getText());

        agent.setVendorInvoiceTotal(ClientUtil.getStringBigDeciaml(txtVendorInvoiceTotal.getText()));
        agent.setVendorInvoiceDate(txtVendorInvoiceDate.getDate());
        apNumber = AccountingServerActionManager.getInstance().addPayableWithReceiverItems(agent);
      } else {
        agent.setTerms(txtTerms.getText());
        agent.setVendorInvoiceTotal(ClientUtil.getStringBigDeciaml(txtVendorInvoiceTotal.getText()));
        apNumber = AccountingServerActionManager.getInstance().addEstimatedPayableWithReceiverItems(agent);
      }

      // Runs only after the server returns an AP number; the window closes only on success.
      APActionManager.showAPayble(this, apNumber,isEP);
      dispose();

    } catch (Exception e) {
      ClientUtil.showException(e);
    }
  }


  /**
   * Plain carrier of the vendor, currency, date range, receivers and prepayment maps that setVO
   * reads. Fields default to empty strings and empty lists, not null.
   */
  public static class APAddWithReceiverItemsListUIData {
    String vendorId = "";
    String currency = "";
    Date dateFrom = null;
    Date dateTo = null;
    Collection<ReceiverVO> receivers = new ArrayList<ReceiverVO>();
    /**
     * Each map describes one prepayment. Its "purchaseOrderNumber" entry links it to receivers,
     * and all of its entries become client properties on the matching nodes.
     */
    Collection<Map> apPrepays = new ArrayList<Map>();

    public String getCurrency() {
      return currency;
    }

    public void setCurrency(String currency) {
      this.currency = currency;
    }

    public Collection<ReceiverVO> getReceivers() {
      return receivers;
    }

    public void setReceivers(Collection<ReceiverVO> receivers) {
      this.receivers = receivers;
    }

    public Date getDateFrom() {
      return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
      this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
      return dateTo;
    }

    public void setDateTo(Date dateTo) {
      this.dateTo = dateTo;
    }

    public String getVendorId() {
      return vendorId;
    }

    public void setVendorId(String vendorId) {
      this.vendorId = vendorId;
    }

    public Collection<Map> getApPrepays() {
      return apPrepays;
    }

    public void setApPrepays(Collection<Map> apPrepays) {
      this.apPrepays = apPrepays;
    }
  }


}
