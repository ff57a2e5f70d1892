/*
 * Forwards human-resource requests from the GUI to the server through the inherited invoke. Each
 * public method packs its arguments into an Object array and pairs it with a Class array that
 * lists the declared parameter types in the same order. It then casts or unboxes whatever invoke
 * returns to its own return type. The class keeps no fields, and getInstance builds a new manager
 * on every call. Most list queries come in pairs: a find method that ends in two int paging
 * arguments, and a count method that takes the same filters without them.
 */
package bb.gui.server;

import bb.common.Configure;
import bb.common.EmployeeCardVO;
import bb.common.EmployeeTrainingVO;
import bb.gui.ServerActionException;

import java.util.Collection;
import java.util.List;

/**
 * Client side of the server module bb.access.bean.HumanResourceAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class HRServerActionManager extends AbstractServerActionManager {

	/**
	 * Builds a new manager on each call rather than returning a shared one, so two calls never
	 * yield the same object.
	 */
	public static HRServerActionManager getInstance() {
		return new HRServerActionManager();
	}

	/**
	 * Supplies Configure.Module.HUMANRESOURCE. Every public method here only packs arguments and
	 * calls invoke, so this constant is the one value that sets this manager apart from its
	 * sibling subclasses.
	 */
	protected String getModuleName() {
		return Configure.Module.HUMANRESOURCE;
	}

	/**
	 * The boolean is autoboxed into the Object array but described as boolean.class, so the Class
	 * array states the signature, not the runtime classes of the values. Both arrays must keep the
	 * same length and order. The result is cast to String, so a different return type surfaces
	 * here as a ClassCastException.
	 */
	public String addEmployeeCard(EmployeeCardVO pEmployeeCardVO, boolean isEmployeeIdGenerated) throws ServerActionException {
		Object[] params = new Object[] { pEmployeeCardVO, isEmployeeIdGenerated };
		Class[] types = new Class[] { EmployeeCardVO.class, boolean.class };
		return (String) invoke(params, types);
	}

	/**
	 * Discards whatever invoke returns, so the caller learns of a failed delete only through the
	 * exception invoke throws.
	 */
	public void deleteEmployeeCard(String pEmployeeId) throws ServerActionException {
		invoke(new Object[] { pEmployeeId }, new Class[] { String.class });
	}

	/**
	 * The cast to the raw Collection is unchecked, so the EmployeeCardVO element type is not
	 * verified here. A wrong element type fails only when an element is read. The count companion
	 * getCompanyAddressBookCount takes no arguments.
	 */
	public Collection<EmployeeCardVO> findCompanyAddressBook(int pFirstIndex, int pMaxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { pFirstIndex, pMaxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * Takes eight arguments in a fixed order: three String filters, the status array described as
	 * String[].class, two booleans and the two paging ints. getEmployeeCount takes the first six
	 * in the same order, so a new filter needs the same position in both methods.
	 */
	public Collection<EmployeeCardVO> findEmployeeCards(String pEmployeeIdExp, String pLastName, String pDepartmentExp, String[] pEmployeeStatusExp, boolean pListInAddressBook, boolean pIsTempWorker, int pFirstIndex, int pMaxLength) throws ServerActionException {
		Object[] params = new Object[] { pEmployeeIdExp, pLastName, pDepartmentExp, pEmployeeStatusExp, pListInAddressBook, pIsTempWorker, pFirstIndex, pMaxLength };
		Class[] types = new Class[] { String.class, String.class, String.class, String[].class, boolean.class, boolean.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * The four single-filter finds share the shape String, boolean, int, int. firstIndex and
	 * maxLength both map to int.class, so swapping them would still match the Class array.
	 */
	public Collection<EmployeeCardVO> findEmployeeCardsByDepartment(String pDepartmentExp, boolean pIsTempWorker, int pFirstIndex, int pMaxLength) throws ServerActionException {
		Object[] params = new Object[] { pDepartmentExp, pIsTempWorker, pFirstIndex, pMaxLength };
		Class[] types = new Class[] { String.class, boolean.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection<EmployeeCardVO> findEmployeeCardsByEmployeeId(String pEmployeeIdLike, boolean pIsTempWorker, int pFirstIndex, int pMaxLength) throws ServerActionException {
		Object[] params = new Object[] { pEmployeeIdLike, pIsTempWorker, pFirstIndex, pMaxLength };
		Class[] types = new Class[] { String.class, boolean.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection<EmployeeCardVO> findEmployeeCardsByLastName(String pLastNameExp, boolean pIsTempWorker, int pFirstIndex, int pMaxLength) throws ServerActionException {
		Object[] params = new Object[] { pLastNameExp, pIsTempWorker, pFirstIndex, pMaxLength };
		Class[] types = new Class[] { String.class, boolean.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	public Collection<EmployeeCardVO> findEmployeeCardsByName(String pNameExp, boolean pIsTempWorker, int pFirstIndex, int pMaxLength) throws ServerActionException {
		Object[] params = new Object[] { pNameExp, pIsTempWorker, pFirstIndex, pMaxLength };
		Class[] types = new Class[] { String.class, boolean.class, int.class, int.class };
		return (Collection) invoke(params, types);
	}

	/**
	 * Uses the no-argument invoke, matching a server method with an empty parameter list.
	 */
	public Collection<String> getAllEmployeeDepartment() throws ServerActionException {
		return (Collection) invoke();
	}

	public Collection<String> getAllEmployeeStatus() throws ServerActionException {
		return (Collection) invoke();
	}

	/**
	 * The Integer result is unboxed with intValue(), so a null from invoke throws
	 * NullPointerException instead of yielding 0.
	 */
	public int getCompanyAddressBookCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	public EmployeeCardVO getEmployeeBasicInfoAndPic(String pEmployeeId) throws ServerActionException {
		return (EmployeeCardVO) invoke(new Object[] { pEmployeeId }, new Class[] { String.class });
	}

	public EmployeeCardVO getEmployeeCardById(String pEmployeeId) throws ServerActionException {
		return (EmployeeCardVO) invoke(new Object[] { pEmployeeId }, new Class[] { String.class });
	}

	/**
	 * Count companion of findEmployeeCardsByDepartment: the same String and boolean in the same
	 * order, minus the two paging ints.
	 */
	public int getEmployeeCardsByDepartmentCount(String pDepartmentExp, boolean pIsTempWorker) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pDepartmentExp, pIsTempWorker }, new Class[] { String.class, boolean.class })).intValue();
	}

	public int getEmployeeCardsByLastNameCount(String pLastNameExp, boolean pIsTempWorker) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pLastNameExp, pIsTempWorker }, new Class[] { String.class, boolean.class })).intValue();
	}

	public int getEmployeeCardsByNameCount(String pNameExp, boolean pIsTempWorker) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pNameExp, pIsTempWorker }, new Class[] { String.class, boolean.class })).intValue();
	}

	/**
	 * Count companion of findEmployeeCardsByEmployeeId, though its name puts Count before
	 * ByEmployeeId, unlike its siblings.
	 */
	public int getEmployeeCardsCountByEmployeeId(String pEmployeeIdLike, boolean pIsTempWorker) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pEmployeeIdLike, pIsTempWorker }, new Class[] { String.class, boolean.class })).intValue();
	}

	/**
	 * Takes the first six arguments of findEmployeeCards in order and with identical types, so the
	 * count and the page stay aligned for the same filter values.
	 */
	public int getEmployeeCount(String pEmployeeIdExp, String pLastName, String pDepartmentExp, String[] pEmployeeStatusExp, boolean pListInAddressBook, boolean pIsTempWorker) throws ServerActionException {
		Object[] params = new Object[] { pEmployeeIdExp, pLastName, pDepartmentExp, pEmployeeStatusExp, pListInAddressBook, pIsTempWorker };
		Class[] types = new Class[] { String.class, String.class, String.class, String[].class, boolean.class, boolean.class };
		return ((Integer) invoke(params, types)).intValue();
	}

	public EmployeeCardVO getEmployeeSelf() throws ServerActionException {
		return (EmployeeCardVO) invoke();
	}

	/**
	 * The only method here that casts to a raw List rather than a Collection, so the
	 * EmployeeTrainingVO element type goes unchecked.
	 */
	public List<EmployeeTrainingVO> getEmployeeTrainingById(String pEmployeeId) throws ServerActionException {
		return (List) invoke(new Object[] { pEmployeeId }, new Class[] { String.class });
	}

	/**
	 * The Boolean result is unboxed, so a null from invoke throws NullPointerException.
	 */
	public boolean isEmployeeExistent(String pEmployeeId) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pEmployeeId }, new Class[] { String.class })).booleanValue();
	}

	/**
	 * Sends the whole EmployeeCardVO and returns a String. Unlike addEmployeeCard, it carries no
	 * boolean flag.
	 */
	public String updateEmployeeCard(EmployeeCardVO pEmployeeCardVO) throws ServerActionException {
		return (String) invoke(new Object[] { pEmployeeCardVO }, new Class[] { EmployeeCardVO.class });
	}
}
