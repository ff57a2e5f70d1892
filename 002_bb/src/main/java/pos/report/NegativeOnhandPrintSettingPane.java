/*
 * Print options pane for the negative on-hand dialog. It offers a language choice and, when the
 * print flow checks its input, copies the dialog's item collection into its own data for the
 * generator to read.
 */
package pos.report;

import bb.gui.base.LanguageComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.util.Locale;

import javax.swing.JLabel;

public class NegativeOnhandPrintSettingPane extends PrintSettingPane
{

    private LanguageComboBox txtLanguage = new LanguageComboBox();

    private NegativeOnhandDialog parent;

    public NegativeOnhandPrintSettingPane(NegativeOnhandDialog parent)
    {
        super(true);
        this.parent = parent;
        init();//调用自己的init方法
    }
    
    private void init()
    {
        setLayout(new TableLayout());
        add(new JLabel(WareHouseUtil.getString("OnLoanPrintSettingPane.Language")));

        add(txtLanguage);
    }

    /**
     * Never rejects input and only stores the dialog's current items, so a generator built from
     * this pane picks up the items only after this has run.
     */
    public boolean checkInputAndGetData() throws Exception
    {
    	setData(parent.result);
        return true;
    }


	public String getPrintDialogTitle()
	{
		return CompanySettingsUtil.getString("NegativeOnhandDialog.Title");
	}


	public String getPrintFileName()
	{
		return CompanySettingsUtil.getString("NegativeOnhandDialog.Title");
	}
	public Locale getSelectedLocale()
	{
		return txtLanguage.getSelectedLocale();
	}
}
