/*
 * Turns a selected row in a credit memo list into a detail or update window. A row may be an
 * AccountsReceivableInfoVO or an InvoiceItemListResult; either way only its invoice number is
 * used. The detail path fetches the full memo with getCMByPk before filling a CMInvoiceDetailUI.
 * Adding from this list is disabled.
 */
package bb.app.lite2.acc.cm;

import bb.common.AccountsReceivableInfoVO;
import bb.common.AccountsReceivableVO;
import bb.common.InvoiceItemListResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;

public class CMInvoiceItemActionManager
    extends
    AbstractActionManager {

  public CMInvoiceItemActionManager(AbstractListUI listUI) {
    super(listUI);

  }

  /**
   * Any other row type returns null. A server failure is printed and also returns null, so the
   * caller gets no window rather than an exception.
   */
  protected ClientUI getDetailUI(Object vo) {
    if (vo instanceof AccountsReceivableInfoVO) {
      AccountsReceivableInfoVO infoVO = (AccountsReceivableInfoVO) vo;
      try {
        AccountsReceivableVO finalVO = AccountingServerActionManager.getInstance().
            getCMByPk(infoVO.
                      getInvoiceNumber());
        CMInvoiceDetailUI ui = new CMInvoiceDetailUI();
        ui.setVO(finalVO);
        return ui;

      }
      catch (ServerActionException ex) {
        ex.printStackTrace();
        return null;
      }
    }
    else if (vo instanceof InvoiceItemListResult) {
      InvoiceItemListResult itemVO = (InvoiceItemListResult) vo;
      try {
        AccountsReceivableVO detailVO = AccountingServerActionManager.getInstance().
            getCMByPk(itemVO.
                      getInvoiceNumber());
        CMInvoiceDetailUI ui = new CMInvoiceDetailUI();
        ui.setVO(detailVO);
        return ui;
      }
      catch (ServerActionException ex1) {
        ex1.printStackTrace();
        return null;
      }
    }
    return null;
  }

  protected ClientUI getEditUI(Object vo) throws ServerActionException {
    // An unrecognised row type leaves the number as "" and still passes it on. Unlike getDetailUI,
    // server exceptions propagate to the caller.
    String invoiceNumber = "";
    if (vo instanceof AccountsReceivableInfoVO) {
      AccountsReceivableInfoVO info = (AccountsReceivableInfoVO) vo;
      invoiceNumber = info.getInvoiceNumber();
    }
    else if (vo instanceof InvoiceItemListResult) {
      InvoiceItemListResult result = (InvoiceItemListResult) vo;
      invoiceNumber = result.getInvoiceNumber();
    }

    return CMActionManager.createUpdateUI(getListUI(), invoiceNumber);
  }

  /**
   * Returning null here, together with isAddable returning false, means no add action is offered
   * from this list.
   */
  protected ClientUI getAddUI() {
    return null;
  }

  protected boolean isAddable() {
    return false;
  }

}
