/*
 * Shows a sales order's review opinions in a read-only text area, with a button below it that
 * opens a modal dialog for adding one. The dialog shows the current text read-only and a box for
 * the new opinion. On OK, save builds the combined text, asks for confirmation, writes it into the
 * shared SalesOrderVO and updates the order on the server; only then does it refresh the pane and
 * close. setVO disables the button when given null, and save writes through pane.vo.
 */
package bb.gui.sales.so;

import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.common.SalesOrderVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * 审核意见面板: the review opinions of a sales order. New opinions are appended with the
 * department, name and time of the user who wrote them, and the order is saved at once.
 */
@SuppressWarnings("serial")
public class OpinionEditPane extends JPanel {
	private JTextArea txtOpinions = new JTextArea();
	/**
	 * Holds the add button at the right, below the text area.
	 */
	JPanel editDialogPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
	private BrowserButton btnAdd = new BrowserButton(IconStore.ADD_ICON);
	/**
	 * Order whose opinion field save changes in place and sends to the server.
	 */
	SalesOrderVO vo;

	public OpinionEditPane() {
		init();
	}

	private void init() {
		setLayout(new BorderLayout(2, 2));
		txtOpinions.setEditable(false);
		txtOpinions.setLineWrap(true);
		txtOpinions.setRows(3);
		editDialogPane.add(btnAdd);
		btnAdd.setText(SalesUtil.getString("OpinionEditPane.EditOpinion"));
		add(new JScrollPane(txtOpinions), BorderLayout.CENTER);
		add(editDialogPane, BorderLayout.SOUTH);
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new EditDialog(OpinionEditPane.this).setVisible(true);
			}
		});
	}

	public void setVO(SalesOrderVO vo) {
		this.vo = vo;
		// A null order disables the button, so the dialog cannot be opened.
		btnAdd.setEnabled(vo != null);
	}

	public String getOpinions() {
		return txtOpinions.getText();
	}

	/**
	 * Null, or the text "NULL" in any case, is shown as empty.
	 */
	public void setOpinions(String opinions) {
		String text = "";
		if ((opinions != null) && !"NULL".equalsIgnoreCase(opinions))
			text = opinions;
		txtOpinions.setText(text);
	}

	class EditDialog extends JDialog {
		OpinionEditPane pane;
		JTextArea txtOldOpinion = new JTextArea();
		JTextArea txtNewOpinion = new JTextArea();
		JPanel mainPane = new JPanel(new TableLayout());
		/**
		 * The OK button here does not close the dialog itself; save disposes it only after a
		 * successful update.
		 */
		ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|okWithoutClose,cancel");

		EditDialog(OpinionEditPane pane) {
			// Owner is the window that holds the pane; the dialog is modal.
			super(ClientUtil.getWindowForComponent(pane), SalesUtil.getString("OpinionEditPane.EditOpinion"));
			setModal(true);
			this.pane = pane;
			init();
			setPreferredSize(new Dimension(800, 550));
			pack();
			ClientUtil.setupWindow(this);
		}

		void init() {
			txtOldOpinion.setRows(12);
			txtNewOpinion.setRows(12);
			txtNewOpinion.setColumns(20);
			txtNewOpinion.setLineWrap(true);
			txtNewOpinion.setWrapStyleWord(true);
			txtOldOpinion.setText(pane.getOpinions());
			txtOldOpinion.setEditable(false);
			mainPane.add(new JLabel(SalesUtil.getString("OpinionEditPane.OldOpinion")));
			mainPane.add(new JScrollPane(txtOldOpinion));
			mainPane.add(new JLabel(SalesUtil.getString("OpinionEditPane.NewOpinion")));
			mainPane.add(new JScrollPane(txtNewOpinion));
			mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
			add(mainPane, BorderLayout.CENTER);
			add(buttonPane, BorderLayout.SOUTH);
			buttonPane.getOkButton().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});
			WindowUtil.setRequestFocus(txtNewOpinion);
		}

		/**
		 * Appends the new opinion under the old ones and saves the order; on a failure the old
		 * opinions are put back and the dialog stays open.
		 */
		void save() {
			// The old text comes from the dialog's read-only copy of the pane's text, not from the
			// order.
			String opinions = (txtOldOpinion.getText() == null) ? "" : txtOldOpinion.getText().trim();
			String newOpinions = txtNewOpinion.getText().trim();
			// A blank new opinion saves nothing and leaves the dialog open.
			if ("".equals(newOpinions)) {
				return;
			}
			// Example: old "A" and new "B" give "A", a blank line, "B", then a signature line
			// "---> <department and name><user> at <time>". With no old text the result starts at
			// "B".
			if (!"".equals(opinions)) {
				opinions += "\n\n";
			}
			opinions += newOpinions + "\n";
			opinions += "                   ---> " + SalesOrderActionManager.findDepartmentAndTrueName() + "<"
					+ ClientContext.getUserName() + "> at " + ClientUtil.getTimeLocalString(new Date(), false);
			// Declining leaves the order unchanged and the dialog open.
			int option = CommonUI.showWarningConfirm(this, SalesUtil.getString("OpinionEditPane.Suretosave"), JOptionPane.YES_NO_OPTION);
			if (option != JOptionPane.YES_OPTION) {
				return;
			}
			// The old value is kept so the VO can be put back when the server update fails.
			String oldOpinion = pane.vo.getOpinion();
			pane.vo.setOpinion(opinions);
			try {
				SalesServerActionManager.getInstance().updateSalesOrder(pane.vo);
				// The pane text changes only after the server accepts the update.
				pane.setOpinions(opinions);
				dispose();
			} catch (ServerActionException ex) {
				pane.vo.setOpinion(oldOpinion);
				CommonUI.showException(pane, ex);
			}
		}
	}
}
