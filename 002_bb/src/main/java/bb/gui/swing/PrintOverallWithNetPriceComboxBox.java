/*
 * A combo box with three fixed English choices whose list shows a translated label for each.
 * getValue and setValue work on the English strings, so stored values do not depend on the
 * language.
 */
package bb.gui.swing;

import bb.gui.base.GeneralUtil;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class PrintOverallWithNetPriceComboxBox extends JComboBox
{
	public PrintOverallWithNetPriceComboxBox()
	{
		super(new String[] {"Line-Item","Overall","Net Price"});
		setRenderer(new DefaultListCellRenderer() {

			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value != null) {
					setText(getLabelString(value.toString()));
				}
				return this;
			}
		});
	}
	private String getLabelString(String text)
	{
		// Spaces, slashes and hyphens are removed to form the key, e.g. "Line-Item" becomes
		// "PrintOverallWithNetPriceComboxBox.LineItem" and "Net Price" becomes
		// "PrintOverallWithNetPriceComboxBox.NetPrice"; the fallback therefore shows the stripped
		// text such as "LineItem".
		text = text.toString().replaceAll(" ", "").replaceAll("/", "")
			.replaceAll("-", "");
		String s = "PrintOverallWithNetPriceComboxBox." + text;
		String lableText = GeneralUtil.getString(s);
		// no translation found: show the plain item text
		if(s.equals(lableText))
			return text;
		return lableText;
	}

	public String getValue()
	{
		// String.valueOf gives "null" when nothing is selected.
		return String.valueOf(getSelectedItem());
	}

	public void setValue(String value)
	{
		setSelectedItem(value);
	}
}
