package bb.gui.base;

import bb.common.YearMonthManager;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;

/**
 * The accounting periods ("MAR15") from three years back to one year ahead, the current one
 * selected.
 */
public class GLMonthComboBox extends JComboBox {

	public GLMonthComboBox() {
		Calendar c = Calendar.getInstance();
		String current = YearMonthManager.getYearMonth(c.getTime());
		c.add(Calendar.MONTH, 12);
		for (int i = 0; i < 48; i++) {
			addItem(YearMonthManager.getYearMonth(c.getTime()));
			c.add(Calendar.MONTH, -1);
		}
		setSelectedItem(current);
	}

	/**
	 * The first day of the chosen period, or null when none is chosen.
	 */
	public Date getSelectedDate() {
		Object item = getSelectedItem();
		return item == null ? null : YearMonthManager.getMonthFirstDate(item.toString());
	}
}
