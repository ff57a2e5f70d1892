/*
 * Preferences page for the HD screen scale, built around a combo box of scale factors. The box is
 * preselected from the HDScreenScale client property, or from the default when that property is
 * absent. The value loaded at construction is kept so that isScaleChange can tell
 * FreePreferencesUI whether a restart prompt is needed, and apply always saves the current
 * selection.
 */
package free;

import bb.gui.ClientConst;
import bb.gui.ClientUtil;
import bb.gui.base.GeneralUtil;
import bb.gui.base.PreferencesPane;
import bb.gui.swing.TableLayoutEx;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FreePreferencesUIHDScreenPane extends JPanel implements PreferencesPane {

	private JLabel lbSetHDSreen = new JLabel(GeneralUtil.getString("FreePreferencesUIHDScreenPane.SetHDScreen"));
	/**
	 * getScales runs during field setup, before the constructor body.
	 */
	private JComboBox cbScreenScaling = new JComboBox(getScales());    //combox 内的参数是缩放倍率列表
	 
	/**
	 * Red HTML tip whose font size is 2 times the current DPI factor cut to an int; for example, a
	 * scale of 1.5 gives size 3.
	 */
	private JLabel lbSetHDSreenTips = new JLabel(
			"<html><font size = " + (int) (2 * ClientConst.DPI_SCALE) + " color =red>" + GeneralUtil.getString("FreePreferencesUIHDScreenPane.SetHDScreenTips", String.valueOf(ClientConst.DPI_SCALE_DEFAULT))
	);

	private JLabel lbSetHDSreenError = new JLabel();
	private JPanel mainPane = new JPanel();
	
	/**
	 * Scale string loaded in the constructor; isScaleChange compares the selection against it.
	 */
	private String oldSacale = "";

	public FreePreferencesUIHDScreenPane() {

		setLayout(new FlowLayout(FlowLayout.LEFT));
		this.add(mainPane);

		mainPane.setLayout(new TableLayoutEx(2, 2, 5, 5));
		mainPane.setLayout(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }, new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }, 5, 5));
		mainPane.add(lbSetHDSreen, "0,0,l,t");
		mainPane.add(cbScreenScaling, "0,1");
		mainPane.add(lbSetHDSreenTips, "0,2");
		mainPane.add(lbSetHDSreenError, "0,3");

		lbSetHDSreenError.setVisible(false);
		lbSetHDSreenError.setForeground(Color.red);
		
		// Stored strings are matched against the combo items by equals, so they must use the "1.5"
		// form that getScales produces.
		String value=ClientUtil.loadClientProperties().getProperty("HDScreenScale");
		if(value!=null){
			cbScreenScaling.setSelectedItem(value);
			oldSacale = value;
		}else{
			cbScreenScaling.setSelectedItem(String.valueOf(ClientConst.DPI_SCALE_DEFAULT));
			oldSacale = String.valueOf(ClientConst.DPI_SCALE_DEFAULT);
		}
		
		
	}

	/**
	 * Builds 1.0 to 2.0 in steps of 0.1, then 2.5 and 3.0, giving 13 strings. Each step is rounded
	 * to one decimal, so a float sum that lands slightly off a tenth neither reaches the labels
	 * nor drops 2.0 from the range.
	 */
	public String[] getScales() {
		ArrayList<String> scales = new ArrayList<String>();
		for (float i = 1; i <= 2.0f; i += 0.1f) {
			i = (float) (Math.round(i * 10)) / 10;
			scales.add(String.valueOf(i));
		}
		for (float i = 2.5f; i <= 3; i += 0.5f) {
			i = (float) (Math.round(i * 10)) / 10;
			scales.add(String.valueOf(i));
		}
		return scales.toArray(new String[scales.size()]);
	}

	public boolean isScaleChange() {
		return !oldSacale.equals(cbScreenScaling.getSelectedItem().toString());
	}

	
	@Override
	public boolean apply() {
		// Saves the selection even when it is unchanged; the restart check relies on isScaleChange
		// instead.
		ClientUtil.saveClientProperty("HDScreenScale", cbScreenScaling.getSelectedItem().toString());
		return true;
	}

	@Override
	public void reset() {
		// Only selects the default; the value is saved when apply runs.
		cbScreenScaling.setSelectedItem(String.valueOf(ClientConst.DPI_SCALE_DEFAULT));
	}

}
