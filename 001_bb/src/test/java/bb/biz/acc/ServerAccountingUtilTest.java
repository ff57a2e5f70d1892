package bb.biz.acc;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.GeneralLedger;

/**
 * The lines of a general ledger entry as the accounting executers add them: numbered in turn,
 * converted from the entry's currency at its rate, and left out when their amount is zero.
 */
public class ServerAccountingUtilTest {

	@Test
	public void linesAreNumberedConvertedAndZeroLinesLeftOut() {
		GeneralLedger gl = new GeneralLedger();
		gl.setTransactionNumber("T1");
		gl.setCurrency("USD");
		gl.setExchange(new BigDecimal("2"));

		AccountDebit first = ServerAccountingUtil.addDebitItem(gl, "1200", new BigDecimal("100.01"), null);
		// 100.01 at rate 2 gives 50.005. The expected 50.01 shows the half rounds up at two
		// decimals.
		assertEquals(new BigDecimal("50.01"), first.getDebit());
		assertEquals("USD", first.getCurrency());
		// A zero amount adds no line and uses no item number.
		ServerAccountingUtil.addDebitItem(gl, "1300", BigDecimal.ZERO, null);
		AccountDebit second = ServerAccountingUtil.addDebitItem(gl, "1400", new BigDecimal("10"), "RMB");
		// in the local currency the rate is one
		assertEquals(new BigDecimal("10.00"), second.getDebit());
		assertEquals("RMB", second.getCurrency());
		assertEquals(2, gl.getAccountDebit().size());
		Set<Integer> numbers = new HashSet<Integer>();
		numbers.add(first.getPk().getItemNumber());
		numbers.add(second.getPk().getItemNumber());
		// Numbers go into a set, so the check does not depend on line order. A HashSet of 1 and 2
		// prints in ascending order.
		assertEquals("[1, 2]", numbers.toString());

		AccountCredit credit = ServerAccountingUtil.addCreditItem(gl, "4000", new BigDecimal("100.02"), null);
		// 100.02 at rate 2 is exactly 50.01.
		assertEquals(new BigDecimal("50.01"), credit.getCredit());
		// Credits are numbered apart from debits, starting again at 1.
		assertEquals(Integer.valueOf(1), credit.getPk().getItemNumber());
		assertEquals("T1", credit.getPk().getTransactionNumber());
		assertEquals(1, gl.getAccountCredit().size());
	}
}
