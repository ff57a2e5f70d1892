/*
 * Print settings for the unit shown in a CompanyUnitUI. The print data is that UI's current unit,
 * read when the print is checked. The print file is named by the unit's id, and the language
 * defaults to the client's locale.
 */
package bb.gui.company.unit;

import bb.gui.ClientContext;
import bb.gui.base.LanguageComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.JLabel;

/**
 * Print settings of a company unit: the language of the print.
 */
public class CompanyUnitPrintSettingPane extends PrintSettingPane
{
	private static final long serialVersionUID = 1L;

	private CompanyUnitUI companyUnitUI;

	private LanguageComboBox txtLanguage = new LanguageComboBox();

	public CompanyUnitPrintSettingPane(CompanyUnitUI companyUnitUI)
	{
		super(true);
		this.companyUnitUI = companyUnitUI;
		setLayout(new TableLayout());
		add(new JLabel(CompanySettingsUtil.getString("CompanyUnitPrintSettingPane.Language")));
		add(txtLanguage);
		// The language starts at the client's current locale.
		txtLanguage.setSelectedLocal(ClientContext.getLocale());
	}

	public CompanyUnitUI getCompanyUnitUI()
	{
		return companyUnitUI;
	}

	public boolean checkInputAndGetData() throws Exception
	{
		// The unit is read when the print starts, not when the pane is built. The result is false
		// when the UI holds no unit.
		setData(companyUnitUI.getVO());
		return getData() != null;
	}

	public String getPrintFileName()
	{
		// A unit "A.B" prints as file "A.B"; without a unit the fixed name "CompanyUnit" is used.
		return companyUnitUI.getVO() == null ? "CompanyUnit" : companyUnitUI.getVO().getId();
	}

	public Locale getSelectedLocale()
	{
		return txtLanguage.getSelectedLocale();
	}

	public String getPrintDialogTitle()
	{
		return CompanySettingsUtil.getString("CompanyUnitPrintSettingPane.Title");
	}
}
