/*
 * Payment-area tab with comment and note text areas side by side. Tab moves from comments to
 * notes, and Tab in notes switches the checkout pane to invoice payment and focuses its contact
 * field. beforeAddReceipt copies both texts into the order, clearData empties them, and
 * getPaymentMethod returns null.
 */
package pos.receipt;

import bb.common.Constant;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class RemarksTab extends AbstractPaymentTab {
	private JTextArea txtComment = new JTextArea();
	private JTextArea txtNote = new JTextArea();
	private JPanel commentPane = new JPanel(new BorderLayout());
	private JPanel notePane = new JPanel(new BorderLayout());
	/**
	 * Target of the Tab handoff from the notes area.
	 */
	private AbstractCheckoutPane checkOutPane = null; 
	
	public RemarksTab(AbstractReceiptUI parent, AbstractCheckoutPane checkOutPane) {
		super(parent);
		this.checkOutPane = checkOutPane;
		init();
		ClientUtil.setupWindow(this);
	}
	
	private void init() {
		commentPane.add(new JLabel(CompanySettingsUtil.getString("RemarksTab.Comments")), "North");
		commentPane.add(new JScrollPane(txtComment), "Center");
		
		notePane.add(new JLabel(CompanySettingsUtil.getString("RemarksTab.Notes")), "North");
		notePane.add(new JScrollPane(txtNote), "Center");
		setLayout(new GridLayout(1, 2, 5, 5));
		add(commentPane);
		add(notePane);
		
		txtComment.setLineWrap(true);
		txtComment.setRows(3);
		txtComment.setWrapStyleWord(true);
		txtNote.setLineWrap(true);
		txtNote.setRows(3);
		txtNote.setWrapStyleWord(true);
		
		txtComment.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Consuming the event stops the text area's own Tab handling.
				if(e.getKeyCode() == KeyEvent.VK_TAB) {
					txtNote.requestFocus();
					e.consume();
				}
			}
		});
		txtNote.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_TAB) {
					checkOutPane.setPaymentMethod(Constant.PayableMethod.INVOICE);
					checkOutPane.setContactFocus();
					e.consume();
				}
			}
		});
	}

	public String getPaymentMethod() {
		return null;
	}

	public void beforeAddReceipt(RunningAccountOrderVO raVO) {
		raVO.setComments(txtComment.getText());
		raVO.setNotes(txtNote.getText());
	}

	public void clearData() {
		txtComment.setText("");
		txtNote.setText("");
	}

	/**
	 * Enter on this tab starts typing in the comments area.
	 */
	public void enterKeyEvent() {
		txtComment.requestFocus();
	}
}
