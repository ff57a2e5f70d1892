/*
 * Lists, opens, edits, deletes and caches company units for the client. A list screen reaches the
 * add, detail, edit and delete hooks through the base action manager, and other screens call the
 * static helpers directly. Every server call goes through CompanySettingServerActionManager. A
 * static field holds the full unit list until the next delete or update clears it. The unit whose
 * trimmed ID is "0" is treated as the default unit and can be neither deleted nor updated from
 * here.
 */
package bb.gui.company.unit;

import bb.common.CompanyUnitVO;
import bb.gui.AbstractMainUI;
import bb.gui.CacheManager;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.multicom.organization.PartOrganizationActionManger;
import bb.gui.print.PrintPageEvents;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

public class CompanyUnitActionManager extends AbstractActionManager
{
	static{
		CacheManager.registerCache(PartOrganizationActionManger.class,"clearCache");
	}
   public CompanyUnitActionManager(CompanyUnitListUI ui)
   {
      super(ui);
   }

   protected ClientUI getAddUI()
   {
      return AddUI.createAddDialog(new CompanyUnitAddPane(), CompanySettingsUtil.getString("CompanySettingHomePage.AddCompanyUnitTitle"));
   }

   /**
    * Takes the list row as a CompanyUnitVO that is already loaded and shows it without fetching it
    * again from the server.
    */
   protected ClientUI getDetailUI(Object o)
   {
      CompanyUnitVO vo = (CompanyUnitVO) o;
      CompanyUnitUI ui = new CompanyUnitUI();
      ui.setVO(vo);
      return ui;
   }

   protected boolean isDeletable()
   {
      return true;
   }

   /**
    * Edits go through the shared static wizard builder, so the default-unit check and the server
    * reload also apply here. The result is null whenever that builder refuses or fails.
    */
   protected ClientUI getEditUI(Object vo)
   {
      CompanyUnitVO unitVO = (CompanyUnitVO) vo;
      return createUpdateUI(getListUI(), unitVO.getId());
   }

   protected void deleteVO(Object o) throws ServerActionException
   {
      CompanyUnitVO unitVO = (CompanyUnitVO) o;
      // The ID is trimmed before the check, so " 0 " is also blocked, while "0.1" is not. A null
      // ID skips the check and goes straight to the server delete.
      if(unitVO.getId() != null && unitVO.getId().trim().equals("0"))
      {
         CommonUI.showMessage(getListUI(), CompanySettingsUtil.getString("CompanyUnitActionManager.CanNotDeleteDefaultUnit"));        
      }
      else
      {
    	  CompanySettingServerActionManager.getInstance().deleteCompanyUnit(unitVO.getId());
          // The cache is cleared only after the server delete returns normally. If the delete
          // throws, the cached list stays as it was.
          clearCache(); 
      }
   }

   /**
    * Returns null in three cases, each after showing a message: the default unit, a unit the
    * server no longer returns, or a ServerActionException. The wizard is built from a fresh server
    * copy, not from the caller's VO.
    */
   public static ClientUI createUpdateUI(Component parent, String companyUnitID)
   {  
	  if(companyUnitID != null && companyUnitID.trim().equals("0"))
      {
         CommonUI.showMessage(parent, CompanySettingsUtil.getString("CompanyUnitActionManager.CanNotUpdateDefaultUnit"));   
         return null;  
      }
      try
      {
         CompanyUnitVO unitVO = CompanySettingServerActionManager.getInstance().getCompanyUnitByPk(companyUnitID);
         if(unitVO != null)
         {
        	 Vector<UpdateStep> steps = new Vector<UpdateStep>();
             // The single step edits this same unitVO in place, and submitToServer below sends
             // that object. Whatever the step writes into it is exactly what gets saved.
             steps.add(new UWCompanyUnitPane(unitVO));
             UpdateFinishAction finishAction = new AbstractFinishAction(unitVO, parent)
             {
            	 @Override
            	 public Object submitToServer() throws ServerActionException
            	 {
            		 CompanyUnitVO result = CompanySettingServerActionManager.getInstance().updateCompanyUnit(unitVO);    		
            		 // Both caches are cleared after a successful update, so the next
            		 // getAllCompanyUnits call reloads the list and print pages pick up the
            		 // changed unit data.
            		 CompanyUnitActionManager.clearCache();
            		 PrintPageEvents.clearCache();
            		 return result;
            	 }

            	 @Override
            	 public ClientUI getDetailUI() throws Exception
            	 {
            		 return new CompanyUnitUI();
            	 }
             };
             return UpdateUIFactory.createUpdateUI(CompanySettingsUtil.getString("CompanyUnitActionManager.Wizard", "" + unitVO.getId()), steps,
                     finishAction);
         }
         CommonUI.showNoData(parent);
         return null;
      }
      catch(ServerActionException ex)
      {
         ClientUtil.showException(parent, ex);
         return null;
      }
   }

   /**
    * Unlike createUpdateUI, this catches every Exception, not only ServerActionException. It
    * returns null after showing either a no-data or an error message.
    */
   public static ClientUI showCompanyUnitUI(Component parent, String id)
   {
      try
      {
         CompanyUnitVO vo = CompanySettingServerActionManager.getInstance().getCompanyUnitByPk(id);
         if(vo == null)
         {
            CommonUI.showNoData(parent);
            return null;
         }
         CompanyUnitUI ui = new CompanyUnitUI();
         ui.setVO(vo);
         AbstractMainUI.getInstance().showTab(ui);
         return ui;
      }
      catch(Exception ex)
      {
         ClientUtil.showException(parent, ex);
         return null;
      }

   }
                                                                               
   /**
    * Drops the last dot-separated segment of the ID. "A.B.C" gives "A.B", "A" gives null, and ".x"
    * gives an empty string.
    */
   public static String getParentCompanyUnitID(String companyUnitID)
   {
      if(companyUnitID != null && companyUnitID.contains("."))
      {
         int index = companyUnitID.lastIndexOf(".");
         return companyUnitID.substring(0, index);
      }
      return null;
   }
   
   /**
    * Holds the shared unit list. Null means it is not loaded, or was cleared by clearCache after a
    * delete or update.
    */
   private static Collection<CompanyUnitVO> All_COMPANY_UNITS = null;
   
   /**
    * Callers get the cached collection itself, so every caller shares one instance. When loading
    * fails, the field stays null, so the next call tries again and shows the error again.
    * Meanwhile the caller receives a new empty list that is never cached.
    */
   public static Collection<CompanyUnitVO> getAllCompanyUnits(){
		if(All_COMPANY_UNITS == null){
			try {
				All_COMPANY_UNITS = CompanySettingServerActionManager.getInstance().findAllCompanyUnit(0,Integer.MAX_VALUE);
			} catch (ServerActionException e) {
				ClientUtil.showException(e);
			}
		}
		
		if(All_COMPANY_UNITS == null){
			return new ArrayList<CompanyUnitVO>();
		}
		return All_COMPANY_UNITS;
	}
	public static void clearCache() {
		All_COMPANY_UNITS = null;
	}
	
	/**
	 * Failures are only printed to the stack trace, with no dialog, so callers must handle a null
	 * result on their own.
	 */
	public static CompanyUnitVO getCompanyUnitByCurrentUser(){
		try {
			return CompanySettingServerActionManager.getInstance().getCompanyUnitByCurrentUser();
		} catch (ServerActionException e) {
			e.printStackTrace();
			return null;
		}
	}
}
