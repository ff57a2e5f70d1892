package bb.gui.server;

import bb.common.Configure;

/**
 * Client side of the server module bb.access.bean.WareHouseAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class WarehouseServerActionManager extends AbstractServerActionManager {

	public static WarehouseServerActionManager getInstance() {
		return new WarehouseServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.WAREHOUSE;
	}
}
