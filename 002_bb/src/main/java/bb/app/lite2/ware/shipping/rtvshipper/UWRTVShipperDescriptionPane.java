/*
 * Wizard step holding two text areas, for comments and for private notes, on an RTV shipper value
 * object. The constructor builds the layout and then copies the object's comments and notes into
 * the areas. beforeLeave writes both areas back to the same object, so edits reach the caller only
 * when the step is left. The other UpdateStep hooks allow finishing and cancelling without any
 * check.
 */
package bb.app.lite2.ware.shipping.rtvshipper;

import bb.common.RtvShipperVO;
import bb.gui.ClientUtil;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UWRTVShipperDescriptionPane extends JPanel implements UpdateStep {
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

    /**
     * Shared with the caller: it is read in the constructor and written in beforeLeave.
     */
    RtvShipperVO vo = null;

    public UWRTVShipperDescriptionPane(RtvShipperVO vo) {
        try {
            jbInit();
            // vo is assigned only after jbInit succeeds; if layout setup throws, the exception is
            // printed and vo stays null, which skips both loading here and the write-back in
            // beforeLeave.
            this.vo = vo;

            if (vo != null) {
                // Only the comments go through getStringWithoutNull; the notes text is set as
                // returned.
                txtComments.setText(ClientUtil.getStringWithoutNull(vo.getComments()));
                txtPrivateNotes.setText(vo.getNotes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() {
        layout.setColumns(1);
        // Three rows in one column but only two panels added, so each panel takes a third of the
        // height and the bottom third stays empty.
        layout.setRows(3);
        layout.setVgap(5);
        this.setLayout(layout);
        notesPane.setLayout(borderLayout2);
        commentsPane.setLayout(borderLayout3);
        borderLayout3.setVgap(5);
        borderLayout2.setVgap(5);
        jLabel1.setText(WareHouseUtil.getString("UWShipperDescriptionPane.Comments"));
        txtComments.setText("");
        txtComments.setWrapStyleWord(true);
        txtPrivateNotes.setWrapStyleWord(true);
        txtPrivateNotes.setText("");
        txtComments.setRows(3);
        txtPrivateNotes.setRows(3);
        jLabel2.setText(WareHouseUtil.getString("UWShipperDescriptionPane.PrivateNotes"));
        this.add(commentsPane, null);
        commentsPane.add(jLabel1, BorderLayout.NORTH);
        commentsPane.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(txtComments, null);
        this.add(notesPane, null);
        notesPane.add(jScrollPane2, BorderLayout.CENTER);
        notesPane.add(jLabel2, BorderLayout.NORTH);
        jScrollPane2.getViewport().add(txtPrivateNotes, null);
    }

    public void afterActive() {
    }

    public boolean beforeFinish() {
        return true;
    }
    
    public String getDescription() {
        // Needs a non-null vo, since the description embeds its shipper number.
        return WareHouseUtil.getString("UWShipperDescriptionPane.Description", vo.getRtvShipperNumber());
    }

    public String getTitle() {
        return WareHouseUtil.getString("UWShipperDescriptionPane.ReturnText");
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
        // Trimming runs before the areas are read, so whatever it changes in this panel is what
        // gets stored.
        ClientUtil.trimWindowTextFields(this);

        if (vo != null) {
            vo.setComments(txtComments.getText());
            vo.setNotes(txtPrivateNotes.getText());
        }
        // Always returns true, so this step never blocks leaving.
        return true;
    }
}
