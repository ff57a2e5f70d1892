/*
 * Hyperlink renderer whose click opens the customer instruction view for the cell value's string
 * form through CustomerInstructionActionManager.ShowCIUI.
 */
package bb.gui.swing.renderer;

import bb.gui.sales.control.CustomerInstructionActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.CenteredHyperRenderer;

import java.awt.Component;

public class SOCIRenderer extends CenteredHyperRenderer implements
		ActionRenderer  {
	public void actionPerformed(Component parent, Object value) {
		CustomerInstructionActionManager.ShowCIUI(parent, value.toString());
	}
}
