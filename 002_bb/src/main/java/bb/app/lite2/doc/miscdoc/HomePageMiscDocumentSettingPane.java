/*
 * Home-page search pane that opens the miscellaneous document setting list, wired to the lite2
 * action manager, whose getAddUI supplies the lite2 add pane.
 */
package bb.app.lite2.doc.miscdoc;

import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.doc.DocumentUtil;
import bb.gui.doc.miscdoc.MiscDocumentSettingListUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

public class HomePageMiscDocumentSettingPane extends HomePageBaseSearchPane{
    public HomePageMiscDocumentSettingPane(){
        super(DocumentUtil.getString("HomePageMiscDocumentSettingPane.2SearchAllDocumentTypeSetting"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
	    // The anonymous subclass changes only which action manager the list creates.
	    return new MiscDocumentSettingListUI(){
	    	protected AbstractActionManager createActionManager() {
	    		return new MiscDocumentSettingActionManager(this);
	    	}
	    };
	}
}
