package bb.gui.server;

import bb.common.Configure;

public class AddressServerActionManager extends AbstractServerActionManager {

	private AddressServerActionManager() {
	}

	public static AddressServerActionManager getInstance() {
		return new AddressServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.ADDRESS;
	}
}
