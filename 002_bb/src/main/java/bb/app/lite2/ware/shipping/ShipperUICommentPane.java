/*
 * Builds a tabbed panel of three non-editable, word-wrapping text areas, each inside its own
 * scroll pane, under translated tab titles for comments, private notes and BP. Everything is set
 * up in init, and the areas start empty. The areas are package-visible fields.
 */
package bb.app.lite2.ware.shipping;

import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class ShipperUICommentPane extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JTabbedPane tab = new JTabbedPane();
    JScrollPane scrollComments = new JScrollPane();
    JTextArea txtComments = new JTextArea();
    JScrollPane scrollPrivateNote = new JScrollPane();
    JTextArea txtPrivateNote = new JTextArea();
    JScrollPane scrollBP = new JScrollPane();
    JTextArea txtBP = new JTextArea();

    public ShipperUICommentPane() {
        // A failure while building is printed rather than thrown, so construction always
        // completes, possibly with a partly built panel.
        try {
            init();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void init() {
        this.setLayout(borderLayout1);
        txtComments.setEditable(false);
        txtComments.setText("");
        txtComments.setLineWrap(true);
        // Only the comments area is given a three-row preferred height; the other two set no row
        // count.
        txtComments.setRows(3);
        txtComments.setWrapStyleWord(true);
        txtPrivateNote.setEditable(false);
        txtPrivateNote.setText("");
        txtPrivateNote.setLineWrap(true);
        txtPrivateNote.setWrapStyleWord(true);
        txtBP.setEditable(false);
        txtBP.setText("");
        txtBP.setLineWrap(true);
        txtBP.setWrapStyleWord(true);
        this.add(tab, BorderLayout.CENTER);
        tab.add(scrollComments, WareHouseUtil.getString("ShipperUICommentPane.Comments"));
        tab.add(scrollPrivateNote, WareHouseUtil.getString("ShipperUICommentPane.PrivateNotes"));
        tab.add(scrollBP, WareHouseUtil.getString("ShipperUICommentPane.BP"));
        scrollBP.getViewport().add(txtBP, null);
        scrollPrivateNote.getViewport().add(txtPrivateNote, null);
        scrollComments.getViewport().add(txtComments, null);
    }
}
