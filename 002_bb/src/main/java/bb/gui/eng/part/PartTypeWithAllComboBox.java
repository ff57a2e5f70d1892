package bb.gui.eng.part;

import bb.gui.eng.EngineeringConst;

import javax.swing.JComboBox;

/**
 * Chooses one of the company's part types, or "ALL" (the first item) for any type.
 */
public class PartTypeWithAllComboBox extends JComboBox
{
	private static final long serialVersionUID = 1L;

	public PartTypeWithAllComboBox()
	{
		addItem("ALL");
		String[] types = EngineeringConst.getPartTypes();
		for (int i = 0; i < types.length; i++)
		{
			addItem(types[i]);
		}
	}
}
