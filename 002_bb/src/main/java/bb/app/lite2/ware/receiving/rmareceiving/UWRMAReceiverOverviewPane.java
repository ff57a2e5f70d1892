/*
 * Swing wizard step that shows and edits the header of an RMA receiver: receiver and RMA numbers,
 * received date and status, customer, bill-to and ship-to addresses, and the customer debit memo
 * and shipper details. The constructor builds the layout through init and then copies values out
 * of the RMAReceiverVO into the fields. When the user leaves the step, beforeLeave checks the
 * three address IDs and writes the edited values back into the same VO. If a MakeCreditMemoAgent
 * was supplied, beforeLeave also passes the invoice number, total and date to it, and getHelpKey
 * picks the credit memo help topic instead of the plain update one.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.common.Constant;
import bb.common.MakeCreditMemoAgent;
import bb.common.RMAReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.help.HelpTarget;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.browserpane.POBrowserPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWRMAReceiverOverviewPane
    extends JPanel
    implements UpdateStep, HelpTarget {

  //UI elements
  private BorderLayout layout = new BorderLayout();
  private JPanel mainPane = new JPanel();
  private BorderLayout leftPaneLayout = new BorderLayout();
  private JLabel jLabel1 = new JLabel();
  private DisplayTextField txtReceiverNumber = new DisplayTextField(true);
  /**
   * The status picker offers only these two statuses; beforeLeave stores the chosen one back into
   * the VO as a string.
   */
  private GeneralStatusComboBox txtReceiverStatus =
      new GeneralStatusComboBox(new String[]{
                                "RECEIVED",
                                "CLOSED"
  });
  private JLabel jLabel2 = new JLabel();
  JDatePicker txtDate = new JDatePicker();
  private JLabel jLabel4 = new JLabel();
  private POBrowserPane txtPONumber = new POBrowserPane();

  private AddressBrowserAndPickPane txtCustomerID = new
      AddressBrowserAndPickPane(
      true, Constant.CVAddressType.CUSTOMER);

  private DisplayTextField txtCustomerName = new DisplayTextField();
  private AddressBrowserAndPickPane txtBillToID = new
      AddressBrowserAndPickPane(
      true, Constant.CVAddressType.DEPARTMENT);

  private DisplayTextField txtBillToName = new DisplayTextField();
  private AddressBrowserAndPickPane txtShipToID = new
      AddressBrowserAndPickPane(
      true, Constant.CVAddressType.DEPARTMENT);

  private DisplayTextField txtShipToName = new DisplayTextField();
  private JLabel jLabel6 = new JLabel();
  NumberTextField txtVendorInvoiceTotal = new NumberTextField();
  private JLabel jLabel7 = new JLabel();
  JTextField txtVendorInvoiceNumber = new JTextField();
  private JLabel jLabel10 = new JLabel();
  private JLabel jLabel11 = new JLabel();
  private JLabel jLabel12 = new JLabel();
  private JLabel lbVendorShipDate = new JLabel(WareHouseUtil.
                                               getString(
      "RMAReceiverUIGeneralPane.CustomerShipDate"));
  JDatePicker txtVendorShipDate = new JDatePicker();
  JDatePicker txtVendorInvoiceDate = new JDatePicker();
  /**
   * Shared between the constructor, beforeLeave and getDescription; when it is null the
   * constructor fills nothing and beforeLeave skips all VO validation and copying.
   */
  private RMAReceiverVO vo = null;
  /**
   * Optional; a non-null agent means the step is part of making a credit memo, which changes the
   * help key and makes beforeLeave forward the invoice fields to it.
   */
  private MakeCreditMemoAgent agent = null;
  private JLabel jLabel5 = new JLabel();
  private JTextField txtVendorShipperNumber = new JTextField();
  private JTextField txtDateReceived = new DisplayTextField();
  private JLabel jLabel13 = new JLabel();
  private JTextField txtReceivedBy = new JTextField();
  private JLabel jLabel14 = new JLabel();

  private JPanel panel2 = new JPanel();
  private JPanel leftPane = new JPanel();
  private JPanel rightPane = new JPanel();
  /**
   * One row and two columns, so panel2 splits into equal left and right halves; init sets a 10
   * pixel horizontal gap.
   */
  private GridLayout lanyou2 = new GridLayout(1, 2);
  /**
   * The same layout instance is set on both leftPane and rightPane, and each pane receives its
   * components as label and field pairs in a fixed order.
   */
  private TableLayout layout3 = new TableLayout(10, 0);
  private JLabel lbCustomerID;
  private JLabel lbBillToID;
  private JLabel lbShipToID;

  /**
   * Passes a null agent, so the pane runs in plain update mode.
   */
  public UWRMAReceiverOverviewPane(RMAReceiverVO vo) {
    this(vo, null);

  }

  public UWRMAReceiverOverviewPane(RMAReceiverVO vo,
                                   MakeCreditMemoAgent agent) {
    // These labels must exist before init runs, because init adds them to leftPane and adding a
    // null component would throw.
    lbCustomerID = new JLabel(SalesUtil.getString(
        "UWSalesOrderOverviewPane.CustomerID"));
    lbBillToID = new JLabel(SalesUtil.getString(
        "UWSalesOrderOverviewPane.BillToID"));
    lbShipToID = new JLabel(SalesUtil.getString(
        "UWSalesOrderOverviewPane.ShipToID"));
    // The layout is built first and the VO is stored afterwards, so every field already exists
    // when it is filled below.
    init();
    this.vo = vo;
    this.agent = agent;
    if (vo != null) {
      txtCustomerID.setText(vo.getCustID());
      // The address info objects may be absent; the ID is still shown, and the name field is left
      // empty.
      if (vo.getCustomerAddressInfo() != null) {
        txtCustomerName.setText(vo.getCustomerAddressInfo().getName());
      }
      txtBillToID.setText(vo.getBillToId());
      if (vo.getBillToInfo() != null) {
        txtBillToName.setText(vo.getBillToInfo().getName());
      }
      txtShipToID.setText(vo.getShipToId());
      if (vo.getShipToInfo() != null) {
        txtShipToName.setText(vo.getShipToInfo().getName());
      }

      // The customer debit memo values go into the fields named for vendor invoices, and the RMA
      // number goes into the PO browser field.
      txtVendorInvoiceNumber.setText(vo.getCustomerDm());
      txtPONumber.setText(vo.getRmaNumber());
      txtVendorInvoiceTotal.setText(vo.getCustomerDmTotal());
      txtVendorInvoiceDate.setSelectedDate(vo.getCustomerDmDate());
      txtReceiverNumber.setText(vo.getReceiverNumber());
      txtDate.setSelectedDate(vo.getDateReceived());
      txtReceiverStatus.setSelectedItem(vo.getStatus());
      txtVendorShipperNumber.setText(vo.getCustomerShipper());

      // The received date appears twice: as the editable picker txtDate and as read-only
      // local-format text. Only the picker value is written back in beforeLeave.
      txtDateReceived.setText(ClientUtil.getTimeLocalString(vo.getDateReceived(),
          false));
      txtReceivedBy.setText(vo.getReceivedBy());
      txtVendorShipDate.setSelectedDate(vo.getCustomerShipperDate());

      // Explicitly makes the customer invoice and shipper fields editable once a VO is loaded.
      txtVendorInvoiceNumber.setEditable(true);
      txtVendorInvoiceTotal.setEditable(true);
      txtVendorInvoiceDate.setEditable(true);
      txtVendorShipperNumber.setEditable(true);
      txtVendorShipDate.setEditable(true);

    }
  }

  /**
   * Returns the credit memo topic whenever an agent was passed to the constructor, otherwise the
   * RMA receiver update topic.
   */
  public String getHelpKey() {

    if (agent == null) {
      return "UpdateRMAReceiverOverview";
    }

    return "MakeCMFromRMAReceiver";

  }

  /**
   * Builds the component tree. Component texts come from the WareHouseUtil and SalesUtil resource
   * lookups, and the order of the add calls below sets the on-screen order.
   */
  private void init() {
    JLabel lbCustomerName = new JLabel(SalesUtil.getString(
        "UWSalesOrderOverviewPane.CustomerName"));
    JLabel lbBillToName = new JLabel(SalesUtil.getString(
        "UWSalesOrderOverviewPane.BillToName"));
    JLabel lbShipToName = new JLabel(SalesUtil.getString(
        "UWSalesOrderOverviewPane.ShipToName"));

    panel2.setLayout(lanyou2);
    lanyou2.setHgap(10);
    leftPane.setLayout(layout3);
    rightPane.setLayout(layout3);

    // Clears the invoice date so it stays empty unless the constructor later sets one from the VO.
    txtVendorInvoiceDate.setSelectedDate(null);
    this.setLayout(layout);
    mainPane.setLayout(leftPaneLayout);
    jLabel1.setText(WareHouseUtil.getString(
        "RMAReceiverUIGeneralPane.RMAReceiver"));
    jLabel2.setText(WareHouseUtil.getString(
        "UWReceiverOverviewPane.ReceiverStatus"));
    jLabel4.setText(WareHouseUtil.getString("UWReceiverOverviewPane.Date"));
    jLabel6.setText(WareHouseUtil.getString("RMAReceiverUIGeneralPane.RMA"));
    jLabel7.setText(WareHouseUtil.getString(
        "UWReceiverOverviewPane.CustomerName"));
    txtVendorInvoiceNumber.setEditable(true);

    jLabel10.setText(WareHouseUtil.getString(
        "RMAReceiverUIGeneralPane.CustomerInvoiceDMTotal"));
    jLabel11.setText(WareHouseUtil.getString(
        "RMAReceiverUIGeneralPane.CustomerInvoiceDM"));
    jLabel12.setText(WareHouseUtil.getString(
        "RMAReceiverUIGeneralPane.CustomerInvoiceDMdate"));
    jLabel5.setText(WareHouseUtil.getString(
        "RMAReceiverUIGeneralPane.CustomerShipper"));
    // Date received and received by are display-only here; neither is copied back in beforeLeave.
    txtDateReceived.setEditable(false);
    jLabel13.setText(WareHouseUtil.getString(
        "UWReceiverGeneralPane.DateReceived"));
    txtReceivedBy.setEditable(false);
    jLabel14.setText(WareHouseUtil.getString(
        "UWReceiverGeneralPane.ReceivedBy"));

    // Nesting is this pane, then mainPane in the centre, then panel2 holding the left and right
    // column panes.
    this.add(mainPane, BorderLayout.CENTER);

    mainPane.add(panel2, BorderLayout.CENTER);
    panel2.add(leftPane);
    panel2.add(rightPane);

    // Left column: receiver number, RMA, date, customer ID and name, customer ship date, date
    // received.
    leftPane.add(jLabel1, null);
    leftPane.add(txtReceiverNumber, null);
    leftPane.add(jLabel6, null);
    leftPane.add(txtPONumber, null);
    leftPane.add(jLabel4, null);
    leftPane.add(txtDate, null);
    leftPane.add(lbCustomerID, null);
    leftPane.add(txtCustomerID, null);
    leftPane.add(lbCustomerName, null);
    leftPane.add(txtCustomerName, null);
    leftPane.add(lbVendorShipDate, null);
    leftPane.add(txtVendorShipDate, null);
    leftPane.add(jLabel13, null);
    leftPane.add(txtDateReceived, null);

    // Right column: debit memo number, total and date, shipper number, status, received by.
    rightPane.add(jLabel11, null);
    rightPane.add(txtVendorInvoiceNumber, null);
    rightPane.add(jLabel10, null);
    rightPane.add(txtVendorInvoiceTotal, null);
    rightPane.add(jLabel12, null);
    rightPane.add(txtVendorInvoiceDate, null);
    rightPane.add(jLabel5, null);
    rightPane.add(txtVendorShipperNumber, null);
    rightPane.add(jLabel2, null);
    rightPane.add(txtReceiverStatus, null);
    rightPane.add(jLabel14, null);
    rightPane.add(txtReceivedBy, null);

  }

  public void afterActive() {

  }

  /**
   * Lets the wizard cancel only when the user answers YES to the warning dialog; any other answer
   * keeps the step open.
   */
  public boolean beforeCancel() {
    int answer = CommonUI.showCancelWarningMessage(this);
    if (answer == JOptionPane.YES_OPTION) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * No validation is done on finish; the checks run in beforeLeave.
   */
  public boolean beforeFinish() {
    return true;
  }

  /**
   * Builds the description from the VO's receiver number.
   */
  public String getDescription() {
    return WareHouseUtil.getString("UWReceiverOverviewPane.Description",
                                   vo.getReceiverNumber());
  }

  public String getTitle() {
    return WareHouseUtil.getString("UWReceiverOverviewPane.ReturnText");
  }

  public void doHelp() {

  }

  /**
   * The step can always be cancelled or finished; cancelling still goes through the beforeCancel
   * confirmation.
   */
  public boolean isCancelable() {
    return true;
  }

  public boolean isFinishable() {
    return true;
  }

  /**
   * Trimming comes first, so the address checks and the values copied into the VO and the agent
   * all use text without surrounding spaces.
   */
  public boolean beforeLeave() {
    ClientUtil.trimWindowTextFields(this);
    if (vo != null) {

      // The checks run in order bill-to, customer, ship-to and stop at the first failure. Each one
      // receives the VO, a property name and the matching name field. If any check fails, the
      // method returns false before any field is written back, so the VO keeps its earlier values.
      if (!CVAddressActionManager.checkName(this,
                                            WareHouseUtil.getString(
          "UWInvoiceOverviewPane.BillTo"),
                                            txtBillToID.getTxtTextField(),
                                            true, vo, "billToId",
                                            txtBillToName) ||
          !CVAddressActionManager.checkName(this,
                                            WareHouseUtil.getString(
          "UWInvoiceOverviewPane.Customer"),
                                            txtCustomerID.getTxtTextField(),
                                            true, vo, "custID", txtCustomerName) ||
          !CVAddressActionManager.checkName(this,
                                            WareHouseUtil.getString(
          "UWInvoiceOverviewPane.ShipTo"),
                                            txtShipToID.getTxtTextField(),
                                            true, vo, "shipToId",
                                            txtShipToName)) {
        return false;
      }
      // All three IDs passed their checks, so the trimmed text of each ID field is stored along
      // with the dates, debit memo and shipper values.
      vo.setDateReceived(txtDate.getSelectedDate());
      vo.setBillToId(txtBillToID.getTxtTextField().getText());
      vo.setCustID(txtCustomerID.getTxtTextField().getText());
      vo.setShipToId(txtShipToID.getTxtTextField().getText());

      vo.setCustomerDm(txtVendorInvoiceNumber.getText());
      vo.setCustomerDmDate(txtVendorInvoiceDate.getSelectedDate());
      vo.setCustomerDmTotal(txtVendorInvoiceTotal.getTextNumberZero());
      vo.setCustomerShipperDate(txtVendorShipDate.getSelectedDate());
      vo.setCustomerShipper(txtVendorShipperNumber.getText());
      // A missing status selection is stored as an empty string rather than null.
      vo.setStatus( (txtReceiverStatus.getSelectedItem() == null) ? "" :
                   txtReceiverStatus.getSelectedItem().toString());
    }

    // The agent is updated whether or not a VO is present, and always from the same fields that
    // were copied into the VO.
    if (agent != null) {
      agent.setCustomerInvoiceNumber(txtVendorInvoiceNumber.getText());
      agent.setCustomerInvoiceTotal(txtVendorInvoiceTotal.getTextNumberZero());
      agent.setCustomerInvoiceDate(txtVendorInvoiceDate.getSelectedDate());

    }

    return true;
  }

}
