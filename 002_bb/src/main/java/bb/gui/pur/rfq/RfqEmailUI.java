/*
 * A Swing dialog that emails a request for quote to one contact of a vendor, opened from a parent
 * message screen. The constructor stores the order, message, validation code and vendor address
 * ID, reads a client property to choose between the company SMTP account and the user's own mail
 * account, builds the form in jinit, and loads the vendor's contacts into the recipient table. On
 * Send, doEmail checks the recipient, the Cc list and the sender. A background thread then builds
 * a BB2Notice from the form and the parent's new comments, sends it, handles the remembered
 * password, saves the comments, and closes this dialog and its parent. Swing updates from that
 * thread are posted with SwingUtilities.invokeLater.
 */
package bb.gui.pur.rfq;

import bb.common.BB2AttachFile;
import bb.common.BB2Notice;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorContactVO;
import bb.common.EmployeeCardVO;
import bb.common.PartDwfAgent;
import bb.common.SmtpServerVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientConst;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.pur.po.BB2POPartDwfListPane;
import bb.gui.pur.po.POMessageUI;
import bb.gui.pur.po.POSendMailTable;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.HRServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CancelButton;
import bb.gui.swing.FileChooserManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.WaitingUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class RfqEmailUI extends ClientUI {

    /**
     * RFQ number: shown read-only in txtID, appended to the default subject, copied onto the
     * notice, and used to fetch every item drawing for "Show all DWF".
     */
    private String orderNumber = null;

    /**
     * Only copied onto the outgoing notice; nothing in this dialog reads or checks it.
     */
    private String validateCode = null;

    /**
     * Shown read-only in txtMessageID, set on the notice, and used as the key when the new
     * comments are saved after a send.
     */
    private String messageNumber = null;

    /**
     * Vendor address ID; the constructor and refreshContact both use it to load the contact list.
     */
    private String addressID = null;

    JLabel lbID = new JLabel();

    JTextField txtID = new JTextField();

    /**
     * Shows the vendor ID with its text field made read-only; its action opens that vendor's
     * address when the text is not blank.
     */
    BrowserPane vendorPane = new BrowserPane();

    JTextField txtMessageID = new JTextField();

    CancelButton btnCancel = new CancelButton();

    JTextArea txtComment = new JTextArea();

    JTextField txtSubject = new JTextField();

    /**
     * The constructor marks this label as a required field; it is placed only in the
     * system-account layout.
     */
    JLabel lbSendFrom = new JLabel(PurchasingUtil.getString("EmailUI.SendFrom"));

    /**
     * Sender address in system-account mode, filled from the SMTP server's user name; doEmail
     * checks it and getBB2Notice uses it as the sender.
     */
    JTextField txtSendFrom = new JTextField();

    /**
     * Semicolon-separated Cc addresses; doEmail rewrites the text to a clean list before the
     * notice splits it again.
     */
    JTextField txtCc = new JTextField();

    BorderLayout layout = new BorderLayout();

    JPanel mainPane = new JPanel();

    /**
     * Field initializers run in textual order, so this pane must be declared before btnOK and
     * btnRefreshContact, which are taken from it and later relabelled Send and Refresh contact.
     */
    ButtonPane buttonPane = ButtonPaneFactory
            .createButtonPane("help,refresh|okWithoutClose,cancel");

    BB2UIButton btnOK = (BB2UIButton) buttonPane.getOkButton();

    BB2UIButton btnRefreshContact = (BB2UIButton) buttonPane
            .getRefreshButton();

    JPanel tableOprationPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10,
            0));

    BB2UIButton btnRefVendor = new BB2UIButton();

    BrowserButton btnVendor = new BrowserButton();

    /**
     * Sender address in personal-account mode; a document listener fills the password from any
     * saved value each time this text changes.
     */
    private JTextField txtCurrentUserName = new JTextField();

    private JPasswordField txtCurrentUserPasswd = new JPasswordField();

    private JLabel lbPasswd = new JLabel(GeneralUtil
            .getString("NoticeAndEmailSendUI.Password"));

    private JLabel lbRememberPasswd = new JLabel(GeneralUtil
            .getString("NoticeAndEmailSendUI.RememberPasswd"));

    /**
     * When ticked at send time the password is stored encrypted under "PASSWORD." plus the trimmed
     * user name; when unticked any stored value is blanked.
     */
    private JCheckBox cbRememberPasswd = new JCheckBox();

    /**
     * Defaults to true and is overwritten in the constructor before jinit runs. It decides the
     * form layout, which sender field is checked, and which sendRfqNotice overload is called.
     */
    private boolean isSystemEmailAccount = true;

    /**
     * Red hint under the personal user name that shows the SMTP user name; its text is set only if
     * the SMTP settings load.
     */
    private JLabel lbEmailMatchSystem = new JLabel();

    /**
     * getNewComments, getItemNewComments and the PENDING status check all cast this to
     * RfqMessageUI, so sending only completes with that parent type.
     */
    ClientUI parent = null;

    /**
     * Contacts of the vendor address; null when the lookup failed, in which case the table is left
     * unchanged.
     */
    Set vendorContact;

    BB2UIButton btnShowAllDwf = new BB2UIButton();

    BB2UIButton btnAddDoc = new BB2UIButton();

    JPanel attachButtonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

    /**
     * Each row is a BB2Node holding "name", "extension", "size" and the file bytes under
     * "drawing". Only rows whose "HyperElementTable.Select" property is true are attached.
     */
    POSendMailTable attachmentTable = new POSendMailTable();

    /**
     * Recipient table with columns defined by the XML resource. Its rows wrap the vendor's contact
     * objects, and getSelectedEmail reads the "select" flag that setData sets.
     */
    HyperElementTable emailtoTable = new HyperElementTable(
    		"/bb/gui/conf/resource/CustomerVendorContactVO.xml") {

        // Expects a Collection. The table is rebuilt from scratch and each element is wrapped in a
        // BB2Node whose "select" flag starts from the contact's RFQ-mail setting.
        protected void setData(Object data) {
            Iterator items = ((Collection) data).iterator();
            // Clearing first means a contact refresh replaces the rows instead of adding the same
            // contacts twice.
            this.getDataBox().clear();

            while (items.hasNext()) {
                Object vo = items.next();

                BB2Node element = new BB2Node();
                element.setUserObject(vo);

                if (vo instanceof CustomerVendorContactVO) {
                    CustomerVendorContactVO contactVo = (CustomerVendorContactVO) vo;

                    // A contact flagged for RFQ mail starts ticked, for example a purchasing
                    // contact with isRfqMail true. Any object that is not a
                    // CustomerVendorContactVO starts unticked.
                    if (contactVo.isRfqMail())
                        element.putClientProperty("select", true);
                    else
                        element.putClientProperty("select", false);
                } else
                    element.putClientProperty("select", false);
                
                this.getDataBox().addElement(element);
            }

        }
    };


    /**
     * The parent must be an RfqMessageUI for a send to save comments and finish. The default
     * subject is the localized request-for-quote text, then a space, then the order number.
     */
    public RfqEmailUI(ClientUI parent, String orderNumber,
                      String messageNumber, String validateCode, String addressID) {

        this.setTitle(PurchasingUtil.getString("EmailUI.SendRFQtoVendor"));
        lbID.setText(PurchasingUtil.getString("EmailUI.RFQ"));

        this.parent = parent;
        this.orderNumber = orderNumber;
        this.messageNumber = messageNumber;
        this.validateCode = validateCode;
        this.addressID = addressID;

        this.txtID.setText(orderNumber);
        this.txtMessageID.setText(messageNumber);
        txtMessageID.setEditable(false);
        this.vendorPane.setText(addressID);
        this.txtSubject.setText(PurchasingUtil
                .getString("RfqEmailUI.RequestingForQuote")
                + " " + orderNumber);

        // This must run before jinit, because jinit builds a different sender section for each
        // account mode.
        this.isSystemEmailAccount = isUseSystemEmailAccout();

        ClientUtil.setRequisiteLabel(lbSendFrom);

        jinit();

        // A server error here is shown, but the dialog is still built with an empty sender field.
        try {
            if (isSystemEmailAccount) {
                SmtpServerVO svo = CompanySettingServerActionManager
                        .getInstance().getSmtpServer();

                if (svo != null)
                    txtSendFrom.setText(svo.getUserName());
            } else {
                EmployeeCardVO vo = HRServerActionManager.getInstance()
                        .getEmployeeSelf();

                if (vo != null)
                    txtCurrentUserName.setText(vo.getEmail());
            }
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }

        // If the contact lookup fails, the recipient table stays empty.
        vendorContact = getContactFromVendor(addressID);

        if (vendorContact != null) {
            emailtoTable.installTableData(vendorContact);
        }
    }

    /**
     * Loads the vendor address record and returns its contacts. A ServerActionException is shown
     * against this dialog and null is returned, so callers must check for null.
     */
    private Set getContactFromVendor(String addressId) {
        try {
            CustomerVendorAddressVO vo = CVAddressActionManager.getAddressVO(
                    this, Constant.CVAddressType.VENDOR, addressId);

            return vo.getContacts();
        } catch (ServerActionException e) {
            CommonUI.showException(this, e);
        }

        return null;
    }

    /**
     * Builds the whole form and wires every button and listener. It reads isSystemEmailAccount to
     * choose between a four-row and an eight-row sender section.
     */
    private void jinit() {
        this.txtID.setEditable(false);
        this.vendorPane.getTextField().setEditable(false);

        // The blank check keeps an empty ID from opening the address screen.
        this.vendorPane.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String customerID = vendorPane.getText();

                if ((customerID != null) && !customerID.trim().equals("")) {
                    CVAddressActionManager.showCustomerVendorAddress(
                            RfqEmailUI.this, customerID, false);
                }
            }
        });

        this.setLayout(layout);
        this.setLayout(new BorderLayout());
        this.add(mainPane, BorderLayout.CENTER);
        this.add(buttonPane, BorderLayout.SOUTH);

        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        emailtoTable.setEditable(true);
        attachmentTable.setEditable(true);

        btnShowAllDwf.setText(PurchasingUtil.getString("EmailUI.ShowAllDWF"));
        btnAddDoc.setText(PurchasingUtil.getString("EmailUI.AddotherDocuments"));

        attachButtonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
        attachButtonPane.add(btnShowAllDwf);
        attachButtonPane.add(btnAddDoc);

        JPanel attachmentPane = new JPanel(new BorderLayout());
        attachmentPane.add(attachButtonPane, BorderLayout.SOUTH);

        JScrollPane tablePane = new JScrollPane(emailtoTable);

        // With word wrapping off, long comment lines break at any character instead of at word
        // boundaries.
        txtComment.setLineWrap(true);
        txtComment.setWrapStyleWord(false);

        JScrollPane CommentPane = new JScrollPane(txtComment);

        JPanel vendoePane = new JPanel(new BorderLayout());
        vendoePane.add(vendorPane, BorderLayout.CENTER);
        vendoePane.add(btnVendor, BorderLayout.EAST);

        btnRefreshContact.setText(PurchasingUtil
                .getString("EmailUI.RefreshContact"));
        btnRefreshContact.setMnemonic('R');
        // Reloads the contacts from the server and rebuilds the table, which resets every tick to
        // each contact's RFQ-mail flag.
        btnRefreshContact.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshContact();
            }
        });

        // Top Pane (layout sizes: -2.0 = preferred, -1.0 = fill)
        double r[] = { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,

        };

        double c[] = { TableLayoutEx.PREFERRED, TableLayoutEx.FILL,
                TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED,
                TableLayoutEx.FILL,

        };

        // Six columns hold three label/field pairs: the RFQ ID, the message ID and the vendor.
        // Labels take their preferred width and the fields share the rest of the width.
        TableLayoutEx l = new TableLayoutEx(c, r);
        l.setVGap(5);

        // The preferred height is fixed at 100 pixels while the width follows the content, so a
        // long attachment list scrolls instead of growing the form.
        JScrollPane attachmentTablePane = new JScrollPane() {
            public Dimension getPreferredSize() {
                Dimension size = super.getPreferredSize();

                return new Dimension(size.width, 100);
            }
        };

        attachmentPane.add(attachmentTablePane);

        attachmentTablePane.getViewport().add(attachmentTable);

        JPanel topPane = new JPanel(l);
        topPane.add(lbID, "0,0");
        topPane.add(txtID, "1,0");
        topPane.add(new JLabel(PurchasingUtil.getString("EmailUI.MessageID")),
                "2,0");
        topPane.add(txtMessageID, "3,0");
        topPane.add(new JLabel(PurchasingUtil.getString("EmailUI.VendorID")),
                "4,0");
        topPane.add(vendorPane, "5,0");

        // Rows are the top pane, a prompt, the contact table, the sender/subject section, a prompt
        // and the comment box; the two FILL rows split any extra height between the table and the
        // comments.
        double rows[] = { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
                TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
                TableLayoutEx.FILL, };
        double columns[] = {

        TableLayoutEx.FILL };

        TableLayoutEx layout = new TableLayoutEx(columns, rows);
        mainPane.setLayout(layout);

        mainPane.add(topPane, "0,0");
        mainPane.add(new JLabel(PurchasingUtil
                .getString("EmailUI.Pleasepickacontacttosend")), "0,1");
        mainPane.add(tablePane, "0,2");

        JPanel subjectAndCcPane = new JPanel();

        if (isSystemEmailAccount) {
            // Send from Cc and subject pane
            subjectAndCcPane.setLayout(new TableLayoutEx(new double[] {
                    TableLayoutEx.PREFERRED, TableLayoutEx.FILL },
                    new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
                            TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }, 5,
                    5));
            subjectAndCcPane.add(lbSendFrom, "0,0");
            subjectAndCcPane.add(txtSendFrom, "1,0");
            subjectAndCcPane.add(new JLabel(PurchasingUtil
                    .getString("EmailUI.Subject")), "0,1");
            subjectAndCcPane.add(txtSubject, "1,1");
            subjectAndCcPane.add(new JLabel(PurchasingUtil
                    .getString("EmailUI.Cc")), "0,2");
            subjectAndCcPane.add(txtCc, "1,2");
            subjectAndCcPane.add(new JLabel(PurchasingUtil
                    .getString("RfqEmailUI.Attachment")), "0,3");
            subjectAndCcPane.add(attachmentPane, "1,3");
        } else {
            // Personal mode uses eight rows with a 10-pixel vertical gap. Row 0 is an empty
            // spacer, and row 2 holds the red domain hint under the user name, above the password
            // and remember-password rows.
            subjectAndCcPane.setLayout(new TableLayoutEx(new double[] {
                    TableLayoutEx.PREFERRED, TableLayoutEx.FILL }, new double[] {
                    TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
                    TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
                    TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
                    TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }, 5, 10));
            subjectAndCcPane.add(new JLabel(), "0,0");
            // User Name
            subjectAndCcPane.add(new JLabel(GeneralUtil
                    .getString("NoticeAndEmailSendUI.SendFromEmail")), "0,1");
            subjectAndCcPane.add(txtCurrentUserName, "1,1");
            subjectAndCcPane.add(new JLabel(), "0,2");
            subjectAndCcPane.add(lbEmailMatchSystem, "1,2");
            // Password
            subjectAndCcPane.add(lbPasswd, "0,3");
            subjectAndCcPane.add(txtCurrentUserPasswd, "1,3");
            // remember password
            subjectAndCcPane.add(lbRememberPasswd, "0,4");
            subjectAndCcPane.add(cbRememberPasswd, "1,4");

            subjectAndCcPane.add(new JLabel(PurchasingUtil
                    .getString("EmailUI.Subject")), "0,5");
            subjectAndCcPane.add(txtSubject, "1,5");
            subjectAndCcPane.add(new JLabel(PurchasingUtil
                    .getString("EmailUI.Cc")), "0,6");
            subjectAndCcPane.add(txtCc, "1,6");
            subjectAndCcPane.add(new JLabel(PurchasingUtil
                    .getString("RfqEmailUI.Attachment")), "0,7");
            subjectAndCcPane.add(attachmentPane, "1,7");

            lbEmailMatchSystem.setForeground(Color.red);

            // Each getSmtpServer call goes to the server, so this branch fetches the settings
            // twice.
            if (getSmtpServer() != null) {
                lbEmailMatchSystem.setText(GeneralUtil
                        .getString("NoticeAndEmailSendUI.EmailMatchSystem", getSmtpServer().getUserName()));
            }

        }

        mainPane.add(subjectAndCcPane, "0,3");
        mainPane.add(new JLabel(PurchasingUtil
                .getString("EmailUI.Inputcomments")), "0,4");
        mainPane.add(CommentPane, "0,5");

        // set event
        btnVendor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CVAddressActionManager.showCustomerVendorAddress(
                        RfqEmailUI.this, vendorPane.getText().trim(), false);
            }
        });

        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doEmail();
            }
        });

        // Fetches the drawings of every item on this RFQ and shows them in a main-window tab. That
        // pane is given attachmentTable, the table whose rows become attachments.
        btnShowAllDwf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String title = PurchasingUtil
                        .getString("BB2POPartDwfListPane.AllRFQItemsMFGDrawing");
                BB2POPartDwfListPane dwfPane = new BB2POPartDwfListPane(
                        RfqEmailUI.this, attachmentTable, title);

                try {
                    Collection<PartDwfAgent> collecVO = PurchasingServerActionManager
                            .getInstance().getRfqOrderItemDwf(orderNumber);
                    dwfPane.setVO(collecVO);
                    AbstractMainUI.getInstance().showTab(dwfPane);
                } catch (ServerActionException ex) {
                    ClientUtil.showException(ex);
                }
            }
        });

        // Reads the chosen file into memory and adds a row. The bytes go under "drawing" because
        // getBB2Notice reads that key for the attachment content.
        btnAddDoc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                File selectedFile = FileChooserManager
                        .getSelectedFile(RfqEmailUI.this);

                if (selectedFile != null) {
                    String fileName = selectedFile.getName();
                    long fileSize = selectedFile.length();

                    BB2Node node = new BB2Node();
                    node.putClientProperty("name", fileName);
                    node.putClientProperty("extension", ClientUtil
                            .getFileExtension(selectedFile));
                    node.putClientProperty("size", Long.valueOf(fileSize));

                    try {
                        FileInputStream fin = new FileInputStream(selectedFile);

                        byte content[] = new byte[fin.available()];
                        fin.read(content);

                        fin.close();

                        node.putClientProperty("drawing", content);

                        attachmentTable.getDataBox().addElement(node);
                    } catch (IOException ioe) {
                        ClientUtil.showException(ioe);
                    }
                }
            }
        });

        this.btnOK.setText(PurchasingUtil.getString("EmailUI.Send"));
        this.btnOK.setMnemonic('s');

        // Every edit to the user name looks up "PASSWORD." plus the current text and decrypts it
        // on the server. A non-empty result fills the password and ticks remember. An empty stored
        // value only unticks. No stored value clears the password and unticks. Typing "ab" runs
        // the lookup for "a" and then for "ab", and the constructor's setText also fires it once.
        txtCurrentUserName.getDocument()
                .addDocumentListener(new DocumentListener() {
                    public void removeUpdate(DocumentEvent e) {
                        String passwd = ClientUtil.loadClientProperty("PASSWORD." + txtCurrentUserName
                                .getText());
                        if (passwd != null) {
                            try {
                                passwd = CompanySettingServerActionManager
                                        .getInstance().getDecrptPasswd(passwd);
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

                    public void insertUpdate(DocumentEvent e) {
                        String passwd = ClientUtil.loadClientProperty("PASSWORD." + txtCurrentUserName
                                .getText());
                        if (passwd != null) {
                            try {
                                passwd = CompanySettingServerActionManager
                                        .getInstance().getDecrptPasswd(passwd);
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

                    // Plain text fields send no attribute changes that matter here, so nothing is
                    // done.
                    public void changedUpdate(DocumentEvent e) {
                    }
                });
        ClientUtil.setupWindow(this);
    }

    /**
     * Builds the outgoing notice from the form and the parent. It asks for a reply, uses the
     * sender for the current mode, and has one recipient. It also sets the Cc list, the body, the
     * ticked attachments, the server host and port, and the subject.
     */
    private BB2Notice getBB2Notice() throws Exception {
        BB2Notice notice = new BB2Notice();
        notice.setNeedReply(true);
        notice.setOrderNumber(this.orderNumber);
        notice.setMessageNumber(this.messageNumber);
        notice.setValidateCode(this.validateCode);

        if (isSystemEmailAccount) {
            notice.setSendFrom(this.txtSendFrom.getText());
        } else {
            notice.setSendFrom(txtCurrentUserName.getText().trim());
        }

        // doEmail has already reduced the Cc text to valid addresses joined by ';', so splitting
        // gives one array entry per address.
        if (!ClientUtil.isNullObject(txtCc.getText()))
            notice.setCopyTo(txtCc.getText().split(";"));

        // 获得采购方的回复,options格式的string
        String notes = null;
        notes = getNewComments("wrote");

        // The trimmed comment comes first, then the parent's new comments with newlines turned
        // into HTML breaks. For example, comment "Hi" and notes "a\nb" give "Hi<br>a<br>b".
        // Without notes the body is just the comment.
        notice.setNoticeText(txtComment.getText().trim()
                + (notes == null ? "" : "<br>"
                        + notes.replaceAll("\n", "<br>")));
        // getSelectedEmail is called again here; doEmail already checked that it returns a valid
        // address before starting the thread.
        notice.setSentTo(new String[] { getSelectedEmail() });

        ArrayList<BB2AttachFile> attachments = new ArrayList<BB2AttachFile>();

        // Only ticked rows are attached, each carrying its stored bytes and file name.
        for (Object o : this.attachmentTable.getDataBox().getAllElements()) {
            BB2Node node = (BB2Node) o;

            if (((Boolean) node.getClientProperty("HyperElementTable.Select"))
                    .booleanValue()) {
                BB2AttachFile file = new BB2AttachFile();

                byte content[] = (byte[]) node.getClientProperty("drawing");
                String name = (String) node.getClientProperty("name");
                file.setFile(content);
                file.setFilename(name);
                attachments.add(file);
            }
        }

        notice.setAttach(attachments);
        // The host is sent as "server:port" from the client's connection settings.
        notice.setHostName(ClientContext.getServer() + ":"
                + ClientContext.getPort());
        notice.setSubject(txtSubject.getText());

        return notice;
    }

    /**
     * 获得新回复信息。返回options格式的string
     *
     * @param type
     *            String
     * @return String
     */
    private String getNewComments(String type) {
        // Delegates to the parent, cast to RfqMessageUI; the only type passed from this dialog is
        // "wrote".
        return ((RfqMessageUI) this.parent).getNewComments(type);
    }

    /**
     * 获得新回复信息。返回item id 与 newcomments的键值对
     *
     * @param type
     * @return
     */
    private Hashtable getItemNewComments(String type) {
        // Same delegation as getNewComments, but it returns the per-item comments that
        // saveRfqMessage stores along with the message comments.
        return ((RfqMessageUI) this.parent).getItemNewComments(type);
    }

    /**
     * Checks the input in order: recipient, Cc, sender and, in personal mode, password, domain and
     * a live SMTP login. The first failure shows a message or moves focus, and nothing is sent.
     * Sending and saving then run on a worker thread so the event thread stays free.
     */
    protected void doEmail() {
        // getSelectedEmail shows its own message when nothing valid is selected.
        if (getSelectedEmail() == null)
            return;

        String ccEmail = "";

        if (!ClientUtil.isNullObject(txtCc.getText())) {

            for (String email : txtCc.getText().split(";")) {
                if (ClientUtil.isNullObject(email.trim()))
                    continue;

                // An invalid Cc entry stops the send and focuses the Cc field; the field keeps its
                // original text.
                if (!StringUtil.isValidEmailAddress(email.trim(), this)) {
                    txtCc.requestFocus();

                    return;
                } else
                    ccEmail += email.trim() + ";";
            }
        }

        if (!ClientUtil.isNullObject(ccEmail)) {
            // Removes the final ';' and writes the cleaned list back, so the user sees exactly
            // what will be sent.
            ccEmail = ccEmail.substring(0, ccEmail.length() - 1);
            txtCc.setText(ccEmail);
        }

        if (isSystemEmailAccount) {
            if (!StringUtil.isValidEmailAddress(txtSendFrom.getText(), this)) {
                txtSendFrom.requestFocus();
                txtSendFrom.selectAll();

                return;
            }
        } else {
            if (!StringUtil.isValidEmailAddress(txtCurrentUserName.getText()
                    .trim(), this)) {
                txtCurrentUserName.requestFocus();
                txtCurrentUserName.selectAll();

                return;
            }

            // Trimming here only tests for an empty password; the send itself uses the untrimmed
            // password field.
            String passwd = new String(this.txtCurrentUserPasswd.getPassword()).trim();
            if (passwd == null || "".equals(passwd)) {
                CommonUI.showMessage(this, GeneralUtil
                        .getString("NoticfeAndEmailSendUI.InputPassword"));
                return;
            }

            // With a personal account, the sender's domain (text after "@") must equal the domain
            // of the system SMTP user name; without SMTP settings the mail connect error is shown.
            if (!checkEmailDomain(this.txtCurrentUserName.getText().trim())) {
                SmtpServerVO smtp = getSmtpServer();
                CommonUI.showWarning(null, smtp == null ? GeneralUtil.getString("NoticeAndEmailSendUI.MailConnectError")
                        : GeneralUtil.getString("NoticeAndEmailSendUI.EmailMatchSystem", smtp.getSendFrom()));
                return;
            }

            // Tries to log in to the company SMTP host with the typed address and password before
            // any notice is built.
            if (!isConnectMail()) {
                CommonUI.showMessage(this,
                        GeneralUtil.getString("NoticeAndEmailSendUI.MailConnectError"));
                return;
            }
        }

        // The network calls run off the Swing event thread. Every Swing update from this thread
        // goes through invokeLater.
        Thread thread = new Thread() {
            public void run() {
                try {
                    // The notice is built before the waiting dialog is requested, so a failure
                    // while building skips the send and goes straight to the catch.
                    final BB2Notice notice = getBB2Notice();

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            WaitingUI.getInstance().setHeadTitle(
                                    PurchasingUtil.getString("EmailUI.Sendingemail"));
                            WaitingUI.getInstance().setVisible(true);
                        }
                    });

                    // System mode sends through the company account. Personal mode passes the
                    // typed password and the false flag so the user's own account is used.
                    if (isSystemEmailAccount) {
                        CompanySettingServerActionManager.getInstance()
                                .sendRfqNotice(notice);
                    } else {
                        String password = new String(txtCurrentUserPasswd.getPassword());
                        CompanySettingServerActionManager.getInstance()
                                .sendRfqNotice(notice, password, isSystemEmailAccount);

                        //记住密码
                        String passwd = password;
                        // A remembered password is stored encrypted. Otherwise, an existing entry
                        // is overwritten with "", which the user-name listener later treats as
                        // "untick without clearing".
                        if (cbRememberPasswd.isSelected()) {
                            passwd = CompanySettingServerActionManager
                                    .getInstance().getEncrptPasswd(password);
                            ClientUtil.saveClientProperty("PASSWORD."
                                    + txtCurrentUserName.getText().trim(), passwd);
                        } else {
                        	//不记住密码
                            passwd = ClientUtil.loadClientProperty("PASSWORD." + txtCurrentUserName.getText());
                            if (passwd != null)
                                ClientUtil.saveClientProperty("PASSWORD."
                                        + txtCurrentUserName.getText().trim(), "");
                        }
                    }

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            WaitingUI.getInstance().setHeadTitle(
                                    PurchasingUtil
                                            .getString("EmailUI.Savenewcommentstodatabase"));
                        }
                    });

                    // Comments are saved only when the parent's status text is not "PENDING"; the
                    // same "wrote" comments go into the notice body.
                    if (!((RfqMessageUI) parent).txtStatus.getText().equals(
                            "PENDING")) {
                        PurchasingServerActionManager
                                .getInstance()
                                .saveRfqMessage(messageNumber,
                                        getNewComments("wrote"),
                                        getItemNewComments("wrote"));
                    }

                    // On success the waiting dialog is hidden and the success message shown. Then
                    // this dialog is closed, and a RfqMessageUI or POMessageUI parent is closed
                    // and asked to refresh its own parent.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            WaitingUI.getInstance().setVisible(false);

                            CommonUI.showMessage(RfqEmailUI.this,
                                    PurchasingUtil.getString("EmailUI.SendEmailsuccess"));

                            dispose();

                            if (parent instanceof RfqMessageUI) {
                                parent.dispose();
                                ((RfqMessageUI) parent).refreshParent();
                            }
                            if (parent instanceof POMessageUI) {
                                parent.dispose();
                                ((POMessageUI) parent).refreshParent();
                            }
                        }
                    });

                } catch (final Exception ex) {
                    // Any failure, from building, sending or saving, hides the waiting dialog and
                    // shows the error. This dialog stays open, so the user can retry.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            WaitingUI.getInstance().setVisible(false);
                            ClientUtil.showException(RfqEmailUI.this, ex);
                        }
                    });
                }
            }
        };

        thread.start();
    }
    
    /**
     * 得到选择的eilmail且校验邮箱合法性
     * 
     * @return
     */
    private String getSelectedEmail() {
        // Returns the first ticked row's address, so a later ticked row is never checked. If that
        // first ticked row has a missing or malformed address, a message names the contact and
        // null is returned. No ticked row gives a "please select" message and null.
        for (int i = 0; i < emailtoTable.getRowCount(); i++) {
            if (Boolean.TRUE.equals(emailtoTable.getElementByRowIndex(i)
                    .getClientProperty("select"))) {
                String email = (String) emailtoTable.getElementByRowIndex(i)
                        .getClientProperty("bb2.email");
                if (email != null && email
                        .matches("^([a-z0-9A-Z]+[-_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
                    return email;
                } else {
                    // The message starts with a quotation mark, then the contact's name, then the
                    // localized text.
                    ClientUtil.showMessage(this, "\""
                            + (String) emailtoTable.getElementByRowIndex(i)
                                    .getClientProperty("bb2.name")
                            + PurchasingUtil
                                    .getString("EmailUI.hasnolegalemailaddress"));
                    return null;
                }
            }
        }
        ClientUtil.showMessage(this, PurchasingUtil
                .getString("EmailUI.Pleaseselectcontacttosendemail"));
        return null;
    }

    /**
     * Joins the addresses with ';', for example {"a","b","c"} gives "a;b;c". An empty array gives
     * null.
     */
    String getEmailAddr(String[] emails) {
        if (emails.length < 1)
            return null;

        String result = emails[0];

        for (int i = 1; i < emails.length; i++) {
            result += ";";
            result += emails[i];
        }

        return result;
    }

    /**
     * On a failed lookup getContactFromVendor shows the error and returns null, and the table
     * keeps its current rows.
     */
    private void refreshContact() {
        // 重新获得联系人信息，并更新table
        vendorContact = getContactFromVendor(addressID);

        if (vendorContact != null) {
            emailtoTable.installTableData(vendorContact);
        }
    }

    /**
     * With no saved property the company account is used. Otherwise Boolean.parseBoolean applies,
     * so any value other than a case-insensitive "true" selects the personal account.
     */
    public boolean isUseSystemEmailAccout() {
        String value = ClientUtil.loadClientProperty(
                ClientConst.SYSTEM_EMAILASSCOUT);

        if (value != null) {
            return Boolean.parseBoolean(value);
        } else {
            return true;
        }
    }

    public boolean checkEmailDomain(String currentEmail) {
        SmtpServerVO smtp = getSmtpServer();
        if (smtp == null) {
            return false;
        }
        String senfrom = smtp.getUserName();
        String domain = senfrom.substring(senfrom.indexOf("@") + 1, senfrom
                .length());
        String currentDomain = currentEmail.substring(currentEmail
                .indexOf("@") + 1, currentEmail.length());

        if (currentDomain.equals(domain)) {
            return true;
        }

        return false;
    }

    /**
     * Fetches the settings from the server on every call. A ServerActionException is only printed,
     * and null is returned.
     */
    public SmtpServerVO getSmtpServer() {
        SmtpServerVO vo = null;

        try {
            vo = CompanySettingServerActionManager.getInstance().getSmtpServer();
        } catch (ServerActionException e) {
            e.printStackTrace();
        }

        return vo;
    }

    /**
     * Tests a login against the company SMTP host and port. System mode uses the stored settings.
     * Personal mode forces authentication on and TLS off with the typed address and password. A
     * server error is shown and false is returned.
     */
    public boolean isConnectMail() {
        try {
            SmtpServerVO vo = CompanySettingServerActionManager.getInstance()
                    .getSmtpServer();
            boolean smtpConnect = false;

            String passwd = new String(this.txtCurrentUserPasswd.getPassword());
            String userName = this.txtCurrentUserName.getText().trim();

            if (isSystemEmailAccount) {
                smtpConnect = CompanySettingServerActionManager.getInstance()
                        .testSmtpConnect(vo.getHost(), vo.getPort(), vo.isRequireAuth(),
                                vo.isRequireTls(), vo.getUserName(), vo.getPassword());
            } else {
                // 使用当前用户的邮箱账号登录发件服务器
                smtpConnect = CompanySettingServerActionManager.getInstance()
                        .testSmtpConnect(vo.getHost(), vo.getPort(), true,
                                false, userName, passwd);
            }

            return smtpConnect;
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return false;
        }
    }
}
