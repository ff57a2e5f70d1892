/*
 * Routes the add, view and edit actions of a request-for-quote list to the right dialog, tab or
 * update wizard. View and edit first pull an RFQ number from one of two result row types, then
 * load the record by that number. Numbers that start with "mrfq" in any letter case are read
 * through the manufacturing server manager, and all others through the purchasing one. Edit wraps
 * the loaded record in a three-step wizard whose finish action sends it back and reloads it. A
 * missing record or a server error is shown to the user and gives a null UI.
 */
package bb.app.lite2.pur.rfq;

import bb.common.RequestForQuoteCheckListResult;
import bb.common.RequestForQuoteListResult;
import bb.common.RequestForQuoteVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.ManServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

public class RfqActionManager extends AbstractActionManager
{
    public RfqActionManager(AbstractListUI ui)
    {
        super(ui);
    }

    @Override
    protected ClientUI getAddUI()
    {
        // Stays false when the list is not an RfqListUI, so the purchasing add dialog opens.
        boolean mrfq = false;

        if (getListUI() instanceof RfqListUI)
        {
            mrfq = ((RfqListUI) getListUI()).isMrfq();
        }

        return getAddUI(mrfq);
    }

    /**
     * Static so other panes can open the add dialog directly; the flag picks both the server the
     * new pane uses and the title key.
     */
    public static ClientUI getAddUI(boolean mrfq)
    {
        return AddUI.createAddDialog(new RfqAddPane(mrfq),
                mrfq ? PurchasingUtil.getString("RfqItemActionManager.AddMRFQ") : PurchasingUtil.getString("RfqItemActionManager.AddRFQ"));
    }

    @Override
    protected ClientUI getDetailUI(Object o)
            throws ServerActionException
    {
        String rfqNumber = null;

        // Only these two row types carry an RFQ number; any other selection gives null and nothing
        // opens.
        if (o instanceof RequestForQuoteListResult)
        {
            rfqNumber = ((RequestForQuoteListResult) o).getRfqNumber();
        }
        else if (o instanceof RequestForQuoteCheckListResult)
        {
            rfqNumber = ((RequestForQuoteCheckListResult) o).getRfqNumber();
        }
        else
        {
            return null;
        }

        return getRfqUI(getListUI(), rfqNumber);
    }

    @Override
    protected ClientUI getEditUI(Object o)
            throws ServerActionException
    {
        String rfqNumber = null;

        // Same number extraction as the detail path, but this leads to the update wizard instead
        // of the read-only view.
        if (o instanceof RequestForQuoteListResult)
        {
            rfqNumber = ((RequestForQuoteListResult) o).getRfqNumber();
        }
        else if (o instanceof RequestForQuoteCheckListResult)
        {
            rfqNumber = ((RequestForQuoteCheckListResult) o).getRfqNumber();
        }
        else
        {
            return null;
        }

        return createUpdateUI(getListUI(), rfqNumber);
    }

    private static ClientUI getRfqUI(Component parent, String rfqNumber)
    {
        // A null or empty number returns null at once, with no server call and no message.
        if (rfqNumber == null || rfqNumber.equals(""))
        {
            return null;
        }

        RequestForQuoteVO rfq;        

        try
        {
            // The case-insensitive prefix picks the server: "MRFQ0001" or "mrfq0001" goes to
            // manufacturing, while "RFQ0001" or any other text goes to purchasing.
            if (rfqNumber.toLowerCase().startsWith("mrfq"))
            {
                rfq = ManServerActionManager.getInstance().getRequestForQuoteByRfqNumber(rfqNumber);
            }
            else
            {
                rfq = PurchasingServerActionManager.getInstance().getRequestForQuoteByRfqNumber(rfqNumber);
            }

            if (rfq == null)
            {
                // A null record means the number was not found, so the user gets the no-data
                // notice instead of an empty view.
                CommonUI.showNoData(parent);
                return null;
            }
            else
            {
                RfqUI ui = new RfqUI();
                ui.setVO(rfq);
                return ui;
            }
        }
        catch (ServerActionException se)
        {
            ClientUtil.showException(parent, se);
            return null;
        }
    }

    public static ClientUI showRfq(Component parent, String rfqNumber)
    {
        // Only a UI that was actually built is shown as a tab; the same UI, or null, is returned
        // to the caller.
        ClientUI ui = getRfqUI(parent, rfqNumber);

        if (ui != null)
        {
            AbstractMainUI.getInstance().showTab(ui);
        }

        return ui;
    }

    /**
     * Unlike getRfqUI there is no null or empty check here, so callers must pass a non-null
     * number.
     */
    public static ClientUI createUpdateUI(Component parent, final String rfqNumber)
    {
        RequestForQuoteVO vo;        
        
        try
        {
            if (rfqNumber.toLowerCase().startsWith("mrfq"))
            {
                vo = ManServerActionManager.getInstance().getRequestForQuoteByRfqNumber(rfqNumber);
            }
            else
            {
                vo = PurchasingServerActionManager.getInstance().getRequestForQuoteByRfqNumber(rfqNumber);
            }
            
            if (vo == null)
            {
                CommonUI.showNoData(parent);
                return null;
            }
            else
            {
                // The wizard shows the steps in this order, and all three edit the same VO
                // instance, so changes made in one step are still there when the record is
                // submitted.
                Vector<UpdateStep> steps = new Vector();
                steps.add(new UWRfqOverviewPane(vo));
                steps.add(new UWRfqItemPane(vo));
                steps.add(new UWRfqDescriptionPane(vo));

                UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent)
                {
                    @Override
                    public Object submitToServer() throws ServerActionException
                    {
                        // The route is chosen again from the captured outer number: an "RFQ"
                        // prefix goes to purchasing, "MRFQ" to manufacturing, and any other prefix
                        // returns null without sending anything.
                        if (rfqNumber.toUpperCase().startsWith("RFQ"))
                        {
                            // This local shadows the captured number; the purchasing update
                            // returns a number, and that number is used to reload the saved
                            // record.
                            String rfqNumber = PurchasingServerActionManager.getInstance().updateRequestForQuote((RequestForQuoteVO) vo);                                    
                            return PurchasingServerActionManager.getInstance().getRequestForQuoteByRfqNumber(rfqNumber);
                        }
                        else if (rfqNumber.toUpperCase().startsWith("MRFQ"))
                        {
                            ManServerActionManager.getInstance().updateRequestForQuote((RequestForQuoteVO) vo);
                            // The manufacturing branch ignores any update result and reloads by
                            // the number the wizard was opened with.
                            return ManServerActionManager.getInstance().getRequestForQuoteByRfqNumber(rfqNumber);
                        }
                        else
                        {
                            return null;
                        }
                    }

                    @Override
                    public ClientUI getDetailUI() throws Exception
                    {
                        return new RfqUI();
                    }
                };

                // The title is the localized label, a space, and the number, so for RFQ0001 it
                // reads as the label followed by " RFQ0001".
                return UpdateUIFactory.createUpdateUI(PurchasingUtil.getString("RfqActionManager.UpdateRFQ") + " " + rfqNumber, steps, finishAction);
            }
        }
        catch(ServerActionException se)
        {
            ClientUtil.showException(parent, se);
            return null;
        }
    }
}
