/*
 * A wizard step with two stacked text areas for an accounts payable record's comments and private
 * notes. The constructor copies both values from the record into the areas. beforeLeave runs
 * trimWindowTextFields and then writes both texts back, so edits reach the record only when the
 * step is left. A null record leaves the areas empty, and nothing is written back. The remaining
 * step callbacks do nothing or return true.
 */
package bb.app.lite2.acc.ap;

import bb.common.AccountsPayableVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UWAPDescriptionPane extends JPanel implements UpdateStep{
    JPanel commentsPane = new JPanel();
    JPanel notesPane = new JPanel();
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea txtComments = new JTextArea();
    JTextArea txtPrivateNotes = new JTextArea();
    JScrollPane jScrollPane2 = new JScrollPane();
    JLabel jLabel2 = new JLabel();

    /**
     * Kept for beforeLeave, which writes the edited texts into it. Null is allowed and turns off
     * both loading and saving.
     */
    AccountsPayableVO vo = null;
    
    public UWAPDescriptionPane(AccountsPayableVO vo){
        try{            
            // The layout is built before the record's texts are loaded. Any exception from setup
            // or the getters is shown to the user rather than thrown, so the pane may come up only
            // partly filled.
            init();
            this.vo = vo;
            if(vo!= null){
                txtComments.setText(vo.getComments());
                txtPrivateNotes.setText(vo.getNotes());
            }
        }catch(Exception ex){
            ClientUtil.showException(ex);
        }
    }
    
    private void init(){
        // Two rows of equal height, with a five-pixel vertical gap between the comments block and
        // the notes block.
        this.setLayout(new GridLayout(2,1,0,5));
        notesPane.setLayout(new BorderLayout(0,5));
        commentsPane.setLayout(new BorderLayout(0,5));
        jLabel1.setText(AccountingUtil.getString("UWARDescriptionPane.Comments")); //$NON-NLS-1$
        txtComments.setWrapStyleWord(true);
        txtPrivateNotes.setWrapStyleWord(true);
        txtComments.setRows(3);
        txtPrivateNotes.setRows(3);
        jLabel2.setText(AccountingUtil.getString("UWARDescriptionPane.PrivateNotes")); //$NON-NLS-1$
        
        add(commentsPane,null);
        commentsPane.add(jLabel1,BorderLayout.NORTH);
        commentsPane.add(jScrollPane1,BorderLayout.CENTER);
        jScrollPane1.getViewport().add(txtComments,null);
        
        add(notesPane,null);
        notesPane.add(jScrollPane2,BorderLayout.CENTER);
        notesPane.add(jLabel2,BorderLayout.NORTH);
        jScrollPane2.getViewport().add(txtPrivateNotes,null);
    }

    public void afterActive() {
    }

    public boolean beforeFinish() {
        return true;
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
    	// Runs before the fields are read, so the record receives the text as that call leaves it.
    	ClientUtil.trimWindowTextFields(this);
        if(vo != null){
            vo.setComments(txtComments.getText());
            vo.setNotes(txtPrivateNotes.getText());
        }
        return true;
    }

    public String getTitle() {
        // The title uses the "UWARDescriptionPane" keys, the same keys as the two labels.
        return AccountingUtil.getString("UWARDescriptionPane.Title");
    }
}
