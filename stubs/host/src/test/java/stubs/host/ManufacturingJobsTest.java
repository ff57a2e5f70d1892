package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.EngineeringChangeVO;

/**
 * Tools through ManufacturingAccess as EcnAddPane adds a change notice of a tool: the notice takes
 * the next tool notice number and is read back.
 */
public class ManufacturingJobsTest {

	static final String MAN = "ManufacturingAccess";

	static Calls server;

	@BeforeClass
	public static void login() throws Exception {
		server = Calls.admin();
	}

	static EngineeringChangeVO addNotice(String tool) throws Exception {
		EngineeringChangeVO vo = new EngineeringChangeVO();
		vo.setPartNumber(tool);
		vo.setPartType("TOOL");
		vo.setPartFrom("TOOL ROOM");
		return (EngineeringChangeVO) server.call(MAN, "addManufacturerEngineeringChange", new Object[] { vo },
				new Class[] { EngineeringChangeVO.class });
	}

	/**
	 * NewEngineeringChangeNumberFilter numbers a tool's notice M, the company's prefix and a
	 * count; the next notice takes the next count.
	 */
	@Test
	public void toolChangeNoticesAreNumberedInTurn() throws Exception {
		String tool = Calls.unique("TL");
		String first = addNotice(tool).getEngineeringChangeNumber();
		String second = addNotice(tool).getEngineeringChangeNumber();
		assertTrue(first, first.matches("M[A-Z]*\\d+"));
		String prefix = first.replaceAll("\\d+$", "");
		assertTrue(second, second.startsWith(prefix));
		assertEquals(Long.parseLong(first.substring(prefix.length())) + 1, Long.parseLong(second.substring(prefix.length())));

		EngineeringChangeVO read = (EngineeringChangeVO) server.call(MAN, "getManufacturerEngineeringChangeById",
				new Object[] { second }, new Class[] { String.class });
		assertEquals(tool, read.getPartNumber());
		assertEquals("OPEN", read.getStatus());
	}
}
