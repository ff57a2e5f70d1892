/*
 * Builds a read-only summary of one shipper in two side-by-side columns of labelled fields. The
 * left column holds shipper number, sales order number and shipped date, and the right column
 * holds status, customer PO and customer ID. The constructor fills these from the shipper value
 * object after init() has laid them out. Clicking the shipper number opens that shipper through
 * ShipperActionManager. Every step callback accepts without checks, because nothing here is
 * edited.
 */
package bb.app.lite2.ware.shipping;

import bb.common.ShipperVO;
import bb.gui.ClientUtil;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.browserpane.AddressBrowserPane;
import bb.gui.swing.browserpane.SOBrowserPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWMakeInvoiceOverviewPane
    extends JPanel
    implements UpdateStep {
  JPanel rightPane = new JPanel();
  JPanel leftPane = new JPanel();

  GridLayout layout = new GridLayout();
  JLabel jLabel1 = new JLabel();
  /**
   * A browser pane rather than a plain field, so the shipper number can fire the action listener
   * attached in init().
   */
  BrowserPane txtShipperNumber = new BrowserPane();
  JTextField txtShipperStatus = new DisplayTextField();
  JLabel jLabel2 = new JLabel();
  JTextField txtDate = new DisplayTextField();
  JLabel jLabel4 = new JLabel();
  SOBrowserPane txtSONumber = new SOBrowserPane();

  JLabel jLabel6 = new JLabel();
  AddressBrowserPane txtCustomerID = new AddressBrowserPane();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel9 = new JLabel();
  JLabel lbCustomerPO = new JLabel(WareHouseUtil.getString("UWShipperOverviewPane.CustomerPO"));
  JTextField txtCustomerPO = new DisplayTextField();

  ShipperVO vo = null;
  public UWMakeInvoiceOverviewPane(ShipperVO vo) {
    // Any exception during layout or filling is only printed, so the pane can be shown half-filled
    // instead of failing construction.
    try {
      init();
      // Assigned after init(); this still works because the listener added there reads vo only
      // when clicked, not when it is created.
      this.vo = vo;
      if (vo != null) {
        txtShipperNumber.setText(vo.getShipperNumber());
        txtSONumber.setText(vo.getSalesOrderNumber());
        txtDate.setText(ClientUtil.getDateLocalString(vo.getShippedDate()));
        txtShipperStatus.setText(vo.getStatus());
        txtCustomerPO.setText(vo.getCustomerPo());
        txtCustomerID.setText(vo.getCustomerId());
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Declared below the constructor, but field initializers run before any constructor body, so
   * init() already sees both layouts.
   */
  TableLayout leftPaneLayout = new TableLayout(5, 5);
  TableLayout rightPaneLayout = new TableLayout(5, 5);

  private void init() {
    leftPane.setLayout(leftPaneLayout);
    rightPane.setLayout(rightPaneLayout);
    layout.setColumns(2);
    layout.setHgap(10);
    this.setLayout(layout);
    jLabel1.setText(WareHouseUtil.getString("UWShipperOverviewPane.Shipper"));
    jLabel2.setText(WareHouseUtil.getString("UWShipperOverviewPane.ShipperStatus"));
    jLabel4.setText(WareHouseUtil.getString("UWShipperOverviewPane.Date"));
    jLabel6.setText(WareHouseUtil.getString("UWShipperOverviewPane.SONumber"));
    jLabel7.setText(WareHouseUtil.getString("UWShipperOverviewPane.CustomerName"));
    jLabel9.setText(WareHouseUtil.getString("UWShipperOverviewPane.CustomerID"));

    this.add(leftPane, null);
    this.add(rightPane, null);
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
    
    // Resolves the client UI from this component at click time and opens the shipper whose number
    // is held in vo.
    ActionListener browserAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          ShipperActionManager.showShipper(ClientUtil.getClientUIForComponent(
              UWMakeInvoiceOverviewPane.this),
              UWMakeInvoiceOverviewPane.this.vo.getShipperNumber());
        }
      };
      
      txtShipperNumber.addActionListener(browserAction);
    
  }

  public void afterActive() {
  }

  public boolean beforeFinish() {
    return true;
  }

  /**
   * Embeds the current shipper number in the localized description; the title below is a fixed
   * resource string.
   */
  public String getDescription() {
    return WareHouseUtil.getString("UWShipperOverviewPane.Description", vo.getShipperNumber());
  }

  public String getTitle() {
    return WareHouseUtil.getString("UWShipperOverviewPane.ReturnText");
  }

  public void doHelp() {

  }

  public boolean isCancelable() {
    return true;
  }

  public boolean isFinishable() {
    return true;
  }

  /**
   * No validation is needed because every field on this pane is display-only.
   */
  public boolean beforeLeave() {
    return true;
  }

}
