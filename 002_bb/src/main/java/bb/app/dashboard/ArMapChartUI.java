/*
 * Map chart built on MapChartUI that feeds area data from open or reviewed ar records whose ar
 * value begins with "I". Both constructors set the title from getChartName and hide the date
 * control.
 */
package bb.app.dashboard;

import bb.gui.ServerActionException;

import java.util.Collection;

public class ArMapChartUI extends MapChartUI {
    
    public ArMapChartUI() {
        init();
    }
    
    public ArMapChartUI(String areaName, boolean worldMap) {
        super(areaName, worldMap);
        init();
    }
    
    private void init() {
        setTitle(getChartName());
        setDateVisible(false);
    }
    
    @Override
    public Collection<AreaDataVO> findAreaData(String areaName) throws ServerActionException {
        // The parentheses group the two status tests, so the like condition applies to both. The
        // table name "ar", the columns "due" and "id" and this filter are passed to
        // Util.findAreaData.
        String where = "(ar.status='OPEN' ";
        where += " or ar.status='REVIEWED') ";
        where += " and ar.ar like 'I%' ";
        return Util.findAreaData(areaName, "ar", "due", "id", where);
    }
    
    @Override
    public String getChartName() {
        return Util.getString("ArMapChartUI.ChartName");
    }
}
