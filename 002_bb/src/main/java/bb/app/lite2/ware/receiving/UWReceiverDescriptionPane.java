/*
 * Lets the user edit a receiver's public comments and private notes as one UpdateStep. The
 * constructor loads both from the ReceiverVO, and beforeLeave copies them back.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This is the Receiver Description screen.
 */
public class UWReceiverDescriptionPane extends JPanel implements UpdateStep {
    GridLayout layout = new GridLayout();
    JPanel commentsPane = new JPanel();
    JPanel notesPane = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea txtComments = new JTextArea();
    JTextArea txtPrivateNotes = new JTextArea();
    JScrollPane jScrollPane2 = new JScrollPane();
    JLabel jLabel2 = new JLabel();
    ReceiverVO vo = null;

    /**
     * init runs before vo is stored. Any exception from setup or loading is only printed, so the
     * pane is still created. A null vo leaves both areas empty.
     */
    public UWReceiverDescriptionPane(ReceiverVO vo) {
        try {
            init();
            this.vo = vo;

            if (vo != null) {
                txtComments.setText(vo.getComments());
                txtPrivateNotes.setText(vo.getPrivateNotes());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init() {
        layout.setColumns(1);
        // The grid has three rows but only two panes are added, so the bottom third stays empty.
        layout.setRows(3);
        layout.setVgap(5);
        this.setLayout(layout);
        notesPane.setLayout(borderLayout2);
        commentsPane.setLayout(borderLayout3);
        borderLayout3.setVgap(5);
        borderLayout2.setVgap(5);
        jLabel1.setText(WareHouseUtil.getString("UWReceiverDescriptionPane.Comments"));
        txtComments.setText("");
        // Line and word wrapping keep long text inside the column width instead of scrolling
        // sideways. setRows(3) sets each area's preferred height.
        txtComments.setLineWrap(true);
        txtComments.setWrapStyleWord(true);
        txtPrivateNotes.setWrapStyleWord(true);

        txtPrivateNotes.setText("");
        txtPrivateNotes.setLineWrap(true);
        txtComments.setRows(3);
        txtPrivateNotes.setRows(3);

        jLabel2.setText(WareHouseUtil.getString("UWReceiverDescriptionPane.PrivateNotes"));
        this.add(commentsPane, null);
        commentsPane.add(jLabel1, BorderLayout.NORTH);
        commentsPane.add(jScrollPane1, BorderLayout.CENTER);
        // Each text area sits in its scroll pane's viewport, so it scrolls once the text exceeds
        // the visible rows.
        jScrollPane1.getViewport().add(txtComments, null);
        this.add(notesPane, null);
        notesPane.add(jScrollPane2, BorderLayout.CENTER);
        notesPane.add(jLabel2, BorderLayout.NORTH);
        jScrollPane2.getViewport().add(txtPrivateNotes, null);
    }

    public void afterActive() {
    }

    public boolean beforeCancel() {
        int answer = CommonUI.showCancelWarningMessage(this);
        return answer == JOptionPane.YES_OPTION;
    }

    public boolean beforeFinish() {

        return true;
    }

    /**
     * Dereferences vo, so this needs a non-null receiver.
     */
    public String getDescription() {
        return WareHouseUtil.getString("UWReceiverDescriptionPane.Description", vo.getReceiverNumber());
    }

    public String getTitle() {
        return WareHouseUtil.getString("UWReceiverDescriptionPane.ReturnText");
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
        // trimWindowTextFields runs before the copy, so vo receives whatever text remains after
        // trimming. Without a vo, the step still succeeds and nothing is stored.
        ClientUtil.trimWindowTextFields(this);
        if (vo != null) {
            vo.setComments(txtComments.getText());
            vo.setPrivateNotes(txtPrivateNotes.getText());
        }
        return true;
    }

}
