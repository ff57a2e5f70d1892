/*
 * Builds the print-settings panel for the deposit summary: a language label and a language combo
 * box in a table layout, with the combo preset to the client's current locale. The print flow gets
 * the chosen language from getSelectedLocale. It gets the dialog title and the file name from the
 * same localized deposit-summary string. The owning MakeDepositUI is kept so callers can reach it
 * through getSettingPaneParent.
 */
package pos.report;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.JLabel;

public class DepositSummarySettingPane extends PrintSettingPane
{
    private JLabel lbLanguage = new JLabel(BB2Translator.getString("PrintSettingUI.Language"));
    
    private LanguageComboBox txtLanguage = new LanguageComboBox();
    private MakeDepositUI parent;

    public DepositSummarySettingPane(MakeDepositUI parent)
    {
        super(false);
        this.parent = parent;
        
        init();
        
        ClientUtil.setupWindow(this);
        // Presetting the combo means that printing without touching it uses the client's own
        // language.
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
    }

    private void init()
    {
        this.setLayout(new TableLayout());
        this.add(lbLanguage, null);
        this.add(txtLanguage, null);
    }
    /* (non-Javadoc)
     * @see bb.gui.print.PrintSettingPane#checkInputAndGetData()
     */
    public boolean checkInputAndGetData() throws Exception
    {
        // The panel has no fields that need checking, so input is accepted every time and printing
        // goes ahead.
        return true;
    }
    /* (non-Javadoc)
     * @see bb.gui.print.PrintSettingPane#getPrintDialogTitle()
     */
    public String getPrintDialogTitle()
    {
        return AccountingUtil.getString("BankDepositHomePage.DepositSummary");
    }
    /* (non-Javadoc)
     * @see bb.gui.print.PrintSettingPane#getPrintFileName()
     */
    public String getPrintFileName()
    {
        return AccountingUtil.getString("BankDepositHomePage.DepositSummary");
    }
    /* (non-Javadoc)
     * @see bb.gui.print.PrintSettingPane#getSelectedLocale()
     */
    public Locale getSelectedLocale()
    {
        return txtLanguage.getSelectedLocale();
    }

    public MakeDepositUI getSettingPaneParent()
    {
        return parent;
    }
}
