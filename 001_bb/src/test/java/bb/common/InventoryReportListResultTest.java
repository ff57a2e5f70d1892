package bb.common;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * A row of the monthly inventory report: the old totals are the opening snapshot, the new ones the
 * closing snapshot.
 */
public class InventoryReportListResultTest {

	@Test
	public void beginCostComesFromTheOpeningTotals() {
		InventoryReportListResult row = new InventoryReportListResult();
		row.setTotalOldOnhand(new BigDecimal("4"));
		row.setTotalOldCost(new BigDecimal("10"));
		row.setTotalNewOnhand(new BigDecimal("10"));
		row.setTotalNewCost(new BigDecimal("30"));
		assertEquals(new BigDecimal("2.50"), row.getBeginCost(2));
		assertEquals(new BigDecimal("3.00"), row.getEndCost(2));
	}
}
