/*
 * Chart panel whose name and history data are both null and whose load handler does nothing, so
 * every load leaves the emptied box empty.
 */
package bb.app.dashboard.original;

import bb.gui.ServerActionException;

import calralia.TDataBox;

public class ApArChart extends BaseChartUI {

    @Override
    public String getChartName() {
        return null;
    }

    @Override
    public Object getHistoryData() throws ServerActionException {
        return null;
    }

    @Override
    public void dataLoaded(Object data, TDataBox box) throws ServerActionException {
        
    }

}
