/*
 * Opens a single quote by its exact number: the typed text is looked up with getQuoteById and
 * shown in a QuoteDetailUI, with the field prefilled with "Q".
 */
package bb.app.lite2.sales.quote;

import bb.common.QuoteVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

public class QuoteHomePageLookupSearchPane extends HomePageSingleTextFieldSearchPane {

  public QuoteHomePageLookupSearchPane() {
      super(SalesUtil.getString("QuoteHomePageLookupSearchPane.Super"), false);
      getTextField().setText("Q");
  }
    protected ClientUI getSearchResultUI(String input) throws ServerActionException {
        QuoteVO vo = SalesServerActionManager.getInstance().getQuoteById(input);
        // When no quote matches, a message naming the input is shown and null is returned instead
        // of a UI.
        if (vo == null) {
            CommonUI.showMessage(this, SalesUtil.getString("QuoteHomePageLookupSearchPane.NoQuotewithnumber0found", input));
            return null;
        } else {
            QuoteDetailUI ui = new QuoteDetailUI();
            ui.setVO(vo);
            return ui;
        }
        
    }
}
