/*
 * Builds a tabbed panel of three plain text areas for comments, private notes and BP text inside a
 * BorderLayout with 10-pixel gaps.
 */
package bb.app.lite2.pur.rtv;

import bb.gui.ClientUtil;
import bb.gui.pur.PurchasingUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class RTVUICommentPane extends JPanel {
    BorderLayout layout = new BorderLayout();

    JTabbedPane tab = new JTabbedPane();

    JTextArea txtComments = new JTextArea();

    JTextArea txtPrivateNotes = new JTextArea();
    
    JTextArea txtBP = new JTextArea();

    public RTVUICommentPane() {

        try {
            // An exception while building the tabs is shown through ClientUtil instead of escaping
            // the constructor, so the panel may be only partly built.
            init();
        } catch (Exception ex) {
            ClientUtil.showException(ex);

        }
    }

    private void init() {
        layout.setHgap(10);
        layout.setVgap(10);
        this.setLayout(layout);
        
        txtComments.setText("");

        txtPrivateNotes.setText("");     
        this.add(tab, BorderLayout.CENTER);
        // Tabs appear in the order added: comments, private notes, then BP.
        tab.add(txtComments, PurchasingUtil.getString("RTVUICommentPane.Comments"));
        tab.add(txtPrivateNotes, PurchasingUtil.getString("RTVUICommentPane.PrivateNotes"));
        tab.add(txtBP, PurchasingUtil.getString("RTVUICommentPane.BP"));
    }

}
