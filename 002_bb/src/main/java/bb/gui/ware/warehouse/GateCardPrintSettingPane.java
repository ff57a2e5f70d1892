/*
 * Print settings pane for the card shown in a GateCardUI. It offers only the print language, which
 * starts at the client's locale, and it hands the parent's current vo over as the data to print.
 */
package bb.gui.ware.warehouse;

import bb.gui.ClientContext;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.util.Locale;

import javax.swing.JLabel;

/**
 * Print settings of a gate card: the language of the print; the data printed is the card shown.
 */
public class GateCardPrintSettingPane extends PrintSettingPane
{
	private static final long serialVersionUID = 1L;

	private GateCardUI parent;

	private LanguageComboBox txtLanguage = new LanguageComboBox();

	public GateCardPrintSettingPane(GateCardUI parent)
	{
		super(true);
		this.parent = parent;
		setLayout(new TableLayout());
		add(new JLabel(WareHouseUtil.getString("GateCardPrintSettingPane.Language")));
		add(txtLanguage);
		txtLanguage.setSelectedLocal(ClientContext.getLocale());
	}

	public boolean checkInputAndGetData() throws Exception
	{
		// Reads parent.vo at check time, so the card shown at that moment is the one printed;
		// returns false when no card is loaded.
		setData(parent.vo);
		return getData() != null;
	}

	public String getPrintFileName()
	{
		// Uses the file name "GateCard" when no card is loaded.
		return parent.vo == null ? "GateCard" : parent.vo.getGateCardNumber();
	}

	public Locale getSelectedLocale()
	{
		return txtLanguage.getSelectedLocale();
	}

	public String getPrintDialogTitle()
	{
		return WareHouseUtil.getString("GateCardPrintSettingPane.Title");
	}
}
