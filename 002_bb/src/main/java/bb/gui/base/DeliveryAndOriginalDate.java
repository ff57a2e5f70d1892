package bb.gui.base;

import bb.gui.ClientUtil;

import java.util.Date;

/**
 * A delivery date with its delay and the date first promised, shown in one table cell.
 */
public class DeliveryAndOriginalDate extends DeliveryDate {

	private Date original;

	public DeliveryAndOriginalDate(Date date, Integer delayDays, Date original) {
		super(date, delayDays);
		this.original = original;
	}

	public Date getOriginal() {
		return original;
	}

	public String toString() {
		String text = super.toString();
		if (original != null && (getDate() == null || original.compareTo(getDate()) != 0)) {
			text += " / " + ClientUtil.getDateLocalString(original);
		}
		return text;
	}
}
