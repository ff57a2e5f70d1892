/*
 * Handles the actions of the RMA lists. The detail and edit hooks read the rmaNumber bean property
 * of the row object by reflection, so rows of any class that carries that property can be served.
 * showRma opens a detail tab, showRMAOfPart opens a paged list of one part's RMA items, and
 * createUpdateUI builds a four-step wizard whose finish saves the RMA and reloads it. RMAs are
 * never reported as deletable.
 */
package bb.app.lite2.sales.rma;

import bb.common.PartPK;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.ReflectUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Collection;
import java.util.Vector;

/**
 * Opens, adds and edits RMAs; the rows of its lists carry the RMA number.
 */
public class RmaActionManager extends AbstractActionManager {

	public RmaActionManager(AbstractListUI ui) {
		super(ui);
	}

	/**
	 * Any failure inside the try is rethrown as ServerActionException to fit the hook signatures.
	 * This includes a row without the property and a value that is not a String, because the cast
	 * sits inside the try.
	 */
	private static String getRmaNumber(Object vo) throws ServerActionException {
		try {
			return (String) ReflectUtil.getObjectBeanValue(vo, "rmaNumber");
		} catch (Exception e) {
			throw new ServerActionException(e);
		}
	}

	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		showRma(getListUI(), getRmaNumber(vo));
		return null;
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), getRmaNumber(vo));
	}

	protected ClientUI getAddUI() throws ServerActionException {
		return AddUI.createAddDialog(new RmaAddPane(), SalesUtil.getString("RmaActionManager.AddNewRMA"));
	}

	protected boolean isDeletable() {
		return false;
	}

	/**
	 * Opens the RMA in a new tab; a missing RMA is told, a server error shown.
	 */
	public static void showRma(Component parent, String rmaNumber) {
		if (rmaNumber == null || rmaNumber.trim().length() == 0)
			return;
		try {
			// The number passes through StringUtil.removeVOID before the lookup. createUpdateUI
			// sends its number to findRmaById unchanged.
			ReturnMaterialAuthorizationVO vo = SalesServerActionManager.getInstance().findRmaById(StringUtil.removeVOID(rmaNumber));
			if (vo == null) {
				CommonUI.showNoData(parent);
				return;
			}
			RmaDetailUI ui = new RmaDetailUI();
			ui.setVO(vo);
			AbstractMainUI.getInstance().showTab(ui);
		} catch (ServerActionException e) {
			ClientUtil.showException(parent, e);
		}
	}

	/**
	 * Lists the RMA items of the part.
	 */
	public static void showRMAOfPart(final PartPK pk) {
		// The anonymous list fetches pages by firstIndex and maxLength and gets its total from a
		// separate count call. Both calls use the captured part key, and so does the header title.
		RmaItemListUI ui = new RmaItemListUI() {
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findRmaItemsByPart(pk, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getRmaItemsCountByPart(pk);
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("RmaActionManager.RMAsOfPart", pk.getPartNumber());
			}
		};
		AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * The update wizard of the RMA: overview, general data, items and description.
	 */
	public static ClientUI createUpdateUI(Component parent, final String rmaNumber) {
		try {
			// A blank number is not screened out here, unlike in showRma.
			ReturnMaterialAuthorizationVO vo = SalesServerActionManager.getInstance().findRmaById(rmaNumber);
			if (vo == null) {
				CommonUI.showNoData(parent);
				return null;
			}
			// The steps are added in wizard page order, and all four share the one loaded RMA
			// instance that the finish action submits.
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new UWRmaOverviewPane(vo));
			steps.add(new UWRmaGeneralPane(vo));
			steps.add(new UWRmaItemPane(vo));
			steps.add(new UWRmaDescriptionPane(vo));
			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
				protected Object submitToServer() throws Exception {
					// The RMA is saved first and then fetched again by the captured number, so the
					// detail view reflects the server's state after the update.
					SalesServerActionManager.getInstance().updateRma((ReturnMaterialAuthorizationVO) this.vo);
					return SalesServerActionManager.getInstance().findRmaById(rmaNumber);
				}

				protected ClientUI getDetailUI() throws Exception {
					// If the reload finds nothing, no detail view follows the finish.
					if (getResult() == null)
						return null;
					RmaDetailUI ui = new RmaDetailUI();
					ui.setVO((ReturnMaterialAuthorizationVO) getResult());
					return ui;
				}
			};
			return UpdateUIFactory.createUpdateUI(SalesUtil.getString("RmaActionManager.UpdateRMA", rmaNumber), steps,
					finishAction);
		} catch (ServerActionException e) {
			ClientUtil.showException(parent, e);
			return null;
		}
	}
}
