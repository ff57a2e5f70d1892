/*
 * Lists every customer statement in a checkable tree table and prints the checked ones as one
 * batch. retrieveVO loads all statements from the server, and setVO fills the table and expands it
 * fully. The select-all and clear buttons act directly on the table's selection model. When
 * printing, getConcretSettingPane takes the checked rows, stores them in data and creates
 * settingPane. getConcretGenerator then reads that pane, so the pane method has to run first or
 * settingPane is still null.
 */
package bb.app.lite2.acc.ar;

import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AllCustomerStatementsUI extends ClientUI implements DetailUI,
		PrintableDetailUI {
	ButtonPane windowButtonPane = ButtonPaneFactory
			.createButtonPane("help,print,refresh|close");

	ARAllStatementsListTable table = new ARAllStatementsListTable();
	JPanel tablePanel = new JPanel(new BorderLayout());

	JPanel bottomPanel = new JPanel(new BorderLayout());
	JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
	JLabel lbDesc = new JLabel();
	BB2UIButton btnSelectAll = new BB2UIButton();
	BB2UIButton btnUnSelectAll = new BB2UIButton();

	CustomerStatementBatchPrintSettingPane settingPane = null;

	Collection data = null;

	/**
	 * Setup failures are printed instead of thrown, so construction itself does not fail.
	 */
	public AllCustomerStatementsUI() {
		try {
			init();
			ClientUtil.setupWindow(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The table sits in a scroll pane in the centre. The strip under it holds the description
	 * label on the left and the two selection buttons right-aligned.
	 */
	private void init(){
		lbDesc.setText(AccountingUtil.getString("AllCustomerStatementsUI.Allcheckeditemswillbeprinted"));
		btnUnSelectAll.setText(AccountingUtil.getString("AllCustomerStatementsUI.UnsellectAll"));
		btnSelectAll.setText(AccountingUtil.getString("AllCustomerStatementsUI.SellectAll"));
		
		add(windowButtonPane, BorderLayout.SOUTH);
		add(tablePanel);
		
		tablePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		tablePanel.add(new JScrollPane(table));

		tablePanel.add(bottomPanel, BorderLayout.SOUTH);
		bottomPanel.add(lbDesc);
		bottomPanel.add(btnPanel, BorderLayout.EAST);

		btnPanel.add(btnSelectAll);
		btnPanel.add(btnUnSelectAll);

		btnSelectAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				table.getDataBox().getSelectionModel().selectAll();
			}
		});
		
		btnUnSelectAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				table.getDataBox().getSelectionModel().clearSelection();
			}
		});
	}

	/**
	 * expandAll leaves every group open, so all rows can be seen and checked right after loading.
	 */
	public void setVO(ArrayList result) {
		setTitle(AccountingUtil.getString("AllCustomerStatementsUI.AllCustomerStatements"));
		table.setData(result);
		table.getTree().expandAll();
	}

	@Override
	public TemplateGenerator getConcretGenerator() {
		// With no printable row checked, no generator is made and null is returned.
		if (filterParentFromSelectedElement().size() == 0)
			return null;

		// A DetailStatement type picks the summary-statements generator. Any other type, including
		// null, picks the per-customer statements generator.
		if (Constant.StatementType.DetailStatement.equals(settingPane.getStatementType()))
			return new AllCustomerSummaryStatementsPrintGenerator(settingPane);
		else
			return new AllCustomerStatementsPrintGenerator(settingPane);
	}

	@Override
	public PrintSettingPane getConcretSettingPane() {
		List<BB2Node> list = filterParentFromSelectedElement();
		if (list.size() == 0) {
			CommonUI.showMessage(AllCustomerStatementsUI.this,
					AccountingUtil.getString("AllCustomerStatementsUI.Noselectedrow"));
			return null;
		}

		// Stored so getTemplatePrintData can pass the same checked rows on to the print template.
		data = list;

		settingPane = new CustomerStatementBatchPrintSettingPane(this);
		return settingPane;
	}

	/**
	 * Returns the checked nodes minus those whose ID starts with the no-print prefix, removing
	 * them through the iterator of the list the selection model returned. Nodes with a null ID are
	 * kept. For example, IDs "C1", "|*noprint*|G" and null leave the "C1" node and the null-ID
	 * node.
	 */
	public List<BB2Node> filterParentFromSelectedElement() {
		List<BB2Node> allSelected = table.getDataBox().getSelectionModel().getAllSelectedElement();

		Iterator<BB2Node> iter = allSelected.iterator();
		while (iter.hasNext()) {
			BB2Node node = iter.next();
			Object idObject = node.getID();
			if (idObject == null)
				continue;
			String id = idObject.toString();
			// nodes marked as not printable are dropped from the selection
			if (id.startsWith("|*noprint*|"))
				iter.remove();
		}

		return allSelected;
	}

	@Override
	public Object getLookUpPK(String text) {
		return null;
	}

	/**
	 * The key is ignored, and the full statement list is fetched every time.
	 */
	@Override
	public Object retrieveVO(Object key) throws ServerActionException {
		return AccountingServerActionManager.getInstance().findAllStatements();
	}

	@Override
	public Object[] getTemplatePrintData() {
		// Holds null until getConcretSettingPane has stored a non-empty selection.
		return new Object[] { data };
	}

}
