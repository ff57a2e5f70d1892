package bb.gui.eng.multicom.securitylevel;

import bb.gui.swing.BrowserPane;

/**
 * Shows the security level of a part; the owner of the pane acts on its button to pick another
 * level.
 */
public class PartSecurityLevelPane extends BrowserPane
{
	private static final long serialVersionUID = 1L;

	public PartSecurityLevelPane()
	{
		super();
		// Text cannot be typed. Unlike the organization pane, the button stays enabled.
		getTextField().setEditable(false);
	}
}
