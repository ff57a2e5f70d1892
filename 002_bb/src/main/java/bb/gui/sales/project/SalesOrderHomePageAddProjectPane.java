package bb.gui.sales.project;

import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.control.CustomerInstructionAddPane;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * Home page entry that adds a project. The projects of the sales orders are kept as customer
 * instructions (the project ID is the instruction's describe text), so this opens the add screen
 * of a customer instruction.
 */
public class SalesOrderHomePageAddProjectPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		// A new add pane is made on every call, owned by this home page entry.
		return new CustomerInstructionAddPane(this);
	}

	public String getAddUiTitle() {
		return SalesUtil.getString("ProjectAddPane.2AddProject");
	}
}
