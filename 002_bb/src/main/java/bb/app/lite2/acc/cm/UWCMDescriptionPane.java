/*
 * Edits a credit memo's invoice comments and private notes as an UpdateStep. The constructor lays
 * out two labelled text areas and copies the vo's text into them. beforeLeave writes both areas
 * back into that same vo object. As a result, edits reach the vo only when the step is left. With
 * a null vo the areas start empty and nothing is written back.
 */
package bb.app.lite2.acc.cm;

import bb.common.AccountsReceivableVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Description the comments and private notes of the AR invoice.
 */
public class UWCMDescriptionPane extends JPanel implements UpdateStep {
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

    /**
     * The invoice being edited, shared by reference; beforeLeave writes the edited text straight
     * into it.
     */
    AccountsReceivableVO vo = null;

    /**
     * Description constructor of this UW description pane, set the vo to the panel and display the info on this panel
     *@param vo the vo to be edit
     */
    public UWCMDescriptionPane(AccountsReceivableVO vo) {

        // init runs before the vo is stored. Any exception is only printed, which can leave a
        // partly built pane.
        try {
            init();
            this.vo = vo;
            if (vo != null) {
                txtComments.setText(vo.getInvoiceComments());
                txtPrivateNotes.setText(vo.getInvoiceNotes());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Description initialize this panel
     */
    private void init() {
        layout.setColumns(1);
        // The grid has three rows, but only two panels are added. Each panel takes a third of the
        // height, and the bottom third is left empty.
        layout.setRows(3);
        layout.setVgap(5);
        this.setLayout(layout);
        notesPane.setLayout(borderLayout2);
        commentsPane.setLayout(borderLayout3);
        borderLayout3.setVgap(5);
        borderLayout2.setVgap(5);
        borderLayout1.setVgap(5);
        jLabel1.setText(AccountingUtil
                .getString("UWARDescriptionPane.Comments")); //$NON-NLS-1$
        txtComments.setWrapStyleWord(true);
        txtPrivateNotes.setWrapStyleWord(true);
        txtPrivateNotes.setRows(3);
        txtComments.setRows(3);
        jLabel2.setText(AccountingUtil
                .getString("UWARDescriptionPane.PrivateNotes")); //$NON-NLS-1$
        this.add(commentsPane, null);
        commentsPane.add(jLabel1, BorderLayout.NORTH);
        commentsPane.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(txtComments, null);
        this.add(notesPane, null);
        notesPane.add(jScrollPane2, BorderLayout.CENTER);
        notesPane.add(jLabel2, BorderLayout.NORTH);
        jScrollPane2.getViewport().add(txtPrivateNotes, null);


    }

    @Override
    public void afterActive() {
    }

    /**
     * Cancelling is allowed only when the user answers YES to the shared cancel warning.
     */
    public boolean beforeCancel() {
        int answer = CommonUI.showCancelWarningMessage(this);
        return answer == JOptionPane.YES_OPTION;
    }

    @Override
    public boolean beforeFinish() {
        return true;
    }

    /**
     * Both getDescription and getTitle return null, so this step supplies no description or title
     * text.
     */
    public String getDescription() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    @Override
    public void doHelp() {
    }

    @Override
    public boolean isCancelable() {

        return true;
    }

    @Override
    public boolean isFinishable() {

        return true;
    }

	@Override
	public boolean beforeLeave() {
        // trimWindowTextFields runs before the read-back, so any trimming it does to these areas
        // is what gets stored in the vo.
        ClientUtil.trimWindowTextFields(this);
        if (vo != null) {
            vo.setInvoiceComments(this.txtComments.getText());
            vo.setInvoiceNotes(this.txtPrivateNotes.getText());
        }
		// Always returns true, so leaving this step is never blocked.
		return true;
	}

}
