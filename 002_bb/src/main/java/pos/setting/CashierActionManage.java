/*
 * Supplies the add, detail, edit and delete behaviour that the list framework calls for cashier
 * rows, each backed by CompanySettingServerActionManager. Add opens a CashierAddPane dialog. Edit
 * and the step after an add both go through createUpdateUI, a one-step wizard around UWCashierPane
 * whose finish action submits the update and re-reads the cashier to show it in a tab. Static
 * helpers let other screens open, list or fetch cashiers; they report server errors through
 * ClientUtil and return null instead of throwing.
 */
package pos.setting;

import bb.common.CashierVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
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
import java.util.Vector;

public class CashierActionManage extends AbstractActionManager {
	public CashierActionManage(AbstractListUI listUI) {
		super(listUI);
	}

	protected ClientUI getAddUI() {
		return AddUI.createAddDialog(new CashierAddPane(), CompanySettingsUtil.getString("CashierActionManage.2AddCashier"));
	}

	protected ClientUI getDetailUI(Object voCreateFrom) throws ServerActionException {
		CashierVO vo = (CashierVO) voCreateFrom;
		// A row whose cashier ID is null or empty gets no detail view, and null is returned.
		if(vo.getCashier()!=null&&!"".equals(vo.getCashier())){
		CashierUI ui = new CashierUI();
			ui.setVO(vo);
		return ui;
		}
		return null;
	}

	protected boolean isAddable() {
		return true;
	}

	protected boolean isDeletable() {
		return true;
	}

	protected void deleteVO(Object vo) throws ServerActionException {
		CompanySettingServerActionManager.getInstance().deleteCashier((CashierVO)vo);
	}

	protected ClientUI getEditUI(Object voCreateFrom) throws ServerActionException {
		return createUpdateUI(getListUI(), (CashierVO)voCreateFrom);
	}
	
	public static ClientUI createUpdateUI(Component listUI, CashierVO vo) {

		Vector<UpdateStep> steps = new Vector<UpdateStep>();
		steps.add(new UWCashierPane(vo));

		// submitToServer sends the edited VO, while getDetailUI reloads the cashier by its ID, so
		// the tab shows the server's stored record rather than the edited object.
		UpdateFinishAction finishAction = new AbstractFinishAction(vo,listUI){
			protected ClientUI getDetailUI() throws Exception {
				CashierUI ui = new CashierUI();
				CashierVO cashier=CompanySettingServerActionManager.getInstance().getCashier(((CashierVO)this.vo).getCashier());
				ui.setVO(cashier);
				AbstractMainUI.getInstance().showTab(ui);
				return ui;
			}

			protected Object submitToServer() throws Exception {
				return CompanySettingServerActionManager.getInstance().updateCashier((CashierVO)this.vo);
			}
		};

		return UpdateUIFactory.createUpdateUI(CompanySettingsUtil.getString("CashierActionManage.2UpdateCashier"),steps, finishAction);
	}	
	
	/**
	 * Looks up the cashier by ID. A missing cashier shows the no-data notice against listUI, and a
	 * server failure is reported there as well, so the caller gets nothing back in either case.
	 */
	public static void showCashier(Component listUI,String s){
		try{
			CashierVO cashier=CompanySettingServerActionManager.getInstance().getCashier(s);
			if (cashier==null){
				CommonUI.showNoData(listUI);
				return;
			}
			CashierUI ui=new CashierUI();
			ui.setVO(cashier);
			AbstractMainUI.getInstance().showTab(ui);
		}catch(ServerActionException e){
			ClientUtil.showException(listUI, e);
		}
	}
	
	public static Collection<CashierVO> findCashier(){
		try {
			// Passing 0 and Integer.MAX_VALUE asks for the whole list in one page; if the call
			// fails, the error is shown and null is returned.
			return CompanySettingServerActionManager.getInstance().findAllCashier(0, Integer.MAX_VALUE);
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return null;
	}
	
	/**
	 * Returns the cashier for the given ID, or null after the error is shown when the server call
	 * fails.
	 */
	public static CashierVO getCashierByPk(String cashierId) {
		try {
			CompanySettingServerActionManager.getInstance().getCashier(cashierId);
			return CompanySettingServerActionManager.getInstance().getCashier(cashierId);
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		return null;
	}
}
