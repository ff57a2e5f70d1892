package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.AccountingSettingsVO;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.InspectionConformanceReportItemPK;
import bb.common.InspectionConformanceReportItemVO;
import bb.common.InspectionConformanceReportVO;
import bb.common.NcrScrapAgent;
import bb.common.NonConformanceCodeDescriptionPK;
import bb.common.NonConformanceCodeDescriptionVO;
import bb.common.NonConformanceCodeVO;
import bb.common.NonConformanceReportVO;
import bb.common.PartPK;
import bb.common.PuttoInQAAgent;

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

	static NonConformanceReportVO findNcr(String number) throws Exception {
		return (NonConformanceReportVO) server.call(QUA, "findNcrById", new Object[] { number }, new Class[] { String.class });
	}

	/**
	 * Saves the report as its edit screen does, with the lots it puts into QA (or none).
	 */
	static void updateNcr(NonConformanceReportVO vo, HashSet<PuttoInQAAgent> putToInQA) throws Exception {
		server.call(QUA, "updateNCR", new Object[] { vo, putToInQA, null, null }, new Class[] { NonConformanceReportVO.class,
				HashSet.class, HashSet.class, HashSet.class });
	}

	/**
	 * A report on NA (no part) is edited and saved.
	 */
	@Test
	public void reportWithoutAPartIsEdited() throws Exception {
		String number = addNcr(new PartPK("NA", "PART"));
		NonConformanceReportVO vo = findNcr(number);
		vo.setProblemDescription("bent");
		updateNcr(vo, null);
		assertEquals("BENT", findNcr(number).getProblemDescription());
	}

	/**
	 * A report whose part (2 received at 100) was put into QA from stock in two lots of 1, each
	 * saved on its own, with the scrap account set.
	 */
	static String reportWithTwoLotsInQA() throws Exception {
		AccountingJobsTest.login();
		AccountingSettingsVO settings = (AccountingSettingsVO) server.call(AccountingJobsTest.CO, "getAccountingSettings",
				new Object[0], new Class[0]);
		settings.setGaScrap("5000");
		server.call(AccountingJobsTest.CO, "updateAccoutingSettings", new Object[] { settings }, new Class[] { AccountingSettingsVO.class });
		PartPK part = EngineeringJobsTest.addPart("QS");
		String po = PurchasingJobsTest.approvedOrder(part, 2).getPurchaseOrderNumber();
		WarehouseJobsTest.receive(WarehouseJobsTest.agent(po, "001", new BigDecimal("2")));
		String number = addNcr(part);
		for (int i = 0; i < 2; i++) {
			PuttoInQAAgent lot = new PuttoInQAAgent();
			lot.setPart(new BB2Part(part, "INVENTORY"));
			lot.setLocate("A1");
			lot.setQty(BigDecimal.ONE);
			HashSet<PuttoInQAAgent> lots = new HashSet<PuttoInQAAgent>();
			lots.add(lot);
			NonConformanceReportVO vo = findNcr(number);
			vo.setPartsPulledFromStock(vo.getPartsPulledFromStock().add(BigDecimal.ONE));
			updateNcr(vo, lots);
		}
		return number;
	}

	static NcrScrapAgent scrap(String number, String qty) {
		NcrScrapAgent agent = new NcrScrapAgent();
		agent.setNcrNumber(number);
		agent.setQty(new BigDecimal(qty));
		agent.setDebit("0");
		agent.setCredit("0");
		agent.setDebitText("5000");
		agent.setCreditText("1200");
		agent.setGlSummary("SCRAP");
		return agent;
	}

	/**
	 * A negative scrap quantity is refused.
	 */
	@Test
	public void negativeScrapIsRefused() throws Exception {
		String number = reportWithTwoLotsInQA();
		server.refused(BIZReason.NCR_SCRAP_QTY_CAN_NOT_BE_ZERO, QUA, "makeNcrScrapGl", new Object[] { scrap(number, "-1") },
				new Class[] { NcrScrapAgent.class });
	}

	/**
	 * An inspection report with one line of a part; the line is closed and the report saved as
	 * its edit screen sends it (status still OPEN): it is stored CLOSED with a close-out date.
	 */
	@Test
	public void inspectionReportClosedByItsLineGetsACloseOutDate() throws Exception {
		PartPK part = EngineeringJobsTest.addPart("QI");
		InspectionConformanceReportVO icr = new InspectionConformanceReportVO();
		InspectionConformanceReportItemVO line = new InspectionConformanceReportItemVO();
		line.setPk(new InspectionConformanceReportItemPK("", "1"));
		line.setPartNumber(part.getPartNumber());
		line.setPartType(part.getPartType());
		line.setStatus("OPEN");
		icr.getIcrItems().add(line);
		String number = (String) server.call(QUA, "addICR", new Object[] { icr }, new Class[] { InspectionConformanceReportVO.class });
		InspectionConformanceReportVO read = (InspectionConformanceReportVO) server.call(QUA, "findIcrById", new Object[] { number },
				new Class[] { String.class });
		assertEquals("OPEN", read.getStatus());
		((InspectionConformanceReportItemVO) read.getIcrItems().iterator().next()).setStatus("CLOSED");
		server.call(QUA, "updateICR", new Object[] { read }, new Class[] { InspectionConformanceReportVO.class });
		read = (InspectionConformanceReportVO) server.call(QUA, "findIcrById", new Object[] { number }, new Class[] { String.class });
		assertEquals("CLOSED", read.getStatus());
		assertNotNull(read.getClosedOutDate());
	}
}
