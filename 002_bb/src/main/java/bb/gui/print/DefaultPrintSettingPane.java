/*
 * Lays out label and control pairs in a two-column grid: a language box preset to the client's
 * locale and, when costs are allowed, a NO/YES box registered as the print option
 * "PRINT_STD_COST". checkInputAndGetData copies the screen's template print data into the
 * inherited data and always accepts.
 */
package bb.gui.print;

import bb.gui.base.GeneralUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.ClientContext;

import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The print settings of a screen that prints what it shows: the language, and whether standard
 * costs print (offered to users allowed to see costs).
 */
public class DefaultPrintSettingPane extends PrintSettingPane {

	public JComboBox txtPrintStCost = new JComboBox(new String[] { "NO", "YES" });

	private LanguageComboBox txtLanguage = new LanguageComboBox();

	private PrintableDetailUI ui;

	public DefaultPrintSettingPane(PrintableDetailUI ui) {
		// Without the flag, no cost row is added and the option is never registered.
		this(false, ui);
	}

	public DefaultPrintSettingPane(boolean haveCost, PrintableDetailUI ui) {
		super(true);
		this.ui = ui;
		// Zero rows lets the grid grow one row for each label and control pair.
		JPanel pane = new JPanel(new GridLayout(0, 2, 5, 5));
		pane.add(new JLabel(GeneralUtil.getString("DefaultPrintSettingPane.Language")));
		pane.add(txtLanguage);
		if (haveCost) {
			pane.add(new JLabel(GeneralUtil.getString("DefaultPrintSettingPane.PrintStdCost")));
			pane.add(txtPrintStCost);
			addPrintOption("PRINT_STD_COST", txtPrintStCost);
		}
		add(pane);
		txtLanguage.setSelectedLocal(ClientContext.getLocale());
	}

	public boolean checkInputAndGetData() throws Exception {
		data = ui.getTemplatePrintData();
		return true;
	}

	public Locale getSelectedLocale() {
		return txtLanguage.getSelectedLocale();
	}
}
