package bb.gui.company;

import javax.swing.JComboBox;

/**
 * Chooses one of the company's document (part) types, or the empty first item for none.
 */
public class DocumentTypeWithNullComboBox extends JComboBox
{
	private static final long serialVersionUID = 1L;

	public DocumentTypeWithNullComboBox()
	{
		addItem("");
		String[] types = CompanySettingConst.getAllDocumentTypes();
		if (types != null)
		{
			for (int i = 0; i < types.length; i++)
			{
				// Types that are empty strings are skipped, so the first item is the only empty
				// one and alone means none.
				if (!"".equals(types[i]))
					addItem(types[i]);
			}
		}
	}
}
