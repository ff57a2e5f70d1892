/*
 * Shows one paged list of parts with quantities, either on order or on demand as chosen by the
 * constructor flag, with a footer of cost totals. The onOrder flag picks which
 * WarehouseServerActionManager calls feed the row count, each page of rows, the header title and
 * the footer data. Because all four follow the same flag, they always describe the same data set.
 * getInfoPane builds a BB2DoubleCostListUIInfoPane, which shows the object returned by
 * getInfoPaneData. Labels come from WareHouseUtil under the PartWithQtyListResultListUI. prefix.
 */
package bb.app.lite2.ware.inventory;

import bb.common.BB2DoubleCost;
import bb.common.PartWithQtyListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BB2RefDocEditor;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.renderer.BB2RefdocRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class PartWithQtyListResultListUI extends AbstractListUI {

  /**
   * Selects the on-order or on-demand server queries. The constructor always overwrites this
   * initial value.
   */
  private boolean onOrder = true;

  public PartWithQtyListResultListUI(boolean onOrder) {
    super(false);
    this.onOrder = onOrder;
  }

  @Override
  public int getTotalCount() throws ServerActionException {
    if (onOrder) {
      return WarehouseServerActionManager.getInstance().getPartOnOrderQtyListResultsCount();
    } else {
      return WarehouseServerActionManager.getInstance().getPartOnDemandQtyListResultsCount();
    }
  }

  @Override
  protected Class getVOClass() {
    return PartWithQtyListResult.class;
  }

  @Override
  public Collection queryFromServer(int firstIndex, int maxLength)
      throws ServerActionException {
    // Passes the page window given by the caller straight to the server query for the selected
    // data set.
    if (onOrder) {
      return WarehouseServerActionManager.getInstance().findPartOnOrderQtyListResults(firstIndex,
          maxLength);
    } else {
      return WarehouseServerActionManager.getInstance().findPartOnDemandQtyListResults(firstIndex,
          maxLength);
    }
  }

  @Override
  protected boolean hasInfoPane() {
    return true;
  }

  @Override
  public String getHeaderTitle() {
    // The header title switches with the same flag, so it always names the list being shown.
    if (onOrder) {
      return getI18NString("OnOrdeTotal");
    } else {
      return getI18NString("OnDemandTotal");
    }
  }

  @Override
  public Object getInfoPaneData() throws ServerActionException {
    if (onOrder) {
      return WarehouseServerActionManager.getInstance().getPartOnOrderTotalAmount();
    } else {
      return WarehouseServerActionManager.getInstance().getPartOnDemandTotalAmount();
    }
  }

  @Override
  public ListUIInfoPane getInfoPane() {
    // A new pane is built on every call.
    return new BB2DoubleCostListUIInfoPane();
  }

  @Override
  protected TTable createTable() {
    // Eight columns are registered for BB2Node elements, and all but the last use the short
    // overload with false as the third argument. refDocDetails alone is built with the longer
    // overload: true as the third argument, Collection as its value type, BB2RefdocRenderer for
    // drawing and the BB2RefDocEditor class name as its editor.
    HyperElementTable table = new HyperElementTable();
    ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
    String prefix = "bb2.";
    att.add(HyperElementTable.createClientProperty(prefix + "partPk", getI18NString("PartNumber"),
        false, new PartRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "description", getI18NString("Description"), false,
        true));
    att.add(HyperElementTable.createClientProperty(prefix + "onHand", getI18NString("OnHand"), false,
        new OnHandRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "qty", getI18NString("Qty"), false,
        new NumberRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "avgCost", getI18NString("AvgCost"), false,
        new NumberRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "stdCost", getI18NString("StdCost"), false,
        new NumberRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "listPrice", getI18NString("Price"), false,
        new NumberRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "refDocDetails",
        getI18NString("RefDoc"), true, Collection.class, new BB2RefdocRenderer(),
        BB2RefDocEditor.class.getName()));
    table.registerElementClassAttributes(BB2Node.class, att);

    table.initExtendColumn();
    table.setEditable(true);
    return table;
  }

  /**
   * Example: passing Qty looks up PartWithQtyListResultListUI.Qty. The method is static so the
   * nested info pane can use it without an outer instance.
   */
  public static String getI18NString(String key) {
    return WareHouseUtil.getString("PartWithQtyListResultListUI." + key);
  }

  /**
   * Footer panel with two right-aligned, read-only total fields for average and standard cost,
   * filled by setData.
   */
  public static class BB2DoubleCostListUIInfoPane extends JPanel implements ListUIInfoPane {
    private JTextField txtAvgTotalCost = new DisplayTextField();
    private JTextField txtStdTotalCost = new DisplayTextField();

    public BB2DoubleCostListUIInfoPane() {
      setLayout(new FlowLayout(FlowLayout.RIGHT));

      add(new JLabel(getI18NString("AvgTotal")));
      add(txtAvgTotalCost);
      add(new JLabel(getI18NString("StdTotal")));
      add(txtStdTotalCost);
    }

    @Override
    public String getLayoutLocation() {
      return BorderLayout.SOUTH;
    }

    @Override
    public void setData(Object data) throws Exception {
      // Any other value, including null, fails the instanceof test and leaves both fields showing
      // their previous text.
      if (data instanceof BB2DoubleCost) {
        BB2DoubleCost total = (BB2DoubleCost) data;
        txtAvgTotalCost.setText(ClientUtil.getNumberStringWithTwoDigits(total.getAvgAmount()));
        txtStdTotalCost.setText(ClientUtil.getNumberStringWithTwoDigits(total.getStdAmount()));
      }
    }
  }
}
