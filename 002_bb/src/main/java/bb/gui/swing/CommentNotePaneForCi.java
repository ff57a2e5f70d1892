/*
 * Builds a panel holding one tabbed pane, which can hold one tab titled by the translated
 * CommentNotePaneForCi.CI key that shows either a HyperElementTable of items or a block of text.
 * The table is built from a resource configuration name, from a list of ElementAttribute columns,
 * or with no columns. In eager mode the constructor builds the table and puts it in the tab's
 * scroll pane; in lazy mode setCI(Collection) builds it once data arrives. Both setCI methods
 * remove the tab when given null or empty input, and addCommentNotePane moves the tabs into
 * another tabbed pane.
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

public class CommentNotePaneForCi extends JPanel {
    HyperElementTable table = null;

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
     * When true, no table exists until setCI(Collection) gets a non-empty collection; confName or
     * att then decides how the table is built.
     */
    boolean initTableLater = false;
    String confName = "";
    /**
     * Last collection passed to setCI(Collection); isBPEmpty reads it.
     */
    Collection bp = null;
    ArrayList<ElementAttribute> att = null;


    public CommentNotePaneForCi() {
        init(true);
    }

    public CommentNotePaneForCi(String confName) {
        this(confName, false);
    }

    public CommentNotePaneForCi(String confName, boolean initTableLater) {
        this.confName = confName;
        this.initTableLater = initTableLater;
        if (!initTableLater) {
            table = new HyperElementTable("/bb/gui/conf/resource/" + confName);
        }
        init(true, initTableLater);
    }

    /**
     * confName stays "" here, so a lazy setCI(Collection) takes the att branch to build the table.
     */
    public CommentNotePaneForCi(ArrayList<ElementAttribute> att, boolean initTableLater) {
        this.initTableLater=initTableLater;
        this.att = att;
        if(!initTableLater){
            table=new HyperElementTable();
            table.registerElementClassAttributes(BB2Node.class, att);
            table.initExtendColumn();
        }
       
        init(true, initTableLater);
    }

    public CommentNotePaneForCi(boolean withBP) {
        init(withBP);
    }

    private void init(boolean withBP) {
        table = new HyperElementTable(new ArrayList<ElementAttribute>());
        init(withBP, false);
    }


    private void init(boolean withBP, boolean initTableLater) {
        this.setLayout(layout);
        tab.setBorder(null);
        this.add(tab, BorderLayout.CENTER);

        if (withBP) {
            bpPane.setLayout(bpPaneLayout);
            tab.add(bpPane, BB2Translator.getString("CommentNotePaneForCi.CI"));
            bpPane.add(bpScroll, BorderLayout.CENTER);
            if (!initTableLater) {
                // The no-argument and boolean constructors put a table of no columns here; it
                // keeps the rows that setCI gets.
                bpScroll.getViewport().add(table, null);
            }
            // The preferred height starts at 0; setCI raises it to 80 for text or 90 for a table.
            this.setPreferredSize(new Dimension(800, 0));
        }
    }

    /**
     * Returns null while a lazy pane has not yet built its table.
     */
    public Collection getBP() {
        return table == null ? null : table.getAllObject();
    }

    public HyperElementTable getTable() {
        return table;
    }

    public void setCI(String bp) {
        if (bp == null || bp.equalsIgnoreCase("")) {
            tab.remove(bpPane);
        } else {
            JTextAreaLabel txtBp = new JTextAreaLabel();
            txtBp.setText(bp);
            setLocation(txtBp);
            // bpScroll is taken out first; the new scroll pane, added with no constraint, goes to
            // the BorderLayout centre in its place.
            bpPane.remove(bpScroll);
            bpPane.add(new JScrollPane(txtBp));
            this.setPreferredSize(new Dimension(800, 80));

        }
    }

    public void setCI(Collection bp) {
        this.bp = bp;
        if(initTableLater){
            if (bp == null || bp.isEmpty()) {
                tab.remove(bpPane);
            } else {
                if(!"".equals(confName)){
                    // Each lazy call builds a new table; adding it to the viewport replaces the
                    // view shown before.
                    table=new HyperElementTable("/bb/gui/conf/resource/"+confName);
                }
                else if(att!=null){
                    table=new HyperElementTable();
                    table.registerElementClassAttributes(BB2Node.class, att);
                    table.initExtendColumn();
                }
                bpScroll.getViewport().add(table);
                table.installTableData(bp);
                this.setPreferredSize(new Dimension(800, 90));
            }
        }
        else{
            // In eager mode the constructor has built the table.
            if (bp == null || bp.isEmpty()) {
                tab.remove(bpPane);
            } else {
                table.installTableData(bp);
                this.setPreferredSize(new Dimension(800, 90));
            }
        }
    }
    /**
     * Only setCI(Collection) sets bp, so a pane filled through setCI(String) still reports empty.
     */
    public boolean isBPEmpty(){
        return (bp==null||bp.isEmpty())?true:false;
    }

    public JPanel getBpPane() {
        return bpPane;
    }

    /**
     * Only the field changes; the panel already placed in the tab stays shown.
     */
    public void setBpPane(JPanel bpPane) {
        this.bpPane = bpPane;
    }


    public JTabbedPane getTab() {
        return tab;
    }

    /**
     * Only the field changes; the tabbed pane added in init stays in this panel.
     */
    public void setTab(JTabbedPane tab) {
        this.tab = tab;
    }

    /**
     * set cursor be the first character of ci
     * @param textArea JTextArea
     */
    private void setLocation(JTextArea textArea) {
        if (!"".equalsIgnoreCase(textArea.getText())) {
            textArea.getCaret().setDot(0);
        }
    }

    public static void addCommentNotePane(JTabbedPane tab, CommentNotePaneForCi pane) {
        JTabbedPane tabbedPane = pane.getTab();
        // adding a tab moves its component out of tabbedPane, so index i stays at the next tab
        for (int i = 0, count = tabbedPane.getTabCount(); i < count; i++, count--, i--) {
            // count falls with each move, so the loop runs once per original tab with its title
            // kept and leaves the source pane with no tabs.
            tab.addTab(tabbedPane.getTitleAt(i), tabbedPane.getComponentAt(i));
        }
    }
}
