package bb.gui.man.toollist;

import bb.common.BillPK;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.ManServerActionManager;

/**
 * The tool lists: lists of tools kept like bills of material.
 */
public class ToolListActionManager {

	/**
	 * Whether the tool list exists; a server error is shown and counts as missing.
	 */
	public static boolean isToolListExistent(BillPK pk) {
		// A server error also returns false, so callers cannot tell a missing list from a failed
		// check.
		try {
			return ManServerActionManager.getInstance().isToolListExistent(pk);
		} catch (ServerActionException ex) {
			ClientUtil.showException(ex);
			return false;
		}
	}
}
