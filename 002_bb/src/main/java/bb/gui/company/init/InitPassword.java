/*
 * Sets a new password for the logged-in user through two password fields. checkError fails when
 * the two texts differ. checkWaring warns when the first field is empty. saveUIData sends a
 * non-empty password for the user name held in the client context and then blanks both fields. An
 * empty password is saved as a no-op, so the wizard can pass the page with a warning only.
 */
package bb.gui.company.init;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.TableLayout;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * A new password for the user who sets up the company: typed twice, it replaces the password the
 * installation came with. Left empty, the password stays as it is.
 */
public class InitPassword extends JPanel implements WizardPage
{
	private static final long serialVersionUID = 1L;

	public static final String INIT_STEP = "InitPassword";

	JPasswordField txtPassword = new JPasswordField();

	JPasswordField txtConfirm = new JPasswordField();

	private boolean isNext = true;

	public InitPassword()
	{
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		setLayout(new TableLayout(10, 5));
		add(new JLabel(CompanySettingsUtil.getString("InitPassword.Password")));
		add(txtPassword);
		add(new JLabel(CompanySettingsUtil.getString("InitPassword.Confirm")));
		add(txtConfirm);
	}

	/**
	 * Whether the user is moving on to the next page (true) or back (false).
	 */
	public void setIsNext(boolean isNext)
	{
		this.isNext = isNext;
	}

	public String getInitStep()
	{
		return INIT_STEP;
	}

	/**
	 * Both fields are blanked every time the page is filled; nothing is read from the server for
	 * this page.
	 */
	public void initUIData()
	{
		txtPassword.setText("");
		txtConfirm.setText("");
	}

	public boolean saveUIData()
	{
		String password = new String(txtPassword.getPassword());
		// An empty first field means no change: nothing is sent and the page counts as saved. For
		// example, with both fields empty checkError sees equal texts, and the save ends here.
		if (password.length() == 0)
			return true;
		try
		{
			SecurityServerActionManager.getInstance().updateUserPassword(password, ClientContext.getUserName());
			// The typed text is cleared only once the server has accepted it; on failure the
			// fields keep it so the user can try again.
			initUIData();
			return true;
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
			return false;
		}
	}

	public Vector<String> checkError()
	{
		Vector<String> errors = new Vector<String>();
		// The full texts are compared, so one field filled and the other empty is an error, while
		// both empty is not.
		if (!new String(txtPassword.getPassword()).equals(new String(txtConfirm.getPassword())))
			errors.add(CompanySettingsUtil.getString("InitPassword.NotSame"));
		return errors;
	}

	public Vector<String> checkWaring()
	{
		Vector<String> warnings = new Vector<String>();
		// Only the first field is tested, because a mismatch with the second one is already
		// reported by checkError.
		if (txtPassword.getPassword().length == 0)
			warnings.add(CompanySettingsUtil.getString("InitPassword.NotChanged"));
		return warnings;
	}

	public boolean showErrorMessage()
	{
		return !checkError().isEmpty();
	}
}
