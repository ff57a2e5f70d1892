/*
 * For each search, builds a paged list of ModuleVO rows read from the sales server with the typed
 * text, with a count from the same text so paging matches. The table has five centered type
 * columns and a comments column marked as the one that may take extra width. The list's buttons
 * are handled by a DefaultActionManager.
 */
package bb.gui.addr.cv;

import bb.common.ModuleVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of the portal modules (the home page, price, D-code and picture types each
 * module uses) whose module type starts with the text typed; an empty text lists all.
 */
public class HomePageModuleSearchPane extends HomePageSingleTextFieldSearchPane {

	public HomePageModuleSearchPane() {
		super(SalesUtil.getString("HomePageModuleSearchPane.2Search"), true);
	}

	/**
	 * Input is final because the anonymous list captures it; queryFromServer and getTotalCount
	 * must use the same text or the page count would not fit the rows.
	 */
	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findModules(input, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getModulesCount(input);
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("HomePageModuleSearchPane.Title");
			}

			protected Class getVOClass() {
				return ModuleVO.class;
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Each column reads a ModuleVO property by its path under the inherited prefix;
				// the five type columns share a centered renderer.
				attributes.add(HyperElementTable.createClientProperty(prefix + "moduleType", SalesUtil.getString("HomePageModuleSearchPane.ModuleType"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "homePageType", SalesUtil.getString("HomePageModuleSearchPane.HomePageType"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "priceType", SalesUtil.getString("HomePageModuleSearchPane.PriceType"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "dcodeType", SalesUtil.getString("HomePageModuleSearchPane.DcodeType"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "pictureType", SalesUtil.getString("HomePageModuleSearchPane.PictureType"), false, new CenteredRenderer()));
				// Comments uses the shorter createClientProperty form and is then marked as the
				// column that may take extra width.
				ElementAttribute comments = HyperElementTable.createClientProperty(prefix + "comments", SalesUtil.getString("HomePageModuleSearchPane.Comments"));
				comments.setExtraWidthAssignable(true);
				attributes.add(comments);
				HyperElementTable table = new HyperElementTable();
				// Registered without an element class, unlike the address panes that register for
				// BB2Node.
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		// Uses the same key as getHeaderTitle, so the tab title and the list header read alike.
		ui.setTitle(SalesUtil.getString("HomePageModuleSearchPane.Title"));
		return ui;
	}
}
