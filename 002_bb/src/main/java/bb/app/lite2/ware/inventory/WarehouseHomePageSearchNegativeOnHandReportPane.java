package bb.app.lite2.ware.inventory;

import bb.gui.ColorStore;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.warehouse.OnHandByLocationListUI;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home-page search pane for a negative on-hand report. Its inputs are a from and to part number, a
 * part type, and a "list all locations" checkbox that starts checked. getSearchResultUI returns an
 * OnHandByLocationListUI subclass whose paging methods read those inputs through getValue at each
 * call and pass them to the warehouse server. Its table has one column per element attribute built
 * in createTable.
 */
public class WarehouseHomePageSearchNegativeOnHandReportPane extends HomePageMultiRowSearchPane {

	public WarehouseHomePageSearchNegativeOnHandReportPane() {
		super(new String[] { WareHouseUtil.getString("InvoiceItemUI.Part"),
				WareHouseUtil.getString("InvoiceItemUI.To"),
				WareHouseUtil.getString("InvoiceItemUI.PartType"),
				WareHouseUtil.getString("InvoiceItemUI.Listalllocations")}, new JComponent[] {
				new PartNumberBrowsePane(), new PartNumberBrowsePane(),
				new PartTypeWithAllComboBox(), new JCheckBox("", true) }, WareHouseUtil
				.getString("InvoiceItemUI.NegativeOnHandReport"));
		// Input 3 is the checkbox; its background is set to the home-page colour to match the
		// pane.
		this.getInputComponent(3).setBackground(ColorStore.BACKGROUND_HOMEPAGE);
	}

	@SuppressWarnings("serial")
	@Override
	public ClientUI getSearchResultUI() throws ServerActionException {
		OnHandByLocationListUI ui = new OnHandByLocationListUI() {
			private String getPartFrom() {
				// getValue indexes 0 to 3 follow the order of inputs given to the constructor:
				// from part, to part, part type, all-locations flag.
				return (String) getValue(0);
			}

			private String getPartTo() {
				return (String) getValue(1);
			}

			private String getPartType() {
				return (String) getValue(2);
			}
			
			// The checkbox value is read as a Boolean and passed to the query as the all-locations
			// flag.
			private Boolean getListAllLocation() {
				return (Boolean) getValue(3);
			}

			@SuppressWarnings("unchecked")
			@Override
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return WarehouseServerActionManager.getInstance()
						.findNegativePartOnhandResults(getPartFrom(), getPartTo(),
								getPartType(), getListAllLocation(), firstIndex, length);
			}

			@Override
			public int getTotalCount() throws ServerActionException {
				// The count call takes only the part range and type; the all-locations flag is not
				// passed to it.
				return WarehouseServerActionManager.getInstance()
						.getNegativePartOnhandResultsCount(getPartFrom(), getPartTo(), getPartType());
			}

			@Override
			public String getHeaderTitle() {
				return WareHouseUtil.getString("InvoiceItemUI.NegativeOnHandReport");
			}

			// Prefixes the key, so "PartNumber" is looked up as "PartOnhandResult.PartNumber".
			private String getI18NStr(String key) {
				return WareHouseUtil.getString("PartOnhandResult." + key);
			}

			@SuppressWarnings("unchecked")
			@Override
			protected TTable createTable() {
				HyperElementTable t = new HyperElementTable();
				ArrayList<ElementAttribute> ears = new ArrayList<ElementAttribute>();
				// Every column's property path starts with this prefix.
				String prefix = "bb2.";
				// The part column uses BB2PartWithoutPARenderer; the other columns get the table's
				// default rendering unless a renderer is passed.
				ElementAttribute ear = HyperElementTable.createClientProperty(
						prefix + "part", getI18NStr("PartNumber"), false,
						new BB2PartWithoutPARenderer());
				ears.add(ear);
				ears.add(HyperElementTable.createClientProperty(prefix
						+ "part.partPk.partType", getI18NStr("PartType"),
						false));
				ears.add(HyperElementTable.createClientProperty(prefix
						+ "description", getI18NStr("Description"), false));
				ears.add(HyperElementTable.createClientProperty(prefix
						+ "shippingWeight+shippingWeightUnit", getI18NStr("shipperWeight"),
						false));
				// These three columns each name a class from bb.gui.ware.inventory that takes a
				// Map, followed by the locates property, in their path.
				ears.add(HyperElementTable
						.createClientProperty(
								prefix
										+ "Object:bb.gui.ware.inventory.MultiLocation(java.util.Map):locates",
										getI18NStr("Location"), false));
				ears.add(HyperElementTable.createClientProperty(prefix
						+ "Object:bb.gui.ware.inventory.MultiOnHand(java.util.Map):locates",
						getI18NStr("OnHand"), false));
				ears.add(HyperElementTable.createClientProperty(prefix
						+ "Object:bb.gui.ware.inventory.MultiAvgCost(java.util.Map):locates",
						getI18NStr("OnHand"), false));
				// Total on hand uses TotalOnHandRenderer, average cost uses
				// ControlledDecimalRenderer, and the last out date uses DateRenderer.
				ears.add(HyperElementTable.createClientProperty(prefix
						+ "totalOnhand", getI18NStr("TotalOnhand"), false, new bb.gui.ware.inventory.TotalOnHandRenderer()));
				ears.add(HyperElementTable.createClientProperty(prefix
						+ "partUnit", getI18NStr("UOM"), false));
				ears.add(HyperElementTable.createClientProperty(
						prefix + "avgCost", getI18NStr("AvgCost"),
						false, new ControlledDecimalRenderer()));
				ears.add(HyperElementTable.createClientProperty(
						prefix + "totalAvgCost", getI18NStr("TotalAvgCost"),
						false));
				ears.add(HyperElementTable.createClientProperty(
						prefix + "lastOutDate",WareHouseUtil.getString("InventoryListResu.lastOutDate"),
						false, new DateRenderer()));
				// Attributes are registered first, then initExtendColumn runs, so the table has
				// its columns before the list UI uses it.
				t.registerElementClassAttributes(ears);
				t.initExtendColumn();
				return t;
			}
		};
		return ui;
	}
}
