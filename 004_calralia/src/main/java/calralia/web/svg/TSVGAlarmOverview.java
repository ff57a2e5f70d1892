/*
 * Summarises alarm counts per severity for a data box and renders them as a stat table plus pie
 * and bar charts. The bar and pie charts share one item box, which is cleared and refilled in
 * place on each update, so both draw the same items. Updates run on construction, on each data box
 * change, and whenever the statistics fire an alarmstate property change; a global severity
 * listener only recolours and renames the existing items. toXML then concatenates the table JSON
 * and both chart SVGs inside calralia-prefixed tags.
 */
package calralia.web.svg;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Iterator;
import java.util.List;

import calralia.AlarmSeverity;
import calralia.AlarmSeverityChangeListener;
import calralia.AlarmStateStatistics;
import calralia.TDataBox;
import calralia.CalraLiaConst;
import calralia.chart.Item;
import calralia.web.TWebView;
import calralia.web.svg.chart.SVGBarChart;
import calralia.web.svg.chart.SVGPieChart;
import calralia.web.svg.network.SVGContext;
import calralia.web.table.TWebAlarmStatTable;

public class TSVGAlarmOverview implements TWebView {

  private String type = "alarmoverview";
  private TDataBox dataBox = new TDataBox();
  /**
   * Item box read by both charts; it is assigned only here, so only its contents change.
   */
  private TDataBox chartBox = new TDataBox();
  /**
   * When true, toXML wraps the table JSON in a CDATA section so characters such as < and & in it
   * do not break the surrounding markup.
   */
  private boolean textEscape = false;

  public boolean isTextEscape() {
    return textEscape;
  }

  public void setTextEscape(boolean textEscape) {
    this.textEscape = textEscape;
  }

  private AlarmStateStatistics statistics;
  private List severities;
  private SVGBarChart barChart;
  private SVGPieChart pieChart;
  private TWebAlarmStatTable statTable;

  public TSVGAlarmOverview(TDataBox box) {
    this(box, null);
  }

  public TSVGAlarmOverview(TDataBox box, List alarmSeverities) {
    // Severities must be set before setDataBox, which passes them to the new statistics.
    initSeverities(alarmSeverities);
    setDataBox(box);
    barChart = new SVGBarChart(chartBox);
    pieChart = new SVGPieChart(chartBox);
    statTable = new TWebAlarmStatTable(box);
    AlarmSeverity.addAlarmSeverityChangeListener(severityListener);
  }

  private void initSeverities(List alarmSeverities) {
    severities = alarmSeverities;
    if (alarmSeverities == null) {
      severities = AlarmSeverity.getAllSeverity();
    }
  }

  /**
   * Each call builds new statistics and adds another listener to them; the table follows the new
   * box.
   */
  public void setDataBox(TDataBox box) {
    dataBox = box;
    // statTable is still null while the constructor calls this method, so on that first call the
    // table is created by the constructor afterwards instead.
    if (statTable != null) {
      statTable = new TWebAlarmStatTable(box);
    }
    statistics = new AlarmStateStatistics(box, severities);
    PropertyChangeSupport support = statistics.getPropertyChangeSupport();
    support.addPropertyChangeListener("alarmstate", new PropertyChangeListener() {

      public void propertyChange(PropertyChangeEvent evt) {
        updateTViewUI();
      }
    });

    updateTViewUI();
  }

  public TDataBox getDataBox() {
    return dataBox;
  }

  private AlarmSeverityChangeListener severityListener = new AlarmSeverityChangeListener() {

    @Override
    public boolean alarmSeverityChange() {
      Iterator it = chartBox.iterator();
      while (it.hasNext()) {
        Item item = (Item) it.next();
        // The cast relies on buildChartItems storing each severity as its item's user object.
        AlarmSeverity severity = (AlarmSeverity) item.getUserObject();
        item.setColor(severity.getColor());
        item.setName(severity.getNickName());
      }
      return false;
    }
  };

  private void buildChartItems() {
    // Clearing rather than replacing the box keeps both charts reading the same box.
    chartBox.clear();
    Iterator it = statistics.getSeverityList().iterator();
    while (it.hasNext()) {
      AlarmSeverity severity = (AlarmSeverity) it.next();
      Item item = new Item(severity.getNickName(), 0.0, severity.getColor(), null, CalraLiaConst.DEFAULT_INT_FORMATER);
      item.setUserObject(severity);
      chartBox.addElement(item);
    }
  }

  /**
   * Rebuilds one item per severity and sets its value to that severity's total alarm count; for
   * example, three severities with 5, 2 and 0 alarms give three items valued 5, 2 and 0.
   */
  public void updateTViewUI() {
    buildChartItems();
    Iterator it = chartBox.iterator();
    while (it.hasNext()) {
      Item item = (Item) it.next();
      AlarmSeverity severity = (AlarmSeverity) item.getUserObject();
      int totalCount = statistics.getTotalAlarmCount(severity);
      item.setValue(totalCount);
    }
  }

  public String toBarChartSVG(SVGContext context, int width, int height) {
    return barChart.toSVG(context, width, height);
  }

  public String toPieChartSVG(SVGContext context, int width, int height) {
    return pieChart.toSVG(context, width, height);
  }

  public SVGBarChart getBarChart() {
    return barChart;
  }

  public SVGPieChart getPieChart() {
    return pieChart;
  }

  public String toXML(int width, int height) {
    return toXML(new SVGContext(), width, height);
  }

  public String toXML(SVGContext context, int width, int height) {
    if (context == null) {
      context = new SVGContext();
    }
    // The chart fragments are nested inside this string, so the context is told to leave out the
    // SVG header; the same context is then used by both charts.
    context.setSvgHeader(false);
    StringBuffer result = new StringBuffer();
    result.append("<calralia." + statTable.getType() + ">");
    if (isTextEscape()) {
      result.append("<![CDATA[");
    }
    result.append(statTable.toJSON());
    if (isTextEscape()) {
      result.append("]]>");
    }
    result.append("</calralia." + statTable.getType() + ">");
    result.append("<calralia.alarmOverviewPieChart>");
    result.append(pieChart.toSVG(context, width, height));
    result.append("</calralia.alarmOverviewPieChart>");
    result.append("<calralia.alarmOverviewBarChart>");
    result.append(barChart.toSVG(context, width, height));
    result.append("</calralia.alarmOverviewBarChart>");
    return result.toString();
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
