/*
 * Add-action pane for a zip code whose add step does no work and reports false. The screen shown
 * after it comes from SalesOrderActionManager.createUpdateUI, given this pane and an empty string.
 */
package pos.report;

import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.app.lite2.sales.so.SalesOrderActionManager;

import javax.swing.JLabel;
import javax.swing.JTextField;

/** 
 * @Description ZipCode增加
 */
public class ZipCodeTaxPane extends AddActionPane {

	private JLabel lbZipCode = new JLabel(CompanySettingsUtil.getString(""));;
	
	private JTextField txtZipCode = new JTextField();
	
	public ZipCodeTaxPane(){
		init();
	}
	
	private void init(){
		
		
	}
	
	@Override
	public boolean add() throws Exception {
		return false;
	}

	@Override
	public ClientUI getFollowingUI() throws Exception {
		return SalesOrderActionManager.createUpdateUI(this, "");
	}

	
}
