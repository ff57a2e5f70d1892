package bb.gui.company;

import bb.gui.AbstractMainUI;
import bb.gui.company.license.LicenseUI;
import bb.gui.swing.BrowserPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the company id; the button shows the licence the id is installed under.
 */
public class CompanyIdBrowsePane extends BrowserPane
{
	private static final long serialVersionUID = 1L;

	public CompanyIdBrowsePane()
	{
		super();
		// The id can't be typed in.
		getTextField().setEditable(false);
		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Each press builds a new LicenseUI for the main window.
				AbstractMainUI.getInstance().showTab(new LicenseUI(AbstractMainUI.getInstance()));
			}
		});
	}
}
