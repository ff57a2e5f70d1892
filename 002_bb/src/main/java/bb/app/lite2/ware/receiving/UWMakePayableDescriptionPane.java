/*
 * A step of an UpdateStep flow for making a receiver payable. It shows editable comments and
 * private notes, prefilled from the ReceiverVO when one is given. On leaving the step, the trimmed
 * text is copied into the MakeAccountPayableAgent. Cancelling asks the user to confirm, while
 * finishing is always allowed.
 */
package bb.app.lite2.ware.receiving;

import bb.common.MakeAccountPayableAgent;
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

public class UWMakePayableDescriptionPane extends JPanel implements UpdateStep {
	GridLayout layout = new GridLayout();
	JPanel commentsPane = new JPanel();

	JPanel notesPane = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();

	JLabel jLabel1 = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea txtComments = new JTextArea();
	JTextArea txtPrivateNotes = new JTextArea();
	JScrollPane jScrollPane2 =new JScrollPane();
	JLabel jLabel2 =new JLabel();

	ReceiverVO vo = null;
	MakeAccountPayableAgent agent;

	/**
	 * init runs before the text is set so the areas already exist. A null vo leaves both areas
	 * empty. Any exception is printed and the pane is kept as built so far.
	 */
	public UWMakePayableDescriptionPane(ReceiverVO vo, MakeAccountPayableAgent agent) {
		try {
			init();
			this.vo = vo;
			this.agent = agent;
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
		// The grid has three rows, but only the comments and notes panels are added, so the third
		// cell stays empty.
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
		txtComments.setRows(3);
		txtPrivateNotes.setWrapStyleWord(true);
		txtPrivateNotes.setText("");
		txtPrivateNotes.setLineWrap(true);
		txtPrivateNotes.setRows(3);
		jLabel2.setText(WareHouseUtil.getString("UWReceiverDescriptionPane.PrivateNotes"));
		add(commentsPane, null);
		commentsPane.add(jLabel1, BorderLayout.NORTH);
		commentsPane.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(txtComments, null);
		add(notesPane, null);
		notesPane.add(jScrollPane2, BorderLayout.CENTER);
		notesPane.add(jLabel2, BorderLayout.NORTH);
		jScrollPane2.getViewport().add(txtPrivateNotes, null);
	}

	public void afterActive() {
	}

	/**
	 * Cancelling goes ahead only when the user answers yes to the warning.
	 */
	public boolean beforeCancel() {
		int answer = CommonUI.showCancelWarningMessage(this);
		if (answer != JOptionPane.YES_OPTION) {
			return false;
		}
		return true;
	}

	public boolean beforeFinish() {
		return true;
	}

	/**
	 * Needs a non-null vo, because the receiver number is placed into the localized overview text.
	 */
	public String getDescription() {
		return WareHouseUtil.getString("UWReceiverGeneralPane.MakePayableOverView", vo.getReceiverNumber());
	}

	public String getTitle() {
		return WareHouseUtil.getString("ReceiverVO.MakePayableDescription");
	}

	public void doHelp() {
	}

	public boolean isCancelable() {
		return true;
	}

	public boolean isFinishable() {
		return true;
	}


	/**
	 * Fields are trimmed before copying. A null agent skips the copy, but leaving the step is
	 * still allowed.
	 */
	public boolean beforeLeave() {
		ClientUtil.trimWindowTextFields(this);
		if (agent != null) {
			agent.setReceiverComments(txtComments.getText());
			agent.setReceiverNotes(txtPrivateNotes.getText());
		}
		return true;
	}
}
