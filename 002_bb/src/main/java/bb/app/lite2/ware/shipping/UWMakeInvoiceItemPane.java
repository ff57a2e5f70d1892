/*
 * Shows the items of one shipper in a table with a totals pane below it, and hands the edited
 * totals to an invoice agent when the user leaves the pane. The constructor fills the subtotal,
 * tax, freight and grand total from the shipper's receivable amounts and loads its items into the
 * table. On leaving, the user is first asked to confirm if any item has a zero list price. The
 * totals are then validated and copied, with the recalculation flags, into the agent. The table
 * and totals pane are the only state read back.
 */
package bb.app.lite2.ware.shipping;

import bb.common.MakeInvoiceAgent;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class UWMakeInvoiceItemPane
    extends JPanel
    implements UpdateStep{
  BorderLayout layout = new BorderLayout();
  JPanel mainPane = new JPanel();
  JTabbedPane tab = new JTabbedPane();
  BorderLayout borderLayout1 = new BorderLayout();

  JPanel tablePane = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JScrollPane scroll = new JScrollPane();
  ShipperItemTable table = new ShipperItemTable(true);
  BorderLayout borderLayout3 = new BorderLayout();

  BorderLayout borderLayout4 = new BorderLayout();

  JPanel southPane = new JPanel();

  BorderLayout borderLayout6 = new BorderLayout();

  /**
   * Created in the constructor before init() runs, because init() sets its border and places it in
   * southPane.
   */
  TotalNumbersPane numberPane;

  ShipperVO vo = null;
  MakeInvoiceAgent agent = null;

  public UWMakeInvoiceItemPane(ShipperVO vo,
                              MakeInvoiceAgent agent) {
      // The second and third flags depend on whether the shipper's net set and tax set are
      // present; subtotal and tax are then made editable by the next two calls.
      numberPane = new TotalNumbersPane(true,
                                        !ClientUtil.isNullObject(vo.getArNetSet()),
                                        !ClientUtil.isNullObject(vo.getArTaxSet()),
                                        false, 1);
      numberPane.setTaxEditable();
      numberPane.setSubTotalEditable();

    // Must follow numberPane creation, since init() dereferences numberPane.
    init();
    this.vo = vo;
    this.agent = agent;
    if (vo != null) {
      // Each field starts from the matching stored receivable amount run through the two-digit
      // number formatter.
      numberPane.setSubTotal  (ClientUtil.getNumberStringWithTwoDigits(vo.getArNet()));
      numberPane.setTax       (ClientUtil.getNumberStringWithTwoDigits(vo.getArTax()));
      numberPane.setFreight   (ClientUtil.getNumberStringWithTwoDigits(vo.getArFreight()));
      numberPane.setGrantTotal(ClientUtil.getNumberStringWithTwoDigits(vo.getArTotal()));

      table.installTableData(vo.getShipperItems());
    }
  }

  private void init() {
    this.setLayout(layout);
    mainPane.setLayout(borderLayout1);
    tablePane.setLayout(borderLayout2);
    layout.setVgap(10);
    southPane.setLayout(borderLayout6);
    borderLayout6.setHgap(5);
    numberPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
    this.add(mainPane, BorderLayout.CENTER);
    mainPane.add(tab, BorderLayout.CENTER);
    tab.add(tablePane, WareHouseUtil.getString("UWShipperItemPane.Items"));
    tablePane.add(scroll, BorderLayout.CENTER);
    tablePane.add(southPane, java.awt.BorderLayout.SOUTH);
    scroll.getViewport().add(table, null);
    southPane.add(numberPane, BorderLayout.CENTER);
  }

  public void afterActive() {
  }

  public boolean beforeFinish() {
    return true;
  }

  public String getDescription() {
    return WareHouseUtil.getString("UWShipperItemPane.Description", vo.getShipperNumber());
  }

  public String getTitle() {
    return WareHouseUtil.getString("UWShipperItemPane.Title");
  }

  public void doHelp() {

  }

  public boolean isCancelable() {
    return true;
  }

  public boolean isFinishable() {
    return true;
  }

  public boolean beforeLeave() {
    // Trims every text field first so the totals read below carry no stray whitespace.
    ClientUtil.trimWindowTextFields(this);
    //check has the items whose list price is 0
    String itemNumbers = "";
    ArrayList<ShipperItemPK> receiverItemPKs = new ArrayList<ShipperItemPK>();
    Iterator it = vo.getShipperItems().iterator();
    while (it.hasNext()) {
      ShipperItemVO item = (ShipperItemVO) it.next();
      receiverItemPKs.add(item.getPk());
      // compareTo is used instead of equals so that any zero scale matches: a price of 0.00 and
      // one of 0 both count, while BigDecimal.equals would treat them as different.
      if (item.getListPrice().compareTo(BigDecimal.ZERO) == 0) {
        // Builds a space-separated list, e.g. zero-priced items 3 and 7 give "3 7 ", which is
        // inserted into the warning text.
        itemNumbers = itemNumbers +
            item.getPk().getShipperItemNumber() + " ";
      }
    }

    // The dialog appears only when at least one zero-priced item was found; any answer other than
    // Yes keeps the user on this pane.
    if (!itemNumbers.equalsIgnoreCase("") &&
        JOptionPane.YES_OPTION != CommonUI.showWarningConfirm(this, WareHouseUtil.getString("UWMakePayableItemPane.TheCostisZero",
        itemNumbers), JOptionPane.YES_NO_OPTION)) {
      return false;
    }

    // With no agent the edited totals are not pushed anywhere, yet leaving is still allowed.
    if (agent != null) {
      if (!numberPane.checkInput()) {
        return false;
      }

      agent.setFreight(numberPane.getFreight());
      agent.setSubTotal(numberPane.getSubTotal());
      agent.setTax(numberPane.getTax());

      // The agent receives Boolean.TRUE when recalculation is requested and null rather than
      // Boolean.FALSE otherwise; the tax flag below follows the same rule.
      if (numberPane.getReCalSubTotal()) {
        agent.setReCalSubTotal(Boolean.TRUE);
      } else {
        agent.setReCalSubTotal(null);
      }

      if (numberPane.getReCalTax()) {
        agent.setReCalTax(Boolean.TRUE);
      } else {
        agent.setReCalTax(null);
      }

    }
    return true;
  }
}
