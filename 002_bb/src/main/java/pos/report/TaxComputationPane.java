/*
 * Wraps a TaxComputationTable in a scroll pane with print and close buttons and serves as the
 * print source for the run-tax-payment screen. setVO fills the table from element 4 of the value
 * array it is given and keeps that array for getVo. For printing, getConcretSettingPane must run
 * before getConcretGenerator, because the generator is built from the setting pane that call
 * stores, and each call creates a new setting pane.
 */
package pos.report;

import bb.common.ZipcodeTotalsResult;
import bb.gui.ClientUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel that shows a TaxComputationTable inside the run-tax-payment window and exposes print
 * hooks; getConcretSettingPane makes the setting pane that the generator then reads.
 */
public class TaxComputationPane extends JPanel  {
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("print|close,");;
	private TaxComputationTable table= new TaxComputationTable();
	private RunTaxPaymentSettingPane settingPane;
	/**
	 * Null until setVO runs.
	 */
	private Object[] vo=null;
	private RunTaxPaymentUI parent;
	public TaxComputationPane(RunTaxPaymentUI parent) {
		this.parent=parent;
         init();
        ClientUtil.setupWindow(this);
    }

	private void init() {
		setLayout( new BorderLayout() );
		JPanel taxPaymentPane = new JPanel(new BorderLayout());
        taxPaymentPane.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));
        taxPaymentPane.add(new JScrollPane(table), BorderLayout.CENTER);
        add(taxPaymentPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
        
	
	}
	public void setVO(Object vo){
		// The argument must be an Object[] whose element 4 is the map keyed STATE, COUNTY and CITY
		// that the table expects; otherwise the casts throw ClassCastException.
		Object[] data = (Object[])vo;
		this.vo=data;
		table.setTableData((HashMap<String, List<ZipcodeTotalsResult>>) data[4]);
      
	}
	public String getTemplatePrintType() {
		return null;
	}
	
	public TemplateGenerator getConcretGenerator() {
		return new TaxComputationTabGenerator(settingPane);
		
	}
	public PrintSettingPane getConcretSettingPane() {
		settingPane = new RunTaxPaymentSettingPane(parent);
		return settingPane;
	}
	public Object[] getTemplatePrintData() {
		Object[] obj=null;
		
		return obj;
	}
	public RunTaxPaymentSettingPane getSettingPane() {
		return settingPane;
	}
	public Object[] getVo() {
		return vo;
	}
}
