/*
 * Boolean hyperlink renderer whose click opens the part traceability view for a PartPK, or for a
 * BB2Part whose source is inventory.
 */
package bb.gui.swing.renderer;

import bb.common.BB2Part;
import bb.common.PartPK;
import bb.gui.CommonUI;
import bb.gui.eng.part.PartActionManager;
import bb.gui.swing.BooleanHyperRenderer;

import java.awt.Component;

public class TracableRenderer extends BooleanHyperRenderer implements
		MRPActionRenderer {

	public void actionPerformed(Component parent, Object value) {
		if (value instanceof PartPK) {
			PartPK partPk = (PartPK) value;
			PartActionManager.showPartTraceable(parent, partPk);

		} else if (value instanceof BB2Part) {
			BB2Part part = (BB2Part) value;
			// The source match ignores case. Any other source shows a message naming it instead of
			// opening the view, and values of other types do nothing.
			if (part.getPartFrom().equalsIgnoreCase("INVENTORY")) {

				PartPK pk = part.getPartPk();
				PartActionManager.showPartTraceable(parent, pk);

			} else {
				CommonUI.showMessage(parent, "Invalid Part From: '" + part.getPartFrom() + "'");
			}
		}
	}
}
