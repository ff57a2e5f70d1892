/*
 * Turns a home page search entry into an add entry: its button shows the add screen's title, and
 * clicking it runs doSearch, which opens the dialog AddUI.createAddDialog builds around
 * getAddActionPane under that title. A null pane opens nothing.
 */
package bb.gui.swing.homepage;

import bb.gui.ServerActionException;
import bb.gui.base.AddActionPane;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;

/**
 * A home page entry that opens the add screen built from getAddActionPane.
 */
public abstract class HomePageAddPane extends HomePageBaseSearchPane {

    private static final long serialVersionUID = 1L;

    public HomePageAddPane() {
        super("");
        // The superclass gets an empty text, so the button's real text from getButtonText is set
        // here.
        getSearchButton().setText(getButtonText());
    }

    public abstract AddActionPane getAddActionPane();

    public abstract String getAddUiTitle();

    public String getButtonText() {
        return getAddUiTitle();
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        AddActionPane pane = getAddActionPane();
        if (pane == null)
            return null;
        return AddUI.createAddDialog(pane, getAddUiTitle());
    }
}
