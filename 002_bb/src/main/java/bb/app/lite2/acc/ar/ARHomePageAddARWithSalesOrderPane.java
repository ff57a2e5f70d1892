/*
 * Gives the home page a new AddARWithSalesOrderPane on each call, titled by that class's static
 * getAddTitle.
 */
package bb.app.lite2.acc.ar;

import bb.gui.base.AddActionPane;
import bb.gui.swing.homepage.HomePageAddPane;

public class ARHomePageAddARWithSalesOrderPane extends HomePageAddPane {
    @Override
    public AddActionPane getAddActionPane() {
        return new AddARWithSalesOrderPane();
    }

    @Override
    public String getAddUiTitle() {
        return AddARWithSalesOrderPane.getAddTitle();
    }

}
