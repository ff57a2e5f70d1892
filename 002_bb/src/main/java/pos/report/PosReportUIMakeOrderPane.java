/*
 * A search pane with two date combo boxes. On submit it asks the server to create sales orders,
 * shippers, AR and GL entries for the chosen range, then clicks the main report button again.
 * Every path returns null, so no result screen opens.
 */
package pos.report;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.homepage.HomePageDoubleRowSearchPane;

import pos.POSMainUI;
import pos.swing.SalesDateOfNoExistSalesOrderComboBox;

public class PosReportUIMakeOrderPane extends HomePageDoubleRowSearchPane {

	public PosReportUIMakeOrderPane() {
		super(CompanySettingsUtil.getString("POSReportUIMakeOrderPane.FromDate"),
				CompanySettingsUtil.getString("POSReportUIMakeOrderPane.ToDate"),
				new SalesDateOfNoExistSalesOrderComboBox(), new SalesDateOfNoExistSalesOrderComboBox(),
				CompanySettingsUtil.getString("POSReportUIMakeOrderPane.MakeOrder"));
	}

	@Override
	public ClientUI getSearchResultUI() throws ServerActionException {
		Object fromDate = ((SalesDateOfNoExistSalesOrderComboBox)getComponentOne()).getSelectedItem();
		Object toDate = ((SalesDateOfNoExistSalesOrderComboBox)getComponentTwo()).getSelectedItem();
		// Each missing date stops the action with a message and moves focus back to that box.
		if(ClientUtil.isNullObject(fromDate)){
			CommonUI.showMessage(this, CompanySettingsUtil.getString("POSReportUIMakeOrderPane.FromDateIsRequest"));
			((SalesDateOfNoExistSalesOrderComboBox)getComponentOne()).requestFocus();
			return null;
		}
		if(ClientUtil.isNullObject(toDate)){
			CommonUI.showMessage(this, CompanySettingsUtil.getString("POSReportUIMakeOrderPane.ToDateIsRequest"));
			((SalesDateOfNoExistSalesOrderComboBox)getComponentTwo()).requestFocus();
			return null;
		}
		// Both dates are parsed from the string form of the selected items. A
		// ServerActionException from this call propagates to the caller, skipping the success
		// message and the reload.
		CompanySettingServerActionManager.getInstance().makeSalesOrderAndShipperAndARAndGL(
				ClientUtil.parseDateByLocalString(this, fromDate.toString()),
				ClientUtil.parseDateByLocalString(this, toDate.toString()));
		CommonUI.showSuccess(this);
		// Reopen the report page so the date lists are reloaded
		((POSMainUI)POSMainUI.getInstance()).getPosMainPane().getReportButton().doClick();
		return null;
	}

}
