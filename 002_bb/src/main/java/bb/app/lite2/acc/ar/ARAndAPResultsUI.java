/*
 * Shows AR and AP results for one input value as two stacked sections, each a table above a totals
 * pane, and supplies the print setting pane and the PDF/XLS generator for them. retrieveVO fetches
 * a result map from the accounting server and stores the input key in it. setVO installs that map
 * into the tables and totals panes and keeps it in map, which the print classes later read. The
 * tables' columns come from two XML attribute configurations, loaded before the layout is built.
 */
package bb.app.lite2.acc.ar;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.conf.ConfigurationBuilder;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

public class ARAndAPResultsUI extends ClientUI implements PrintableDetailUI,
		DetailUI {

	ButtonPane buttonPane = ButtonPaneFactory
			.createButtonPane("help,refresh,print|close");

	HyperElementTable apTable = new HyperElementTable();
	HyperElementTable arTable = new HyperElementTable();
	JPanel mainPane = new JPanel(new TableLayoutEx(new double[] { -1 },
			new double[] { -1, -1 }));

	JPanel arPane = new JPanel();
	ARInvoiceByDateListUIInfoPane arTotalPane = new ARInvoiceByDateListUIInfoPane();
	JPanel apPane = new JPanel();
	ARInvoiceByDateListUIInfoPane apTotalPane = new ARInvoiceByDateListUIInfoPane();
	JScrollPane tablePane = new JScrollPane();

	/**
	 * Holds the last map passed to setVO, with keys "input", "AR", "AP", "ARTotal" and "APTotal".
	 * It stays null until setVO runs, so retrieveVO with a null key throws NullPointerException
	 * before then.
	 */
	Map map = null;

	ARAndAPResultsPrintSettingPane settingPane;

	public ARAndAPResultsUI() {
		initTable();
		init();
		ClientUtil.setupWindow(this);

	}
	private void initTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// After the AR table registers its attributes, the list is cleared and passed again, so
		// the AP configuration is loaded into an empty list.
		attributes = ConfigurationBuilder.getElementTableAttribute(attributes, "AccountsReceivableInfoVO.xml");
		arTable.registerElementClassAttributes(attributes);
		arTable.initExtendColumn( );
		attributes.clear();
		attributes = ConfigurationBuilder.getElementTableAttribute(attributes, "AccountsPayableInfoVO.xml");
		apTable.registerElementClassAttributes(attributes);
		apTable.initExtendColumn();
	}
	private void init() {
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		arPane.setLayout(new BorderLayout(0, 5));
		arPane.setBorder(ClientUtil.createTitleBorder(AccountingUtil
				.getString("GeneralLedgerByDateListResult.AR"),
				new Insets(0, 3, 0, 3)));
		this.add(buttonPane, BorderLayout.SOUTH);
		buttonPane.setBorder(BorderFactory.createEmptyBorder());
		this.add(mainPane, BorderLayout.CENTER);
		// mainPane has one column and two rows, so AR sits in row 0 above AP in row 1.
		mainPane.add(arPane, "0,0");
		mainPane.add(apPane, "0,1");
		arPane.add(tablePane, BorderLayout.CENTER);
		arPane.add(arTotalPane, BorderLayout.SOUTH);
		tablePane.getViewport().add(arTable);
		apPane.setLayout(new BorderLayout(0, 5));
		apPane.setBorder(ClientUtil.createTitleBorder(AccountingUtil
				.getString("Generailedger.AP"), new Insets(0, 3, 0, 3)));
		apPane.add(new JScrollPane(apTable), BorderLayout.CENTER);
		apPane.add(apTotalPane, BorderLayout.SOUTH);
	}

	/**
	 * Passes the pane most recently built by getConcretSettingPane, or null if that has not run
	 * yet.
	 */
	public TemplateGenerator getConcretGenerator() {
		return new ARAndAPResultsPrintGenerator(settingPane, this, arTotalPane,
				apTotalPane);
	}

	public PrintSettingPane getConcretSettingPane() {
		return settingPane = new ARAndAPResultsPrintSettingPane(this);
	}

	public Object getLookUpPK(String text) {
		return null;
	}

	/**
	 * A null key reuses the input of the map currently shown. The key is stored under "input" in
	 * the returned map so that setVO and the print generator can build their titles from it.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		if (key == null) {
			key = this.map.get("input");
		}
		Map map = AccountingServerActionManager.getInstance().findAPAR(
				key.toString());
		map.put("input", key);
		return map;
	}

	public void setVO(HashMap data) {
		try {
			this.map = data;
			setTitle(AccountingUtil.getString("ARAndAPResultsUI.ARandAP", map
					.get("input").toString()));
			apTable.installTableData(data.get("AP"));
			arTable.installTableData(data.get("AR"));
			// Totals panels are always updated. A missing list is shown as an empty list, so
			// the previous totals do not stay on screen.
			if (data.get("APTotal") != null) {
				List apTotals = (List)data.get("APTotal");
				apTotalPane.setData(apTotals);
			} else {
				apTotalPane.setData(new ArrayList());
			}
			if (data.get("ARTotal") != null) {
				List arTotals = (List)data.get("ARTotal");
				arTotalPane.setData(arTotals);
			} else {
				arTotalPane.setData(new ArrayList());
			}
			apPane.revalidate();
			arPane.revalidate();
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * The print data is a single element, the current result map.
	 */
	public Object[] getTemplatePrintData() {
		return new Object[] { map };
	}
}
