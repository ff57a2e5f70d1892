package bb.gui.server;

import bb.common.Configure;

/**
 * Client side of the server module bb.access.bean.AccountingAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class AccountingServerActionManager extends AbstractServerActionManager {

	public static AccountingServerActionManager getInstance() {
		return new AccountingServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.ACCOUNTING;
	}
}
