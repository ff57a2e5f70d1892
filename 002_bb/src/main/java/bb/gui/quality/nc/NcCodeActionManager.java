package bb.gui.quality.nc;

import bb.common.NonConformanceCodeVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.QualityServerActionManager;

/**
 * The non-conformance codes.
 */
public class NcCodeActionManager {

	/**
	 * The description of the code in the user's language; empty when there is no such code or it
	 * can not be read.
	 */
	public static String getNCCodeDescriptionByNCCode(String code) {
		try {
			NonConformanceCodeVO vo = QualityServerActionManager.getInstance().findNccById(code);
			// A code without a local description also gives an empty string, never null.
			return vo == null ? "" : ClientUtil.getStringWithoutNull(vo.getLocalDescription());
		} catch (ServerActionException ex) {
			// The error is shown here; callers only get the empty string.
			ClientUtil.showException(ex);
			return "";
		}
	}
}
