/*
 * Adapts the shared where-used screen: it supplies a new general info pane built with false and
 * answers false to isShowRevAndDraw.
 */
package bb.app.lite2.eng.part;

import bb.gui.eng.bom.BomWhereUsedGeneralInfoPane;

public class PartWhereUsedUI extends bb.gui.eng.part.PartWhereUsedUI {

	public BomWhereUsedGeneralInfoPane getBomWhereUsedGeneralInfoPane() {
		return new BomWhereUsedGeneralInfoPane(false);
	}

	public boolean isShowRevAndDraw() {
		return false;
	}
}
