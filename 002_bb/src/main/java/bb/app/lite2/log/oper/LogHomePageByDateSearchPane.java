/*
 * Searches operation logs by several fields at once, each in its own row: from-date, to-date, user
 * name, action, target and comment. The result list drops its quick-search box and builds every
 * page query and count from the row values. It always passes true for the employee flag and an
 * empty legal name. Its header names the filters that are set.
 */
package bb.app.lite2.log.oper;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.log.oper.LogUtil;
import bb.gui.server.LogServerActionManager;
import bb.gui.swing.JDateFromFirstDayPicker;
import bb.gui.swing.JDateToTodayPicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * <p>Title: LogHomePageByDateSearchPane </p>
 * <p>Description: Search By date</p>
 */
public class LogHomePageByDateSearchPane
    extends HomePageMultiRowSearchPane {
  public LogHomePageByDateSearchPane() {
    // Labels and components must stay in the same order. The getValue indices below assume 0 and 1
    // are the date pickers, 2 the user name, 3 the action, 4 the target and 5 the comment.
    super(new String[] {
          LogUtil.getString("LogHomePageByDateSearchPane.DateFrom"),
          LogUtil.getString("LogHomePageByDateSearchPane.To"),
          LogUtil.getString("LogHomePageByDateSearchPane.UserName"),
          LogUtil.getString("LogHomePageByDateSearchPane.Action"),
          LogUtil.getString("LogHomePageByDateSearchPane.Target"),
          LogUtil.getString("LogHomePageByDateSearchPane.comment")}, new
          JComponent[] {
          new JDateFromFirstDayPicker(), new JDateToTodayPicker(),
          new JTextField(), new JTextField(),
          new JTextField(), new JTextField()},
          LogUtil.getString("LogHomePageByDateSearchPane.2SearchbyDate"));
  }

  public ClientUI getSearchResultUI() throws ServerActionException {
    LogListUI ui = new LogListUI() {
      {
        // The filters come only from the home page rows, so the list's quick-search box is
        // removed.
        getOperationPane().deleteQuickSearchPane();
      }

      private Date getFromDate() {
        return (Date) getValue(0);
      }

      private Date getToDate() {
        return (Date) getValue(1);
      }

      // This is fixed to true for every query and count, since no row supplies it.
      private boolean getEmployee() {
        return true;
      }

      private String getUserName() {
        return (String) getValue(2);
      }

      // There is no legal-name row here, so queries always pass an empty string.
      private String getTrueName() {
        return "";
      }

      private String getAction() {
        return (String) getValue(3);
      }

      private String getTarget() {
        return (String) getValue(4);
      };

      private String getComment() {
        return (String) getValue(5);
      }

      public Collection queryFromServer(int firstIndex, int length) throws
          ServerActionException {
                // The arguments must stay in the same order as in getTotalCount, so that the page
                // data and the count use the same filters.
                return LogServerActionManager.getInstance().findLogs(
            this.getUserName(), this.getTrueName(),
            this.getEmployee(),
            this.getAction(), this.getTarget(),
            this.getComment(), this.getFromDate(),
            this.getToDate(), firstIndex, length);
      }

      public int getTotalCount() throws ServerActionException {
                return LogServerActionManager.getInstance().getLogsCount(
            this.getUserName(),
            this.getTrueName(),
            this.getEmployee(), this.getAction(),
            this.getTarget(), this.getComment(),
            this.getFromDate(), this.getToDate());
      }

      // The title is rebuilt on each call. It starts from the base text, then adds a label and
      // value for each of from-date, to-date, user name, legal name, action and target that
      // ClientUtil.isNullObject does not reject. The comment is never shown. With only a from-date
      // and the action save set, the title reads: base text, From label, local date string, Action
      // label, save.
      public String getHeaderTitle() {
        String title = LogUtil.getString(
            "LogHomePageByDateSearchPane.AllOperationlogs");
        if (!ClientUtil.isNullObject(this.getFromDate())) {
          title = title + " " +
              LogUtil.getString("LogHomePageByDateSearchPane.DateFrom") + " " +
              ClientUtil.getDateLocalString(this.getFromDate());
        }
        if (!ClientUtil.isNullObject(this.getToDate())) {
          title = title + " " +
              LogUtil.getString("LogHomePageByDateSearchPane.To") + " " +
              ClientUtil.getDateLocalString(this.getToDate());
        }
        if (!ClientUtil.isNullObject(this.getUserName())) {
          title = title + " " +
              LogUtil.getString("LogHomePageByDateSearchPane.UserName") + " " +
              this.getUserName();
        }
        if (!ClientUtil.isNullObject(this.getTrueName())) {
          title = title + " " +
              LogUtil.getString("LogHomePageByDateSearchPane.TrueName") + " " +
              this.getTrueName();
        }
        if (!ClientUtil.isNullObject(this.getAction())) {
          title = title + " " +
              LogUtil.getString("LogHomePageByDateSearchPane.Action") + " " +
              this.getAction();
        }
        if (!ClientUtil.isNullObject(this.getTarget())) {
          title = title + " " +
              LogUtil.getString("LogHomePageByDateSearchPane.Target") + " " +
              this.getTarget();
        }
        return title;
      }

    };

    return ui;
  }
}
