/*
 * Backs the part list with row actions and offers static helpers that look up parts on the
 * engineering server and open part tabs in the main window. Row actions read the value object from
 * the last cell of the selected table row, turn it into a PartPK, and pass it to createPartUI or
 * createUpdateUI, which fetch the PartVO and, if the part has a picture, its main picture.
 * Existence checks treat a part number of "NA" (any case) as existing, and send INVENTORY parts to
 * the engineering server and TOOL ROOM parts to ToolActionManager. Server errors are mostly shown
 * to the user and turned into null or false rather than thrown.
 */
package bb.app.lite2.eng.part;

import bb.common.BB2Part;
import bb.common.BB2Picture;
import bb.common.BB2Util;
import bb.common.MiscDocAgent;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.PartPictureVO;
import bb.common.PartTraceableInfoResult;
import bb.common.PartVO;
import bb.common.PartWhereUsedResult;
import bb.common.PartWithManufacturerInfoResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringConst;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.drawing.DwfDrawingListUI;
import bb.gui.eng.part.PartUIData;
import bb.gui.eng.trace.PartTraceableUI;
import bb.gui.man.ManufacturingUtil;
import bb.gui.man.toolroom.ToolActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.ManServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

public class PartActionManager extends AbstractActionManager {
	/**
	 * Built once in initActions and handed out by getPartAction; it is set before the constructor
	 * returns.
	 */
	private ActionListener partAction = null;

	public PartActionManager(PartListUI ui) {
		super(ui);
		initActions(ui);
	}

	/**
	 * The listener acts only when exactly one row is selected; zero or several selected rows do
	 * nothing, with no message.
	 */
	private void initActions(AbstractListUI ui) {
		partAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (getListUI().getTable().getSelectedRowCount() == 1) {
					Vector currentRow = (Vector) getListUI().getTable()
							.getTableModel().getSelectedRows().get(0);
					// The value object is taken from the row's last cell; the other cells are not
					// used here.
					Object vo = currentRow.get(currentRow.size() - 1);

					// The empty key is only a default: each branch either replaces it or returns
					// before showPart.
					PartPK partPk = new PartPK();
					if (vo instanceof PartBasicInfo) {
						PartBasicInfo obj = (PartBasicInfo) vo;
						partPk = obj.getPartPk();
					} else if (vo instanceof PartWithManufacturerInfoResult) {
						PartWithManufacturerInfoResult o = (PartWithManufacturerInfoResult) vo;
						partPk = new PartPK(o.getPartNumber(), o.getPartType());
					} else {
						CommonUI.showMessage(
								getListUI(),
								EngineeringUtil
										.getString("PartListUIActionManager.InvaildObject"));
						return;
					}
					showPart(getListUI(), partPk);
				}
			}
		};
	}

	/**
	 * Agent naming only the part and the local machine, with the source fixed to INVENTORY;
	 * getPartMainPicture sends it to request the main picture.
	 */
	public static MiscDocAgent createAgent(PartPK pk) {
		MiscDocAgent agent = new MiscDocAgent();
		agent.setPartNumber(pk.getPartNumber());
		agent.setPartType(pk.getPartType());
		agent.setPartFrom("INVENTORY");
		agent.setLanIp(ClientUtil.getLocalIpAddress());
		agent.setMacAdd(ClientUtil.getHardwareAddress());
		return agent;
	}

	/**
	 * Copies a picture's metadata into an agent; the document length is the byte count of the
	 * content, or 0 when the content is null, so 2048 bytes give 2048L.
	 */
	public static MiscDocAgent createAgent(BB2Picture vo, PartPK pk) {
		MiscDocAgent agent = new MiscDocAgent();
		agent.setPartNumber(pk.getPartNumber());
		agent.setPartType(pk.getPartType());
		agent.setPartFrom("INVENTORY");
		agent.setExtension(vo.getExt());
		agent.setDocLength((vo.getContext() != null) ? vo.getContext().length
				: 0L);
		agent.setControlNumber(vo.getId());
		agent.setWidth(vo.getWidth());
		agent.setHeight(vo.getHeight());
		agent.setMainPicture(vo.isMainPicture());
		agent.setLanIp(ClientUtil.getLocalIpAddress());
		agent.setMacAdd(ClientUtil.getHardwareAddress());
		return agent;
	}

	/**
	 * Same fields as the picture variant but taken from a PartPictureVO, and no document length is
	 * set.
	 */
	public static MiscDocAgent createAgent(PartPictureVO vo) {
		MiscDocAgent agent = new MiscDocAgent();
		agent.setPartNumber(vo.getPartNumber());
		agent.setPartType(vo.getPartType());
		agent.setPartFrom("INVENTORY");
		agent.setExtension(vo.getExtension());
		agent.setControlNumber(vo.getIi());
		agent.setWidth(vo.getWidth());
		agent.setHeight(vo.getHeight());
		agent.setMainPicture(vo.isMainPicture());
		agent.setLanIp(ClientUtil.getLocalIpAddress());
		agent.setMacAdd(ClientUtil.getHardwareAddress());
		return agent;
	}

	/**
	 * Nothing opens when createPartUI returns null, because it has already shown any message or
	 * error.
	 */
	public static void showPart(Component parentWindow, PartPK pk) {
		PartDetailUI ui = PartActionManager.createPartUI(parentWindow, pk);
		if (ui != null)
			AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * Get PartUI from pk.
	 * 
	 * @param parentWindow
	 *            Parent window.
	 * @param pk
	 *            PartPK.
	 * @return PartUI.
	 */
	public static PartDetailUI createPartUI(Component parentWindow, PartPK pk) {
		try {
			// A missing part gets the not-exist message and null. An "NA" part number passes this
			// check without a server call and goes on to findPart.
			if (!PartActionManager.isPartExistent(pk)) {
				EngineeringUtil.showPartNotExist(parentWindow, pk);
				return null;
			}
			PartVO vo = EngServerActionManager.getInstance().findPart(pk);
			// A null from findPart gives no UI and no message.
			if (vo == null)
				return null;

			PartDetailUI ui = new PartDetailUI();
			// The main picture is downloaded only when ClientUtil.isNullObject reports
			// getHavePicture as not null; otherwise the data carries no picture.
			PartUIData data = new PartUIData(vo,
					ClientUtil.isNullObject(vo.getHavePicture()) ? null
							: getPartMainPicture(pk, parentWindow));
			ui.setVO(data);
			return ui;
		} catch (ServerActionException ex) {
			ClientUtil.showException(parentWindow, ex);
		}

		return null;
	}

	/**
	 * Opens a paged drawing list tied to the part's type and the INVENTORY source. The normal
	 * query and count use the part number, while quick search puts the typed text in its place and
	 * keeps the type.
	 */
	public static void showPartDrawing(final PartPK partPk) {
		DwfDrawingListUI ui = new DwfDrawingListUI() {

			public Collection queryFromServer(int firstIndex, int length)
					throws ServerActionException {
				return EngServerActionManager.getInstance()
						.findPartDwfFullMatch(partPk.getPartNumber(),
								partPk.getPartType(),
								"INVENTORY", "",
								false, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return EngServerActionManager.getInstance()
						.getPartDwfCountFullMatch(partPk.getPartNumber(),
								partPk.getPartType(),
								"INVENTORY", "",
								false);
			}

			@Override
			public Collection getDataOnQuickSearch(String searchText,
					int firstIndex, int maxLength) throws ServerActionException {
				return EngServerActionManager.getInstance()
						.findPartDwfFullMatch(searchText,
								partPk.getPartType(),
								"INVENTORY", "",
								false, firstIndex, maxLength);
			}

			@Override
			public int getCountOnQuickSearch(String searchText)
					throws ServerActionException {
				return EngServerActionManager.getInstance()
						.getPartDwfCountFullMatch(searchText,
								partPk.getPartType(),
								"INVENTORY", "",
								false);
			}

			// Uses the same message key as the header title, with the search text where the header
			// puts the part number.
			@Override
			public String getQuickSearchTitle(String searchText) {
				return EngineeringUtil
						.getString(
								"PartListUIActionManager.ShowDrawingListUI.Title",
								new String[] { searchText,
										partPk.getPartType() });
			}

			@Override
			public String getHeaderTitle() {
				return EngineeringUtil
						.getString(
								"PartListUIActionManager.ShowDrawingListUI.Title",
								new String[] { partPk.getPartNumber(),
										partPk.getPartType() });
			}

		};

		AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * On a server error, the error is shown on parent and no tab opens.
	 */
	public static void showWhereUsedOfPart(Component parent, PartPK pk) {

		try {
			PartWhereUsedResult result = EngServerActionManager.getInstance()
					.findPartWhereIsUsed(pk);
			PartWhereUsedUI ui = new PartWhereUsedUI();
			ui.setVO(result);
			AbstractMainUI.getInstance().showTab(ui);
		} catch (ServerActionException ex) {
			ClientUtil.showException(parent, ex);
		}
	}

	/**
	 * Gives null after showing the error if building the add pane or dialog throws.
	 */
	protected ClientUI getAddUI() {
		try {

			return AddUI.createAddDialog(new AddPartPaneApp(),
					EngineeringUtil.getString("PartHomePage.AddPart"));
		} catch (Exception e) {
			ClientUtil.showException(e);
			return null;
		}

	}

	/**
	 * Maps the row object to a key the same way as partAction, but returns the detail UI instead
	 * of opening it; an unknown object gives a message and null.
	 */
	protected ClientUI getDetailUI(Object o) {
		PartPK pk = new PartPK();
		if (o instanceof PartBasicInfo) {
			PartBasicInfo infoVO = (PartBasicInfo) o;
			pk = infoVO.getPartPk();
		} else if (o instanceof PartWithManufacturerInfoResult) {
			PartWithManufacturerInfoResult vo = (PartWithManufacturerInfoResult) o;
			pk = new PartPK(vo.getPartNumber(), vo.getPartType());
		} else {
			CommonUI.showMessage(getListUI(), EngineeringUtil
					.getString("PartListUIActionManager.InvaildObject"));
			return null;
		}

		return createPartUI(getListUI(), pk);
	}

	protected void deleteVO(Object o) throws ServerActionException {
	}

	/**
	 * Builds the update wizard directly from the result's part number and type.
	 */
	protected ClientUI getEditUI(PartWithManufacturerInfoResult vo) {
		PartWithManufacturerInfoResult infoVO = vo;

		return createUpdateUI(getListUI(), new PartPK(infoVO.getPartNumber(),
				infoVO.getPartType()));
	}

	/**
	 * Unlike getDetailUI, an unrecognised object gives null with no message.
	 */
	protected ClientUI getEditUI(Object o) {
		if (o instanceof PartWithManufacturerInfoResult) {
			PartWithManufacturerInfoResult vo = (PartWithManufacturerInfoResult) o;
			return createUpdateUI(getListUI(),
					new PartPK(vo.getPartNumber(), vo.getPartType()));
		} else if (o instanceof PartBasicInfo) {
			PartBasicInfo infoVO = (PartBasicInfo) o;
			return createUpdateUI(getListUI(), infoVO.getPartPk());
		}
		return null;
	}

	public ActionListener getPartAction() {
		return partAction;
	}

	/**
	 * Returns the server's description, an empty string when part is null and the call succeeds,
	 * or null after a server error is shown.
	 */
	public static String getPartDescription(BB2Part part, String language) {
		try {
			String description = EngServerActionManager.getInstance()
					.getBB2PartDescription(part, language);
			if (part != null)
				return description;
			return "";
		} catch (ServerActionException ex) {
			ClientUtil.showException(ex);
		}

		return null;
	}

	/**
	 * Delegates with a null parent, so the NA rule applies and a server error is shown and yields
	 * false.
	 */
	public static boolean isPartExistent(PartPK pk) {

		return isPartExistent(null, pk);
	}

	/**
	 * With considerNA false, an NA part number counts as not existing; with true it counts as
	 * existing through the delegate.
	 */
	public static boolean isPartExistent(PartPK pk, boolean considerNA) {
		if (!considerNA
				&& "NA".equalsIgnoreCase(pk.getPartNumber()))
			return false;

		return isPartExistent(null, pk);
	}

	/**
	 * True only when findPart returns a part flagged deleted; a server error is shown and gives
	 * false.
	 */
	public static boolean isPartDelete(PartPK pk) {

		try {
			PartVO part = EngServerActionManager.getInstance().findPart(pk);
			// A part that findPart does not return counts as not deleted.
			if (part == null || !part.isDeleted())
				return false;
			else
				return true;

		} catch (ServerActionException e) {
			ClientUtil.showException(e);
			return false;
		}
	}

	/**
	 * An NA part number, in any case, counts as existing without asking the server. A server error
	 * is shown on parent and leaves false.
	 */
	public static boolean isPartExistent(Component parent, PartPK pk) {
		if ("NA".equalsIgnoreCase(pk.getPartNumber()))
			return true;

		boolean existent = false;
		try {
			existent = EngServerActionManager.getInstance().isPartExistent(pk);
		} catch (ServerActionException se) {
			ClientUtil.showException(parent, se);
		}
		return existent;
	}

	/**
	 * Check whether pk is existent.
	 * 
	 * @param parent
	 *            Parent Component.
	 * @param pk
	 *            PartPK.
	 * @param throwex
	 *            Rethrow server errors instead of showing them.
	 * @return True if pk is existent,otherwise false.
	 */
	public static boolean isPartExistent(Component parent, PartPK pk,
			boolean throwex) throws Exception {
		if ("NA".equalsIgnoreCase(pk.getPartNumber()))
			return true;

		boolean existent = false;
		try {
			existent = EngServerActionManager.getInstance().isPartExistent(pk);
		} catch (ServerActionException se) {
			// With throwex set, the exception propagates and nothing is shown; serachPart calls it
			// this way, so server errors escape from that method.
			if (throwex)
				throw se;
			ClientUtil.showException(parent, se);
		}
		return existent;
	}

	/**
	 * Check whether extis item.
	 */
	public static boolean isBB2PartExistent(JTextField txtPartNumber,
			String partType, String partFrom, boolean showMessage) {
		// An NA number is accepted before the source or type is looked at.
		if ("NA".equalsIgnoreCase(txtPartNumber.getText()))
			return true;

		PartPK pk = new PartPK(txtPartNumber.getText(), partType);
		// Sources compare ignoring case; any source other than INVENTORY or TOOL ROOM gives false
		// with no message and no focus change.
		if ("INVENTORY".equalsIgnoreCase(partFrom)) {
			boolean existent = PartActionManager.isPartExistent(
					txtPartNumber, pk);
			if (!existent && showMessage) {
				EngineeringUtil.showPartNotExist(txtPartNumber, pk);
			}
			// Focus returns to the field on failure even when no message is shown.
			if (!existent)
				txtPartNumber.requestFocus();
			return existent;
		} else if ("TOOL ROOM"
				.equalsIgnoreCase(partFrom)) {
			boolean existent = ToolActionManager.isToolExistent(
					txtPartNumber, pk);
			if (!existent && showMessage) {
				ManufacturingUtil.showToolNotExist(txtPartNumber, pk);
			}
			if (!existent)
				txtPartNumber.requestFocus();
			return existent;
		}
		return false;
	}

	/**
	 * Same routing as the text-field variant, but silent: no message and no focus change.
	 */
	public static boolean isBB2PartExistent(String partNumber, String partType,
			String partFrom) {
		if ("NA".equalsIgnoreCase(partNumber))
			return true;

		PartPK pk = new PartPK(partNumber, partType);
		if ("INVENTORY".equalsIgnoreCase(partFrom)) {
			return PartActionManager.isPartExistent(pk);
		} else if ("TOOL ROOM"
				.equalsIgnoreCase(partFrom)) {
			return ToolActionManager.isToolExistent(pk);
		}
		return false;

	}

	/**
	 * Reads number, type and source from the part and routes them like the string variant; part is
	 * dereferenced at once, so it cannot be null.
	 */
	public static boolean isBB2PartExistent(BB2Part part) {
		String partNumber = part.getPartNumber();
		String partType = part.getPartType();
		String partFrom = part.getPartFrom();

		if ("NA".equalsIgnoreCase(partNumber))
			return true;

		PartPK pk = new PartPK(partNumber, partType);
		if ("INVENTORY".equalsIgnoreCase(partFrom)) {
			return PartActionManager.isPartExistent(pk);
		} else if ("TOOL ROOM"
				.equalsIgnoreCase(partFrom)) {
			return ToolActionManager.isToolExistent(pk);
		}
		return false;
	}

	/**
	 * Find an existing part; a missing part type or part source is tried
	 * with every known value.
	 */
	public static BB2Part serachPart(String partNumber, String partType,
			String partFrom) throws Exception {
		// A null or empty part number skips every lookup and returns null.
		if ((partNumber != null && !partNumber.isEmpty())) {
			// With number, type and source all given, one exact lookup runs. Here any source other
			// than INVENTORY goes to the tool check, while isBB2PartExistent gives false for such
			// a source.
			if (BB2Util.isNotEmptyString(partNumber)
					&& BB2Util.isNotEmptyString(partType)
					&& BB2Util.isNotEmptyString(partFrom)) {
				BB2Part part = new BB2Part(partNumber, partType, partFrom);
				PartPK pk = new PartPK(partNumber, partType);
				if (partFrom.equalsIgnoreCase("INVENTORY")) {
					if (PartActionManager.isPartExistent(null, pk, true))
						return part;
				} else {
					if (ToolActionManager.isToolExistent(null, pk, true))
						return part;
				}
			}
			// The given part type, or else each known part type, is tried in order, and the first
			// one that exists wins. With no source given, inventory is tried before the tool room
			// for each type.
			if (partType == null || partType.isEmpty() || partFrom == null
					|| partFrom.isEmpty()) {
				String[] types = BB2Util.isNotEmptyString(partType) ? new String[] { partType }
						: EngineeringConst.getPartTypes();
				for (int i = 0; i < types.length; i++) {
					if (partFrom != null && !partFrom.isEmpty()) {
						BB2Part part = new BB2Part(partNumber, types[i],
								partFrom);
						PartPK pk = new PartPK(partNumber, types[i]);
						if (partFrom.equalsIgnoreCase("INVENTORY")) {
							if (PartActionManager.isPartExistent(null, pk, true))
								return part;
						} else {
							if (ToolActionManager.isToolExistent(null, pk, true))
								return part;
						}
					} else {
						// Example: with type and source both empty and part types {A, B}, the
						// checks run A inventory, A tool room, B inventory, B tool room, and the
						// first hit is returned.
						String[] pfs = { "INVENTORY", "TOOL ROOM" };
						for (int j = 0; j < pfs.length; j++) {
							BB2Part part = new BB2Part(partNumber, types[i],
									pfs[j]);
							// The key holds no source; the source only picks which check runs.
							PartPK pk = new PartPK(partNumber, types[i]);
							if (pfs[j].equalsIgnoreCase("INVENTORY")) {
								if (PartActionManager.isPartExistent(null, pk,
										true))
									return part;
							} else {
								if (ToolActionManager.isToolExistent(null, pk,
										true))
									return part;
							}
						}
					}
				}
			}
		}
		// Null is also returned when a part type and source were given but the exact lookup
		// missed; the type-by-type search only runs when the type or source is empty.
		return null;
	}

	/**
	 * Check whether extis item.
	 */
	public static boolean isBB2PartExistent(JTextField txtPartNumber,
			String partType, String partFrom) {
		// The not-exist message is suppressed, but focus still returns to the field when the part
		// is missing.
		return isBB2PartExistent(txtPartNumber, partType, partFrom, false);
	}

	/**
	 * Treats the key as an INVENTORY part.
	 */
	public static PartBasicInfo getPartBasicInfo(PartPK pk) {
		return getPartBasicInfo(new BB2Part(pk, "INVENTORY"));
	}

	/**
	 * INVENTORY in any case goes to the engineering server; every other source, including null, is
	 * looked up as a tool. A server error is shown and leaves null.
	 */
	public static PartBasicInfo getPartBasicInfo(BB2Part part) {
		PartBasicInfo info = null;
		try {
			if ("INVENTORY".equalsIgnoreCase(part
					.getPartFrom())) {

				info = EngServerActionManager.getInstance().getPartBasicInfo(
						part.getPartPk());
			} else {
				info = ManServerActionManager.getInstance().getToolBasicInfo(
						part.getPartPk());
			}
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return info;
	}

	/**
	 * Search part.
	 */
	public static void showPartListUI(String partNumber) {
		// Runs a search by building a new PartHomePageSearchPane and clicking its search button
		// through code.
		new PartHomePageSearchPane().getSearchButton().doClick();
	}

	/**
	 * Return a new UW class instance.
	 * 
	 * @param pk
	 *            PartPK.
	 * @return ClientUI instance.
	 */
	public static ClientUI createUpdateUI(Component c, PartPK pk) {
		// A null key gives null with no message.
		if (pk != null) {
			try {
				// The same PartVO instance is passed to all three steps and to the finish action.
				PartVO vo = EngServerActionManager.getInstance().findPart(pk);
				Vector<UpdateStep> steps = new Vector<UpdateStep>();
				steps.addElement(new UWPartFirstPane(vo));
				steps.addElement(new UWPartGeneralPane(vo));
				steps.addElement(new UWPartInventoryPane(vo));
				UpdateFinishAction finishAction = new AbstractFinishAction(vo,
						c) {

					public ClientUI getDetailUI() throws Exception {
						return new PartDetailUI();
					}

					@Override
					public Object submitToServer() throws Exception {
						// After the update, the part is read again with the key the server
						// returns, so the detail data holds the stored values and, when there is
						// one, the main picture.
						PartVO pv = (PartVO) this.vo;
						PartPK pk = EngServerActionManager.getInstance()
								.updatePart(pv);
						PartVO result = EngServerActionManager.getInstance()
								.findPart(pk);
						return new PartUIData(
								result,
								ClientUtil.isNullObject(result
										.getHavePicture()) ? null
										: PartActionManager
												.getPartMainPicture(pk,
														getWizardWindow()));
					}
				};
				return UpdateUIFactory.createUpdateUI(EngineeringUtil
						.getString("UWPartDescriptionPane.UpdatePart",
								pk.getPartNumber()), steps, finishAction);
			} catch (Exception ex) {
				ClientUtil.showException(c, ex);
			}
		}
		return null;
	}

	public static ImageIcon getPartMainPicture(PartPK pk, Component parent) {
		try {
			BB2Picture mainPic = EngServerActionManager.getInstance()
					.downloadMainPartPicture(PartActionManager.createAgent(pk));
			// No main picture on the server gives null, so no image is shown.
			if (mainPic == null)
				return null;
			// A picture record without bytes gives the not-found image instead.
			if (mainPic.getContext() == null)
				return PartUIData.getNotFoundImage();
			ByteArrayInputStream in = new ByteArrayInputStream(
					mainPic.getContext());
			try {
				// ImageIO.read returns null for bytes it cannot decode; those give the not-found
				// image.
				java.awt.image.BufferedImage img = ImageIO.read(in);
				if (img == null)
					return PartUIData.getNotFoundImage();
				return new ImageIcon(img);
			} catch (IOException e) {
				ClientUtil.showException(parent, e);
				return null;
			}
		} catch (ServerActionException e) {
			ClientUtil.showException(parent, e);
			return null;
		}
	}

	/**
	 * Returns null when the part is missing or after a server error is shown.
	 */
	public static String getPartProductCode(PartPK pk, Component parent) {
		try {
			PartVO part = EngServerActionManager.getInstance().findPart(pk);
			if (part == null)
				return null;
			return part.getProductCode();
		} catch (ServerActionException e) {
			ClientUtil.showException(parent, e);
			return null;
		}
	}

	/**
	 * Passes the call straight to the server; an error is shown on parent and gives null.
	 */
	public static String getManufacturerPartNoMfgExistent(Component parent,
			String mfn, PartPK pk) {
		try {
			return EngServerActionManager.getInstance()
					.getManufacturerPartNoMfgExistent(mfn, pk);
		} catch (ServerActionException e) {
			ClientUtil.showException(parent, e);
		}
		return null;
	}

	/**
	 * A null key, missing basic info or a failed lookup opens nothing.
	 */
	public static void showPartTraceable(Component parent, PartPK pk) {
		if (pk == null)
			return;
		try {
			PartBasicInfo basicPart = getPartBasicInfo(pk);
			if (basicPart == null)
				return;
			// An empty or null detection standard shows the no-data message and skips the
			// traceability query.
			if (basicPart.getDetectionStandard() == null
					|| basicPart.getDetectionStandard().equals("")) {
				CommonUI.showNoData(parent);
				return;
			}

			PartTraceableInfoResult trace = EngServerActionManager
					.getInstance().findPartTraceableByPk(pk);
			// A null trace result opens no tab and shows no message.
			if (trace != null) {
				PartTraceableUI ui = new PartTraceableUI();
				ui.setVO(trace);
				AbstractMainUI.getInstance().showTab(ui);
			}
		} catch (ServerActionException ex) {
			ClientUtil.showException(parent, ex);
		}
	}
}
