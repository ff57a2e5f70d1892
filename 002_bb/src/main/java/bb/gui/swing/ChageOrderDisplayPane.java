/*
 * A read-only panel that shows the change order number in a display field and keeps its comment in
 * coComment; setCOComment stores the comment and mirrors it to the field's tool tip.
 */
package bb.gui.swing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The change order of an order: its number, with its comment as the tool tip.
 */
public class ChageOrderDisplayPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private DisplayTextField txtChangeOrder = new DisplayTextField();

    private String coComment = "";

    public ChageOrderDisplayPane() {
        super(new BorderLayout());
        add(txtChangeOrder, BorderLayout.CENTER);
    }

    public void setText(String changeOrder) {
        txtChangeOrder.setText(changeOrder);
    }

    public String getText() {
        return txtChangeOrder.getText();
    }

    public void setCOComment(String coComment) {
        // Null becomes empty, so getCOComment never returns null, and an empty comment removes the
        // tool tip instead of showing a blank one.
        this.coComment = coComment == null ? "" : coComment;
        txtChangeOrder.setToolTipText(this.coComment.length() == 0 ? null : this.coComment);
    }

    public String getCOComment() {
        return coComment;
    }
}
