/*
 * Home-page add entry for zip code taxes: it supplies a ZipCodeTaxPane as its add pane and a
 * localized title.
 */
package pos.report;

import bb.gui.base.AddActionPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.homepage.HomePageAddPane;

/** 
 * @Description ZipCode增加
 */
public class ZipCodeTaxAddPane extends HomePageAddPane {
	
	public AddActionPane getAddActionPane() {
		return new ZipCodeTaxPane();
	}

	public String getAddUiTitle() {
		return CompanySettingsUtil.getString("ZipCodeTaxAddPane.2AddZipCode");
	}
}
