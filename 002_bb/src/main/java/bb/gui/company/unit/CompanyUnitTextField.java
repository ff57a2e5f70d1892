package bb.gui.company.unit;

import bb.gui.swing.DisplayTextField;

/**
 * Shows the name of a company unit.
 */
public class CompanyUnitTextField extends DisplayTextField
{
	private static final long serialVersionUID = 1L;

	/**
	 * Behaves exactly as DisplayTextField.
	 */
	public CompanyUnitTextField()
	{
		super();
	}
}
