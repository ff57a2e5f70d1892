package bb.gui.company.init;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.BB2UIButton;
import bb.gui.acc.gl.GLHomePageAccountCategoryPane;
import bb.gui.server.AccountingServerActionManager;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The categories of the balance sheet accounts: at least one must be set up; the button opens them.
 */
public class InitAccountCategoryPane extends JPanel implements WizardPage
{
	private static final long serialVersionUID = 1L;

	public static final String INIT_STEP = "InitAccountCategory";

	private JLabel lbCount = new JLabel();

	private BB2UIButton btnOpen = new BB2UIButton(CompanySettingsUtil.getString("InitAccountCategoryPane.Open"));

	/**
	 * Kept from the last initUIData; checkError counts again before it reads it.
	 */
	private int count = 0;

	private boolean isNext = true;

	public InitAccountCategoryPane()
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
				try
				{
					// A new pane on each click; its list opens as a tab of the main window, where
					// the categories are set up. A null UI opens nothing.
					ClientUI ui = new GLHomePageAccountCategoryPane().getSearchResultUI();
					if (ui != null)
						AbstractMainUI.getInstance().showTab(ui);
				}
				catch (ServerActionException ex)
				{
					ClientUtil.showException(InitAccountCategoryPane.this, ex);
				}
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
			// On a server failure the count keeps its last value, 0 at first, and the label still
			// shows it, so checkError then reports no category.
			count = AccountingServerActionManager.getInstance().getAllAccountsChartCategoryCount();
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
		}
		lbCount.setText(CompanySettingsUtil.getString("InitAccountCategoryPane.Count", String.valueOf(count)));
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
			errors.add(CompanySettingsUtil.getString("InitAccountCategoryPane.NoCategory"));
		return errors;
	}

	public Vector<String> checkWaring()
	{
		return new Vector<String>();
	}

	/**
	 * True while no category is set up; each call asks the server again through checkError.
	 */
	public boolean showErrorMessage()
	{
		return !checkError().isEmpty();
	}
}
