package bb.biz.wo.executer;

import bb.common.WorkOrderWorkInstructionSequenceVO;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Scheduling helpers for work order sequences.
 */
public class WorkOrderUtils {

	/**
	 * A calendar set to the date, or to now when the date is null.
	 */
	public static Calendar getCalendar(Date date) {
		// Each call gives a new calendar in the default time zone and locale, so callers may
		// change it.
		Calendar calendar = Calendar.getInstance();
		if (date != null)
			calendar.setTime(date);
		return calendar;
	}

	/**
	 * Hours one sequence takes for a quantity: its standard setup plus its standard hours per
	 * piece times the quantity, e.g. setup 1.5 and 0.25 per piece give 4 hours for 10 pieces.
	 * A missing value counts as zero.
	 */
	public static BigDecimal getHoursBySeq(WorkOrderWorkInstructionSequenceVO seq, BigDecimal quantity) {
		// seq itself must not be null; only its values may be.
		BigDecimal setup = seq.getStdSetup() == null ? BigDecimal.ZERO : seq.getStdSetup();
		BigDecimal perPiece = seq.getStdHrs() == null ? BigDecimal.ZERO : seq.getStdHrs();
		BigDecimal qty = quantity == null ? BigDecimal.ZERO : quantity;
		return setup.add(perPiece.multiply(qty));
	}
}
