/*
 * Lite2 add pane for miscellaneous documents that swaps in the lite2 document-type combobox; its
 * following UI is the update UI for the entered document type.
 */
package bb.app.lite2.doc.miscdoc;

import bb.gui.base.ClientUI;
import bb.gui.base.MiscDocTypeWithAllCombobox;

public class MiscDocumentSettingAddPane extends bb.gui.doc.miscdoc.MiscDocumentSettingAddPane {

    public ClientUI getFollowingUI() throws Exception {
        return MiscDocumentSettingActionManager.createUpdateUI(this, getMiscDocVo().getDocumentType());

    }
    
    public MiscDocTypeWithAllCombobox getMiscDocTypeWithAllCombobox() {
    	// The declared return type is the bb.gui.base combobox but the instance is the
    	// bb.app.lite2.base one, so the lite2 class must be a subtype of it.
    	return new bb.app.lite2.base.MiscDocTypeWithAllCombobox();
    }
}
