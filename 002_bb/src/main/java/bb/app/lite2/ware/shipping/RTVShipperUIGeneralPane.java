/*
 * Shows the general header of a return-to-vendor shipper as read-only fields in three side-by-side
 * panels, and wires the button of the debit memo field. The constructor builds the labels and
 * panels once. setVO then copies a RtvShipperVO into the fields and keeps that VO for the two
 * button handlers. Which handler the button gets depends on whether the VO carries an AP number,
 * so the choice is made again on each setVO call.
 */
package bb.app.lite2.ware.shipping;

import bb.app.lite2.acc.dm.DMActionManager;
import bb.common.RtvShipperVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.TermBrowserPane;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.browserpane.POBrowserPane;
import bb.gui.swing.browserpane.RefDocBrowserPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RTVShipperUIGeneralPane extends JPanel {

  /**
   * Last VO given to setVO. The button handlers read its AP and shipper numbers; only setVO
   * attaches those handlers, so this is set before either can run.
   */
  RtvShipperVO vo;
  GridLayout gridLayout1 = new GridLayout();
  JPanel p3 = new JPanel();
  TableLayout borderLayout1 = new TableLayout(10, 2);
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  RefDocBrowserPane txtSONumber = new RefDocBrowserPane();
  JTextField txtInvoicedBy = new DisplayTextField();
  JTextField txtInvoiced = new DisplayTextField();
  JTextField txtCurrency = new DisplayTextField();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel9 = new JLabel();
  TermBrowserPane txtTerms = new TermBrowserPane();
  JPanel p4 = new JPanel();
  JLabel jLabel10 = new JLabel();
  CompanyUnitAccountBrowserPane txtChartOfAccount = new
      CompanyUnitAccountBrowserPane();
  JTextField txtLanguage = new LanguageTextField();
  TableLayout borderLayout2 = new TableLayout(10, 2);
  JLabel jLabel14 = new JLabel();
  JPanel p2 = new JPanel();
  JTextField txtShippedBy = new DisplayTextField();
  TableLayout borderLayout3 = new TableLayout(10, 2);
  JTextField txtShipDate = new DisplayTextField();
  JLabel jLabel110 = new JLabel();
  JLabel jLabel111 = new JLabel();
  JPanel p1 = new JPanel();
  JLabel jLabel112 = new JLabel();
  JTextField txtSalesman = new DisplayTextField();
  JLabel jLabel113 = new JLabel();
  StatusTextField txtStatus = new StatusTextField();
  JTextField txtCustomerPO = new DisplayTextField();
  JTextField txtShipperNumber = new DisplayTextField(true);
  TableLayout borderLayout4 = new TableLayout(10, 2);
  JLabel jLabel114 = new JLabel();
  JLabel lbInvoice = new JLabel();
  POBrowserPane ourPO = new POBrowserPane();

  public RTVShipperUIGeneralPane() {
    init();
  }

  private void init() {
    // The default GridLayout has one row, so the three panels added below sit side by side in
    // equal-width columns, 10 pixels apart.
    gridLayout1.setColumns(3);
    gridLayout1.setHgap(10);
    this.setBorder(ClientUtil.createTitleBorder(WareHouseUtil.getString(
        "ShipperUIGeneralPane.GeneralInformation"), new Insets(1, 10, 3, 10)));
    this.setLayout(gridLayout1);
    p3.setLayout(borderLayout1);
    jLabel4.setText(WareHouseUtil.getString("ShipperUIGeneralPane.Invoiced"));
    jLabel5.setText(WareHouseUtil.getString("ShipperUIGeneralPane.RTV"));
    jLabel6.setText(WareHouseUtil.getString("ShipperUIGeneralPane.InvoicedBy"));
    jLabel7.setText(WareHouseUtil.getString("ShipperUIGeneralPane.Terms"));
    jLabel8.setText(WareHouseUtil.getString("ShipperUIGeneralPane.Language"));
    jLabel9.setText(WareHouseUtil.getString(
        "ShipperUIGeneralPane.DebitChange"));
    p4.setLayout(borderLayout2);
    jLabel10.setText(WareHouseUtil.getString("ShipperUIGeneralPane.Currency"));
    jLabel14.setText(WareHouseUtil.getString("ShipperUIGeneralPane.ShippedBy"));
    p2.setLayout(borderLayout3);
    jLabel110.setText(WareHouseUtil.getString(
        "RTVShipperUIGeneralPane.RTVShipper"));
    jLabel111.setText(WareHouseUtil.getString("UWRTVShipperOverviewPane.OurPO"));
    p1.setLayout(borderLayout4);
    jLabel112.setText(WareHouseUtil.getString("ShipperUIGeneralPane.ShipDate"));
    jLabel113.setText(WareHouseUtil.getString("ShipperUIGeneralPane.Salesman"));
    jLabel114.setText(WareHouseUtil.getString("ShipperUIGeneralPane.Status"));
    lbInvoice.setText(WareHouseUtil.getString(
        "ShipperUIGeneralPane.DebitMemo"));

    // Components go in as label, field pairs, and the add order alone decides where each one
    // appears in its panel.
    p4.add(jLabel114, null);
    p4.add(txtStatus, null);
    p4.add(lbInvoice, null);
    p4.add(txtInvoice, null);
    p4.add(jLabel8, null);
    p4.add(txtLanguage, null);
    p4.add(jLabel10, null);
    p4.add(txtCurrency, null);
    p2.add(jLabel6, null);
    p2.add(txtInvoicedBy, null);
    p2.add(jLabel4, null);
    p2.add(txtInvoiced, null);
    p2.add(jLabel5, null);
    p2.add(txtSONumber, null);
    p2.add(jLabel14, null);
    p2.add(txtShippedBy, null);
    p2.add(jLabel9, null);
    p2.add(txtChartOfAccount, null);
    p1.add(jLabel110, null);
    p1.add(txtShipperNumber, null);
    p1.add(jLabel112, null);
    p1.add(txtShipDate, null);
    p1.add(jLabel111, null);
    p1.add(ourPO, null);
    p1.add(jLabel113, null);
    p1.add(txtSalesman, null);
    p1.add(jLabel7, null);
    p1.add(txtTerms, null);
    // Adding p1, p2 and p4 in this order fills the grid's columns from left to right.
    this.add(p1, null);
    this.add(p2, null);
    this.add(p4, null);
    // Both listeners are built once here, so setVO can remove these same instances before
    // attaching one of them again.
    browserAction = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnInvoiceBrowser_actionPerformed(e);
      }
    };
    addAction = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnInvoiceAdd_actionPerformed(e);
      }
    };

  }

  /**
   * Copies the VO's values into the fields and re-chooses the debit memo button's listener. It may
   * be called again for another shipper.
   */
  public void setVO(RtvShipperVO vo) {
    this.vo = vo;
    txtCurrency.setText(vo.getCurrency());
    ourPO.setText(vo.getPoNumber());
    // Shown as unit and account joined by a dot, e.g. unit 10 and account 2100 give 10.2100.
    txtChartOfAccount.setText(vo.getCompanyUnitId() + "." +
                              vo.getDebitAccount());
    txtInvoiced.setText(ClientUtil.getDateLocalString(vo.getInvoicedDate()));
    txtInvoicedBy.setText(vo.getInvoicedBy());
    txtLanguage.setText(vo.getLanguage());
    txtSalesman.setText(vo.getSalesman());
    txtShipperNumber.setText(vo.getRtvShipperNumber());
    txtShipDate.setText(ClientUtil.getTimeLocalString(vo.getShippedDate(),
        false));
    txtShippedBy.setText(vo.getShippedBy());
    txtSONumber.setText(vo.getRtvNumber());
    txtStatus.setText(vo.getStatus());
    txtTerms.setText(vo.getTerms());
    // The listener choice depends on the new AP number, so the previous pair is dropped before
    // addActionListener picks again.
    txtInvoice.removeActionListener(browserAction);
    txtInvoice.removeActionListener(addAction);
    // A null or empty AP number makes the overridden setText show MAKE_INVOICE in red. The second
    // argument is passed on as the add tooltip.
    txtInvoice.setText(vo.getApNumber(),
                       WareHouseUtil.getString("ShipperUIGeneralPane.2MakeInvoice"));
    // A closed shipper that has no debit memo gets a disabled button, so no memo can be started
    // from here. A listener is still attached below.
    if (ClientUtil.isNullObject(vo.getApNumber()) &&
        "CLOSED".equalsIgnoreCase(vo.getStatus())) {
      txtInvoice.setButtonEnable(false);
    }
    txtInvoice.addActionListener(browserAction, addAction);
  }

  ActionListener browserAction;
  ActionListener addAction;
  /**
   * Debit memo field. Its overrides turn an empty value into the red MAKE_INVOICE prompt and
   * decide which listener the button receives.
   */
  BrowserPane txtInvoice = new BrowserPane(true) {
    public void setText(String textFieldtext, String addTooltipText) {
      super.setText(textFieldtext, addTooltipText);
      // Null and empty both count as no memo. The prompt then replaces whatever super.setText
      // wrote into the text field.
      if (textFieldtext == null || "".equals(textFieldtext)) {
        this.getTextField().setForeground(Color.RED);
        getTextField().setText(MAKE_INVOICE);
      }
    }

    // Adds exactly one of the two listeners. addAction is added only when getText() is the prompt
    // or empty and isMakeNew() holds; otherwise browserAction is added. After setText with no AP
    // number, the text is MAKE_INVOICE, which is how setVO reaches the add branch.
    public void addActionListener(ActionListener browserAction,
                                  ActionListener addAction) {
      // With no debit memo yet, the button creates one instead of browsing
      if (MAKE_INVOICE.equals(getText()) ||
          "".equals(getText())) {
        if (isMakeNew()) {
          this.getButton().addActionListener(addAction);
          return;
        }
      }
      this.getButton().addActionListener(browserAction);
    }

  };
  /**
   * This is static, so it is read from the resources once when the class loads and is shared by
   * every instance. The inner field compares text against it with equals.
   */
  public static String MAKE_INVOICE = WareHouseUtil.getString(
      "RTVShipperUI.2MAKEDM");

  /**
   * Opens the debit memo named by the VO's AP number, passing this pane to DMActionManager.showDM.
   */
  void btnInvoiceBrowser_actionPerformed(ActionEvent e) {
    DMActionManager.showDM(this,
        vo.getApNumber());
  }

  /**
   * Builds the make-debit-memo UI for this shipper's number and opens it as a tab through
   * AbstractMainUI.getInstance().
   */
  void btnInvoiceAdd_actionPerformed(ActionEvent e) {
    AbstractMainUI.getInstance().showTab(ShipperActionManager.
        createMakeDMUpdateUI(this, vo.getRtvShipperNumber()));

  }

}
