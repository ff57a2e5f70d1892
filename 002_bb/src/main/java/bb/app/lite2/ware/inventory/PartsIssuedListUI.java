/*
 * Describes the columns of a list of issued parts whose rows are PartIssuedListResult objects, and
 * the list has no info pane. Two private createAttribute helpers add the bb2. prefix to a property
 * key and look up its header in WareHouseUtil under PartIssuedListUI.; one of them also takes a
 * cell renderer. createTable assembles twelve columns, using these helpers for all but the two
 * cost columns. The class is abstract, so a subclass supplies the rest.
 */
package bb.app.lite2.ware.inventory;

import bb.common.PartIssuedListResult;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.ware.WareHouseUtil;
import bb.gui.wo.WorkOrderUtil;

import java.util.ArrayList;

import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class PartsIssuedListUI extends AbstractListUI {
  public PartsIssuedListUI() {
    super(false);
  }

  @Override
  public ListUIInfoPane getInfoPane() {
    // Returns null, which matches hasInfoPane returning false.
    return null;
  }

  @Override
  protected boolean hasInfoPane() {
    return false;
  }
  
  @Override
  protected Class getVOClass() {
    return PartIssuedListResult.class;
  }

  private String getI18NStr(String key) {
    return WareHouseUtil.getString("PartIssuedListUI." + key);
  }

  /**
   * Example: createAttribute("project", "Project") yields the key bb2.project with the header text
   * stored under PartIssuedListUI.Project.
   */
  private ElementAttribute createAttribute(String key, String i18nKey) {
    String prefix = "bb2.";
    return HyperElementTable.createClientProperty(prefix + key, getI18NStr(i18nKey));
  }

  private ElementAttribute createAttribute(String key, String i18nKey, TableCellRenderer renderer) {
    String prefix = "bb2.";
    return HyperElementTable.createClientProperty(prefix + key, getI18NStr(i18nKey), false, renderer);
  }

  @Override
  protected TTable createTable() {
    HyperElementTable table = new HyperElementTable();
    String prefix = "bb2.";
    ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
    attributes.add(createAttribute("orderNumber", "OrderNumber", new CenteredRenderer()));
    attributes.add(createAttribute("project", "Project"));
    // The part key names BB2Part and three of its fields, in the Object:class:fields form, as the
    // source for BB2PartRenderer.
    attributes.add(createAttribute("Object:bb.common.BB2Part:partNumber+partType+partFrom", "Part", new BB2PartRenderer()));
    ElementAttribute elementAttribute = createAttribute("description", "Description");
    // Only the description column gets this flag.
    elementAttribute.setExtraWidthAssignable(true);
    attributes.add(elementAttribute);
    attributes.add(createAttribute("dateIssued", "DateIssued", new DateRenderer()));
    attributes.add(createAttribute("qtyIssued", "QtyIssued", new DateRenderer()));
    attributes.add(createAttribute("unit", "Unit", new CenteredRenderer()));
    // Both cost headers reuse work-order strings under WOPartDetail, so they are built directly
    // and not through createAttribute.
    attributes.add(HyperElementTable.createClientProperty(prefix + "cost", WorkOrderUtil
        .getString("WOPartDetail.IssuedCostPerUnit"), false, new CostControlledDecimalRenderer()));
    attributes.add(HyperElementTable.createClientProperty(prefix + "totalIssued", WorkOrderUtil
        .getString("WOPartDetail.IssuedTotalCost"), false, new CostControlledDecimalRenderer()));
    attributes.add(createAttribute("picker", "Picker", new CenteredRenderer()));
    attributes.add(createAttribute("currentOnhand", "OnHand", new OnHandRenderer()));
    attributes.add(createAttribute("locate", "Location", new CenteredRenderer()));

    // These columns are registered without an element class, unlike the BB2Node registration in
    // the other lists here, and the table is never made editable.
    table.registerElementClassAttributes(attributes);

    table.initExtendColumn();

    return table;
  }
}
