/*
 * Lists the notices the user received, a page at a time, in a table of subject, sender, date and
 * status. queryFromServer and getTotalCount pass the same six null arguments, so a page and the
 * total cover the same notices. The action manager shows a chosen notice's HTML body in a blocking
 * dialog, then tells the server it was read and reloads the list. Deleting sends the notice's id
 * to the server.
 */
package bb.gui.message;

import bb.common.MessageVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * <p>Title: NoticeCenterUI</p>
 * <p>Description: the notices sent to the user (tool bar code SN01); a notice opens with a double
 * click and is then read; a read one can be deleted.</p>
 */
public class NoticeCenterUI extends AbstractListUI {

  private static final long serialVersionUID = 1L;

  public NoticeCenterUI() {
    setTitle(MessageUtil.getString("NoticeCenterUI.Title"));
  }

  /**
   * firstIndex and maxLength go straight to the server, which returns just that page.
   */
  public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
    return CompanySettingServerActionManager.getInstance().findAllReceivedMessages(null, null, null, null, null, null,
        firstIndex, maxLength);
  }

  public int getTotalCount() throws ServerActionException {
    return CompanySettingServerActionManager.getInstance().getAllReceivedMessagesCount(null, null, null, null, null, null);
  }

  public String getHeaderTitle() {
    return MessageUtil.getString("NoticeCenterUI.Title");
  }

  protected Class getVOClass() {
    return MessageVO.class;
  }

  protected TTable createTable() {
    HyperElementTable table = new HyperElementTable();
    ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
    ElementAttribute subject = HyperElementTable.createClientProperty(prefix + "subject",
        MessageUtil.getString("NoticeCenterUI.Subject"));
    subject.setExtraWidthAssignable(true);
    att.add(subject);
    att.add(HyperElementTable.createClientProperty(prefix + "sendUsername", MessageUtil.getString("NoticeCenterUI.From")));
    // Dates are drawn by DateRenderer rather than as the value's plain text.
    att.add(HyperElementTable.createClientProperty(prefix + "sendDate", MessageUtil.getString("NoticeCenterUI.Date"),
        false, new DateRenderer()));
    // a notice's status is "0" until it is read, then "1"
    att.add(HyperElementTable.createClientProperty(prefix + "status", MessageUtil.getString("NoticeCenterUI.Status"), false,
        new CenteredRenderer() {
          // Any status other than "0" or "1", null included, keeps the renderer's own text.
          public String getText(Object value) {
            return "0".equals(value) ? MessageUtil.getString("NoticeCenterUI.Unread")
                : "1".equals(value) ? MessageUtil.getString("NoticeCenterUI.Read") : super.getText(value);
          }
        }));
    table.registerElementClassAttributes(att);
    table.initExtendColumn();
    return table;
  }

  protected AbstractActionManager createActionManager() {
    return new DefaultActionManager(this) {
      protected boolean hasDetailUI() {
        return true;
      }

      /**
       * Shows the notice and marks it read; no screen opens.
       */
      protected ClientUI getDetailUI(Object vo) throws ServerActionException {
        MessageVO message = (MessageVO) vo;
        // The notice's body from getContext is read as HTML; the pane is read-only, so the dialog
        // cannot change it.
        JEditorPane text = new JEditorPane("text/html", message.getContext());
        text.setEditable(false);
        JScrollPane scroll = new JScrollPane(text);
        // The text area is 450 by 250, scaled to the screen's DPI; longer text scrolls.
        scroll.setPreferredSize(new Dimension(ClientUtil.getDpiScaledSize(450), ClientUtil.getDpiScaledSize(250)));
        JOptionPane.showMessageDialog(NoticeCenterUI.this, scroll, message.getSubject(), JOptionPane.PLAIN_MESSAGE);
        // showMessageDialog blocks until the user closes it, so the notice is marked read only
        // after it was shown.
        CompanySettingServerActionManager.getInstance().readMessage(message.getId());
        // Reloading makes the status column show the new read state.
        refresh();
        return null;
      }

      protected boolean isDeletable() {
        return true;
      }

      protected void deleteVO(Object vo) throws ServerActionException {
        CompanySettingServerActionManager.getInstance().deleteMessage(((MessageVO) vo).getId(), true);
      }
    };
  }
}
