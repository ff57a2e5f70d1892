/*
 * Adds a portal user from the home page. The outer pane holds the portal type, C by default or the
 * value given to the constructor, and passes it to each new SgUserAddPane. That form requires user
 * name, password and customer, checked in that order, and takes full name, e-mail, phone, mobile
 * and fax as optional. add sends them as an SgClientProgramUserVO tagged with the type through
 * addSgClientProgramUser, and succeeds only when the server returns a record.
 */
package bb.gui.sales.so;

import bb.common.Constant;
import bb.common.SgClientProgramUserVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.homepage.HomePageAddPane;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Home page entry that adds a user of the SG (customer service) or DG (distributor) portal: the login of a customer's contact.
 */
public class SalesOrderHomePageAddSgUserPane extends HomePageAddPane {

	/**
	 * The portal of the users added here: Constant.SGType.C or D.
	 */
	private String type = Constant.SGType.C;

	/**
	 * The no-argument constructor builds panes for portal type C.
	 */
	public SalesOrderHomePageAddSgUserPane() {
		this(Constant.SGType.C);
	}

	public SalesOrderHomePageAddSgUserPane(String type) {
		this.type = type;
	}

	public AddActionPane getAddActionPane() {
		// A new form is built for each request, carrying the type fixed when this pane was
		// constructed.
		return new SgUserAddPane(type);
	}

	public String getAddUiTitle() {
		return SalesUtil.getString("SgUserAddPane.Title");
	}

	public String getButtonText() {
		return SalesUtil.getString("SalesOrderHomePageAddSgUserPane.2Add");
	}

	/**
	 * A new portal user: login, password, customer and contact data.
	 */
	static class SgUserAddPane extends AddActionPane {

		private JTextField txtUserName = new JTextField(15);

		private JPasswordField txtPassword = new JPasswordField(15);

		private AddressBrowserPickPane txtCustomer = new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER);

		private JTextField txtFullName = new JTextField(15);

		private JTextField txtEmail = new JTextField(15);

		private JTextField txtPhone = new JTextField(15);

		private JTextField txtMobile = new JTextField(15);

		private JTextField txtFax = new JTextField(15);

		/**
		 * A copy of the outer pane's type, set once in the constructor and written into every
		 * record this form sends.
		 */
		private String type;

		private SgClientProgramUserVO vo = null;

		SgUserAddPane(String type) {
			this.type = type;
			setLayout(new TableLayout(10, 5, true));
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("SgUser.UserName"))));
			add(txtUserName);
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("SgUser.Password"))));
			add(txtPassword);
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("SgUser.CustomerID"))));
			add(txtCustomer);
			add(new JLabel(SalesUtil.getString("SgUser.FullName")));
			add(txtFullName);
			add(new JLabel(SalesUtil.getString("SgUser.Email")));
			add(txtEmail);
			add(new JLabel(SalesUtil.getString("SgUser.Phone")));
			add(txtPhone);
			add(new JLabel(SalesUtil.getString("SgUser.Mobile")));
			add(txtMobile);
			add(new JLabel(SalesUtil.getString("SgUser.Fax")));
			add(txtFax);
		}

		public boolean add() throws Exception {
			ClientUtil.trimWindowTextFields(this);
			if (txtUserName.getText().trim().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("SgUser.UserNameIsRequired"));
				return false;
			}
			// The password is read from getPassword into a String; both the check and the stored
			// value use it as returned, with no trim in this method.
			if (new String(txtPassword.getPassword()).length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("SgUser.PasswordIsRequired"));
				return false;
			}
			// The customer is checked last; its text is used untrimmed, both for the check and for
			// custID.
			if (txtCustomer.getText().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("SgUser.CustomerIDIsRequired"));
				return false;
			}
			SgClientProgramUserVO record = new SgClientProgramUserVO();
			record.setUserName(txtUserName.getText().trim());
			record.setPassword(new String(txtPassword.getPassword()));
			record.setCustID(txtCustomer.getText());
			record.setFullName(txtFullName.getText().trim());
			record.setUserEmail(txtEmail.getText().trim());
			record.setPhone(txtPhone.getText().trim());
			record.setMobile(txtMobile.getText().trim());
			record.setFax(txtFax.getText().trim());
			// The type decides which portal the new login belongs to.
			record.setType(type);
			vo = SalesServerActionManager.getInstance().addSgClientProgramUser(record);
			return vo != null;
		}
	}
}
