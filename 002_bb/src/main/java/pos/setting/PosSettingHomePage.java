/*
 * Builds the POS settings home page from one tab whose first group pane holds the setting search
 * panes. Panes are added in display order, and each set is preceded by a call that passes null
 * with a localized label. The sets cover general POS settings, payments, cashiers, sales-tax
 * exemption and part discountability. Each search pane is created here as the page is constructed.
 */
package pos.setting;

import bb.gui.ClientUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.base.BaseHomePage;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

public class PosSettingHomePage extends BaseHomePage{

	public PosSettingHomePage() {
		super( 1 );
		setTitle( CompanySettingsUtil.getString( "PosMainPane.PosSetting" ) );
		HomePageTabPane posSettingTab = getTabPane( 0 );
		HomePageGroupPane group = posSettingTab.getGroupPane( 0 );
		
		group.addSearchPane( null, CompanySettingsUtil.getString( "CompanySettingHomePage.PosSetting" ) );
		group.addSearchPane( new POSSettingSearchPane() );
		group.addSearchPane( new PosPersonalSettingPane() );
		
		group.addSearchPane( null, CompanySettingsUtil.getString( "CompanySettingHomePage.Payment" ) );
		group.addSearchPane( new AllPaymentSearchPane() );
		
		group.addSearchPane( null, CompanySettingsUtil.getString( "CompanySettingHomePage.Cashier" ) );
		group.addSearchPane( new AllCashierSearchPane() );
		
		group.addSearchPane( null, AddressUtil.getString("CompanySettingHomePage.SalesTaxExemptSetting") );
		// Entry point for the sales-tax exemption search, which opens PosSaleTaxExemptSettingPane
		// with its results.
		group.addSearchPane( new PosSaleTaxExemptSettingByIDSearchPane() );
		
		group.addSearchPane( null, CompanySettingsUtil.getString("PosSettingHomePage.PartDiscountableSetting") );
		group.addSearchPane(new PosPartDiscountableSettingByPKSearchPane());
		ClientUtil.setupWindow(this);
	}

}
