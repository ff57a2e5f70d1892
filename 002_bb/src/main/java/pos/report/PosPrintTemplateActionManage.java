/*
 * Handles add, open, edit and delete for print templates in a list, reloading each template from
 * the company settings server by id before showing it. Static helpers let other screens create,
 * open, fetch or check templates without a list. On ServerActionException they show the error and
 * return null, or false. Deleting is refused when a template's id equals the current POS receipt
 * or return template id.
 */
package pos.report;

import bb.common.CommonPrintTemplateVO;
import bb.common.PointOfSaleVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;

import java.awt.Component;
import java.util.Collection;

import pos.PosUtil;
import pos.print.AddTemplateUI;
import pos.print.TemplateUI;

public class PosPrintTemplateActionManage extends AbstractActionManager {

    public PosPrintTemplateActionManage(AbstractListUI listUI){
        super(listUI);
    }

    @Override
	protected ClientUI getAddUI() {
		return new AddTemplateUI();
	}

	public static ClientUI createAddUI() {
		// A static twin of getAddUI for callers that have no manager instance.
		return new pos.print.AddTemplateUI();
	}

	@Override
	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		CommonPrintTemplateVO item = (CommonPrintTemplateVO)vo;
		if (!"".equals(item.getId())) {
			try {
				// Loads the full template by id instead of using the list row, then opens it with
				// the preview pane shown.
				AddTemplateUI ui = new AddTemplateUI(false);
				CommonPrintTemplateVO tempVO = CompanySettingServerActionManager.getInstance().getCommonPrintTemplate(item.getId());
                ui.setVO(tempVO);
				ui.showPreviewPane();
				return ui;
			} catch (ServerActionException e) {
				ClientUtil.showException(e);
				return null;
			}
		}else{
			return null;
        }
	}

    /**
     * A missing template gives a no-data message. A found one opens in a new TemplateUI tab of the
     * main window.
     */
    public static void showTemplate(Component component, int templateId){
        try{
            CommonPrintTemplateVO template = CompanySettingServerActionManager.getInstance().getCommonPrintTemplate(templateId);
            if(template == null){
                CommonUI.showNoData(component);
            }else{
                TemplateUI templateUI = new TemplateUI();
                templateUI.setVO(template);
                AbstractMainUI.getInstance().showTab(templateUI);
            }
        }catch (ServerActionException e){
            // The error is shown relative to the given component.
            ClientUtil.showException(component, e);
        }
    }

    @Override
	protected boolean isAddable() {
		return true;
	}

	@Override
	protected boolean isDeletable() {
		return true;
	}

	@Override
	protected void deleteVO(Object vo) throws ServerActionException {
        CommonPrintTemplateVO printTemplate = (CommonPrintTemplateVO)vo;
        PointOfSaleVO pos = PosUtil.getPosVO();
        // Templates in use by the POS for receipts or returns are protected
        if(printTemplate.getId()==pos.getReceiptTemplateID() || printTemplate.getId()==pos.getReturnTemplateID()){
            ClientUtil.showMessage(getListUI(), CompanySettingsUtil.getString("PosPrintTemplateActionManage.CannotbeDeleted"));
            // Returns normally after the message, so the delete request finishes without removing
            // anything.
            return;
        }
        CompanySettingServerActionManager.getInstance().deleteCommonPrintTemplate((CommonPrintTemplateVO)vo);
	}

	@Override
	protected ClientUI getEditUI(Object vo) throws ServerActionException {
 		return createUpdateUI(getListUI(), ((CommonPrintTemplateVO)vo).getId());
	}

	public static ClientUI createUpdateUI(Component component, int id) {
		try {
			AddTemplateUI ui = new AddTemplateUI(false);
			CommonPrintTemplateVO tempVO = CompanySettingServerActionManager.getInstance().getCommonPrintTemplate(id);
		    // Unlike getDetailUI, this does not open the preview pane.
		    ui.setVO(tempVO);
			return ui;
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
			return null;
		}
	}

    public static Collection<CommonPrintTemplateVO> findAllPrintTemplate() {
        try {
            // Passes the full int range as the two bounds, the widest request the call can make.
            return CompanySettingServerActionManager.getInstance().findCommonPrintTemplate(Integer.MIN_VALUE, Integer.MAX_VALUE);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }

        // Null is reached only after an error has been shown, so callers must check for it.
        return null;
    }

    public static CommonPrintTemplateVO getPrintTemplate(int id) {
        try {
            return CompanySettingServerActionManager.getInstance().getCommonPrintTemplate(id);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return null;
        }
    }

    public static boolean isExistPrintTemplate(int id){
        // A server error also yields false, because getPrintTemplate returns null after showing
        // the error.
        CommonPrintTemplateVO template = getPrintTemplate(id);
        if(template == null){
            return false;
        } else {
            return true;
        }
    }
}
