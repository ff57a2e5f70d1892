/*
 * Home page entry whose button opens a new GLAddPane, with localized window title and button text.
 */
package bb.app.lite2.acc.gl;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddActionPane;
import bb.gui.swing.homepage.HomePageAddPane;

public class GLHomePageAddGLPane extends HomePageAddPane{
    /**
     * A fresh pane on each call.
     */
    public AddActionPane getAddActionPane() {
        return new GLAddPane();
    }

    public String getAddUiTitle() {
        return AccountingUtil.getString("GLHomePage.AddGeneralLedger");
    }

    public String getButtonText() {
        return AccountingUtil.getString("GLHomePage.2AddGLTransaction");
    }
}
