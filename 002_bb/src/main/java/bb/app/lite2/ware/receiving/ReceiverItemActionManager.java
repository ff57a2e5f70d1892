/*
 * Supplies the row actions for receiver-item lists. Adding is turned off. Opening a row fetches
 * the row's whole receiver from the warehouse server and shows it in a receiver detail view.
 * Editing hands the row's receiver number to ReceiverActionManager's update view.
 * showReceiversOfPart opens a tab of open receiver items for one part, with a button that opens a
 * second tab listing all receiver items for that part. Both tabs read the same final partPk from
 * their anonymous list classes, and the list UI pulls each page and count through those overrides.
 */
package bb.app.lite2.ware.receiving;

import bb.common.POReceiverItemListResult;
import bb.common.PartPK;
import bb.common.ReceiverVO;
import bb.gui.AbstractMainUI;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIOperationButton;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.ware.WareHouseUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

public class ReceiverItemActionManager extends AbstractActionManager {
	public ReceiverItemActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	/**
	 * There is no add view; this pairs with isAddable returning false, so the list offers no way
	 * to create an item.
	 */
	protected ClientUI getAddUI() {
		return null;
	}

	public boolean isAddable() {
		return false;
	}

	/**
	 * The row is cast to POReceiverItemListResult, and a null row returns null without calling the
	 * server. Only the row's receiver number is used, so the view shows the whole receiver and not
	 * the single item.
	 */
	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		POReceiverItemListResult resultVO = (POReceiverItemListResult) vo;
		if (resultVO == null)
			return null;

		ReceiverVO receiverVo = WarehouseServerActionManager.getInstance().getReceiverById(resultVO.getReceiverNumber());
		// A receiver that is not found gives a localized message on the list UI with the receiver
		// number, and null is returned so that no empty view opens.
		if (receiverVo == null) { // can't find it, may be deleted.
			CommonUI.showMessage(getListUI(), WareHouseUtil.getString(
					"ReceiverActionManager.NoReceiverFound", resultVO.getReceiverNumber()));
			return null;
		}

		ReceiverDetailUI ui = new ReceiverDetailUI();
		ui.setVO(receiverVo);
		return ui;
	}

	/**
	 * Edit opens the update view of the whole receiver that owns the row; a null row gives null.
	 */
	protected ClientUI getEditUI(Object vo) {
		POReceiverItemListResult resultVO = (POReceiverItemListResult) vo;
		if (resultVO != null)
			return ReceiverActionManager.createUpdateUI(getListUI(),
					resultVO.getReceiverNumber());
		return null;
	}

	/**
	 * partPk is final so the anonymous list classes and the button listener can read it at each
	 * later query, long after this method returns.
	 */
	public static void showReceiversOfPart(final PartPK partPk) {
		ReceiverItemListUI ui = new ReceiverItemListUI() {

			// firstIndex and length come from the list UI's paging; this query and the count below
			// cover open receiver items only.
			public Collection queryFromServer(int firstIndex, int length)
					throws ServerActionException {
				return WarehouseServerActionManager.getInstance()
						.findOpenPOReceiverItemsByPartPK(partPk, firstIndex,
								length);
			}

			public int getTotalCount() throws ServerActionException {
				return WarehouseServerActionManager.getInstance()
						.getOpenPOReceiverItemsCountByPartPK(partPk);
			}

			// The title has the form prefix + number + "," + type + "]", built from the localized
			// prefix and the current search text.
			public String getQuickSearchTitle(String searchText) {
				return WareHouseUtil.getString("ReceiverItemActionManager.OpenReceiversSearchbyPartNumber")
						+ searchText
						+ ","
						+ partPk.getPartType()
						+ "]";
			}

			// Quick search treats the typed text as a part number and keeps the part type of
			// partPk. For example, with partPk ("A100", "M") and typed "B2", the count is taken
			// for PartPK("B2", "M").
			public int getCountOnQuickSearch(String searchText)
					throws ServerActionException {
				return WarehouseServerActionManager
						.getInstance()
						.getOpenPOReceiverItemsCountByPartPK(
								new PartPK(searchText, partPk.getPartType()));
			}

			public Collection getDataOnQuickSearch(String searchText,
					int firstIndex, int length) throws ServerActionException {
				return WarehouseServerActionManager
						.getInstance()
						.findOpenPOReceiverItemsByPartPK(new PartPK(searchText, partPk.getPartType()) ,
								firstIndex, length);
			}

		};
		// The search box starts with the part's own number, so the first quick search repeats the
		// opening query.
		ui.setSearchText(partPk.getPartNumber());
		ui.setTitle(WareHouseUtil.getString("ReceivingPOHomePageByDateSearchPane.OpenReceiversSearchbyPartNumber")
				+ partPk.getPartNumber()
				+ ","
				+ partPk.getPartType()
				+ "]");
		ui.setHeaderTitle(WareHouseUtil.getString("ReceivingPOHomePageByDateSearchPane.OpenReceiversSearchbyPartNumber")
				+ partPk.getPartNumber()
				+ ","
				+ partPk.getPartType() + "]");

		// Each click builds and shows a new tab, so repeated clicks open more tabs.
		ListUIOperationButton btn = new ListUIOperationButton(
				WareHouseUtil.getString("ReceiverItemActionManager.AllReceiver"));
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same wiring as the outer list, but it uses findPOReceiverItemsByPartPK and
				// getPOReceiverItemsCountByPartPK, which are not limited to open items.
				ReceiverItemListUI ui = new ReceiverItemListUI() {

					public Collection queryFromServer(int firstIndex,
							int length) throws ServerActionException {
						return WarehouseServerActionManager.getInstance()
								.findPOReceiverItemsByPartPK(partPk,
										firstIndex, length);
					}

					public int getTotalCount() throws ServerActionException {
						return WarehouseServerActionManager.getInstance()
								.getPOReceiverItemsCountByPartPK(partPk);
					}

					public String getQuickSearchTitle(String searchText) {
						return WareHouseUtil.getString("ReceivingPOHomePageByDateSearchPane.AllReceiversSearchbyPartNumber")
								+ searchText
								+ ","
								+ partPk.getPartType()
								+ "]";
					}

					public int getCountOnQuickSearch(String searchText)
							throws ServerActionException {
						return WarehouseServerActionManager
								.getInstance()
								.getPOReceiverItemsCountByPartPK(
										new PartPK(searchText, partPk.getPartType()));
					}

					public Collection getDataOnQuickSearch(String searchText,
							int firstIndex, int length)
							throws ServerActionException {
						return WarehouseServerActionManager
								.getInstance()
								.findPOReceiverItemsByPartPK(
										new PartPK(searchText, partPk.getPartType()), firstIndex, length);
					}

				};
				ui.setSearchText(partPk.getPartNumber());
				ui.setTitle(WareHouseUtil.getString("ReceivingPOHomePageByDateSearchPane.AllReceiversSearchbyPartNumber")
						+ partPk.getPartNumber()
						+ ","
						+ partPk.getPartType()
						+ "]");
				ui.setHeaderTitle(WareHouseUtil.getString("ReceivingPOHomePageByDateSearchPane.AllReceiversSearchbyPartNumber")
						+ partPk.getPartNumber()
						+ ","
						+ partPk.getPartType() + "]");
				AbstractMainUI.getInstance().showTab(ui);
			}
		});

		// The button is added to the operation pane before the tab is shown.
		ui.getOperationPane().addRelationButton(btn);
		AbstractMainUI.getInstance().showTab(ui);
	}
}
