package bb.gui.manage;

import bb.app.dashboard.original.MonthlySalesUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

/**
 * Opens the chart of the sales of the last twelve months.
 */
public class ManagementHomePageMonthlySalesChartPane extends HomePageBaseSearchPane {

	public ManagementHomePageMonthlySalesChartPane() {
		super(ManagementUtil.getString("ManagementHomePageMonthlySalesChartPane.MonthlySalesChart"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Each open creates a new chart screen.
		return new MonthlySalesUI();
	}
}
