/*
 * Home page search entry that opens the return-material location adjustment view for the point of
 * sale's configured return location. The location is read from the point-of-sale settings, passed
 * to the new UI, and reused by a background DetailThread that queries the warehouse server for
 * that location's adjustment rows.
 */
package pos.report;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.DetailThread;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;
import java.util.Map;

public class PosAdjustReturnMaterialLocationHomePage extends HomePageBaseSearchPane
{
    public PosAdjustReturnMaterialLocationHomePage()
    {
        super(CompanySettingsUtil.getString("PosAdjustLocationHomePage.PosReturnMaterialLocationAdjust"));
    }
    public ClientUI getSearchResultUI() throws ServerActionException
    {
        CompanySettingServerActionManager manager = CompanySettingServerActionManager.getInstance();
        String locate = manager.getPointOfSale().getLocationForReturnMaterial();
        DetailThread thread = new DetailThread(this,new PosAdjustReturnMaterialLocationUI(locate))
        {                
			@Override
            public Object queryFromServer() throws ServerActionException
            {
				WarehouseServerActionManager wm = WarehouseServerActionManager.getInstance();
				Collection<Map> partLocations=wm.findPosAdjustLocationResult(locate);
				// An empty collection is reported as null, the same as no result.
				if(partLocations!=null&&!partLocations.isEmpty()){
				 return partLocations;   
				}
			
				return null;
            }
        };
        thread.execute();
        // Returns null; the UI is handed to the DetailThread instead of being returned.
        return null;
       }
}
