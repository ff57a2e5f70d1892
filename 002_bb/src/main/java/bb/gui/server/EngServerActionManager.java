package bb.gui.server;

import bb.common.Configure;
import bb.common.UnitVO;
import bb.gui.ServerActionException;

import java.util.Collection;

/**
 * Client side of the server module bb.access.bean.EngineeringAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class EngServerActionManager extends AbstractServerActionManager {

	public static EngServerActionManager getInstance() {
		return new EngServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.ENGINEERING;
	}

	public Collection<UnitVO> findUnit(String unitName, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { unitName, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Each entry is the priority, a space and its description.
	 */
	public Collection<String> getAllECRPriorityInfo() throws ServerActionException {
		return (Collection) invoke();
	}
}
