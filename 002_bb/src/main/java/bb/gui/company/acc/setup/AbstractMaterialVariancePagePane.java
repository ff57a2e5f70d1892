package bb.gui.company.acc.setup;

import bb.common.AccountingSettingsVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AccountPickPane;
import bb.gui.swing.BB2UIButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * One variance account of standard costing on the inventory cost method page: the account is
 * picked and saved into the accounting settings, and the page is checked again. Subclasses say
 * which account of the settings it is and how it is checked.
 */
public abstract class AbstractMaterialVariancePagePane extends JPanel
{
	private static final long serialVersionUID = 1L;

	protected PageInventoryCostMethodPane parentPane;

	protected AccountPickPane txtAccount = new AccountPickPane();

	private BB2UIButton btnSave = new BB2UIButton(bb.gui.company.CompanySettingsUtil.getString("AbstractMaterialVariancePagePane.Save"));

	public AbstractMaterialVariancePagePane(PageInventoryCostMethodPane parentPane)
	{
		super(new BorderLayout(5, 0));
		this.parentPane = parentPane;
		add(txtAccount, BorderLayout.CENTER);
		add(btnSave, BorderLayout.EAST);
		btnSave.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				save();
			}
		});
	}

	/**
	 * Shows the account of the settings.
	 */
	public void initData(AccountingSettingsVO vo)
	{
		txtAccount.setText(getAccountNumber(vo));
	}

	/**
	 * The settings are fetched again from the server rather than reused from initData, and only
	 * this one account is changed before saving. After a server error the page is not checked
	 * again.
	 */
	void save()
	{
		try
		{
			AccountingSettingsVO vo = CompanySettingServerActionManager.getInstance().getAccountingSettings();
			// A blank entry is stored as an empty string, which checkError reports as not set.
			setAccountNumber(vo, txtAccount.getText().trim());
			CompanySettingServerActionManager.getInstance().updateAccoutingSettings(vo);
			parentPane.checkError(vo);
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
		}
	}

	public abstract String getAccountLabelString();

	public abstract String getAccountNumber(AccountingSettingsVO vo);

	public abstract void setAccountNumber(AccountingSettingsVO vo, String accountNumber);

	public abstract String getTitle();

	/**
	 * Adds the findings about the account to the page.
	 */
	public abstract void checkError(AccountingSettingsVO vo) throws ServerActionException;
}
