package bb.gui.ware.invoice;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;
import bb.gui.ware.WareHouseUtil;

import java.util.Locale;

import javax.swing.JLabel;

/**
 * Print settings of all the boxes of a packing list: the language, and whether the comments of the packing list, the weights and the serials
 * are printed. The data printed is set by the window that prints.
 */
public class AllPackingBoxesUIPrintSettingPane extends PrintSettingPane
{
	private static final long serialVersionUID = 1L;

	LanguageComboBox txtLanguage = new LanguageComboBox();

	/**
	 * Comments and weights default to yes, serials to no.
	 */
	YesNoComboBox txtPrintPFComments = new YesNoComboBox(true);

	YesNoComboBox txtPrintWeights = new YesNoComboBox(true);

	YesNoComboBox txtPrintSerial = new YesNoComboBox(false);

	public AllPackingBoxesUIPrintSettingPane(Object data)
	{
		super(true);
		// The data comes from the printing window. checkInputAndGetData refuses to go on only when
		// it is null.
		setData(data);
		setLayout(new TableLayout());
		// The labels share the keys of PackingBoxUIPrintSettingPane. Only the title is this pane's
		// own.
		add(new JLabel(WareHouseUtil.getString("PackingBoxUIPrintSettingPane.Language")));
		add(txtLanguage);
		add(new JLabel(WareHouseUtil.getString("PackingBoxUIPrintSettingPane.PrintComments")));
		add(txtPrintPFComments);
		add(new JLabel(WareHouseUtil.getString("PackingBoxUIPrintSettingPane.PrintWeights")));
		add(txtPrintWeights);
		add(new JLabel(WareHouseUtil.getString("PackingBoxUIPrintSettingPane.PrintSerial")));
		add(txtPrintSerial);
		// The language starts at the client's locale, not at a locale taken from the data.
		txtLanguage.setSelectedLocal(ClientContext.getLocale());
		addPrintOption("PRINT_PF_COMMENTS", txtPrintPFComments);
		addPrintOption("PRINT_WEIGHTS", txtPrintWeights);
		addPrintOption("PRINT_SERIAL", txtPrintSerial);
	}

	public boolean checkInputAndGetData() throws Exception
	{
		// Text fields are trimmed first. The choices themselves are never refused.
		ClientUtil.trimWindowTextFields(this);
		return getData() != null;
	}

	public Locale getSelectedLocale()
	{
		return txtLanguage.getSelectedLocale();
	}

	public String getPrintDialogTitle()
	{
		return WareHouseUtil.getString("AllPackingBoxesUIPrintSettingPane.Title");
	}
}
