package bb.gui.man.toolroom;

import bb.common.PartPK;
import bb.common.ToolBasicInfo;
import bb.gui.AbstractMainUI;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.eng.drawing.DwfDrawingListUI;
import bb.gui.man.ManufacturingUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.ManServerActionManager;
import bb.gui.swing.HyperElementTable;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The tools of the tool room: whether a tool exists or is inactive, and the screens that show a
 * tool, its drawings and its tool lists.
 */
public class ToolActionManager {

	/**
	 * This value is passed to both drawing queries along with the tool's number and type.
	 */
	private static final String TOOL_ROOM = "TOOL ROOM";

	public static boolean isToolExistent(PartPK pk) {
		// A null parent is handed on, so the error is shown without one.
		return isToolExistent(null, pk);
	}

	/**
	 * A server error is shown over the parent and counts as missing.
	 */
	public static boolean isToolExistent(Component parent, PartPK pk) {
		try {
			return ManServerActionManager.getInstance().isToolExistent(pk);
		} catch (ServerActionException ex) {
			ClientUtil.showException(parent, ex);
			return false;
		}
	}

	/**
	 * With throwex a server error reaches the caller instead of being shown.
	 */
	public static boolean isToolExistent(Component parent, PartPK pk, boolean throwex) throws Exception {
		// Only ServerActionException is caught. With throwex it is rethrown unchanged; otherwise
		// it is shown and the tool counts as missing.
		try {
			return ManServerActionManager.getInstance().isToolExistent(pk);
		} catch (ServerActionException ex) {
			if (throwex)
				throw ex;
			ClientUtil.showException(parent, ex);
			return false;
		}
	}

	/**
	 * A server error is shown without a parent and returns false, so the tool counts as not
	 * inactive.
	 */
	public static boolean isToolInactive(PartPK pk) {
		try {
			return ManServerActionManager.getInstance().isInactiveTool(pk);
		} catch (ServerActionException ex) {
			ClientUtil.showException(ex);
			return false;
		}
	}

	/**
	 * Shows the tool with its basic information; tells the user when there is no such tool.
	 */
	public static void showTool(Component parent, final PartPK pk) {
		try {
			ToolBasicInfo info = ManServerActionManager.getInstance().getToolBasicInfo(pk);
			// A null info means there is no such tool. The user is told, and no tab opens.
			if (info == null) {
				ManufacturingUtil.showToolNotExist(parent, pk);
				return;
			}
			// The one fetched row is returned for every page, whatever firstIndex and length are.
			// The count is always 1, and the info is not fetched again while the tab is open.
			final ArrayList<ToolBasicInfo> tools = new ArrayList<ToolBasicInfo>();
			tools.add(info);
			AbstractListUI ui = new ToolInfoListUI() {
				public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
					return tools;
				}

				public int getTotalCount() throws ServerActionException {
					return tools.size();
				}
			};
			ui.setTitle(pk.getPartNumber());
			ui.setHeaderTitle(ManufacturingUtil.getString("ToolActionManager.Tool") + " " + pk.getPartNumber());
			AbstractMainUI.getInstance().showTab(ui);
		} catch (ServerActionException ex) {
			ClientUtil.showException(parent, ex);
		}
	}

	/**
	 * The tool lists whose number is the tool's number.
	 */
	public static void showToolList(Component parent, final PartPK pk) {
		AbstractListUI ui = new ToolInfoListUI() {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// Finds bill numbers like the tool's number of the same type. The count below must
				// use the same match, or the paging is off.
				return ManServerActionManager.getInstance().findToolListswithToolInfoByBillNumberLike(pk.getPartNumber(),
						pk.getPartType(), ClientContext.getLanguageCode(), firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return ManServerActionManager.getInstance().getToolListsCountByBillNumberLike(pk.getPartNumber(),
						pk.getPartType());
			}
		};
		ui.setTitle(pk.getPartNumber());
		ui.setHeaderTitle(ManufacturingUtil.getString("ToolActionManager.ToolList") + " " + pk.getPartNumber());
		AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * The drawings of the tool, as the part drawings are shown for parts.
	 */
	public static void showToolDrawing(Component parent, final PartPK pk) {
		DwfDrawingListUI ui = new DwfDrawingListUI() {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// The empty string and false also appear in the count query; change them in both
				// places together.
				return EngServerActionManager.getInstance().findPartDwfFullMatch(pk.getPartNumber(), pk.getPartType(),
						TOOL_ROOM, "", false, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return EngServerActionManager.getInstance().getPartDwfCountFullMatch(pk.getPartNumber(),
						pk.getPartType(), TOOL_ROOM, "", false);
			}
		};
		AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * Tools (ToolBasicInfo rows) with their number, type, description and revision.
	 */
	static abstract class ToolInfoListUI extends AbstractListUI {

		ToolInfoListUI() {
			super(false);
		}

		protected Class getVOClass() {
			return ToolBasicInfo.class;
		}

		public TTable createTable() {
			// The order here is the column order. Each label key is "ToolBasicInfo." plus the
			// path, and prefix comes from AbstractListUI.
			String[] properties = { "partPk.partNumber", "partPk.partType", "revision", "description", "partUnit",
					"calibration", "lastUser" };
			ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
			for (int i = 0; i < properties.length; i++) {
				att.add(HyperElementTable.createClientProperty(prefix + properties[i],
						ManufacturingUtil.getString("ToolBasicInfo." + properties[i])));
			}
			HyperElementTable table = new HyperElementTable();
			table.registerElementClassAttributes(att);
			table.initExtendColumn();
			return table;
		}
	}
}
