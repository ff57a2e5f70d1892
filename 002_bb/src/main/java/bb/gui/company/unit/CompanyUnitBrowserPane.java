/*
 * Shows a company unit id in a read-only field, and its button opens that unit's screen.
 */
package bb.gui.company.unit;

import bb.gui.swing.BrowserPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows a company unit id; the button opens the unit.
 */
public class CompanyUnitBrowserPane extends BrowserPane
{
	private static final long serialVersionUID = 1L;

	public CompanyUnitBrowserPane()
	{
		super();
		// Only code sets the id; the user cannot type one.
		getTextField().setEditable(false);
		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A null or blank id makes the button do nothing, and the id is trimmed before the
				// unit is opened.
				if (getText() != null && getText().trim().length() > 0)
					CompanyUnitActionManager.showCompanyUnitUI(CompanyUnitBrowserPane.this, getText().trim());
			}
		});
	}
}
