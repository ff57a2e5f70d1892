package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.BIZReason;
import bb.common.NonConformanceCodeDescriptionPK;
import bb.common.NonConformanceCodeDescriptionVO;
import bb.common.NonConformanceCodeVO;
import bb.common.NonConformanceReportVO;
import bb.common.PartPK;

/**
 * Quality through QualityAccess: a nonconformance report is written on a part that was received
 * on a purchase order, and nonconformance codes are added as the code screen adds them.
 */
public class QualityJobsTest {

	static final String QUA = "QualityAccess";

	static Calls server;

	@BeforeClass
	public static void login() throws Exception {
		server = Calls.admin();
	}

	static String addNcr(PartPK part) throws Exception {
		NonConformanceReportVO vo = new NonConformanceReportVO();
		vo.setPartNumber(part.getPartNumber().toLowerCase());
		vo.setPartType(part.getPartType());
		vo.setInspectedQty(BigDecimal.ONE);
		vo.setProblemDescription("scratched");
		return (String) server.call(QUA, "addNCR", new Object[] { vo }, new Class[] { NonConformanceReportVO.class });
	}

	static NonConformanceCodeVO code(String code, String description) {
		NonConformanceCodeVO vo = new NonConformanceCodeVO();
		vo.setCode(code);
		NonConformanceCodeDescriptionVO text = new NonConformanceCodeDescriptionVO();
		text.setPk(new NonConformanceCodeDescriptionPK(code, "en_US"));
		text.setDescription(description);
		vo.getDescriptions().add(text);
		return vo;
	}

	/**
	 * AddNonconformanceReportExecuter takes the part's description and numbers the report
	 * NCR, year, count; the next report takes the next number.
	 */
	@Test
	public void reportOnAReceivedPartIsNumberedAndFound() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("Q");
		String po = PurchasingJobsTest.approvedOrder(part, 2).getPurchaseOrderNumber();
		WarehouseJobsTest.receive(WarehouseJobsTest.agent(po, "001", new BigDecimal("2")));

		String number = addNcr(part);
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2);
		assertTrue(number, number.matches("NCR" + year + "\\d{4}"));
		NonConformanceReportVO read = (NonConformanceReportVO) server.call(QUA, "findNcrById", new Object[] { number },
				new Class[] { String.class });
		assertEquals(part.getPartNumber(), read.getPartNumber());
		assertEquals("TEST Q", read.getPartDescription());
		assertEquals("OPEN", read.getStatus());

		String next = addNcr(part);
		assertEquals(Integer.parseInt(number.substring(5)) + 1, Integer.parseInt(next.substring(5)));
		assertEquals(2, server.call(QUA, "getNCRSCountByPart", new Object[] { part }, new Class[] { PartPK.class }));
	}

	/**
	 * The report refuses an unknown part and an empty part number; a code refuses an empty
	 * description and a code that is taken.
	 */
	@Test
	public void reportAndCodeRulesRefuseBadValues() throws Exception {
		server.refused(BIZReason.PART_NOT_EXIST, QUA, "addNCR", new Object[] { ncr(Calls.unique("NOPART")) },
				new Class[] { NonConformanceReportVO.class });
		server.refused(BIZReason.INPUT_CAN_NOT_BE_EMPTY_STRING, QUA, "addNCR", new Object[] { ncr(" ") },
				new Class[] { NonConformanceReportVO.class });

		String code = Calls.unique("C");
		server.refused(BIZReason.NON_CONFORMANCE_CODE_DESCRIPTION_CANNOT_BE_EMPTY, QUA, "addNCC", new Object[] { code(code, " ") },
				new Class[] { NonConformanceCodeVO.class });
		server.call(QUA, "addNCC", new Object[] { code(code, "bent") }, new Class[] { NonConformanceCodeVO.class });
		NonConformanceCodeVO read = (NonConformanceCodeVO) server.call(QUA, "findNccById", new Object[] { code },
				new Class[] { String.class });
		assertEquals("bent", read.getLocalDescription());
		server.refused(BIZReason.NON_CONFORMANCE_CODE_ALREADY_EXIST, QUA, "addNCC", new Object[] { code(code.toLowerCase(), "other") },
				new Class[] { NonConformanceCodeVO.class });
	}

	private static NonConformanceReportVO ncr(String partNumber) {
		NonConformanceReportVO vo = new NonConformanceReportVO();
		vo.setPartNumber(partNumber);
		vo.setPartType("PART");
		return vo;
	}
}
