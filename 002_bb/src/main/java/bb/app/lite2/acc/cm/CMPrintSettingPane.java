/*
 * Credit-memo print settings pane: isPrintMFGAndIncotermDesc returns false, and the constructor
 * hands its CMInvoiceDetailUI parent to the base.
 */
package bb.app.lite2.acc.cm;

public class CMPrintSettingPane extends bb.gui.acc.cm.CMPrintSettingPane
{

    @Override
    protected boolean isPrintMFGAndIncotermDesc()
    {
        return false;
    }

    public CMPrintSettingPane(CMInvoiceDetailUI parent)
    {
        super(parent);
    }


}
