package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.util.Collection;

/**
 * This class defines the sales mapping for the interface.
 *
 */
public class SalesMapChartUI extends MapChartUI {

    public SalesMapChartUI() {
        init();
    }
    
    public SalesMapChartUI(String areaName, boolean worldMap) {
        super(areaName, worldMap);
        init();
    }
    
    private void init() {
        setTitle(getChartName());
    }
    
    /**
     * Find Area Data based on selected date. Result rows show the Area List of Sales.
     * @param areaName the current area
     * @return the area Data
     * @throws ServerActionException if exception occurred
     */
    public Collection<AreaDataVO> findAreaData(String areaName) throws ServerActionException {
      
         // Only sales orders entered on or after the selected date are counted.
         final String dateString = Util.getDateSqlString(getSelectedDate());
        // The parentheses keep the two status tests together, so the date test applies to both
        // OPEN and CLOSED orders.
        String where = "(so.status='OPEN' ";
          where += " or so.status='CLOSED') ";
          where += " and so.entered >= '" + dateString + "' ";

        // The where clause names its columns as so.*, so it depends on the second argument staying
        // "so".
        return Util.findAreaData(areaName, "so", "ar_total", "id", where);
    }
  
    /**
     * Get Chart Name.
     * @return the Chart Panel Name
     */
    public String getChartName() {
        return Util.getString("SalesMapChartUI.ChartName");
    }
}
