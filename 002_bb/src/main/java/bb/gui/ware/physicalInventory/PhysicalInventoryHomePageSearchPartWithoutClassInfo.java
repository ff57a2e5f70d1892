/*
 * Provides a home-page search form for parts without class information and the result list it
 * opens. The constructor pairs five labels with five input widgets by position and adds a title.
 * getSearchResultUI builds an anonymous PartWithoutClassListUI whose private getters read the
 * filter values by index. It passes them to WarehouseServerActionManager once for the total count
 * and once for each fetched range of rows.
 */
package bb.gui.ware.physicalInventory;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.physicalInventory.cyclecount.PartWithoutClassListUI;

import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class PhysicalInventoryHomePageSearchPartWithoutClassInfo extends HomePageMultiRowSearchPane {
    
    public PhysicalInventoryHomePageSearchPartWithoutClassInfo() {
        // The label array and the component array must keep the same length and order. Index 0 is
        // the part-number browser, 1 the part-type combo box, 2 commodity, 3 description and 4 the
        // on-hand checkbox, and the getters below read values at these same positions.
        super(new String[] {
                WareHouseUtil.getString("PhysicalInventoryHomePageSearchPartClassInfo.PartNumber"),
                WareHouseUtil.getString("PhysicalInventoryHomePageSearchPartClassInfo.PartType"),
                WareHouseUtil.getString("PhysicalInventoryHomePageSearchPartClassInfo.Commodity"),
                WareHouseUtil.getString("PhysicalInventoryHomePageSearchPartClassInfo.Description"),
                WareHouseUtil.getString("PhysicalInventoryHomePageSearchPartClassInfo.OnHand") }, new JComponent[] {
                new PartNumberBrowsePane(), new PartTypeComboBox(), new JTextField(),
                new JTextField(), new JCheckBox() },
                WareHouseUtil
                        .getString("PhysicalInventoryHomePageSearchPartClassInfo.2SearchPartWithoutClassInfo"));
    }
    
    public ClientUI getSearchResultUI() throws ServerActionException {
        PartWithoutClassListUI ui = new PartWithoutClassListUI() {

            private String getPartNumber() {
                // A null value passes through the cast unchanged; a non-String value would throw
                // ClassCastException. The same holds for the three getters below.
                return (String) this.getValue(0);
            }
            
            private String getPartType() {
                return (String) this.getValue(1);
            }
            
            private String getCommodity() {
                return (String) this.getValue(2);
            }
            
            private String getDescription() {
                return (String) this.getValue(3);
            }
            
            // An unset checkbox counts as unticked; a ticked box asks for on-hand parts only.
            boolean showOnHandGTZero(){
            	// Index 4 is the checkbox slot; any non-null value that is not a Boolean fails the
            	// cast.
            	Object o = this.getValue(4);
            	if(o ==null)
            		return false;
            	else
            		return ((Boolean) o).booleanValue();
            }
        
            public int getTotalCount() throws ServerActionException {
            	// Filters go to the server as number, description, type, commodity, then the
            	// on-hand flag, which differs from the field order. queryFromServer passes them in
            	// the same order so that the count and the rows match.
            	return WarehouseServerActionManager.getInstance().getPartWithoutClassInfoResultCount(
                        getPartNumber(), getDescription(), getPartType(), getCommodity(),showOnHandGTZero());
            }
            
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
            	// firstIndex and maxLength are forwarded unchanged to the server call.
            	return WarehouseServerActionManager.getInstance().findPartWithoutClassInfoResult(
                        getPartNumber(), getDescription(), getPartType(), getCommodity(),showOnHandGTZero(),
                        firstIndex, maxLength);
            }
            
            public String getHeaderTitle() {
                return WareHouseUtil
                        .getString("PhysicalInventoryHomePageSearchPartClassInfo.PartWithoutClassInfo");
            }
        };
        return ui;
    }
    
    
    
}
