package bb.gui.server;

import bb.common.Configure;

/**
 * Client side of the server module bb.access.bean.WorkOrderAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class WorkOrderServerActionManager extends AbstractServerActionManager {

	public static WorkOrderServerActionManager getInstance() {
		return new WorkOrderServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.WORKORDER;
	}
}
