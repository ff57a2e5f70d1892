/*
 * An editable panel that holds the change order number in a text field and its comment in
 * coComment. The comment is edited through a dialog opened by the side button, and setCOComment
 * stores it and shows it as that button's tool tip.
 */
package bb.gui.swing;

import bb.gui.i18n.BB2Translator;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The change order of an order being edited: its number and a button that edits its comment.
 */
public class ChageOrderEditPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private JTextField txtChangeOrder = new JTextField();

    private BrowserButton btnComment = new BrowserButton();

    private String coComment = "";

    public ChageOrderEditPane() {
        super(new BorderLayout(1, 1));
        add(txtChangeOrder, BorderLayout.CENTER);
        add(btnComment, BorderLayout.EAST);
        btnComment.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog edits its own wrapping text area, filled from the stored comment, so
                // coComment stays unchanged until OK is pressed.
                JTextArea area = new JTextArea(coComment, 5, 30);
                area.setLineWrap(true);
                // Only OK saves the typed text through setCOComment; Cancel or closing the dialog
                // keeps the old comment.
                if (JOptionPane.showConfirmDialog(ChageOrderEditPane.this, new JScrollPane(area),
                        BB2Translator.getString("ChageOrderEditPane.Comment"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
                    setCOComment(area.getText());
            }
        });
    }

    public void setText(String changeOrder) {
        txtChangeOrder.setText(changeOrder);
    }

    public String getText() {
        return txtChangeOrder.getText();
    }

    public void setCOComment(String coComment) {
        // Null becomes empty, and an empty comment removes the button's tool tip rather than
        // showing a blank one.
        this.coComment = coComment == null ? "" : coComment;
        btnComment.setToolTipText(this.coComment.length() == 0 ? null : this.coComment);
    }

    public String getCOComment() {
        return coComment;
    }
}
