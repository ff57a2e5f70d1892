package bb.gui.server;

import bb.common.Configure;

/**
 * Client side of the server module bb.access.bean.SalesAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class SalesServerActionManager extends AbstractServerActionManager {

	public static SalesServerActionManager getInstance() {
		return new SalesServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.SALES;
	}
}
