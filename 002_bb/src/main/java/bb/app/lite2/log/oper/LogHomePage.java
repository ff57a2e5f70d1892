/*
 * Builds the operation log home page. The first tab's first group pane gets a caption, then
 * searches over all logs and by user name, legal name, action and target. Its second group pane
 * holds the multi-field date search.
 */
package bb.app.lite2.log.oper;

import bb.gui.base.BaseHomePage;
import bb.gui.log.oper.LogUtil;
import bb.gui.swing.homepage.HomePageGroupPane;

import javax.swing.JPanel;

/**
 * <p>Title: LogHomePage </p>
 * <p>Description: Home page of operation log</p>
 *
 */
public class LogHomePage
    extends BaseHomePage {
  /** constructor of LogHomePage */
  public LogHomePage() {
    super(2);
    HomePageGroupPane group = this.getTabPane(0).getGroupPane(0);
    group.addSearchPane(null,
                        LogUtil.getString("LogHomePage.Operation_Logs"));
    JPanel pane = new LogHomePageAllSearchPane();
    group.addSearchPane(pane);
    pane = new LogHomePageByUserNameSearchPane();
    group.addSearchPane(pane);
    pane = new LogHomePageByTrueNameSearchPane();
    group.addSearchPane(pane);
    pane = new LogHomePageByActionSearchPane();
    group.addSearchPane(pane);
    pane = new LogHomePageByTargetSearchPane();
    group.addSearchPane(pane);

    // The date search goes in the second group pane, apart from the single-field searches.
    group = this.getTabPane(0).getGroupPane(1);
    pane = new LogHomePageByDateSearchPane();
    group.addSearchPane(pane);
    this.setTitle(LogUtil.getString("LogHomePage.Title"));
  }
}
