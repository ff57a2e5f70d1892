/*
 * Opens the company's SMTP settings from the home page. With none stored on the server it opens
 * the update screen on an empty SmtpServerVO; otherwise it opens a MailSettingUI filled with the
 * stored settings.
 */
package bb.gui.company;

import bb.common.SmtpServerVO;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

/**
 * Opens the mail (SMTP) settings of the company.
 */
public class CompanyHomeMailSetting extends HomePageBaseSearchPane
{
	private static final long serialVersionUID = 1L;

	public CompanyHomeMailSetting()
	{
		super(CompanySettingsUtil.getString("CompanyHomeMailSetting.SearchButton"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		SmtpServerVO vo = CompanySettingServerActionManager.getInstance().getSmtpServer();
		if (vo == null)
			return new UpdateMailSettingUI(new SmtpServerVO(), true);
		MailSettingUI ui = new MailSettingUI();
		ui.setVO(vo);
		return ui;
	}
}
