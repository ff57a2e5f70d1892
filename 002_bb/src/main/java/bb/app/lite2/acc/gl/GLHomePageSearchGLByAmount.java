/*
 * Search entry that filters general ledger records by a single amount and lists them in a paged
 * GLListUI. Every other condition of the server query is passed empty or null.
 */
package bb.app.lite2.acc.gl;

import bb.common.BB2Util;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

import java.math.BigDecimal;
import java.util.Collection;

import javax.swing.JTextField;

public class GLHomePageSearchGLByAmount extends HomePageSingleRowSearchPane {
    public GLHomePageSearchGLByAmount() {
        super(AccountingUtil.getString("GLHomePageSearchGLByConditions.Amount"), new JTextField(),
                AccountingUtil.getString("GLHomePageSearchGLByAmount.2SearchGLTransactionbyAmount"));
    }


    public ClientUI getSearchResultUI() throws ServerActionException {
        String amount = ((JTextField) getComponent()).getText();
        // Only a non-empty amount is validated; if the check fails, null is returned and no list
        // is built.
        if (!amount.isEmpty()) {
            if (!ClientUtil.isDoubleDigit(AccountingUtil.getString("GLHomePageSearchGLByConditions.Amount"), (JTextField) getComponent(), this, true))
                return null;
        }
        BigDecimal bAmount = null;
        if (BB2Util.isNotEmptyString(amount)) {
            bAmount = ClientUtil.getStringBigDeciaml(amount);
        }
        // bAmount is assigned twice, so the anonymous class needs this final copy to capture it.
        final BigDecimal fbAmount = bAmount;
        GLListUI ui = new GLListUI() {
            public int getTotalCount() throws ServerActionException {
                // Count and page queries pass the same conditions, so the total matches the pages;
                // a blank amount passes null.
                return AccountingServerActionManager.getInstance().getGLCountByConditions("", "", "", "", "", "",  "", null,null,fbAmount);
            }

            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findGLByConditions("", "", "", "", "", "",  "", null,null,fbAmount, firstIndex, length);
            }

            public String getHeaderTitle(){
                // The header echoes the typed text: entering 100 gives the GLTransaction title
                // followed by the amount label and 100.
                return AccountingUtil.getString("GLHomePageSearchGLByConditions.GLTransaction") + (fbAmount != null ? " " + AccountingUtil.getString("GLHomePageSearchGLByConditions.Amount") + " " + amount : "");
            }

        };
        return ui;
    }
}
