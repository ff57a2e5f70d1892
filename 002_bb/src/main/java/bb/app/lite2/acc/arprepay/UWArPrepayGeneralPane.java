/*
 * Prepayment general pane that keeps the parent's behaviour but hides the company unit.
 */
package bb.app.lite2.acc.arprepay;

import bb.common.ArPrepayVO;

public class UWArPrepayGeneralPane  extends bb.gui.acc.arprepay.UWArPrepayGeneralPane {
    public UWArPrepayGeneralPane(ArPrepayVO arPrepayVO) {
        super(arPrepayVO);
    }

    @Override
    protected boolean isShowCompanyUnit() {
        return false;
    }
}
