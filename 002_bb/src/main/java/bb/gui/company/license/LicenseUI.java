/*
 * Builds the licence view once, in the constructor. The bytes from LicenseUtil are decoded as
 * UTF-8 and parsed as Java properties text, and each property becomes one row of a read-only
 * two-column table. When there are no bytes, a single label is shown instead of the table.
 */
package bb.gui.company.license;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;

import java.awt.BorderLayout;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the licence of the installation, one row a name and its value, or that no licence is
 * installed. It only reads the licence (LicenseUtil); it neither makes nor changes one.
 */
public class LicenseUI extends ClientUI
{
	private static final long serialVersionUID = 1L;

	private AbstractMainUI mainUI;

	public LicenseUI(AbstractMainUI mainUI)
	{
		this.mainUI = mainUI;
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setTitle(CompanySettingsUtil.getString("LicenseUI.Title"));
		byte[] data = LicenseUtil.getLicenseData();
		if (data == null)
		{
			add(new JLabel(CompanySettingsUtil.getString("LicenseUI.NoLicense")), BorderLayout.NORTH);
		}
		else
		{
			DefaultTableModel model = new DefaultTableModel(new Object[] { CompanySettingsUtil.getString("LicenseUI.Name"),
					CompanySettingsUtil.getString("LicenseUI.Value") }, 0)
			{
				private static final long serialVersionUID = 1L;

				// Every cell refuses edits, so the table only displays the values.
				public boolean isCellEditable(int row, int column)
				{
					return false;
				}
			};
			try
			{
				Properties p = new Properties();
				// The text is decoded as UTF-8 first and loaded through a Reader, so Properties
				// does not apply its ISO-8859-1 stream decoding.
				p.load(new StringReader(new String(data, "UTF8")));
				// propertyNames follows the hash order of Properties, so the rows need not follow
				// the order of the licence text.
				for (Enumeration e = p.propertyNames(); e.hasMoreElements();)
				{
					String name = (String) e.nextElement();
					model.addRow(new Object[] { name, p.getProperty(name) });
				}
			}
			catch (Exception ex)
			{
				// The table is still added afterwards; it is empty when decoding or loading the
				// text failed.
				ClientUtil.showException(mainUI, ex);
			}
			add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		}
		ClientUtil.setupWindow(this);
	}

	public AbstractMainUI getMainUI()
	{
		return mainUI;
	}
}
