/*
 * Fetches management dashboard results from the server through the inherited invoke and casts each
 * returned Object to a result type. Most methods take no arguments and use the no-argument invoke.
 * getInventoryAmountByDate sends two Dates and getSalesInfoByMonth sends an int and a boolean,
 * each with a matching Class array. getInstance builds a new manager per call.
 */
package bb.gui.server;

import bb.common.AccountInfoCenterResult;
import bb.common.Configure;
import bb.common.InfoByFiscalChartResult;
import bb.common.InfoByMonthChartResult;
import bb.common.InventoryAmountByMonth;
import bb.common.OutputValueByMonthResult;
import bb.common.SalesInfoCenterResult;
import bb.gui.ServerActionException;

import java.util.Date;

/**
 * Client side of the server module bb.access.bean.ManagementAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class ManageServerActionManager extends AbstractServerActionManager {

	public static ManageServerActionManager getInstance() {
		return new ManageServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.MANAGEMENT;
	}

	public AccountInfoCenterResult getAccountInfoCenterResult() throws ServerActionException {
		return (AccountInfoCenterResult) invoke();
	}

	public AccountInfoCenterResult getAccountInfoDashBoardResult() throws ServerActionException {
		return (AccountInfoCenterResult) invoke();
	}

	public OutputValueByMonthResult getFiscalYearOutputValue() throws ServerActionException {
		return (OutputValueByMonthResult) invoke();
	}

	/**
	 * Both Dates are described as Date.class, in start-then-end order.
	 */
	public InventoryAmountByMonth getInventoryAmountByDate(Date startDate, Date endDate) throws ServerActionException {
		return (InventoryAmountByMonth) invoke(new Object[] { startDate, endDate }, new Class[] { Date.class, Date.class });
	}

	public InfoByFiscalChartResult getPOFiscalYearInfoCenter() throws ServerActionException {
		return (InfoByFiscalChartResult) invoke();
	}

	/**
	 * size and isIncludeCanceled are autoboxed into the Object array but described as int.class
	 * and boolean.class.
	 */
	public InfoByMonthChartResult getSalesInfoByMonth(int size, boolean isIncludeCanceled) throws ServerActionException {
		return (InfoByMonthChartResult) invoke(new Object[] { size, isIncludeCanceled }, new Class[] { int.class, boolean.class });
	}

	public SalesInfoCenterResult getSalesInfoCenterResult() throws ServerActionException {
		return (SalesInfoCenterResult) invoke();
	}
}
