/*
 * Opens the detail window for the one RMA whose number is typed, instead of listing matches.
 */
package bb.app.lite2.sales.rma;

import bb.common.ReturnMaterialAuthorizationVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

public class RmaHomePageLookupSearchPane extends HomePageSingleTextFieldSearchPane
{

    public RmaHomePageLookupSearchPane()
    {
        super(SalesUtil.getString("RmaHomePageLookupSearchPane.Super"), false);
        getTextField().setText("RMA");
    }
    
    protected ClientUI getSearchResultUI(String input) throws ServerActionException {
	    try
	    {
	        ReturnMaterialAuthorizationVO vo;
	
	        vo=SalesServerActionManager.getInstance().findRmaById(input);
	        
	        		
	        // A miss shows a message naming the number and returns null instead of a window.
	        if (vo == null) {
	            CommonUI.showMessage(this, SalesUtil.getString("RmaHomePageLookupSearchPane.NoRMAwithnumber0found", input));
	            return null;
	        }
			
	        RmaDetailUI ui = new RmaDetailUI();
	        ui.setVO(vo);
	
	        return ui;
	    } catch (ServerActionException ex)	    
	    {
	        // A server failure is only printed to the error stream and also returns null; unlike a
	        // miss, no message is shown.
	        ex.printStackTrace();
	        return null;
	    }
    }
}
