/*
 * Opens a tab listing the open engineering change requests that match a part, plus a button on
 * that tab that opens a second list of the same part's change requests in any status. Each list is
 * an anonymous EcrListUI. Its count and page-query overrides call the engineering server manager
 * with the part number and type. Quick search swaps the part number for the trimmed search text
 * but keeps the captured part type. The "OPEN" status argument is the only difference between the
 * two lists' server calls.
 */
package bb.gui.eng.part;

import bb.common.PartPK;
import bb.gui.AbstractMainUI;
import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIOperationButton;
import bb.gui.eng.ecr.EcrListUI;
import bb.gui.quality.QualityUtil;
import bb.gui.server.EngServerActionManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

/**
 * Subclass of AbstractActionManager whose real work is the static showECRsOfPart; the instance
 * hooks below supply no screens.
 */
public class PartECRActionManger extends AbstractActionManager {

	public PartECRActionManger(AbstractListUI ui) {
		super(ui);
	}

	/**
	 * Returns null for every value object, so this manager offers no detail screen.
	 */
	@Override
	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		return null;
	}

	/**
	 * Returns null, so this manager offers no add screen.
	 */
	@Override
	protected ClientUI getAddUI() {
		return null;
	}

	/**
	 * partPk is final so the anonymous list UI and button listener can capture it; it is
	 * dereferenced on every count, query and title call, so it must not be null.
	 */
	public static void showECRsOfPart(final PartPK partPk) {
		EcrListUI ui = new EcrListUI(false) {
			@Override
			public int getTotalCount() throws ServerActionException {
				// Fills the seventh filter slot with "OPEN"; the page query below uses the same
				// filter, so the row total and the pages it sizes agree.
				return EngServerActionManager.getInstance()
						.getECRequestsCountByPartLike(
								partPk.getPartNumber(), partPk.getPartType(),
								null, null, null, null,
								"OPEN", null, null, null);
			}

			@Override
			public Collection queryFromServer(int firstIndex,
					int maxResultCount) throws ServerActionException {
				// Same part filter as the count, plus the client's language code in the fourth
				// slot and the first-row/page-size pair; "OPEN" sits in the eighth slot here.
				return EngServerActionManager.getInstance()
						.findECRequestByPartLike(
								partPk.getPartNumber(), partPk.getPartType(),
								null, ClientContext.getLanguageCode(), null,
								null, null, "OPEN", null,
								null, null, firstIndex, maxResultCount);
			}

			@Override
			public int getCountOnQuickSearch(String searchText)
					throws ServerActionException {
				// The search text replaces the part number and is trimmed first, so a null text
				// would throw; the part type stays the one the list was opened for.
				return EngServerActionManager.getInstance()
						.getECRequestsCountByPartLike(searchText.trim(),
								partPk.getPartType(), null, null, null, null,
								"OPEN", null, null, null);
			}

			@Override
			public Collection getDataOnQuickSearch(String searchText,
					int firstIndex, int maxCount)
					throws ServerActionException {
				return EngServerActionManager.getInstance()
						.findECRequestByPartLike(searchText.trim(),
								partPk.getPartType(), null,
								ClientContext.getLanguageCode(), null, null,
								null, "OPEN", null, null,
								null, firstIndex, maxCount);
			}

			@Override
			public String getQuickSearchTitle(String searchText) {
				// With search text "ABC-1" and part type "P" this yields the resource string
				// followed by "ABC-1,P]".
				return QualityUtil.getString("EcrActionManager.AllECRsByPN")
						+ searchText + "," + partPk.getPartType() + "]";
			}
		};
		// Pre-fills the quick-search box with the part number, so a first quick search repeats the
		// base query.
		ui.setSearchText(partPk.getPartNumber());
		ui.setTitle(QualityUtil.getString("EcrActionManager.AllECRsByPN")
				+ partPk.getPartNumber() + "," + partPk.getPartType() + "]");
		ui.setHeaderTitle(QualityUtil.getString("EcrActionManager.AllECRsByPN")
				+ partPk.getPartNumber() + "," + partPk.getPartType() + "]");

		ListUIOperationButton btn = new ListUIOperationButton(QualityUtil
				.getString("EcrActionManager.AllECRs"));
		// Builds a fresh list UI on each click, so every click opens another tab rather than
		// reusing one.
		btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				EcrListUI ui = new EcrListUI(false) {
					@Override
					public int getTotalCount() throws ServerActionException {
						// Identical to the open-only count except the status slot is null, so
						// change requests of every status are counted.
						return EngServerActionManager.getInstance()
								.getECRequestsCountByPartLike(
										partPk.getPartNumber(),
										partPk.getPartType(), null, null, null,
										null, null, null, null, null);
					}

					@Override
					public Collection queryFromServer(int firstIndex,
							int maxResultCount) throws ServerActionException {
						return EngServerActionManager.getInstance()
								.findECRequestByPartLike(
										partPk.getPartNumber(),
										partPk.getPartType(), null,
										ClientContext.getLanguageCode(), null,
										null, null, null, null, null, null,
										firstIndex, maxResultCount);
					}

					@Override
					public int getCountOnQuickSearch(String searchText)
							throws ServerActionException {
						return EngServerActionManager.getInstance()
								.getECRequestsCountByPartLike(
										searchText.trim(),
										partPk.getPartType(), null, null, null,
										null, null, null, null, null);
					}

					@Override
					public Collection getDataOnQuickSearch(String searchText,
							int firstIndex, int maxCount)
							throws ServerActionException {
						return EngServerActionManager.getInstance()
								.findECRequestByPartLike(searchText.trim(),
										partPk.getPartType(), null,
										ClientContext.getLanguageCode(), null,
										null, null, null, null, null, null,
										firstIndex, maxCount);
					}

					@Override
					public String getQuickSearchTitle(String searchText) {
						return QualityUtil
								.getString("EcrActionManager.AllECRsByPN")
								+ searchText
								+ ","
								+ partPk.getPartType()
								+ "]";
					}

				};
				ui.setSearchText(partPk.getPartNumber());
				ui.setTitle(QualityUtil
						.getString("EcrActionManager.AllECRsByPN")
						+ partPk.getPartNumber()
						+ ","
						+ partPk.getPartType()
						+ "]");
				ui.setHeaderTitle(QualityUtil
						.getString("EcrActionManager.AllECRsByPN")
						+ partPk.getPartNumber()
						+ ","
						+ partPk.getPartType() + "]");
				AbstractMainUI.getInstance().showTab(ui);
			}
		});
		// The button is attached before the tab is shown, so it is present when the tab first
		// appears.
		ui.getOperationPane().addRelationButton(btn);
		AbstractMainUI.getInstance().showTab(ui);
	}
}
