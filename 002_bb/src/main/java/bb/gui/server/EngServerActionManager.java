package bb.gui.server;

import bb.common.Configure;

public class EngServerActionManager extends AbstractServerActionManager {

	private EngServerActionManager() {
	}

	public static EngServerActionManager getInstance() {
		return new EngServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.ENGINEERING;
	}
}
