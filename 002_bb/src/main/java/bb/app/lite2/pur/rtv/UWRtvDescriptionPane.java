/*
 * Wizard step panel for editing a return-to-vendor record's comments and private notes in two text
 * areas. The constructor builds the layout first, then fills both areas from the record when one
 * is given. Leaving the step trims the panel's text fields and copies both texts back to the
 * record, and cancelling asks for confirmation first.
 */
package bb.app.lite2.pur.rtv;

import bb.common.ReturnToVendorVO;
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

public class UWRtvDescriptionPane extends JPanel implements
		UpdateStep {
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

	ReturnToVendorVO vo = null;
	/**
	 * Setup exceptions go to ClientUtil.showException rather than being thrown; a null record
	 * leaves both areas empty.
	 */
	public UWRtvDescriptionPane(ReturnToVendorVO vo) {
		try {
			init();
			this.vo = vo;
			if(vo != null){
				txtComments.setText(vo.getRtvComments());
				txtPrivateNotes.setText(vo.getRtvPrivateNotes());
			}
		} catch (Exception ex) {
			ClientUtil.showException(ex);
		}
	}

	/**
	 * One grid row of three columns; each text area sits in a scroll pane below its label, with a
	 * preferred panel size of 800 by 200.
	 */
	private void init() {
		layout.setColumns(3);
		layout.setRows(1);
		layout.setVgap(5);
		layout.setHgap(10);
		this.setLayout(layout);
		notesPane.setLayout(borderLayout2);
		commentsPane.setLayout(borderLayout3);
		borderLayout3.setVgap(5);
		borderLayout2.setVgap(5);
		jLabel1.setText(PurchasingUtil.getString("UWRtvDescriptionPane.Comments"));
		txtComments.setText("");
		txtComments.setWrapStyleWord(true);
		txtPrivateNotes.setWrapStyleWord(true);
		txtPrivateNotes.setText("");
		jLabel2.setText(PurchasingUtil.getString("UWRtvDescriptionPane.PrivateNotes"));
		this.add(commentsPane, null);
		commentsPane.add(jLabel1, BorderLayout.NORTH);
		commentsPane.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(txtComments, null);
		this.add(notesPane, null);
		notesPane.add(jScrollPane2, BorderLayout.CENTER);
		notesPane.add(jLabel2, BorderLayout.NORTH);
		jScrollPane2.getViewport().add(txtPrivateNotes, null);

		setPreferredSize(new Dimension(800, 200));
	}

	@Override
	public void afterActive() {
	}

	/**
	 * Cancelling proceeds only when the warning dialog is answered with yes.
	 */
	public boolean beforeCancel() {
		int answer = CommonUI.showCancelWarningMessage(this);
		return (answer == JOptionPane.YES_OPTION);
	}

	@Override
	public boolean beforeFinish() {
		return true;
	}

	/**
	 * Needs a record, because the header text is formatted with its number.
	 */
	public String getDescription() {
		return PurchasingUtil.getString("UWRtvDescriptionPane.HeaderDescription" , vo.getReturnToVendorNumber());
	}

	public String getTitle() {
		return PurchasingUtil.getString("UWRtvDescriptionPane.ReturnText");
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
		// Text fields are trimmed before the texts are copied into the record; with no record
		// nothing is saved, and leaving is never blocked.
		ClientUtil.trimWindowTextFields(this);
		if(vo != null){
			vo.setRtvComments(txtComments.getText());
			vo.setRtvPrivateNotes(txtPrivateNotes.getText());
		}
		return true;
	}

}
