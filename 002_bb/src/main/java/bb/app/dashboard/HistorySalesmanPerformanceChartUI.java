/*
 * Draws a bar chart of sales amounts per salesman for each period, with a toolbar date picker as
 * an extra query bound. reloadData starts an AbstractDetailThread: queryFromServer fetches a
 * date-to-(salesman-to-amount) map, and actionPerformed hands it to dataLoaded. dataLoaded builds
 * one node per salesman, gives each one value per period, labels the x axis and styles every
 * chart. getHistoryData returns null, because this chart is filled only through dataLoaded.
 */
package bb.app.dashboard;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.JDatePicker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import calralia.Element;
import calralia.Node;
import calralia.CalraLiaUtil;
import calralia.chart.AbstractScaleChart;
import calralia.chart.BarChart;

public class HistorySalesmanPerformanceChartUI extends HistoryBaseChartUI{
	/**
	 * Starts at Util.getLastYearFirstDay(); getExtraDate passes its selection as the first
	 * argument of findSalesmanData.
	 */
	private JDatePicker txtExtraDate = new JDatePicker(Util.getLastYearFirstDay());

	public HistorySalesmanPerformanceChartUI(){
		init();
	}

	private void init(){
		// Removes what was already in the chart pane so that charts[1] is the only chart shown.
		getChartPane().removeAll();
		getChartPane().setLayout(new BorderLayout());
		//chart list have a bar chart
		getChartPane().add(charts[1],BorderLayout.CENTER);
		//set a date time picker in the toolbar
		getExtraComponentPane().add(txtExtraDate);
		reloadData();
	}

	@Override
	protected boolean showLineChartTypeComboBox() {
		return false;
	}

	@Override
	protected String[] getAvailablePeriodOptions() {
		return new String[]{"Monthly","Yearly"};
	}

	@Override
	protected void reloadData() {
		getDataBox().clear();
		try{
			//clear all elements
			getDataBox().clear();
			//get salesman data (date:[salesman:amount])
			AbstractDetailThread thread = new AbstractDetailThread(this){
				@Override
				public Object queryFromServer() throws ServerActionException {
					// The picker date, from-date and period option are read when the thread runs
					// its query, not when reloadData is called.
					return Util.findSalesmanData(getExtraDate(),getFromDate(),getPeriodOption());
				}
				@Override
				public void actionPerformed(Object vo) throws Exception {
					// The cast assumes a TreeMap keyed by date, so the x-axis labels and values
					// follow ascending date order.
					TreeMap<Date, HashMap<String, BigDecimal>> data = (TreeMap<Date, HashMap<String, BigDecimal>>) vo;
					dataLoaded(data);
				}
			};
			thread.execute();
		}catch(Exception ex){
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * process data to draw nodes
	 */
	private void dataLoaded(TreeMap<Date, HashMap<String, BigDecimal>> data){
		//get valid salesman (salesman:node)
		TreeMap<String, Element> elements = new TreeMap<String, Element>();
		//used to get all salesman
		for(Date date : data.keySet()){
			// A period with a null map adds no salesmen here, but the loop below still gives it a
			// label and zero values.
			if (data.get(date) == null) continue;
			HashMap<String, BigDecimal> value = data.get(date);
			for(String salesman : value.keySet()){
				// The TreeMap keeps salesmen sorted by name, and containsKey gives a salesman one
				// node even when he appears in several periods.
				if (!elements.containsKey(salesman)){
					Node node = new Node(salesman);
					node.setName(salesman);
					node.putChartStroke("solid.3");
					elements.put(salesman, node);
				}
			}
		}
		//set random color
		for(Element element : elements.values()){
			// The green channel gets 155 added to its random part, which pushes each legend colour
			// toward green.
			element.putChartColor(new Color(CalraLiaUtil.getRandomInt(255),
					CalraLiaUtil.getRandomInt(100)+155,CalraLiaUtil.getRandomInt(255)));
		}
		//x axis name
		ArrayList<String> labels = new ArrayList<String>();
		for(Date date : data.keySet()){
			//use month + year to label the x axis
			labels.add(Util.getYearMonthString(date));
			//bind data
			for(String salesman : elements.keySet()){
				Element node = elements.get(salesman);
				// A salesman with no amount in a period gets 0, so every node holds exactly one
				// value per label and the series stay aligned with the x axis.
				double amountValue = 0d;
				if (data.get(date)!=null){
					//get amount in the related salesman and date
					HashMap<String, BigDecimal> values = data.get(date);
					BigDecimal amount= values.get(salesman);
					if (amount!=null){
						amountValue = amount.doubleValue();
					}
				}
				node.addChartValue(amountValue);
			}
		}
		getDataBox().addElements(elements.values());
		for(AbstractScaleChart chart : charts){
			chart.setXScaleTextList(labels);
			//show x text
			chart.setXScaleTextVisible(true);
			//show chart legend
			chart.getLegendPane().setVisible(true);
			chart.setLegendLayout(8);
			if (chart instanceof BarChart){
				//change the bar style
				((BarChart)chart).setBarType(3);
				int offset = 50;
				if (labels.size() > 0){
					// Integer math: 4 labels give 50/2/2 = 12, 12 labels give 50/3/2 = 8, and 1
					// label gives 25. With no labels the offset stays 50 and no division happens.
					offset = offset/(int)Math.sqrt(labels.size())/2;
				}
				((BarChart)chart).setShadowOffset(offset);
			}
		}
		lbChartTitle.setText(getChartName());
	}

	@Override
	protected boolean isShowPartInput() {
		return false;
	}

	@Override
	public String getChartName() {
		return Util.getString("HistorySalesmanPerformanceChartUI.ChartName");
	}

	@Override
	public String getYAxisLabel() {
		return CompanySettingServerActionManager.getInstance().getCompanyCurrency();
	}

	@Override
	public TreeMap<Date, BigDecimal>[] getHistoryData() throws ServerActionException {
		return null;
	}
	/**
	 * get date
	 */
	public Date getExtraDate(){
		// If the field is still null, this returns the same default the picker starts with.
		if (txtExtraDate!=null){
			return txtExtraDate.getSelectedDate();
		}
		return Util.getLastYearFirstDay();
	}
}
