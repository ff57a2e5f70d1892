/*
 * Gives the home page a new AddARWithShipperItemsPane on each call, titled by that class's static
 * getAddTitle.
 */
package bb.app.lite2.acc.ar;

import bb.gui.base.AddActionPane;
import bb.gui.swing.homepage.HomePageAddPane;

public class ARHomePageAddARWithShipperItemsPane extends HomePageAddPane {
    @Override
    public AddActionPane getAddActionPane() {
        return new AddARWithShipperItemsPane();
    }

    @Override
    public String getAddUiTitle() {
        return AddARWithShipperItemsPane.getAddTitle();
    }
}
