/*
 * Opens a tab that lists, page by page, the non-conformance reports of one part. showNCRsOfPart
 * builds an anonymous AbstractListUI and gives it three things: table columns taken from COLUMNS,
 * rows fetched from the server for the part key in slices of firstIndex and length, and a total
 * count also fetched for that key. The tab is titled with the part number and type and handed to
 * the main window.
 */
package bb.gui.quality.ncr;

import bb.common.NonConformanceReportVO;
import bb.common.PartPK;
import bb.gui.AbstractMainUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.quality.QualityUtil;
import bb.gui.server.QualityServerActionManager;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The non-conformance reports (NCR).
 */
public class NcrActionManager {

	/**
	 * Each name is both the property read from a report row, after the list's prefix, and the end
	 * of its header text key. A name ending in Date or Qty picks the renderer in createTable.
	 */
	private static final String[] COLUMNS = { "ncrNumber", "ncrDate", "status", "partNumber", "partType",
			"partDescription", "vendorId", "inspectedQty", "purchaseOrderNumber", "workOrderNumber",
			"salesOrderNumber", "problemDescription" };

	/**
	 * Shows the reports of the part.
	 */
	public static void showNCRsOfPart(final PartPK pk) {
		AbstractListUI ui = new AbstractListUI(false) {
			protected Class getVOClass() {
				return NonConformanceReportVO.class;
			}

			public TTable createTable() {
				ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
				for (int i = 0; i < COLUMNS.length; i++) {
					// prefix comes from AbstractListUI. For example, "ncrDate" becomes prefix +
					// "ncrDate", and its header is the text of "NonConformanceReportVO.ncrDate".
					String key = prefix + COLUMNS[i];
					String name = QualityUtil.getString("NonConformanceReportVO." + COLUMNS[i]);
					if (COLUMNS[i].endsWith("Date")) {
						att.add(HyperElementTable.createClientProperty(key, name, false, new DateRenderer()));
					} else if (COLUMNS[i].endsWith("Qty")) {
						att.add(HyperElementTable.createClientProperty(key, name, false, new NumberRenderer()));
					} else {
						// The last flag is true only for partDescription and problemDescription,
						// the two names ending in Description.
						att.add(HyperElementTable.createClientProperty(key, name, false, COLUMNS[i].endsWith("Description")));
					}
				}
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(att);
				table.initExtendColumn();
				return table;
			}

			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return QualityServerActionManager.getInstance().findNCRsByPart(pk, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return QualityServerActionManager.getInstance().getNCRSCountByPart(pk);
			}
		};
		String title = QualityUtil.getString("NcrActionManager.NCRsOfPart") + " " + pk.getPartNumber() + ","
				+ pk.getPartType();
		ui.setTitle(title);
		ui.setHeaderTitle(title);
		AbstractMainUI.getInstance().showTab(ui);
	}
}
