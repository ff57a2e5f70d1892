/*
 * Lite2 subclass of the gui setting action manager that changes only the add dialog, which wraps
 * the lite2 MiscDocumentSettingAddPane under the AddDoc title.
 */
package bb.app.lite2.doc.miscdoc;

import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.doc.DocumentUtil;

public class MiscDocumentSettingActionManager extends bb.gui.doc.miscdoc.MiscDocumentSettingActionManager {

    public MiscDocumentSettingActionManager(AbstractListUI listUI) {
        super(listUI);
    }
    protected ClientUI getAddUI() {
        return AddUI.createAddDialog(new MiscDocumentSettingAddPane(), DocumentUtil.getString("DocumentHomePage.AddDoc"));
    }

}
