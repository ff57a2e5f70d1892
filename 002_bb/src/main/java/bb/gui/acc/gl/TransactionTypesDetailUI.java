/*
 * Shows the accounting transaction types in a two-column table of type and description, with help
 * and close buttons. setVO loads the given types and then selects each row whose type code equals
 * the id passed.
 */
package bb.gui.acc.gl;

import bb.common.AccountingTransactionTypeVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * The accounting transaction types with their descriptions; the type asked for is selected.
 */
public class TransactionTypesDetailUI extends ClientUI {

	private HyperElementTable table = new HyperElementTable();

	private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help|close");

	public TransactionTypesDetailUI() {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		// The property names map each row object's type and description onto the two columns.
		att.add(HyperElementTable.createClientProperty("bb2.transactionType",
				AccountingUtil.getString("AccountingTransactionTypeVO.TransactionType")));
		att.add(HyperElementTable.createClientProperty("bb2.description",
				AccountingUtil.getString("AccountingTransactionTypeVO.Description"), false, true));
		table.registerElementClassAttributes(att);
		table.initExtendColumn();
		JScrollPane scroll = new JScrollPane(table);
		scroll.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		add(scroll, BorderLayout.CENTER);
		add(windowButtonPane, BorderLayout.SOUTH);
		setTitle(AccountingUtil.getString("TransactionTypesDetailUI.Title"));
		ClientUtil.setupWindow(this);
	}

	public void setVO(Collection types, String id) {
		// Every element must be an AccountingTransactionTypeVO, since each row's user object is
		// cast to it below.
		table.installTableData(types);
		for (Iterator it = table.getDataBox().iterator(); it.hasNext();) {
			BB2Node node = (BB2Node) it.next();
			AccountingTransactionTypeVO type = (AccountingTransactionTypeVO) node.getUserObject();
			// Each type needs a non-null code, because equals is called on it; a null id or one
			// with no match leaves nothing selected.
			if (type.getTransactionType().equals(id)) {
				table.getDataBox().getSelectionModel().setSelection(node);
			}
		}
	}
}
