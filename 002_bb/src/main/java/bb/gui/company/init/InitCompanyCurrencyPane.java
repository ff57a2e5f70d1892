/*
 * Shows the company's book currency in a combo box and writes it to the company settings record on
 * the server. initUIData selects the stored currency when there is one, checkError refuses an
 * empty choice, and saveUIData reads the settings again, sets the currency on them, sends them
 * back and then clears the settings manager's cache. Save returns false after showing the error,
 * and true once the update is done.
 */
package bb.gui.company.init;

import bb.common.CompanyVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.CurrencyComboBox;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.company.CompanySettingsUtil;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The currency the company keeps its books in.
 */
public class InitCompanyCurrencyPane extends JPanel implements WizardPage
{
	private static final long serialVersionUID = 1L;

	public static final String INIT_STEP = "InitCurrency";

	CurrencyComboBox txtCurrency = new CurrencyComboBox();

	private boolean isNext = true;

	public InitCompanyCurrencyPane()
	{
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		setLayout(new TableLayout(10, 5));
		add(new JLabel(CompanySettingsUtil.getString("InitCompanyCurrencyPane.Currency")));
		add(txtCurrency);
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

	public void initUIData()
	{
		try
		{
			CompanyVO vo = CompanySettingServerActionManager.getInstance().getCompanySettings();
			// An absent or empty stored currency leaves the combo box's current selection as it
			// is.
			if (vo != null && vo.getCurrency() != null && vo.getCurrency().length() > 0)
				txtCurrency.setSelectedItem(vo.getCurrency());
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
		}
	}

	public boolean saveUIData()
	{
		try
		{
			// The settings are fetched again rather than kept from initUIData, so the other fields
			// sent back are the ones just read.
			CompanyVO vo = CompanySettingServerActionManager.getInstance().getCompanySettings();
			vo.setCurrency(String.valueOf(txtCurrency.getSelectedItem()));
			CompanySettingServerActionManager.getInstance().updateCompanySettings(vo);
			// Reached only after a successful update; a failed update skips it through the
			// exception and the method returns false.
			CompanySettingServerActionManager.clearCache();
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
		// A null item and an item whose text is empty both count as no currency.
		if (txtCurrency.getSelectedItem() == null || txtCurrency.getSelectedItem().toString().length() == 0)
			errors.add(CompanySettingsUtil.getString("InitCompanyCurrencyPane.NoCurrency"));
		return errors;
	}

	public Vector<String> checkWaring()
	{
		return new Vector<String>();
	}

	public boolean showErrorMessage()
	{
		return !checkError().isEmpty();
	}
}
