/*
 * Step pane, implementing UpdateStep, for editing an RMA receiver's comments and private notes.
 * The constructor copies the receiver's current texts into two wrapping text areas. beforeLeave
 * writes both areas back to the receiver and, when an agent was given, to the MakeCreditMemoAgent,
 * so the credit memo gets the same comments and notes. The other hooks let the step cancel and
 * finish with no checks.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.common.MakeCreditMemoAgent;
import bb.common.RMAReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UWRMAReceiverDescriptionPane extends JPanel implements
        UpdateStep {
    private GridLayout layout = new GridLayout();
    private JPanel commentsPane = new JPanel();
    private JPanel notesPane = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea txtComments = new JTextArea();
    private JTextArea txtPrivateNotes = new JTextArea();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JLabel jLabel2 = new JLabel();
    /**
     * This receiver is updated in place by beforeLeave; it can be null.
     */
    private RMAReceiverVO vo = null;
    /**
     * Optional; when null, only the receiver gets the edited texts.
     */
    private MakeCreditMemoAgent agent = null;

    /**
     * Same as the two-argument form with no credit-memo agent.
     */
    public UWRMAReceiverDescriptionPane(RMAReceiverVO vo) {
    	this(vo,null);
    }

    public UWRMAReceiverDescriptionPane(RMAReceiverVO vo,MakeCreditMemoAgent agent) {
        this.vo = vo;
        this.agent = agent;
        init();
        // With a null receiver both areas stay empty, and beforeLeave later writes nothing back.
        if (vo != null) {
            txtComments.setText(vo.getComments());
            txtPrivateNotes.setText(vo.getNotes());
        }
    }

    private void init() {
        layout.setColumns(1);
        // The grid has three rows but only two panes are added, so the third row stays empty.
        layout.setRows(3);
        layout.setVgap(5);
        this.setLayout(layout);
        notesPane.setLayout(borderLayout2);
        commentsPane.setLayout(borderLayout3);
        borderLayout3.setVgap(5);
        borderLayout2.setVgap(5);
        jLabel1.setText(WareHouseUtil.getString("UWReceiverDescriptionPane.Comments"));
        txtComments.setText("");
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
        jScrollPane1.getViewport().add(txtComments, null);
        this.add(notesPane, null);
        notesPane.add(jScrollPane2, BorderLayout.CENTER);
        notesPane.add(jLabel2, BorderLayout.NORTH);
        jScrollPane2.getViewport().add(txtPrivateNotes, null);
    }

    public boolean beforeLeave() {
        // Runs ClientUtil.trimWindowTextFields on this pane before the texts are read, so the
        // values stored are the ones left after that call.
        ClientUtil.trimWindowTextFields(this);
        if (vo != null) {
            vo.setComments(txtComments.getText());
            vo.setNotes(txtPrivateNotes.getText());
            // The agent is updated only inside the receiver check, so an agent passed with a null
            // receiver gets nothing.
            if(agent != null){
                agent.setCreditMemoComments(txtComments.getText());
                agent.setCreditMemoNotes(txtPrivateNotes.getText());
            }
        }
        // Always returns true, so this step never blocks leaving.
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

    public void afterActive() {

    }

    public boolean beforeFinish() {
        return true;
    }
}
