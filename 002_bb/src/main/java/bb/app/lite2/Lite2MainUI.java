/*
 * Main window for the lite2 client: it extends MainUI, supplying the tree and menu-bar XML
 * resource paths, the package name and the product label, and a fixed tree-toolbar map. It also
 * hides the tree pane's quick-search box. Each time the root is selected it reads the company
 * settings and opens the initialization wizard while setup is unfinished. main starts the
 * application by passing this class's name and a config resource path to Main.launchBizBox.
 */
package bb.app.lite2;

import bb.app.lite2.company.init.WizardUI;
import bb.common.CompanyVO;
import bb.gui.ClientUtil;
import bb.gui.Main;
import bb.gui.ServerActionException;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.message.MessageUtil;
import bb.gui.security.SecurityUtil;
import bb.gui.server.CompanySettingServerActionManager;

import free.MainUI;

import java.util.LinkedHashMap;

public class Lite2MainUI extends MainUI {

    public Lite2MainUI() {
        super();
        // The quick-search box is only hidden, not removed, so code that reaches it through the
        // tree pane still finds it.
        getTreePaneHolder().getTreePane().getQuickSearchBox().setVisible(false);
    }

    /**
     * A company whose setup the initialization wizard has not finished is walked through it first.
     */
    @Override
    public void selectRoot() {
        // The normal root selection runs before the wizard check, so the root is selected even
        // when the wizard then opens or the settings lookup fails.
        super.selectRoot();
        try {
            CompanyVO company = CompanySettingServerActionManager.getInstance().getCompanySettings();
            // Equality is tested on the Finished constant, so a null init step counts as
            // unfinished and shows the wizard; a null company skips the wizard entirely.
            if (company != null && !WizardUI.Finished.equals(company.getInitStep())) {
                WizardUI.getInstance().setVisible(true);
            }
        } catch (ServerActionException e) {
            // A failed settings lookup is shown to the user rather than thrown, so selectRoot
            // itself never fails for this reason.
            ClientUtil.showException(e);
        }
    }

    @Override
    public String getMainTreeXML() {
        return "/bb/app/lite2/Lite2MainTree.xml";
    }

    @Override
    public String getMenuBarXML() {
        return "/bb/app/lite2/Lite2_menubar.xml";
    }

    public static void main(String[] args) {
        // The class is passed by name, not as an instance, together with the classpath path of the
        // properties file.
        Main.launchBizBox(Lite2MainUI.class.getName(), "/bb/app/lite2/Config.Properties");
    }

    @Override
    protected String getProductName() {
        return "2BizBox A2";
    }

    @Override
    public String getGUIMainPackage() {
        return "bb.app.lite2";
    }

    @Override
    public void checkLicense() {
    }

    @Override
    protected LinkedHashMap<String, String[]> getTreeToolBarMap() {
        // LinkedHashMap keeps insertion order, so anything iterating this map sees the entries in
        // the order they are put here. Each value is a two-element array: an icon file name, then
        // a label looked up through the matching resource helper.
        LinkedHashMap<String, String[]> map = new LinkedHashMap<String, String[]>();
        map.put("SUS03", new String[]{"user.png", SecurityUtil.getString("UserHomePage.AllOnlineUsers")});
        map.put("SN01", new String[]{"email.png", MessageUtil.getString("NoticeCenterUI.Title")});
        map.put("DEBUG", new String[]{"viewer.png", GeneralUtil.getString("DebugConsoleUI.DebugConsole")});
        map.put("VKF4", new String[]{"capture.png", GeneralUtil.getString("MainUIToolBar.CapturePage")});
        map.put("VKF6", new String[]{"image_edit.png", GeneralUtil.getString("MainUIToolBar.CaptureContent")});
        map.put("HOME", new String[]{"home.png", CompanySettingsUtil.getString("CompanyHomePage.CompanyHomePage")});
        return map;
    }
}
