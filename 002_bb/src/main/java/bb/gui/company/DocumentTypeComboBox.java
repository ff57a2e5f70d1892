package bb.gui.company;

import javax.swing.JComboBox;

/**
 * Chooses one of the company's document (part) types.
 */
public class DocumentTypeComboBox extends JComboBox
{
	private static final long serialVersionUID = 1L;

	public DocumentTypeComboBox()
	{
		String[] types = CompanySettingConst.getAllDocumentTypes();
		// With no types the box stays empty.
		if (types != null)
		{
			for (int i = 0; i < types.length; i++)
			{
				addItem(types[i]);
			}
		}
	}
}
