/*
 * Gives the print dialog for an RMA receiver a choice of language, the file name and the data to
 * print, asking the window that opened it for its receiver each time one of these is needed.
 */
package bb.gui.ware.receiving.rmareceiving;

import bb.gui.ClientContext;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.util.Locale;

import javax.swing.JLabel;

/**
 * Print settings of an RMA receiver: the language of the print; the data printed is the receiver
 * of the window.
 */
public class RMAReceiverPrintSettingPane extends PrintSettingPane
{
	private static final long serialVersionUID = 1L;

	private RMAReceiverPrintSettingUI parent;

	private LanguageComboBox txtLanguage = new LanguageComboBox();

	public RMAReceiverPrintSettingPane(RMAReceiverPrintSettingUI parent)
	{
		super(true);
		this.parent = parent;
		setLayout(new TableLayout());
		add(new JLabel(WareHouseUtil.getString("RMAReceiverPrintSettingPane.Language")));
		add(txtLanguage);
		// The language starts as the current locale of the client.
		txtLanguage.setSelectedLocal(ClientContext.getLocale());
	}

	public boolean checkInputAndGetData() throws Exception
	{
		// The receiver is taken from the window afresh at each check, and the check fails when the
		// window has none.
		setData(parent.getParentVO());
		return getData() != null;
	}

	public String getPrintFileName()
	{
		// Without a receiver the file name is the fixed "RMAReceiver"; with one it is the receiver
		// number.
		return parent.getParentVO() == null ? "RMAReceiver" : parent.getParentVO().getReceiverNumber();
	}

	public Locale getSelectedLocale()
	{
		return txtLanguage.getSelectedLocale();
	}

	public String getPrintDialogTitle()
	{
		return WareHouseUtil.getString("RMAReceiverPrintSettingPane.Title");
	}
}
