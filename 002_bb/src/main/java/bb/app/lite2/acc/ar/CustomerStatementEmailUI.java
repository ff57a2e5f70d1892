/*
 * Shows a window for emailing one customer's statement PDF, with the customer's contacts listed in
 * a checkable table. The constructor stores the PDF bytes as an attachment named from the customer
 * id and sets a subject chosen by the type argument. init then lays out the form, and setData
 * fills the customer name, contacts and the current employee's email. Pressing Send runs
 * send_mail, which checks the selected recipients, the sender and each Cc address in that order.
 * It then builds a BB2Notice and sends it through the server on a background thread, with progress
 * and results shown back on the Swing event thread.
 */
package bb.app.lite2.acc.ar;

import bb.common.BB2AttachFile;
import bb.common.BB2Notice;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorContactVO;
import bb.common.EmployeeCardVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.HRServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.WaitingUI;
import bb.gui.swing.browserpane.AddressBrowserPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class CustomerStatementEmailUI extends ClientUI {
	/**
	 * Customer id the statement belongs to; it is used for the lookups, the attachment filename,
	 * the subject and the notice's order number.
	 */
	String customerId = "";
	String customerName = "";
	byte[] document = null;
	JLabel lbCustomerId = new JLabel(AccountingUtil.getString("CustomerStatementUIInfoPane.BillToID"));
	AddressBrowserPane txtCustomerId = new AddressBrowserPane(Constant.CVAddressType.CUSTOMER);
	JLabel lbCustomerName = new JLabel(AccountingUtil.getString("CustomerStatementEmailUI.CustomerName"));
	JTextField txtCustomerName = new DisplayTextField();
	JLabel lbSubject = new JLabel(AccountingUtil.getString("CustomerStatementEmailUI.Subject"));
	JTextField txtSubject = new JTextField();
	JLabel lbCc = new JLabel(AccountingUtil.getString("CustomerStatementEmailUI.Cc"));
	JTextField txtCc = new JTextField();
	JLabel lbAttatchment = new JLabel(AccountingUtil.getString("CustomerStatementEmailUI.Attachment"));
	JTextField txtAttatchment = new DisplayTextField();
	JLabel lbComments = new JLabel(AccountingUtil.getString("CustomerStatementEmailUI.Comments"));
	JLabel lbSendFrom = new JLabel(AccountingUtil.getString("CustomerStatementEmailUI.SendFrom"));
	JTextField txtSendFrom = new JTextField();
	JTextArea txtComments = new JTextArea(3, 3);
	JPanel northPane = new JPanel(new BorderLayout());
	JPanel centerPane = new JPanel(new TableLayout(5, 5));
	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh|okWithoutClose,close");
	/**
	 * Only controls whether the attachment field shows a filename; the PDF is attached to the
	 * notice whatever this flag is.
	 */
	private boolean isHasAttachment = false;
	HyperElementTable emailtoTable = new HyperElementTable("/bb/gui/conf/resource/CustomerVendorContactVO.xml") {
		@Override
		protected void setData(Object data) {
			// Rebuilds the table from a collection of contacts, wrapping each one in a node. The
			// "select" check starts ticked only for contacts flagged as accounting mail, so those
			// are preselected as recipients.
			Iterator i = ((Collection) data).iterator();
			getDataBox().clear();
			while (i.hasNext()) {
				Object o = i.next();
				CustomerVendorContactVO vo = (CustomerVendorContactVO) o;
				BB2Node element = new BB2Node();
				element.setUserObject(vo);
				if(vo.isAccountingMail()){
					element.putClientProperty("select", true);
				}else{
					element.putClientProperty("select", false);
				}
				getDataBox().addElement(element);
			}
		}
	};
	BB2AttachFile attachFile = new BB2AttachFile();
	JPanel mainPane = new JPanel(new BorderLayout());

	public CustomerStatementEmailUI(String customerId, byte[] document, String type, boolean isHasAttachment) {
		this.isHasAttachment = isHasAttachment;
		this.customerId = customerId;
		this.document = document;
		this.attachFile.setFile(document);
		this.attachFile.setFilename(customerId + "_statement.pdf");

		// A type of "CUSTOMER", in any letter case, picks the customer subject text and any other
		// value picks the alternate one. The customer id is appended in both cases.
		txtSubject.setText((type.equalsIgnoreCase("CUSTOMER") ? AccountingUtil.getString("CustomerStatementEmailUI.KCustomerStatement") : AccountingUtil.getString("CustomerStatementEmailUI.FCustomerStatement")) + customerId);

		// init needs customerId to be set first, because it calls setData, which looks the
		// customer up.
		init();
		ClientUtil.setupWindow(this);
	}

	private void init() {
		this.setLayout(new BorderLayout());
		this.add(mainPane);

		this.setTitle(AccountingUtil.getString("CustomerStatementEmailUI.SendMailToCustomer"));
		mainPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		mainPane.add(northPane, BorderLayout.NORTH);
		mainPane.add(centerPane);
		this.add(buttonPane, BorderLayout.SOUTH);

		// Keeps the contact table's preferred height fixed at 300 pixels while its width follows
		// the content.
		JScrollPane scrollPane = new JScrollPane(){
			@Override
			public Dimension getPreferredSize() {
				Dimension size = super.getPreferredSize();
				return new Dimension(size.width, 300);
			}
		};
		scrollPane.getViewport().add(emailtoTable);
		northPane.add(new JScrollPane(scrollPane));

		emailtoTable.setEditable(true);

		JPanel pane = new JPanel(new TableLayoutEx(new double[]{ -2, -1, -2, -1 }, new double[]{ -2 }, 5, 5));
		pane.add(lbCustomerId, "0,0");
		pane.add(txtCustomerId, "1,0");
		pane.add(lbCustomerName, "2,0");
		pane.add(txtCustomerName, "3,0");
		northPane.add(pane, BorderLayout.NORTH);

		centerPane.add(lbSendFrom);
		centerPane.add(txtSendFrom);

		centerPane.add(lbSubject);
		centerPane.add(txtSubject);

		centerPane.add(lbCc);
		centerPane.add(txtCc);

		centerPane.add(lbAttatchment);
		centerPane.add(txtAttatchment);

		centerPane.add(lbComments);
		centerPane.add(txtComments);

		txtComments.setBorder(txtSubject.getBorder());

		buttonPane.getOkButton().setText(AccountingUtil.getString("CustomerStatementEmailUI.Send"));
		// Send reuses the okWithoutClose button, so the window stays open until a send succeeds.
		buttonPane.getOkButton().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				send_mail();
			}
		});

		// data and event
		setData();
		// Refresh reloads the contacts from the server, which resets every "select" check to the
		// accounting-mail default.
		buttonPane.getRefreshButton().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				emailtoTable.installTableData(getContactFromVendor(customerId));
			}
		});

		ClientUtil.setRequisiteLabel(lbSendFrom);
	}

	private void setData() {
		this.txtCustomerId.setText(this.customerId.toUpperCase());
		try {
			CustomerVendorAddressVO cvaVO = CVAddressActionManager.getAddressVO(this, Constant.CVAddressType.CUSTOMER, customerId);
			this.customerName = cvaVO == null ? "" : cvaVO.getName();
			this.txtCustomerName.setText(this.customerName);
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		// The shown name is only a label; the attachment itself is named customerId_statement.pdf
		// in the constructor.
		if (isHasAttachment) {
			this.txtAttatchment.setText(this.customerId + "statement.pdf");
		}
		emailtoTable.installTableData(getContactFromVendor(customerId));
		try {
			// The logged-in employee's address fills both the sender and Cc fields, so by default
			// the sender gets a copy.
			EmployeeCardVO vo = HRServerActionManager.getInstance().getEmployeeSelf();
			if (vo != null) {
				txtSendFrom.setText(vo.getEmail());
				txtCc.setText(vo.getEmail());
			}
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}

	private Set getContactFromVendor(String addressId) {
		try {
			// Returns the customer's contacts for the table. If the lookup fails, it shows the
			// error and returns null.
			CustomerVendorAddressVO vo = CVAddressActionManager.getAddressVO(this, Constant.CVAddressType.CUSTOMER, addressId);
			// A missing address gives an empty contact list.
			return vo == null ? Collections.emptySet() : vo.getContacts();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
			return null;
		}
	}

	/**
	 * Collects the "bb2.email" value of each checked row in table order. It stops at the first
	 * checked row whose address is not valid and names that contact. With no rows checked it shows
	 * a prompt. In both of those cases it returns null, otherwise an array of at least one
	 * address.
	 */
	private String[] getSelectedEmails() {
		ArrayList<String> emails = new ArrayList();
		for (int i = 0; i < this.emailtoTable.getRowCount(); i++) {
			if (Boolean.TRUE.equals(this.emailtoTable.getElementByRowIndex(i).getClientProperty("select"))) {
				String email = (String) this.emailtoTable.getElementByRowIndex(i).getClientProperty("bb2.email");
				if (!StringUtil.isValidEmailAddress(email)) {
					ClientUtil.showMessage(this, "\"" + (String) this.emailtoTable.getElementByRowIndex(i).getClientProperty("bb2." + PurchasingUtil.getString("EmailUI.name")) + PurchasingUtil.getString("EmailUI.hasnolegalemailaddress"));
					return null;
				}
				emails.add(email);
			}
		}
		// For example, three rows with only the second checked and valid give a one-element array;
		// no rows checked give null plus the prompt.
		if (emails.size() <= 0) {
			ClientUtil.showMessage(this, PurchasingUtil.getString("EmailUI.Pleaseselectcontacttosendemail"));
			return null;
		} else {
			return emails.toArray(new String[emails.size()]);
		}
	}

	/**
	 * Puts the form fields into a notice. Cc is split on ";" and the single statement PDF is the
	 * only attachment. The host is set as server:port from the client context.
	 */
	private BB2Notice getBB2Notice() {
		BB2Notice notice = new BB2Notice();
		notice.setNeedReply(true);
		if (!ClientUtil.isNullObject(txtCc.getText()))
			notice.setCopyTo(txtCc.getText().split(";"));
		notice.setNoticeText(txtComments.getText());
		// Runs getSelectedEmails again, so the recipients are read from the table's state at the
		// moment the notice is built.
		notice.setSentTo(getSelectedEmails());
		notice.setHostName(ClientContext.getServer() + ":" + ClientContext.getPort());
		notice.setSubject(txtSubject.getText());
		notice.setOrderNumber(customerId);
		notice.setSendFrom(txtSendFrom.getText());
		ArrayList<BB2AttachFile> attachFile = new ArrayList();
		attachFile.add(this.attachFile);
		notice.setAttach(attachFile);
		return notice;
	}

	/**
	 * send email
	 */
	private void send_mail() {
		// The checks run in order (recipients, then sender, then each Cc address), and the method
		// stops at the first failure without sending anything.
		if (getSelectedEmails() == null) {
			return;
		}
		String sendFrom = txtSendFrom.getText();
		if (!StringUtil.isValidEmailAddress(sendFrom, this)) {
			txtSendFrom.requestFocus();
			txtSendFrom.selectAll();
			return;
		}
		String ccEmail = "";
		if (!ClientUtil.isNullObject(txtCc.getText())) {
			String[] ccEmails = txtCc.getText().split(";");
			for (String email : ccEmails) {
				if (!ClientUtil.isNullObject(email.trim())) {
					if (!StringUtil.isValidEmailAddress(email.trim(), this)) {
						txtCc.requestFocus();
						return;
					}
					ccEmail += email.trim() + ";";
				}
			}
		}
		// Writes the cleaned list back to the field, so getBB2Notice splits the normalized text.
		if (!ClientUtil.isNullObject(ccEmail)) {
			ccEmail = ccEmail.substring(0, ccEmail.length() - 1);
			txtCc.setText(ccEmail);
		}
		// send the statement in the background
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					BB2Notice notice = getBB2Notice();
					SwingUtilities.invokeLater(new Runnable(){
						@Override
						public void run() {
							WaitingUI.getInstance().setHeadTitle(PurchasingUtil.getString("EmailUI.Sendingemail"));
							WaitingUI.getInstance().setVisible(true);
						}
					});
					CompanySettingServerActionManager.getInstance().sendARStatement(notice);
					SwingUtilities.invokeLater(new Runnable(){
						@Override
						public void run() {
							WaitingUI.getInstance().setHeadTitle(PurchasingUtil.getString("EmailUI.Savenewcommentstodatabase"));
						}
					});
					SwingUtilities.invokeLater(new Runnable(){
						@Override
						public void run() {
							WaitingUI.getInstance().setVisible(false);
							CommonUI.showMessage(CustomerStatementEmailUI.this, PurchasingUtil.getString("EmailUI.SendEmailsuccess"));
							// The window is closed only after a successful send; on failure it
							// stays open with its input kept.
							CustomerStatementEmailUI.this.dispose();
						}
					});
				} catch (final Exception ex) {
					// Any exception during build or send hides the waiting dialog and reports the
					// error on the event thread.
					SwingUtilities.invokeLater(new Runnable(){
						@Override
						public void run() {
							WaitingUI.getInstance().setVisible(false);
							ClientUtil.showException(CustomerStatementEmailUI.this, ex);
						}
					});
				}
			}
		};
		thread.start();
	}

}
