/*
 * Handles the actions of the quote list. The list's detail, edit and add hooks cast each row to
 * QuoteListResult and pass its quote number to static helpers, which load the quote from the sales
 * server manager. showQuote opens the quote in a detail tab. createUpdateUI builds a four-step
 * update wizard whose finish action saves the edited quote and reloads it. getDocAgent copies a
 * quote document's identifying fields, plus the client's LAN IP and hardware address, into a
 * MiscDocAgent.
 */
package bb.app.lite2.sales.quote;

import bb.common.MiscDocAgent;
import bb.common.QuoteDocumentVO;
import bb.common.QuoteListResult;
import bb.common.QuoteVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

/**
 * Opens, adds and edits quotes.
 */
public class QuoteActionManager extends AbstractActionManager {

    public QuoteActionManager(QuoteListUI ui) {
        super(ui);
    }

    /**
     * Returns null because showQuote has already opened the tab. A row that is not a
     * QuoteListResult fails the cast with ClassCastException.
     */
    protected ClientUI getDetailUI(Object vo) throws ServerActionException {
        showQuote(getListUI(), ((QuoteListResult) vo).getQtNumber());
        return null;
    }

    protected ClientUI getEditUI(Object vo) throws ServerActionException {
        return createUpdateUI(getListUI(), ((QuoteListResult) vo).getQtNumber());
    }

    protected ClientUI getAddUI() throws ServerActionException {
        return AddUI.createAddDialog(new QuoteAddPane(), SalesUtil.getString("QuoteActionManager.AddNewQuote"));
    }

    /**
     * Quotes are never reported as deletable by this manager.
     */
    protected boolean isDeletable() {
        return false;
    }

    /**
     * Opens the quote in a new tab; a missing quote is told, a server error shown.
     */
    public static void showQuote(Component parent, String quoteNumber) {
        // A null or blank number returns at once, with no server call and no message.
        if (quoteNumber == null || quoteNumber.trim().length() == 0)
            return;
        try {
            QuoteVO vo = SalesServerActionManager.getInstance().getQuoteById(quoteNumber);
            // A null result means no quote was found, so the user sees the no-data notice instead
            // of an empty tab.
            if (vo == null) {
                CommonUI.showNoData(parent);
                return;
            }
            QuoteDetailUI ui = new QuoteDetailUI();
            ui.setVO(vo);
            AbstractMainUI.getInstance().showTab(ui);
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
        }
    }

    /**
     * The update wizard of the quote: overview, general data, items and description.
     */
    public static ClientUI createUpdateUI(Component parent, final String quoteNumber) {
        // Unlike showQuote, this does not screen out a blank number; the number goes to the server
        // as given.
        try {
            QuoteVO vo = SalesServerActionManager.getInstance().getQuoteById(quoteNumber);
            if (vo == null) {
                CommonUI.showNoData(parent);
                return null;
            }
            // The steps are added in wizard page order. All four steps receive the same QuoteVO
            // instance, and the finish action submits that same instance.
            Vector<UpdateStep> steps = new Vector<UpdateStep>();
            steps.add(new UWQuoteOverviewPane(vo));
            steps.add(new UWQuoteGeneralPane(vo));
            steps.add(new UWQuoteItemPane(vo));
            steps.add(new UWQuoteDescriptionPane(vo));
            UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
                protected Object submitToServer() throws Exception {
                    // The quote is saved first and then fetched again by the captured number, so
                    // the detail view is built from what the server returns after the update.
                    SalesServerActionManager.getInstance().updateQuote((QuoteVO) this.vo);
                    return SalesServerActionManager.getInstance().getQuoteById(quoteNumber);
                }

                protected ClientUI getDetailUI() throws Exception {
                    // If the reload finds nothing, the finish produces no detail view.
                    if (getResult() == null)
                        return null;
                    QuoteDetailUI ui = new QuoteDetailUI();
                    ui.setVO((QuoteVO) getResult());
                    return ui;
                }
            };
            return UpdateUIFactory.createUpdateUI(SalesUtil.getString("QuoteActionManager.UpdateQuote", quoteNumber), steps,
                    finishAction);
        } catch (ServerActionException e) {
            // A load failure shows the error and returns null, the same result as a missing quote.
            ClientUtil.showException(parent, e);
            return null;
        }
    }

    /**
     * The document agent that names a document of a quote to the server.
     */
    public static MiscDocAgent getDocAgent(QuoteDocumentVO vo) {
        // Only the identifying fields and the client addresses are set. The document's ii becomes
        // the control number, and no document bytes are attached here.
        MiscDocAgent agent = new MiscDocAgent();
        agent.setOrderNumber(vo.getQuoteNumber());
        agent.setControlNumber(vo.getIi());
        agent.setDocName(vo.getDocName());
        agent.setExtension(vo.getExtension());
        agent.setDocLength(vo.getDocLength());
        agent.setDocDescription(vo.getDocumentDescription());
        agent.setLanIp(ClientUtil.getLocalIpAddress());
        agent.setMacAdd(ClientUtil.getHardwareAddress());
        return agent;
    }
}
