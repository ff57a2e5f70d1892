/*
 * Hosts the receivables aging report window: the filter control pane on top, a main panel in the
 * middle, and help, print and close buttons below, with the aging list supplied by the caller. For
 * printing, getConcretSettingPane must be called before getConcretGenerator, because the generator
 * is built from the settings pane stored by the last call.
 */
package bb.app.lite2.acc.ar;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ARAgingReportUI extends ClientUI implements DetailUI,
		PrintableDetailUI {
	private ButtonPane windowButtonPane = ButtonPaneFactory
			.createButtonPane("help,print|close");

	private ARAgingControlPane upPane = new ARAgingControlPane();
	private JPanel mainPane = new JPanel();

	private ARAgingListUI list;
	ARAgingReportPrintSettingPane settingPane;

	public ARAgingReportUI(ARAgingListUI alist) {
		this.list = alist;
		add(upPane, BorderLayout.NORTH);
		mainPane.setLayout(new BorderLayout());
		add(mainPane, BorderLayout.CENTER);
		add(windowButtonPane, BorderLayout.SOUTH);
		ClientUtil.setupWindow(this);
	}

	public Object retrieveVO(Object pk) throws ServerActionException {

		return null;
	}

	public Object getLookUpPK(String des) {

		return null;
	}

	public PrintSettingPane getConcretSettingPane() {
		// A new settings pane is built on each call, so it re-reads the control pane's current
		// filters.
		settingPane = new ARAgingReportPrintSettingPane(this);
		return settingPane;
	}


	public TemplateGenerator getConcretGenerator() {

		return new ARAgingReportPrintGenerator(settingPane);
	}

	public JPanel getMainPane() {
		return mainPane;
	}

	public ARAgingControlPane getUpPane() {
		return upPane;
	}

	public ARAgingListUI getList() {
		return list;
	}

	@Override
	public Object[] getTemplatePrintData() {
		return null;
	}
}
