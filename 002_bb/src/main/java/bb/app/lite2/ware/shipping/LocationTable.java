/*
 * Configures an editable HyperElementTable of per-location BB2Node rows, showing location and
 * on-hand quantity, an optional average cost, and an editable new-quantity column. The column's
 * property key is the public NEW_QTYSHIPPED, so code outside this class can address it. The isWO
 * flag switches that column's header from shipped to issued wording and, for work orders, adds an
 * issue-gap column.
 */
package bb.app.lite2.ware.shipping;

import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberWithoutTailZeroRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.ware.WareHouseUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import calralia.ElementAttribute;

public class LocationTable extends HyperElementTable {
    public static final String NEW_QTYSHIPPED = "newQtyShipped";

    public LocationTable(boolean isWO) {
        ArrayList<ElementAttribute> attributes = new ArrayList<
                ElementAttribute> ();
        ElementAttribute att = HyperElementTable.createClientProperty(
                "bb2.pk.location",
                WareHouseUtil.getString("ShippingLocationsPane.Location"),
                false, true);
        // Location and on-hand both take part in row packing; only the location column may also
        // take extra width.
        att.setRowPackParticipable(true);
        att.setExtraWidthAssignable(true);
        attributes.add(att);
        att = HyperElementTable.createClientProperty("bb2.onHandQuantity",
                WareHouseUtil.getString("ShippingLocationsPane.OnHand"), false,
                BigDecimal.class, new NumberWithoutTailZeroRenderer());
        att.setRowPackParticipable(true);
        attributes.add(att);

        // The average cost column appears only when the company setting keeps costs separate per
        // warehouse, so column positions depend on that setting.
        if (CompanySettingServerActionManager.getInstance().
            isSeparateCostBetweenWarehouse()) {

            attributes.add(HyperElementTable.createClientProperty(
                "bb2.averageCost",
                EngineeringUtil.getString("PartOnhandUITable.AverageCost"),
                false,
                BigDecimal.class,
                new CostControlledDecimalRenderer(), true));

        }

        // Both branches register the same editable NEW_QTYSHIPPED key and differ only in the
        // header text.
        if (!isWO) {
            att = HyperElementTable.createClientProperty(NEW_QTYSHIPPED,
                    WareHouseUtil.getString("ShippingLocationsPane.New"), true,
                    BigDecimal.class,
                    new RightRenderer(), true);
            attributes.add(att);
        } else {
            att = HyperElementTable.createClientProperty(NEW_QTYSHIPPED,
                    WareHouseUtil.getString(
                    "ShippingLocationsPane.NewIssued"), true,
                    BigDecimal.class, new RightRenderer(), true);
            attributes.add(att);
            // The issue-gap property key has a localized string appended after the "bb2.text:"
            // prefix, so the key itself changes with the language.
            att = HyperElementTable.createClientProperty(
                    "bb2.text:" + WareHouseUtil.getString(
                    "QaIssuTable.IssueGap"),
                    WareHouseUtil.getString("ShippingLocationsPane.IssueGap"),
                    false, new CenteredHyperRenderer());
            attributes.add(att);
        }

        // Attributes are registered for BB2Node rows only, so rows added to this table must be
        // BB2Node instances to show these columns.
        this.registerElementClassAttributes(BB2Node.class, attributes);
        this.initExtendColumn();
        this.setEditable(true);
    }
}
