/*
 * Step page showing the RTV shipper's header: shipper number, RTV number, ship date, status and
 * vendor ID. The constructor lays out two columns of label and field rows and then copies those
 * values from the RtvShipperVO. Its hooks never block leaving or finishing, and cancelling needs
 * the user's Yes.
 */
package bb.app.lite2.acc.dm;

import bb.common.RtvShipperVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.browserpane.SOBrowserPane;
import bb.gui.swing.browserpane.ShipperBrowserPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Overview Pane.
 */
public class UWMakeRTVDMOverviewPane
    extends JPanel implements UpdateStep {

  //properties
  JPanel rightPane = new JPanel();
  JPanel leftPane = new JPanel();
  GridLayout layout = new GridLayout();
  JLabel jLabel1 = new JLabel();
  ShipperBrowserPane txtShipperNumber = new ShipperBrowserPane();
  JTextField txtShipperStatus = new StatusTextField();
  JLabel jLabel2 = new JLabel();
  JTextField txtDate = new DisplayTextField();
  JLabel jLabel4 = new JLabel();
  SOBrowserPane txtSONumber = new SOBrowserPane();
  JLabel jLabel6 = new JLabel();
  JTextField txtCustomerID = new DisplayTextField();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel9 = new JLabel();
  /**
   * Gets its text in its declaration, unlike the other labels, which get theirs in init.
   */
  JLabel lbCustomerPO = new JLabel(WareHouseUtil.
                                                   getString(
                                                           "UWShipperOverviewPane.CustomerPO"));
  JTextField txtCustomerPO = new DisplayTextField();
  /**
   * Kept for getDescription.
   */
  RtvShipperVO vo = null;

  public UWMakeRTVDMOverviewPane(RtvShipperVO vo) {
    try {
      // Exceptions are printed and swallowed, so a failure leaves a partly filled pane rather than
      // stopping construction.
      this.init();
      this.vo = vo;
      if (vo != null) {
        txtShipperNumber.setText(vo.getRtvShipperNumber());
        // The RTV number goes into the SO browse pane, which init labels with the RTV text.
        txtSONumber.setText(vo.getRtvNumber());
        // The ship date is shown as a local date string from ClientUtil.
        txtDate.setText(ClientUtil.getDateLocalString(vo.getDateShipped()));
        txtShipperStatus.setText(vo.getStatus());
        // The vendor ID fills the field named txtCustomerID, shown beside the vendor ID label.
        txtCustomerID.setText(vo.getVendorId());
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  //UI managers
  TableLayout leftPaneLayout = new TableLayout(5, 5);
  TableLayout rightPaneLayout = new TableLayout(5, 5);

  private void init() {
    leftPane.setLayout(leftPaneLayout);
    rightPane.setLayout(rightPaneLayout);
    // GridLayout rows default to one, so the two panes sit side by side.
    layout.setColumns(2);
    layout.setHgap(10);
    this.setLayout(layout);
    jLabel1.setText(WareHouseUtil.getString("UWShipperOverviewPane.Shipper"));
    jLabel2.setText(WareHouseUtil.
                    getString("UWShipperOverviewPane.ShipperStatus"));
    jLabel4.setText(WareHouseUtil.
                    getString("UWShipperOverviewPane.Date"));
    jLabel6.setText(AccountingUtil.
                    getString("DMDetailUIGeneralPane.RTV"));
    jLabel7.setText(WareHouseUtil.
                    getString("UWShipperOverviewPane.CustomerName"));
    jLabel9.setText(AccountingUtil.
                    getString("DMbyDateSearchPane.VendorID"));

    this.add(leftPane, null);
    this.add(rightPane, null);

    // Left column holds shipper, RTV and date; right column holds status, customer PO and vendor
    // ID, each added as label then field.
    leftPane.add(jLabel1, null);
    leftPane.add(txtShipperNumber, null);
    leftPane.add(jLabel6, null);
    leftPane.add(txtSONumber, null);
    leftPane.add(jLabel4, null);
    leftPane.add(txtDate, null);

    rightPane.add(jLabel2, null);
    rightPane.add(txtShipperStatus, null);
    rightPane.add(lbCustomerPO, null);
    rightPane.add(txtCustomerPO, null);
    rightPane.add(jLabel9, null);
    rightPane.add(txtCustomerID, null);
  }

  public void afterActive() {
  }

  public boolean beforeCancel() {
    // True only for Yes; any other answer keeps the step open.
    int answer = CommonUI.showCancelWarningMessage(this);
    return answer == JOptionPane.YES_OPTION;
  }

  public boolean beforeFinish() {
    return true;
  }

  public void doHelp() {
  }

  public boolean isCancelable() {
    return true;
  }

  public boolean isFinishable() {
    return true;
  }

  public String getDescription() {
    // The shipper number fills the localized description message.
    return WareHouseUtil.getString("UWShipperOverviewPane.Description",
                                   vo.getRtvShipperNumber());
  }

  public String getTitle() {
    return WareHouseUtil.getString("UWShipperOverviewPane.ReturnText");
  }

  public boolean beforeLeave() {
    return true;
  }
}
