package bb.gui.eng.part;

import bb.gui.eng.EngineeringConst;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Chooses one of the company's part types, or "ALL" (the first item) for any type: its value is
 * the empty type, which the searches read as no type filter.
 */
public class PartTypeWithAllComboBox extends JComboBox
{
	private static final long serialVersionUID = 1L;

	public PartTypeWithAllComboBox()
	{
		// Added before the types so the empty type is item 0, which the combo box selects first
		// when nothing else is selected.
		addItem("");
		setRenderer(new DefaultListCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
			{
				// Only the shown text changes; the selected value stays the empty string, which
				// the searches read as any type.
				return super.getListCellRendererComponent(list, "".equals(value) ? "ALL" : value, index, isSelected, cellHasFocus);
			}
		});
		String[] types = EngineeringConst.getPartTypes();
		for (int i = 0; i < types.length; i++)
		{
			addItem(types[i]);
		}
	}
}
