/*
 * Abstract list screen whose rows are ARAuditListResult values, headed by a localized title.
 */
package bb.app.lite2.acc.ar;

import bb.common.ARAuditListResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractListUI;

public abstract class ARAuditListUI extends AbstractListUI {
    @Override
    protected Class getVOClass() {
        return ARAuditListResult.class;
    }

    public String getHeaderTitle() {
        return AccountingUtil.getString("ARAuditListUI.ARtoAudit");
    }
}
