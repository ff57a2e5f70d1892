package bb.gui.company.init;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.BB2UIButton;
import bb.gui.base.AddUI;
import bb.gui.hr.EmployeeAddPane;
import bb.gui.server.HRServerActionManager;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The employees of the company: at least one must be set up; the button opens the form to add one.
 */
public class InitEmployeePane extends JPanel implements WizardPage
{
	private static final long serialVersionUID = 1L;

	public static final String INIT_STEP = "InitEmployee";

	private JLabel lbCount = new JLabel();

	private BB2UIButton btnOpen = new BB2UIButton(CompanySettingsUtil.getString("InitEmployeePane.Open"));

	private int count = 0;

	private boolean isNext = true;

	public InitEmployeePane()
	{
		super(new FlowLayout(FlowLayout.LEFT, 10, 10));
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		add(lbCount);
		add(btnOpen);
		btnOpen.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The add form opens in a tab of the main window, titled with the text of the
				// button; a null UI opens nothing.
				ClientUI ui = AddUI.createAddDialog(new EmployeeAddPane(), CompanySettingsUtil.getString("InitEmployeePane.Open"));
				if (ui != null)
					AbstractMainUI.getInstance().showTab(ui);
			}
		});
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
	 * Counts what is set up so far.
	 */
	public void initUIData()
	{
		try
		{
			// Counted with empty filters; on a server failure the count keeps its last value and
			// the label still shows it.
			count = HRServerActionManager.getInstance().getEmployeeCount("", "", "", null, false, false);
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
		}
		lbCount.setText(CompanySettingsUtil.getString("InitEmployeePane.Count", String.valueOf(count)));
	}

	/**
	 * Nothing is kept on the page itself: what it sets up is saved by the screen it opens.
	 */
	public boolean saveUIData()
	{
		return true;
	}

	/**
	 * Counted again, as they are set up in the main window meanwhile.
	 */
	public Vector<String> checkError()
	{
		initUIData();
		Vector<String> errors = new Vector<String>();
		if (count == 0)
			errors.add(CompanySettingsUtil.getString("InitEmployeePane.NoEmployee"));
		return errors;
	}

	public Vector<String> checkWaring()
	{
		return new Vector<String>();
	}

	public boolean showErrorMessage()
	{
		// True while no employee is set up; each call counts again through checkError.
		return !checkError().isEmpty();
	}
}
