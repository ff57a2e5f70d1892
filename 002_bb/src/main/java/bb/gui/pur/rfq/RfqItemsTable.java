package bb.gui.pur.rfq;

import bb.gui.base.DeliveryDate;

import java.util.Date;

/**
 * The lines of a request for quote: the lines table of the application, and the date cell that
 * shows each line's required date with its delay.
 */
@SuppressWarnings("serial")
public class RfqItemsTable extends bb.app.lite2.pur.rfq.RfqItemsTable {

	/**
	 * The required date of a line and the days it is delayed, in one cell.
	 */
	public static class RfqDeliveryDate extends DeliveryDate {

		/**
		 * Adds nothing to DeliveryDate; it gives the request's date cell a type of its own.
		 */
		public RfqDeliveryDate(Date date, Integer delay) {
			super(date, delay);
		}
	}
}
