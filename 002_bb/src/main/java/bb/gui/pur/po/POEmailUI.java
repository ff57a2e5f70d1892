/*
 * Builds a Swing dialog that emails a purchase order notice to one vendor contact and then records
 * the order message's new comments on the server. The constructor stores the order, message,
 * validation code and vendor address, and reads a client property that decides whether mail goes
 * out through the company SMTP account or the user's own address. It then builds the layout and
 * loads the vendor's contacts into a table. Attachments come from the order's DWF list or from
 * local files read into memory. On Send, doEmail validates its input, and a background thread
 * sends the notice, stores or clears the remembered password, saves comments by message status and
 * closes this dialog and a POMessageUI parent.
 */
package bb.gui.pur.po;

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

public class POEmailUI extends ClientUI {

	/**
	 * Used in the default subject, in the notice, and as the key for loading the order's DWF
	 * attachments.
	 */
	public String orderNumber = null;
	private String validateCode = null;
	private String messageNumber = null;
	private String addressID = null;
	/**
	 * Selects which comment type goes into the mail and which server save call runs afterwards; it
	 * is compared with equals, so it must not be null.
	 */
	private String messageStatus = null;

	JLabel lbID = new JLabel();
	JTextField txtID = new JTextField();

    JLabel lbSendFrom = new JLabel( PurchasingUtil.getString( "EmailUI.SendFrom" ));
	JTextField txtSendFrom = new JTextField();

	BrowserPane vendorPane = new BrowserPane();

	JTextField txtMessageID = new JTextField();
	JTextField txtValidateCode = new JTextField();

	CancelButton btnCancel = new CancelButton();
	JTextArea txtComment = new JTextArea();

	JTextField txtSubject = new JTextField();

	JTextField txtCc = new JTextField();

	JPanel attachmentPane = new JPanel();

	JPanel attachButtonPane = new JPanel();

	BB2UIButton btnShowAllDwf = new BB2UIButton();
	BB2UIButton btnAddDoc = new BB2UIButton();

	BorderLayout layout = new BorderLayout();

    JPanel mainPane = new JPanel();
    ButtonPane buttonPane = ButtonPaneFactory.createButtonPane(
        "help,refresh|okWithoutClose,cancel" );

    BB2UIButton btnOK = (BB2UIButton)buttonPane.getOkButton();
    BB2UIButton btnRefreshContact = new BB2UIButton();

    JPanel tableOprationPane = new JPanel( new FlowLayout( FlowLayout.RIGHT, 10, 0 ));
    BB2UIButton btnRefVendor = new BB2UIButton();
    BrowserButton btnVendor = new BrowserButton();

    private JTextField txtCurrentUserName = new JTextField();
    private JPasswordField txtCurrentUserPasswd = new JPasswordField();
    private JLabel lbPasswd = new JLabel(GeneralUtil.getString("NoticeAndEmailSendUI.Password"));
    private JLabel lbRememberPasswd = new JLabel(GeneralUtil.getString("NoticeAndEmailSendUI.RememberPasswd"));
    private JCheckBox cbRememberPasswd = new JCheckBox();
    /**
     * Set once in the constructor before jinit, because jinit builds a different sender panel for
     * each mode; getBB2Notice, doEmail and isConnectMail branch on it again later.
     */
    private boolean isSystemEmailAccount = true;
    /**
     * Red hint, shown only in personal-account mode, that tells the user which SMTP user name the
     * sender's domain must match.
     */
    private JLabel lbEmailMatchSystem = new JLabel();

	/**
	 * getNewComments and getItemNewComments cast this to POMessageUI, so a parent of another type
	 * fails there with a ClassCastException.
	 */
	ClientUI parent = null;

	File selectedFile = null;

    /**
     * Contacts of the vendor address as last loaded; null when the server call failed.
     */
    Set vendorContact;
	/**
	 * Each row is a BB2Node carrying name, extension, size and the file bytes under "drawing";
	 * getBB2Notice reads "name" and "drawing" back.
	 */
	POSendMailTable attachmentTable = new POSendMailTable();

	/**
	 * emailto table.
	 */
	HyperElementTable emailtoTable = new HyperElementTable(
	                       "/bb/gui/conf/resource/CustomerVendorContactVO.xml"){
		/**
		 * override.
		 */
		@Override
		protected void setData(Object data){

			// Rebuilds every row from the contact collection and preselects only the first contact
			// flagged for PO mail; for example, contacts A (not flagged), B (flagged) and C
			// (flagged) leave only B selected.
			Iterator items = ( (Collection) data).iterator();
			this.getDataBox().clear();

			// Flips to true at the first PO-mail contact, so any later flagged contacts are stored
			// with select false.
			boolean set = false;

			while (items.hasNext()) {
				Object o = items.next();
				CustomerVendorContactVO vo = (CustomerVendorContactVO) o;
				BB2Node element = new BB2Node();

				element.setUserObject(vo);
				if (vo.isPoMail() && !set){
					element.putClientProperty("select", true);
					set = true;
				}else{
					element.putClientProperty("select", false);
				}
				this.getDataBox().addElement(element);
			}
		}
	};

	/**
	 * constructor.
	 * @param parent
	 * @param orderNumber
	 * @param messageNumber
	 */
	public POEmailUI(ClientUI parent,
					 String orderNumber,
					 String messageNumber,
					 String messageStatus,
					 String validateCode,
                     String addressID) {

		// Order matters here: the account mode must be known before jinit lays out the sender
		// fields, and the contacts are installed only after the widgets are built.
		this.setTitle(PurchasingUtil.getString("EmailUI.MailPOtoVendor"));

		this.lbID.setText(PurchasingUtil.getString("EmailUI.PO"));
		this.parent = parent;
		this.orderNumber = orderNumber;
		this.messageNumber = messageNumber;
		this.validateCode = validateCode;
        this.addressID = addressID;

		this.messageStatus = messageStatus;
		txtValidateCode.setText(validateCode);
		txtValidateCode.setEditable(false);
		this.txtID.setText(orderNumber );
		this.txtMessageID.setText(messageNumber);
		this.txtMessageID.setEditable(false);
		this.vendorPane.setText( addressID );
		this.txtSubject.setText(PurchasingUtil.getString("EmailUI.PurchaseOrder")+" "+orderNumber);
        isSystemEmailAccount = isUseSystemEmailAccout();
		jinit();

		// When the lookup fails, the error has already been shown and the contact table stays
		// empty.
		vendorContact = this.getContactFromVendor( addressID );

		if(vendorContact != null){
			emailtoTable.installTableData(vendorContact);
		}
	}

	/**
	 * Fetches the vendor address record for the given ID and returns its contact set; on a server
	 * error it shows the exception and returns null.
	 */
	private Set getContactFromVendor(String addressId){

		try {
			CustomerVendorAddressVO vo = CVAddressActionManager.getAddressVO(null,
					Constant.CVAddressType.VENDOR,
					addressId);
			return vo.getContacts();
		} catch (ServerActionException e) {
			CommonUI.showException(this, e);
			return null;
		}
	}

	/**
	 * Lays out the dialog, wires each button and the sender-address listener, then prefills the
	 * sender from the server. Nothing is sent from here.
	 */
	private void jinit() {

		this.txtID.setEditable(false);
		this.vendorPane.getTextField().setEditable( false );
		// Opens the vendor address view only when the vendor field holds a non-blank ID.
		this.vendorPane.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				String customerID = vendorPane.getText();
				if (customerID != null && !customerID.trim().equals("")) {
					CVAddressActionManager.showCustomerVendorAddress(POEmailUI.this, customerID, false);
				}

			}
		});

		this.setLayout( layout );
		this.setLayout( new BorderLayout() );

		this.add( mainPane, BorderLayout.CENTER );
        // Places Refresh Contact on the left side of the help/refresh/send/cancel button pane.
        this.buttonPane.getLeftButtonPane().add( btnRefreshContact );

		this.add( buttonPane, BorderLayout.SOUTH );

		mainPane.setBorder( BorderFactory.createEmptyBorder( 10, 10, 0, 10 ));

		this.emailtoTable.setEditable(true);
		this.attachmentTable.setEditable(true);

		JScrollPane tablePane = new JScrollPane(emailtoTable);
		// Keeps the preferred width but fixes the height at 100 pixels, so a long attachment list
		// scrolls instead of growing the dialog.
		JScrollPane attachmentTablePane = new JScrollPane() {
			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();

				return new Dimension(d.width, 100);
			}
		};

		attachmentTablePane.getViewport().add(attachmentTable);

        txtComment.setLineWrap( true );
        // Wraps long comment lines at character boundaries rather than at word boundaries.
        txtComment.setWrapStyleWord( false );

		JPanel commentPane = new JPanel(new BorderLayout());
		commentPane.add( new JLabel( PurchasingUtil.getString( "EmailUI.Inputcomments" )), BorderLayout.NORTH );
		commentPane.add( new JScrollPane( this.txtComment ));

		JPanel vendoePane  = new JPanel(new BorderLayout());
		vendoePane.add(vendorPane, BorderLayout.CENTER);
		vendoePane.add(btnVendor, BorderLayout.EAST);

		this.btnRefreshContact.setText( PurchasingUtil.getString( "EmailUI.RefreshContact" ));
		this.btnRefreshContact.setMnemonic( 'R' );
		btnRefreshContact.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				refreshContact();
			}
		});

		// -2.0 = preferred size, -1.0 = fill
		double r[]={TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED};
		// Three label and field pairs across one row: label columns take their preferred width,
		// and the three field columns share the remaining width.
		double c[]={TableLayoutEx.PREFERRED,TableLayoutEx.FILL,TableLayoutEx.PREFERRED,TableLayoutEx.FILL,
 				    TableLayoutEx.PREFERRED,TableLayoutEx.FILL};

 		TableLayoutEx l=new TableLayoutEx(c,r);
		l.setVGap( 5 );
 		JPanel topPane=new JPanel(l);
    	topPane.add(lbID, "0,0");
    	topPane.add(txtID, "1,0");
    	topPane.add(new JLabel(PurchasingUtil.getString("EmailUI.MessageID")), "2,0");
    	topPane.add(txtMessageID, "3,0");
    	topPane.add(new JLabel(PurchasingUtil.getString("EmailUI.VendorID")), "4,0");
    	topPane.add(vendorPane, "5,0");

    	topPane.add(new JLabel(PurchasingUtil.getString("EmailUI.ValidateCode")), "0,1");
    	// Lets the validation code field span from column 1 through column 5 of the second row,
    	// under the order, message and vendor fields.
    	topPane.add(txtValidateCode, "1,1,5,1");

        // Rows 2 and 5 share the spare height between the contact table and the comment area. Row
        // 3 receives no component, and row 4 holds the sender, subject, Cc and attachment panel.
        double rows[] = { TableLayoutEx.PREFERRED,
        				  TableLayoutEx.PREFERRED,
        				  TableLayoutEx.FILL,
        				  TableLayoutEx.PREFERRED,
        				  TableLayoutEx.PREFERRED,
        				  TableLayoutEx.FILL};

        double columns[] = { TableLayoutEx.FILL };

        TableLayoutEx layout = new TableLayoutEx( columns, rows );
        mainPane.setLayout( layout );
        mainPane.add( topPane, "0,0" );
        mainPane.add( new JLabel( PurchasingUtil.getString( "EmailUI.Pleasepickacontacttosend" )), "0,1" );
        mainPane.add( tablePane, "0,2" );

    	JPanel subjectAndCcPane = new JPanel();
    	// System-account mode shows a required Send From field. Personal mode instead shows the
    	// user's address, the domain hint, a password field and a remember-password checkbox.
    	if(isSystemEmailAccount){
    		subjectAndCcPane.setLayout(new TableLayoutEx(
        			 new double[]{TableLayoutEx.PREFERRED,TableLayoutEx.FILL},
        			 new double[]{TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED},
        			 5,
        			 5));
    		subjectAndCcPane.add(lbSendFrom,"0,0");
            ClientUtil.setRequisiteLabel( lbSendFrom );
        	subjectAndCcPane.add(txtSendFrom,"1,0");
        	subjectAndCcPane.add(new JLabel(PurchasingUtil.getString("EmailUI.Subject")), "0,1");
        	subjectAndCcPane.add(txtSubject, "1,1");
        	subjectAndCcPane.add(new JLabel(PurchasingUtil.getString("EmailUI.Cc")), "0,2");
        	subjectAndCcPane.add(txtCc, "1,2");
        	// The label is aligned left and top, so it sits level with the top of the taller
        	// attachment panel.
        	subjectAndCcPane.add(new JLabel(PurchasingUtil.getString("EmailUI.Attachment")), "0,3,l,t");
        	subjectAndCcPane.add(attachmentPane, "1,3");
    	}else{
    		subjectAndCcPane.setLayout(new TableLayoutEx(
        			 new double[]{TableLayoutEx.PREFERRED,TableLayoutEx.FILL},
        			 new double[]{TableLayoutEx.PREFERRED,
        			              TableLayoutEx.PREFERRED,
        			              TableLayoutEx.PREFERRED,
        			              TableLayoutEx.PREFERRED,
        			              TableLayoutEx.PREFERRED,
        			              TableLayoutEx.PREFERRED,
        			              TableLayoutEx.PREFERRED,
        			              TableLayoutEx.PREFERRED,},
        			 5,
        			 10));
    		subjectAndCcPane.add(new JLabel(""),"0,0");
    		subjectAndCcPane.add(new JLabel(GeneralUtil.getString("NoticeAndEmailSendUI.SendFromEmail")),
        			"0,1");
    		subjectAndCcPane.add(txtCurrentUserName, "1,1");
    		subjectAndCcPane.add(new JLabel(""),"0,2");
    		subjectAndCcPane.add(lbEmailMatchSystem, "1,2");
    		subjectAndCcPane.add(lbPasswd, "0,3");
    		subjectAndCcPane.add(txtCurrentUserPasswd, "1,3");
    		subjectAndCcPane.add(lbRememberPasswd, "0,4");
    		subjectAndCcPane.add(cbRememberPasswd, "1,4");
    		subjectAndCcPane.add(new JLabel(PurchasingUtil.getString("EmailUI.Subject")), "0,5");
        	subjectAndCcPane.add(txtSubject, "1,5");
        	subjectAndCcPane.add(new JLabel(PurchasingUtil.getString("EmailUI.Cc")), "0,6");
        	subjectAndCcPane.add(txtCc, "1,6");
        	subjectAndCcPane.add(new JLabel(PurchasingUtil.getString("EmailUI.Attachment")), "0,7,l,t");
        	subjectAndCcPane.add(attachmentPane, "1,7");
        	lbEmailMatchSystem.setForeground( Color.red );
        	// Each getSmtpServer call is a separate server request; when it returns null, the hint
        	// stays blank.
        	if(this.getSmtpServer()!=null){
        		lbEmailMatchSystem.setText(GeneralUtil.getString("NoticeAndEmailSendUI.EmailMatchSystem",this.getSmtpServer().getUserName()));
        	}
    	}
        attachmentPane.setLayout( new BorderLayout());
        this.btnShowAllDwf.setText( PurchasingUtil.getString("EmailUI.ShowAllDWF") );
        this.btnAddDoc.setText( PurchasingUtil.getString( "EmailUI.AddotherDocuments" ));
        attachButtonPane.setLayout( new FlowLayout( FlowLayout.RIGHT ));
        attachButtonPane.add( btnShowAllDwf );
        attachButtonPane.add( btnAddDoc );
        attachmentPane.add( attachButtonPane, BorderLayout.SOUTH );
        attachmentPane.add( attachmentTablePane, BorderLayout.CENTER );

        mainPane.add( subjectAndCcPane, "0,4");
        mainPane.add( commentPane, "0,5");

        btnVendor.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                CVAddressActionManager.showCustomerVendorAddress( POEmailUI.this,
                            vendorPane.getText().trim(), false );
            }
        });


        btnOK.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                doEmail();
            }
        });

		this.btnShowAllDwf.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
                // The DWF list pane gets this dialog's attachment table and is shown as a tab in
                // the main window, filled with the DWF agents of the order's items.
                BB2POPartDwfListPane dwfPane = new BB2POPartDwfListPane(POEmailUI.this, attachmentTable);

				try {
                    Collection<PartDwfAgent> collecVO = PurchasingServerActionManager.getInstance()
														.getPurchaseOrderItemDwf(orderNumber);

                    dwfPane.setVO(collecVO);
					AbstractMainUI.getInstance().showTab(dwfPane);
				} catch (ServerActionException ex) {
					ClientUtil.showException(ex);
				}

			}
		});

		this.btnAddDoc.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				// Reads the chosen file fully into a byte array and stores it with its name,
				// extension and size under the keys that getBB2Notice reads later.
				selectedFile = FileChooserManager.getSelectedFile(POEmailUI.this);

				if (selectedFile != null) {
					String fileName;
					long fileSize;
					fileName = selectedFile.getName();
					fileSize = selectedFile.length();

					BB2Node node = new BB2Node();

					node.putClientProperty("name", fileName);
					node.putClientProperty("extension", ClientUtil.getFileExtension(selectedFile));
					node.putClientProperty("size", Long.valueOf(fileSize));

					try{
						FileInputStream fin = new FileInputStream(selectedFile);
						byte[] content = new byte[fin.available()];

						fin.read(content);
						fin.close();
						node.putClientProperty("drawing",content);
						// The row is added only after the read succeeds; an IOException shows an
						// error and adds nothing.
						attachmentTable.getDataBox().addElement(node);
					}catch(IOException ioe){
	  					ClientUtil.showException(ioe);
	  				}
				}
			}
		});

		this.btnOK.setText( PurchasingUtil.getString("EmailUI.Send") );
		btnOK.setMnemonic( 's' );
		// fill in the remembered password for the entered sender address
		txtCurrentUserName.getDocument().addDocumentListener( new DocumentListener(){
            public void removeUpdate( DocumentEvent e ) {
                String passwd = ClientUtil.loadClientProperty("PASSWORD." +
                        txtCurrentUserName.getText());

                if( passwd != null ){

                    try {
                        passwd = CompanySettingServerActionManager.getInstance().getDecrptPasswd( passwd );
                    } catch( ServerActionException e1 ) {
                        e1.printStackTrace();
                    }

                    if( !"".equalsIgnoreCase( passwd )) {
                        txtCurrentUserPasswd.setText( passwd );
                        cbRememberPasswd.setSelected( true );
                    } else {
                        // An empty stored value means the password was remembered and later
                        // forgotten, which doEmail records by saving "" when the checkbox is
                        // clear.
                        cbRememberPasswd.setSelected( false );
                    }
                } else {
                    // No stored entry for this address clears any password left from a previous
                    // address.
                    txtCurrentUserPasswd.setText( "" );
                    cbRememberPasswd.setSelected( false );
                }

            }
            // Attribute changes do not alter the address text, so no lookup is needed.
            public void changedUpdate( DocumentEvent e ) {
            }
            // Same lookup as removeUpdate, run on each insertion, including the programmatic
            // setText that prefills the address below.
            public void insertUpdate( DocumentEvent e ) {
                String passwd = ClientUtil.loadClientProperty("PASSWORD." +
                        txtCurrentUserName.getText() );

                if( passwd != null ){

                    try {
                        passwd = CompanySettingServerActionManager.getInstance().getDecrptPasswd( passwd );
                    } catch( ServerActionException e1 ) {
                        e1.printStackTrace();
                    }

                    if( !"".equalsIgnoreCase( passwd )) {
                        txtCurrentUserPasswd.setText( passwd );
                        cbRememberPasswd.setSelected( true );
                    } else {
                        cbRememberPasswd.setSelected( false );
                    }
                } else {
                    txtCurrentUserPasswd.setText( "" );
                    cbRememberPasswd.setSelected( false );
                }
            }
        });
		ClientUtil.setupWindow(this);

		// The document listener is already attached, so filling the employee's email in personal
		// mode also fills any remembered password for it. In system mode, the SMTP user name
		// becomes the sender.
		try {

			if(isSystemEmailAccount){
				SmtpServerVO svo = CompanySettingServerActionManager.getInstance().getSmtpServer();

				if(svo != null){
					txtSendFrom.setText( svo.getUserName() );
				}
			}else{
				EmployeeCardVO vo = HRServerActionManager.getInstance().getEmployeeSelf();

				if(vo != null){
					txtCurrentUserName.setText( vo.getEmail() );
				}
			}
		} catch( ServerActionException e ) {
			ClientUtil.showException( this, e );
		}
	}

	/**
	 * Builds the outgoing notice. The recipient is the single selected contact, found again by
	 * getSelectedEmail, and the Cc text is split on ";". Only attachment rows whose table-select
	 * property is true are attached.
	 */
	private BB2Notice getBB2Notice() throws Exception{
		BB2Notice notice = new BB2Notice();
		notice.setNeedReply( true );
		notice.setOrderNumber( orderNumber );
		notice.setMessageNumber( messageNumber );
		notice.setValidateCode( validateCode );
		if (isSystemEmailAccount) {
			notice.setSendFrom(this.txtSendFrom.getText());
		} else {
			notice.setSendFrom( this.txtCurrentUserName.getText().trim());
		}

		if(!ClientUtil.isNullObject(txtCc.getText()))notice.setCopyTo(txtCc.getText().split(";"));

		String notes = null;

		// The status picks the comment type: PENDING uses refuse, NEW or WAITING uses wrote,
		// VENDOR APPROVED uses accept, and any other status leaves notes null.
		if (messageStatus.equals("PENDING"))
			notes = this.getNewComments("refuse");

		if (messageStatus.equals("NEW") ||
			messageStatus.equals("WAITING"))
			notes = this.getNewComments("wrote");

		if (messageStatus.equals("VENDOR APPROVED"))
			notes = this.getNewComments("accept");

		// Joins the typed comment and the parent's notes with HTML breaks; for example, comment
		// "Hi" and notes "a\nb" become "Hi<br>a<br>b".
		notice.setNoticeText(txtComment.getText().trim() + (notes == null? "" : "<br>" +
							 notes.replaceAll("\n","<br>") )  );
		notice.setSentTo(new String[] { getSelectedEmail() });
		// Passes the client's server host and port, joined by a colon, to the notice.
		notice.setHostName(ClientContext.getServer() + ":" + ClientContext.getPort());
		notice.setSubject(txtSubject.getText());

		ArrayList<BB2AttachFile> attachFile=new ArrayList<BB2AttachFile>();

		for(Object o: attachmentTable.getDataBox().getAllElements()){
			BB2Node node = (BB2Node)o;

			if((Boolean)node.getClientProperty("HyperElementTable.Select")){
				BB2AttachFile file = new BB2AttachFile();
				byte[] content = (byte[])node.getClientProperty("drawing");
				String name = (String)node.getClientProperty("name");
				file.setFile(content);
				file.setFilename(name);
				attachFile.add(file);
			}
		}

		notice.setAttach(attachFile);
		return notice;
	}

	/**
	 * Delegates to the POMessageUI parent, which supplies the new comment text for the given type.
	 */
	private String getNewComments(String type){
		return  ((POMessageUI)parent).getNewComments(type);
	}

	/**
	 * Delegates to the parent for the per-item comments of the given type, passed to the server
	 * save calls after sending.
	 */
	private Hashtable getItemNewComments(String type){

		return ((POMessageUI)parent).getItemNewComments(type);
	}

	/**
	 * Validates everything on the event thread, in order: a selected contact with a valid address,
	 * then the sender. In personal mode that also means a non-empty password and a domain matching
	 * the SMTP user. It then checks and normalizes the Cc list, runs a second sender check with an
	 * SMTP login test, and only then starts the background send.
	 */
	protected void doEmail() {
        // getSelectedEmail has already shown its own message when it returns null.
        if( getSelectedEmail() == null ) {
            return;
        }


        if (isSystemEmailAccount) {
        	if( !CommonUI.showInputRequired( new JTextField[]{ txtSendFrom },
                                             new String[]{ PurchasingUtil.getString("EmailUI.SendFrom") } )) {
                    txtSendFrom.requestFocus();
                    return;
                }
        	if(!StringUtil.isValidEmailAddress( this.txtSendFrom, this ) ) {
                return;
            }
        }else{
        	if(!CommonUI.showInputRequired(new JTextField[]{txtCurrentUserName},
        			new String[]{PurchasingUtil.getString("EmailUI.SendFrom")})){
        		txtCurrentUserName.requestFocus();
        		return;
        	}
        	if(!StringUtil.isValidEmailAddress(txtCurrentUserName, this)) {
        		return;
        	}
        	String passwd = new String(txtCurrentUserPasswd.getPassword()).trim();
        	if(passwd == null||"".equals(passwd)){
         		CommonUI.showMessage(this,GeneralUtil.getString("NoticfeAndEmailSendUI.InputPassword"));
         		return;
         	}
        	// In personal mode the sender's domain must equal the domain of the configured SMTP
        	// user name; the warning names the required address, or reports a connection error
        	// when no SMTP server is configured.
        	if(!checkEmailDomain(txtCurrentUserName.getText().trim())){
        		SmtpServerVO smtp = getSmtpServer();
        		CommonUI.showWarning(null, smtp == null ? GeneralUtil.getString("NoticeAndEmailSendUI.MailConnectError")
        				: GeneralUtil.getString("NoticeAndEmailSendUI.EmailMatchSystem", smtp.getSendFrom()));
        		return;
        	}
        }

        String ccEmail = "";
        if (!ClientUtil.isNullObject(txtCc.getText())) {
            String[] emails = txtCc.getText().split(";");

            for (String email : emails) {
                if (!ClientUtil.isNullObject(email.trim())) {
                    if (!StringUtil.isValidEmailAddress(email.trim(), this)) {
                        txtCc.requestFocus();
                        return;
                    }
                    ccEmail += email.trim() + ";";
                }
            }
        }

        // Writes the cleaned list back only when at least one address survived; otherwise the
        // field is left as typed.
        if (!ClientUtil.isNullObject(ccEmail)) {
            ccEmail = ccEmail.substring(0, ccEmail.length() - 1);
            txtCc.setText(ccEmail);
        }

        if(isSystemEmailAccount){
         	if(!StringUtil.isValidEmailAddress( this.txtSendFrom.getText(), this ) ) {
                 txtSendFrom.requestFocus();
                 txtSendFrom.selectAll();
                 return;
             }
         }else{
         	if(!StringUtil.isValidEmailAddress( this.txtCurrentUserName.getText().trim(), this ) ) {
                 txtCurrentUserName.requestFocus();
                 txtCurrentUserName.selectAll();
                 return;
             }
         	String passwd = new String(txtCurrentUserPasswd.getPassword()).trim();
         	if(passwd == null||"".equals(passwd)){
         		CommonUI.showMessage(this,GeneralUtil.getString("NoticfeAndEmailSendUI.InputPassword"));
         		return;
         	}
         	// Logs in to the SMTP server with the typed address and password, so bad credentials
         	// are caught before anything is sent.
         	if (!isConnectMail()) {
                 CommonUI.showMessage(this, GeneralUtil.getString("NoticeAndEmailSendUI.MailConnectError"));
                 return;
             }
         }

         // The send and the saves run off the event thread; every change to the waiting dialog and
         // the windows is posted back with invokeLater.
         Thread thread = new Thread() {
            public void run() {
                try {
                    // The notice is built first, so an error in building it is reported before the
                    // waiting dialog appears.
                    final BB2Notice notice = getBB2Notice();

                    SwingUtilities.invokeLater( new Runnable() {
                        public void run() {
                            WaitingUI.getInstance().setHeadTitle( PurchasingUtil.getString("EmailUI.Sendingemail") );
                    		WaitingUI.getInstance().setVisible( true );
                        }
                    });

                    String userEmail = txtCurrentUserName.getText().trim();
                    String password = new String(txtCurrentUserPasswd.getPassword());

                    // System mode sends through the company account; personal mode passes the
                    // typed password along with the notice.
                    if (isSystemEmailAccount) {
                        CompanySettingServerActionManager.getInstance().sendPoNotice(notice);
                    } else {
                        CompanySettingServerActionManager.getInstance().sendPoNotice(notice, password, isSystemEmailAccount);

                        // When the box is checked, the server encrypts the password and it is
                        // stored under "PASSWORD." plus the address. When it is clear, an existing
                        // entry is overwritten with "", which the address listener treats as not
                        // remembered.
                        if(cbRememberPasswd.isSelected()){
                            password = CompanySettingServerActionManager.getInstance().getEncrptPasswd(password);
                            ClientUtil.saveClientProperty("PASSWORD." + userEmail,
                                    password);
                        }else{
                            password = ClientUtil.loadClientProperty("PASSWORD." + userEmail);
                            if(password != null)ClientUtil.saveClientProperty("PASSWORD." + userEmail,
                                    "");
                        }
                    }

                    SwingUtilities.invokeLater( new Runnable() {
                        public void run() {
                        	WaitingUI.getInstance().setHeadTitle( PurchasingUtil.getString("EmailUI.Savenewcommentstodatabase") );
                        }
                    });

					// Comments are saved only after sending succeeds, using the same
					// status-to-type mapping as getBB2Notice; if sending throws, no save runs. A
					// save failure after a successful send still lands in the catch below.
					if (messageStatus.equals("PENDING")){
						PurchasingServerActionManager.getInstance().refusePoMessage(messageNumber,
																				    getNewComments("refuse"),
																				    getItemNewComments("refuse"),
																				    false);

					}

					if (messageStatus.equals("NEW") ||
						messageStatus.equals("WAITING")){
						PurchasingServerActionManager.getInstance().savePoMessage(messageNumber,
																				  getNewComments("wrote"),
																				  getItemNewComments("wrote"));

					}

					if (messageStatus.equals("VENDOR APPROVED")){
						PurchasingServerActionManager.getInstance().acceptPoMessage(messageNumber,
																				  getNewComments("accept"),
																				  getItemNewComments("accept"));

					}


					SwingUtilities.invokeLater( new Runnable() {
                        public void run() {
                        	WaitingUI.getInstance().setVisible( false );
                            CommonUI.showMessage( POEmailUI.this, PurchasingUtil.getString("EmailUI.SendEmailsuccess") );
		    				POEmailUI.this.dispose();

		    				// Only a POMessageUI parent is closed and asked to refresh its own
		    				// parent.
		    				if(parent instanceof POMessageUI ){
			    				parent.dispose();
			    				((POMessageUI)parent).refreshParent();
		    				}
                        }
                    });

                } catch( final Exception ex ) {
                    // Any failure in building, sending or saving hides the waiting dialog and
                    // shows the exception on the event thread.
                    SwingUtilities.invokeLater( new Runnable() {
                        public void run() {
                        	WaitingUI.getInstance().setVisible( false );
                            ClientUtil.showException( POEmailUI.this, ex );
                        }
                    });
                }
            }
        };

        thread.start();
    }

	/**
	 * Returns the address of the first row whose select property is TRUE. If that row's address is
	 * missing or fails the pattern, it names the contact and returns null; with no row selected,
	 * it asks the user to pick one and returns null.
	 */
	private String getSelectedEmail() {
		for (int i = 0; i < this.emailtoTable.getRowCount(); i++) {
			if (Boolean.TRUE.equals(emailtoTable.getElementByRowIndex(i).getClientProperty("select"))) {
				String email = (String)emailtoTable.getElementByRowIndex(i).getClientProperty("bb2.email");

				if (email != null && email.matches("^([a-z0-9A-Z]+[-_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"))
					return email;
				else {
					ClientUtil.showMessage(this, "\""
							+ (String)emailtoTable.getElementByRowIndex(i).getClientProperty("bb2.name")
							+ PurchasingUtil.getString("EmailUI.hasnolegalemailaddress"));
					return null;
				}
			}
		}
		ClientUtil.showMessage(this, PurchasingUtil.getString("EmailUI.Pleaseselectcontacttosendemail") );
		return null;
	}

	/**
	 * Joins the addresses with ";"; for example, {"a","b"} gives "a;b", a single entry is returned
	 * as is, and an empty array gives null.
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
	 * Reloads the contacts from the server and reinstalls them, which reapplies the preselection
	 * of the first PO-mail contact.
	 */
	private void refreshContact(){
		vendorContact = this.getContactFromVendor( addressID );
		emailtoTable.installTableData(vendorContact);
	}

	/**
	 * Reads the account-mode client property. When it is absent, the system account is used; any
	 * stored value other than "true" (ignoring case) selects the user's own account.
	 */
	public boolean isUseSystemEmailAccout(){
		String value = ClientUtil.loadClientProperty(ClientConst.SYSTEM_EMAILASSCOUT);
		if(value != null){
			return Boolean.parseBoolean(value);
		} else {
		    return true;
		}
	}

	public boolean checkEmailDomain(String email){
	    SmtpServerVO smtp = getSmtpServer();
	    if(smtp == null){
	        return false;
	    }
	    String senfrom = smtp.getUserName();
    	String domain = senfrom.substring(senfrom.indexOf("@")+1);
  	    	String currentDomain = email.substring(email.indexOf("@")+1);

  	    	if (currentDomain.equals(domain)) {
  	    		return true;
  	    	} else {
  	    		return false;
  	    	}
    }

	/**
	 * Fetches the configured SMTP server, returning null and printing the stack trace on a server
	 * error without showing a dialog.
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
	 * In system mode it tests a connection with the stored SMTP settings and credentials.
	 * Otherwise it uses the stored host and port with authentication on, TLS off, and the typed
	 * address and password. A server error is shown and counts as a failed connection.
	 */
	public boolean isConnectMail(){
		try {
			SmtpServerVO vo = CompanySettingServerActionManager.getInstance().getSmtpServer();
			boolean smtpConnect = false;
			String passwd = new String(txtCurrentUserPasswd.getPassword());
			String userName = txtCurrentUserName.getText().trim();
			if(isSystemEmailAccount){
				smtpConnect = CompanySettingServerActionManager.getInstance().testSmtpConnect(vo.getHost(), vo.getPort(), vo.isRequireAuth(),vo.isRequireTls(),vo.getUserName(), vo.getPassword());
			}else{
				smtpConnect = CompanySettingServerActionManager.getInstance().testSmtpConnect(vo.getHost(), vo.getPort(), true,false, userName, passwd);
			}
			return smtpConnect;
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
			return false;
		}
    }
}
