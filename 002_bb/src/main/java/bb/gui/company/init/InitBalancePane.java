package bb.gui.company.init;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.BB2UIButton;
import bb.gui.company.AccountBalanceSetupSearchPane;
import bb.gui.server.AccountingServerActionManager;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The opening balances of the balance sheet accounts; the button opens them to be entered.
 */
public class InitBalancePane extends JPanel implements WizardPage
{
	private static final long serialVersionUID = 1L;

	public static final String INIT_STEP = "InitBalance";

	private JLabel lbCount = new JLabel();

	private BB2UIButton btnOpen = new BB2UIButton(CompanySettingsUtil.getString("InitBalancePane.Open"));

	private int count = 0;

	private boolean isNext = true;

	public InitBalancePane()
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
					ClientUI ui = new AccountBalanceSetupSearchPane().getSearchResultUI();
					// A null result means the search found nothing to show, and no tab is opened.
					if (ui != null)
						AbstractMainUI.getInstance().showTab(ui);
				}
				catch (ServerActionException ex)
				{
					ClientUtil.showException(InitBalancePane.this, ex);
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
			// When the read fails, the count keeps its last value and the label shows that.
			count = AccountingServerActionManager.getInstance().findAllAccountBalances().size();
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
		}
		lbCount.setText(CompanySettingsUtil.getString("InitBalancePane.Count", String.valueOf(count)));
	}

	/**
	 * Nothing is kept on the page itself: what it sets up is saved by the screen it opens.
	 */
	public boolean saveUIData()
	{
		return true;
	}

	public Vector<String> checkError()
	{
		Vector<String> errors = new Vector<String>();
		// This counts again on every check, so balances entered in the opened screen are seen
		// without reopening the page.
		initUIData();
		// Passing needs at least one opening balance.
		if (count == 0)
			errors.add(CompanySettingsUtil.getString("InitBalancePane.NoBalance"));
		return errors;
	}

	public Vector<String> checkWaring()
	{
		return new Vector<String>();
	}

	public boolean showErrorMessage()
	{
		// Each call reads the balances from the server again.
		return !checkError().isEmpty();
	}
}
