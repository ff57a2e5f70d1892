/*
 * Lists the parts that the warehouse server reports as needing a cycle count, paging rows in from
 * the server with the audit results chosen beforehand. It pairs the list with an info pane that
 * creates the count worksheet. The constructor stores the audits, and getTotalCount and
 * queryFromServer both send them to the server, so the count and every page come from the same
 * selection. createTable builds a map-backed table whose rows carry a PartPK made from part number
 * and part type, which also decides row equality.
 */
package bb.app.cyclecount;

import bb.common.AuditOnDemandResult;
import bb.common.BB2TimeFactory;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractMapNodeListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.base.ListUIInfoPane;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import calralia.ElementAttribute;

public class AddCycleCountSheetListUI extends AbstractMapNodeListUI {

	/**
	 * Audit results sent with every server query; the home page passes an empty list when the user
	 * skips the audit step.
	 */
	private ArrayList<AuditOnDemandResult> audits = new ArrayList<AuditOnDemandResult>();

	public AddCycleCountSheetListUI(ArrayList<AuditOnDemandResult> audits) {
		super();
		// The quick search pane is removed, so rows come only from the audit-based queries below.
		getOperationPane().deleteQuickSearchPane();
		this.audits = audits;
	}

	@Override
	protected boolean hasInfoPane() {
		return true;
	}

	@Override
	public Object getInfoPaneData() throws ServerActionException {
		// AddCycleCountSheetListUIInfoPane.setData never reads its argument, so any object serves
		// here.
		return new Object();
	}

	@Override
	public ListUIInfoPane getInfoPane() {
		return new AddCycleCountSheetListUIInfoPane(this);
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	public int getTotalCount() throws ServerActionException {
		return WarehouseServerActionManager.getInstance().getNeedCycleCountPartsCount(audits);
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
		return WarehouseServerActionManager.getInstance().findNeedCycleCountParts(this.audits, firstIndex, maxLength);
	}

	public String getTitle() {
		return WareHouseUtil.getString("CycleCountHomePageAddCycleCountSheetPane.2AddPhysicalInventoryByFrequency"); //$NON-NLS-1$
	}

	/**
	 * Shows the title in red with the current time appended. A title that ends in a period gets a
	 * space and the Created text, so "Parts." becomes "Parts. ", then Created, a space and the
	 * time. Any other title gets the FullPoint text and the 2Created text instead.
	 */
	public void setHeaderTitle(String headerTitle) {
		this.titleArea.setForeground(Color.red);
		if (headerTitle.endsWith(".")) //$NON-NLS-1$
			titleArea.setText(headerTitle + " " + BB2Translator.getString("AbstractListUI.Created") + " " //$NON-NLS-1$ //$NON-NLS-2$
					+ ClientUtil.getTimeLocalString(BB2TimeFactory.getBB2Time()));
		else
			titleArea.setText(headerTitle + GeneralUtil.getString("FullPoint") + BB2Translator.getString("AbstractListUI.2Created")
					+ " " + ClientUtil.getTimeLocalString(BB2TimeFactory.getBB2Time())); //$NON-NLS-1$
	}
	
	public String getHeaderTitle() {
		return WareHouseUtil.getString("CycleCountHomePageAddCycleCountSheetPane.2AddPhysicalInventoryByFrequency");
	}

	protected HyperElementTable createTable() {
		HyperElementTable table = new MapNodeHyperElementTable() {

			{
				// The columns are registered in an instance initializer, so they exist before
				// initExtendColumn runs below.
				this.registerElementClassAttributes(getElementAttribute());
			}

			@SuppressWarnings("unchecked")
			protected void putNodeMapValue(BB2Node element, Map map, String key) {
				super.putNodeMapValue(element, map, key);
				if (key.equals("partNumber") || key.endsWith("partType")) { //$NON-NLS-1$ //$NON-NLS-2$
					String partNumber = (String) map.get("partNumber"); //$NON-NLS-1$
					String partType = (String) map.get("partType"); //$NON-NLS-1$
					PartPK partPk = new PartPK(partNumber, partType);
					element.putClientProperty("partNumber", partPk); //$NON-NLS-1$
				} else
					super.putNodeMapValue(element, map, key);
			}

			public ArrayList<ElementAttribute> getElementAttribute() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				attributes.add(createClientProperty("partNumber", WareHouseUtil.getString("WorkOrderIssueListConf.Part"), false, //$NON-NLS-1$ //$NON-NLS-2$
						new PartRenderer()));
				attributes.add(createClientProperty("description", WareHouseUtil.getString("InventortyNotUsedTotalTablePane.description"), false, true));//$NON-NLS-1$//$NON-NLS-2$
				attributes.add(createClientProperty("needAudit", WareHouseUtil.getString("InventoryListResu.NeedAudit"), false, new BooleanRenderer()));//$NON-NLS-1$//$NON-NLS-2$
				attributes.add(createClientProperty("currentNeedCount", WareHouseUtil.getString("AddCycleCountSheetListUI.CurrentNeedCount")));
				attributes.add(createClientProperty("avgCost", WareHouseUtil.getString("InventoryListResu.Cost"))); //$NON-NLS-1$ //$NON-NLS-2$
				attributes.add(createClientProperty("cycleCount", WareHouseUtil.getString("AddCycleCountSheetListUI.CycleCount")));
				attributes.add(createClientProperty("alreadyCount", WareHouseUtil.getString("AddCycleCountSheetListUI.AlreadyCount")));
				attributes.add(createClientProperty("needCount", WareHouseUtil.getString("AddCycleCountSheetListUI.NeedCount")));
				attributes.add(createClientProperty("lastCount", WareHouseUtil.getString("AddCycleCountSheetListUI.LastCountDate"), false, new DateRenderer()));
				return attributes;
			}

			@SuppressWarnings("unchecked")
			public boolean equal(Object obj1, Object obj2) {
				if (obj1 == obj2)
					return true;
				if (obj1 instanceof Map && obj2 instanceof Map) {
					Map map1 = (Map) obj1;
					Map map2 = (Map) obj2;
					String partNumber1 = (String) map1.get("partNumber"); //$NON-NLS-1$
					String partType1 = (String) map1.get("partType"); //$NON-NLS-1$
					PartPK partPk1 = new PartPK(partNumber1, partType1);
					String partNumber2 = (String) map2.get("partNumber"); //$NON-NLS-1$
					String partType2 = (String) map2.get("partType"); //$NON-NLS-1$
					PartPK partPk2 = new PartPK(partNumber2, partType2);
					return partPk1.equals(partPk2);
				} else
					return false;
			}

		};
		table.setEditable(true);
		((MapNodeHyperElementTable) table).initExtendColumn();
		return table;
	}
}
