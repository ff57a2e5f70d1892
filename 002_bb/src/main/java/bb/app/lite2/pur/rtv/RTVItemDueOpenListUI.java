/*
 * Base list UI for the due and open RTV item searches. Rows are ReturnToVendorItemListResult,
 * actions go through RTVItemActionManager, and the configuration file is RTVItemDueOpenConf.xml.
 */
package bb.app.lite2.pur.rtv;

import bb.common.ReturnToVendorItemListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;

public abstract class RTVItemDueOpenListUI extends AbstractListUI {
    @Override
    protected AbstractActionManager createActionManager() {
        return new RTVItemActionManager(this);
    }

    public String getConfFileName() {
        return "RTVItemDueOpenConf.xml"; //$NON-NLS-1$
    }

    public Class getVOClass() {
        return ReturnToVendorItemListResult.class;
    }
}
