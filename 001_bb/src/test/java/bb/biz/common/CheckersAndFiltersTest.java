package bb.biz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Test;

import bb.biz.BizUnit;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.NonConformanceReportVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.Reason;
import bb.common.ToolCalibrateListResult;
import bb.common.TransferOrderVO;

/**
 * The checkers and filters that the executers append to check and clean the values of a job, run
 * as an executer runs them; and the defaults of a part that CommonUtil fills in.
 */
public class CheckersAndFiltersTest {

	/**
	 * Runs the unit as Executer.append does (these units read no account).
	 */
	private static void run(BizUnit unit) throws BizException {
		unit.preExecute();
		unit.execute();
	}

	private static void refused(BizUnit unit, Reason reason) {
		try {
			run(unit);
		} catch (BizException e) {
			assertEquals(reason, e.getReason());
			return;
		}
		fail(unit.getName() + " let the value pass");
	}

	@Test
	public void filtersWriteTheCleanValueThroughTheSetter() throws Exception {
		PartVO part = new PartVO();
		part.setPk(new PartPK(" ab-1 ", "pa"));
		run(new ToUpcaseTextFilter(part, "PART_NUMBER", "getPk.setPartNumber", part.getPk().getPartNumber()));
		assertEquals("AB-1", part.getPk().getPartNumber());

		NonConformanceReportVO ncr = new NonConformanceReportVO();
		run(new DefaultPartFromFilter(ncr, "PART_FROM", "setPartFrom", "  "));
		assertEquals("INVENTORY", ncr.getPartFrom());
		run(new DefaultPartFromFilter(ncr, "PART_FROM", "setPartFrom", " TOOL ROOM "));
		assertEquals("TOOL ROOM", ncr.getPartFrom());
		run(new ToUpcaseTextFilter(ncr, "PART_TYPE", "setPartType", null));
		assertEquals("", ncr.getPartType());

		BB2Part bb2Part = CommonUtil.filterDefaultValueOfBB2Part(new BB2Part(new PartPK(null, " "), null));
		assertEquals("P/A", bb2Part.getPartPk().getPartType());
		assertEquals("", bb2Part.getPartPk().getPartNumber());
		assertEquals("INVENTORY", bb2Part.getPartFrom());
	}

	/**
	 * A setter that takes the primitive of the value's class, or that a subclass inherits, is
	 * found and called.
	 */
	@Test
	public void filtersFindPrimitiveAndInheritedSetters() throws Exception {
		TransferOrderVO order = new TransferOrderVO();
		run(new VersionFilter(order, "VERSION", "setVersion", new Integer(3)));
		assertEquals(3, order.getVersion());

		ToolCalibrateListResult calibration = new ToolCalibrateListResult();
		run(new ToUpcaseTextFilter(calibration, "SERIAL_NUMBER", "setSerialNumber", " sn-1 "));
		assertEquals("SN-1", calibration.getSerialNumber());
	}

	/**
	 * An optional text left empty (null) is trimmed to the empty string.
	 */
	@Test
	public void trimFilterWritesAnEmptyStringForANullValue() throws Exception {
		PartVO part = new PartVO();
		part.setRevision(null);
		run(new TrimTextFilter(part, "PART_REVISION", "setRevision", null));
		assertEquals("", part.getRevision());
	}

	@Test
	public void checkersRefuseMissingZeroAndMalformedValues() throws Exception {
		refused(new NotEmptyStringChecker("NAME", "  "), BIZReason.INPUT_CAN_NOT_BE_EMPTY_STRING);
		refused(new NotEmptyStringChecker("NAME", null), BIZReason.INPUT_CAN_NOT_BE_EMPTY_STRING);

		refused(new BigDecimalQuantityChecker("ORDER_QUANTITY", new BigDecimal("0.00")), BIZReason.NUMBER_CAN_NOT_BE_ZERO);
		run(new BigDecimalQuantityChecker("ORDER_QUANTITY", new BigDecimal("-1")));
		run(new BigDecimalQuantityChecker("ORDER_QUANTITY", null));

		refused(new NotEmptyCollectionChecker("ITEMS", new ArrayList()), BIZReason.EMPTY_COLLECTION);
		refused(new NotEmptyCollectionChecker("ITEMS", null), BIZReason.CAN_NOT_NULL);

		// a BOM item's C column: one letter or digit, or nothing
		refused(new CharacterChecker("ITEM_C", "AB"), BIZReason.NOT_CHARACTER);
		run(new CharacterChecker("ITEM_C", ""));
		run(new CharacterChecker("ITEM_C", "7"));
	}
}
