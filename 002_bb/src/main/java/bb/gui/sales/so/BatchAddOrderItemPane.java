/*
 * Builds a dialog where the user searches parts, checks several of them and turns the checked rows
 * into order lines in one step. The constructor lays out the search fields given by the subclass,
 * a result table with the part columns plus the subclass's own columns, and the buttons. Search
 * results are handed to the table through installTableData, and every element added to the table's
 * data box gets its defaults from initElement. The OK button gathers the checked part rows, stops
 * at the first one checkNodeData rejects, and otherwise hands them all to addOrderItems and closes
 * the dialog.
 */
package bb.gui.sales.so;

import bb.common.PartBasicInfo;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.TableLayout;
import bb.gui.swing.renderer.PartRenderer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;
import calralia.Element;
import calralia.ElementAttribute;

/**
 * Adds many lines to an order at once: parts are searched (getSearchLables/getSearchComponents,
 * in the order of the part search: part from, part to, type, description, model, commodity code,
 * product code), listed with a check box and the columns of the subclass, and the checked rows
 * that pass checkNodeData are made order lines by addOrderItems.
 */
@SuppressWarnings("serial")
public abstract class BatchAddOrderItemPane extends ClientUI {

	private JPanel searchPane = new JPanel(new TableLayout(10, 3));

	/**
	 * Filled once in init from getSearchComponents; getSearchText(i) reads element i back.
	 */
	private JComponent[] searchComponents = null;

	private HyperElementTable table = new HyperElementTable();

	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,cancel");

	private JButton btnSearch = new BB2UIButton(GeneralUtil.getString("General.Search"));

	public BatchAddOrderItemPane() {
		init();
	}

	private void init() {
		setLayout(new BorderLayout(0, 5));
		setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		String[] labels = getSearchLables();
		searchComponents = getSearchComponents();
		// Pairs labels with components only up to the shorter array, so surplus labels or
		// components are left out of the pane.
		for (int i = 0; i < labels.length && i < searchComponents.length; i++) {
			searchPane.add(new JLabel(labels[i]));
			searchPane.add(searchComponents[i]);
		}
		searchPane.add(new JLabel());
		searchPane.add(btnSearch);
		// Starts from the table's selectable attributes, which give the selection column that
		// addCheckedItems reads through HyperElementTable.SELECT.
		ArrayList<ElementAttribute> attributes = table.getSelectableAttributes(true, false);
		attributes.add(HyperElementTable.createClientProperty("bb2.partPk", EngineeringUtil.getString("BomTreeTableModel.Column.PartNumber"), false, new PartRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partPk.partType", SalesUtil.getString("QuoteItemUIGeneralPane.PartType"), false, new CenteredRenderer()));
		ElementAttribute description = HyperElementTable.createClientProperty("bb2.description", EngineeringUtil.getString("BomTreeTableModel.Column.Description"));
		description.setExtraWidthAssignable(true);
		attributes.add(description);
		attributes.add(HyperElementTable.createClientProperty("bb2.partUnit", EngineeringUtil.getString("BomTreeTableModel.Column.Unit"), false, new CenteredRenderer()));
		if (isShowMakeBuy()) {
			attributes.add(HyperElementTable.createClientProperty("bb2.makeBuy", SalesUtil.getString("BatchAddOrderItemPane.MakeBuy"), false, new CenteredRenderer()));
		}
		// The subclass may add to this list and returns it; the result is registered for BB2Node
		// rows.
		table.registerElementClassAttributes(BB2Node.class, addMoreTableAttributes(attributes));
		table.initExtendColumn();
		table.setEditable(true);
		// Each element added to the data box goes through initElement, so a new row already
		// carries the subclass's default values before the user edits it.
		table.getDataBox().addDataBoxListener(new DataBoxAdapter() {
			public void elementAdded(DataBoxEvent event) {
				initElement(event.getElement());
			}
		});
		add(searchPane, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		btnSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				search();
			}
		});
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addCheckedItems();
			}
		});
		ClientUtil.setupEnterKey(searchPane, btnSearch);
	}

	/**
	 * Gives the trimmed text of search component index, or an empty string when index is past the
	 * array. Combo boxes give their selected item and text components their text. Any other
	 * component is asked by reflection for a public no-argument getText; if that lookup or call
	 * fails, or the value is null, the result is empty.
	 */
	private String getSearchText(int index) {
		if (index >= searchComponents.length) {
			return "";
		}
		JComponent c = searchComponents[index];
		Object value = null;
		if (c instanceof JComboBox) {
			value = ((JComboBox) c).getSelectedItem();
		} else if (c instanceof JTextComponent) {
			value = ((JTextComponent) c).getText();
		} else {
			try {
				value = c.getClass().getMethod("getText", new Class[0]).invoke(c, new Object[0]);
			} catch (Exception ex) {
				value = null;
			}
		}
		return value == null ? "" : value.toString().trim();
	}

	/**
	 * Passes the seven search texts in label order, then the language code and fixed values for
	 * the remaining arguments. On a server error the table keeps its previous rows and the error
	 * is shown.
	 */
	private void search() {
		try {
			Collection parts = EngServerActionManager.getInstance().findPartsByPartAndDesc(getSearchText(0), getSearchText(1), getSearchText(2),
					getSearchText(3), getSearchText(4), getSearchText(5), getSearchText(6), ClientContext.getLanguageCode(), "", "", "ALL", 0,
					Integer.MAX_VALUE);
			table.installTableData(parts);
		} catch (ServerActionException ex) {
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * A row counts only when it is checked and its user object is a PartBasicInfo. The first
	 * counted row that checkNodeData refuses ends the call with nothing added and the dialog left
	 * open. With no counted rows a message is shown instead. Otherwise all collected rows go to
	 * addOrderItems together and the dialog is disposed.
	 */
	private void addCheckedItems() {
		ArrayList<Element> elements = new ArrayList<Element>();
		for (int row = 0; row < table.getRowCount(); row++) {
			BB2Node node = (BB2Node) table.getElementByRowIndex(row);
			if (node != null && Boolean.TRUE.equals(node.getClientProperty(HyperElementTable.SELECT))
					&& node.getUserObject() instanceof PartBasicInfo) {
				if (!checkNodeData(node)) {
					return;
				}
				elements.add(node);
			}
		}
		if (elements.isEmpty()) {
			CommonUI.showMessage(this, SalesUtil.getString("AddBOMToContractPriceUI.NoSelection"));
			return;
		}
		addOrderItems(elements);
		dispose();
	}

	public HyperElementTable getTable() {
		return table;
	}

	public ButtonPane getButtonPane() {
		return buttonPane;
	}

	/**
	 * Adds a button beside the help button.
	 */
	public void addButton(JButton button) {
		buttonPane.getLeftButtonPane().add(button);
	}

	/**
	 * The columns the subclass adds after the part's (quantity, price, ...).
	 */
	protected abstract ArrayList<ElementAttribute> addMoreTableAttributes(ArrayList<ElementAttribute> attributes);

	/**
	 * Puts the default values of the added columns into a new row.
	 */
	protected abstract void initElement(Element element);

	/**
	 * Whether a checked row may be added; the subclass shows what is wrong.
	 */
	protected abstract boolean checkNodeData(BB2Node node);

	/**
	 * Makes order lines of the checked rows.
	 */
	protected abstract void addOrderItems(ArrayList<Element> elements);

	/**
	 * Called from this class's constructor, as are getSearchLables, addMoreTableAttributes and
	 * isShowMakeBuy. A subclass must therefore answer these without relying on its own fields,
	 * which are not yet initialised at that point.
	 */
	public abstract JComponent[] getSearchComponents();

	public abstract String[] getSearchLables();

	/**
	 * When true, init adds a make or buy column after the unit column.
	 */
	protected boolean isShowMakeBuy() {
		return true;
	}
}
