/*
 * A wizard step (UpdateStep) for editing an RFQ's comments and private notes in two text areas.
 * The constructor copies the texts from the given value object into the areas. beforeLeave trims
 * the window's text fields and writes the areas back into that same object, so edits reach it only
 * when the step is left. Cancelling asks the user to confirm; finishing and leaving are never
 * blocked.
 */
package bb.app.lite2.pur.rfq;

import bb.common.RequestForQuoteVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UWRfqDescriptionPane extends JPanel implements UpdateStep {
    GridLayout layout = new GridLayout();
    JPanel commentsPane = new JPanel();
    JPanel notesPane = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea txtComments = new JTextArea();
    JTextArea txtPrivateNotes = new JTextArea();
    JScrollPane jScrollPane2 = new JScrollPane();
    JLabel jLabel2 = new JLabel();
    RequestForQuoteVO vo = null;

    /**
     * vo may be null; then the areas stay empty and beforeLeave writes nothing back. If init
     * throws, the exception is shown, and the assignment of vo and the text copy are skipped.
     */
    public UWRfqDescriptionPane(RequestForQuoteVO vo) {
        try {
            init();
             this.vo = vo;
            if(vo != null) {
                txtComments.setText(vo.getRfqComments());
                txtPrivateNotes.setText(vo.getRfqPrivateNotes());

            }
        } catch (Exception ex) {
            ClientUtil.showException(ex);
        }
    }

    private void init() {
        // With the default single row, GridLayout ignores the column count of 3 and uses one
        // column per child. The two panes therefore each take half the width, with a 10-pixel gap.
        layout.setColumns(3);
        layout.setVgap(5);
        layout.setHgap(10);
        this.setLayout(layout);
        notesPane.setLayout(borderLayout2);
        commentsPane.setLayout(borderLayout3);
        borderLayout3.setVgap(5);
        borderLayout2.setVgap(5);
        jLabel1.setText(PurchasingUtil.getString("UWRfqDescriptionPane.Comments"));
        txtComments.setText("");
        txtComments.setWrapStyleWord(true);
        txtPrivateNotes.setWrapStyleWord(true);
        txtPrivateNotes.setText("");
        jLabel2.setText(PurchasingUtil.getString("UWRfqDescriptionPane.PrivateNotes"));
        this.add(commentsPane, null);
        commentsPane.add(jLabel1, BorderLayout.NORTH);
        commentsPane.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(txtComments, null);
        this.add(notesPane, null);
        notesPane.add(jScrollPane2, BorderLayout.CENTER);
        notesPane.add(jLabel2, BorderLayout.NORTH);
        jScrollPane2.getViewport().add(txtPrivateNotes, null);
        this.setPreferredSize(new Dimension(800, 200));
    }


    public void afterActive() {

    }

    /**
     * Returns true only when the user picks Yes; any other answer, including closing the dialog,
     * keeps the step open.
     */
    public boolean beforeCancel() {
        int answer = CommonUI.showCancelWarningMessage(this);
        if (answer == JOptionPane.YES_OPTION) {
            return true;
        } else {
            return false;
        }
    }

    public boolean beforeFinish() {
        return true;
    }

    public String getDescription() {
        // The RFQ number is formatted into the localized header text, so this needs a non-null vo.
        return PurchasingUtil.getString("UWRfqDescriptionPane.HeaderDescritption", vo.getRequestForQuoteNumber());
    }
    public String getTitle() {
        return PurchasingUtil.getString("UWRfqDescriptionPane.ReturnText");
    }

    public void doHelp() {

    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    public boolean beforeLeave() {
        // Trimming runs before the areas are read, so the saved comments and notes reflect
        // whatever trimming ClientUtil applies.
        ClientUtil.trimWindowTextFields(this);
        if(vo != null) {
            vo.setRfqComments(txtComments.getText());
            vo.setRfqPrivateNotes(txtPrivateNotes.getText());
        }

        // Always true: leaving this step is never vetoed, even when vo is null.
        return true;
    }

}
