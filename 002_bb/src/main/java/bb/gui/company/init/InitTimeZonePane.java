/*
 * Shows the company's time zone in a combo box of TimeZone objects and stores its ID in the
 * company settings on the server. initUIData turns a stored ID back into a TimeZone and selects
 * it. saveUIData reads the settings again, writes the selected zone's ID, sends them back and
 * clears the settings manager's cache. checkError only asks that some zone be selected.
 */
package bb.gui.company.init;

import bb.common.CompanyVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TimeZoneComboBox;

import java.util.TimeZone;
import bb.gui.company.CompanySettingsUtil;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The time zone of the company, in which dates are shown and kept.
 */
public class InitTimeZonePane extends JPanel implements WizardPage
{
	private static final long serialVersionUID = 1L;

	public static final String INIT_STEP = "InitTimeZone";

	TimeZoneComboBox txtTimeZone = new TimeZoneComboBox();

	private boolean isNext = true;

	public InitTimeZonePane()
	{
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		setLayout(new TableLayout(10, 5));
		add(new JLabel(CompanySettingsUtil.getString("InitTimeZonePane.TimeZone")));
		add(txtTimeZone);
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
			// An absent or empty stored ID leaves the selection unchanged; for an ID
			// java.util.TimeZone does not know, getTimeZone returns the GMT zone.
			if (vo != null && vo.getTimeZone() != null && vo.getTimeZone().length() > 0)
				txtTimeZone.setSelectedItem(TimeZone.getTimeZone(vo.getTimeZone()));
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
			// The settings are fetched afresh so that the update sends back the other fields as
			// the server has them now.
			CompanyVO vo = CompanySettingServerActionManager.getInstance().getCompanySettings();
			// The combo box holds TimeZone objects, but the settings keep only the ID text, for
			// example "Europe/Berlin".
			vo.setTimeZone(((TimeZone) txtTimeZone.getSelectedItem()).getID());
			CompanySettingServerActionManager.getInstance().updateCompanySettings(vo);
			CompanySettingServerActionManager.clearCache();
			// The cache is cleared only after the update succeeded; on failure the method returns
			// false once the error is shown.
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
		if (txtTimeZone.getSelectedItem() == null)
			errors.add(CompanySettingsUtil.getString("InitTimeZonePane.NoTimeZone"));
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
