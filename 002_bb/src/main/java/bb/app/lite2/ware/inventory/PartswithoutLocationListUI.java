/*
 * Describes a list of PartWithoutLocateResult rows in a seven-column HyperElementTable registered
 * for BB2Node elements. Most headers come from WareHouseUtil under PartswithoutLocationListUI.,
 * but the part and unit headers are borrowed from strings belonging to other screens. The class is
 * abstract, so a subclass supplies the rest of the list behaviour.
 */
package bb.app.lite2.ware.inventory;

import bb.common.PartWithoutLocateResult;
import bb.gui.StringUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class PartswithoutLocationListUI extends AbstractListUI {
  public PartswithoutLocationListUI() {
    super(false);
  }

  @Override
  protected Class getVOClass() {
    return PartWithoutLocateResult.class;
  }

  @Override
  protected TTable createTable() {
    HyperElementTable table = new HyperElementTable();
    ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
    String prefix = "bb2.";

    // The part header reuses a home-page pane string and passes it through
    // StringUtil.removeLastColon, so a stored label such as "Part:" would appear as "Part".
    att.add(HyperElementTable.createClientProperty(prefix + "partPk", StringUtil
        .removeLastColon(WareHouseUtil.getString("InventoryHomePagePartsWithoutLocationPane.Part")), false,
        new PartRenderer()));
    // bill is drawn by BooleanRenderer rather than as text.
    att.add(HyperElementTable.createClientProperty(prefix + "bill", WareHouseUtil
        .getString("PartswithoutLocationListUI.BOM"), false, new BooleanRenderer()));
    // Model and commodity code use the short overload with no renderer.
    att.add(HyperElementTable.createClientProperty(prefix + "modelNumber", WareHouseUtil
        .getString("PartswithoutLocationListUI.Model"), false));
    att.add(HyperElementTable.createClientProperty(prefix + "commodityCode", WareHouseUtil
        .getString("PartswithoutLocationListUI.CommodityCode"), false));
    att.add(HyperElementTable.createClientProperty(prefix + "onhand", WareHouseUtil
        .getString("PartswithoutLocationListUI.Onhand"), false, new OnHandRenderer()));
    // The unit header is taken from the engineering part strings through EngineeringUtil.
    att.add(HyperElementTable.createClientProperty(prefix + "partUnit", EngineeringUtil
        .getString("PartBasicInfo.Unit"), false, new CenteredRenderer()));
    att.add(HyperElementTable.createClientProperty(prefix + "description", WareHouseUtil
        .getString("PartswithoutLocationListUI.Description"), false, true));
    table.registerElementClassAttributes(BB2Node.class, att);

    table.initExtendColumn();
    return table;
  }
}
