/*
 * Form for creating a user account, either as a new user or as a copy of an existing user held in
 * a User2UserAgent. init builds the Swing layout and, in copy mode, fills in the name and
 * comments. add validates the fields with check, then either sends a BizboxUserVO to addUser or
 * fills the agent and calls copyUserToUser. In both cases the resulting user is kept in vo, which
 * getFollowingUI then opens in an update tab.
 */
package bb.app.lite2.security.user;

import bb.common.BizboxUserVO;
import bb.common.Configure;
import bb.common.User2UserAgent;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.WindowUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.hr.EmployeeActionManager;
import bb.gui.hr.EmployeePickerPane;
import bb.gui.hr.HumanResourceUtil;
import bb.gui.security.SecurityUtil;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.rule.BB2PasswordChecker;
import bb.gui.swing.rule.CheckerBuilder;
import bb.gui.swing.rule.NotEmptyChecker;
import bb.gui.swing.rule.TextEqualChecker;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import calralia.swing.LabelValueLayout;

public class AddUserUI extends AddActionPane{
	BorderLayout layout= new BorderLayout();
	JPanel mainPane= new JPanel();
	
	JPanel mainPane2 = new JPanel();
	
	JLabel lbUserName = new JLabel();
	JTextField txtUserName = new JTextField();
	JLabel lbComments = new JLabel();
	JTextArea txtComments = new JTextArea();
	JLabel lbPassword = new JLabel();
	JLabel lbPwdConfirm = new JLabel();
	JPasswordField txtPwdConfirm = new JPasswordField();
	JPasswordField txtPwd = new JPasswordField();
	JLabel lbUserType = new JLabel();
	JPanel jPanel1 = new JPanel();
	/**
	 * Holds the employee id that is sent as the ref id for employee users. Its text field and pick
	 * button are disabled while Customer is selected.
	 */
	EmployeePickerPane txtEmployeeID= new EmployeePickerPane();
	BrowserButton btnEmployeeID = new BrowserButton();
	JPanel jPanel2 = new JPanel();
	JRadioButton rbEmployee = new JRadioButton();
	JRadioButton rbCustomer = new JRadioButton();
	ButtonGroup group = new ButtonGroup();
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout = new BorderLayout();
	JLabel lbEmployee = new JLabel();
	/**
	 * Starts as an empty BizboxUserVO and is replaced by the server's result in add.
	 * getFollowingUI only checks it for null.
	 */
	BizboxUserVO vo = new BizboxUserVO();
	JLabel adLabel = new JLabel();
	
	/**
	 * A non-null value switches the form to copy mode. Only the one-argument constructor sets it,
	 * and it does so before init runs, because init reads it to fill in fields.
	 */
	User2UserAgent agent = null;
	
	public AddUserUI(){
		init();
		ClientUtil.setupWindow(this);
	}
	/**
	 * Prefills the form from the given agent, so the new user is created as a copy.
	 */
	public AddUserUI(User2UserAgent agent){
		this.agent = agent;
		init();
		ClientUtil.setupWindow(this);
	}
	private void init(){
		mainPane.setLayout(new LabelValueLayout());
        this.lbUserName.setText(ClientUtil.getRequisiteLabelString(SecurityUtil.getString("AddUserUI.UserName")));
		txtUserName.setText("");
        this.lbComments.setText(SecurityUtil.getString("AddUserUI.Comments"));
		txtComments.setVerifyInputWhenFocusTarget(true);
		txtComments.setLineWrap(true);
		// Comments wrap at character boundaries, not at words, inside a four-row area.
		txtComments.setWrapStyleWord(false);
		txtComments.setRows(4);
        this.lbPassword.setText(ClientUtil.getRequisiteLabelString(SecurityUtil.getString("AddUserUI.Password")));
        this.lbPwdConfirm.setText(ClientUtil.getRequisiteLabelString(SecurityUtil.getString("AddUserUI.ConfirmPassword")));
        this.lbUserType.setText(SecurityUtil.getString("AddUserUI.UserType"));
		jPanel1.setLayout(new BorderLayout());
		txtEmployeeID.setText("");
		txtEmployeeID.getTextField().setColumns(10);
		txtPwd.setText("");
		txtPwdConfirm.setText("");
		jPanel2.setLayout(new BorderLayout());
		rbEmployee.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		// Employee is selected by default, so the employee-id controls start out enabled.
		rbEmployee.setSelected(true);
        this.rbEmployee.setText(SecurityUtil.getString("AddUserUI.Employee"));
		rbCustomer.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		rbCustomer.setText(SecurityUtil.getString("SecurityUtil.Customer"));
		// Only rbCustomer has a listener. Both buttons share a ButtonGroup, so selecting Employee
		// deselects Customer and fires it too, which keeps the employee controls in step with the
		// Customer state.
		rbCustomer.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				rbCustomer_itemStateChanged(e);
			}
		});
		jPanel2.setBorder(BorderFactory.createEmptyBorder());
		jPanel3.setLayout(borderLayout);
        this.lbEmployee.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        this.lbEmployee.setText(ClientUtil.getRequisiteLabelString(SecurityUtil.getString("AddUserUI.EmployeeID")));
		borderLayout.setHgap(0);
		borderLayout.setVgap(0);
		btnEmployeeID.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnEmployeeID_actionPerformed(e);
			}
		});
		this.setLayout(new BorderLayout());
		this.add(mainPane,BorderLayout.CENTER);
		mainPane.add(this.lbUserName, null);
		mainPane.add(this.txtUserName, null);
		mainPane.add(lbPassword, null);
		mainPane.add(this.txtPwd, null);
		mainPane.add(this.lbPwdConfirm, null);
		mainPane.add(this.txtPwdConfirm, null);
		// The user-type row uses nested panels: the Customer radio sits on top, and below it is
		// the Employee radio, with the employee label, id field and card button to its right.
		mainPane.add(lbUserType, null);
		mainPane.add(jPanel1, null);
		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jPanel3, BorderLayout.EAST);
		JPanel btnPane= new JPanel(new BorderLayout());
		btnPane.add(btnEmployeeID);
		jPanel3.add(btnPane, BorderLayout.EAST);
		jPanel3.add(txtEmployeeID, BorderLayout.CENTER);
		jPanel3.add(lbEmployee, BorderLayout.WEST);
		jPanel2.add(rbEmployee, BorderLayout.WEST);
		jPanel1.add(rbCustomer, BorderLayout.NORTH);
		mainPane.add(this.lbComments, null);		
		mainPane.add(new JScrollPane(txtComments),null);
		group.add(rbCustomer);
		group.add(rbEmployee);
		WindowUtil.setRequestFocus(txtUserName);
		
		// Copy mode fills in only the original user name (selected, so typing replaces it) and the
		// comments. Password, type and employee id start blank or at their defaults.
		if(agent != null){
			txtUserName.setText(agent.getOriginalUserName());
			txtUserName.selectAll();
			txtComments.setText(agent.getComments());
		}
	}
	void btnPickEmployee_actionPerformed(ActionEvent e) {
		String employeeId= HumanResourceUtil.pickEmployeeID(true,this, false, "");
        if (employeeId != null)
			txtEmployeeID.setText(employeeId);
	}
	void rbCustomer_itemStateChanged(ItemEvent e) {
		// The three controls are enabled exactly when Customer is not selected.
		txtEmployeeID.getPickButton().setEnabled(!rbCustomer.isSelected());
		btnEmployeeID.setEnabled(!rbCustomer.isSelected());
		txtEmployeeID.getTextField().setEnabled(!rbCustomer.isSelected());
	}
	void btnEmployeeID_actionPerformed(ActionEvent e) {
		// The id is read from the field as typed and passed straight to the employee card.
		String id = txtEmployeeID.getText();
		EmployeeActionManager.showEmployeeCard(this,id);
	}
    public boolean add() throws Exception
    {
    	// Both the new-user path and the copy path run check() before anything is sent.
    	if(agent == null){
			if(check()){
					BizboxUserVO newUser = new BizboxUserVO();
					newUser.setUserName(txtUserName.getText());
					// getPassword returns a char array, which is turned into a String for the
					// value object.
					newUser.setPassword(new String(txtPwd.getPassword()));
					// type 1: customer, type 0: employee
					if (rbCustomer.isSelected())
						newUser.setType(Configure.UserType.TYPE_CUSTOMER);
					// Only an employee user gets a ref id, copied from the employee field.
					if (rbEmployee.isSelected()){
						newUser.setType(Configure.UserType.TYPE_EMPLOYEE);
						newUser.setRefId(txtEmployeeID.getText());
					}
					newUser.setComment(txtComments.getText());
					// The user returned by the server replaces vo, which getFollowingUI opens
					// later.
					vo= SecurityServerActionManager.getInstance().addUser(newUser);
					return true;
					
			}
			else
				return false;
    	}else{
    		if(!check())
    			return false;
    		// The agent passed in is reused and overwritten with the form values before the copy
    		// is requested.
    		agent.setUserName(txtUserName.getText());
	        agent.setPassword(new String(txtPwd.getPassword()));
	        agent.setComments(txtComments.getText());
			
			if (rbCustomer.isSelected())
				agent.setType(Configure.UserType.TYPE_CUSTOMER);
			if (rbEmployee.isSelected()){
				agent.setType(Configure.UserType.TYPE_EMPLOYEE);
				agent.setRefId(txtEmployeeID.getText());
			}
			// copyUserToUser returns the new user name, which is then used to load the full user
			// into vo.
			String userName = SecurityServerActionManager.getInstance().copyUserToUser(agent);
			vo = SecurityServerActionManager.getInstance().getUserByPk(userName);
			return true;
    	}
	}
		
	private boolean check(){
		 CheckerBuilder checkBuilder = new CheckerBuilder(this);
        // The user name must not be empty, each password field must pass BB2PasswordChecker, and
        // the two passwords must be equal. All four checkers are added to one CheckerBuilder, and
        // its check result is returned.
        boolean isPass = checkBuilder.append(new NotEmptyChecker(SecurityUtil.getString("AddUserUIChecker.UserName"), this.txtUserName))
                .append(new BB2PasswordChecker(SecurityUtil.getString("AddUserUIChecker.Password"), this.txtPwd))
                .append(new BB2PasswordChecker(SecurityUtil.getString("AddUserUIChecker.Password"), this.txtPwdConfirm))
                .append(new TextEqualChecker(SecurityUtil.getString("AddUserUIChecker.Password"), this.txtPwd, txtPwdConfirm)).check();	
		if(!isPass) return false;
		else return true;
	}
	public ClientUI getFollowingUI() throws Exception {
		// Opens the update screen for the user just created or copied, looked up by vo's user
		// name. null is returned because the tab is opened here.
		if(vo != null)
			AbstractMainUI.getInstance().showTab(UserActionManager.createUpdateUI(this, vo.getUserName()));
		return null;
	}
}
