/*
 * Shows comments, a private note and optionally a table built from the bp collection as read-only
 * tabs in one panel. Callers fill it through the setters, which remove a tab whose content turns
 * out empty and otherwise set the preferred size to 800 wide by 80 or 90 pixels. The table is
 * either built in the constructor or, when initTableLater is set, only when setBP receives a
 * non-empty collection, so getTable and getBP may see null before then. addCommentNotePane moves
 * the remaining tabs into another tabbed pane.
 */
package bb.gui.swing;

import bb.gui.base.BB2Node;
import bb.gui.i18n.BB2Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import calralia.ElementAttribute;

@SuppressWarnings("serial")
public class CommentNotePane extends JPanel {

    private JTextArea txtComments = new JTextArea();

    /**
     * Null in the lazy constructors until setBP(Collection) builds it; that method then replaces
     * the field with the new table.
     */
    HyperElementTable table = null;

    private JTextArea txtPrivateNote = new JTextArea();

    JPanel commentsPane = new JPanel();

    JPanel privateNotePane = new JPanel();

    BorderLayout commentsPaneLayout = new BorderLayout();

    BorderLayout privateNotePaneLayout = new BorderLayout();

    JPanel bpPane = new JPanel();

    JPanel ciPanel = new JPanel();

    BorderLayout ciBorderLayout = new BorderLayout();

    BorderLayout bpPaneLayout = new BorderLayout();

    private JTabbedPane tab = new JTabbedPane();

    BorderLayout layout = new BorderLayout();

    JScrollPane commentsStroll = new JScrollPane();

    JScrollPane privateNoteScroll = new JScrollPane();

    JScrollPane bpScroll = new JScrollPane();

    /**
     * When true, the table is created in setBP(Collection) from confName or att instead of at
     * construction.
     */
    boolean initTableLater = false;

    String confName = "";

    /**
     * Set only by setBP(Collection), and isBPEmpty reads it, so text given to setBP(String) does
     * not count as bp content.
     */
    Collection bp = null;

    ArrayList<ElementAttribute> att = null;

    /**
     * Builds an empty-column table and includes the bp tab.
     */
    public CommentNotePane() {
        init(true);
    }

    public CommentNotePane(String confName) {
        this(confName, false);
    }

    public CommentNotePane(String confName, boolean initTableLater) {
        this.confName = confName;
        this.initTableLater = initTableLater;
        if (!initTableLater) {
            // The table configuration is loaded from the resource folder with confName appended,
            // e.g. "x.xml" gives "/bb/gui/conf/resource/x.xml".
            table = new HyperElementTable("/bb/gui/conf/resource/" + confName);
        }
        init(true, initTableLater);
    }

    public CommentNotePane(ArrayList<ElementAttribute> att, boolean initTableLater) {
        this.initTableLater = initTableLater;
        this.att = att;
        if (!initTableLater) {
            table = new HyperElementTable();
            // Columns come from att, registered for BB2Node elements, and initExtendColumn is
            // called after registration.
            table.registerElementClassAttributes(BB2Node.class, att);
            table.initExtendColumn();
        }
        init(true, initTableLater);
    }

    public CommentNotePane(boolean withBP) {
        init(withBP);
    }

    /**
     * Builds a table with no columns, so getTable and getBP have a table to work with on this
     * path.
     */
    private void init(boolean withBP) {
        table = new HyperElementTable(new ArrayList<ElementAttribute>());
        init(withBP, false);
    }

    /**
     * Assembles the tabs in a fixed order: comments, private note, then the bp tab when withBP.
     * With initTableLater, the bp scroll stays empty until setBP(Collection) adds the table.
     */
    private void init(boolean withBP, boolean initTableLater) {
        this.setLayout(layout);
        commentsPane.setLayout(commentsPaneLayout);
        privateNotePane.setLayout(privateNotePaneLayout);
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
        if (withBP) {
            bpPane.setLayout(bpPaneLayout);
            tab.add(bpPane, BB2Translator.getString("CommentNotePane.BP"));
            bpPane.add(bpScroll, BorderLayout.CENTER);
            if (!initTableLater) {
                bpScroll.getViewport().add(table, null);
            }
            // A zero height leaves the real height to the setters, which raise it once content
            // arrives.
            this.setPreferredSize(new Dimension(800, 0));
        }
    }

    public Collection getBP() {
        return table == null ? null : table.getAllObject();
    }

    public HyperElementTable getTable() {
        return table;
    }

    public String getComments() {
        return txtComments.getText();
    }

    public String getPrivateNote() {
        return txtPrivateNote.getText();
    }

    /**
     * A null or empty string drops the bp tab; otherwise the text replaces the table's scroll pane
     * in that tab, so the table is no longer shown.
     */
    public void setBP(String bp) {
        if (bp == null || bp.equalsIgnoreCase("")) {
            tab.remove(bpPane);
        } else {
            JTextAreaLabel txtBp = new JTextAreaLabel();
            txtBp.setText(bp);
            setLocation(txtBp);
            bpPane.remove(bpScroll);
            bpPane.add(new JScrollPane(txtBp));
            this.setPreferredSize(new Dimension(800, 80));
        }
    }

    public void setBP(Collection bp) {
        this.bp = bp;
        // In lazy mode the table is built here, with confName preferred over att, and it is added
        // to the viewport before its data is installed.
        if (initTableLater) {
            if (bp == null || bp.isEmpty()) {
                tab.remove(bpPane);
            } else {
                if (!"".equals(confName)) {
                    table = new HyperElementTable("/bb/gui/conf/resource/" + confName);
                } else if (att != null) {
                    table = new HyperElementTable();
                    table.registerElementClassAttributes(BB2Node.class, att);
                    table.initExtendColumn();
                }
                bpScroll.getViewport().add(table);
                table.installTableData(bp);
                this.setPreferredSize(new Dimension(800, 90));
            }
        } else {
            if (bp == null || bp.isEmpty()) {
                tab.remove(bpPane);
            } else {
                table.installTableData(bp);
                this.setPreferredSize(new Dimension(800, 90));
            }
        }
    }

    public void setComments(String comments) {
        String text = "";
        // Null and the literal "NULL" in any case are treated as no comment; the tab is then
        // removed, and nothing in this class adds it back.
        if (comments != null && !"NULL".equalsIgnoreCase(comments)) {
            text = comments;
        }
        txtComments.setText(text);
        if (this.isCommentEmpty()) {
            tab.remove(commentsPane);
        } else {
            setLocation(txtComments);
            this.setPreferredSize(new Dimension(800, 80));
        }
    }

    /**
     * Follows the same rules as setComments, applied to the private note tab.
     */
    public void setPrivateNote(String privateNote) {
        String text = "";
        if (privateNote != null && !"NULL".equalsIgnoreCase(privateNote)) {
            text = privateNote;
        }
        txtPrivateNote.setText(text);
        if (this.isPrivateNoteEmpty()) {
            tab.remove(privateNotePane);
        } else {
            setLocation(txtPrivateNote);
            this.setPreferredSize(new Dimension(800, 80));
        }
    }

    /**
     * Blank text, or only the HTML entity "&nbsp;" in any case, counts as empty.
     */
    public boolean isCommentEmpty() {
        return txtComments.getText() == null || txtComments.getText().trim().equals("") ||
                txtComments.getText().equalsIgnoreCase("&NBSP;");
    }

    public boolean isBPEmpty() {
        return bp == null || bp.isEmpty();
    }

    public boolean isPrivateNoteEmpty() {
        return txtPrivateNote.getText() == null || txtPrivateNote.getText().trim().equals("") ||
                txtPrivateNote.getText().equalsIgnoreCase("&NBSP;");
    }

    /**
     * True only when the comments, the bp collection and the private note are all empty.
     */
    public boolean isEmpty() {
        return isCommentEmpty() && isBPEmpty() && isPrivateNoteEmpty();
    }

    public JPanel getBpPane() {
        return bpPane;
    }

    public void setBpPane(JPanel bpPane) {
        this.bpPane = bpPane;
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
     * Moves the caret to the start after setText, so the scroll view opens at the first line.
     */
    private void setLocation(JTextArea textArea) {
        if (!"".equalsIgnoreCase(textArea.getText())) {
            textArea.getCaret().setDot(0);
        }
    }

    /**
     * Appends the tabs of pane after any tabs already in the target.
     */
    public static void addCommentNotePane(JTabbedPane tab, CommentNotePane pane) {
        JTabbedPane tabbedPane = pane.getTab();
        // adding a tab to the target moves it out of the source, so the next one is always at the same index
        for (int i = 0, count = tabbedPane.getTabCount(); i < count; count--, i--, i++) {
            tab.addTab(tabbedPane.getTitleAt(i), tabbedPane.getComponentAt(i));
        }
    }
}
