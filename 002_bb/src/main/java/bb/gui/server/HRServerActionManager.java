package bb.gui.server;

import bb.common.Configure;
import bb.common.EmployeeCardVO;
import bb.gui.ServerActionException;

import java.util.Collection;

/**
 * Client side of the server module bb.access.bean.HumanResourceAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class HRServerActionManager extends AbstractServerActionManager {

	public static HRServerActionManager getInstance() {
		return new HRServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.HUMANRESOURCE;
	}

	public void deleteEmployeeCard(String pEmployeeId) throws ServerActionException {
		invoke(new Object[] { pEmployeeId }, new Class[] { String.class });
	}

	public Collection<EmployeeCardVO> findEmployeeCardsByEmployeeId(String pEmployeeIdLike, boolean pIsTempWorker, int pFirstIndex, int pMaxLength) throws ServerActionException {
		Object[] params = new Object[] { pEmployeeIdLike, pIsTempWorker, pFirstIndex, pMaxLength };
		Class[] types = new Class[] { String.class, boolean.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection<EmployeeCardVO> findEmployeeCardsByName(String pNameExp, boolean pIsTempWorker, int pFirstIndex, int pMaxLength) throws ServerActionException {
		Object[] params = new Object[] { pNameExp, pIsTempWorker, pFirstIndex, pMaxLength };
		Class[] types = new Class[] { String.class, boolean.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public EmployeeCardVO getEmployeeBasicInfoAndPic(String pEmployeeId) throws ServerActionException {
		return (EmployeeCardVO) invoke(new Object[] { pEmployeeId }, new Class[] { String.class });
	}

	public EmployeeCardVO getEmployeeCardById(String pEmployeeId) throws ServerActionException {
		return (EmployeeCardVO) invoke(new Object[] { pEmployeeId }, new Class[] { String.class });
	}

	public int getEmployeeCardsByNameCount(String pNameExp, boolean pIsTempWorker) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pNameExp, pIsTempWorker }, new Class[] { String.class, boolean.class })).intValue();
	}

	public int getEmployeeCardsCountByEmployeeId(String pEmployeeIdLike, boolean pIsTempWorker) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pEmployeeIdLike, pIsTempWorker }, new Class[] { String.class, boolean.class })).intValue();
	}

	public EmployeeCardVO getEmployeeSelf() throws ServerActionException {
		return (EmployeeCardVO) invoke();
	}
}
