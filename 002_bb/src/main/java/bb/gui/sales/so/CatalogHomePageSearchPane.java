/*
 * Offers a home page search of sales catalogs by ID and description, and builds the paged result
 * list for it. The constructor gives the parent pane two labels, two text fields and a button
 * caption. On search, getSearchResultUI trims and captures both values in an anonymous
 * AbstractListUI. That list passes them to findCatalogs and getCatalogsCount. Its action manager
 * also supplies a CatalogDetailUI for a chosen row.
 */
package bb.gui.sales.so;

import bb.common.CatalogVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of the sales catalogs by ID and description.
 */
public class CatalogHomePageSearchPane extends HomePageMultiRowSearchPane {

	public CatalogHomePageSearchPane() {
		// Index 0 is the catalog ID field and index 1 is the description field. The reads below
		// depend on this order.
		super(new String[] { SalesUtil.getString("CatalogHomePageSearchPane.CatalogID"),
				SalesUtil.getString("CatalogHomePageSearchPane.Description") },
				new JComponent[] { new JTextField(), new JTextField() },
				SalesUtil.getString("CatalogHomePageSearchPane.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		final String catalogId = ((JTextField) getInputComponent(0)).getText().trim();
		// Both values are trimmed and captured once, so each search builds a list around the text
		// entered at that time.
		final String description = ((JTextField) getInputComponent(1)).getText().trim();
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// Both filters go to the page query and, in the same order, to getCatalogsCount,
				// so the total and the pages describe one set.
				return SalesServerActionManager.getInstance().findCatalogs(catalogId, description, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getCatalogsCount(catalogId, description);
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("CatalogHomePageSearchPane.Title");
			}

			protected Class getVOClass() {
				return CatalogVO.class;
			}

			protected AbstractActionManager createActionManager() {
				// Subclasses DefaultActionManager to turn on a detail view. hasDetailUI reports
				// true, and getDetailUI builds that view.
				return new DefaultActionManager(this) {
					protected boolean hasDetailUI() {
						return true;
					}

					protected ClientUI getDetailUI(Object vo) throws ServerActionException {
						// A new CatalogDetailUI is made on each call. The cast assumes the row is
						// a CatalogVO, the class getVOClass names. Any other type would throw
						// ClassCastException.
						CatalogDetailUI ui = new CatalogDetailUI();
						ui.setVO((CatalogVO) vo);
						return ui;
					}
				};
			}

			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Two columns built on prefix: the ID centred and the free-text description
				// left-aligned.
				attributes.add(HyperElementTable.createClientProperty(prefix + "catalogID", SalesUtil.getString("CatalogHomePageSearchPane.CatalogID"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "description", SalesUtil.getString("CatalogHomePageSearchPane.Description"), false, new LeftRenderer()));
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(SalesUtil.getString("CatalogHomePageSearchPane.Title"));
		return ui;
	}
}
