/*
 * Edits two print preferences. The constructor reads their saved values into the controls, and
 * apply saves them and reloads the print fonts. reset only clears the controls.
 */
package free;

import bb.gui.ClientConst;
import bb.gui.ClientUtil;
import bb.gui.base.GeneralUtil;
import bb.gui.base.PreferencesPane;
import bb.gui.print.PrintConstant;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Print preferences: how many points larger or smaller than standard documents print, and
 * whether statements print on the boilerplate form.
 */
public class FreePreferencesUIPrintPane extends JPanel implements PreferencesPane {

	/**
	 * The spinner allows 0 to 6, in steps of 1, starting at 0.
	 */
	private JSpinner spPrintSize = new JSpinner(new SpinnerNumberModel(0, 0, 6, 1));

	private JCheckBox cbBoilerplate = new JCheckBox(GeneralUtil.getString("FreePreferencesUIPrintPane.BoilerplatePrint"));

	public FreePreferencesUIPrintPane() {
		super(new FlowLayout(FlowLayout.LEFT));
		JPanel pane = new JPanel(new GridLayout(2, 2, 5, 5));
		pane.add(new JLabel(GeneralUtil.getString("FreePreferencesUIPrintPane.PrintSize")));
		pane.add(spPrintSize);
		pane.add(cbBoilerplate);
		add(pane);
		spPrintSize.setValue(Integer.valueOf(PrintConstant.getPrintSizeDiff()));
		cbBoilerplate.setSelected("true".equals(ClientUtil.loadClientProperty(ClientConst.BOILERPLATEPRINT)));
	}

	public boolean apply() {
		// The size is saved before initFont, so the fonts are rebuilt from the new value.
		ClientUtil.saveClientProperty(PrintConstant.PrintSize, spPrintSize.getValue().toString());
		ClientUtil.saveClientProperty(ClientConst.BOILERPLATEPRINT, String.valueOf(cbBoilerplate.isSelected()));
		PrintConstant.initFont();
		return true;
	}

	public void reset() {
		// Nothing is saved here; the defaults take effect only when apply runs.
		spPrintSize.setValue(Integer.valueOf(0));
		cbBoilerplate.setSelected(false);
	}
}
