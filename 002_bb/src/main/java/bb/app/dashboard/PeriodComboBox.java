package bb.app.dashboard;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * The period of a chart: Util.DAILY, Util.MONTHLY or Util.YEARLY. The items are those values; each
 * is shown by its text of the dashboard bundle ("PeriodComboBox.Daily", ...).
 */
public class PeriodComboBox extends JComboBox {
	private static final long serialVersionUID = 1L;

	public PeriodComboBox() {
		// The items are the constants themselves, so getPeriod gives Util.DAILY and the like,
		// never the translated text.
		addItem(Util.DAILY);
		addItem(Util.MONTHLY);
		addItem(Util.YEARLY);
		setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// A combo box can render a null value when nothing is selected; that shows as
				// empty text.
				Object text = value == null ? "" : Util.getString("PeriodComboBox." + value);
				return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
			}
		});
	}

	/**
	 * The period chosen (Util.DAILY, Util.MONTHLY or Util.YEARLY).
	 */
	public String getPeriod() {
		Object item = getSelectedItem();
		return item == null ? null : item.toString();
	}
}
