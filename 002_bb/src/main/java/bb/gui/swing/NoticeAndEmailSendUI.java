/*
 * Builds a dialog that composes a message about the record in the parent window and sends it as an
 * internal notice, an email, or both. The constructor lays out a vertical split: subject and body
 * on top, send options below. The options hold notice receivers on the left and email settings on
 * the right. The email rows depend on whether client properties select the system mail account or
 * a personal one. The OK button calls sendNoticeAndMail, which validates the input, posts the
 * notice, tests SMTP, and sends the mail with a PDF of the parent on a background thread. The
 * isSystemEmailAccount and isEamilAddress fields carry state between the constructor, the
 * listeners and the send step.
 */
package bb.gui.swing;

import bb.common.BB2AttachFile;
import bb.common.BB2Notice;
import bb.common.BB2Part;
import bb.common.EmployeeCardVO;
import bb.common.MessageAgent;
import bb.common.SmtpServerVO;
import bb.gui.ClientConst;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.base.NoticeableUI;
import bb.gui.base.NoticeableWithContentUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.ecn.EcnUI;
import bb.gui.eng.part.PartActionManager;
import bb.gui.i18n.BB2Translator;
import bb.gui.main.MainTaskManager;
import bb.gui.message.MessageUtil;
import bb.gui.message.notice.ReceiverPickPane;
import bb.gui.message.notice.VendorPickPane;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.HRServerActionManager;

import free.FreeUnderlineBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * sending notice and emails
 *
 */
public class NoticeAndEmailSendUI extends ClientUI {
    private JTextField txtSubject = new JTextField();
    private JTextArea txtContents = new JTextArea();
    private JSplitPane splitPane = new JSplitPane();
    // top panel
    private JPanel contentPane = new JPanel(new TableLayout(5, 5, true));
    // down panel
    private JPanel sendOptionPane = new JPanel(new BorderLayout());
    // left,right panel
    private JSplitPane splitOptionPane = new JSplitPane();
    // left panel
    private JPanel sendNoticePane = new JPanel(new TableLayout(10, 10));
    // right panel
    private JPanel sendMailPane = new JPanel(new TableLayout(10, 10));
    private ButtonPane buttonPane = ButtonPaneFactory.createStandardEditWithoutCloseUIButtonPane();
    private JTextField txtSendFrom = new DisplayTextField();
    private JTextField txtSendServer = new DisplayTextField();
    private ReceiverPickPane txtReceiver = new ReceiverPickPane();
    /**
     * The cast requires the standard button pane factory to return an OKWithoutCloseButton; any
     * other button type fails with a ClassCastException while the dialog is being built.
     */
    private OKWithoutCloseButton btnOK = (OKWithoutCloseButton) buttonPane.getOkButton();
    // left
    private JCheckBox jrbSendNotice = new JCheckBox(GeneralUtil.getString("NoticeAndEmailSendUI.SendNotice"));
    // right
    private JCheckBox jrbSendEmail = new JCheckBox(GeneralUtil.getString("NoticeAndEmailSendUI.SendEmail"));
    // If send mail
    private boolean sendMail = false;
    /**
     * Both send flags are overwritten from the checkboxes at the start of every send, so these
     * initial values never decide what is sent.
     */
    private boolean sendNotice = true;
    /**
     * The parent's runtime type drives several choices: NoticeableUI prefills the subject and
     * supplies content and the order ID, CustomerVendorContactListUI shows the vendor pick button,
     * and EcnUI adds part stock lines to the body.
     */
    private ClientUI parent = null;
    // default From Mail Address
    private String defaultSendFrom = "";
    /**
     * Email recipient picker; its text field is also handed to txtReceiver, and its receiver text
     * is split into the final address list by getEmails.
     */
    private VendorPickPane sendTo = new VendorPickPane(true);
    private JTextField txtCurrentUserName = new JTextField();
    private JPasswordField txtCurrentUserPasswd = new JPasswordField();
    private JCheckBox cbRememberPasswd = new JCheckBox();
    /**
     * Decided once in the constructor and never changed afterwards; it selects which sender rows
     * are built, which field is validated, which value becomes the sender and which credentials
     * the SMTP test uses.
     */
    private boolean isSystemEmailAccount = true;
    // when get receiver email,lable tip
    private JLabel lbcurrentUserNameNotEamil = new JLabel("");
    private JLabel lbsendToNotEamil = new JLabel("");
    /**
     * The "2" labels sit in the cell before their matching message label; they get a single space
     * while the address is invalid and an empty string once it is valid.
     */
    private JLabel lbcurrentUserNameNotEamil2 = new JLabel();
    private JLabel lbsendToNotEamil2 = new JLabel();
    /**
     * Index 0 tracks the sender address in txtCurrentUserName and index 1 the recipient text; the
     * focus listeners and the employee lookup set them, and a personal-account send recomputes
     * both before use.
     */
    private boolean[] isEamilAddress = {false, false};
    /**
     * Kept as fields so the email checkbox handler can remove exactly the instances it added and
     * attach them again later.
     */
    FocusListener currentUserNameListener = null;
    FocusListener sendToListener = null;

    /**
     * Only added in personal-account mode, where it names the system account's address that the
     * sender's domain has to match.
     */
    private JLabel lbEmailMatchSystem = new JLabel();

    /**
     * Constructor
     */
    public NoticeAndEmailSendUI(ClientUI parent) {
        // The constructor builds the whole layout and wires every listener; the account mode must
        // be known before the mail pane rows are added.
        setTitle(GeneralUtil.getString("NoticeAndEmailSendUI.Title"));
        this.parent = parent;
        setLayout(new BorderLayout());
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));

        add(mainPanel);
        mainPanel.add(splitPane);
        add(buttonPane, BorderLayout.SOUTH);

        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setTopComponent(contentPane);
        splitPane.setBottomComponent(sendOptionPane);
        splitPane.setContinuousLayout(false);
        splitPane.setOneTouchExpandable(true);
        splitPane.setBorder(null);
        // A weight of 0.6 gives 60 percent of any extra height to the subject and body area and 40
        // percent to the send options.
        splitPane.setResizeWeight(0.6f);

        // content
        Border border = ClientUtil.createTitleBorder(GeneralUtil.getString("NoticeAndEmailSendUI.Content"),
                new Insets(10, 10, 10, 10));
        contentPane.add(new JLabel(BB2Translator.getString("NoticeButton.NoticeSubject")));
        contentPane.add(txtSubject);
        contentPane.add(new JLabel(BB2Translator.getString("NoticeButton.NoticeComments")));
        contentPane.add(new JScrollPane(txtContents));
        contentPane.setBorder(border);
        // sendOptionPane add splitPlOptionPane
        sendOptionPane.add(splitOptionPane);

        // One filling column; the first row is sized to the checkbox and the second row takes the
        // remaining height for the option fields.
        JPanel sendNoticePanel = new JPanel(new TableLayoutEx(new double[]{TableLayoutEx.FILL},
                new double[]{TableLayoutEx.PREFERRED, TableLayoutEx.FILL}, 10, 10));
        // A preferred-width column holding a blank label, then a filling column, so the option
        // fields are indented under their checkbox.
        JPanel sendNoticeContent = new JPanel(new TableLayoutEx(new double[]{TableLayoutEx.PREFERRED, TableLayoutEx.FILL},
                new double[]{TableLayoutEx.PREFERRED, TableLayoutEx.FILL}, 10, 10));
        JPanel sendEmailPanel = new JPanel(new TableLayoutEx(new double[]{TableLayoutEx.FILL},
                new double[]{TableLayoutEx.PREFERRED, TableLayoutEx.FILL}, 10, 10));
        JPanel sendEmailContent = new JPanel(new TableLayoutEx(new double[]{TableLayoutEx.PREFERRED, TableLayoutEx.FILL},
                new double[]{TableLayoutEx.PREFERRED, TableLayoutEx.FILL}, 10, 10));


        splitOptionPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitOptionPane.setLeftComponent(sendNoticePanel);
        splitOptionPane.setRightComponent(sendEmailPanel);
        splitOptionPane.setContinuousLayout(false);
        splitOptionPane.setOneTouchExpandable(true);
        splitOptionPane.setBorder(null);
        // Extra width is split evenly between the notice side and the email side.
        splitOptionPane.setResizeWeight(0.5);
        splitOptionPane.setDividerSize(10);
        // sendNoticePane add component
        sendNoticePanel.add(jrbSendNotice, "0,0");
        sendNoticePanel.add(sendNoticeContent, "0,1");
        sendNoticeContent.add(new JLabel("         "), "0,0");
        sendNoticeContent.add(sendNoticePane, "1,0");
        sendNoticePane.add(new JLabel(BB2Translator.getString("NoticeButton.Receiver")));
        sendNoticePane.add(txtReceiver);
        // sendMailPane add component
        sendEmailPanel.add(jrbSendEmail, "0,0");
        sendEmailPanel.add(sendEmailContent, "0,1");
        sendEmailContent.add(new JLabel("         "), "0,0");
        sendEmailContent.add(sendMailPane, "1,0");

        // 输入邮件后光标离开时的界面展示
        currentUserNameListener = new FocusListener() {
            public void focusLost(FocusEvent e) {
                // Runs when the sender field loses focus; the trimmed text is checked as a single
                // address and the red message plus flag 0 are updated.
                if (!StringUtil.isValidEmailAddress(txtCurrentUserName.getText().trim())) {
                    lbcurrentUserNameNotEamil.setText(GeneralUtil.getString("StringUtil.InvalidEmailAddress",
                            txtCurrentUserName.getText().trim()));
                    lbcurrentUserNameNotEamil2.setText(" ");
                    isEamilAddress[0] = false;
                } else {
                    lbcurrentUserNameNotEamil.setText("");
                    lbcurrentUserNameNotEamil2.setText("");
                    isEamilAddress[0] = true;
                }
            }

            public void focusGained(FocusEvent e) {
            }
        };
        // 输入邮件后光标离开时的界面展示
        sendToListener = new FocusListener() {
            public void focusLost(FocusEvent e) {
                // The whole trimmed recipient text is checked here as one address, while a
                // personal-account send re-checks it as a semicolon-separated list through
                // isValidEmailList.
                if (!StringUtil.isValidEmailAddress(sendTo.getRecieverTextField().getText().trim())) {
                    lbsendToNotEamil.setText(GeneralUtil.getString("StringUtil.InvalidEmailAddress",
                            sendTo.getRecieverTextField().getText().trim()));
                    lbsendToNotEamil2.setText(" ");
                    isEamilAddress[1] = false;
                } else {
                    lbsendToNotEamil.setText("");
                    lbsendToNotEamil2.setText("");
                    isEamilAddress[1] = true;
                }
            }

            public void focusGained(FocusEvent e) {
            }
        };

        // Only fires on user clicks, never on the setSelected call below, which is why the
        // constructor sets the initial editability and listeners itself.
        jrbSendEmail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                boolean isSendEmail = jrbSendEmail.isSelected();
                sendTo.getButton().setEnabled(jrbSendEmail.isSelected());
                txtSendFrom.setEditable(isSendEmail);
                sendTo.getRecieverTextField().setEditable(isSendEmail);
                txtCurrentUserName.setEditable(isSendEmail);
                txtCurrentUserPasswd.setEditable(isSendEmail);
                cbRememberPasswd.setEnabled(isSendEmail);
                // Turning email on restores the line border and white background and attaches the
                // validation listeners. Turning it off blends the fields into the panel
                // background, clears the red messages and detaches the listeners, so leaving an
                // empty field no longer warns.
                if (isSendEmail) {
                    ClientUtil.setTextFieldBorder(sendTo);
                    ClientUtil.setTextFieldBorder(sendTo.getRecieverTextField());
                    sendTo.getRecieverTextField().setBorder(BorderFactory.createLineBorder(new Color(158, 159, 160)));
                    sendTo.getRecieverTextField().setBackground(Color.WHITE);
                    txtCurrentUserName.addFocusListener(currentUserNameListener);
                    sendTo.getRecieverTextField().addFocusListener(sendToListener);
                } else {
                    txtSendFrom.setBackground(sendOptionPane.getBackground());
                    txtCurrentUserName.setBackground(sendOptionPane.getBackground());
                    txtCurrentUserPasswd.setBackground(sendOptionPane.getBackground());
                    sendTo.getRecieverTextField().setBackground(sendOptionPane.getBackground());
                    sendTo.getRecieverTextField().setBorder(new FreeUnderlineBorder());
                    txtCurrentUserName.setBorder(new FreeUnderlineBorder());
                    txtCurrentUserPasswd.setBorder(new FreeUnderlineBorder());
                    lbcurrentUserNameNotEamil.setText("");
                    lbsendToNotEamil.setText("");
                    txtCurrentUserName.removeFocusListener(currentUserNameListener);
                    sendTo.getRecieverTextField().removeFocusListener(sendToListener);
                }
                ClientUtil.setupWindow(sendMailPane);
                // OK stays enabled only while at least one of the two checkboxes is ticked; the
                // notice checkbox listener keeps the same rule.
                if (!jrbSendEmail.isSelected() && !jrbSendNotice.isSelected()) {
                    btnOK.setEnabled(false);
                } else {
                    btnOK.setEnabled(true);
                }

            }
        });

        // Must be read before the mail rows are added below, because it picks which set of sender
        // rows is built.
        isSystemEmailAccount = isUseSystemEmailAccout();
        jrbSendEmail.setSelected(true);
        // The focus listeners are attached directly because email starts selected and the checkbox
        // handler has not run yet.
        txtCurrentUserName.addFocusListener(currentUserNameListener);
        sendTo.getRecieverTextField().addFocusListener(sendToListener);
        sendMailPane.add(new JLabel(BB2Translator.getString("NoticeButton.EmailAddress")));
        sendMailPane.add(sendTo);
        sendMailPane.add(lbsendToNotEamil2);
        sendMailPane.add(lbsendToNotEamil);
        // System-account mode shows the SMTP account's user name as a read-only sender and uses
        // txtSendFrom as the reply-to address.
        if (isSystemEmailAccount) {
            SmtpServerVO vo = new SmtpServerVO();
            try {
                // If the server call throws, the stack trace is printed and the empty VO
                // constructed above is kept in place.
                vo = CompanySettingServerActionManager.getInstance().getSmtpServer();
            } catch (ServerActionException e1) {
                e1.printStackTrace();
            }
            txtSendServer.setText(vo.getUserName()); // SendServer中显示系统发送地址
            sendMailPane.add(new JLabel(BB2Translator.getString("NoticeAndEmailSendUI.SendFrom")));
            sendMailPane.add(txtSendServer);
            sendMailPane.add(new JLabel(BB2Translator.getString("NoticeAndEmailSendUI.Replyto")));
            sendMailPane.add(txtSendFrom);
        } else {
            // Personal-account mode asks for the sender address, password and remember option.
            // Rows are added in label-then-field order, so the blank label keeps the domain hint
            // under the address field.
            sendMailPane.add(new JLabel(GeneralUtil.getString("NoticeAndEmailSendUI.SendFromEmail")));
            sendMailPane.add(txtCurrentUserName);
            sendMailPane.add(new JLabel(""));
            sendMailPane.add(lbEmailMatchSystem);
            sendMailPane.add(lbcurrentUserNameNotEamil2);
            sendMailPane.add(lbcurrentUserNameNotEamil);
            sendMailPane.add(new JLabel(GeneralUtil.getString("NoticeAndEmailSendUI.Password")));
            sendMailPane.add(txtCurrentUserPasswd);
            sendMailPane.add(new JLabel(GeneralUtil.getString("NoticeAndEmailSendUI.RememberPasswd")));
            sendMailPane.add(cbRememberPasswd);
            txtCurrentUserName.setEditable(jrbSendEmail.isSelected());
            txtCurrentUserPasswd.setEditable(jrbSendEmail.isSelected());
            cbRememberPasswd.setEnabled(jrbSendEmail.isSelected());

            lbcurrentUserNameNotEamil.setForeground(Color.RED);
            lbsendToNotEamil.setForeground(Color.RED);
            lbEmailMatchSystem.setForeground(Color.RED);

            // getSmtpServer queries the server on every call, so this check and the text below
            // make two separate requests.
            if (getSmtpServer() != null) {
                lbEmailMatchSystem.setText(GeneralUtil.getString("NoticeAndEmailSendUI.EmailMatchSystem",
                        getSmtpServer().getUserName()));
            }
        }
        // The recipient field gets the same editable look in both account modes.
        sendTo.getRecieverTextField().setEditable(jrbSendEmail.isSelected());
        sendTo.getRecieverTextField().setBorder(BorderFactory.createLineBorder(new Color(158, 159, 160)));
        sendTo.getRecieverTextField().setBackground(Color.WHITE);

        Border mailPaneBorder = ClientUtil.createTitleBorder(GeneralUtil.getString("NoticeAndEmailSendUI.SendOption"),
                new Insets(10, 10, 10, 10));
        sendOptionPane.setBorder(mailPaneBorder);
        Border sendNoticePaneBorder = ClientUtil.createEmptyBorder();
        sendNoticePanel.setBorder(sendNoticePaneBorder);
        Border sendMailPaneBorder = ClientUtil.createEmptyBorder();
        sendEmailPanel.setBorder(sendMailPaneBorder);

        // if Send mail,it can be operated,otherwise noneditable
        sendTo.getButton().setEnabled(jrbSendEmail.isSelected());
        txtSendFrom.setEditable(jrbSendEmail.isSelected());
        sendTo.getRecieverTextField().setEditable(jrbSendEmail.isSelected());
        // The notice checkbox starts ticked, and together with email that leaves OK enabled when
        // the dialog opens.
        jrbSendNotice.setSelected(true);
        txtReceiver.setEmailTextField(sendTo.getRecieverTextField());

        // if CustomerVendorContactListUI,send customer
        if (parent instanceof CustomerVendorContactListUI) {
            sendTo.getButton().setVisible(true);
            sendTo.setID(((CustomerVendorContactListUI) parent).getID());
        } else {
            sendTo.getButton().setVisible(false);
        }
        try {
            // The user's own address becomes the default reply-to; if the call fails the error is
            // shown and the field is filled with the empty default.
            defaultSendFrom = CompanySettingServerActionManager.getInstance().getEmailForUserSelf();
        } catch (ServerActionException se) {
            ClientUtil.showException(se);
        }
        txtSendFrom.setText(defaultSendFrom);

        jrbSendNotice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!jrbSendEmail.isSelected() && !jrbSendNotice.isSelected()) {
                    btnOK.setEnabled(false);
                } else {
                    btnOK.setEnabled(true);
                }
            }
        });

        // add listener for ok button
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sendNoticeAndMail();
            }
        });
        txtCurrentUserName.getDocument().addDocumentListener(new DocumentListener() {

            public void removeUpdate(DocumentEvent e) {
                String passwd = ClientUtil.loadClientProperty("PASSWORD." + txtCurrentUserName.getText());
                if (passwd != null) {
                    try {
                        // Stored passwords are encrypted; the server decrypts them before they are
                        // put into the password field.
                        passwd = CompanySettingServerActionManager.getInstance().getDecrptPasswd(passwd);
                    } catch (ServerActionException e1) {
                        e1.printStackTrace();
                    }
                    // An empty stored value is what a send without "remember" writes over an
                    // existing entry, so it unticks the checkbox.
                    if (!("").equalsIgnoreCase(passwd)) {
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

            public void insertUpdate(DocumentEvent e) {
                String passwd = ClientUtil.loadClientProperty("PASSWORD." + txtCurrentUserName.getText());
                if (passwd != null) {
                    try {
                        passwd = CompanySettingServerActionManager.getInstance().getDecrptPasswd(passwd);
                    } catch (ServerActionException e1) {
                        e1.printStackTrace();
                    }
                    if (!("").equalsIgnoreCase(passwd)) {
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

            public void changedUpdate(DocumentEvent e) {
            }
        });

        // For a NoticeableUI parent the subject is prefilled from the order ID with a leading
        // brace prefix dropped, so "{PO}1001" becomes "1001". The sender field is taken from the
        // current employee record.
        if (parent instanceof NoticeableUI) {
            NoticeableUI ui = (NoticeableUI) parent;
            String id = ui.getOrderID();
            String displayName = "";
            if (id.startsWith("{") && id.contains("}")) {
                displayName = id.substring(id.indexOf("}") + 1, id.length());
                txtSubject.setText(displayName);
            } else {
                txtSubject.setText(id);
            }
            try {
                // Any failure here is ignored, leaving the sender field empty and flag 0
                // unchanged.
                EmployeeCardVO vo = HRServerActionManager.getInstance().getEmployeeSelf();
                if (vo != null) {
                    txtCurrentUserName.setText(vo.getEmail());
                    isEamilAddress[0] = true;
                } else {
                    isEamilAddress[0] = false;
                }
            } catch (Exception e) {
            }
        }
        ClientUtil.setupWindow(this);

    }

    /**
     * sending notice
     */
    private void sendNoticeAndMail() {
        // Sends the notice first and then the email, stopping at the first failed check. The
        // checkbox states are re-read here, so the last user choice wins.
        sendNotice = jrbSendNotice.isSelected();
        sendMail = jrbSendEmail.isSelected();
        String receiver = txtReceiver.getReceiver().trim();
        // neither notice nor mail selected, return
        if (!sendNotice && !sendMail) {
            CommonUI.showMessage(this, BB2Translator.getString("NoticeAndEmailSendUI.SelecttheOption"));
            return;
        }
        // if sendNotice,judge if there are receivers
        if (null == receiver || (("".equals(receiver)) && sendNotice)) {
            CommonUI.showInputRequied(txtReceiver.getRecieverTextField(),
                    StringUtil.removeLastColon(BB2Translator.getString("NoticeButton.Receiver")));
            return;
        }
        String subject = txtSubject.getText();
        String id = "";
        ClientUI ui = this.parent;
        String content = "";
        // The notice body uses hyperlinks; the order ID later names the PDF attachment and becomes
        // the order number. For any other parent type, the content and ID stay empty.
        if (ui instanceof NoticeableUI) {
            content = getContent((NoticeableUI) ui, true);
            id = ((NoticeableUI) ui).getOrderID();
        }

        if (sendNotice) {
            // When email is also chosen, its required fields are checked before the notice is
            // posted. An empty reply-to or recipient then stops the send without a notice going
            // out.
            if (sendMail) {
                boolean run = false;
                if (isSystemEmailAccount) {
                    run=CommonUI.showInputRequired(new JComponent[]{txtSendFrom, sendTo}, new String[]{StringUtil.removeLastColon(BB2Translator.getString("NoticeAndEmailSendUI.Replyto")),StringUtil.removeLastColon(BB2Translator.getString("NoticeButton.EmailAddress"))});
                } else {
                    run=CommonUI.showInputRequired(new JComponent[]{txtCurrentUserName, sendTo}, new String[]{StringUtil.removeLastColon(BB2Translator.getString("NoticeAndEmailSendUI.Replyto")),StringUtil.removeLastColon(BB2Translator.getString("NoticeButton.EmailAddress"))});
                }
                if (!run) {
                    return;
                }

                String addressText = sendTo.getRecieverTextField().getText().trim();
                if (addressText.isEmpty() || addressText.equalsIgnoreCase("")) {
                    CommonUI.showWarning(null, EngineeringUtil.getString("NoticeAndEmailSendUI.MailAddressEmpty"));
                    return;
                }
            }

            // The notice is posted as a MessageAgent with the HTML body, the subject and the raw
            // receiver text. After that, the notice check task runs so the sender's own list picks
            // it up.
            MessageAgent agent = new MessageAgent();
            agent.setContext(content);
            agent.setSubject(subject);
            agent.setReceivers(receiver);
            try {
                CompanySettingServerActionManager.getInstance().addMessage(agent);
                // 自动刷事件列表
                MainTaskManager.getInstance().getNoticeCheckTask().check();
                //if only send notice,show "Notice has been sent out"
                if (!sendMail) {
                    CommonUI.showMessage(this, BB2Translator.getString("NoticeButton.Noticehasbeensentout"));
                }
            } catch (ServerActionException ex) {
                // A failed notice returns before any email work, and the dialog stays open.
                ClientUtil.showException(this, ex);
                return;
            }
        }
        if (sendMail) {

            // The required-field checks are repeated so that an email-only send, which skipped the
            // notice block, is still validated.
            boolean run = false;
            if (isSystemEmailAccount) {
                run=CommonUI.showInputRequired(new JComponent[]{txtSendFrom, sendTo}, new String[]{StringUtil.removeLastColon(BB2Translator.getString("NoticeAndEmailSendUI.Replyto")),StringUtil.removeLastColon(BB2Translator.getString("NoticeButton.EmailAddress"))});
            } else {
                run=CommonUI.showInputRequired(new JComponent[]{txtCurrentUserName, sendTo}, new String[]{StringUtil.removeLastColon(BB2Translator.getString("NoticeAndEmailSendUI.Replyto")),StringUtil.removeLastColon(BB2Translator.getString("NoticeButton.EmailAddress"))});
            }
            if (!run) {
                return;
            }

            String addressText = sendTo.getRecieverTextField().getText().trim();
            if (addressText.isEmpty() || addressText.equalsIgnoreCase("")) {
                CommonUI.showWarning(null, EngineeringUtil.getString("NoticeAndEmailSendUI.MailAddressEmpty"));
                return;
            }
            // 判断当前用户名是否合法Email
            if (!isSystemEmailAccount) {
                isEamilAddress[0] = StringUtil.isValidEmailAddress(txtCurrentUserName.getText().trim());
                isEamilAddress[1] = isValidEmailList(sendTo.getRecieverTextField().getText().trim());
                if (!isEamilAddress[0] || !isEamilAddress[1]) {
                    CommonUI.showWarning(null, GeneralUtil.getString("NoticfeAndEmailSendUI.EmailFormatError"));
                    return;
                }
                String passwd = new String(txtCurrentUserPasswd.getPassword());
                if (null == passwd || "".equals(passwd)) {
                    CommonUI.showWarning(null, GeneralUtil.getString("NoticfeAndEmailSendUI.InputPassword"));
                    return;
                }
                if (!checkEmailDomain(txtCurrentUserName.getText().trim())) {
                    SmtpServerVO smtp = getSmtpServer();
                    CommonUI.showWarning(null, smtp == null ? GeneralUtil.getString("NoticeAndEmailSendUI.MailConnectError")
                            : GeneralUtil.getString("NoticeAndEmailSendUI.EmailMatchSystem", smtp.getSendFrom()));
                    return;
                }
            }
            // The SMTP connection is tested before anything is built; a failure keeps the dialog
            // open so the user can correct the credentials.
            if (!isConnectMail()) {
                CommonUI.showMessage(this, GeneralUtil.getString("NoticeAndEmailSendUI.MailConnectError"));
                return;//if connect mail error then return 
            }
            BB2Notice notice = new BB2Notice();
            //need reply
            notice.setNeedReply(true);
            //order number
            notice.setOrderNumber(id);
            //message number
            notice.setMessageNumber("");
            //validate code
            notice.setValidateCode("");
            //send from
            if (isSystemEmailAccount) {
                notice.setSendFrom(txtSendFrom.getText().trim());
            } else {
                notice.setSendFrom(txtCurrentUserName.getText().trim());
            }
            //comments
            notice.setNoticeText(this.getContent((NoticeableUI) ui, false));
            //emails
            notice.setSentTo(getEmails(sendTo));
            //host name
            notice.setHostName(ClientContext.getServer());
            //subject
            notice.setSubject(txtSubject.getText());
            ArrayList<BB2AttachFile> attachFile = new ArrayList<BB2AttachFile>();
            BB2AttachFile file = new BB2AttachFile();
            byte[] pdfContent = ClientUtil.getPdfAttachment(parent);
            file.setFile(pdfContent);
            // The greedy pattern removes everything from the first "{" to the last "}", so
            // "{PO}1001" gives "1001.PDF" and "{A}x{B}y" gives "y.PDF".
            file.setFilename(id.replaceAll("\\{.+\\}", "") + ".PDF");
            attachFile.add(file);
            notice.setAttach(attachFile);

            // A final reference so the anonymous thread can capture the built notice.
            final BB2Notice noticeNew = notice;
            // The send and the password bookkeeping run off the event thread; every Swing update
            // from inside it is posted back with invokeLater.
            Thread thread = new Thread() {
                public void run() {

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // 等待对话框
                            WaitingUI.getInstance().setVisible(true);
                        }
                    });

                    try {
                        String password = new String(txtCurrentUserPasswd.getPassword());
                        String userName = txtCurrentUserName.getText().trim();
                        // After a successful send, a ticked "remember" stores the server-encrypted
                        // password under "PASSWORD." plus the trimmed user name. Otherwise an
                        // existing entry is overwritten with an empty string, which the document
                        // listener reads as not remembered.
                        CompanySettingServerActionManager.getInstance().sendNotice(noticeNew, password, isSystemEmailAccount);
                        if (cbRememberPasswd.isSelected()) {
                            password = CompanySettingServerActionManager.getInstance().getEncrptPasswd(password);
                            ClientUtil.saveClientProperty("PASSWORD." + userName, password);
                        } else {
                            // 清除本地保存密码
                            String passwd = ClientUtil.loadClientProperty("PASSWORD." + txtCurrentUserName.getText());
                            if (passwd != null) {
                                ClientUtil.saveClientProperty("PASSWORD." + userName, "");
                            }
                        }

                    } catch (ServerActionException e) {

                        // On failure the waiting dialog is hidden and the error shown on the event
                        // thread, and the return skips the success message.
                        final ServerActionException ex = e;
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                WaitingUI.getInstance().setVisible(false);
                                ClientUtil.showException(ex);
                            }
                        });
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            WaitingUI.getInstance().setVisible(false);
                            CommonUI.showMessage(NoticeAndEmailSendUI.this, BB2Translator.getString("NoticeButton.Noticehasbeensentout"));
                        }
                    });
                }
            };
            thread.start();
        }

        // Reached right after the mail thread starts as well as after a notice-only send, so the
        // dialog closes while the mail may still be in flight.
        this.dispose();
    }

    /**
     * @return the email receiver pick pane
     */
    public VendorPickPane getVendorPickPane() {
        // Exposes the recipient picker so callers can read or fill the email addresses.
        return sendTo;
    }

    /**
     * get Notice body content
     */
    public String getContent(NoticeableUI noticeableUI, boolean withHyper) {
        // The HTML body starts with the escaped subject in bold, then the parent's display name
        // and " - ". Next comes either a notice hyperlink or the plain display name, then part
        // details for an ECN parent, and finally the escaped comments.
        String content = "<html>";
        String subject = txtSubject.getText();
        content += "<b>" + escapeHtml(subject) + "</b>" + "<br>";
        String orderDisplayName = noticeableUI.getOrderDisplayName();
        content += orderDisplayName + " - ";
        String id = noticeableUI.getOrderID();
        String displayName = "";
        if (id.startsWith("{") && id.contains("}")) {
            // A brace-prefixed ID shows only the text after the first "}"; any other ID is shown
            // unchanged.
            displayName = id.substring(id.indexOf("}") + 1, id.length());
        } else {
            displayName = id;
        }

        // Dots become "@" in the ID passed to the hyperlink and the subject, so "A.1" becomes
        // "A@1"; the display name keeps its dots.
        id = id.replace(".", "@");

        String comments = txtContents.getText();
        if (withHyper) {
            content += MessageUtil.createNoticeHyperLink(id, displayName) + " ";
            // 增加显示Ecn及 EcnIssue的内容
            if (noticeableUI instanceof NoticeableWithContentUI) {
                String text = ((NoticeableWithContentUI) noticeableUI).getContent();
                if (text != null) {
                    content += text;
                }
            }
            // 增加显示零件库存与在途
            if (parent instanceof EcnUI) {
                // The array holds the part, the on-hand quantity and the on-order quantity in that
                // order; a null quantity is shown as zero.
                Object[] oo = ((EcnUI) parent).getPartOnhandAndOnorder();
                BB2Part part = (BB2Part) oo[0];
                BigDecimal onhand = (BigDecimal) (oo[1] == null ? BigDecimal.ZERO : oo[1]);
                BigDecimal onorder = (BigDecimal) (oo[2] == null ? BigDecimal.ZERO : oo[2]);

                // Each stock line becomes a hyperlink keyed by a prefix plus number, type and
                // source; a part P1 of type T from F gives "Onhand-P1,T,F".
                String partString = part.getPartNumber() + "," + part.getPartType() + "," + part.getPartFrom();
                String onhandString = MessageUtil.createNoticeHyperLink("Onhand-" + partString,
                        EngineeringUtil.getString("EcnUIActionsPane.PartsInInventory")
                        + partString + " : " + ClientUtil.getNumberString(onhand));
                String onorderString = MessageUtil.createNoticeHyperLink("Onorder-" + partString,
                        EngineeringUtil.getString("EcnUIActionsPane.CheckforOrders") + " : "
                        + partString + " : "
                        + ClientUtil.getNumberString(onorder));
                // The description is looked up in the client's language first and falls back to
                // the empty language code when that is blank.
                String description = PartActionManager.getPartDescription(part, ClientContext.getLanguageCode());
                if (description == null || "".equals(description.trim())) {
                    description = PartActionManager.getPartDescription(part, "");
                }
                String partDescription = EngineeringUtil.getString("EcnUIActionsPane.PartDescription") + description;
                content += "<br>" + onhandString + "<br>" + onorderString + "<br>" + partDescription;
            }
        } else {
            // The plain mail body shows the display name without a link, and for an ECN parent
            // only the part line and description, with no stock figures.
            content += displayName + "<br>";

            // 增加显示零件
            if (parent instanceof EcnUI) {
                Object[] oo = ((EcnUI) parent).getPartOnhandAndOnorder();
                BB2Part part = (BB2Part) oo[0];

                String partString = EngineeringUtil.getString("AddPartUI.part") + part.getPartNumber() + "," + part.getPartType() + "," + part.getPartFrom();
                String description = PartActionManager.getPartDescription(part, ClientContext.getLanguageCode());
                if (description == null || "".equals(description.trim())) {
                    description = PartActionManager.getPartDescription(part, "");
                }
                String partDescription = EngineeringUtil.getString("EcnUIActionsPane.PartDescription") + description;
                content += "<br>" + partString + "<br>" + partDescription;
            }
        }
        // Comments are added only when they are not blank. They are escaped before newlines become
        // "<br>", so "a<b", newline, "c" becomes "a&lt;b<br>c".
        if (comments.trim().length() > 0) {
            comments = ClientUtil.replaceStringNew(escapeHtml(comments), "\n", "<br>");
            String i18nComments = BB2Translator.getString("NoticeButton.Comments");
            content += "<br><br><b>" + i18nComments + "</b><br>" + comments;
            subject = orderDisplayName + " " + id + " - " + subject;
        }

        content += "</html>";
        return content;
    }

    private static boolean isValidEmailList(String text) {
        for (String address : text.split(";")) {
            if (address.trim().length() > 0 && !StringUtil.isValidEmailAddress(address.trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces the five HTML-special characters with entities, so Tom & "Jo" becomes Tom &amp;
     * &quot;Jo&quot;; every other character is copied unchanged.
     */
    private static String escapeHtml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * parse all email addresses to array
     */
    public static String[] getEmails(VendorPickPane txtEmail) {
        String text = txtEmail.getReceiver();
        text = text.replace("<", " ");
        text = text.replace(">", " ");
        return text.split(";");
    }

    /**
     * Missing or empty client properties mean the system account is used, and the look and feel is
     * set up in that case. Otherwise only a property value parsing as "true", in any case, keeps
     * system mode; any other value selects the personal account, and an absent key defaults to
     * true.
     */
    public boolean isUseSystemEmailAccout() {
        Properties p = ClientUtil.loadClientProperties();
        if (p == null || p.size() == 0) {
            ClientUtil.setupLookAndFeel();
            return true;

        } else {
            String value = p.getProperty(ClientConst.SYSTEM_EMAILASSCOUT);
            if (value != null) {
                return Boolean.parseBoolean(value);
            }
        }
        return true;
    }

    public boolean checkEmailDomain(String emailAddress) {
        boolean isCheckDomian = false;
        SmtpServerVO smtp = this.getSmtpServer();
        if (smtp == null) {
            return false;
        }
        String senfrom = smtp.getUserName();
        String domain = senfrom.substring(senfrom.indexOf("@") + 1); // domain为系统邮箱的域名

        String currentDomain = emailAddress.substring(emailAddress.indexOf("@") + 1); // currentDomain为当前发送邮箱的域名
        if (currentDomain.equals(domain)) {
            isCheckDomian = true;
        }

        return isCheckDomian;
    }

    /**
     * 获取SMTP服务器
     */
    public SmtpServerVO getSmtpServer() {
        // Fetches the SMTP settings from the server on every call and returns null after printing
        // the stack trace when the request fails.
        SmtpServerVO vo = null;
        try {
            vo = CompanySettingServerActionManager.getInstance().getSmtpServer();
        } catch (ServerActionException e) {
            e.printStackTrace();
        }
        return vo;
    }

    /**
     * test connect mail
     *
     * @return true if the SMTP connection test succeeds
     */
    public boolean isConnectMail() {
        // System mode tests the stored SMTP settings with their own auth, TLS and credentials.
        // Personal mode uses the system host and port, but forces auth on and TLS off and uses the
        // typed user name and password. A server error is shown here and reported as false.
        try {
            SmtpServerVO vo = CompanySettingServerActionManager.getInstance().getSmtpServer();
            boolean smtpConnect = false;
            String passwd = new String(txtCurrentUserPasswd.getPassword());
            String userName = txtCurrentUserName.getText().trim();
            if (isSystemEmailAccount) {
                smtpConnect = CompanySettingServerActionManager.getInstance().testSmtpConnect(vo.getHost(), vo.getPort(), vo.isRequireAuth(), vo.isRequireTls(), vo.getUserName(), vo.getPassword());
            } else {
                smtpConnect=CompanySettingServerActionManager.getInstance().testSmtpConnect(vo.getHost(), vo.getPort(), true, false, userName, passwd);
            }
            return smtpConnect;
        } catch (ServerActionException ex) {
            ClientUtil.showException(ex);

        }
        return false;

    }

}
