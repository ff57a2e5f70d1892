/*
 * Window that queries tax computation results for one state and date range and shows them as a
 * state, county and city tree, with tax and sales totals beneath it. Each load is driven by the
 * Search button or by a caller passing a result to setVO. queryFromServer returns an array of the
 * result map and a state total. setVO pushes the map into the table, then copies the table's tax
 * sums and the total's sales figures into the text fields. The same array, returned by getData,
 * feeds the print setting pane, while the table's Detail links read the date pickers.
 */
package pos.report;

import bb.common.ZipcodeTotalsResult;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import pos.swing.StateComboBox;

public class TaxComputationUI extends ClientUI implements TemplatePrintableDetailUI{
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("print|close,");;
	private HashMap<String, List<ZipcodeTotalsResult>> data;
	private ZipcodeTotalsResult totalResult;
	private StateComboBox cbState = new StateComboBox();
	private JDatePicker txtDateFrom = new JDatePicker();
    private JDatePicker txtDateTo = new JDatePicker();
	private BB2UIButton btnSearch=new BB2UIButton(BB2Translator.getString("ListOperationPane.Search"), IconStore.SEARCH_ICON);
	/**
	 * Built with this window so its Detail links can read the date range; it is created before the
	 * constructor body runs.
	 */
	TaxComputationTable table= new TaxComputationTable(this);
	private TaxComputationSettingPane settingPane; 
	private JTextField txtStateTax=new NumberDisplayTextField();
	private JTextField txtCountyTax=new NumberDisplayTextField();
	private JTextField txtCityTax=new NumberDisplayTextField();
	private JTextField txtTotalTax=new NumberDisplayTextField();
	private TotalBrowserPane txtTotalSales=new TotalBrowserPane(this,"SaledTotal");
	private TotalBrowserPane txtTotalExemptions=new TotalBrowserPane(this,"SaledTotalWithoutTax");
	private TotalBrowserPane txtNetTaxable=new TotalBrowserPane(this,"SaledTotalWithTax");
	/**
	 * Only presets the filters; nothing is loaded until search or setVO is called.
	 */
	public TaxComputationUI(String state, Date from, Date to) {
         init();

        cbState.setSelectedItem(state);
        txtDateFrom.setSelectedDate(from);
        txtDateTo.setSelectedDate(to);
        ClientUtil.setupWindow(this);
    }

	private void init() {
		setTitle(CompanySettingsUtil.getString("PosReportUISearchTaxByStateHomePage.Title"));
		JPanel centerPane = new JPanel(new BorderLayout());
		JPanel tablePane = new JPanel(new BorderLayout());
        centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        tablePane.add(new JScrollPane(table), BorderLayout.CENTER);
        centerPane.add(tablePane, BorderLayout.CENTER);
        JPanel topPane = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 5));
        topPane.add(new JLabel(CompanySettingsUtil.getString("RunTaxPaymentPane.State")));
        topPane.add(cbState);
     
        topPane.add(new JLabel(CompanySettingsUtil.getString("RunTaxPaymentPane.From")));
        topPane.add(txtDateFrom);
        topPane.add(new JLabel(CompanySettingsUtil.getString("RunTaxPaymentPane.To")));
        topPane.add(txtDateTo);
        topPane.add(btnSearch);
        // -2.0 = preferred size, -1.0 = fill
        double[] col={TableLayoutEx.PREFERRED,TableLayoutEx.FILL,TableLayoutEx.PREFERRED,TableLayoutEx.FILL,TableLayoutEx.PREFERRED,TableLayoutEx.FILL,TableLayoutEx.PREFERRED,TableLayoutEx.FILL};
        // Row 0 holds the four tax fields and row 1 the three sales figures; the constraints are
        // "column,row".
        JPanel totalPane = new JPanel(new TableLayoutEx(col,new double[]{TableLayoutEx.FILL,TableLayoutEx.FILL},5,5));
        totalPane.add(new JLabel(CompanySettingsUtil.getString("TaxComputationUI.StateTax")),"0,0");
        totalPane.add(txtStateTax,"1,0");
        totalPane.add(new JLabel(CompanySettingsUtil.getString("TaxComputationUI.CountyTax")),"2,0");
        totalPane.add(txtCountyTax,"3,0");
        totalPane.add(new JLabel(CompanySettingsUtil.getString("TaxComputationUI.CityTax")),"4,0");
        totalPane.add(txtCityTax,"5,0");
        totalPane.add(new JLabel(CompanySettingsUtil.getString("TaxComputationUI.TotalTax")),"6,0");
        totalPane.add(txtTotalTax,"7,0");
        totalPane.add(new JLabel(CompanySettingsUtil.getString("TaxComputationUI.TotalSales")),"0,1");
        totalPane.add(txtTotalSales,"1,1");
        totalPane.add(new JLabel(CompanySettingsUtil.getString("TaxComputationUI.TotalExemptions")),"2,1");
        totalPane.add(txtTotalExemptions,"3,1");
        totalPane.add(new JLabel(CompanySettingsUtil.getString("TaxComputationUI.NetTaxable")),"4,1");
        totalPane.add(txtNetTaxable,"5,1");
        centerPane.add(totalPane, BorderLayout.SOUTH);
        add(topPane, BorderLayout.NORTH);
        add(centerPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
        btnSearch.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				search();
			}
        	
			});;
	}
	
	/**
	 * A server failure is shown to the user, and the table keeps its previous content.
	 */
	private void search(){
		try{
			setVO(queryFromServer());
		}catch(ServerActionException e){
			ClientUtil.showException(e);
		}
	}
	public void setVO(Object vo){
		// A null result leaves the window unchanged.
		if(vo==null){return;}
		  data = (HashMap<String, List<ZipcodeTotalsResult>>)  ((Object[])vo)[0];
		 totalResult =(ZipcodeTotalsResult) ((Object[])vo)[1];
     
		  // Must run before the tax fields below are filled, because it recomputes stateTax,
		  // countyTax, cityTax and totalTax on the table.
		  table.setTableData(data);
		  // Expanded so that county and city rows are visible right after loading, since the root
		  // is hidden.
		  table.getTree().expandAll();
		  txtTotalSales.setText(totalResult.getTotalSales());
		  txtTotalExemptions.setText(totalResult.getTotalExemptions());
		  txtNetTaxable.setText(totalResult.getNetTaxableSales());
		 txtStateTax.setText(ClientUtil.getNumberStringWithTwoDigits(table.stateTax));
		 txtCountyTax.setText(ClientUtil.getNumberStringWithTwoDigits(table.countyTax));
		 txtCityTax.setText(ClientUtil.getNumberStringWithTwoDigits(table.cityTax));
		 txtTotalTax.setText(ClientUtil.getNumberStringWithTwoDigits(table.totalTax));	
	}
	public Object queryFromServer() throws ServerActionException {
		Date from = getFromDate();
		Date to = getToDate();
		String state = getState();
		return queryFromServer(state,from,to);
	}
	
	/**
	 * Makes two server calls: one for the per-level result lists, and one for the state total with
	 * three arguments passed as null. The pair is returned in the {map, total} order that setVO
	 * reads.
	 */
	public static  Object queryFromServer(String repName, Date from, Date to) throws ServerActionException {
		HashMap<String,List<ZipcodeTotalsResult>> result=CompanySettingServerActionManager.getInstance().findTaxComputationByState(repName,from,to);
		ZipcodeTotalsResult totalResult =CompanySettingServerActionManager.getInstance().getStateTotal(repName, null, null, from, to,null);
		return new Object[]{result,totalResult};
	}
	
	  /**
	   * Has the same shape as queryFromServer's result; both elements are null before the first
	   * load.
	   */
	  public Object getData() {
	        return new Object[]{data,totalResult};
	    }

	public String getTemplatePrintType() {
		return null;
	}
	
	public TemplateGenerator getConcretGenerator() {
		// Uses the stored setting pane, so getConcretSettingPane must already have been called;
		// otherwise the generator receives null.
		return new TaxComputationGenerator(settingPane);
		
	}
	public PrintSettingPane getConcretSettingPane() {
		// Created once and reused, so its language choice persists between prints.
		if(settingPane==null){
			settingPane=new TaxComputationSettingPane(this);
		}
		return settingPane;
	}
	
	public Object[] getTemplatePrintData() {
		return null;
	}
	public String getState() {
		// Throws NullPointerException if no state is selected.
		return cbState.getSelectedItem().toString();
	}
	public Date getFromDate() {
		return txtDateFrom.getSelectedDate();
	}
	public Date getToDate() {
		return txtDateTo.getSelectedDate();
	}
	
}
