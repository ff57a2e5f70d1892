/*
 * Shows a quote's review opinions in a read-only text area. New opinions are added only through a
 * modal dialog, which appends the new text with a signature line to the old text. The dialog saves
 * the whole text through `updateQuote` on the VO given by `setVO`, then refreshes the enclosing
 * `QuoteUI` with the returned quote. If the save fails, the pane and the VO are rolled back to the
 * previous text.
 */
package bb.gui.sales.quote;

import bb.common.QuoteVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.app.lite2.sales.so.SalesOrderActionManager;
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
 * 审核意见面板
 */
@SuppressWarnings("nls")
public class QuoteOpinionPane extends JPanel {
	/**
	 * Read-only, because opinions are appended rather than edited in place.
	 */
	private JTextArea txtOpinions = new JTextArea();
	JPanel editDialogPane = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
	private BrowserButton btnAdd = new BrowserButton(IconStore.ADD_ICON);
	/**
	 * Must be set with `setVO` before the dialog's OK is pressed, because the save handler
	 * dereferences it.
	 */
	QuoteVO vo;

	public QuoteOpinionPane() {
		init();
	}

	public void init() {
		setLayout(new BorderLayout(2,2));
		
		txtOpinions.setRequestFocusEnabled(true);
		txtOpinions.setEditable(false);
		txtOpinions.setLineWrap(true);
		txtOpinions.setRows(3);
		editDialogPane.add(btnAdd);
		btnAdd.setText(SalesUtil.getString("OpinionEditPane.EditOpinion"));
		add(new JScrollPane(txtOpinions), BorderLayout.CENTER);
		add(editDialogPane, BorderLayout.SOUTH);
		
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new EditDialog(QuoteOpinionPane.this).setVisible(true);
			}
			});
	}

	public void setVO(QuoteVO vo) {
		this.vo=vo;
	}
	public String getOpinions() {
		return txtOpinions.getText();
	}

	/**
	 * Null and any letter-case spelling of the string `NULL` are both shown as empty text.
	 */
	public void setOpinions(String opinions) {
		String text = "";
		if ((opinions != null) && !"NULL".equalsIgnoreCase(opinions))
			text = opinions;
		txtOpinions.setText(text);
	}
	
	public class EditDialog extends JDialog{
		QuoteOpinionPane pane;
		JLabel lbOldOpinion = new JLabel(SalesUtil.getString("OpinionEditPane.OldOpinion"));
		JTextArea txtOldOpinion = new JTextArea();
		JLabel lbNewOpinion = new JLabel(SalesUtil.getString("OpinionEditPane.NewOpinion"));
		JTextArea txtNewOpinion = new JTextArea();
		JPanel mainPane = new JPanel(new BorderLayout());
		/**
		 * The OK button does not close the dialog on its own; the handler calls `dispose` only
		 * after a confirmed, successful save.
		 */
		ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|okWithoutClose,cancel");
		
		public EditDialog(QuoteOpinionPane pane) {
			super(ClientUtil.getWindowForComponent(pane), SalesUtil.getString("OpinionEditPane.EditOpinion"));
			setModal(true);
			this.pane = pane;
			init();
			setPreferredSize(new Dimension(800,550));
			pack();
			ClientUtil.setupWindow(this);
		}
		
		void init(){
			txtOldOpinion.setRows(12);
			txtNewOpinion.setRows(12);
			txtNewOpinion.setColumns(20);
			txtNewOpinion.setLineWrap(true);
			txtNewOpinion.setWrapStyleWord(true);
			txtOldOpinion.setText(pane.getOpinions());
			txtOldOpinion.setEditable(false);
			mainPane.setLayout(new TableLayout());
			mainPane.add(lbOldOpinion);
			mainPane.add(new JScrollPane(txtOldOpinion));
			mainPane.add(lbNewOpinion);
			mainPane.add(new JScrollPane(txtNewOpinion));
			mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
			this.add(mainPane,BorderLayout.CENTER);
			this.add(buttonPane,BorderLayout.SOUTH);
			
			buttonPane.getOkButton().addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					// An empty or blank new opinion does nothing. Otherwise a blank line separates
					// it from the old text, and a signature line follows it with department, name,
					// user name and local time.
					String opinions = (txtOldOpinion.getText() == null) ? "" : txtOldOpinion.getText().trim();
					String newOpinions = txtNewOpinion.getText().trim();
					if("".equals(newOpinions)){
						return;
					}
					if(!"".equals(opinions)){
						opinions += "\n\n";
					}
					
					String departmentAndName=SalesOrderActionManager.findDepartmentAndTrueName();
					String comments = getComment(newOpinions);
					
					opinions += comments + "\n";
					opinions += "                   ---> "+departmentAndName+"<" + ClientContext.getUserName() + "> at "
						+ ClientUtil.getTimeLocalString(new Date(), false);
					
					int option = CommonUI.showWarningConfirm(EditDialog.this, SalesUtil
							.getString("OpinionEditPane.Suretosave"), JOptionPane.YES_NO_OPTION);
					// The pane and VO are updated before the server call, so the catch block must
					// restore `oldOpinion` in both.
					if (option == JOptionPane.YES_OPTION) {
						pane.setOpinions(opinions);
						QuoteVO quoVo = pane.vo;
						String oldOpinion = quoVo.getOpinion();
						quoVo.setOpinion(opinions);
						try {
							QuoteVO quo =SalesServerActionManager.getInstance().updateQuote(quoVo);
							ClientUI ui = ClientUtil.getClientUIForComponent(pane);
							// Only a `QuoteUI` host is refreshed with the returned quote and
							// switched to the opinion tab; other hosts keep their view, though the
							// save has gone through.
							if(ui instanceof QuoteUI){
								QuoteUI quoteUI=(QuoteUI) ui;
								quoteUI.setVO(quo);
								quoteUI.generalPane.lowerPane.tab.setSelectedComponent(quoteUI.generalPane.lowerPane.quoteOpinionPane);
							}
							dispose();
						} catch (ServerActionException e1) {
							quoVo.setOpinion(oldOpinion);
							pane.setOpinions(oldOpinion);
							CommonUI.showException(pane, e1);
						}
					}
				}
			});
			WindowUtil.setRequestFocus(txtNewOpinion);

		}
		/**
		 * 每110个字符为批注插入一个换行
		 * @param comment
		 * @return 插入换行后的批注
		 */   
		public String getComment(String comment)
		{
			// Breaks the text into lines of at most 110 characters, recursing on what is left. For
			// example, 250 characters give 110, a newline, 110, a newline, then 30; text of 110
			// characters or fewer is returned unchanged.
			int len = comment.length();
			String comments = "";
			int big = 110;
			if(len > big)
			{
				String commentBefore = comment.substring(0, big);
				String commentAfter = comment.substring(big);
				comments = commentBefore + "\n" + getComment(commentAfter);
			}
			else
			{
				return comment;
			}
			return comments;
		}
	}
}
