/*
 * Wizard step that shows an AccountsReceivableVO's invoice comments and private notes in two
 * word-wrapped text areas. The areas fill the first two rows of a three-row grid. On leaving the
 * step, both texts are written back to the VO. Finishing and cancelling are always allowed.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UWARDescriptionPane extends JPanel implements UpdateStep {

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

	JTextArea txtBP = new JTextArea();

	AccountsReceivableVO vo = null;

	/**
	 * init builds the layout before the VO is stored. With a null VO the areas stay empty and
	 * nothing is written back. Any exception is shown to the user instead of being thrown.
	 */
	public UWARDescriptionPane(AccountsReceivableVO vo) {
		try {
			init();
			this.vo = vo;
			if (vo != null) {
				txtComments.setLineWrap(true);
				txtPrivateNotes.setLineWrap(true);
				txtComments.setText(vo.getInvoiceComments());
				txtPrivateNotes.setText(vo.getInvoiceNotes());
			}
		} catch (Exception ex) {
			ClientUtil.showException(this, ex);
		}
	}

	private void init() {
		layout.setColumns(1);
		layout.setRows(3);
		layout.setVgap(0);

		this.setLayout(layout);

		notesPane.setLayout(borderLayout2);
		commentsPane.setLayout(borderLayout3);
		borderLayout3.setVgap(5);
		borderLayout2.setVgap(5);
		jLabel1.setText(AccountingUtil.getString("UWARDescriptionPane.Comments"));
		txtComments.setWrapStyleWord(true);
		txtPrivateNotes.setWrapStyleWord(true);

		jLabel2.setText(AccountingUtil.getString("UWARDescriptionPane.PrivateNotes"));
		txtBP.setWrapStyleWord(true);

		this.add(commentsPane, null);
		commentsPane.add(jLabel1, BorderLayout.NORTH);
		commentsPane.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(txtComments, null);
		txtComments.setRows(2);

		this.add(notesPane, null);
		notesPane.add(jScrollPane2, BorderLayout.CENTER);
		notesPane.add(jLabel2, BorderLayout.NORTH);
		jScrollPane2.getViewport().add(txtPrivateNotes, null);
		txtComments.setRows(2);
	}

	@Override
	public void afterActive() {
	}

	@Override
	public boolean beforeFinish() {
		return true;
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
		ClientUtil.trimWindowTextFields(this);
		if (vo != null) {
			vo.setInvoiceComments(txtComments.getText());
			vo.setInvoiceNotes(txtPrivateNotes.getText());
		}
		return true;
	}

	public String getTitle() {
		return AccountingUtil.getString("UWARDescriptionPane.Title");
	}
}
