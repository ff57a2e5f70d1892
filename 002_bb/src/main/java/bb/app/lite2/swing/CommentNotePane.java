/*
 * Tabbed panel holding read-only comments and a private note. Each setter cleans its text and
 * removes its tab when the result is empty, so a pane may end up with one tab or none.
 * addCommentNotePane moves whatever tabs remain into another tabbed pane.
 */
package bb.app.lite2.swing;

import bb.gui.i18n.BB2Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class CommentNotePane extends JPanel {

  private JTextArea txtComments = new JTextArea();
  private JTextArea txtPrivateNote = new JTextArea();
  JPanel commentsPane = new JPanel();
  JPanel privateNotePane = new JPanel();
  BorderLayout commentsPaneLayout = new BorderLayout();
  BorderLayout privateNotePaneLayout = new BorderLayout();
  private JTabbedPane tab = new JTabbedPane();
  BorderLayout layout = new BorderLayout();
  JScrollPane commentsStroll = new JScrollPane();
  JScrollPane privateNoteScroll = new JScrollPane();

  public CommentNotePane() {
    super();
    init();
  }

  private void init() {
    this.setLayout(layout);
    commentsPane.setLayout(commentsPaneLayout);
    privateNotePane.setLayout(privateNotePaneLayout);

    // Both areas wrap lines and start three rows high, and the user cannot edit them.
    txtComments.setRequestFocusEnabled(true);
    txtComments.setEditable(false);
    txtComments.setLineWrap(true);
    txtComments.setRows(3);
    txtPrivateNote.setEditable(false);
    txtPrivateNote.setLineWrap(true);
    txtPrivateNote.setRows(3);

    tab.setBorder(null);
    this.add(tab, BorderLayout.CENTER);
    tab.add(commentsPane, BB2Translator.getString("CommentNotePane.Comments"));
    tab.add(privateNotePane, BB2Translator.getString("CommentNotePane.PrivateNote"));
    privateNotePane.add(privateNoteScroll, BorderLayout.CENTER);
    privateNoteScroll.getViewport().add(txtPrivateNote, null);
    commentsPane.add(commentsStroll, BorderLayout.CENTER);
    commentsStroll.getViewport().add(txtComments, null);
  }

  public String getComments() {
    return txtComments.getText();
  }

  public String getPrivateNote() {
    return txtPrivateNote.getText();
  }

  /**
   * A null value or the literal "NULL" in any case is shown as empty. An empty result removes the
   * comments tab. Any other text moves the caret to the start and asks for an 800 by 80 preferred
   * size.
   */
  public void setComments(String comments) {
    String text = "";
    if (comments != null && !"NULL".equalsIgnoreCase(comments)) {
      text = comments;
    }
    txtComments.setText(text);
    if (isCommentEmpty()) {
      tab.remove(commentsPane);
    } else {
      setLocation(txtComments);
      this.setPreferredSize(new Dimension(800, 80));
    }
  }

  /**
   * Same handling as setComments, applied to the private note and its tab.
   */
  public void setPrivateNote(String privateNote) {
    String text = "";
    if (privateNote != null && !"NULL".equalsIgnoreCase(privateNote)) {
      text = privateNote;
    }
    txtPrivateNote.setText(text);
    if (isPrivateNoteEmpty()) {
      tab.remove(privateNotePane);
    } else {
      setLocation(txtPrivateNote);
      this.setPreferredSize(new Dimension(800, 80));
    }
  }

  public boolean isCommentEmpty() {
    // Also empty when the text is only an "&nbsp;" entity, in any case.
    return this.txtComments.getText() == null || this.txtComments.getText().trim().equals("") || this.txtComments.getText().equalsIgnoreCase("&NBSP;");
  }

  /**
   * Same empty test as isCommentEmpty: blank after trimming, or an "&nbsp;" entity in any case.
   */
  public boolean isPrivateNoteEmpty() {
    return this.txtPrivateNote.getText() == null || this.txtPrivateNote.getText().trim().equals("") || this.txtPrivateNote.getText().equalsIgnoreCase("&NBSP;");
  }

  public JPanel getCommentsPane() {
    return commentsPane;
  }

  public void setCommentsPane(JPanel commentsPane) {
    this.commentsPane = commentsPane;
  }

  public JPanel getPrivateNotePane() {
    return privateNotePane;
  }

  public void setPrivateNotePane(JPanel privateNotePane) {
    this.privateNotePane = privateNotePane;
  }

  public JTabbedPane getTab() {
    return tab;
  }

  public void setTab(JTabbedPane tab) {
    this.tab = tab;
  }

  /**
   * Putting the caret at position 0 makes the scroll pane show the start of the text rather than
   * its end.
   */
  private void setLocation(JTextArea textArea) {
    if (!"".equalsIgnoreCase(textArea.getText())) {
      textArea.getCaret().setDot(0);
    }
  }

  /**
   * Moves every tab still in the pane's own tabbed pane to the target, keeping titles and order.
   * The loop runs once for each tab counted at the start.
   */
  public static void addCommentNotePane(JTabbedPane tab, CommentNotePane pane) {
    JTabbedPane tabbedPane = pane.getTab();
    int count = tabbedPane.getTabCount();
    // moving a component to the target removes it from the source, so index 0 is always the next tab
    for (int i = 0; i < count; i++, count--, i--) {
      tab.addTab(tabbedPane.getTitleAt(i), tabbedPane.getComponentAt(i));
    }
  }

  /**
   * True only when both the comments and the private note count as empty.
   */
  public boolean isEmpty() {
    return this.isCommentEmpty() && this.isPrivateNoteEmpty();
  }
}
