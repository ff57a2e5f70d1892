package bb.gui.server;

import bb.common.Configure;

public class CompanySettingServerActionManager extends AbstractServerActionManager {

	private CompanySettingServerActionManager() {
	}

	public static CompanySettingServerActionManager getInstance() {
		return new CompanySettingServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.COMPANYSETTINGS;
	}
}
