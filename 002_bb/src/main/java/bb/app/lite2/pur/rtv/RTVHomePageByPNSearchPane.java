/*
 * Two-field search for RTV items by part number text and part type. It produces an RTVItemListUI
 * whose main query and count use the values captured when the search is run. The list's quick
 * search runs the same server calls with its own text and an empty part type, and its title shows
 * "ALL" in place of the type.
 */
package bb.app.lite2.pur.rtv;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageDoubleRowSearchPane;

import java.util.Collection;

public class RTVHomePageByPNSearchPane extends HomePageDoubleRowSearchPane {
	public RTVHomePageByPNSearchPane() {
		super(PurchasingUtil.getString("RTVHomePageByPNSearchPane.Part"), // NOI18N
		        PurchasingUtil.getString("RTVHomePageByPNSearchPane.Type"), // NOI18N
		        new PartNumberBrowsePane(), new PartTypeWithAllComboBox(),
		        PurchasingUtil.getString("RTVHomePageByPNSearchPane.2SearchbyPN")); // NOI18N
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// The part text is trimmed and both values are held in finals when the search runs, so
		// later edits to the form do not change this list's paging.
		final String numberRegex = ((PartNumberBrowsePane) getComponentOne()).getText().trim();
		final String partType = ((PartTypeWithAllComboBox) getComponentTwo()).getSelectedItem().toString();
		final RTVItemListUI ui = new RTVItemListUI() {
			public int getCountOnQuickSearch(String searchText) throws ServerActionException {
				// The quick search passes an empty part type to both the count and the data call,
				// unlike the main query, which uses the captured type.
				return PurchasingServerActionManager.getInstance().getReturnToVendorItemListResultsCountByPartNumberLike(searchText, "");
			}

			public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length)
			        throws ServerActionException {
				return PurchasingServerActionManager.getInstance().findReturnToVendorItemListResultsByPartNumberLike(
				        searchText, "", firstIndex, length);
			}

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return PurchasingServerActionManager.getInstance().findReturnToVendorItemListResultsByPartNumberLike(
				        numberRegex, partType, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return PurchasingServerActionManager.getInstance().getReturnToVendorItemListResultsCountByPartNumberLike(
				        numberRegex, partType);
			}

			// The title fills "ALL" as the type to match the empty type that the quick search
			// sends.
			public String getQuickSearchTitle(String searchText) {
				return PurchasingUtil.getString("RTVHomePageByPNSearchPane.HeaderTitle", // NOI18N
				        new String[] { searchText, "ALL" }); // NOI18N
			}
		};
		// The quick search box is seeded with the typed part number, and the header shows that
		// number together with the selected type.
		ui.setSearchText(numberRegex);
		ui.setTitle(PurchasingUtil.getString("RTVHomePageByPNSearchPane.Title")); // NOI18N
		ui.setHeaderTitle(PurchasingUtil.getString("RTVHomePageByPNSearchPane.HeaderTitle", // NOI18N
		        new String[] { numberRegex, partType }));
		return ui;
	}
}
