/*
 * A combo box listing the print services that accept auto-sensed input-stream documents, shown by
 * printer name. The service list is looked up once in the constructor and is not refreshed
 * afterwards. setSelectedItemValue selects an entry by its printer name.
 */
package pos.setting;

import java.awt.Component;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

public class PrinterComboBox extends JComboBox {
	private DocFlavor FLAVOR = DocFlavor.INPUT_STREAM.AUTOSENSE;
	private PrintService[] printers;

	public PrinterComboBox() {
		// A null attribute set adds no filtering beyond the flavor; if no service matches, the
		// array is empty and the combo has no items.
		printers = PrintServiceLookup.lookupPrintServices(FLAVOR, null);
		setModel(new DefaultComboBoxModel(printers));

		// 设置下拉框渲染器;
		setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Component c = super.getListCellRendererComponent(list, value,
						index, isSelected, cellHasFocus);
				// Values that are not print services, such as null, keep the default rendering.
				if (value instanceof PrintService) {
					PrintService printer = (PrintService) value;
					((JLabel) c).setText(printer.getName());
				}
				return c;
			}
		});

	}

	/**
	 * printer must be non-null when the list has entries. The name match is exact and
	 * case-sensitive and the first match is selected; if nothing matches, the selection is left
	 * unchanged.
	 */
	public void setSelectedItemValue(String printer) {
		for (int i = 0; i < dataModel.getSize(); i++) {
			PrintService element = (PrintService) dataModel.getElementAt(i);
			if (printer.equals(element.getName())) {
				printer = element.getName();
				dataModel.setSelectedItem(element);
				break;
			}
		}
	}

}
