/*
 * Supplies the add, detail, edit and delete behaviour for payment-method rows, backed by
 * CompanySettingServerActionManager. The detail view and the wizard's finish step both reload the
 * method by its payable-method ID and show it in a PaymentUI tab. Editing and the step after an
 * add share createUpdateUI, a one-step wizard around UWPaymentPane. findAllPayableMethod gives
 * other screens the method names as a plain array.
 */
package pos.setting;

import bb.common.PayableMethodVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class PaymentActionManager extends AbstractActionManager {

	public PaymentActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	@Override
	protected ClientUI getAddUI() {
		return AddUI.createAddDialog(new PaymentAddPane(),
				CompanySettingsUtil.getString("PaymentActionManager.AddPayment"));
	}

	@Override
	protected ClientUI getDetailUI(Object voCreateFrom)
			throws ServerActionException {
		 // Loads the selected payment by its payable-method ID, and the tab is
		 // shown here as well as being returned.
		 PaymentUI ui = new PaymentUI();
		 PayableMethodVO vo= CompanySettingServerActionManager.getInstance().getPaymentById(((PayableMethodVO)voCreateFrom).getPayableMethodID());
		 ui.setVO(vo);
		 AbstractMainUI.getInstance().showTab(ui);
		 return ui;
	}

	protected boolean isAddable() {
		return true;
	}

	protected boolean isDeletable() {
		return true;
	}

	@Override
	protected void deleteVO(Object vo) throws ServerActionException {
		CompanySettingServerActionManager.getInstance().deletePayment((PayableMethodVO)vo);
	}

	@Override
	protected ClientUI getEditUI(Object voCreateFrom)
			throws ServerActionException {
		return createUpdateUI(getListUI(), (PayableMethodVO)voCreateFrom);
	}
	
	/**
	 * Runtime failures while building the wizard are shown through ClientUtil and give a null
	 * result instead of propagating.
	 */
	public static ClientUI createUpdateUI(Component listUI, PayableMethodVO vo) {
		try {
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new UWPaymentPane(vo));

			// submitToServer sends the edited VO, while getDetailUI reloads the method by its ID,
			// so the tab reflects the stored record.
			UpdateFinishAction finishAction = new AbstractFinishAction(vo,listUI){
				protected ClientUI getDetailUI() throws Exception {
					PaymentUI ui = new PaymentUI();
					PayableMethodVO paymentVO= CompanySettingServerActionManager.getInstance().getPaymentById(((PayableMethodVO)this.vo).getPayableMethodID());
					ui.setVO(paymentVO);
					AbstractMainUI.getInstance().showTab(ui);
					return ui;
				}

				protected Object submitToServer() throws Exception {
					return CompanySettingServerActionManager.getInstance().updatePayment((PayableMethodVO)this.vo);
				}
			};

			return UpdateUIFactory.createUpdateUI(CompanySettingsUtil.getString("PaymentActionManager.UpdatePayment"),steps, finishAction);
		} catch (RuntimeException e) {
			ClientUtil.showException(e);
			return null;
		}
	}	
	
	/**
	 * Names are returned in the collection's iteration order, one per method. For example, three
	 * methods give a three-element array, and an empty result gives a zero-length array.
	 */
	public static String[] findAllPayableMethod() {
		try {
			Collection<PayableMethodVO> list =  CompanySettingServerActionManager
					.getInstance().findPayment("");
			String[] methods = new String[list.size()];
			Iterator it = list.iterator();
			int i = 0;
			while (it.hasNext()) {
				PayableMethodVO vo = (PayableMethodVO) it.next();
				methods[i] = vo.getPayableMethodName();
				i ++;
			}
			return methods;
		} catch (ServerActionException e) {
			// A server failure is shown and null is returned, so callers must handle null as well
			// as an empty array.
			ClientUtil.showException(e);
		}
		return null;
	}
}
