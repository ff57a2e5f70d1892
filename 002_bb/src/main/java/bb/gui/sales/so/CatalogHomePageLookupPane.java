/*
 * Looks up a catalog by the typed ID and opens its detail screen filled with the found catalog, or
 * shows a not-exist message and opens nothing.
 */
package bb.gui.sales.so;

import bb.common.CatalogVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Home page look up of a sales catalog by its ID; opens the catalog's detail screen.
 */
public class CatalogHomePageLookupPane extends HomePageSingleTextFieldSearchPane {

	public CatalogHomePageLookupPane() {
		super(SalesUtil.getString("CatalogHomePageLookupPane.2LookupCatalog"));
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		// Trimmed and upper-cased before the lookup, so " ab12 " is looked up as "AB12".
		String catalogId = input.trim().toUpperCase();
		CatalogVO vo = SalesServerActionManager.getInstance().getCatalog(catalogId);
		if (vo == null) {
			CommonUI.showMessage(this, SalesUtil.getString("CatalogHomePageLookupPane.NotExist", catalogId));
			// A null return means no screen opens.
			return null;
		}
		CatalogDetailUI ui = new CatalogDetailUI();
		ui.setVO(vo);
		return ui;
	}
}
