package bb.gui.server;

import bb.common.Configure;

/**
 * Client side of the server module bb.access.bean.ManufacturingAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class ManServerActionManager extends AbstractServerActionManager {

	public static ManServerActionManager getInstance() {
		return new ManServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.MANUFACTURING;
	}
}
