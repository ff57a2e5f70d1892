/*
 * Shows a dialog that emails accounts-receivable statements to the contacts of the customer rows
 * passed in by the caller, sending one notice per contact key. The constructor reads a stored
 * client property to choose between the company SMTP account and the user's own address and
 * password, then builds the form to match. setData pre-fills the subject, sender, Cc and the
 * contact table. On Send, send_mail checks the selection, sender, password and Cc. A background
 * thread then builds a BB2Notice for each key with getBB2Notice and hands it to the server,
 * updating the progress bar on the Swing thread. filesMap supplies each notice's attachments under
 * the same key that getSelectedEmails groups by.
 */
package bb.gui.acc.ar;

import bb.common.AllStatementsListResult;
import bb.common.BB2AttachFile;
import bb.common.BB2Notice;
import bb.common.Constant;
import bb.common.CustomerVendorContactVO;
import bb.common.EmployeeCardVO;
import bb.common.SmtpServerVO;
import bb.gui.ClientConst;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.HRServerActionManager;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.renderer.CVAddressRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import calralia.ElementAttribute;

public class AllCustomerStatementEmailUI extends ClientUI {
	/**
	 * Attachment lists keyed the same way as getSelectedEmails' map (contact pk id). The
	 * constructor replaces this map, and getBB2Notice gets null for a key that has no entry.
	 */
	private HashMap<String, ArrayList<BB2AttachFile>> filesMap = new HashMap<String, ArrayList<BB2AttachFile>>();
	/**
	 * Only decides whether setData shows "statement.pdf" in the attachment field.
	 */
	private boolean isHasAttachment = false;

	/**
	 * Contact table: each row is a BB2Node holding a CustomerVendorContactVO, with a "select"
	 * client property bound to the editable check column.
	 */
	private HyperElementTable emailtoTable = new HyperElementTable(getAttributes()) {
		@SuppressWarnings("unchecked")
		@Override
		protected void setData(Object data) {
			Iterator it = ((Collection<CustomerVendorContactVO>) data)
					.iterator();
			// Clears all rows before adding new ones, so each installTableData call (including
			// Refresh) drops any checkbox changes the user made.
			getDataBox().clear();
			while (it.hasNext()) {
				Object o = it.next();
				CustomerVendorContactVO vo = (CustomerVendorContactVO) o;
				BB2Node element = new BB2Node();
				element.setUserObject(vo);
				// contacts flagged for statement mail are preselected
				if (vo.isStatementMail()) {
					element.putClientProperty("select", true);
				} else {
					element.putClientProperty("select", false);
				}
				getDataBox().addElement(element);
			}
		}
	};

	private JLabel lbSubject = new JLabel(
			AccountingUtil.getString("CustomerStatementEmailUI.Subject"));

	private JTextField txtSubject = new JTextField();

	private JLabel lbCc = new JLabel(
			AccountingUtil.getString("CustomerStatementEmailUI.Cc"));

	private JTextField txtCc = new JTextField();
	private JLabel lbAttatchment = new JLabel(
			AccountingUtil.getString("CustomerStatementEmailUI.Attachment"));
	private JTextField txtAttatchment = new DisplayTextField();
	private JLabel lbComments = new JLabel(
			AccountingUtil.getString("CustomerStatementEmailUI.Comments"));
	private JLabel lbSendFrom = new JLabel(
			AccountingUtil.getString("CustomerStatementEmailUI.SendFrom"));
	private JTextField txtSendFrom = new JTextField();
	private JTextPane txtComments = new JTextPane();

	private ButtonPane buttonPane = ButtonPaneFactory
			.createButtonPane("help,refresh|okWithoutClose,close");
	private JPanel northPane = new JPanel(new BorderLayout());
	private JPanel centerPane = new JPanel();
	private JPanel mainPane = new JPanel(new BorderLayout());

	/**
	 * Rows from the caller. getContacts casts each user object to AllStatementsListResult, so a
	 * row of any other type throws ClassCastException there.
	 */
	private List<BB2Node> data;

	private JProgressBar progress = new JProgressBar();

	/**
	 * Read only in setData, for the statement type and period used in the subject.
	 */
	private AllCustomerStatementsUI parent = null;

	private JTextField txtCurrentUserName = new JTextField();
	private JPasswordField txtCurrentUserPasswd = new JPasswordField();
	private JLabel lbPasswd = new JLabel(
			GeneralUtil.getString("NoticeAndEmailSendUI.Password"));
	private JLabel lbRememberPasswd = new JLabel(
			GeneralUtil
					.getString("NoticeAndEmailSendUI.RememberPasswd"));
	private JCheckBox cbRememberPasswd = new JCheckBox();

	/**
	 * Fixed once in the constructor. It selects the layout, which sender field is read, and which
	 * server send call is used.
	 */
	private boolean isSystemEmailAccount = true;
    private JLabel lbEmailMatchSystem = new JLabel();
	
	public AllCustomerStatementEmailUI(AllCustomerStatementsUI parent,HashMap<String, ArrayList<BB2AttachFile>> filesMap,
			List<BB2Node> data,boolean isHasAttachment) {
	    this.parent = parent;
	    this.isHasAttachment = isHasAttachment;
		this.filesMap = filesMap;
		this.data = data;
		// Must be set before init(), because init branches on it to choose the layout and fields.
		this.isSystemEmailAccount = isUseSystemEmailAccout();
		init();
		ClientUtil.setupWindow(this);
	}

	private void init() {
		setLayout(new BorderLayout());
		add(mainPane);
		setTitle(AccountingUtil
				.getString("CustomerStatementEmailUI.SendMailToCustomer"));
		// Hidden until a send starts. send_mail sets the maximum to the number of keys and shows
		// the bar.
		progress.setVisible(false);
		progress.setString("0");
		progress.setStringPainted(true);
		progress.setMinimum(0);
		mainPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		mainPane.add(northPane, BorderLayout.NORTH);
		// -2.0 = preferred size, -1.0 = fill remaining space
		if(isSystemEmailAccount){
		    // Five rows; the comments editor sits in the last (FILL) row so it takes the spare
		    // height.
		    double[] rows = new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.FILL };
	        double[] columns = new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL };
	        centerPane.setLayout(new TableLayoutEx(columns, rows, 5, 5));
		}else{
	        // Nine rows: row 0 is an empty spacer, and row 2 holds the red hint naming the SMTP
	        // user name.
	        double[] rows2 = new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.FILL };
	        double[] columns2 = new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL };
	        centerPane.setLayout(new TableLayoutEx(columns2, rows2, 5, 10));
	    }
		mainPane.add(centerPane);
		JPanel southPane = new JPanel(new BorderLayout());
		southPane.add(progress, BorderLayout.CENTER);
		southPane.add(buttonPane, BorderLayout.SOUTH);
		add(southPane, BorderLayout.SOUTH);

		// Preferred height is fixed at 300 whatever the row count, so a long contact list scrolls
		// instead of pushing the form down.
		JScrollPane scrollPane = new JScrollPane() {
			@Override
			public Dimension getPreferredSize() {
				Dimension size = super.getPreferredSize();
				return new Dimension(size.width, 300);
			}
		};
		scrollPane.getViewport().add(emailtoTable);

		northPane.add(new JScrollPane(scrollPane));

		emailtoTable.setEditable(true);
		if(isSystemEmailAccount){
	        centerPane.add(lbSendFrom, "0,0");
	        centerPane.add(txtSendFrom, "1,0");
	        centerPane.add(lbSubject, "0,1");
	        centerPane.add(txtSubject, "1,1");
	        centerPane.add(lbCc, "0,2");
	        centerPane.add(txtCc, "1,2");
	        centerPane.add(lbAttatchment, "0,3");
	        centerPane.add(txtAttatchment, "1,3");
	        centerPane.add(lbComments, "0,4");
	        centerPane.add(new JScrollPane(txtComments), "1,4");
		}else{
	        centerPane.add(new JLabel(), "0,0");
	        centerPane.add(new JLabel(GeneralUtil.getString("NoticeAndEmailSendUI.SendFromEmail")), "0,1");
	        centerPane.add(txtCurrentUserName, "1,1");	        
	        centerPane.add(new JLabel(), "0,2");
            centerPane.add(lbEmailMatchSystem, "1,2");
	        centerPane.add(lbPasswd, "0,3");
	        centerPane.add(txtCurrentUserPasswd, "1,3");
	        centerPane.add(lbRememberPasswd, "0,4");
	        centerPane.add(cbRememberPasswd, "1,4");
	        centerPane.add(lbSubject, "0,5");
	        centerPane.add(txtSubject, "1,5");
	        centerPane.add(lbCc, "0,6");
	        centerPane.add(txtCc, "1,6");
	        centerPane.add(lbAttatchment, "0,7");
	        centerPane.add(txtAttatchment, "1,7");
	        centerPane.add(lbComments, "0,8");
	        centerPane.add(new JScrollPane(txtComments), "1,8");
            lbEmailMatchSystem.setForeground(Color.red);
	        // Each getSmtpServer call queries the server and returns null on failure, in which
	        // case the hint label stays empty.
	        if(getSmtpServer() != null){
	        lbEmailMatchSystem.setText(GeneralUtil.getString("NoticeAndEmailSendUI.EmailMatchSystem", getSmtpServer().getUserName()));
	        }
		}
		txtComments.setContentType("text/html");
		txtComments.setMargin(new Insets(10, 10, 10, 10));
		buttonPane.getOkButton().setText(
				AccountingUtil.getString("CustomerStatementEmailUI.Send"));
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				send_mail();
			}

		});
			// fill in a remembered password whenever the sender address changes
			txtCurrentUserName.getDocument()
					.addDocumentListener(new DocumentListener() {
						@Override
						public void removeUpdate(DocumentEvent e) {
							// Remembered passwords are stored per address under "PASSWORD." plus
							// the address, encrypted by the send thread. Because this runs on
							// every edit, typing an address letter by letter looks up each partial
							// value and clears the password field when nothing is stored.
							String passwd = ClientUtil
									.loadClientProperty("PASSWORD."
											+ txtCurrentUserName.getText());
							if (passwd != null) {
								try {
									passwd = CompanySettingServerActionManager
											.getInstance().getDecrptPasswd(
													passwd);
								} catch (ServerActionException e1) {
									e1.printStackTrace();
								}
								// An empty stored value is how the send thread marks a forgotten
								// password. The checkbox is cleared but the field keeps its
								// current text.
								if (!"".equalsIgnoreCase(passwd)) {
									txtCurrentUserPasswd.setText(passwd);
									cbRememberPasswd.setSelected(true);
								} else {
									cbRememberPasswd.setSelected(false);
								}
							} else {
								txtCurrentUserPasswd.setText("");
								cbRememberPasswd.setSelected(false);
							}
						}

						@Override
						public void insertUpdate(DocumentEvent e) {
							// Same lookup as removeUpdate, so that typing, pasting and setText all
							// refresh the password field.
							String passwd = ClientUtil
									.loadClientProperty("PASSWORD."
											+ txtCurrentUserName.getText());
							if (passwd != null) {
								try {
									passwd = CompanySettingServerActionManager
											.getInstance().getDecrptPasswd(
													passwd);
								} catch (ServerActionException e1) {
									e1.printStackTrace();
								}
								if (!"".equalsIgnoreCase(passwd)) {
									txtCurrentUserPasswd.setText(passwd);
									cbRememberPasswd.setSelected(true);
								} else {
									cbRememberPasswd.setSelected(false);
								}
							} else {
								txtCurrentUserPasswd.setText("");
								cbRememberPasswd.setSelected(false);
							}
						}

						// Attribute changes do not alter the address text, so no lookup is needed
						// here.
						@Override
						public void changedUpdate(DocumentEvent e) {
						}
					});

		// Runs after the document listener is attached, so setData's setText on txtCurrentUserName
		// triggers insertUpdate and fills in any remembered password for the default address.
		setData();
		buttonPane.getRefreshButton().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Rebuilds the table from all rows, resetting every checkbox to the
						// contact's statementMail flag.
						emailtoTable.installTableData(getContacts());
					}
				});
		// lbSendFrom is only placed in the company-account layout, so the required marker shows
		// only there.
		ClientUtil.setRequisiteLabel(lbSendFrom);
	}

	/**
	 * Example: for a detail statement, the subject is month of the period, a blank, the localized
	 * statement text, a blank, then the company name. For other statement types, or without a
	 * parent or settings pane, the month and its blank are left out.
	 */
	private void setData() {
		String compayName = CompanySettingServerActionManager.getInstance()
				.getCompanyName();
		String subject = "";
		if (parent != null && parent.settingPane != null
				&& Constant.StatementType.DetailStatement.equalsIgnoreCase(parent.settingPane.getStatementType())){
		    subject += ClientUtil.getMonth(parent.settingPane.getPeriod());
		    subject += GeneralUtil.getBlank(); 
		}
		subject += AccountingUtil.getString("CustomerStatementEmailUI.KCustomerStatement");
		subject += GeneralUtil.getBlank(); 
		subject += compayName;
		txtSubject.setText(subject);
		if(isHasAttachment){
		    txtAttatchment.setText("statement.pdf");
		}
		emailtoTable.installTableData(getContacts());
		try {
		    // In both modes the Cc defaults to the sender address, so the sender gets a copy
		    // unless the Cc is edited. A server failure is shown and leaves the fields empty.
		    if(isSystemEmailAccount){
    			SmtpServerVO svo = CompanySettingServerActionManager
    					.getInstance().getSmtpServer();
    			if (svo != null) {
    				txtSendFrom.setText(svo.getUserName());
    				txtCc.setText(svo.getUserName());
    			}
		    }else{
		        EmployeeCardVO vo = HRServerActionManager.getInstance()
                        .getEmployeeSelf();
                if (vo != null) {
                    txtCurrentUserName.setText(vo.getEmail());
                    txtCc.setText(vo.getEmail());
                }
		    }
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * Union of contacts over all rows. Rows whose item is null or has no contacts are skipped, and
	 * the HashSet keeps one entry for contacts equal by CustomerVendorContactVO's equals and
	 * hashCode.
	 */
	private HashSet<CustomerVendorContactVO> getContacts() {
		HashSet<CustomerVendorContactVO> contacts = new HashSet<CustomerVendorContactVO>();
		for(Iterator it=data.iterator();it.hasNext();) {
			BB2Node element = (BB2Node) it.next();
			AllStatementsListResult item = (AllStatementsListResult) element.getUserObject();
			if (item != null && item.getContacts() != null
					&& item.getContacts().size() > 0) {
				contacts.addAll(item.getContacts());
			}
		}
		return contacts;
	}

	// groups the selected contact addresses by customer id
	private HashMap<String,ArrayList<String>> getSelectedEmails() {
		HashMap<String,ArrayList<String>> emailsMap = new HashMap<String,ArrayList<String>>();
		for (int i = 0; i < emailtoTable.getRowCount(); i++) {
			if (Boolean.TRUE.equals(emailtoTable.getElementByRowIndex(i).getClientProperty(("select")))) {
				CustomerVendorContactVO contact = (CustomerVendorContactVO) emailtoTable.getElementByRowIndex(i).getUserObject();
				String email = contact.getEmail();
				if (!StringUtil.isValidEmailAddress(email)) {
				    ClientUtil.showMessage(this, "\""
				            + (String) emailtoTable.getElementByRowIndex(i).getClientProperty(("bb2."+ PurchasingUtil.getString("EmailUI.name")))
							 + PurchasingUtil.getString("EmailUI.hasnolegalemailaddress"));
					return null;
				}
				// Gets the existing list for this key or starts a new one, so every checked
				// address of a key lands in one notice's recipients.
				ArrayList<String> emails = emailsMap.get(contact.getPk().getId());
				if(emails == null){
				    emails = new ArrayList<String>();
				}
				emails.add(email);
				emailsMap.put(contact.getPk().getId(),emails);
			}
		}
		if(emailsMap.isEmpty()){
		    ClientUtil.showMessage(this,PurchasingUtil
                    .getString("EmailUI.Pleaseselectcontacttosendemail"));
            return null;
		}
		return emailsMap;
	}
	
	/**
	 * Builds the notice for one key. The Cc is split on ";" as it stands, which works because
	 * send_mail has already normalized the field. The host is "server:port" from ClientContext,
	 * and the attachments are filesMap's list for the key, or null.
	 */
	private BB2Notice getBB2Notice(String customerId, ArrayList<String> emails) {
		BB2Notice notice = new BB2Notice();
		notice.setNeedReply(true);
		if (!ClientUtil.isNullObject(txtCc.getText())) {
			notice.setCopyTo(txtCc.getText().split(";"));
		}
	    notice.setNoticeText(txtComments.getText());
		notice.setSentTo(emails.toArray(new String[emails.size()]));
		notice.setHostName(ClientContext.getServer() + ":"
				+ ClientContext.getPort());
		// non-English locales get the customer id appended to the subject
		if(ClientContext.getLocale().getLanguage().equalsIgnoreCase("EN")||ClientContext.getLocale().getLanguage().equalsIgnoreCase("US")){
		    notice.setSubject(txtSubject.getText());	
		}else{
		    // Example: subject S and key C1 give "SC1"; the key is appended with no separator.
		    notice.setSubject(txtSubject.getText()+customerId);
		}
		notice.setOrderNumber(customerId);
		if(isSystemEmailAccount){
		    notice.setSendFrom(txtSendFrom.getText());
		}else{
		    // Trimmed to match the value send_mail validated.
		    notice.setSendFrom(txtCurrentUserName.getText().trim());
		}
		notice.setAttach(filesMap.get(customerId));
		return notice;
	}

	/**
	 * Validation runs in this order: selection, sender address, then (for the user's own account)
	 * password, domain match and a live SMTP test, and finally every Cc entry. The first failure
	 * shows a message, or puts focus on the field, and returns before any mail is sent.
	 */
	private void send_mail() {
		final HashMap<String,ArrayList<String>> mailsMap = getSelectedEmails();
		if (mailsMap == null) {
			return;
		}
		
		String sendFrom = "";
		if(isSystemEmailAccount){
    		sendFrom = txtSendFrom.getText();
    		if (!StringUtil.isValidEmailAddress(sendFrom, this)) {
    			txtSendFrom.requestFocus();
    			txtSendFrom.selectAll();
    			return;
    		}
		}else{
		    sendFrom = txtCurrentUserName.getText().trim();
            if (!StringUtil.isValidEmailAddress(sendFrom, this)) {
                txtCurrentUserName.requestFocus();
                txtCurrentUserName.selectAll();
                return;
            }
		    String passwd = new String(txtCurrentUserPasswd.getPassword()).trim();
		    if (passwd == null || "".equals(passwd)) {
                CommonUI.showMessage(
                        this,
                        GeneralUtil
                                .getString("NoticfeAndEmailSendUI.InputPassword"));
                return;
            }
		    // A personal sender must share the domain of the company SMTP user name. Only then is
		    // the typed password tested against the company SMTP host.
		    if(!checkEmailDomain(txtCurrentUserName.getText().trim())){
		        SmtpServerVO smtp = getSmtpServer();
		        CommonUI.showWarning(this, smtp == null ? GeneralUtil.getString("NoticeAndEmailSendUI.MailConnectError")
		                : GeneralUtil.getString("NoticeAndEmailSendUI.EmailMatchSystem", smtp.getSendFrom()));
                return;
		    }else{
                if(!isConnectMail()){
                    
                    CommonUI.showMessage(this, GeneralUtil.getString("NoticeAndEmailSendUI.MailConnectError"));
                    return;
                }
            }
		}
		
		// Normalizes the Cc. Example: " a@x; ;b@y" splits into " a@x", " ", "b@y"; the blank entry
		// is skipped, each entry is trimmed and checked, giving "a@x;b@y;", and the trailing ";"
		// is removed before writing it back.
		String ccEmail = "";
		if (!ClientUtil.isNullObject(txtCc.getText())) {
			String[] mail = txtCc.getText().split(";");
			for (String s : mail) {
				if (!ClientUtil.isNullObject(s.trim())){
					if (!StringUtil.isValidEmailAddress(s.trim(),this)) {
						txtCc.requestFocus();
						return;
					}
					ccEmail += s.trim() + ";";
				}
			}
		}
		if (!ClientUtil.isNullObject(ccEmail)) {
			ccEmail = ccEmail.substring(0, ccEmail.length() - 1);
			txtCc.setText(ccEmail);
		}
		// Final copy so the worker thread's inner class can use the validated sender.
		final String sendFromEamil = sendFrom;
		// Disabled so a second Send cannot start while the thread runs; the finally block
		// re-enables it.
		buttonPane.getOkButton().setEnabled(false);
		progress.setMaximum(mailsMap.size());
		progress.setVisible(true);
		// Server calls run off the event thread so the dialog keeps repainting. Progress text and
		// value are pushed back with invokeLater.
		Thread thread = new Thread() {
			public void run() {
				try {
				    Set<String> keys = mailsMap.keySet();
				    int i = 0;
				    // HashMap key order is unspecified, so notices go out in no fixed customer
				    // order. The counter j still moves the bar from 1 to the number of keys.
				    for(final String customerId:keys){
				        i++;
				        final int j = i;
				        ArrayList<String> emails = mailsMap.get(customerId);
				        BB2Notice notice = getBB2Notice(customerId,emails);
				        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                progress.setString(AccountingUtil
                                                .getString("AllCustomerStatementEmailUI.SendEmailTo",customerId));
                            }
                        });
				        if(isSystemEmailAccount){
	                        CompanySettingServerActionManager.getInstance().sendARStatement(notice);
				        }else{
				            // For the user's own account, the password goes with each notice, and
				            // the remember choice is saved again after every successful send.
				            String password = new String( txtCurrentUserPasswd.getPassword());
		                    CompanySettingServerActionManager.getInstance().sendARStatement(notice, password, isSystemEmailAccount);
		                    String passwd = password;
		                    // store the encrypted password, or clear a previously stored one
		                    if(cbRememberPasswd.isSelected()){
		                        passwd = CompanySettingServerActionManager.getInstance().getEncrptPasswd(password);
		                        ClientUtil.saveClientProperty("PASSWORD."+sendFromEamil, passwd);
		                    }else{
		                        // When remember is off and a value exists for the typed address,
		                        // it is overwritten with an empty string, which the document
		                        // listener reads as not remembered.
		                        passwd = ClientUtil.loadClientProperty("PASSWORD."+ txtCurrentUserName.getText().trim());
	                             if(passwd != null){
	                                ClientUtil.saveClientProperty("PASSWORD."+sendFromEamil, "");
	                             }
		                    }
				        }
	                    SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                progress.setString(AccountingUtil
                                                .getString("AllCustomerStatementEmailUI.SentTo",customerId));
                                progress.setValue(j);
                            }
                        });
				    }
					// The dialog closes only after every key has been sent. An exception stops the
					// remaining sends, is shown to the user, and leaves the dialog open.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							dispose();
						}
					});
				} catch (Exception e1) {
					ClientUtil.showException(AllCustomerStatementEmailUI.this,e1);
				} finally {
					// Runs after success or failure, so the bar is hidden and Send is usable again
					// either way.
					progress.setVisible(false);
					buttonPane.getOkButton().setEnabled(true);
				}
			}
		};
		thread.start();
	}

	/**
	 * The first column, "select", is the only editable one (a Boolean check box). The rest are
	 * read-only and keyed "bb2." plus a contact property name, each with its renderer.
	 */
	@SuppressWarnings("unchecked")
	private List<ElementAttribute> getAttributes() {
		List<ElementAttribute> attrs = new ArrayList<ElementAttribute>();
		String prefix = "bb2.";
		
		attrs.add(HyperElementTable.createClientProperty("select",
				getI18n("Select"), true, java.lang.Boolean.class));
		attrs.add(HyperElementTable.createClientProperty(prefix + "pk.id",
				AddressUtil.getString("CustomerVendorAddressInfoVO.ID"), false, new CVAddressRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "name",
				getI18n("Name"), false, new LeftRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "title",
				AddressUtil.getString("AddressEmailTable.Title"), false,
				new LeftRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "email",
				getI18n("Email"), false, new LeftRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "soMail",
				getI18n("SO"), false, new BooleanRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "poMail",
				getI18n("PO"), false, new BooleanRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix
				+ "accountingMail", getI18n("Acc"), false,
				new BooleanRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix
				+ "statementMail", getI18n("Statement"), false,
				new BooleanRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "Comments",
				getI18n("Comments"), false, new LeftRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "Fax",
				getI18n("Fax"), false, new LeftRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "Mobile",
				getI18n("Mobile"), false, new LeftRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "Phone",
				getI18n("Phone"), false, new LeftRenderer()));
		return attrs;
	}

	/**
	 * Column headers come from the AddressContactsTable resource keys.
	 */
	private String getI18n(String key) {
		return AddressUtil.getString("AddressContactsTable." + key);
	}
	
	/**
	 * A missing property means the company account is used. Any stored value other than "true"
	 * (ignoring case) gives false, following Boolean.parseBoolean.
	 */
	public boolean isUseSystemEmailAccout(){
        String value = ClientUtil.loadClientProperty(ClientConst.SYSTEM_EMAILASSCOUT);
        if(value != null){
            return Boolean.parseBoolean(value);
        }
        return true;
    }
    
    public boolean checkEmailDomain(String email){
        // Returns false without a configured SMTP server; getSmtpServer returns null when the lookup fails.
        SmtpServerVO smtp = getSmtpServer();
        if(smtp == null){
            return false;
        }
        String senfrom = smtp.getUserName();
        // Compares only the text after the first "@". Example: SMTP user u@d and email v@d match,
        // while v@e does not. A string without "@" is compared whole, since indexOf gives -1 and
        // substring starts at 0.
        String domain = senfrom.substring(senfrom.indexOf("@")+1);
        String currentDomain = email.substring(email.indexOf("@")+1);
        if(currentDomain.equals(domain)){
            return true;
        }
        return false;
    }

    /**
     * Prints the stack trace and returns null when the server call fails, so callers must handle
     * null.
     */
    public SmtpServerVO getSmtpServer(){
        SmtpServerVO vo = null;
        try {
            vo = CompanySettingServerActionManager.getInstance().getSmtpServer();
        } catch (ServerActionException e) {
            e.printStackTrace();
        }
        return vo;
    }
    
    /**
     * Fetches the company SMTP settings on each call. In user-account mode it tests the company
     * host and port with authentication on and TLS off, using the typed address and password. A
     * server exception is shown and reported as false.
     */
    public boolean isConnectMail() {
        try {
            SmtpServerVO vo = CompanySettingServerActionManager.getInstance().getSmtpServer();
            boolean smtpConnect = false;
            String passwd = new String(txtCurrentUserPasswd.getPassword());
            String userName = txtCurrentUserName.getText().trim();
            if(isSystemEmailAccount){
                smtpConnect = CompanySettingServerActionManager.getInstance().testSmtpConnect(vo.getHost(), vo.getPort(), vo.isRequireAuth(), vo.isRequireTls(), vo.getUserName(), vo.getPassword());
            }else{
                smtpConnect = CompanySettingServerActionManager.getInstance().testSmtpConnect(vo.getHost(), vo.getPort(), true, false, userName, passwd);
            }
            return smtpConnect;
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return false;
        }
    }
}
