/*
 * Opens purchase order and prepay screens, both for a list UI and for static callers. Detail and
 * edit requests take a PO number from either of two list-result row types and fetch the order from
 * the purchasing server. Detail builds a view tab. Edit builds a three-step update wizard whose
 * finish action saves the order and reloads it by the returned number. A separate flow asks the
 * user to confirm, builds a PrepayAgent from the order, gets a prepay number from the accounting
 * server and then opens a two-step prepay update wizard. Server failures are shown to the user,
 * and methods that return a screen return null instead.
 */
package bb.app.lite2.pur.po;

import bb.app.lite2.acc.apprepay.ApPrepayUI;
import bb.app.lite2.acc.apprepay.UWApPrepayGeneralPane;
import bb.common.ApPrepayVO;
import bb.common.BizboxUserVO;
import bb.common.PrepayAgent;
import bb.common.PurchaseOrderCheckListResult;
import bb.common.PurchaseOrderListResult;
import bb.common.PurchaseOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.apprepay.UWApPrepayItemPane;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.pur.po.UWPurchaseOrderDescriptionPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.RefreshAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class PurchaseOrderActionManager extends AbstractActionManager

{

	public PurchaseOrderActionManager(AbstractListUI listUI)

	{

		super(listUI);

	}



	/**
	 * The add dialog wraps a PurchaseOrderAddPane built without an RFQ number, whose follow-up
	 * screen is this class's update wizard.
	 */
	protected ClientUI getAddUI()

	{

		return AddUI.createAddDialog(new PurchaseOrderAddPane(),

				PurchasingUtil.getString("PurchaseOrderActionManager.AddPO"));

	}



	/**
	 * Only PurchaseOrderListResult and PurchaseOrderCheckListResult rows carry a PO number; any
	 * other row type, or a null number, yields no screen without any server call.
	 */
	protected ClientUI getDetailUI(Object vo) throws ServerActionException

	{

		String poNumber = null;

		if (vo instanceof PurchaseOrderListResult)

		{

			poNumber = ((PurchaseOrderListResult) vo).getPoNumber();

		}

		else if (vo instanceof PurchaseOrderCheckListResult)

		{

			poNumber = ((PurchaseOrderCheckListResult) vo).getPoNumber();

		}

		if (poNumber == null)

		{

			return null;

		}

		PurchaseOrderVO pv = PurchasingServerActionManager.getInstance().getPurchaseOrderByPoNumber(poNumber);

		// A number that no longer matches an order shows the no-data message over the list instead
		// of opening an empty view.
		if (pv == null)

		{

			CommonUI.showNoData(getListUI());

			return null;

		}

		PurchaseOrderUI ui = new PurchaseOrderUI();

		ui.setVO(pv);

		return ui;

	}



	/**
	 * Uses the same row-to-number rule as getDetailUI, but the order itself is fetched inside
	 * createUpdateUI, which reports its own server errors.
	 */
	protected ClientUI getEditUI(Object vo) throws ServerActionException

	{

		String poNumber = null;

		if (vo instanceof PurchaseOrderListResult)

		{

			poNumber = ((PurchaseOrderListResult) vo).getPoNumber();

		}

		else if (vo instanceof PurchaseOrderCheckListResult)

		{

			poNumber = ((PurchaseOrderCheckListResult) vo).getPoNumber();

		}

		if (poNumber == null)

		{

			return null;

		}

		return createUpdateUI(getListUI(), poNumber);

	}



	/**
	 * Opens a read-only order tab and returns it; the result is null when removeVOID gives null,
	 * no order exists, or the server call fails.
	 */
	public static PurchaseOrderUI showPurchaseOrder(Component parentComp, String poNumber) 

	{

		poNumber = StringUtil.removeVOID(poNumber);

		if (poNumber != null) 

		{

			try 

			{

				PurchaseOrderVO vo = PurchasingServerActionManager.getInstance().getPurchaseOrderByPoNumber(poNumber);

				if (vo == null)

				{

					// The no-data message is shown over the caller's component, because this
					// static method has no list UI.
					CommonUI.showNoData(parentComp);

					return null;

				}

				PurchaseOrderUI ui = new PurchaseOrderUI();

				ui.setVO(vo);

				AbstractMainUI.getInstance().showTab(ui);

				return ui;

			}

			catch (ServerActionException re) 

			{

				ClientUtil.showException(parentComp,re);

				return null;

			}

		}

		return null;

	}





	/**
	 * All three steps edit the same fetched PurchaseOrderVO instance, and the finish action
	 * submits that instance, so edits made in any step reach the server together.
	 */
	public static ClientUI createUpdateUI(final Component parent, String poNumber) 

	{

		try 

		{

			PurchaseOrderVO vo = PurchasingServerActionManager.getInstance().getPurchaseOrderByPoNumber(poNumber);

			Vector<UpdateStep> steps = new Vector<UpdateStep>();

			steps.add(new UWPurchaseOrderGeneralPane(vo));

			steps.add(new UWPurchaseOrderItemPane(vo));

			steps.add(new UWPurchaseOrderDescriptionPane(vo,true,false));

			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) 

			{

				public Object submitToServer() throws ServerActionException 

				{

					// The update returns the saved order's number, and the order is fetched again
					// by that number so the returned object holds the server's stored state rather
					// than the edited copy.
					String poNumber = PurchasingServerActionManager.getInstance().updatePurchaseOrder((PurchaseOrderVO) vo);

					PurchaseOrderVO vo2 = PurchasingServerActionManager.getInstance().getPurchaseOrderByPoNumber(poNumber);

					return vo2;

				}



				public ClientUI getDetailUI() throws Exception 

				{

					return new PurchaseOrderUI();

				}

			};

			return UpdateUIFactory.createUpdateUI(PurchasingUtil.getString(

					"UWPurchaseOrderDescriptionPane.UpdatePurchaseOrder", vo.getPurchaseOrderNumber()), steps,

					finishAction);

		} 

		catch (ServerActionException se) 

		{

			// The exception is both printed to the console and shown to the user before the method
			// returns no screen.
			se.printStackTrace();

			CommonUI.showException(parent, se);

			return null;

		}

	}

	

	
	
	/**
	 * Does nothing unless the user answers Yes to the warning dialog. The prepay request copies
	 * the order number, change order, currency, grand total, vendor id and vendor name from a
	 * freshly fetched order.
	 */
	public static void showMakePurchaseOrderPrepayUI(final Component parent, final String poNumber)
    {
	    if(JOptionPane.YES_OPTION != CommonUI.showWarningConfirm(parent, PurchasingUtil.getString("PurchaseOrderUI.SureCreateAPPrepayOrderForPO"), JOptionPane.YES_NO_OPTION))
	    {
	        return;
	    }
	  
		try
		{
		    PurchaseOrderVO purchaseOrder = PurchasingServerActionManager.getInstance().getPurchaseOrderByPoNumber(poNumber);
		    PrepayAgent agent = new PrepayAgent();
            agent.setOrderNumber(purchaseOrder.getPurchaseOrderNumber());
            agent.setChangeOrder(purchaseOrder.getChangeOrder());
            agent.setCurrency(purchaseOrder.getCurrency());
            agent.setTotal(purchaseOrder.getGrantTotal());
            agent.setVendorId(purchaseOrder.getVendorId());
            agent.setVendorName(purchaseOrder.getVendorAddressInfo().getName());
            final String prepayNumber =AccountingServerActionManager.getInstance().makePurchaseOrderPrepayNumber(agent);
            // no prepay number means this purchase order needs no prepay
            if(ClientUtil.isNullObject(prepayNumber))
            {
                CommonUI.showMessage(parent, AccountingUtil.getString("PurchaseOrderPrepayUI.Noneedtoprepay"));
                return;
            }
            // The wizard is opened through invokeRefresh on the parent, so parent must be a
            // JComponent, or the cast throws ClassCastException.
            ClientUtil.invokeRefresh((JComponent)parent, new RefreshAction()
            {
                public void actionPerformed()
                {
                    AbstractMainUI.getInstance().showTab(showPrepayUpdateUI(parent, prepayNumber));
                }
            });
		}
		catch(ServerActionException e)
		{
			ClientUtil.showException(e);
		}
    }
	
	
	/**
	 * Builds a two-step wizard over one ApPrepayVO. Its finish action saves the prepay for the
	 * current user and then reloads it by the returned key.
	 */
	public static ClientUI showPrepayUpdateUI(final Component parent, String prepayNumber)

	{

		try

		{

			ApPrepayVO vo = AccountingServerActionManager.getInstance().getApPrepayByPK(prepayNumber);

			Vector<UpdateStep> steps = new Vector<UpdateStep>();

			steps.add(new UWApPrepayGeneralPane(vo));

			steps.add(new UWApPrepayItemPane(vo));

			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent)

			{

				public Object submitToServer() throws ServerActionException

				{

					// The update needs the acting user, which is fetched from the security server
					// at submit time rather than when the wizard is built.
					BizboxUserVO user = SecurityServerActionManager.getInstance().getUserBySelf();

					String app = AccountingServerActionManager.getInstance().updateApPrepay((ApPrepayVO) vo, user);

					return AccountingServerActionManager.getInstance().getApPrepayByPK(app);

				}



				public ClientUI getDetailUI() throws Exception

				{

					return new ApPrepayUI();

				}

			};

			// The title is the localized label plus a space and the prepay number; for number 42
			// it ends in " 42".
			return UpdateUIFactory.createUpdateUI(AccountingUtil.getString("ApPrepayEditUI.UpdateApPrepay") + " "

			+ prepayNumber, steps, finishAction);

		}

		catch (ServerActionException e)

		{

			ClientUtil.showException(parent, e);

			return null;

		}

	}

    /**
     * Opens a read-only prepay tab and returns nothing; errors are shown without a parent
     * component.
     */
    public static void showApPrepayUI(Component parent,String appNumber)
    {
        try 
        {
            ApPrepayVO prepay = AccountingServerActionManager.getInstance().getApPrepayByPK(appNumber);
            bb.app.lite2.acc.apprepay.ApPrepayUI ui = new bb.app.lite2.acc.apprepay.ApPrepayUI();
            ui.setVO(prepay);
            AbstractMainUI.getInstance().showTab(ui);
        }
        catch (ServerActionException e)
        {
            ClientUtil.showException(e);
        }

    }

}
