/*
 * A singleton login frame asks for a user, password, server and company, then logs in to the
 * server and replaces itself with the main window. The constructor builds the form, fills the
 * servers from Configure.Organization.servers, and fills the companies for the selected server. It
 * then restores the last user, server and company from the login properties file. login() checks
 * the input, points ClientContext at the chosen server and calls FacadeWrapper's login. Only if
 * that succeeds does it record the context, save the entries and open the main window.
 * setMainUIClassName must be called before a login succeeds, because openMainUI instantiates the
 * class by that name.
 */
package free;

import bb.common.BB2Login;
import bb.common.Configure;
import bb.gui.AbstractMainUI;
import bb.gui.BBConfiguration;
import bb.gui.ClientConst;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.GeneralUtil;
import bb.gui.server.FacadeWrapper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The login window: user, password, server and organization (from the organization list,
 * bb/common/Organization.txt). Logging in calls the server's login through FacadeWrapper and then
 * opens the main window of the class the client was started with; a refusal of the server is shown
 * as its reason.
 */
public class LoginUI extends JFrame {

	/**
	 * Used only when the main window cannot be created or shown.
	 */
	private static final Logger logger = Logger.getLogger(LoginUI.class);

	/**
	 * The keys of the login properties file under which the last successful user, server and
	 * company are kept.
	 */
	private static final String LAST_USER = "LastUser";

	private static final String LAST_SERVER = "LastServer";

	private static final String LAST_COMPANY = "LastCompany";

	/**
	 * Created on the first getInstance call and then reused, so the fields keep what was typed
	 * between calls.
	 */
	private static LoginUI instance = null;

	/**
	 * Must name a subclass of AbstractMainUI with a public no-argument constructor, since
	 * openMainUI casts a reflective newInstance to that type.
	 */
	private String mainUIClassName = null;

	private JTextField txtUserName = new JTextField(16);

	private JPasswordField txtPassword = new JPasswordField(16);

	private JComboBox cbServer = new JComboBox();

	private JComboBox cbCompany = new JComboBox();

	private JButton btnLogin = new JButton(GeneralUtil.getString("LoginUI.Login"));

	private JButton btnExit = new JButton(GeneralUtil.getString("LoginUI.Exit"));

	public static LoginUI getInstance() {
		if (instance == null) {
			instance = new LoginUI();
		}
		return instance;
	}

	private LoginUI() {
		setTitle(BBConfiguration.getAppName());
		setIconImage(FreeIconStore.BB2_FRAME_ICON);
		// Closing the window is handled by the window listener in init, which exits the process.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		init();
		// Runs after init because it selects items in combo boxes that init has filled.
		loadLastLogin();
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
		ClientUtil.setupWindow(this);
	}

	public void setMainUIClassName(String mainUIClassName) {
		this.mainUIClassName = mainUIClassName;
	}

	private void init() {
		JPanel form = new JPanel(new GridBagLayout());
		form.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
		addRow(form, 0, GeneralUtil.getString("LoginUI.UserName"), txtUserName);
		addRow(form, 1, GeneralUtil.getString("LoginUI.Password"), txtPassword);
		addRow(form, 2, GeneralUtil.getString("LoginUI.Server"), cbServer);
		addRow(form, 3, GeneralUtil.getString("LoginUI.Company"), cbCompany);

		Iterator<String> it = Configure.Organization.servers.keySet().iterator();
		while (it.hasNext()) {
			cbServer.addItem(it.next());
		}
		// A selection change also fires DESELECTED for the old item, so only SELECTED refills the
		// companies, once per change.
		cbServer.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					fillCompanies();
				}
			}
		});
		// Fills the companies for whichever server the combo box selected when its first item was
		// added, since the listener above fires only on later changes.
		fillCompanies();

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnLogin);
		buttons.add(btnExit);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter anywhere in the form runs login.
		getRootPane().setDefaultButton(btnLogin);

		btnLogin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				login();
			}
		});
		btnExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}

	/**
	 * Places the label right-aligned in column 0 and the field in column 1 on the given row; the
	 * field's weightx of 1 gives it all extra width.
	 */
	private void addRow(JPanel form, int row, String label, java.awt.Component field) {
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		c.gridy = row;
		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		form.add(new JLabel(label), c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		form.add(field, c);
	}

	/**
	 * Clears the list first so entries do not pile up on each server change. With no selected
	 * server, or a server missing from serverAndOrg, the full organizations list is used instead.
	 */
	private void fillCompanies() {
		cbCompany.removeAllItems();
		Object server = cbServer.getSelectedItem();
		LinkedHashSet<String> companies = server == null ? null : Configure.Organization.serverAndOrg.get(server.toString());
		if (companies == null) {
			companies = Configure.Organization.organizations;
		}
		Iterator<String> it = companies.iterator();
		while (it.hasNext()) {
			cbCompany.addItem(it.next());
		}
	}

	/**
	 * JComboBox ignores setSelectedItem for a value not in its list, so a saved server or company
	 * that no longer exists leaves the current choice.
	 */
	private void loadLastLogin() {
		Properties p = ClientUtil.loadProperties(ClientConst.getLoginMessPropertyFile());
		txtUserName.setText(p.getProperty(LAST_USER, ""));
		// The server is restored before the company because selecting it refills the company list
		// through the listener.
		if (p.getProperty(LAST_SERVER) != null) {
			cbServer.setSelectedItem(p.getProperty(LAST_SERVER));
		}
		if (p.getProperty(LAST_COMPANY) != null) {
			cbCompany.setSelectedItem(p.getProperty(LAST_COMPANY));
		}
	}

	/**
	 * Builds a fresh Properties with only these keys. The server is omitted when none was
	 * selected, so the next load keeps the default server.
	 */
	private void saveLastLogin(String user, String server, String company) {
		Properties p = new Properties();
		p.setProperty(LAST_USER, user);
		if (server != null) {
			p.setProperty(LAST_SERVER, server);
		}
		p.setProperty(LAST_COMPANY, company);
		ClientUtil.saveProperties(p, ClientConst.getLoginMessPropertyFile());
	}

	/**
	 * Logs in with the entered user and password, then opens the main window.
	 */
	public void login() {
		// The user name is trimmed and the password is taken exactly as typed.
		String user = txtUserName.getText().trim();
		String password = new String(txtPassword.getPassword());
		Object company = cbCompany.getSelectedItem();
		Object server = cbServer.getSelectedItem();
		// The user name and company are required; a missing server only means the current
		// ClientContext server is kept.
		if (user.length() == 0) {
			CommonUI.showInputRequied(txtUserName, GeneralUtil.getString("LoginUI.UserName"));
			return;
		}
		if (company == null) {
			CommonUI.showInputRequied(cbCompany, GeneralUtil.getString("LoginUI.Company"));
			return;
		}
		if (server != null && Configure.Organization.servers.get(server.toString()) != null) {
			ClientContext.setServer(Configure.Organization.servers.get(server.toString()));
		}
		BB2Login login = new BB2Login(user, password, company.toString());
		login.setLanguage(ClientContext.getLanguageCode());
		login.setClientIP(ClientUtil.getLocalIpAddress());
		login.setClientMAC(ClientUtil.getHardwareAddress());
		// On any failure the error is shown, the password is cleared and focused for a retry. The
		// context and the saved last login stay untouched.
		try {
			FacadeWrapper.getInstance().login(login);
		} catch (Exception ex) {
			CommonUI.showException(this, ex);
			txtPassword.setText("");
			txtPassword.requestFocus();
			return;
		}
		ClientContext.setUserName(user);
		ClientContext.setCompany(company.toString());
		saveLastLogin(user, server == null ? null : server.toString(), company.toString());
		txtPassword.setText("");
		openMainUI();
	}

	/**
	 * checkLicense runs before the login frame hides, so if it throws, the login frame stays
	 * visible and the error is shown.
	 */
	private void openMainUI() {
		try {
			AbstractMainUI mainUI = (AbstractMainUI) Class.forName(mainUIClassName).newInstance();
			mainUI.checkLicense();
			setVisible(false);
			mainUI.setVisible(true);
			if (mainUI instanceof MainUI) {
				final MainUI ui = (MainUI) mainUI;
				// Deferred with invokeLater so opening the first tree node runs after the main
				// window has been shown.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						ui.selectRoot();
					}
				});
			}
		} catch (Exception ex) {
			logger.error("can't open the main window", ex);
			CommonUI.showException(this, ex);
		}
	}
}
