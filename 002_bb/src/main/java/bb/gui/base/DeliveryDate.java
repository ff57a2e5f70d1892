/*
 * Pairs a delivery date with a signed delay count so both show in one table cell. Sorting uses the
 * date alone.
 */
package bb.gui.base;

import bb.gui.ClientUtil;

import java.util.Date;

/**
 * A delivery date with the days it is late, shown in one table cell: "03/05/2024 (+2)".
 */
public class DeliveryDate implements Comparable<DeliveryDate> {

	private Date date;

	private Integer delayDays;

	public DeliveryDate(Date date, Integer delayDays) {
		this.date = date;
		this.delayDays = delayDays;
	}

	public Date getDate() {
		return date;
	}

	public Integer getDelayDays() {
		return delayDays;
	}

	public String toString() {
		String text = ClientUtil.getDateLocalString(date);
		if (delayDays != null && delayDays.intValue() != 0) {
			// A null or zero delay adds nothing. A delay of 2 gives " (+2)" and -3 gives " (-3)",
			// where the minus sign comes from the number itself.
			text += " (" + (delayDays.intValue() > 0 ? "+" : "") + delayDays + ")";
		}
		return text;
	}

	public int compareTo(DeliveryDate other) {
		// A null date sorts before any non-null date, and two null dates compare equal.
		if (date == null || other.date == null) {
			return date == null ? (other.date == null ? 0 : -1) : 1;
		}
		return date.compareTo(other.date);
	}
}
