package stubs.host;

import static org.junit.Assert.assertEquals;

import java.util.Collection;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.BIZReason;
import bb.common.CompanyVO;
import bb.common.CustomDepartmentVO;
import bb.common.EmployeeCardVO;

/**
 * Employees through HumanResourceAccess as the client's employee screens call it: a card with an
 * id of its own is added and found by its last name, and edited.
 */
public class HumanResourceJobsTest {

	static final String HR = "HumanResourceAccess";

	static Calls server;

	@BeforeClass
	public static void login() throws Exception {
		server = Calls.admin();
	}

	static EmployeeCardVO card(String id, String lastName) {
		EmployeeCardVO vo = new EmployeeCardVO();
		vo.setId(id);
		vo.setUserName(Calls.unique("emp"));
		vo.setLastName(lastName);
		vo.setFirstName("ann");
		return vo;
	}

	static Object add(EmployeeCardVO vo) throws Exception {
		return Calls.admin().call(HR, "addEmployeeCard", new Object[] { vo, false }, new Class[] { EmployeeCardVO.class, boolean.class });
	}

	@Test
	public void employeeIsAddedAndFoundByLastName() throws Exception {
		String id = Calls.unique("E");
		String lastName = Calls.unique("smith");
		assertEquals(id, add(card(id, lastName)));
		// AddEmployeeExecuter keeps the names in upper case
		Collection<EmployeeCardVO> found = (Collection<EmployeeCardVO>) server.call(HR, "findEmployeeCardsByLastName",
				new Object[] { lastName.toUpperCase(), false, 0, 10 }, new Class[] { String.class, boolean.class, int.class, int.class });
		assertEquals(1, found.size());
		EmployeeCardVO read = found.iterator().next();
		assertEquals(id, read.getId());
		assertEquals("ANN", read.getFirstName());
		assertEquals(lastName.toUpperCase(),
				((EmployeeCardVO) server.call(HR, "getEmployeeCardById", new Object[] { id }, new Class[] { String.class })).getLastName());
	}

	/**
	 * AddEmployeeExecuter refuses an id that is taken, an empty last name, and no id when none is
	 * to be generated.
	 */
	@Test
	public void addRulesRefuseTakenIdEmptyNameAndNoId() throws Exception {
		String id = Calls.unique("E");
		add(card(id, "jones"));
		server.refused(BIZReason.EMPLOYEE_ALREADY_ADDED, HR, "addEmployeeCard", new Object[] { card(id, "brown"), false },
				new Class[] { EmployeeCardVO.class, boolean.class });
		server.refused(BIZReason.INPUT_CAN_NOT_BE_EMPTY_STRING, HR, "addEmployeeCard", new Object[] { card(Calls.unique("E"), " "), false },
				new Class[] { EmployeeCardVO.class, boolean.class });
		server.refused(BIZReason.CAN_NOT_NULL, HR, "addEmployeeCard", new Object[] { card("", "green"), false },
				new Class[] { EmployeeCardVO.class, boolean.class });
	}

	/**
	 * The employee edit (EmployeeActionManager.createUpdateUI) sends the card read back, changed:
	 * UpdateEmployeeExecuter keeps it in upper case, and refuses an empty first name.
	 */
	@Test
	public void employeeIsEditedAndKeepsItsNamesRequired() throws Exception {
		String id = Calls.unique("E");
		add(card(id, "jones"));
		EmployeeCardVO vo = (EmployeeCardVO) server.call(HR, "getEmployeeCardById", new Object[] { id }, new Class[] { String.class });
		vo.setPosition("buyer");
		vo.setStatus("active");
		assertEquals(id, server.call(HR, "updateEmployeeCard", new Object[] { vo }, new Class[] { EmployeeCardVO.class }));
		EmployeeCardVO read = (EmployeeCardVO) server.call(HR, "getEmployeeCardById", new Object[] { id }, new Class[] { String.class });
		assertEquals("BUYER", read.getPosition());
		assertEquals("JONES", read.getLastName());
		read.setFirstName("");
		server.refused(BIZReason.INPUT_CAN_NOT_BE_EMPTY_STRING, HR, "updateEmployeeCard", new Object[] { read },
				new Class[] { EmployeeCardVO.class });
	}

	/**
	 * A generated id counts on from the ids of its own kind and prefix: a temporary worker's id of
	 * the same length that sorts higher is not taken for the next regular one.
	 */
	@Test
	public void nextIdCountsOnFromTheIdsOfItsOwnKind() throws Exception {
		String prefix = Calls.unique("H");
		add(card(prefix + "001", "first"));
		server.call(HR, "addTemporaryEmployee", new Object[] { card(prefix + "005", "temp") }, new Class[] { EmployeeCardVO.class });
		CompanyVO vo = (CompanyVO) server.call(CompanySettingsJobsTest.CO, "getCompanySettings", new Object[0], new Class[0]);
		String oldPrefix = vo.getEmployeeIdPrefix();
		byte digits = vo.getEmployeeIdDigits();
		vo.setEmployeeIdPrefix(prefix);
		vo.setEmployeeIdDigits((byte) 3);
		server.call(CompanySettingsJobsTest.CO, "updateCompanySettings", new Object[] { vo }, new Class[] { CompanyVO.class });
		try {
			assertEquals(prefix + "002", server.call(HR, "getNextEmployeeId", new Object[] { false }, new Class[] { boolean.class }));
		} finally {
			vo = (CompanyVO) server.call(CompanySettingsJobsTest.CO, "getCompanySettings", new Object[0], new Class[0]);
			vo.setEmployeeIdPrefix(oldPrefix);
			vo.setEmployeeIdDigits(digits);
			server.call(CompanySettingsJobsTest.CO, "updateCompanySettings", new Object[] { vo }, new Class[] { CompanyVO.class });
		}
	}

	/**
	 * Departments of the custom pages are kept by their ids, as the asset records name them: two
	 * departments of one name are both added, and each is read back by its id.
	 */
	@Test
	public void twoDepartmentsOfOneNameAreReadBackByTheirIds() throws Exception {
		String name = Calls.unique("DEPT");
		for (String id : new String[] { Calls.unique("D"), Calls.unique("D") }) {
			CustomDepartmentVO vo = new CustomDepartmentVO();
			vo.setId(id);
			vo.setName(name);
			server.call(HR, "addCustomDepartment", new Object[] { vo }, new Class[] { CustomDepartmentVO.class });
			CustomDepartmentVO read = (CustomDepartmentVO) server.call(HR, "getCustomDepartmentByPk", new Object[] { id },
					new Class[] { String.class });
			assertEquals(name, read.getName());
		}
	}
}
