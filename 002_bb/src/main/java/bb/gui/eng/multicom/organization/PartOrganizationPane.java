package bb.gui.eng.multicom.organization;

import bb.gui.swing.BrowserPane;

/**
 * Shows the engineering group (organization) of a part; the owner of the pane acts on its button,
 * which starts disabled, to pick another group.
 */
public class PartOrganizationPane extends BrowserPane
{
	private static final long serialVersionUID = 1L;

	public PartOrganizationPane()
	{
		super();
		// Text cannot be typed, and the button stays off until the owner enables it.
		getTextField().setEditable(false);
		getButton().setEnabled(false);
	}
}
