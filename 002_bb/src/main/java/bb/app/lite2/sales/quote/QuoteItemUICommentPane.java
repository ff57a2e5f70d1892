/*
 * Shows a quote item's comments and private note on two tabs, each a read-only text area inside
 * its own scroll pane. The constructor runs init and only prints an exception thrown there, so a
 * failure leaves a partly built panel instead of failing construction.
 */
package bb.app.lite2.sales.quote;

import bb.gui.sales.SalesUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class QuoteItemUICommentPane extends JPanel {
    BorderLayout layout=new BorderLayout();
    JTabbedPane tab=new JTabbedPane();
    JScrollPane scrollComment=new JScrollPane();
    JScrollPane scrollPrivateNote=new JScrollPane();
    JTextArea txtComment=new JTextArea();
    JTextArea txtPrivateNote=new JTextArea();
  public QuoteItemUICommentPane() {
      
      try {
          init();
      }
      catch (Exception ex) {
          ex.printStackTrace();
      }
  }
  /**
   * 初始化
   */
  private void init()
  {
      this.setLayout(layout);
      // Both text areas start empty and cannot be edited by the user.
      this.txtPrivateNote.setEditable(false);
      this.txtPrivateNote.setText("");
      this.txtComment.setEditable(false);
      this.txtComment.setText("");
      
      // Only the comments area is given a row count of five; the private note area keeps its
      // default size.
      txtComment.setRows(5);
      
      this.add(tab, BorderLayout.CENTER);
      tab.add(scrollComment, SalesUtil.getString("QuoteItemUICommentPane.Comments"));
      tab.add(scrollPrivateNote, SalesUtil.getString("QuoteItemUICommentPane.PrivateNote"));
      // Each text area is placed in the viewport of its scroll pane, so a long text scrolls inside
      // the tab.
      scrollComment.getViewport().add(txtComment, null);
      scrollPrivateNote.getViewport().add(txtPrivateNote, null);
  }
}
