/*
 * Defines the home-page inventory search form and the column layout used to show inventory rows.
 * The constructor pairs nine labels with nine input components. InventoryHomePageSearchListUI
 * reads those inputs back by position, so the two lists must keep the same order.
 * getSearchResultUI trims the text fields and hands the form to a new result list UI. That UI
 * calls back into the getShow* flags on every server query. The static column builder also fixes
 * the column order that the list UI addresses by index.
 */
package bb.app.lite2.ware.inventory;

import bb.app.lite2.ware.warehouse.InventoryListListUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.PartFromComboBox;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;

public class InventoryHomePageSearchInventoryPane extends
        HomePageMultiRowSearchPane {

    /**
     * Component order is the contract with the list UI: 0 part from, 1 part to, 2 include part, 3
     * part type, 4 part source (a PartFromComboBox), 5 description, 6 commodity code, 7 model
     * number, 8 product code. Reordering either array breaks the getters there.
     */
    public InventoryHomePageSearchInventoryPane() {
        super(new String[] {
                WareHouseUtil
                        .getString("InventoryHomePageSearchInventoryPane.PartFrom"),
                WareHouseUtil
                        .getString("InventoryHomePageSearchInventoryPane.PartTo"),
                WareHouseUtil
                        .getString("InventoryHomePageSearchInventoryPane.IncludePart"),
                WareHouseUtil
                        .getString("InventoryHomePageSearchInventoryPane.PartType"),
                WareHouseUtil.getString("InvoiceItemUI.PartFrom"),
                WareHouseUtil
                        .getString("InventoryHomePageSearchInventoryPane.Description"),
                WareHouseUtil
                        .getString("InventoryHomePageSearchInventoryPane.CommodityCode"),
                WareHouseUtil
                        .getString("InventoryHomePageSearchInventoryPane.ModelNumber"),
                WareHouseUtil
                        .getString("InventoryHomePageSearchInventoryPane.ProductCode") },
                new JComponent[] { new PartNumberBrowsePane(),
                        new PartNumberBrowsePane(),
                        new PartNumberBrowsePane(true),
                        new PartTypeWithAllComboBox(), new PartFromComboBox(),
                        new JTextField(), new JTextField(), new JTextField(), new JTextField() }, WareHouseUtil
                        .getString("InventoryHomePageSearchInventoryPane.2SearchInventory"));
    }

    /**
     * The four getShow* flags are passed to every count, page and cost query. This form answers
     * false for all of them.
     */
    public boolean getShowOnhand() {
        return false;
    }

    public boolean getShowInQA() {
        return false;
    }

    public boolean getShowInWIP() {
        return false;
    }
    
    public boolean getShowInSIP() {
    	return false;
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        // Trimming happens before the result UI is built, so its getters read values without
        // surrounding spaces.
        ClientUtil.trimWindowTextFields(this);
        // false is passed as the isLite2 flag of the list UI.
        InventoryListListUI ui = new InventoryHomePageSearchListUI(this,
                false);
        return ui;
    }

    /**
     * Builds the column definitions in display order: part, part type, description, buyer code,
     * commodity code, model number, product code, on hand, location, cost, list price, last-in
     * date and last-out date. With isTotal true, the part column uses a centred renderer instead
     * of the part renderer.
     */
    public static ArrayList<ElementAttribute> initInventoryListListUITableAttribute(
            boolean isTotal) {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // The list UI shows and hides columns 11 and 12 by index, and in this order those are the
        // last-in and last-out dates. Inserting or removing a column before them shifts those
        // indexes.
        attributes.add(HyperElementTable.createClientProperty("bb2.part",
                WareHouseUtil.getString("InventoryListResu.Part"), false,
                isTotal ? new CenteredRenderer()
                        : new BB2PartWithoutPARenderer()));
        attributes.add(HyperElementTable.createClientProperty(
                "bb2.part.partPk.partType", WareHouseUtil
                        .getString("InventoryListResult.PartType"), false));
        attributes.add(HyperElementTable.createClientProperty("bb2.description", WareHouseUtil
                .getString("InventoryListResu.Description"), false, true));
        attributes.add(HyperElementTable.createClientProperty("bb2.buyercode", WareHouseUtil
                .getString("InventoryListResu.BuyerCode"), false));
        attributes.add(HyperElementTable.createClientProperty("bb2.commodityCode",
                WareHouseUtil.getString("InventoryListResu.CommodityCode"),
                false));
        attributes.add(HyperElementTable.createClientProperty("bb2.modelNumber",
                WareHouseUtil.getString("InventoryListResu.ModelNumber"), false));		
		attributes.add(HyperElementTable.createClientProperty("bb2.productCode",
		        WareHouseUtil.getString("InventoryListResu.ProductCode"), false));
        // The on-hand column gets its own renderer. Cost and list price go through the
        // cost-controlled and price-controlled decimal renderers.
        attributes.add(HyperElementTable.createClientProperty("bb2.onhand", WareHouseUtil
                .getString("InventoryListResu.OnHand"), false,
                new OnHandRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.location", WareHouseUtil
                .getString("InventoryListResu.Location"), false));
        attributes.add(HyperElementTable.createClientProperty("bb2.cost", WareHouseUtil
                .getString("InventoryListResu.Cost"), false,
                new CostControlledDecimalRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.listPrice",
                WareHouseUtil.getString("InventoryListResu.ListPrice"), false,
                new PriceControlledDecimalRenderer()));
        // Both date columns use DateRenderer, and both are the ones checkInput toggles by index.
        attributes.add(HyperElementTable.createClientProperty("bb2.lastInDate",
                WareHouseUtil.getString("InventoryListResu.lastInDate"), false,
                new DateRenderer()));
        attributes.add(HyperElementTable.createClientProperty(
                "bb2.lastOutDate", WareHouseUtil
                        .getString("InventoryListResu.lastOutDate"), false,
                new DateRenderer()));
        return attributes;
    }
}
