/*
 * Home-page search entry that opens a payment-method list. The list's server query and total count
 * are both supplied here with an empty filter string, replacing the versions in PaymentListUI,
 * which return null and zero.
 */
package pos.setting;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class AllPaymentSearchPane extends HomePageBaseSearchPane{

	public AllPaymentSearchPane()
	{
		super(CompanySettingsUtil.getString("AllPaymentSearchPane.AllPayment"));
	}

	@Override
	public ClientUI getSearchResultUI() throws ServerActionException 
	{
		PaymentListUI searchListUI=new PaymentListUI(){
			@Override
			public Collection queryFromServer(int firstIndex, int max)
					throws ServerActionException {
				// The paging arguments are not passed on, so each call fetches the whole result
				// for the empty filter.
				return CompanySettingServerActionManager.getInstance().findPayment("");
			}


			/**
			 * @see bb.gui.base.AbstractListUI#getTotalCount()
			 */
			public int getTotalCount() throws ServerActionException {
				return CompanySettingServerActionManager.getInstance().getPaymentCount("");				
			}
		};
		searchListUI.setTitle(CompanySettingsUtil.getString("AllPaymentSearchPane.AllPayment"));
		return searchListUI;
	}
}
