/*
 * Single-field search that fetches one general ledger record by the entered key and shows it in a
 * GLDetailUI, laid out for the CN GL style when that style is on.
 */
package bb.app.lite2.acc.gl;

import bb.common.GeneralLedgerVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

public class GLHomePageLookUpTrans extends HomePageSingleTextFieldSearchPane {
    public GLHomePageLookUpTrans(){
        super(AccountingUtil.getString("GLHomePageLookUpTrans.2LookUpGLTransactionbyTrans"), false);
        // The field starts out holding the text GL.
        getTextField().setText("GL");
    }

    public ClientUI getSearchResultUI(String input) throws ServerActionException{

           GeneralLedgerVO vo = AccountingServerActionManager.getInstance().getGeneralLedgerByPk(input);
           // No match shows a no-data message and returns null instead of a detail UI.
           if(vo!=null){
                GLDetailUI ui = new GLDetailUI(GLActionManager.isCNglStyle());
                ui.setVO(vo);
                return ui;
            }else{
                 CommonUI.showNoData(this);
                 return null;
            }
        }
}
