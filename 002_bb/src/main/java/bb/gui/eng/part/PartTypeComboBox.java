package bb.gui.eng.part;

import bb.gui.eng.EngineeringConst;

import javax.swing.JComboBox;

/**
 * Chooses one of the company's part types.
 */
public class PartTypeComboBox extends JComboBox
{
	private static final long serialVersionUID = 1L;

	public PartTypeComboBox()
	{
		// The items are the part types in the given order, with no empty "ALL" entry.
		super(EngineeringConst.getPartTypes());
	}
}
