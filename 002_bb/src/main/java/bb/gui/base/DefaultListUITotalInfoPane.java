package bb.gui.base;

import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.TPropertyDescriptor;
import calralia.base.internal.util.BeanInfoBuilder;

/**
 * The totals under a list, shown as rows of a small table with the list's columns: setVO puts the
 * totals (getInfoPaneData of the list) into the table.
 */
public class DefaultListUITotalInfoPane extends JPanel implements ListUIInfoPane {

	private AbstractListUI listUI;

	private HyperElementTable table = new HyperElementTable();

	public DefaultListUITotalInfoPane(AbstractListUI listUI) {
		super(new BorderLayout());
		this.listUI = listUI;
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(100, table.getRowHeight() * 3 + 4));
		add(scroll, BorderLayout.CENTER);
	}

	public AbstractListUI getListUI() {
		return listUI;
	}

	public HyperElementTable getTable() {
		return table;
	}

	public String getLayoutLocation() {
		return BorderLayout.SOUTH;
	}

	public void setData(Object data) {
		table.getDataBox().clear();
		if (table.getColumnCount() == 0 && listUI.getTable() != null) {
			// the list's columns, as its bean info describes them
			List attributes = new ArrayList();
			for (Iterator it = BeanInfoBuilder.getPropertyDescriptors(listUI.getTable().getAllBeanInfo(BB2Node.class)).iterator(); it.hasNext();) {
				attributes.add(((TPropertyDescriptor) it.next()).getElementAttribute());
			}
			table.registerElementClassAttributes(attributes);
			table.initExtendColumn();
		}
		setVO(data, table);
	}

	/**
	 * Puts the totals into the table, one row per total record.
	 */
	protected void setVO(Object data, HyperElementTable table) {
		table.installTableData(data);
	}
}
