package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.util.Collection;

/**
 * This class defines the quote mapping for the interface.
 *
 */
public class QuoteMapChartUI extends MapChartUI {

    public QuoteMapChartUI() {
        init();
    }
    
    public QuoteMapChartUI(String areaName, boolean worldMap) {
        super(areaName, worldMap);
        init();
    }
    
    private void init() {
        setTitle(getChartName());
    }
    
    /**
     * Find Area Data based on selected date. Result rows show the Area List of Quotes.
     * @param areaName the current area
     * @return the area Data
     * @throws ServerActionException if exception occurred
     */
    public Collection<AreaDataVO> findAreaData(String areaName) throws ServerActionException {
      
        // Only quotes entered on or after the selected date are counted.
        final String dateString = Util.getDateSqlString(getSelectedDate());
        // The parentheses keep the two status tests together, so the date test applies to both
        // OPEN and CLOSED quotes.
        String where = "(qt.status='OPEN' ";
          where += " or qt.status='CLOSED') ";
          where += " and qt.entered >= '" + dateString + "' ";

        // The where clause names its columns as qt.*, so it depends on the second argument staying
        // "qt".
        return Util.findAreaData(areaName, "qt", "ar_total", "id", where);
    }
    
    /**
     * Get Chart Name.
     * @return the Chart Panel Name
     */
    public String getChartName() {
        return Util.getString("QuoteMapChartUI.ChartName");
    }
}
