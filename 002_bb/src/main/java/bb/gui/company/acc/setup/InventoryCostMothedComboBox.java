package bb.gui.company.acc.setup;

import bb.gui.swing.GeneralComboBox;

/**
 * How inventory is valued: at weighted average cost or at standard cost.
 */
public class InventoryCostMothedComboBox extends GeneralComboBox
{
	private static final long serialVersionUID = 1L;

	public InventoryCostMothedComboBox()
	{
		// The variance checks compare "STANDARD" ignoring case. A different value here makes them
		// skip every check.
		super(new String[] { "WAC", "STANDARD" });
	}
}
