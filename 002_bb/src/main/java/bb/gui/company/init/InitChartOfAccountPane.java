package bb.gui.company.init;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.BB2UIButton;
import bb.gui.acc.gl.FiscalYearActionManager;
import bb.gui.acc.gl.GLHomePageChartOfAccountsPane;
import bb.app.lite2.acc.gl.GLHomePageTransactionTypesPane;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.server.AccountingServerActionManager;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The chart of accounts, the fiscal years and the transaction types: at least one account and one
 * fiscal year must be set up; the buttons open their lists.
 */
public class InitChartOfAccountPane extends JPanel implements WizardPage
{
	private static final long serialVersionUID = 1L;

	public static final String INIT_STEP = "InitChartOfAccount";

	private JLabel lbCount = new JLabel();

	private BB2UIButton btnOpen = new BB2UIButton(CompanySettingsUtil.getString("InitChartOfAccountPane.Open"));

	private BB2UIButton btnFiscalYears = new BB2UIButton(CompanySettingsUtil.getString("InitChartOfAccountPane.FiscalYears"));

	private BB2UIButton btnTypes = new BB2UIButton(CompanySettingsUtil.getString("InitChartOfAccountPane.TransactionTypes"));

	private int count = 0;

	private int years = 0;

	private boolean isNext = true;

	public InitChartOfAccountPane()
	{
		super(new FlowLayout(FlowLayout.LEFT, 10, 10));
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		add(lbCount);
		add(btnOpen);
		add(btnFiscalYears);
		add(btnTypes);
		// Each button gets its own pane, made once here and used again on every click.
		open(btnOpen, new GLHomePageChartOfAccountsPane());
		open(btnFiscalYears, new FiscalYearActionManager.FiscalYearSearchPane());
		open(btnTypes, new GLHomePageTransactionTypesPane());
	}

	/**
	 * The button opens the list of the search pane in the main window.
	 */
	private void open(BB2UIButton button, final HomePageBaseSearchPane pane)
	{
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// A failure of the search is shown over this page; a null UI opens no tab.
					ClientUI ui = pane.getSearchResultUI();
					if (ui != null)
						AbstractMainUI.getInstance().showTab(ui);
				}
				catch (ServerActionException ex)
				{
					ClientUtil.showException(InitChartOfAccountPane.this, ex);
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
		// If counting the accounts fails, the years are not counted and keep their last value; the
		// failure is shown and the label is still updated.
		try
		{
			count = AccountingServerActionManager.getInstance().getAllAccountsChartsCount();
			years = AccountingServerActionManager.getInstance().getAllFiscalYearSettingsCount();
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
		}
		// The text takes two values: the number of accounts first, then the number of fiscal
		// years.
		lbCount.setText(CompanySettingsUtil.getString("InitChartOfAccountPane.Count", new String[] { String.valueOf(count), String.valueOf(years) }));
	}

	/**
	 * Nothing is kept on the page itself: what it sets up is saved by the screen it opens.
	 */
	public boolean saveUIData()
	{
		return true;
	}

	/**
	 * Counted again, as the accounts and years are set up in the main window meanwhile.
	 */
	public Vector<String> checkError()
	{
		initUIData();
		Vector<String> errors = new Vector<String>();
		// Both errors can be listed at once, as each is checked on its own.
		if (count == 0)
			errors.add(CompanySettingsUtil.getString("InitChartOfAccountPane.NoAccount"));
		if (years == 0)
			errors.add(CompanySettingsUtil.getString("InitChartOfAccountPane.NoFiscalYear"));
		return errors;
	}

	public Vector<String> checkWaring()
	{
		return new Vector<String>();
	}

	public boolean showErrorMessage()
	{
		// True while accounts or fiscal years are missing; each call asks the server again through
		// checkError.
		return !checkError().isEmpty();
	}
}
