/*
 * Supplies the column set for a purchase-order item table whose base constructor receives setType
 * and isEditable. Columns are keyed by "bb2." property paths. Some paths combine several item
 * fields into one object, such as QtyAndQty, and attach an editor given as a class name plus
 * "|"-separated arguments. setType 2 adds on-hand, on-order and on-demand columns, plus a data box
 * listener that fills them from onhandMap for each added element. Discount and cost columns appear
 * only with cost permission. The nested renderer opens a detail tab for the clicked item.
 */
package bb.app.lite2.pur.po;

import bb.common.BB2Part;
import bb.common.BB2PartInventoryResult;
import bb.common.PurchaseOrderItemVO;
import bb.gui.AbstractMainUI;
import bb.gui.base.ControlledDecimalPriceAndTotal;
import bb.gui.base.QtyAndQty;
import bb.gui.i18n.BB2Translator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.pur.po.PurchaseUnitAndQtyRenderer;
import bb.gui.swing.BB2RefDocEditor;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.editor.ControlledDecimalEditor;
import bb.gui.swing.editor.QtyAndQtyEditor;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.BB2RefdocRenderer;
import bb.gui.swing.renderer.CustomRenderer;
import bb.gui.swing.renderer.OnDemandRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.OnOrderRenderer;

import java.awt.Component;
import java.util.ArrayList;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;
import calralia.ElementAttribute;

public class PurchaseOrderItemsTable extends bb.gui.pur.po.PurchaseOrderItemsTable {

    public PurchaseOrderItemsTable(int setType, boolean isEditable) {
        super(setType, isEditable);
    }

    /**
     * Builds a new list on each call. setType selects the inventory columns and isEditable sets
     * the editable flag of the quantity, discount and cost columns.
     */
    protected ArrayList<ElementAttribute> createAttributes(int setType,
                                                           boolean isEditable) {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // The item number column uses the nested PurchaseOrderItemDetailUIRenderer, whose
        // actionPerformed opens the item's detail tab.
        attributes.add(HyperElementTable.createClientProperty("bb2.pk.purchaseOrderItemNumber",
                                                              PurchasingUtil.getString("PurchaseOrderItemsTable.Item"),
                                                              false,
                                                              new PurchaseOrderItemDetailUIRenderer()));
        // The path names BB2Part and three fields joined by "+": partNumber, partType and
        // partFrom. The listener below passes the same three to new BB2Part.
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom",
                                                              PurchasingUtil.getString("PurchaseOrderItemsTable.Part"),
                                                              false,
                                                              new BB2PartWithoutPARenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partType",
                                                              PurchasingUtil.getString("PurchaseOrderItemsTable.Type"),
                                                              false,
                                                              new CenteredRenderer()));
        // The editor spec is the editor class name, "@", then arguments joined by "|", here
        // "true|false|quantityOrdered|quantityReceived". The column is editable only when
        // isEditable is true.
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.QtyAndQty:quantityOrdered+quantityReceived",
                                                              PurchasingUtil.getString("PurchaseOrderItemsTable.QtyOrdered"),
                                                              isEditable,
                                                              QtyAndQty.class,
                                                              new RightRenderer(),
                                                              QtyAndQtyEditor.class.getName() + "@" +
                                                              "true" + "|" +
                                                              "false" + "|" +
                                                              "quantityOrdered" + "|" +
                                                              "quantityReceived"));
        // Only setType 2 gets the inventory columns and the listener; any other value skips both.
        if (setType == 2) {
            // These keys carry no "bb2." prefix because the listener below stores the values as
            // client properties directly on each element.
            attributes.add(HyperElementTable.createClientProperty("onHand",
                                                                  BB2Translator.getString("OnHand"),
                                                                  false,
                                                                  new OnHandRenderer()));
            attributes.add(HyperElementTable.createClientProperty("onOrder",
                                                                  BB2Translator.getString("OnOrder"),
                                                                  false,
                                                                  new OnOrderRenderer()));
            attributes.add(HyperElementTable.createClientProperty("onDemand",
                                                                  BB2Translator.getString("OnDemand"),
                                                                  false,
                                                                  new OnDemandRenderer()));

            // Each added element's user object is cast to PurchaseOrderItemVO. Elements in a
            // setType 2 table must carry that type, or the cast throws ClassCastException.
            this.getDataBox().addDataBoxListener(new DataBoxAdapter() {

                public void elementAdded(DataBoxEvent event) {
                    PurchaseOrderItemVO vo = (PurchaseOrderItemVO) event.getElement().getUserObject();
                    // The lookup key is a new BB2Part built from the item's number, type and
                    // source. For example, an item for part A1, type T, source X finds an entry
                    // only if onhandMap holds a key equal to new BB2Part("A1", "T", "X").
                    BB2Part p = new BB2Part(vo.getPartNumber(), vo.getPartType(),
                                            vo.getPartFrom());
                    BB2PartInventoryResult result = onhandMap.get(p);
                    // With no map entry, all three properties are left unset on that element.
                    if (result != null) {
                        event.getElement().putClientProperty("onHand",
                                                             result.getOnhand());
                        event.getElement().putClientProperty("onOrder",
                                                             result.getOnOrderQty());
                        event.getElement().putClientProperty("onDemand",
                                                             result.getOnDemandQty());
                    }
                }
            });
        }
        attributes.add(HyperElementTable.createClientProperty("bb2.unit",
                                                              PurchasingUtil.getString("PurchaseOrderItemsTable.Unit"),
                                                              false,
                                                              new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.poUnit",
                                                              PurchasingUtil.getString("PurchaseOrderItemsTable.PurchaseUnit"),
                                                              false,
                                                              new PurchaseUnitAndQtyRenderer()));

        // Permission is checked once, while the attributes are built. Without it, both the
        // discount/tax and the cost/net columns are left out of the table.
        if (PermissionPanel.haveCostPermission()) {
            // The discount column pairs discount with taxRate. Its editor spec holds only the two
            // field names, "discount|taxRate".
            attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.QtyAndQty:discount+taxRate",
                                                                  PurchasingUtil.getString("PurchaseOrderItemsTable.Disc"),
                                                                  isEditable,
                                                                  QtyAndQty.class,
                                                                  new RightRenderer(),
                                                                  QtyAndQtyEditor.class.getName() + "@" +
                                                                  "discount" +
                                                                  "|" +
                                                                  "taxRate"));
            // The cost column combines costPerUnit and apNet into ControlledDecimalPriceAndTotal.
            // Its editor arguments are "costPerUnit|apNet|true|false".
            attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.ControlledDecimalPriceAndTotal:costPerUnit+apNet",
                                                                  PurchasingUtil.getString("PurchaseOrderItemsTable.CostUnit"),
                                                                  isEditable,
                                                                  ControlledDecimalPriceAndTotal.class,
                                                                  new RightRenderer(),
                                                                  ControlledDecimalEditor.class.getName() +
                                                                  "@" +
                                                                  "costPerUnit" +
                                                                  "|" + "apNet" +
                                                                  "|" + "true" +
                                                                  "|" +
                                                                  "false"));
        }
        // The ship date column builds DeliveryAndOriginalDate through an inline (Date, Integer,
        // Date) constructor signature, fed from dateRequired, delayDays and original. The three
        // trailing booleans are extra flags of this overload.
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.DeliveryAndOriginalDate(java.util.Date,java.lang.Integer,java.util.Date):dateRequired+delayDays+original",
                                                              PurchasingUtil.getString("PurchaseOrderItemsTable.ShipDate"),
                                                              false,
                                                              new CenteredRenderer(),
                                                              false, false, true));
        attributes.add(HyperElementTable.createClientProperty("bb2.arriveDate",
                                                              PurchasingUtil.getString("PurchaseOrderItemsTable.ArrivalDate"),
                                                              false,
                                                              new DateRenderer()));
        // The reference document column passes true for editable whatever isEditable is. It passes
        // null as the value class and names BB2RefDocEditor by class name.
        attributes.add(HyperElementTable.createClientProperty("bb2.refDoc2:refDocTwoes",
                                                              PurchasingUtil.getString("PurchaseOrderItemsTable.RefDoc2"),
                                                              true,
                                                              null,
                                                              new BB2RefdocRenderer(),
                                                              BB2RefDocEditor.class.getName()));

        // The "$" in the path is the Java binary name of the base table's nested
        // PurchaseOrderItemTableStatus. That class is built from status, shipVia and
        // shippingStatus.
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.pur.po.PurchaseOrderItemsTable$PurchaseOrderItemTableStatus(java.lang.String,java.lang.String,java.lang.String):status+shipVia+shippingStatus",
                                                              PurchasingUtil.getString("PurchaseOrderItemsTable.Status"),
                                                              false,
                                                              new CenteredRenderer(),
                                                              false, false,
                                                              true));

        return attributes;
    }

    /**
     * Renderer for the item number column. It shows a centered hyperlink, and its CustomRenderer
     * callback receives the row element when activated.
     */
    public static class PurchaseOrderItemDetailUIRenderer extends CenteredHyperRenderer implements CustomRenderer {

        public void actionPerformed(Component parent, Object element) {
            // The element must be a PurchaseOrderItemVO, or the cast throws ClassCastException.
            final PurchaseOrderItemVO itemVO = (PurchaseOrderItemVO) element;
            // The tool flag is true when partFrom equals "TOOL ROOM" ignoring case, so "tool room"
            // gives true. A null partFrom gives false, because equalsIgnoreCase is called on the
            // literal.
            PurchaseOrderItemDetailUI poiUI = new PurchaseOrderItemDetailUI("TOOL ROOM".equalsIgnoreCase(itemVO.getPartFrom()));
            poiUI.setVO(itemVO);
            AbstractMainUI.getInstance().showTab(poiUI);
        }
    }
}
